/*
 * Fills the business list on the handler's thread: a message with what 1 carries the loaded list,
 * which is stored on the activity and turned into one inflated, clickable row per business.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.CommunityBusinessModel;

import java.util.List;

class CommunityBusinessHandler extends Handler {
    final CommunityBusinessActivity activity;

    CommunityBusinessHandler(CommunityBusinessActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // Each element is cast to CommunityBusinessModel as the loop reads it, so msg.obj must
            // hold only such models or the loop throws ClassCastException.
            this.activity.businesses = (List<CommunityBusinessModel>) msg.obj;
            for (CommunityBusinessModel businessModel : this.activity.businesses) {
                View item = View.inflate(this.activity.getApplicationContext(),
                        R.layout.community_business_item, null);
                LinearLayout listItem = (LinearLayout) item
                        .findViewById(R.id.listItem);
                TextView nameText = (TextView) item
                        .findViewById(R.id.item_name);
                // Rows are appended, so a second message 1 adds rows after the existing ones
                // instead of replacing them.
                this.activity.listLayout.addView(item);
                nameText.setText(businessModel.getName());
                listItem.setOnClickListener(new CommunityBusinessItemClickListener(this, businessModel));
            }
            break;
        default:
            break;
        }
    }

}
