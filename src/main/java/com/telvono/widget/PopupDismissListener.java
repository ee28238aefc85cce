/*
 * When any tab's popup closes, resets the open tab's indicator and text colour, forgets that tab
 * and hides the mask. selectedTab must be set when this runs.
 */
package com.telvono.widget;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvono.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final DropdownTabBar	owner;
    
    PopupDismissListener(DropdownTabBar owner) {
    	this.owner = owner;
    }

    @Override
    public void onDismiss() {
        ((ImageView) owner.selectedTab.getChildAt(1)).setImageResource(R.drawable.indicator_normal);
        ((TextView) owner.selectedTab.getChildAt(0)).setTextColor(owner.getResources().getColor(R.color.indicator_gray));
        // Clearing it means the next tap on any tab starts with no other tab open.
        owner.selectedTab = null;
        owner.setMaskVisible(false);
    }

}
