/*
 * Treats every message's obj as the fee list and pushes it into FinanceAddFragment. The income fee
 * cache is updated first, then the displayed list is cleared and refilled, then the adapter,
 * totals and empty view are refreshed.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class FeeListHandler extends Handler
{
    final FinanceAddFragment fragment;
    
    FeeListHandler(FinanceAddFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(final Message message) {
        final List list = (List)message.obj;
        fragment.incomeFeeCache.setFeeModels(list);
        fragment.feeModels.clear();
        fragment.feeModels.addAll(list);
        fragment.feeAdapter.notifyDataSetChanged();
        fragment.refreshTotals();
        fragment.updateEmptyView();
    }
}
