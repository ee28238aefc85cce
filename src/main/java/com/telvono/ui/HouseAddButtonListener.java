/*
 * First step of adding a house. The right button copies four text inputs into activity fields,
 * then validates the rent type, the community and several inputs in turn, with a toast for the
 * first one missing. It then fills a HouseAddModel and opens the next step, chosen by the rent
 * type text. The model travels as a serializable extra under "house", and the next screen is
 * brought to the front if it already exists. The back button hands closing to the application's
 * pending-activity list.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseAddModel;
import com.telvono.widget.ActionBarHelper;

class HouseAddButtonListener extends ActionBarHelper {
    final HouseAddActivity activity;

    HouseAddButtonListener(HouseAddActivity activity, Context context, ActionBar actionBar, String left, String right) {
        super(context, actionBar, left, right);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        // The checks and setters below read these activity fields rather than the inputs, so these
        // assignments must come first.
        activity.startDate = activity.roomNameInput.getText().toString().trim();
        activity.endDate = activity.priceInput.getText().toString().trim();
        activity.leaseTerm = activity.depositInput.getText().toString().trim();
        activity.deposit = activity.remarkInput.getText().toString().trim();

        // The model is created before validation but is only filled and sent when every check
        // passes.
        HouseAddModel houseModel = new HouseAddModel();
        // Checks run in order and stop at the first failure, so only one toast is shown. For
        // example, an empty rent type hides a missing community.
        if (activity.rentTypeText.getText().length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "请输入出租类型", Toast.LENGTH_SHORT).show();
        } else if (activity.communityName == null || activity.communityName.isEmpty()) {
            Toast.makeText(context, "请选择小区", Toast.LENGTH_SHORT).show();
        } else if (null == activity.startDate || activity.startDate.isEmpty()) {
            Toast.makeText(context, "请输入几栋", Toast.LENGTH_SHORT).show();
        } else if (null == activity.deposit || activity.deposit.isEmpty()) {
            Toast.makeText(context, "请输入几号", Toast.LENGTH_SHORT).show();
        } else if (null == activity.year || activity.year.isEmpty()) {
            Toast.makeText(context, "请选择房源户型", Toast.LENGTH_SHORT).show();
        } else {
            // Fields are copied into the model only after all checks pass, and month and day may
            // still be null at this point.
            houseModel.setHouse_name(activity.communityName);
            houseModel.setCommunity_id(activity.communityId);
            houseModel.setFloor(activity.leaseTerm);
            houseModel.setCost(activity.startDate);
            houseModel.setUnit(activity.endDate);
            houseModel.setNumber(activity.deposit);
            houseModel.setCount(activity.year);
            houseModel.setHall(activity.month);
            houseModel.setToilet(activity.day);

            // When the text is 合租 (shared rent), rental way is "1" and the next screen is
            // HousePublicInfoAddActivity. Any other text gives rental way "2" and
            // HouseAllAddActivity.
            if ("合租".equals(activity.rentTypeText.getText())) {
                houseModel.setRental_way("1");
                Intent intent =
                        new Intent(activity, HousePublicInfoAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("house", houseModel);
                // REORDER_TO_FRONT brings an existing instance of the target activity forward
                // instead of starting another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                houseModel.setRental_way("2");
                Intent intent =
                        new Intent(activity, HouseAllAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("house", houseModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onBackClick(View v) {
        // Closing is delegated to the application's pending-activity list instead of calling
        // finish() on this activity.
        TelvonoApplication.finishPendingActivities();
    }
}
