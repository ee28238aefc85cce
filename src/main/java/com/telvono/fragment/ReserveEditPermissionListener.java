/*
 * Run callback that calls ReserveManageEditFragment.toggleEdit with a null view, skipped for rapid
 * repeat clicks; toggleEdit must therefore accept null.
 */
package com.telvono.fragment;

import com.telvono.ui.SimpleCallbackFour;
import com.telvono.util.ClickThrottle;

class ReserveEditPermissionListener implements SimpleCallbackFour
{
    final ReserveManageEditFragment fragment;
    
    ReserveEditPermissionListener(final ReserveManageEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (!ClickThrottle.isRapidClick()) {
            this.fragment.toggleEdit(null);
        }
    }
}
