/*
 * Sends a room search for each non-blank edit of the house activity's search field. It passes
 * refreshHandler, the current rent mode and the trimmed keyword to
 * RequestHelper.startRoomDetailByRental.
 */
package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

/**
 * House search watcher.
 * 
 */
class HouseSearchWatcher implements TextWatcher {
    final MeterChooseHouseActivity activity;

    HouseSearchWatcher(final MeterChooseHouseActivity act) {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The keyword is stored on the activity as searchKeyword. Text made only of spaces trims
        // to empty and sends no request, leaving the current rows in place.
        this.activity.searchKeyword = this.activity.searchEdit.getText()
                .toString().trim();
        if ("".equals(this.activity.searchKeyword)
                || this.activity.searchKeyword.isEmpty()) {
            return;
        } else {
            // The rent mode set by the filter tabs goes with each search, so changing the filter
            // changes what later edits query.
            RequestHelper.startRoomDetailByRental(this.activity.refreshHandler,
                    this.activity.currentRentMode, this.activity.searchKeyword);
        }
    }
}
