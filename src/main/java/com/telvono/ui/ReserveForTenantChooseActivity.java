/*
 * Shows the reserved tenants from the intent as one radio button each. Each button gets a
 * ReserveForTenantRadioListener holding this activity, the tenant's model and the button itself.
 * houseName comes from the "house_name" extra.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.FeeModel;
import com.telvono.model.ReserveListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         本类的作用是选择预定租客
 */
public class ReserveForTenantChooseActivity extends BaseActivity {
	private LinearLayout container;
	private List<ReserveListModel> reserveList;
	String selectedTenant;
	List<RadioButton> radioButtons;
	/** 预定的房屋名称 */
	String houseName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveforchoosetrant);
		initActionBar();
		loadIntentData();
		buildTenantList();
	}

	/**
	 * 初始化TitleBar
	 */
	private void initActionBar() {
		new ReserveForTenantActionBarListener(this, this, getActionBar(),
				"选择预定人", "下一步");
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		// Must run before buildTenantList: without the "reserve_manage_model" extra reserveList
		// stays null and the loop there throws.
		reserveList = (List<ReserveListModel>) getIntent().getSerializableExtra(
				"reserve_manage_model");
		houseName = getIntent().getStringExtra("house_name");
		radioButtons = new ArrayList<RadioButton>();
	}
	/**
	 * 构建租客单选按钮
	 */
	private void buildTenantList() {
		container = (LinearLayout) findViewById(R.id.rb_tenant_container);
		for (ReserveListModel model : reserveList) {
			View tenantView = View.inflate(getApplicationContext(),
					R.layout.item_radio_tenant, null);
			RadioButton tenantCheckRB = (RadioButton) tenantView
					.findViewById(R.id.rb);
			tenantCheckRB.setText(model.getName());
			FeeModel fee = new FeeModel();
			tenantCheckRB
					.setOnCheckedChangeListener(new ReserveForTenantRadioListener(
							this, model, tenantCheckRB));
			// radioButtons ends up with one button per tenant, in list order.
			radioButtons.add(tenantCheckRB);
			container.addView(tenantView);
		}
	}

}
