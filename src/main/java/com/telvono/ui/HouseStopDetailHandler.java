/*
 * Handles result messages for the stop detail screen and writes straight into the activity's
 * fields. Message 1 takes a StopInfoModel and fills the start and end labels, the remark box and
 * both date pickers from its timestamps. Message 2 sets both dates and pickers to today. Message 3
 * broadcasts a reminder-list refresh, shows a success toast and closes the screen. The handler
 * keeps no state of its own, so whichever of the first two messages ran last decides the dates the
 * labels and pickers hold.
 */
package com.telvono.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.StopInfoModel;
import com.telvono.util.CommonUtils;
import com.telvono.util.DateViewUtils;

import java.util.Calendar;

class HouseStopDetailHandler extends Handler {
    
    /**
     * Every case reads and writes this activity's fields directly, so its views must already exist
     * before any message arrives.
     */
    final HouseStopDetailActivity activity;
    
    HouseStopDetailHandler(HouseStopDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The cast assumes the sender put a StopInfoModel in obj for message 1. Any other
                // type throws ClassCastException.
                activity.stopInfo = (StopInfoModel) msg.obj;
                String startTime = activity.stopInfo.getStart_time();
                String endTime = activity.stopInfo.getEnd_time();
                
                // startDate and endDate are the timestamps rendered as yyyy-MM-dd, and the same
                // strings are shown in the two labels.
                activity.startDate = CommonUtils.formatTimestamp(startTime,
                        "yyyy-MM-dd");
                activity.endDate = CommonUtils.formatTimestamp(endTime,
                        "yyyy-MM-dd");
                activity.startDateView.setText(activity.startDate);
                activity.endDateView.setText(activity.endDate);
                activity.remarkEdit.setText(activity.stopInfo.getRemark());
                // Puts the cursor after the remark text. A null remark from the model would throw
                // here, because length() is called on it.
                activity.remarkEdit.setSelection(activity.stopInfo.getRemark().length());
                
                // Year, month and day are parsed one at a time from the same timestamp.
                // Integer.valueOf accepts leading zeros, so a month of "03" becomes 3, a one-based
                // value.
                activity.startYear = Integer.valueOf(CommonUtils.formatTimestamp(startTime,
                        "yyyy"));
                activity.startMonth = Integer.valueOf(CommonUtils.formatTimestamp(startTime,
                        "MM"));
                activity.startDay = Integer.valueOf(CommonUtils.formatTimestamp(startTime,
                        "dd"));
                // DatePickerDialog expects a zero-based month
                activity.startDialog = new DatePickerDialog(activity,
                        activity,
                        activity.startYear,
                        activity.startMonth - 1,
                        activity.startDay);
                
                // The end fields mirror the start fields. A timestamp whose month renders as "12"
                // sets endMonth to 12 and opens the picker at month index 11.
                activity.endYear = Integer.valueOf(CommonUtils.formatTimestamp(endTime,
                        "yyyy"));
                activity.endMonth = Integer.valueOf(CommonUtils.formatTimestamp(endTime,
                        "MM"));
                activity.endDay = Integer.valueOf(CommonUtils.formatTimestamp(endTime,
                        "dd"));
                activity.endDialog = new DatePickerDialog(activity,
                        activity,
                        activity.endYear,
                        activity.endMonth - 1,
                        activity.endDay);
                break;
            case 2:
                // Calendar.MONTH is zero-based, so on this path startMonth and endMonth hold 0 to
                // 11, while message 1 stores 1 to 12.
                Calendar c = Calendar.getInstance();
                activity.startYear = c.get(Calendar.YEAR);
                activity.startMonth = c.get(Calendar.MONTH);
                activity.startDay = c.get(Calendar.DAY_OF_MONTH);
                // The month index goes to the dialog unchanged, because Calendar already gives it
                // zero-based.
                activity.startDialog = new DatePickerDialog(activity,
                        activity,
                        activity.startYear,
                        activity.startMonth,
                        activity.startDay);
                // The label adds one to the month but pads neither the month nor the day, so month
                // index 2 and day 5 show as the year followed by -3-5. startDate below is
                // formatted separately.
                activity.startDateView
                        .setText(new StringBuilder().append(activity.startYear)
                                .append("-").append(activity.startMonth + 1)
                                .append("-").append(activity.startDay));
                
                // today as yyyy-MM-dd, the form the title bar parses
                activity.startDate = DateViewUtils.dateFormat.format(c.getTime());
                // endDate is built as yyyy-MM-dd, month and day padded to two digits. Month index 2
                // and day 5 append "-03-05" after the year.
                activity.endYear = c.get(Calendar.YEAR);
                activity.endMonth = c.get(Calendar.MONTH);
                activity.endDay = c.get(Calendar.DAY_OF_MONTH);
                activity.endDate = String.valueOf(activity.endYear);
                if (activity.endMonth + 1 < 10) {
                    activity.endDate += "-0" + String.valueOf(activity.endMonth + 1);
                } else {
                    activity.endDate += "-" + String.valueOf(activity.endMonth + 1);
                }
                if (activity.endDay < 10) {
                    activity.endDate += "-0" + String.valueOf(activity.endDay);
                } else {
                    activity.endDate += "-" + String.valueOf(activity.endDay);
                }
                // Both dialogs open on today. The activity is passed twice, once as the context
                // and once as the date-set listener.
                activity.endDialog = new DatePickerDialog(activity,
                        activity,
                        activity.endYear,
                        activity.endMonth,
                        activity.endDay);
                
                break;
            case 3:
                // After a successful edit, the reminder list is told to refresh through
                // action_remind_list with key_remind_activity set to true, and then the screen
                // closes.
                Intent remindIntent = new Intent("action_remind_list");
                remindIntent.putExtra("key_remind_activity", true);
                activity.sendBroadcast(remindIntent);
                Toast.makeText(activity.getApplicationContext(),
                        "停用房间编辑成功",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
    
}
