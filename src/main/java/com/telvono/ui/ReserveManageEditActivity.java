/*
 * Reservation edit screen whose title bar depends on the "add_reserve_from" extra: without it the
 * bar reads 预定房间 with an 编辑 button, with it 新增预定 with 下一步.
 */
package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.fragment.ReserveManageEditFragment.ReserveAddFrom;

/**
 * 
 *         预定管理编辑页面
 */
public class ReserveManageEditActivity extends BaseActivity {
	public ReserveManageActionCallback reserveEditor;
	public ReserveManageCancelCallback reserveSaver;
	private ReserveAddFrom addFrom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservemanage);
		// loadAddFrom runs first because initActionBar picks its texts from addFrom.
		loadAddFrom();
		initActionBar();
	}
	private void loadAddFrom() {
		addFrom = (ReserveAddFrom) getIntent().getSerializableExtra(
				"add_reserve_from");
	}

	private void initActionBar() {
		new ReserveManageEditActionBarListener(this, this, getActionBar(),addFrom==null?"预定房间":"新增预定",addFrom==null?"编辑":"下一步");
	}
}
