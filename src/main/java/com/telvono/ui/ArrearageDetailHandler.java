/*
 * Fills FinanceArrearageDetailActivity's detail screen from the ArrearageDetailModel carried by a
 * message with what 1, and ignores other messages. It stores the model in
 * activity.arrearageDetail, builds datePickerDialog, and writes dates, room, tenant, amount and
 * status into the labels. It also gives activity.financeDetail a one-item fee list and a pay time.
 * It reads activity.arrearageItem, which must already be set when the message arrives.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.ArrearageDetailModel;
import com.telvono.model.FeeModel;
import com.telvono.util.CommonUtils;
import com.telvono.util.DateViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ArrearageDetailHandler extends Handler {
	final FinanceArrearageDetailActivity activity;

	ArrearageDetailHandler(FinanceArrearageDetailActivity financeArrearageDetailActivity) {
		activity = financeArrearageDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String endTimeStr = null;
		long endTime = 0L;
		switch (msg.what) {
		case 1:
			activity.arrearageDetail = (ArrearageDetailModel) msg.obj;

			// 创建时间
			String startTimeStr = activity.arrearageDetail.getCreate_time();
			if (CommonUtils.isDigits(startTimeStr)) {// 是有效的数字时才显示
				// Times arrive as seconds, and multiplying by 1000 gives the milliseconds Date
				// needs, so "1500000000" becomes 1500000000000. Non-digit or missing values leave
				// the label unchanged.
				long startTime = Long.valueOf(startTimeStr) * 1000L;
				activity.rentText
						.setText(activity.dateFormat.format(new Date(startTime)));
			}

			// 收费截止时间
			endTimeStr = activity.arrearageDetail.getSubscribe_pay_time();
			if (CommonUtils.isDigits(endTimeStr)) {
				endTime = Long.valueOf(endTimeStr) * 1000L;
				activity.deadlineText.setText(activity.dateFormat
						.format(new Date(endTime)));

				// The picker opens at the charge deadline when that value parses; otherwise the
				// overload without a time is used.
				activity.datePickerDialog = DateViewUtils
						.createDatePicker(activity, activity, endTime);
			} else {
				activity.datePickerDialog = DateViewUtils
						.createDatePicker(activity, activity);
			}

			String houseType = activity.arrearageItem.getHouse_type();
			String house_id = activity.arrearageItem.getHouse_id();
			String customNum = null;
			
			// House type "2" joins flat, floor, 楼, number and 号, so flat "A", floor "3" and number
			// "5" give "A3楼5号". Type "1" depends on the rental way, and any other type shows the
			// fixed text.
			if(houseType.equals("1")){
				if(activity.arrearageItem.getRental_way().equals("1")){
					customNum = activity.arrearageDetail.getH_name()
							+ activity.arrearageDetail.getR_custom_num() + "号";
				}else if(activity.arrearageItem.getRental_way().equals("2")){
					customNum = activity.arrearageDetail.getH_name();
				}
			}else if(houseType.equals("2")){
				customNum = activity.arrearageDetail.getFlat_name()
						+ activity.arrearageDetail.getFloor()
						+ "楼" + activity.arrearageDetail.getRf_custom_num() + "号";
			}else{
				customNum = "非房间流水";
			}
			activity.paidDateText.setText(customNum);
			
			// 租客信息
			String tenantId = activity.arrearageDetail.getTenant_id();
			if (tenantId == null || tenantId.isEmpty()) {
				activity.tenantArrow.setVisibility(View.GONE);
				activity.tenantText.setText("无");
				// 设置租客布局栏不可点击
				activity.tenantLayout.setClickable(false);
			} else {
				activity.tenantText.setText(activity.arrearageDetail.getTenant_name());
			}

			// 租客欠费信息
			String arrearageStr = activity.arrearageDetail.getReceivable();
			if (!(arrearageStr == null || arrearageStr.isEmpty())) {
				// 金额
				float arrearageAmount = Float.valueOf(arrearageStr);
				activity.tenantNameText.setText(activity.amountFormat
						.format(arrearageAmount));
			}

			// 收费状态
			String status = activity.arrearageDetail.getStatus();

			// Only status "2" takes this unpaid branch. Null, empty or any other value takes the
			// paid branch, which hides the confirm button.
			if (!(status == null || status.isEmpty()) && status.equals("2")) {
				// 更改支付最后期限
				activity.deadlineLayout.setOnClickListener(activity);
				// 设置支付时间页面不可见
				activity.paidLayout.setVisibility(View.GONE);

				// 设置状态内容
				activity.remarkText.setText("未收费");
				// 设置备注栏不可见
				activity.remarkLayout.setVisibility(View.GONE);
				// 设置收费人信息不可见
				activity.amountLayout.setVisibility(View.GONE);
				activity.confirmButton.setOnClickListener(activity);
			} else {
				// 设置租期截止不可修改
				activity.deadlineArrow.setVisibility(View.GONE);

				// 收费日期
				String paidTimeStr = activity.arrearageDetail.getPay_time();
				if (CommonUtils.isDigits(paidTimeStr)) {
					long paidTime = Long.valueOf(paidTimeStr) * 1000L;
					activity.paidAmountText.setText(activity.dateFormat
							.format(new Date(paidTime)));
				}

				// 设置状态内容
				activity.remarkText.setText("已收费");
				// 收费人姓名
				activity.amountText.setText(activity.arrearageDetail.getUser_name());

				// 隐藏确认按钮
				activity.confirmButton.setVisibility(View.GONE);
			}

			// 构造费用列表
			List<FeeModel> feeList = new ArrayList<FeeModel>();
			// The model is added to the list before its money and name are set. The list holds the
			// same object, so those later setters still reach financeDetail.
			FeeModel feeModel = new FeeModel();
			feeList.add(feeModel);

			activity.financeDetail.setFee_list(feeList);
			feeModel.setMoney(activity.arrearageDetail.getReceivable());
			feeModel.setName("欠费");

			// 根据类型名称准确查找到类型标识
			for (String k : TelvonoApplication.getConfigMap()
					.keySet()) {
				String v = TelvonoApplication.getConfigMap().get(k);

				if (v.equals("欠费")) {
					// 设置标识
					feeModel.setFee_type_id(k);
					break;
				}
			}
			// This keeps the raw seconds string, not the millisecond value shown on screen.
			activity.financeDetail.setPay_time(activity.arrearageDetail
					.getSubscribe_pay_time());

			// rentLayout is made visible only after every field above has been filled.
			activity.rentLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
