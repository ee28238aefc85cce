package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

/**
 * Room search in the finance list's search dialog.
 */
class FinanceSearchWatcher implements TextWatcher {
    final FinanceListActivity activity;

    FinanceSearchWatcher(final FinanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {

    }

    /**
     * After trimming, an empty keyword sends no request. The first page of records matching the
     * keyword goes to refreshHandler, which fills the search result list.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        this.activity.keyword = this.activity.searchEdit.getText()
                .toString().trim();
        if (this.activity.keyword.isEmpty()) {
            return;
        }
        RequestHelper.startContractDetail(this.activity.refreshHandler,
                this.activity.pageSize, 1, null, null, null,
                this.activity.keyword, null, null);
    }
}
