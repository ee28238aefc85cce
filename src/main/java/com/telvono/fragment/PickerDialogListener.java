/*
 * When run, builds and shows a confirmation dialog on FinanceAddFragment's activity from
 * dialog_add_finance_back_confirm. Cancel only closes the dialog, while confirm closes it and
 * clicks MainActivity's rightButton.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.telvono.ui.SimpleCallbackOne;

class PickerDialogListener implements SimpleCallbackOne
{
    final FinanceAddFragment fragment;
    
    PickerDialogListener(FinanceAddFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // A new dialog is built on every run, so each call shows another one.
        final Dialog dialog = new Dialog(fragment.activity, R.style.dialog);
        final View inflate = View.inflate(fragment.activity, R.layout.dialog_add_finance_back_confirm, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.tv_recover_cancel);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.tv_recovery_confirm);
        textView.setOnClickListener(new DismissClickListener(this, dialog));
        textView2.setOnClickListener(new ConfirmClickListener(this, dialog));
        dialog.setContentView(inflate);
        dialog.show();
    }
}
