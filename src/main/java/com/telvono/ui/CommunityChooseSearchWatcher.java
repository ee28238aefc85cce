/*
 * Filters the chooser's cities as the user types: after each edit the query is saved to
 * pendingCity and searchItems is refilled from filterCities, or only emptied for an empty query,
 * then the search adapter is refreshed.
 */
package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CommunityChooseSearchWatcher implements TextWatcher {
    final CommunityChooseActivity activity;

    CommunityChooseSearchWatcher(CommunityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.pendingCity = activity.searchEdit.getText().toString();
        if (activity.pendingCity.isEmpty()) {
            activity.searchItems.clear();
            activity.searchAdapter.notifyDataSetChanged();
        } else {
            activity.searchItems.clear();
            activity.searchItems.addAll(activity
                    .filterCities(activity.pendingCity));
            activity.searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
