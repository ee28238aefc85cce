/*
 * When the dialog closes, this empties LeftCityFragment's search results, shows the city frame
 * again if search mode is on, and clears the search text.
 */
package com.telvono.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final LeftCityFragment fragment;
    
    DialogDismissListener(LeftCityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (fragment.searchResults != null) {
            fragment.searchResults.clear();
        }
        if (fragment.searchMode) {
            fragment.setCityFrameVisible(true);
        }
        fragment.searchEditText.setText(null);
    }
}
