package com.telvono.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one tenant row. Only activity is set here, so every view field starts as
 * null.
 */
class TenantListViewHolder {
    final TenantListActivity activity;
    public EditText nameEdit;
    public ImageView nameClear;
    public TextView genderText;
    public EditText phoneEdit;
    public ImageView phoneClear;
    public EditText idNumberEdit;
    public TextView idTypeText;

    TenantListViewHolder(TenantListActivity activity) {
        this.activity = activity;
    }

}
