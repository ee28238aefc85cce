/*
 * Action bar for HouseStopActivity. Back finishes it, and the right button reads both date fields
 * and the remark and rejects an end date before the start. It then calls
 * RequestHelper.startRepairTask for the room, or for the whole house when no room id is set.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.util.DateViewUtils;
import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

import java.text.ParseException;
import java.util.Date;

class HouseStopTitleBar extends ActionBarHelper {

    final HouseStopActivity activity;

    HouseStopTitleBar(HouseStopActivity activity, Context context, ActionBar actionBar, String title, String rightText) {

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

        // startDateStr comes from the end-date view and endDateStr from the start-date view. The
        // comparison below therefore rejects an end date earlier than the start date.
        String startDateStr = activity.endDateView.getText().toString()
                .trim();

        String endDateStr = activity.startDateView.getText().toString()
                .trim();
        try {
            Date startDate = DateViewUtils.dateFormat.parse(startDateStr);
            Date endDate = DateViewUtils.dateFormat.parse(endDateStr);
            if (startDate.getTime() < endDate.getTime()) {
                Toast.makeText(activity.getApplicationContext(),
                        "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if (null != startDateStr && !startDateStr.isEmpty()) {
            // A room id that is empty or "0" targets the house, so the house id is sent instead.
            // Both calls pass the start-date text before the end-date text.
            if (activity.houseModel.getRoomId().isEmpty() || "0".equals(activity.houseModel.getRoomId())) {
                RequestHelper.startRepairTask(activity.handler, activity.houseModel.getHouseId(),
                        activity.houseModel.getType(), endDateStr, startDateStr, remark);

            } else {
                RequestHelper.startRepairTask(activity.handler, activity.houseModel.getRoomId(),
                        activity.houseModel.getType(), endDateStr, startDateStr, remark);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "请填写结束时间",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
