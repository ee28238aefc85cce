/*
 * Edits a tenant contract's remark and gives access to its tenant and fee lists. The contract
 * model and house name come from intent extras. Tenant names and fee type names are shown
 * space-joined, and saveContract sends the trimmed remark with the contract id through a request
 * whose reply goes to saveHandler. The tenant list opens for a result so the shown names can be
 * refreshed when it returns.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

import java.io.Serializable;
import java.util.List;

public class TenantContractEditActivity extends BaseActivity implements View.OnClickListener {

	private TextView houseNameText;
	private LinearLayout tenantSectionLayout;
	private TextView tenantNamesText;
	private LinearLayout feeSectionLayout;
	private TextView feeNamesText;
	private EditText remarkEdit;

	private TenantContractDetailModel contractDetail;

	private String houseName;
	private Handler saveHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenant_contract_edit);
		initIntentData();
		initActionBar();
		initViews();
	}

	/**
	 * Reads from getExtras, so the starting intent must carry the contract model and the house
	 * name.
	 */
	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		contractDetail = (TenantContractDetailModel) bundle.getSerializable("tenant_contract_detail_model");
		houseName = bundle.getString("house_name");
		saveHandler = new TenantContractEditHandler(this);
	}

	private void initActionBar() {
		new TenantContractEditBarListener(this, this, getActionBar(), "合同资料", "完成");
	}

	private void initViews() {
		houseNameText = (TextView) findViewById(R.id.house_name);

		tenantSectionLayout = (LinearLayout) findViewById(R.id.tenant_layout);
		tenantNamesText = (TextView) findViewById(R.id.tenant_names);

		feeSectionLayout = (LinearLayout) findViewById(R.id.fee_detail_control_layout);
		feeNamesText = (TextView) findViewById(R.id.fee_detail_hint);

		remarkEdit = (EditText) findViewById(R.id.remark_edit);

		houseNameText.setText(houseName);

		tenantSectionLayout.setOnClickListener(this);
		// Each name gets a trailing space and the result is trimmed, so tenants A and B give "A
		// B".
		String tenantNames = "";
		List<TenantModel> tenantModels = contractDetail.getTenant_list();
		for (TenantModel tenantModel : tenantModels) {
			tenantNames += tenantModel.getName() + " ";
		}
		tenantNamesText.setText(tenantNames.trim());

		feeSectionLayout.setOnClickListener(this);
		// Fee type ids are looked up in the config map. When the map is null the loop is skipped
		// and the text stays empty. An id with no entry appends "null".
		String feeNames = "";
		if (TelvonoApplication.getConfigMap() != null) {
			List<FeeModel> feeModels = contractDetail.getFee_list();
			for (FeeModel feeModel : feeModels) {
				String fee_type_id = feeModel.getFee_type_id();
				feeNames += ((String) TelvonoApplication.getConfigMap().get(fee_type_id)) + " ";
			}
		}
		feeNamesText.setText(feeNames.trim());

		remarkEdit.setText(contractDetail.getRemark());
	}

	/**
	 * A "progress" broadcast goes out before the request; the last two request arguments are
	 * passed as null.
	 */
	final void saveContract() {
		sendBroadcast(new Intent("progress"));
		String remark = remarkEdit.getText().toString().trim();
		RequestHelper.startTenantList(saveHandler, contractDetail.getContract_id(), remark, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 110 is the editable tenant list. The contract's list is replaced and the names
		// rebuilt the same way as in initViews, and null data is ignored.
		switch (requestCode) {
		case 110:
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					contractDetail.setTenant_list((List<TenantModel>) data.getSerializableExtra("tenant_models"));

					String tenantNames = "";
					List<TenantModel> tenantModels = contractDetail.getTenant_list();
					for (TenantModel tenantModel : tenantModels) {
						tenantNames += tenantModel.getName() + " ";
					}
					tenantNamesText.setText(tenantNames.trim());
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRapidClick()) {
			return;
		}

		Intent intent;
		switch (v.getId()) {
		// Opened in Detail mode and not for a result, so nothing comes back to this screen.
		case R.id.fee_detail_control_layout:
			intent = new Intent(this, FeeListActivity.class);
			intent.putExtra("fee_list", (Serializable) contractDetail.getFee_list());
			intent.putExtra("fee_handle_mode", FeeEditActivity.FeeHandleMode.Detail);
			startActivity(intent);
			break;

		// Opened editable with request code 110, which onActivityResult uses to refresh the tenant
		// names.
		case R.id.tenant_layout:
			intent = new Intent(this, TenantListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("tenant_list", (Serializable) contractDetail.getTenant_list());
			bundle.putString("contract_id", contractDetail.getContract_id());
			bundle.putBoolean("is_editable_in_tenant_edit", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 110);
			break;
		}
	}

}
