/*
 * Starts a flat search each time the activity's room search text changes. The trimmed text is
 * stored as selectedKeyword and, when it is not empty, is sent with the activity's flatId to
 * RequestHelper.startFlatSearch, with uiHandler passed for the reply. Blank or whitespace-only
 * input sends nothing.
 */
package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

/**
 * Apartment search watcher.
 * 
 */
class ApartmentSearchWatcher implements TextWatcher {
    final MeterChooseApartmentActivity activity;

    ApartmentSearchWatcher(final MeterChooseApartmentActivity act) {
        this.activity = act;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        this.activity.selectedKeyword = this.activity.roomSearchInput.getText()
                .toString().trim();
        // Input of only spaces trims to "" and returns here, so no request is made and the rows
        // already on screen are left as they are.
        if ("".equals(this.activity.selectedKeyword)
                || this.activity.selectedKeyword.isEmpty()) {
            return;
        } else {
            RequestHelper.startFlatSearch(this.activity.uiHandler,
                    this.activity.selectedKeyword, this.activity.flatId);
        }

    }

    /**
     * The two pre-change callbacks are empty; all work happens after the text has changed.
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {

    }

}
