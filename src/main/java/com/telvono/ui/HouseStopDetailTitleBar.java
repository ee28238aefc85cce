/*
 * Action bar for HouseStopDetailActivity. Back finishes it, and the right button checks that both
 * dates are set and in order. It then sends the stop id, end date and remark through
 * RequestHelper.startService with the activity's detailHandler.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.ActionBarHelper;

import java.text.ParseException;
import java.util.Date;

class HouseStopDetailTitleBar extends ActionBarHelper {

    final HouseStopDetailActivity activity;

    HouseStopDetailTitleBar(HouseStopDetailActivity activity, Context context, ActionBar actionBar, String title, String rightText) {

        super(context, actionBar, title, rightText);
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        String remark = activity.remarkEdit.getText().toString().trim();

        if (activity.startDate == null || activity.startDate.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(),
                    "请填写起始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.endDate == null || activity.endDate.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(), "请填写结束时间",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The locals run against their names: startDate holds the parsed end date and endDate
            // the parsed start date. The check below therefore rejects an end date earlier than
            // the start, and equal dates pass.
            Date startDate = DateViewUtils.dateFormat.parse(activity.endDate);
            Date endDate = DateViewUtils.dateFormat.parse(activity.startDate);
            if (startDate.getTime() < endDate.getTime()) {
                Toast.makeText(activity.getApplicationContext(), "结束时间不能小于起始时间",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        RequestHelper.startService(activity.detailHandler, activity.stopInfo.getStop_id(),
                activity.endDate, remark);

    }
}
