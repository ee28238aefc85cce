/*
 * Shows and edits up to five tenants as rows built by hand inside a LinearLayout. initData reads
 * the entry mode, tenant list, contract id and edit flag from the intent. initViews builds one row
 * per tenant, keeping a TenantListViewHolder in the row's tag and the tags of its clickable
 * children, then applies the edit state. Contact picks (101) and source channels (113) return
 * through onActivityResult into the row held in currentHolder, and new tenants (102) are appended
 * to the list. collectTenantData copies row inputs back into the TenantModel at the same index.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.TenantModel;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;
import com.telvono.widget.GenderPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 租客信息列表页
 */
public class TenantListActivity extends BaseActivity implements View.OnClickListener {
	/** 租客入口页面标识 */
	TenantListFrom tenantListFrom;
	boolean editable;

	List<TenantModel> tenantList;
	/** 租客容器 */
	private LinearLayout tenantContainer;

	private LinearLayout addButtonLayout;

	Handler handler;

	private GenderPickerDialog genderPicker;

	TenantListViewHolder currentHolder;
	private LayoutInflater inflater;
	private String contractId;

	/**
	 * 切换租客信息的可编辑状态
	 * 
	 * @param bool
	 *            是否可编辑
	 */
	final void setEditable(boolean bool) {
		// Walks every row, relying on the holder that fillTenantRows stores as each row's tag. The
		// phone icon shows only when not editing, while the contact picker and the add-row button
		// show only when editing.
		this.editable = bool;
		for (int i = 0; i < tenantContainer.getChildCount(); i++) {
			TenantListViewHolder viewHolder = (TenantListViewHolder) tenantContainer
					.getChildAt(i).getTag();
			viewHolder.nameInput.setEnabled(bool);
			viewHolder.contactButton.setVisibility(bool ? View.VISIBLE
					: View.GONE);
			viewHolder.genderText.setEnabled(bool);
			viewHolder.phoneInput.setEnabled(bool);
			viewHolder.smsButton.setVisibility(bool ? View.GONE : View.VISIBLE);
			viewHolder.idCardInput.setEnabled(bool);
			viewHolder.fromText.setEnabled(bool);
		}
		addButtonLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tenantListFrom = (TenantListFrom) getIntent().getSerializableExtra(
				"tenant_list_from");
		// Missing extras fall back to Normal mode, an empty tenant list and non-editable rows.
		if (tenantListFrom == null) {
			tenantListFrom = TenantListFrom.Normal;
		}
		tenantList = (List<TenantModel>) getIntent().getSerializableExtra(
				"tenant_list");
		if(tenantList==null){
			tenantList = new ArrayList<TenantModel>();
		}
		contractId = getIntent().getStringExtra("contract_id");

		editable = getIntent().getBooleanExtra(
				"is_editable_in_tenant_edit", false);
		handler = new TenantListSaveHandler(this);

		inflater = LayoutInflater.from(TenantListActivity.this);
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		// The right action reads "完成" while editing and "编辑" otherwise, and it is absent in
		// ReadOnly mode.
		new TenantListActionListener(TenantListActivity.this, this,
				getActionBar(), "租客信息",
				(tenantListFrom.equals(TenantListFrom.ReadOnly)) ? null : editable ? "完成"
						: "编辑");
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tenantContainer = (LinearLayout) findViewById(R.id.container);

		genderPicker = new GenderPickerDialog(TenantListActivity.this,
				new TenantListGenderListener(TenantListActivity.this), -1, "选择性别");
		// The container's own tag refers to the same tenantList object.
		tenantContainer.setTag(tenantList);

		fillTenantRows();

		addButtonLayout = (LinearLayout) findViewById(R.id.ll_add_new_tenant);
		addButtonLayout.setOnClickListener(this);
		// This runs after fillTenantRows and after addButtonLayout is found, because setEditable
		// touches both the rows and that button.
		setEditable(editable);
	}

	private void fillTenantRows() {
		// Rebuilds every row from tenantList, dropping any text typed into the old rows, so
		// callers copy edits back first.
		tenantContainer.removeAllViews();
		for (int i = 0; i < tenantList.size(); i++) {
			View layout = inflater.inflate(R.layout.layout_tenant_list_item,
					null);
			TenantListViewHolder viewHolder = new TenantListViewHolder(
					TenantListActivity.this);
			viewHolder.nameInput = (EditText) layout
					.findViewById(R.id.et_input_name);
			viewHolder.contactButton = (ImageView) layout
					.findViewById(R.id.iv_contacts);
			viewHolder.genderText = (TextView) layout
					.findViewById(R.id.tv_choose_gender);
			viewHolder.phoneInput = (EditText) layout
					.findViewById(R.id.et_input_telephone);
			viewHolder.smsButton = (ImageView) layout
					.findViewById(R.id.iv_telephone_icon);
			viewHolder.idCardInput = (EditText) layout
					.findViewById(R.id.et_input_id_card);
			viewHolder.fromText = (TextView) layout
					.findViewById(R.id.tv_tenant_from);

			TenantModel model = tenantList.get(i);
			viewHolder.nameInput.setText(model.getName());
			// Only the first row's cursor is moved to the end of the name.
			if(i==0){
				viewHolder.nameInput.setSelection(model.getName().length());
			}
			viewHolder.phoneInput.setText(model.getPhone());
			viewHolder.idCardInput.setText(model.getIdcard());
			String genderText = model.getGender();
			// Gender "1" shows 男, and any other value shows 女.
			viewHolder.genderText
					.setText(genderText.equals("1") ? "男" : "女");
			String fromId = model.getFrom();
			// The source id lives under key R.id.tag_first, apart from the holder kept in the plain
			// tag below. It is read back in collectTenantData and replaced for request 113.
			viewHolder.fromText.setTag(R.id.tag_first, fromId);
			viewHolder.fromText.setText(TelvonoApplication
					.getSysConfig().getSystem_TrenchSouce()
					.getString(fromId));

			viewHolder.contactButton.setOnClickListener(this);
			viewHolder.genderText.setOnClickListener(this);
			viewHolder.smsButton.setOnClickListener(this);
			viewHolder.fromText.setOnClickListener(this);

			// Each clickable child carries its row's holder, so onClick can tell which row was
			// tapped and set currentHolder.
			viewHolder.contactButton.setTag(viewHolder);
			viewHolder.smsButton.setTag(viewHolder);
			viewHolder.genderText.setTag(viewHolder);
			viewHolder.fromText.setTag(viewHolder);

			layout.setTag(viewHolder);

			tenantContainer.addView(layout);
		}
	}

