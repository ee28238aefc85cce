package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.fragment.MeterEditFragment;

public class MeterEditActivity extends BaseActivity {

	/**
	 * Public so other classes can assign them; both stay null until something sets them.
	 */
	public EditSaveCallback meterEditAction;
	public EditCancelCallback meterEditHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_edit);
		// The support fragment is added here; a <fragment> tag would go to the platform's own
		// fragment manager.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.meter_edit_container, new MeterEditFragment()).commit();
		initActionBar();
	}

	private void initActionBar() {
		new MeterEditActionBarListener(this, this, getActionBar(), "抄表",
				"保存");
	}
}
