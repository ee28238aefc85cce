/*
 * Handles the reply after a community is added, on the thread whose Looper the Handler was built
 * on. For what 1 it shows a short toast, passes the new CommunityAddModel back to the caller under
 * the extra "community_add", and closes CommunityAddActivity. Other codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.CommunityAddModel;

class CommunityAddHandler extends Handler {

    final CommunityAddActivity activity;

    CommunityAddHandler(final CommunityAddActivity communityaddactivity) {
        super();
        activity = communityaddactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // For what 1 the message object has to be a CommunityAddModel; any other type
                // fails with ClassCastException here.
                CommunityAddModel model = (CommunityAddModel) message.obj;
                Toast.makeText(activity.getApplicationContext(), "\u65B0\u589E\u5C0F\u533A\u6210\u529F", 0).show();
                Intent intent = new Intent();
                intent.putExtra("community_add", model);
                // -1 is Activity.RESULT_OK, so the caller's onActivityResult receives this Intent
                // and can read the model from it.
                activity.setResult(-1, intent);
                activity.finish();
                break;
        }
    }
}
