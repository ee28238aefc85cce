/*
 * Fills the contract detail screen from a loaded TenantContractDetailModel. It stores the model on
 * the activity, formats its second-based timestamps, and builds the tenant and fee adapters. It
 * enables the three action buttons, then shows or hides each one based on existTenant, isFinished
 * and isRentDue. Other classes here read activity.contractDetail after this handler stores it.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.adapter.TenantAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.TenantContractDetailModel;

import java.util.Date;
import java.util.List;

// 用于接收返回的数据
class TenantContractDetailDataHandler extends Handler {
	TenantContractDetailActivity activity;

	TenantContractDetailDataHandler(TenantContractDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示合同信息
			TenantContractDetailModel d = (TenantContractDetailModel) msg.obj;
			activity.contractDetail = d;
			activity.tenantNameText.setText(d.getCustom_number());
			// Timestamps arrive as strings of seconds and are multiplied by 1000 for Date, so
			// "1500000000" becomes 1500000000000 ms. A non-numeric string throws
			// NumberFormatException.
			long time1 = Long.valueOf(d.getSigning_time());
			activity.contractPeriodText.setText(activity.dateFormat
					.format(new Date(time1 * 1000)));
			long time2 = Long.valueOf(d.getDead_line());
			long time3 = Long.valueOf(d.getEnd_line());
			activity.feeText.setText(activity.dateFormat.format(new Date(time2 * 1000)));
			activity.rentText.setText(activity.dateFormat.format(new Date(time3 * 1000)));
			activity.depositText.setText(d.getAdvance_time());
			activity.payText.setText(d.getRent());
			activity.reletButton.setEnabled(true);
			activity.exitContractButton.setEnabled(true);
			activity.endContractButton.setEnabled(true);

			// Builds the deposit-and-pay summary from detain and pay; for example, 1 and 3 give
			// "押1付3".
			activity.remarkText.setText("押" + d.getDetain() + "付" + d.getPay());
			activity.contractTimeText.setText(d.getDeposit());
			long nextPayTime = Long.valueOf(d.getNext_pay_time());
			// Once the next pay time has reached end_line, the fully-collected label is shown in
			// place of a date.
			if (nextPayTime >= time3) {
				activity.contractStatusText.setText("租金已收完");
			} else {
				activity.contractStatusText.setText(activity.dateFormat.format(new Date(nextPayTime * 1000)));
			}
			activity.smsTenantsButton.setEnabled(true);
			// 显示租客信息
			activity.tenantAdapter = new TenantAdapter(activity,
					d.getTenant_list());
			activity.tenantListView.setAdapter(activity.tenantAdapter);
			// 提取列表收费类型
			List<FeeModel> fees = d.getFee_list();
			// 显示费用明细
			activity.listAdapter = new FeeDetailAdapter(activity, fees);
			activity.expandedSubContractList.setAdapter(activity.listAdapter);
			// 获取提示文字
			String text = "";
			// Each fee type id is looked up in the config map and appended with a trailing space.
			// An id missing from the map adds "null ", and without a config map the hint stays
			// empty.
			if (TelvonoApplication.getConfigMap() != null) {
				for (FeeModel m : fees) {
					text += TelvonoApplication.getConfigMap().get(
							m.getFee_type_id())
							+ " ";
				}
			}
			// 设置提示文字
			activity.collapsedHintText.setText(text);
			// 显示合同备注
			activity.contractInfoText.setText(d.getRemark());
			if (activity.existTenant(d)) {
				activity.tenantSectionLayout.setVisibility(View.VISIBLE);
				activity.divider.setVisibility(View.VISIBLE);
			}

			// Relet shows only when existTenant is false, the contract is not finished and rent is
			// due. Exit shows whenever existTenant is false. End shows when existTenant is false
			// and rent is not due.
			if (!activity.existTenant(d) && !activity.isFinished(d)
					&& activity.isRentDue(d)) {
				activity.reletButton.setVisibility(View.VISIBLE);
			} else {
				activity.reletButton.setVisibility(View.GONE);
			}

			if (!activity.existTenant(d)) {
				activity.exitContractButton.setVisibility(View.VISIBLE);
			} else {
				activity.exitContractButton.setVisibility(View.GONE);
			}

			if (!activity.existTenant(d) && !activity.isRentDue(d)) {
				activity.endContractButton.setVisibility(View.VISIBLE);
			} else {
				activity.endContractButton.setVisibility(View.GONE);
			}
			break;
		}
	}
}
