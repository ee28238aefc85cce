/*
 * Lets the user pick a tenant source channel from the system config's channel list and returns the
 * chosen id to the caller. The list is filled once during onCreate through JsonItemAdapter. A tap
 * sends the item's id back under "tenant_from" with RESULT_OK and closes the screen, and
 * TenantListActivity reads that value for its request 113.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvono.R;
import com.telvono.adapter.JsonItemAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.BaseModel;

/**
 * 选择租客来源渠道
 */
public class TenantFromChooseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView channelList;

	/**
	 * 初始化导航栏
	 */
	private void initActionBar() {
		new TenantFromChooseBarListener(TenantFromChooseActivity.this, this,
				getActionBar(), "来源渠道", null);
	}

	/**
	 * 初始化渠道列表
	 */
	private void initViews() {
		channelList = (ListView) findViewById(R.id.list);
		channelList.setAdapter(new JsonItemAdapter(TenantFromChooseActivity.this,
				TelvonoApplication.getSysConfig().getSystem_TrenchSouce()));
		channelList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenant_channel_dialog);

		initActionBar();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the view whose id is list reacts, and its tapped item must be a BaseModel for the
		// cast.
		switch (parent.getId()) {
		case R.id.list:
			Intent intent = new Intent();
			BaseModel baseModel = (BaseModel) parent.getAdapter().getItem(position);
			intent.putExtra("tenant_from", baseModel.getId());
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}
}
