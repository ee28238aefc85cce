/*
 * Action bar for the HouseYytzDetailActivity edit form. The right button checks that a date was
 * chosen, then sends startAccount with the loaded record's reserve_back_id, the date and the
 * trimmed remark, and the reply goes to loadHandler. The back button closes the screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

class HouseYytzDetailBarListener extends ActionBarHelper {
    
    final HouseYytzDetailActivity activity;
    
    HouseYytzDetailBarListener(HouseYytzDetailActivity activity, Context context,
            ActionBar actionBar, String backButtonText, String rightText) {
        super(context, actionBar, backButtonText, rightText);
        this.activity = activity;
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onRightClick(android.view.View)
     */
    @Override
    public void onRightClick(View v) {
        String remark = activity.inputEdit.getText().toString().trim();
        String date = activity.dateView.getText().toString().trim();
        if (date.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(),
                    "请输入预约时间",
                    Toast.LENGTH_SHORT).show();
        } else {
            // reserveBackModel is filled when message 1 reaches HouseYytzDetailHandler. Until then
            // it may be null, and getReserve_back_id() would throw.
            RequestHelper.startAccount(activity.loadHandler,
                    activity.reserveBackModel.getReserve_back_id(),
                    date,
                    remark);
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
