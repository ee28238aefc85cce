/*
 * When run, shows or hides the bar's content mask using the visibility set most recently.
 */
package com.telvono.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.telvono.R;

class MaskAnimator implements Runnable {

    boolean visible;
    final DropdownTabBar	owner;

    MaskAnimator(DropdownTabBar owner) {
    	this.owner = owner;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void run() {
        // Does nothing unless content was attached and the mask exists.
        if ((owner.container == null) || (owner.contentViews == null || owner.contentViews.isEmpty()) || (owner.mask == null)) {
            return;
        }
        if (visible) {
            // Only showing is animated; hiding takes effect at once.
            owner.mask.startAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.anim_mask));
        }
        owner.mask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
