/*
 * Cancel callback that closes the reservation edit screen through the fragment's exit, with no
 * click throttle.
 */
package com.telvono.fragment;

import com.telvono.ui.ReserveManageCancelCallback;

class ReserveEditRefreshListener implements ReserveManageCancelCallback
{
    final ReserveManageEditFragment fragment;
    
    ReserveEditRefreshListener(final ReserveManageEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCancel() {
        this.fragment.exit();
    }
}
