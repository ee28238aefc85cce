/*
 * Drives the tenant list's right-hand action as a two-step toggle: while the list is read-only a
 * tap makes it editable and relabels the button, and once editable a tap collects the tenant data
 * and passes it on. Where it goes depends on tenantListFrom: from the add flow the list returns
 * straight to the caller as tenant_list with RESULT_OK, otherwise it is handed to
 * RequestHelper.startTenantListFull together with the activity's handler for the reply.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

class TenantListActionListener extends ActionBarHelper {
    final TenantListActivity activity;

    TenantListActionListener(TenantListActivity activity, Context context,
            ActionBar bar, String backStr, String actionStr) {
        super(context, bar, backStr, actionStr);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        if (activity.editable) {
            // The throttle applies only in editable mode; the tap that switches editing on is not
            // throttled.
            if (!ClickThrottle.isRapidClick()) {
                if (activity.tenantListFrom
                        .equals(TenantListFrom.Add)) {
                    activity.collectTenantData();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tenant_list",
                            (Serializable) activity.tenantList);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.collectTenantData();
                    RequestHelper.startTenantListFull(activity.handler,
                            activity.tenantList);
                }
            }
        } else {
            activity.setEditable(true);
            ((TextView) v).setText("完成");
        }
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}
