/*
 * Opens or closes a tab's popup on tap, depending on the state stored in the tab's TabTag.
 */
package com.telvono.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;

class TabClickListener implements View.OnClickListener {

    final DropdownTabBar	owner;
    
    TabClickListener(DropdownTabBar owner) {
    	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LinearLayout ll = (LinearLayout) v;
        ImageView iv = (ImageView) ll.getChildAt(1);
        TextView tv = (TextView) ll.getChildAt(0);
        TabTag tag = (TabTag) ll.getTag();
        // From state 1, any other open tab is reset and its popup dismissed first. This tab is
        // then highlighted, its popup shown with the mask, and it becomes the selected tab.
        switch (tag.state) {
        case 1: // 未选中
            if (owner.selectedTab != null) {
                TabTag originalTag = (TabTag) owner.selectedTab.getTag();
                ((ImageView) owner.selectedTab.getChildAt(1)).setImageResource(R.drawable.indicator_normal);
                ((TextView) owner.selectedTab.getChildAt(0)).setTextColor(owner.getResources().getColor(R.color.indicator_gray));
                originalTag.state = 1;
                owner.selectedTab.setTag(originalTag);
                // The size check skips the dismissal when no popup exists yet at that tab's index.
                if (owner.popups.size() > originalTag.tabIndex) {
                        owner.popups.get(originalTag.tabIndex).dismiss();
                }
                owner.setMaskVisible(false);
            }
            iv.setImageResource(R.drawable.indicator_selected);
            tv.setTextColor(owner.getResources().getColor(R.color.indicator_blue));
            tag.state = 2;
            if (owner.popups.size() > tag.tabIndex) {
                owner.popups.get(tag.tabIndex).show();
                owner.setMaskVisible(true);
            }
            ll.setTag(tag);
            // This is set last because dismissing the earlier popup runs PopupDismissListener,
            // which clears selectedTab.
            owner.selectedTab = ll;
            break;
        case 2: // 选中
            // State 2 only switches the indicator image and the state back to 1; the popup and the
            // text colour are left as they are.
            iv.setImageResource(R.drawable.indicator_normal);
            tag.state = 1;
            ll.setTag(tag);
            break;
        default:
        }
    }
}
