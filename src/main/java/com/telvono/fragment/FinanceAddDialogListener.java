/*
 * Shows a confirmation dialog when the finance-add screen's confirm hook fires. The dialog is
 * built on the fragment's activity from the dialog_add_finance_back_confirm layout. Its cancel and
 * confirm texts each get a listener that holds both this object and the dialog.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.telvono.ui.OnConfirmListener;

class FinanceAddDialogListener implements OnConfirmListener
{
    final FinanceAddFragment fragment;
    
    FinanceAddDialogListener(final FinanceAddFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAction() {
        // fragment.activity must already be set when onAction runs, because the dialog and the
        // inflated layout both use it as their context.
        final Dialog dialog = new Dialog(this.fragment.activity, R.style.dialog);
        final View inflate = View.inflate(this.fragment.activity, R.layout.dialog_add_finance_back_confirm, null);
        final TextView cancelView = (TextView) inflate.findViewById(R.id.tv_recover_cancel);
        final TextView confirmView = (TextView) inflate.findViewById(R.id.tv_recovery_confirm);
        cancelView.setOnClickListener(new DismissDialogListener(this, dialog));
        confirmView.setOnClickListener(new DismissAndRefreshListener(this, dialog));
        // The inflated layout is set as the content before show, so the dialog opens with both
        // click listeners already in place.
        dialog.setContentView(inflate);
        dialog.show();
    }
}
