/*
 * Follows room creation in HouseSingleAddActivity. The reply carries the new room ids and the
 * house id, and each room's uploaded photo keys are sent with RequestHelper.startExpense through
 * submitHandler. If the fee list has a special payment, meter readings go next via pageHandler.
 * Otherwise the flow ends with the same toast, dialog close, list-refresh broadcast and
 * pending-activity finish that HouseAddHandler performs.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.model.UploadImageModelOne;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after rooms are created. It attaches each room's photos and the house's, then submits meter
 * readings or finishes.
 */
class HouseUploadHandler extends Handler {

    final HouseSingleAddActivity activity;

    HouseUploadHandler(HouseSingleAddActivity activity) {
        this.activity = activity;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1:
                UploadImageModelOne imageModel = (UploadImageModelOne) msg.obj;
                List<String> roomId = new ArrayList<String>();
                roomId.addAll(imageModel.getRoom_ids());
                String houseId = imageModel.getHouse_id();
                String meterType = "3";
                // Room ids and uploadKeyLists are matched by position. Once uploadKeyLists is
                // non-empty it needs an entry for every returned room id, and a room whose entry
                // is null or empty is skipped.
                for (int i = 0; i < roomId.size(); i++) {
                    if (activity.uploadKeyLists.size() > 0 && activity.uploadKeyLists.get(i) != null && !((List<String>) activity.uploadKeyLists.get(i)).isEmpty()) {
                        String thumbs = "";
                        for (String str : ((List<String>) activity.uploadKeyLists
                                .get(i))) {
                            thumbs += str + ",";
                        }
                        // Drops the trailing comma, e.g. keys "a" and "b" give "a,b". The list is
                        // non-empty here, so at least one comma exists.
                        thumbs = thumbs.substring(0, thumbs.length() - 1);
                        RequestHelper.startExpense(activity.submitHandler, meterType,
                                houseId, roomId.get(i), null, thumbs);

                    }
                }
                if (activity.images != null && !activity.images.isEmpty()) {
                    // House-level images are sent with type "2" and no room id.
                    RequestHelper.startExpense(activity.submitHandler, "2", houseId, null, null, activity.images);
                }
                if (activity.hasSpecialPayment(activity.feeModels)) {
                    // The meter request uses the house id from the reply rather than from activity
                    // state.
                    RequestHelper.startMeterReadingSubmit(activity.pageHandler, "1", imageModel.getHouse_id(), "0", activity.feeModels, false);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "添加成功",
                            Toast.LENGTH_SHORT).show();
                    if (ProgressReceiver.progressDialog != null) {
                        if (ProgressReceiver.progressDialog.isShowing()) {
                            ProgressReceiver.progressDialog.dismiss();
                            ProgressReceiver.progressDialog = null;
                        }
                    }
                    Intent intent = new Intent(
                            "action_house_item");
                    HouseRefreshStatusModel model = new HouseRefreshStatusModel();
                    model.setIs_add("1");
                    model.setCommunit_id(activity.houseModel.getCommunity_id());
                    intent.putExtra("key_house_item_model", model);
                    activity.sendBroadcast(intent);
                    TelvonoApplication.finishPendingActivities();
                }
                break;
        }

    }

}
