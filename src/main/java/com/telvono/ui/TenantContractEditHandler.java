/*
 * Completes a successful contract edit. It closes the shared progress dialog, broadcasts refreshes
 * for the contract list, contract detail and remind list, shows a toast and closes the screen.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;

// 用于接收返回的数据
class TenantContractEditHandler extends Handler {
	TenantContractEditActivity activity;

	TenantContractEditHandler(TenantContractEditActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 关闭进度对话框
			if (ProgressReceiver.progressDialog != null
					&& ProgressReceiver.progressDialog.isShowing()) {
				ProgressReceiver.progressDialog.dismiss();
				// The static field is cleared so that later checks find no dialog.
				ProgressReceiver.progressDialog = null;
			}
			// 发送广播，刷新合同列表
			activity.sendBroadcast(new Intent(
					"action_tenant_contract_list"));
			// 发送广播，刷新合同详情
			activity.sendBroadcast(new Intent(
					"action_tenant_contract_detail"));
			activity.sendBroadcast(new Intent(
					"action_remind_list").putExtra("key_remind_activity", true));
			// 提示
			Toast.makeText(activity, "编辑成功", Toast.LENGTH_SHORT).show();
			// 关闭本页
			activity.finish();
			break;
		}
	}
}
