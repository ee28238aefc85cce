/*
 * On dismissal of its dialog, empties the house activity's search results, refreshes the search
 * adapter and clears the search field.
 */
package com.telvono.ui;

import android.content.DialogInterface;

/**
 * House dismiss listener.
 * 
 */
class HouseDismissListener implements DialogInterface.OnDismissListener {
    final MeterChooseHouseActivity activity;

    HouseDismissListener(final MeterChooseHouseActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The null check allows the dialog to be dismissed before any result list exists; the text
        // is cleared either way.
        if (this.activity.searchResults != null) {
            this.activity.searchResults.clear();
            this.activity.searchAdapter.refresh();
        }
        this.activity.searchEdit.setText(null);
    }

}
