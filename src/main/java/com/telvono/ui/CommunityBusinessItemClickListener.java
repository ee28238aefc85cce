/*
 * Returns the tapped business to the screen's caller: the click puts its business_id and
 * business_name into an Intent, sets result code 2 and finishes the activity reached through the
 * handler's activity field.
 */
package com.telvono.ui;

import android.content.Intent;
import android.view.View;

import com.telvono.model.CommunityBusinessModel;

class CommunityBusinessItemClickListener implements View.OnClickListener {
    private final CommunityBusinessModel businessModel;

    final CommunityBusinessHandler handler;

    CommunityBusinessItemClickListener(CommunityBusinessHandler handler, CommunityBusinessModel businessModel) {
        this.handler = handler;
        this.businessModel = businessModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("business_id", businessModel.getBusiness_id());
        intent.putExtra("business_name", businessModel.getName());
        handler.activity.setResult(2, intent);
        handler.activity.finish();
    }

}
