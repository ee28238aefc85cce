/*
 * Builds MainRemindActivity's reminder tabs and its count label. For what 2 it shows the reminder
 * count and hides the date layout when the count is "0". For what 1 it sorts MainTodayRemind items
 * into category lists and gives each tab a TodayRemindFragment holding its list. For what 3 it
 * makes TodayRemindFragments with no arguments. After either fragment path, the current tab's
 * radio button is checked and the static progress dialog is dismissed.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;

import com.telvono.adapter.ManagedFragmentPagerAdapter;
import com.telvono.fragment.TodayRemindFragment;
import com.telvono.model.MainTodayRemind;
import com.telvono.receiver.ProgressReceiver;

import java.io.Serializable;
import java.util.List;

class MainRemindHandler extends Handler {

    final MainRemindActivity activity;

    MainRemindHandler(final MainRemindActivity mainremindactivity) {
        super();
        activity = mainremindactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // A local counter used by both tab loops, so it starts at 0 for every message.
        int i = 0;
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 2:
                // The count arrives as a String. The exact text "0" hides the date layout (8 is
                // View.GONE), and nothing in this handler shows it again.
                String s = (String) message.obj;
                activity.remindCountView.setText(s);
                if ("0".equals(s))
                    activity.dateLayout.setVisibility(8);
                break;
            case 1:
                // All lists are cleared first, so a repeated what-1 message replaces the old data
                // instead of piling up on it.
                activity.fragments.clear();
                activity.remindsByTab.clear();
                activity.remindsAll.clear();
                activity.remindsRent.clear();
                activity.remindsPay.clear();
                activity.remindsExpire.clear();
                // Each reminder always joins remindsAll and then at most one category, tested in
                // this order. A typeNames key wins over the two contract module strings. Modules
                // that match none appear only in the all tab.
                for (MainTodayRemind remind : (List<MainTodayRemind>) message.obj) {
                    String s1 = remind.getModule();
                    activity.remindsAll.add(remind);
                    if (activity.typeNames.containsKey(s1)) {
                        remind.setStatus("\u5230\u671F");
                        activity.remindsExpire.add(remind);
                        continue;
                    }
                    if ("landlord_contract_jiaozu".equals(s1)) {
                        remind.setStatus("\u4EA4\u79DF");
                        activity.remindsPay.add(remind);
                        continue;
                    }
                    if ("tenant_contract_shouzu".equals(s1)) {
                        remind.setStatus("\u6536\u79DF");
                        activity.remindsRent.add(remind);
                    }
                }
                // The add order fixes the tab indexes: 0 is all, 1 is tenant_contract_shouzu, 2 is
                // landlord_contract_jiaozu, and 3 is the typeNames modules.
                activity.remindsByTab.add(activity.remindsAll);
                activity.remindsByTab.add(activity.remindsRent);
                activity.remindsByTab.add(activity.remindsPay);
                activity.remindsByTab.add(activity.remindsExpire);
                // tabCount must be at most 4, the number of lists in remindsByTab; otherwise
                // get(i) throws IndexOutOfBoundsException.
                for (; i < activity.tabCount; i++) {
                    TodayRemindFragment fragment = new TodayRemindFragment();
                    Bundle bundle = new Bundle();
                    // The category list goes into the Bundle as it is, so its runtime type has to
                    // be Serializable.
                    bundle.putSerializable("status", (Serializable) activity.remindsByTab.get(i));
                    fragment.setArguments(bundle);
                    activity.fragments.add(fragment);
                }
                // The adapter is created once. Later messages call notifyDataSetChanged over the
                // refilled fragments list.
                if (activity.adapter == null) {
                    activity.adapter = new ManagedFragmentPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
                    activity.viewPager.setAdapter(activity.adapter);
                } else
                {
                    activity.adapter.notifyDataSetChanged();
                }
                ((RadioButton) activity.radioButtons.get(activity.currentIndex)).setChecked(true);
                // The dialog reference is static, so it is cleared after dismissal to keep later
                // checks from acting on a closed dialog.
                if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    ProgressReceiver.progressDialog = null;
                }
                break;
            case 3:
                // Path for what 3: each tab gets a TodayRemindFragment with no arguments, and a
                // new adapter is always set.
                for (; i < activity.tabCount; i++) {
                    TodayRemindFragment fragment = new TodayRemindFragment();
                    activity.fragments.add(fragment);
                }

                activity.adapter = new ManagedFragmentPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
                activity.viewPager.setAdapter(activity.adapter);
                ((RadioButton) activity.radioButtons.get(activity.currentIndex)).setChecked(true);
                if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    ProgressReceiver.progressDialog = null;
                }
                break;
        }
    }
}
