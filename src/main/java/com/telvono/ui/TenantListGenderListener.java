/*
 * Shows a picked gender on the activity's currentHolder row: code 1 gives one fixed label, every
 * other code the other.
 */
package com.telvono.ui;

import com.telvono.widget.GenderSelectListener;

class TenantListGenderListener implements GenderSelectListener {
    final TenantListActivity activity;

    TenantListGenderListener(TenantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(int gender) {
        activity.currentHolder.genderText.setText(gender == 1 ? "男" : "女");
    }

}
