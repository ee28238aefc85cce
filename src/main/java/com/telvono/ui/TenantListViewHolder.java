/*
 * Caches the input and button views of one tenant row, so the activity can read or fill them and
 * the gender listener can update genderText on the current row.
 */
package com.telvono.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class TenantListViewHolder {
    final TenantListActivity activity;
    public EditText nameInput;
    public ImageView contactButton;
    public TextView genderText;
    public EditText phoneInput;
    public ImageView smsButton;
    public EditText idCardInput;
    public TextView fromText;

    TenantListViewHolder(TenantListActivity activity) {
        this.activity = activity;
    }

}
