/*
 * Activity that only runs the base onCreate and shows the
 * activity_main_house_source_rent_allocation layout, with no further behavior.
 */
package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;

public class MainHouseEmptyActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_house_source_rent_allocation);
	}

}
