/*
 * Handles the contract detail action bar. The right button opens the edit screen with the loaded
 * contract and house name, unless the permission map denies tenant updates; back closes the
 * screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.widget.ActionBarHelper;

import java.util.Map;

// ActionBar　点击事件监听器
class TenantContractDetailBarListener extends ActionBarHelper {
	TenantContractDetailActivity activity;

	TenantContractDetailBarListener(
			TenantContractDetailActivity activity, Context context,
			ActionBar actionBar, String btnLeft, String btnRight) {
		super(context, actionBar, btnLeft, btnRight);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRightClick(View v) {
		Map<String, Object> telvono = TelvonoApplication.getPermissions();
		// 检查是否有更新权限
		if (telvono != null
				&& (Boolean) telvono.get("is_manager")
				&& (((Map<String, Object>) telvono.get("tenant"))
						.get("update") == null || !(Boolean) ((Map<String, Object>) telvono
						.get("tenant")).get("update"))) {
			Toast.makeText(activity.getApplicationContext(), "您没有权限执行当前操作",
					Toast.LENGTH_SHORT).show();
			// 如果合同详情不为空
		} else if (activity.contractDetail != null) {
			// 编辑租客合同
			Intent intent = new Intent(activity,
					TenantContractEditActivity.class);
			intent.putExtra("tenant_contract_detail_model",
					activity.contractDetail);
			intent.putExtra("house_name", activity.getHouseName());
			activity.startActivity(intent);
		}
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
}
