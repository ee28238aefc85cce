/*
 * Confirm button of PickerDialogListener's dialog: it dismisses the dialog, then calls
 * performClick on MainActivity's rightButton so that button's own listener runs.
 */
package com.telvono.fragment;

import android.app.Dialog;
import android.view.View;

import com.telvono.ui.MainActivity;

class ConfirmClickListener implements View.OnClickListener
{
    private final Dialog dialog;
    final PickerDialogListener owner;
    
    ConfirmClickListener(PickerDialogListener owner1, Dialog dialog)
    {
        owner = owner1;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        ((MainActivity) owner.fragment.activity).rightButton.performClick();
    }
}
