/*
 * Cancel button of PickerDialogListener's dialog: it only dismisses the dialog, and the owner
 * reference is kept but not used here.
 */
package com.telvono.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    private final Dialog dialog;
    final PickerDialogListener owner;
    
    DismissClickListener(PickerDialogListener owner1, Dialog dialog)
    {
        owner = owner1;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
