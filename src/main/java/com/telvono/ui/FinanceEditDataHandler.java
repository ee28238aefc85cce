/*
 * Fills FinanceEditActivity's form from the FinanceDetailModel in msg.obj (msg.what 1). It loads
 * the fee list and applies income or expense styling. It also fills in the formatted pay time, the
 * amounts, the collection status tag, and the name and remark fields.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.R;
import com.telvono.adapter.ChargeAdapter;
import com.telvono.model.FinanceDetailModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class FinanceEditDataHandler extends Handler {
	final FinanceEditActivity activity;
	FinanceEditDataHandler(FinanceEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.detailModel = (FinanceDetailModel) msg.obj;
				if (activity.detailModel.getFee_list() != null) {
					// The first load adopts the model's fee list as the adapter's backing list;
					// later loads copy into that same list, so the adapter stays bound. If the
					// model has no fee list, the current rows are kept.
					if (activity.feeModels == null) {
						activity.feeModels = activity.detailModel.getFee_list();
						activity.feeAdapter = 
								new ChargeAdapter(activity, activity.feeModels);
						activity.feeListContainer
								.setVisibility(activity.feeAdapter.isEmpty() ? 
										View.GONE : View.VISIBLE);
						activity.feeListView.setAdapter(activity.feeAdapter);
					} else {
						activity.feeModels.clear();
						activity.feeModels.addAll(activity.detailModel.getFee_list());
						activity.feeListContainer
								.setVisibility(activity.feeAdapter.isEmpty() ? 
										View.GONE : View.VISIBLE);
						activity.feeAdapter.notifyDataSetChanged();
					}
				}
				
				// Only type "1" counts as income, with tag "1"; any other type is shown as expense
				// with tag "2". For expense, the collection row's arrow, status and received
				// amount are hidden and the row stops being clickable.
				if (activity.detailModel.getType().equals("1")) {
					activity.typeText.setText("收入");
					activity.typeText.setTag("1");
					activity.receivableText.setTextColor(activity.getResources()
							.getColor(R.color.color_negative));
					if (activity.feeAdapter != null) {
						activity.feeAdapter.setHighlighted(true);
						activity.feeAdapter.notifyDataSetChanged();
					}
				} else {
					activity.typeText.setText("支出");
					activity.typeText.setTag("2");
					activity.receivableText.setTextColor(activity.getResources()
							.getColor(R.color.color_positive));
					activity.collectTitleText.setText("共计支出");
					activity.collectLayout.setClickable(false);
					activity.collectArrow.setVisibility(View.GONE);
					activity.collectStatusText.setVisibility(View.GONE);
					activity.moneyText.setVisibility(View.GONE);
					if (activity.feeAdapter != null) {
						activity.feeAdapter.setHighlighted(false);
						activity.feeAdapter.notifyDataSetChanged();
					}
				}
				
				String dateString = activity.detailModel.getPay_time();
				if (dateString != null && !dateString.isEmpty()) {
					// pay_time holds seconds and is multiplied by 1000 for Date, so "60" becomes
					// 60000 ms; a non-numeric value makes Long.valueOf throw.
					long date = Long.valueOf(dateString);
					date = date * 1000;
					activity.dateText.setText(activity.dateFormat.format(new Date(date)));
				}
				
				activity.payTypeText.setText(activity.detailModel.getPayment_mode());
				activity.receivableText.setText(activity.detailModel.getReceivable());
				activity.moneyText.setText(activity.detailModel.getMoney());
				
				// The status and the scheduled pay time are stored as a map in collectLayout's
				// tag.
				Map<String, String> map = new HashMap<String, String>();
				map.put("status", activity.detailModel.getStatus());
				map.put("time", activity.detailModel
						.getSubscribe_pay_time());
				activity.collectLayout.setTag(map);
				
				activity.priceEdit.setText(activity.detailModel.getUser_name());
				activity.remarkEdit.setText(activity.detailModel.getRemark());
				break;
		}
	}
}
