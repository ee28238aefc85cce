/*
 * Fills MainActivity's side menu from server data and keeps the chosen city in preferences. For
 * what 1, with a UserInfoModel, it sets the menu labels, copies the profile into the "file_user"
 * preferences, and gives the main pager a new MainPagerAdapter. For what 5, with a city list, it
 * requests the profile and, if currentCity is in the list, shows the city dialog and remembers
 * that city's id for MainCitySwitchClickListener. For what 6, with the same kind of list, it saves
 * a matching city at once, without asking.
 */
package com.telvono.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.telvono.adapter.MainPagerAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.CityModel;
import com.telvono.model.UserInfoModel;
import com.telvono.request.RequestHelper;

import java.util.Iterator;
import java.util.List;

class MainUserInfoHandler extends Handler {

    final MainActivity activity;

    MainUserInfoHandler(final MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 1:
                UserInfoModel userinfomodel = (UserInfoModel) message.obj;
                activity.menuTextOne.setText(userinfomodel.getCompany_name());
                activity.menuTextTwo.setText(userinfomodel.getUsername());
                activity.menuTextFour.setText(userinfomodel.getPhone());
                // A pattern equal to "00" gets the not-set label; any other value gets the set
                // label.
                if (userinfomodel.getPattern().equals("00"))
                    activity.menuTextFive.setText("\u672A\u8BBE\u7F6E");
                else
                    activity.menuTextFive.setText("\u5DF2\u8BBE\u7F6E");
                activity.initCityKeys(userinfomodel.getUsername());
                // Mode 0 is MODE_PRIVATE. The lock label shows the set text only when lockOpenKey
                // is true in "file_lock"; otherwise it is emptied.
                if (activity.getSharedPreferences("file_lock", 0).getBoolean(PreferenceKeys.lockOpenKey, false))
                    activity.menuTextSix.setText("\u5DF2\u8BBE\u7F6E");
                else
                    activity.menuTextSix.setText("");
                // Returns null when no city name is stored, and setText(null) then shows an empty
                // label.
                String s = activity.getSharedPreferences("file_city", 0).getString(PreferenceKeys.cityNameKey, null);
                activity.menuTextThree.setText(s);
                activity.menuTextSeven.setText(userinfomodel.getAccount());
                SharedPreferences.Editor editor = activity.getSharedPreferences("file_user", 0).edit();
                editor.putString("key_account", userinfomodel.getAccount());
                editor.putString("key_phone", userinfomodel.getPhone());
                editor.putString("gender", userinfomodel.getGender());
                editor.putString("birthday", userinfomodel.getBirthday());
                editor.putString("name", userinfomodel.getCompany_name());
                editor.putString("id", userinfomodel.getCompany_id());
                editor.putString("pattern", userinfomodel.getPattern());
                editor.putString("key_user", userinfomodel.getUsername());
                // commit writes all eight keys in one synchronous write.
                editor.commit();
                // A new pager adapter is built each time a profile arrives, so the main pages are
                // recreated from the fresh data.
                activity.secondaryAdapter = new MainPagerAdapter(activity, activity.getSupportFragmentManager());
                activity.mainPager.setAdapter(activity.secondaryAdapter);
                break;
            case 6:
                // City names are compared to currentCity with exact String.equals.
                activity.list = (List) message.obj;
                Iterator iterator = activity.list.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    CityModel citymodel = (CityModel) iterator.next();
                    if (citymodel.getName().equals(activity.currentCity)) {
                        activity.locationCityId = citymodel.getCity_id();
                        TelvonoApplication.cityPrefs.edit().putString(PreferenceKeys.cityIdKey, activity.locationCityId).commit();
                        TelvonoApplication.cityPrefs.edit().putString(PreferenceKeys.cityNameKey, activity.currentCity).commit();
                        activity.menuTextThree.setText(activity.currentCity);
                        // The return stops at the first match. If nothing matches, the loop runs
                        // out and nothing is saved or shown.
                        return;
                    }
                } while (true);
                break;
            case 5:
                // The profile builds the main pages, so it is loaded whether or not a switch is offered.
                RequestHelper.startProfile(this);
                // startProfile is given this handler, so the profile reply returns here as what 1.
                activity.list = (List) message.obj;
                Iterator iterator1 = activity.list.iterator();
                do {
                    if (!iterator1.hasNext())
                        break;
                    CityModel citymodel1 = (CityModel) iterator1.next();
                    if (citymodel1.getName().equals(activity.currentCity)) {
                        // Only the first matching city opens the dialog. Its id is stored so that
                        // accepting the switch can save it.
                        activity.cityDialog.show();
                        activity.locationCityId = citymodel1.getCity_id();
                        return;
                    }
                } while (true);
                break;
        }
    }
}
