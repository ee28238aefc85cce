/*
 * Callback that submits FinanceAddFragment again, unless ClickThrottle reports the call as too
 * rapid, in which case it does nothing.
 */
package com.telvono.fragment;

import com.telvono.ui.SimpleCallbackTwo;
import com.telvono.util.ClickThrottle;

class RetryClickListener implements SimpleCallbackTwo
{
    final FinanceAddFragment fragment;
    
    RetryClickListener(FinanceAddFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        fragment.submit();
    }
}
