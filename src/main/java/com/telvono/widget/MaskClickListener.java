/*
 * Gives the mask a click listener that does nothing, so taps on the dimmed content go no further.
 */
package com.telvono.widget;

import android.view.View;

/**
 * 空的点击监听器，使遮罩能够吸收点击事件。
 */
class MaskClickListener implements View.OnClickListener {

    final DropdownTabBar	owner;
    
    MaskClickListener(DropdownTabBar owner) {
    	this.owner = owner;
    }

    @Override
    public void onClick(View v) {}
}
