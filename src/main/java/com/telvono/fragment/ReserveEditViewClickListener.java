/*
 * Action callback that passes the clicked view to ReserveManageEditFragment.toggleEdit, unless
 * ClickThrottle.isRapidClick reports a rapid repeat click.
 */
package com.telvono.fragment;

import android.view.View;

import com.telvono.ui.ReserveManageActionCallback;
import com.telvono.util.ClickThrottle;

class ReserveEditViewClickListener implements ReserveManageActionCallback
{
    final ReserveManageEditFragment fragment;
    
    ReserveEditViewClickListener(final ReserveManageEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAction(final View view) {
        if (!ClickThrottle.isRapidClick()) {
            this.fragment.toggleEdit(view);
        }
    }
}
