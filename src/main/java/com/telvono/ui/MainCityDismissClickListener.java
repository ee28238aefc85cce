/*
 * Closes MainActivity's city dialog and leaves the stored city unchanged. It is the decline path,
 * beside MainCitySwitchClickListener.
 */
package com.telvono.ui;

import android.view.View;

class MainCityDismissClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainCityDismissClickListener(final MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.cityDialog.dismiss();
    }
}
