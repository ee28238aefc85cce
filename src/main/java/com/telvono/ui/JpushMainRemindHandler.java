/*
 * Builds the tabbed reminder screen. Message 1 sorts a list of MainTodayRemind into groups by
 * module, wraps the groups in TodayRemindFragments, sets the pager adapter, checks the tab given
 * by remindType and closes the shared progress dialog. Message 3 builds the same tabs from empty
 * fragments and broadcasts "progress". Message 2 only shows a count. The handler appends to the
 * activity's lists and never clears them, so each message 1 or 3 adds to whatever an earlier
 * message left.
 */
package com.telvono.ui;

import android.content.Intent;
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

class JpushMainRemindHandler extends Handler {
    
    final JpushMainRemindActivity activity;
    
    JpushMainRemindHandler(JpushMainRemindActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Unchecked cast: obj must be a List of MainTodayRemind, and a null list throws in
                // the loop.
                List<MainTodayRemind> todayReminds = (List<MainTodayRemind>) msg.obj;
                for (MainTodayRemind remind : todayReminds) {
                    String type = remind.getModule();
                    // Every remind goes into expireReminds whatever its module, so that group
                    // holds all items. The branches below add it to at most one more group.
                    activity.expireReminds.add(remind);
                    // Modules found in typeNames are marked 到期 and go to allReminds.
                    // landlord_contract_jiaozu goes to collectReminds as 交租, and
                    // tenant_contract_shouzu goes to payReminds as 收租. Any other module stays only
                    // in expireReminds with its status unchanged.
                    if (activity.typeNames.containsKey(type)) {
                        remind.setStatus("到期");
                        activity.allReminds.add(remind);
                    } else if ("landlord_contract_jiaozu".equals(type)) {
                        remind.setStatus("交租");
                        activity.collectReminds.add(remind);
                    } else if ("tenant_contract_shouzu".equals(type)) {
                        remind.setStatus("收租");
                        activity.payReminds.add(remind);
                    }
                }
                
                // The order added here sets the tab order: index 0 is expireReminds, 1 is
                // payReminds, 2 is collectReminds and 3 is allReminds.
                activity.remindGroups.add(activity.expireReminds);
                activity.remindGroups.add(activity.payReminds);
                activity.remindGroups.add(activity.collectReminds);
                activity.remindGroups.add(activity.allReminds);
                
                // tabCount must not exceed the size of remindGroups, or get(i) throws. With
                // tabCount 4, each of the four groups gets one fragment.
                for (int i = 0; i < activity.tabCount; i++) {
                    TodayRemindFragment fragment = new TodayRemindFragment();
                    Bundle bundle = new Bundle();
                    // The list is cast to Serializable for the bundle, so its concrete type must
                    // implement that interface.
                    bundle.putSerializable("status",
                            (Serializable) activity.remindGroups.get(i));
                    fragment.setArguments(bundle);
                    activity.fragments.add(fragment);
                }
                
                activity.remindAdapter = new ManagedFragmentPagerAdapter(activity.getSupportFragmentManager(),
                        activity.fragments);
                activity.pager.setAdapter(activity.remindAdapter);
                
                ((RadioButton) activity.tabButtons.get(activity.remindType)).setChecked(true);
                // 关闭进度条
                if (ProgressReceiver.progressDialog != null
                        && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    // The static reference is cleared after dismissing, so a later check finds
                    // null and leaves this dialog alone.
                    ProgressReceiver.progressDialog = null;
                }
                break;
            case 2:
                // obj must be a String on this code; it is shown as it is.
                String count = (String) msg.obj;
                activity.countView.setText(count);
                break;
            case 3:
                // These fragments get no arguments, so each tab is built without a reminder list.
                for (int i = 0; i < activity.tabCount; i++) {
                    TodayRemindFragment fragment = new TodayRemindFragment();
                    activity.fragments.add(fragment);
                }
                
                activity.remindAdapter = new ManagedFragmentPagerAdapter(activity.getSupportFragmentManager(),
                        activity.fragments);
                activity.pager.setAdapter(activity.remindAdapter);
                
                ((RadioButton) activity.tabButtons.get(activity.remindType)).setChecked(true);
                // This path does not dismiss the dialog itself as message 1 does; it broadcasts
                // the progress action instead.
                activity.sendBroadcast(new Intent("progress"));
                break;
        }
    }
    
}
