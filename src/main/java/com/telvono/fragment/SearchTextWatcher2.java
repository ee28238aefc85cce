/*
 * Re-runs the city search after each edit of LeftCityFragment's search box, keeping the query in
 * lastQuery and refreshing searchAdapter; the other two TextWatcher callbacks do nothing.
 */
package com.telvono.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher
{
    final LeftCityFragment fragment;
    
    SearchTextWatcher2(LeftCityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
        fragment.lastQuery = fragment.searchEditText.getText().toString();
        // Results are cleared first in both branches, so matches from earlier queries never pile
        // up; an empty query leaves the list empty without searching.
        if (fragment.lastQuery.isEmpty()) {
            fragment.searchResults.clear();
            fragment.searchAdapter.notifyDataSetChanged();
        }
        else {
            fragment.searchResults.clear();
            fragment.searchResults.addAll(fragment.findCitiesMatching(fragment.lastQuery));
            fragment.searchAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
