/*
 * A dialog built from layout_cancel_confirm_dialog that cannot be cancelled; its confirm and
 * cancel buttons both just dismiss it.
 */
package com.telvono.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvono.R;

/**
 * 带有取消和确认按钮的对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView			confirmView, cancelView;

    public ConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
    }

    /**
     * Must run after setContentView in onCreate, because findViewById finds the buttons only once
     * the layout is set.
     */
    private void bindViews() {
        confirmView = (TextView) findViewById(R.id.dialog_confirm_button);
        cancelView = (TextView) findViewById(R.id.dialog_cancel_button);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_cancel_button:
            dismiss();
            break;
        case R.id.dialog_confirm_button:
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cancel_confirm_dialog);
        // Neither a touch outside the dialog nor the back key closes it, so only the two buttons
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }
}
