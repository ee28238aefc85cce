/*
 * Handles upload results for the whole-rent add step, sharing the image lists, fee list and
 * handlers with the activity. Message 1 follows house creation: it attaches uploaded image keys
 * through startExpense when there are any. It then either submits meter readings for fixed-fee
 * items, or finishes the flow with the same success steps as HouseAllAddResultHandler. Message 6
 * records uploaded keys and marks uploads done, and message 7 records a removed image path.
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

class HouseAllAddUploadHandler extends Handler {
    final HouseAllAddActivity activity;

    HouseAllAddUploadHandler(HouseAllAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1: {
                UploadImageModelOne one = (UploadImageModelOne) msg.obj;
                // The house id from the reply links the expense request to the new house.
                // newImagePaths only decides whether the call is made; the keys actually sent are
                // imageKeysCsv.
                if (activity.newImagePaths != null && activity.newImagePaths.size() > 0) {
                    RequestHelper.startExpense(activity.submitHandler, "2",
                            one.getHouse_id(), null,
                            null, activity.imageKeysCsv);
                }
                boolean hasFixedFeeMode = activity.hasFixedFeeMode(activity.feeList);
                if (hasFixedFeeMode) {
                    // On this branch no success toast or closing happens here; those are left to
                    // whatever handles the meter-reading reply on uploadHandler.
                    RequestHelper.startMeterReadingSubmit(activity.uploadHandler, "1", one.getHouse_id(), "0", activity.feeList, false);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                    }
                    Intent it = new Intent("action_house_item");
                    HouseRefreshStatusModel model = new HouseRefreshStatusModel();
                    model.setIs_add("1");
                    model.setCommunit_id(activity.houseModel.getCommunity_id());
                    it.putExtra("key_house_item_model", model);
                    activity.sendBroadcast(it);
                    TelvonoApplication.finishPendingActivities();
                }
                break;
            }

            case 6: {
                Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                ArrayList<String> paths = msg.getData().getStringArrayList("upload_keys");
                // Keys accumulate across uploads, and setting photoEmpty to true lets
                // HouseAllAddButtonListener submit again.
                activity.newImagePaths.addAll(paths);
                activity.photoEmpty = true;
                break;
            }

            case 7: {
                // msg.obj must be a String path; removed paths are only collected here.
                activity.removedImagePaths.add((String) msg.obj);
                break;
            }
        }
    }
}
