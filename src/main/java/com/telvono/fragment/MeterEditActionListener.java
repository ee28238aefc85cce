/*
 * Its onCancel hook calls MeterEditFragment.submit, unless ClickThrottle reports a rapid repeat
 * click, so a quick double tap submits only once.
 */
package com.telvono.fragment;

import com.telvono.ui.EditCancelCallback;
import com.telvono.util.ClickThrottle;

class MeterEditActionListener implements EditCancelCallback
{
    final MeterEditFragment fragment;
    
    MeterEditActionListener(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCancel() {
        if (!ClickThrottle.isRapidClick()) {
            this.fragment.submit();
        }
    }
}
