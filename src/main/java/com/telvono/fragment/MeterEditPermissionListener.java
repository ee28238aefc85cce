/*
 * Its run callback calls MeterEditFragment.submit, unless ClickThrottle.isRapidClick reports a
 * repeat tap, so a double tap submits only once.
 */
package com.telvono.fragment;

import com.telvono.ui.SimpleCallbackThree;
import com.telvono.util.ClickThrottle;

class MeterEditPermissionListener implements SimpleCallbackThree
{
    final MeterEditFragment fragment;
    
    MeterEditPermissionListener(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (!ClickThrottle.isRapidClick()) {
            this.fragment.submit();
        }
    }
}
