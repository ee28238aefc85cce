/*
 * Shows one tenant contract and lets the user text its tenants, remove a tenant, end the contract,
 * pay back the deposit on exit, or renew it. onCreate reads intent extras, starts a load request
 * whose reply goes to a handler, binds the views and builds two dialogs. A broadcast receiver
 * registered during setup is unregistered in onDestroy. Click branches read contractDetail, so
 * they assume it has been set before a button is pressed. Each branch that needs a house and room
 * id derives them from the contract type code in the same way.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.adapter.TenantAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.fragment.TenantContractAddFragment.TenantContractAddFrom;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TenantContractDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		DialogInterface.OnDismissListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction, and otherwise the most recently created activity.
	 */
	private static TenantContractDetailActivity instance;

	private TextView houseNameText;

	TextView tenantNameText;
	TextView contractPeriodText;
	TextView feeText;
	LinearLayout tenantSectionLayout;
	TextView rentText;
	View divider;
	TextView depositText;
	TextView payText;
	TextView endContractButton;
	TextView remarkText;
	TextView contractTimeText;
	TextView contractStatusText;
	TextView smsTenantsButton;
	ListView tenantListView;
	private LinearLayout expandToggleLayout;
	TextView collapsedHintText;
	private ImageView expandIcon;
	ListView expandedSubContractList;
	TextView contractInfoText;
	TextView exitContractButton;
	TextView reletButton;

	/**
	 * Whether the sub-contract list is open; flipped by the toggle click and applied to the views
	 * by setExpanded.
	 */
	private boolean expanded;

	/**
	 * Each handler receives the reply of a different request: loading the contract, removing a
	 * tenant, and ending the contract.
	 */
	private Handler loadHandler;
	private Handler changeTenantHandler;
	private Handler endContractHandler;

	private String contractId;
	private String houseName;
	private HouseHandleModel houseHandleModel;

	TenantContractDetailModel contractDetail;
	TenantAdapter tenantAdapter;
	FeeDetailAdapter listAdapter;

	private Dialog bottomActionDialog;
	private TextView removeTenantText;

	private Dialog exitOptionsDialog;

	/**
	 * The tenant whose removal request was started most recently; stored only after the request is
	 * sent.
	 */
	TenantModel selectedTenant;

	/**
	 * Rebuilt on every exit or relet click and passed to the next screen as an extra.
	 */
	FinanceDetailModel financeDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any setup runs, so getInstance already returns this activity while the
		// views and data are being initialised.
		instance = this;
		setContentView(R.layout.activity_tenant_contract_detail);
		initActionBar();
		initData();
		initViews();
		initDialogs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so getInstance does not hand out this destroyed activity.
		instance = null;
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	public static TenantContractDetailActivity getInstance() {
		return instance;
	}

	/**
	 * True only when is_end is exactly "1"; null, "0" or any other value gives false.
	 */
	boolean isFinished(TenantContractDetailModel model) {
		String endString = model.getIs_end();
		return endString != null && endString.equals("1");
	}

	/**
	 * Collapsed means the hint is shown, the list is hidden and the arrow icon is used; expanded
	 * reverses all three and shows the minus icon.
	 */
	private void setExpanded(boolean isExpanded) {
		expanded = isExpanded;
		collapsedHintText.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
		expandIcon.setImageResource(isExpanded ? R.drawable.minus
				: R.drawable.uncollected_arrow);
		expandedSubContractList.setVisibility(isExpanded ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Same rule as isFinished: only "1" means the contract has sub-contracts.
	 */
	boolean existTenant(TenantContractDetailModel model) {
		String isHavesonString = model.getIs_haveson();
		return isHavesonString != null && isHavesonString.equals("1");
	}

	final boolean isRentDue(TenantContractDetailModel model) {
		long nextPayTime = Long.valueOf(model.getNext_pay_time());
		long endLineTime = Long.valueOf(model.getEnd_line());
		return nextPayTime >= endLineTime;
	}

	private void initActionBar() {
		new TenantContractDetailBarListener(this, this, getActionBar(), "合同资料",
				"编辑");
	}

	private void initData() {

		// When houseHandleModel is present it takes priority over these plain extras, both in
		// loadContract and in getHouseName.
		contractId = getIntent().getStringExtra("tenant_contract_id");
		houseName = getIntent().getStringExtra("house");
		houseHandleModel = (HouseHandleModel) getIntent().getSerializableExtra(
				"house_handle_model");

		loadHandler = new TenantContractDetailDataHandler(this);
		changeTenantHandler = new TenantContractDeleteHandler(this);
		endContractHandler = new TenantContractCollectFeeHandler(this);

		// A manager whose tenant permission map is empty only sees a toast, and no load starts. A
		// null permissions map, or a user who is not a manager, loads straight away.
		Map<String, Object> dataMap = TelvonoApplication.getPermissions();
		if (dataMap != null && (Boolean) dataMap.get("is_manager")) {
			Map<String, Object> tenantMap = (Map<String, Object>) dataMap
					.get("tenant");
			if (tenantMap.size() == 0) {
				Toast.makeText(getApplicationContext(), "您没有权限执行当前操作",
						Toast.LENGTH_SHORT).show();
			} else {
				loadContract();
			}
		} else {
			loadContract();
		}

		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		// Listens for the "action_tenant_contract_detail" broadcast; the matching unregister is in
		// onDestroy.
		refreshReceiver = new TenantContractDetailReceiver(this);
		IntentFilter filter = new IntentFilter(
				"action_tenant_contract_detail");
		registerReceiver(refreshReceiver, filter);
	}

	private void initViews() {
		houseNameText = (TextView) findViewById(R.id.house_name);
		houseNameText.setText(getHouseName());

		tenantNameText = (TextView) findViewById(R.id.tenant_name);
		contractPeriodText = (TextView) findViewById(R.id.contract_period);
		feeText = (TextView) findViewById(R.id.fee_name);
		tenantSectionLayout = (LinearLayout) findViewById(R.id.tenant_section_layout);
		rentText = (TextView) findViewById(R.id.rent);
		divider = findViewById(R.id.rect_line);
		depositText = (TextView) findViewById(R.id.deposit);
		payText = (TextView) findViewById(R.id.save_button);
		endContractButton = (TextView) findViewById(R.id.end_contract_button);
		remarkText = (TextView) findViewById(R.id.remark);
		contractTimeText = (TextView) findViewById(R.id.time_value);
		contractStatusText = (TextView) findViewById(R.id.status);
		smsTenantsButton = (TextView) findViewById(R.id.sms_button);
		tenantListView = (ListView) findViewById(R.id.list_contract);
		expandToggleLayout = (LinearLayout) findViewById(R.id.fee_detail_control_layout);
		collapsedHintText = (TextView) findViewById(R.id.fee_detail_hint);
		expandIcon = (ImageView) findViewById(R.id.more_icon);
		expandedSubContractList = (ListView) findViewById(R.id.fee_detail_list);
		contractInfoText = (TextView) findViewById(R.id.contract_info);
		exitContractButton = (TextView) findViewById(R.id.exit_contract);
		reletButton = (TextView) findViewById(R.id.relet_button);

		// An empty list gets no top margin, so no gap is left above it.
		if (tenantListView.getCount() == 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tenantListView
					.getLayoutParams();
			layoutParams.topMargin = 0;
			tenantListView.setLayoutParams(layoutParams);
		}

		endContractButton.setOnClickListener(this);
		smsTenantsButton.setOnClickListener(this);
		tenantListView.setOnItemClickListener(this);
		tenantListView.setOnItemLongClickListener(this);
		expandToggleLayout.setOnClickListener(this);
		exitContractButton.setOnClickListener(this);
		reletButton.setOnClickListener(this);

		// The screen opens with the sub-contract list collapsed.
		setExpanded(false);
	}

	private void initDialogs() {

		// Pinned to the bottom of the window. Its remove button gets the long-pressed tenant as
		// its tag before the dialog is shown.
		bottomActionDialog = new Dialog(this, R.style.custom_dialog);
		Window bottomActionDialogWindow = bottomActionDialog.getWindow();
		bottomActionDialogWindow.setGravity(Gravity.BOTTOM);

		View bottomActionDialogView = View.inflate(this,
				R.layout.view_tenant_action, null);
		removeTenantText = (TextView) bottomActionDialogView
				.findViewById(R.id.button_remove_tenant);
		removeTenantText.setOnClickListener(this);

		bottomActionDialogWindow.setContentView(bottomActionDialogView);

		// The cancel and deposit buttons route to onClick, and the dismiss listener re-enables the
		// exit button however the dialog closes.
		exitOptionsDialog = new Dialog(this, R.style.custom_dialog);
		View exitOptionsDialogView = View.inflate(this,
				R.layout.popup_exit_contract, null);
		TextView cancelButton = (TextView) exitOptionsDialogView
				.findViewById(R.id.cancel_button);
		TextView moneyOutButton = (TextView) exitOptionsDialogView
				.findViewById(R.id.past_rent_button);

		cancelButton.setOnClickListener(this);
		moneyOutButton.setOnClickListener(this);
		exitOptionsDialog.setOnDismissListener(this);

		exitOptionsDialog.setContentView(exitOptionsDialogView);

	}

	/**
	 * Maps the house type to request arguments. Type "1" sends ("1", houseId, "0"). Type "2" sends
	 * ("1", houseId, roomId), e.g. house 5 room 9 gives ("1","5","9"). Any other type sends ("2",
	 * "0", roomId). Without a house model the contract id is used instead, and with neither
	 * nothing is requested.
	 */
	final void loadContract() {
		if (houseHandleModel != null) {
			String houseType = houseHandleModel.getType();
			String houseTypeString;
			String houseId;
			String roomId;
			if ("1".equals(houseType)) {
				houseTypeString = "1";
				houseId = houseHandleModel.getHouseId();
				roomId = "0";
			} else if ("2".equals(houseType)) {
				houseTypeString = "1";
				houseId = houseHandleModel.getHouseId();
				roomId = houseHandleModel.getRoomId();
			} else {
				houseTypeString = "2";
				houseId = "0";
				roomId = houseHandleModel.getRoomId();
			}
			RequestHelper.startFileUpload(loadHandler, houseTypeString, houseId,
					roomId);
		} else if (contractId != null) {
			RequestHelper.startBillDetail(loadHandler, contractId);
		}
	}

	public String getHouseName() {
		return houseHandleModel != null ? houseHandleModel.getHouseName()
				: houseName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Code 103 is the read-only tenant list started in onItemClick; the contract is reloaded
		// only when that result sets is_refresh.
		switch (requestCode) {
		case 103:
			switch (resultCode) {
			case RESULT_OK:
				boolean isNeedRefresh = data.getBooleanExtra("is_refresh",
						false);
				if (isNeedRefresh) {
					RequestHelper.startBillDetail(loadHandler, contractId);
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs.
		if (ClickThrottle.isRapidClick()) {
			return;
		}

		Intent intent;
		switch (v.getId()) {
		// Uses the same type-to-id mapping as loadContract. The button is made unclickable, so a
		// second tap cannot start another request.
		case R.id.end_contract_button:
			String type = contractDetail.getType();
			String houseType;
			String roomId;
			String houseId;
			if (type.equals("1")) {
				houseType = "1";
				houseId = contractDetail.getHouse_id();
				roomId = "0";
			} else if (type.equals("2")) {
				houseType = "1";
				houseId = contractDetail.getHouse_id();
				roomId = contractDetail.getRoom_id();
			} else {
				houseType = "2";
				houseId = "0";
				roomId = contractDetail.getRoom_id();
			}
			v.setClickable(false);
			RequestHelper.startReport(endContractHandler, houseType, houseId,
					roomId, contractDetail.getContract_id());
			break;

		// Phones are collected in tenant-list order, and names are joined with "、" (two tenants A
		// and B give "A、B"). The manager phone comes from the "file_user" preferences under
		// "key_phone", or is empty if it is not stored.
		case R.id.sms_button:
			List<String> tenantPhones = new ArrayList<String>();
			List<TenantModel> tenantModels = contractDetail.getTenant_list();

			for (TenantModel tenantModel : tenantModels) {
				tenantPhones.add(tenantModel.getPhone());
			}

			List<TenantModel> models = contractDetail.getTenant_list();
			String tenantsName = "";
			for (int i = 0; i < models.size(); i++) {
				TenantModel model = models.get(i);
				if (i == 0) {
					tenantsName = tenantsName + model.getName();
				} else {
					tenantsName = tenantsName + "、" + model.getName();
				}
			}

			SharedPreferences prefUser = getSharedPreferences(
					"file_user",
					MODE_PRIVATE);
			String manageTel = prefUser.getString("key_phone",
					"");
			CommonUtils
					.sendSmsToMany(
							this,
							tenantPhones,
							"尊敬的"
									+ tenantsName
									+ "，您好"
									+ "，我是"
									+ getHouseName()
									+ "的房东，您的房间马上要交房租了"
									+ "哦。若有变动，请联系"
									+ manageTel + "。");
			break;

		case R.id.fee_detail_control_layout:
			setExpanded(!expanded);
			break;

		// The button stays disabled while the dialog is up. onDismiss, cancel or the deposit
		// button turn it back on.
		case R.id.exit_contract:
			if (exitOptionsDialog != null) {
				v.setEnabled(false);
				exitOptionsDialog.show();
			}
			break;

		// Builds a type "2" finance record sourced from this contract, with a single fee: the
		// deposit amount, under the id of the fee type whose name matches. If no type matches, the
		// fee type id is left unset. Contract types other than "1", "2" and "4" leave the house
		// and room ids unset.
		case R.id.past_rent_button:
			if (exitOptionsDialog != null && exitOptionsDialog.isShowing()) {
				exitOptionsDialog.dismiss();
			}
			intent = new Intent(this, FinanceAddActivity.class);
			financeDetail = new FinanceDetailModel();
			financeDetail.setType("2");
			financeDetail.setSource("out_tenancy");
			financeDetail.setSource_id(contractDetail.getContract_id());
			financeDetail.setHouseName(getHouseName());
			financeDetail.setHouse_type(contractDetail.getHouse_type());
			if (contractDetail.getType().equals("1")) {
				financeDetail.setHouse_id(contractDetail.getHouse_id());
				financeDetail.setRoom_id("0");
			} else if (contractDetail.getType().equals("2")) {
				financeDetail.setHouse_id(contractDetail.getHouse_id());
				financeDetail.setRoom_id(contractDetail.getRoom_id());
			} else if (contractDetail.getType().equals("4")) {
				financeDetail.setHouse_id("0");
				financeDetail.setRoom_id(contractDetail.getRoom_id());
			}
			FeeModel feeModel = new FeeModel();

			List<FeeTypeModel> feeTypeModels = TelvonoApplication
					.getFeeTypes();
			for (FeeTypeModel feeTypeModel : feeTypeModels) {
				if ("押金".equals(feeTypeModel.getType_name())) {
					feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
					break;
				}
			}

			feeModel.setMoney(contractDetail.getDeposit());
			List<FeeModel> feeList = new ArrayList<FeeModel>();
			feeList.add(feeModel);

			financeDetail.setFee_list(feeList);

			intent.putExtra("finance_add_from",
					FinanceAddFrom.ExitRent);
			intent.putExtra("contract_id",
					contractDetail.getContract_id());
			intent.putExtra("finance_detail_model", financeDetail);
			startActivity(intent);
			exitContractButton.setEnabled(true);
			break;

		// Closes whichever of the two dialogs is showing. The exit button is re-enabled only when
		// the exit dialog was open.
		case R.id.cancel_button:
			if (bottomActionDialog != null && bottomActionDialog.isShowing()) {
				bottomActionDialog.dismiss();
			}

			if (exitOptionsDialog != null && exitOptionsDialog.isShowing()) {
				exitContractButton.setEnabled(true);
				exitOptionsDialog.dismiss();
			}
			break;

		case R.id.relet_button:
			v.setEnabled(false);
			intent = new Intent(this, TenantContractAddActivity.class);

			// Compare whole days: once the contract's deadline day is reached the new contract counts as a renewal
			long deadLine = Long.valueOf(contractDetail.getDead_line()) * 1000
					/ 86400000L;
			long today = System.currentTimeMillis() / 86400000L;
			if (today >= deadLine) {
				intent.putExtra("finance_add_from", FinanceAddFrom.Relet);
			}
			// Copies the current contract's terms into a new model for the add screen. For type
			// "1" the house id goes into the room id field. The signing time is set to the old
			// dead_line, passed through Long, so a non-numeric value throws.
			TenantContractDetailModel relatContract = new TenantContractDetailModel();
			relatContract.setContract_id(contractDetail.getContract_id());
			relatContract.setType(contractDetail.getType());
			relatContract.setHouse_type(contractDetail.getHouse_type());
			String type2 = contractDetail.getType();
			if (type2.equals("1")) {
				relatContract.setRoom_id(contractDetail.getHouse_id());
			} else if (type2.equals("2")) {
				relatContract.setRoom_id(contractDetail.getRoom_id());
			} else if (type2.equals("4")) {
				relatContract.setRoom_id(contractDetail.getRoom_id());
			}
			relatContract.setHouseName(getHouseName());
			relatContract.setSigning_time(String.valueOf(Long
					.valueOf(contractDetail.getDead_line())));
			relatContract.setAdvance_time(contractDetail.getAdvance_time());
			relatContract.setRent(contractDetail.getRent());
			relatContract.setDetain(contractDetail.getDetain());
			relatContract.setPay(contractDetail.getPay());
			relatContract.setDeposit(contractDetail.getDeposit());
			relatContract.setTenant_list(contractDetail.getTenant_list());
			relatContract.setFee_list(contractDetail.getFee_list());
			relatContract.setRemark(contractDetail.getRemark());

			intent.putExtra("tenant_contract_detail_model", relatContract);

			// A type "1" finance record carrying the contract's fee list. The house and room ids
			// are mapped exactly as in the exit branch.
			financeDetail = new FinanceDetailModel();
			financeDetail.setType("1");
			financeDetail.setHouseName(getHouseName());
			financeDetail.setHouse_type(contractDetail.getHouse_type());
			if (contractDetail.getType().equals("1")) {
				financeDetail.setHouse_id(contractDetail.getHouse_id());
				financeDetail.setRoom_id("0");
			} else if (contractDetail.getType().equals("2")) {
				financeDetail.setHouse_id(contractDetail.getHouse_id());
				financeDetail.setRoom_id(contractDetail.getRoom_id());
			} else if (contractDetail.getType().equals("4")) {
				financeDetail.setHouse_id("0");
				financeDetail.setRoom_id(contractDetail.getRoom_id());
			}
			financeDetail.setFee_list(contractDetail.getFee_list());

			intent.putExtra("tenant_contract_add_from",
					TenantContractAddFrom.TenantIn);
			intent.putExtra("finance_detail_model", financeDetail);
			startActivity(intent);
			v.setEnabled(true);
			break;

		// Refuses when the adapter holds one or no tenants. Otherwise it removes the tenant stored
		// as the tag in onItemLongClick. The dialog is dismissed in both cases.
		case R.id.button_remove_tenant:
			List<TenantModel> tenants = tenantAdapter.getTenants();
			if (tenants != null && tenants.size() <= 1) {
				Toast.makeText(this, "至少保留1个租客", Toast.LENGTH_SHORT).show();
			} else {
				TenantModel tenantModel = (TenantModel) v.getTag();
				RequestHelper.startAddress(changeTenantHandler,
						contractDetail.getContract_id(),
						tenantModel.getTenant_id());
				selectedTenant = tenantModel;
			}
			bottomActionDialog.dismiss();
			break;
		}
	}

	/**
	 * Opens the tenant list read-only with request code 103, so onActivityResult can reload the
	 * contract afterwards.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		switch (parent.getId()) {
		case R.id.list_contract:
			intent = new Intent(this, TenantListActivity.class);
			intent.putExtra("contract_id", contractDetail.getContract_id());
			intent.putExtra("tenant_list_from",
					TenantListFrom.ReadOnly);
			TenantAdapter adapter = (TenantAdapter) parent.getAdapter();
			intent.putExtra("tenant_list", (Serializable) adapter.getTenants());
			startActivityForResult(intent, 103);
			break;
		}
	}

	/**
	 * Returning true consumes the long press, so onItemClick is not also triggered for the same
	 * touch.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.list_contract:
			Adapter adapter = (Adapter) parent.getAdapter();
			TenantModel model = (TenantModel) adapter.getItem(position);

			removeTenantText.setTag(model);
			bottomActionDialog.show();
			break;
		}
		return true;
	}

	/**
	 * Fires for every way the exit dialog can close, including back or an outside tap, so the exit
	 * button never stays disabled.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog == exitOptionsDialog) {
			exitContractButton.setEnabled(true);
		}
	}

	SimpleDateFormat dateFormat;
	/**
	 * Checked for null in onDestroy before it is unregistered.
	 */
	private BroadcastReceiver refreshReceiver;
}
