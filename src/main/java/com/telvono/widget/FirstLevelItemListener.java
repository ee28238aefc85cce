/*
 * Handles taps in a tab's first-level popup. A TreeParent entry opens the second-level popup
 * listing its children. Any other entry completes the selection: the popup and mask close, the
 * entry's text goes into the tab, the tab is marked unselected and the owner is told.
 */
package com.telvono.widget;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.telvono.filter.TreeItem;
import com.telvono.filter.TreeParent;
import com.telvono.filter.TypedItem;

class FirstLevelItemListener implements AdapterView.OnItemClickListener {
    private final ListPopupWindow	secondPopup;
    private final ListPopupWindow	firstPopup;
    private final int				tabIndex;
    private final int				index;
    final DropdownTabBar	owner;

    FirstLevelItemListener(DropdownTabBar owner, ListPopupWindow secondPopup, ListPopupWindow firstPopup, int tabIndex, int index) {
    	this.owner = owner;
        this.secondPopup = secondPopup;
        this.firstPopup = firstPopup;
        this.tabIndex = tabIndex;
        this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = ((Adapter)parent.getAdapter()).getItem(position);
            if (obj instanceof TreeParent) {
            	// The first child decides the adapter, so the child list must hold at least one
            	// entry. TypedItem children get grouped rows, and the tapped row is marked
            	// selected.
            	if (((TreeParent) obj).getOneIs().get(0) instanceof TypedItem) {
            		secondPopup.setAdapter(new GroupedItemAdapter(owner, ((TreeParent) obj).getOneIs(), owner.getContext()));
            		view.setSelected(true);
            	} else {
            		secondPopup.setAdapter(new ItemAdapter(owner, ((TreeParent) obj).getOneIs(), owner.getContext()));
            	}
                if (secondPopup.getHeight() > owner.maxPopupHeight) {
                    secondPopup.setHeight(owner.maxPopupHeight);
                }
                // The first popup stays open while the second is shown, and the mask stays on.
                secondPopup.show();
                owner.setMaskVisible(true);
            } else {
	            firstPopup.dismiss();
	            owner.setMaskVisible(false);
	            // The tab label becomes the entry's toString, and the tab's state returns to 1 so
	            // the next tap opens it again.
	            owner.setTabText(tabIndex, ((TreeItem) ((Adapter)parent.getAdapter()).getItem(position)).toString());
	            ((TabTag) owner.tabLayouts.get(index).getTag()).state = 1;
	            owner.onItemSelected(tabIndex, parent, view, position);
            }
    }
}
