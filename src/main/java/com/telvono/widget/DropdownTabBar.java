/*
 * A three-tab filter bar: each tab opens a drop-down list popup, and picking an entry that has
 * children opens a second-level popup. buildLayout creates the tab row, a divider line, a row of
 * zero-height anchor views and the popups. When content was attached first, buildLayout also wraps
 * that content in a FrameLayout with a translucent mask on top. Subclasses supply the tab titles
 * and receive selections. The data lists must be set before buildLayout or resetTab, which read
 * them. The helper listener classes share package-private fields such as popups, tabLayouts,
 * selectedTab and mask.
 */
package com.telvono.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.filter.TreeItem;
import com.telvono.filter.TypedItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DropdownTabBar extends LinearLayout {
	
	Context context;
	
    ViewGroup container;
    /**
     * Entry lists for tabs 0, 1 and 2. createPopups picks one by tab index, and any other index
     * gets no list.
     */
    private List<TreeItem> data0;
    private List<TreeItem> data1;
    private List<TreeItem> data2;
    /**
     * First-level popups in tab order, so a list index equals a tab index; secondaryPopups follows
     * the same order.
     */
    List<ListPopupWindow> popups;
    private List<ListPopupWindow> secondaryPopups;
    /**
     * Three invisible anchors in weightRow. Every first-level popup anchors to the first and every
     * second-level popup to the second.
     */
    private List<View> anchorViews;
    private LinearLayout topRow;

    private LinearLayout weightRow;
    private List<View> tabViews;
    List<LinearLayout> tabLayouts;

    private List<View> dividers;
    private View.OnClickListener tabClickListener;
    LayoutInflater inflater;
    View mask;
    private MaskAnimator maskAnimator;
    /**
     * The tab whose popup is open, or null. TabClickListener sets it, and PopupDismissListener
     * clears it when a popup closes.
     */
    LinearLayout selectedTab;
    List<View> contentViews;
    // 用于筛选按钮弹出下拉列表的背景高度
    int maxPopupHeight = 200;

    public DropdownTabBar(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds the popup pair for one tab. With isNew it appends, which fits only while tabs are
     * built in order 0, 1, 2; otherwise it replaces the entries at anchorIndex, which must already
     * exist. The first entry decides the adapter: a TypedItem gives grouped rows with headers, and
     * anything else gives a plain list. Null or empty data leaves the popup without an adapter.
     */
    private void createPopups(int anchorIndex, boolean isNew) {
        List<TreeItem> data = null;
        if (anchorIndex == 0) {
            data = this.data0;
        } else if (anchorIndex == 1) {
            data = this.data1;
        } else if (anchorIndex == 2) {
        	data = this.data2;
        }
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnimationStyle(R.style.dropdown_out);
        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.pop_menu_background));
        if ((data != null) && data.size() > 0) {
        	if (data.get(0) instanceof TypedItem) {
        		popup.setAdapter(new GroupedItemAdapter(this, data, getContext()));
        	} else {
        		popup.setAdapter(new ItemAdapter(this, data, getContext()));
        	}
            if (popup.getHeight() > maxPopupHeight) {
                popup.setHeight(maxPopupHeight);
            }
        }
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.setAnchorView(anchorViews.get(0));
        if (isNew) {
            popups.add(popup);
        } else {
        	popups.remove(anchorIndex);
            popups.add(anchorIndex, popup);
        }

        // 准备好提供以供显示的第二级
        ListPopupWindow secondary = new ListPopupWindow(getContext());
        secondary.setAnimationStyle(R.style.dropdown_out);
        if (isNew) {
            secondaryPopups.add(secondary);
        } else {
            secondaryPopups.remove(anchorIndex);
            secondaryPopups.add(anchorIndex, secondary);
        }
        secondary.setWidth(LayoutParams.MATCH_PARENT);
        secondary.setHeight(LayoutParams.WRAP_CONTENT);
        secondary.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.pop_menu_background));
        secondary.setAnchorView(anchorViews.get(1));

        // Each listener holds both popups, so the first-level one can open the second and the
        // second-level one can close both. The tab index is passed as both tabIndex and index.
        FirstLevelItemListener l1 = new FirstLevelItemListener(this, secondary, popup, anchorIndex, anchorIndex);
        SecondLevelItemListener l2 = new SecondLevelItemListener(this, popup, secondary, anchorIndex, anchorIndex);

        popup.setOnItemClickListener(l1);

        secondary.setOnItemClickListener(l2);
    }

    /**
     * The change is posted to the mask rather than applied at once, so it runs on the UI thread
     * after the current event. A single MaskAnimator is reused, so every queued run applies the
     * last value set.
     */
    void setMaskVisible(boolean visible) {
        if (maskAnimator == null) {
            maskAnimator = new MaskAnimator(this);
        }
        maskAnimator.setVisible(visible);
        mask.post(maskAnimator);
    }
    
    /**
     * Rebuilds one tab's popups from its current data list, for example after setData1. The tab's
     * text is left as it is.
     */
    public void resetTab(int tabIndex) {
    	createPopups(tabIndex, false);
    }

    public abstract void onItemSelected(int tabIndex, AdapterView<?> parent, View view, int position);

    public void setTabText(int tabIndex, String text) {
        // Child 0 of each tab layout is its text view and child 1 its indicator image; the
        // listener classes rely on the same order.
        TextView tv = (TextView) tabLayouts.get(tabIndex).getChildAt(0);
        tv.setText(text);
    }
    
    /**
     * Records a single content view to be wrapped under the mask. It only takes effect if
     * buildLayout is called afterwards.
     */
    public void attachContent(ViewGroup father, View contentView) {
        container = father;
        if (contentViews == null) {
        	contentViews = new ArrayList<View>();
        } else {
        	contentViews.clear();
        }
        contentViews.add(contentView);
    }

    public void attachContents(ViewGroup father, List<View> contentViews) {
        container = father;
        if (this.contentViews == null) {
        	this.contentViews = new ArrayList<View>();
        } else {
        	this.contentViews.clear();
        }
        this.contentViews.addAll(contentViews);
    }
    
    /**
     * Call this once, after setting the data and attaching content, because each call adds another
     * set of rows and popups. It returns true in every case.
     */
    public boolean buildLayout() {
        tabClickListener = new TabClickListener(this);
        setOrientation(LinearLayout.VERTICAL);

        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(topRow);
        View divider = new View(getContext());
        addView(divider);
        // addView gives the divider default LinearLayout params, which are changed here into a
        // full-width line one pixel high.
        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = 1;
        lp.setMargins(5, 0, 5, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        divider.setLayoutParams(lp);
        divider.setBackgroundResource(R.color.line_light_gray);

        weightRow = new LinearLayout(getContext());
        weightRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(weightRow);

        anchorViews = new ArrayList<View>();
        // Three equal-weight anchors of zero height whose widths follow the tabs' widths.
        for (int i = 0; i < 3; i++) {
            View anchor = new View(getContext());
            weightRow.addView(anchor);
            lp = (LayoutParams) anchor.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            lp.weight = 1;
            anchor.setLayoutParams(lp);
            anchorViews.add(anchor);
        }

        tabViews = new ArrayList<View>();
        tabLayouts = new ArrayList<LinearLayout>();
        dividers = new ArrayList<View>();
        popups = new ArrayList<ListPopupWindow>();
        secondaryPopups = new ArrayList<ListPopupWindow>();

        for (int i = 0; i < 3; i++) {

            View tabView = inflater.inflate(R.layout.dropdown_tab, null);
            topRow.addView(tabView);
            tabViews.add(tabView);
            LayoutParams uiLp = (LayoutParams) tabView
                    .getLayoutParams();
            uiLp.width = 0;
            uiLp.weight = 1;
            tabView.setLayoutParams(uiLp);
            LinearLayout tabLayout = (LinearLayout) tabView
                    .findViewById(R.id.dropdown_tab);
            tabLayout.setOnClickListener(tabClickListener);
            // 初始状态: 1 (未选中)
            tabLayout.setTag(new TabTag(this, 1, i));
            tabLayouts.add(tabLayout);

            TextView tv = (TextView) tabView
                    .findViewById(R.id.tab_textview);
            ImageView iv = (ImageView) tabView
                    .findViewById(R.id.tab_image);

            // getTitles must return at least three titles, which are read by position.
            tv.setText(getTitles().get(i));

            // tab 的布局权重
            LayoutParams lp1 = (LayoutParams) tabLayout
                    .getLayoutParams();
            lp1.weight = 1;
            tabLayout.setGravity(Gravity.CENTER);
            tabLayout.setLayoutParams(lp1);

            // A vertical divider follows only the first two tabs, giving tab, divider, tab,
            // divider, tab.
            if (i < 2) {
                View divider2 = new View(getContext());
                topRow.addView(divider2);
                dividers.add(divider2);
                LayoutParams lp2 = (LayoutParams) divider2
                        .getLayoutParams();
                lp2.width = 1;
                lp2.height = LayoutParams.MATCH_PARENT;
                lp2.setMargins(0, 5, 0, 5);
                lp2.weight = 0;
                lp2.gravity = Gravity.CENTER_VERTICAL;
                divider2.setLayoutParams(lp2);
                divider2.setBackgroundResource(R.color.line_light_gray);
            }
            createPopups(i, true);
        }
        // 在初始化几个下拉列表框完成后，生成Mask
        mask = new View(context);
        mask.setBackgroundResource(R.color.filter_mask_bg);
        mask.setVisibility(View.GONE);
        mask.setOnClickListener(new MaskClickListener(this));
        // Without a container and content, the mask is created but never attached, and
        // MaskAnimator then does nothing.
        if (container != null && contentViews != null && !contentViews.isEmpty()) {
        	// 为容纳Mask和真实的内容而创建的布局
            FrameLayout wrapperLayout = new FrameLayout(context);
            // The wrapper takes the place of the first content view. If that view is not a direct
            // child of the container, no views are moved and the wrapper holding the mask is not
            // added.
            int posForContent = -1;
            // 寻找在放置内容的父容器中内容所在的位置
            for (int i=0, len=container.getChildCount();i<len;i++) {
            	if (container.getChildAt(i) == contentViews.get(0)) {
            		posForContent = i;
            		break;
            	}
            }
            if (posForContent != -1) {
	            // 从原来的父容器中取出这些视图,以重新放置.
	            for (View v : contentViews) {
	                // Each view must leave its old parent before it can be added to the pane.
	                container.removeView(v);
	            }
	        	ViewGroup pane = null;
	        	// A LinearLayout container gets a LinearLayout pane so the content keeps its
	        	// arrangement; any other gets a FrameLayout. It takes the container's layout params,
	        	// or, when there are none, its background and orientation.
	        	if (container instanceof LinearLayout) {
	        		pane = new LinearLayout(context);
	        	} else {
	        		pane = new FrameLayout(context);
	        	}
	        	if (pane != null) {
	        		if (container.getLayoutParams() != null ) {
	        			pane.setLayoutParams(container.getLayoutParams());
	        		} else {
	        			Drawable background = container.getBackground();
	        			if (background != null) {
	        				pane.setBackground(background);
	        			}
	        			if (container instanceof LinearLayout) {
	        				((LinearLayout) pane).setOrientation(((LinearLayout) container).getOrientation());
	        			}
	        		}
	        		// 将原有的内容放置好
		        	for (View v : contentViews) {
				        pane.addView(v);
		        	}
		        	wrapperLayout.addView(pane);
	        	}
	            // Example: with the content at child 2 of a vertical container, the wrapper is
	            // inserted at index 2 and takes that content view's layout params. Its height is
	            // then set to MATCH_PARENT so the mask can cover the content area.
	            container.addView(wrapperLayout, posForContent);
	            wrapperLayout.setLayoutParams(contentViews.get(0).getLayoutParams());
	            ViewGroup.LayoutParams paramsForWrapper = wrapperLayout.getLayoutParams();
	            paramsForWrapper.height = LayoutParams.MATCH_PARENT;
	            wrapperLayout.setLayoutParams(paramsForWrapper);
            }
            // The mask is added after the pane, so it draws above the content and, being
            // clickable, takes touches while it is visible.
            wrapperLayout.addView(mask);
            ViewGroup.LayoutParams lp3 = mask
                    .getLayoutParams();
            lp3.width = LayoutParams.MATCH_PARENT;
            lp3.height = LayoutParams.MATCH_PARENT;
            mask.setLayoutParams(lp3);
        }
        return true;
    }

    /**
     * Sets the tab's label back to its title from getTitles.
     */
    public void refreshTabText(int tabIndex) {
        setTabText(tabIndex, getTitles().get(tabIndex));
    }

    public abstract List<String> getTitles();

	public List<TreeItem> getData0() {
		return data0;
	}

	public List<TreeItem> getData1() {
		return data1;
	}

	public List<TreeItem> getData2() {
		return data2;
	}

	/**
	 * Returns the live list of first-level popups, not a copy.
	 */
	public List<ListPopupWindow> getLpwContents() {
		return popups;
	}

	public void setData0(List<TreeItem> data0) {
		this.data0 = data0;
	}

	public void setData1(List<TreeItem> data1) {
		this.data1 = data1;
	}

	public void setData2(List<TreeItem> data2) {
		this.data2 = data2;
	}
    
}
