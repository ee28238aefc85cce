/*
 * Lists the reserved tenants from the intent as checkbox rows for multiple selection.
 * loadIntentData must run before buildReserveList, which loops over reserveList and throws
 * NullPointerException if the "reserve_manage_model" extra is missing. Each row's container is
 * handled by a ReserveCbChooseCheckBoxListener that holds that row's checkbox. Each checkbox's
 * change listener gets this activity, that tenant's model and a FeeModel of its own.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;

import java.util.ArrayList;
import java.util.List;

public class ReserveCbChooseActivity extends BaseActivity {
	private LinearLayout container;
	List<ReserveListModel> reserveList;
	List<String> selectedNames;
	List<FeeModel> feeList;
	FinanceDetailModel financeDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservecartenantchoose);
		initActionBar();
		loadIntentData();
		buildReserveList();
	}

	private void initActionBar() {
		new ReserveCbChooseActionBarListener(this, this, getActionBar(),
				"选择预定租客", "下一步");
	}

	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		reserveList = (List<ReserveListModel>) getIntent().getSerializableExtra(
				"reserve_manage_model");
		financeDetail = (FinanceDetailModel) getIntent().getSerializableExtra(
				"finance_detail_model");
		// selectedNames and feeList start empty on every creation and are package-visible to the
		// listener classes, which receive this activity.
		selectedNames = new ArrayList<String>();
		feeList = new ArrayList<FeeModel>();

	}

	private void buildReserveList() {
		container = (LinearLayout) findViewById(R.id.cb_tenant_container);
		for (ReserveListModel model : reserveList) {
			View tenantView = View.inflate(getApplicationContext(),
					R.layout.item_simple_tenant, null);
			LinearLayout cbTenant = (LinearLayout) tenantView
					.findViewById(R.id.cbTenant);
			CheckBox checkBox = (CheckBox) tenantView.findViewById(R.id.cb);
			TextView tenantName = (TextView) tenantView
					.findViewById(R.id.item_simple_normal_textview);
			tenantName.setText(model.getName());
			cbTenant.setOnClickListener(new ReserveCbChooseCheckBoxListener(
					this, checkBox));

			// A new FeeModel per tenant, so no two rows share one.
			final FeeModel fee = new FeeModel();
			checkBox.setOnCheckedChangeListener(new ReserveCbChooseCheckedListener(
					this, fee, model));

			container.addView(tenantView);
		}
	}

}
