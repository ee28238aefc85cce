/*
 * Accepts the city switch offered in MainActivity's city dialog. It saves the located city's id
 * and name to the city preferences, shows the name in the side menu, then clears and notifies the
 * secondary pager adapter so its pages are rebuilt.
 */
package com.telvono.ui;

import android.view.View;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;

class MainCitySwitchClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainCitySwitchClickListener(final MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.cityDialog.dismiss();
        // locationCityId is set by MainUserInfoHandler when the located city appears in the
        // server's city list. Id and name are committed separately, one edit each.
        TelvonoApplication.cityPrefs.edit().putString(PreferenceKeys.cityIdKey, activity.locationCityId).commit();
        TelvonoApplication.cityPrefs.edit().putString(PreferenceKeys.cityNameKey, activity.currentCity).commit();
        activity.menuTextThree.setText(activity.currentCity);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "\u5DF2\u5207\u6362\u5230\u5F53\u524D\u5B9A\u4F4D\u57CE\u5E02", 0).show();
        activity.secondaryAdapter.clearFragments();
        activity.secondaryAdapter.notifyDataSetChanged();
    }
}
