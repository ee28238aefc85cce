package com.telvono.fragment;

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
        // A new dialog is built on each call. The first text view only closes it. The second
        // closes it and then triggers the activity's right button.
        final Dialog dialog = new Dialog(fragment.activity, 2131230730);
        final View inflate = View.inflate(fragment.activity, 2130903120, null);
        final TextView textView = (TextView)inflate.findViewById(2131099973);
        final TextView textView2 = (TextView)inflate.findViewById(2131099983);
        textView.setOnClickListener(new DismissClickListener(this, dialog));
        textView2.setOnClickListener(new ConfirmClickListener(this, dialog));
        dialog.setContentView(inflate);
        dialog.show();
    }
}
