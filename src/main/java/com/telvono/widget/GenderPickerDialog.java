package com.telvono.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvono.R;

/**
 * Dialog with two choices, 男 (1) and 女 (2). A tap passes the choice to the listener, marks it
 * as the checked one and closes the dialog. A checked value of -1 marks neither.
 */
public class GenderPickerDialog extends AlertDialog implements View.OnClickListener {
	private final GenderSelectListener listener;
	private final TextView maleView;
	private final TextView femaleView;

	public GenderPickerDialog(Context context, GenderSelectListener listener, int checked, String title) {
		super(context, THEME_HOLO_LIGHT);
		this.listener = listener;
		setTitle(title);
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);

		View view = LayoutInflater.from(context).inflate(R.layout.sex_picker_dialog, null);
		setView(view);
		maleView = (TextView) view.findViewById(R.id.tv_male);
		femaleView = (TextView) view.findViewById(R.id.tv_female);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		setChecked(checked);
	}

	private void setChecked(int gender) {
		maleView.setSelected(gender == 1);
		femaleView.setSelected(gender == 2);
		maleView.setBackgroundColor(gender == 1 ? Color.parseColor("#FFD6E8FA") : Color.WHITE);
		femaleView.setBackgroundColor(gender == 2 ? Color.parseColor("#FFD6E8FA") : Color.WHITE);
	}

	@Override
	public void onClick(View v) {
		int gender = v == maleView ? 1 : 2;
		setChecked(gender);
		if (listener != null) {
			listener.onGenderSelected(gender);
		}
		dismiss();
	}
}
