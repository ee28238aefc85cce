/*
 * Action bar for the HouseYytzActivity form. The right button reads the trimmed date and remark,
 * shows a toast if the date is empty, and otherwise sends a startOrder request whose reply goes to
 * the activity's handler. The back button closes the screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

class HouseYytzBarListener extends ActionBarHelper {
    
    final HouseYytzActivity activity;
    
    HouseYytzBarListener(HouseYytzActivity activity, Context context,
            ActionBar actionBar, String backButtonText, String rightText) {
        super(context, actionBar, backButtonText, rightText);
        this.activity = activity;
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onRightClick(android.view.View)
     */
    @Override
    public void onRightClick(View v) {
        String remark = activity.remarkEdit.getText().toString().trim();
        String date = activity.dateView.getText().toString().trim();
        
        // Only the date is required. An empty remark is sent as an empty string.
        if (date.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(),
                    "请输入预约时间",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The room id is sent when it is non-empty and not "0"; otherwise the house id is
            // sent. A room id of "0" therefore counts as no room. A null room id would throw on
            // isEmpty().
            if (!activity.houseModel.getRoomId().isEmpty()
                    && !"0".equals(activity.houseModel.getRoomId())) {
                RequestHelper.startOrder(activity.handler,
                        activity.houseModel.getRoomId(),
                        activity.houseModel.getType(),
                        date,
                        remark);
            } else {
                RequestHelper.startOrder(activity.handler,
                        activity.houseModel.getHouseId(),
                        activity.houseModel.getType(),
                        date,
                        remark);
            }
        }
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onBackClick(android.view.View)
     */
    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
    
}
