/*
 * Finishes the tenant list after a successful save: message 1 shows a short toast, returns
 * tenantList to the caller as tenant_models with RESULT_OK and closes the activity; other messages
 * are ignored.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.Serializable;

class TenantListSaveHandler extends Handler {
    final TenantListActivity activity;

    TenantListSaveHandler(TenantListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("tenant_models",
                    (Serializable) activity.tenantList);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        default:
            break;
        }
    }

}