	/**
	 * 收集租客信息数据
	 */
	final void collectTenantData() {

		// Row i is paired with tenantList entry i. This holds because fillTenantRows is the only
		// place rows are added, and it adds them in list order.
		for (int i = 0; i < tenantContainer.getChildCount(); i++) {
			View layout = tenantContainer.getChildAt(i);

			TenantModel model = tenantList.get(i);
			TenantListViewHolder viewHolder = (TenantListViewHolder) layout
					.getTag();
			model.setName(viewHolder.nameInput.getText().toString().trim());
			model.setPhone(viewHolder.phoneInput.getText().toString().trim());
			model.setIdcard(viewHolder.idCardInput.getText().toString().trim());
			// Text 男 is written back as "1", and any other text as "2".
			model.setGender(viewHolder.genderText.getText().toString().trim()
					.equals("男") ? "1" : "2");
			model.setFrom((String) viewHolder.fromText
					.getTag(R.id.tag_first));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:// 读取通讯录数据
			switch (resultCode) {
			case Activity.RESULT_OK:
				// currentHolder was set by the contact icon tap. readContact's array gives the
				// name at index 0 and the phone at index 1.
				Uri uri = data.getData();
				String[] contact = CommonUtils.readContact(
						TenantListActivity.this, uri);
				currentHolder.nameInput.setText(contact[0]);
				currentHolder.phoneInput.setText(contact[1]);
				break;
			default:
				break;
			}
			break;
		case 102:// 添加租客信息成功
			switch (resultCode) {
			case Activity.RESULT_OK:
				TenantModel tenantModel = (TenantModel) data
						.getSerializableExtra("tenant_model");
				// Row edits are copied into the models first, because fillTenantRows rebuilds the
				// rows from the models and would otherwise lose them. setEditable then applies the
				// current mode to the new rows.
				collectTenantData();
				tenantList.add(tenantModel);
				fillTenantRows();
				setEditable(editable);
				break;
			default:
				break;
			}
			break;
		// 获取租客来源渠道成功
		case 113:
			switch (resultCode) {
			case Activity.RESULT_OK:
				String fromId = data.getStringExtra("tenant_from");
				// The channel name comes from the same config lookup used when the rows are
				// filled.
				currentHolder.fromText.setText(TelvonoApplication
						.getSysConfig().getSystem_TrenchSouce()
						.getString(fromId));
				currentHolder.fromText.setTag(R.id.tag_first, fromId);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_contacts:
			currentHolder = (TenantListViewHolder) v.getTag();
			CommonUtils.pickContact(TenantListActivity.this);
			break;
		case R.id.tv_choose_gender:
			currentHolder = (TenantListViewHolder) v.getTag();
			if (genderPicker != null) {
				genderPicker.show();
			}
			break;
		case R.id.iv_telephone_icon:
			currentHolder = (TenantListViewHolder) v.getTag();
			// 拨打电话
			CommonUtils.dialPhone(TenantListActivity.this,
					currentHolder.phoneInput.getText().toString().trim());
			break;
		case R.id.ll_add_new_tenant:// 添加租客信息
			// The limit is checked against the list size, so with five tenants the add screen does
			// not open.
			if(tenantList!=null&& tenantList.size()>=5){
				Toast.makeText(TenantListActivity.this, "最多只能添加5个租客", Toast.LENGTH_SHORT).show();
			}else{
			Intent addIntent = new Intent(TenantListActivity.this,
					TenantAddActivity.class);
			// The contract id is passed in every mode except Add, and the mode itself is always
			// forwarded.
			if (tenantListFrom == null
					|| !tenantListFrom.equals(TenantListFrom.Add)) {
				addIntent.putExtra("contract_id",
						contractId);
			}
			addIntent.putExtra("tenant_list_from", tenantListFrom);
			startActivityForResult(addIntent,
					102);
			}
			break;
		case R.id.tv_tenant_from:
			currentHolder = (TenantListViewHolder) v.getTag();
			Intent fromChoose = new Intent(TenantListActivity.this,
					TenantFromChooseActivity.class);
			startActivityForResult(fromChoose,
					113);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tenant_list);

		initData();
		initActionBar();
		initViews();
	}
}
