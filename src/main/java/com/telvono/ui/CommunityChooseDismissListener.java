/*
 * Restores the chooser when its dialog closes: the search results are emptied if the list exists,
 * the action bar is shown again and the search field is cleared.
 */
package com.telvono.ui;

import android.content.DialogInterface;

class CommunityChooseDismissListener implements DialogInterface.OnDismissListener {
    final CommunityChooseActivity activity;

    CommunityChooseDismissListener(CommunityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.searchItems != null) {
            activity.searchItems.clear();
        }
        activity.getActionBar().show();
        activity.searchEdit.setText(null);
    }
}
