/*
 * Fills the second and third filter tabs from the system configuration that arrives with what ==
 * 4.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FilterOneModel;
import com.telvono.model.SysCfgModel;
import com.telvono.util.CommonUtils;

// 获取搜索配置的接收器
class TenantContractListFilterConfigHandler extends Handler {
	TenantContractListActivity activity;

	TenantContractListFilterConfigHandler(
			TenantContractListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			SysCfgModel model = (SysCfgModel) msg.obj;

			// 到期时间
			JSONObject overdueDates = model.getHouse_select_end_time();
			// Each list is rebuilt from a "-1" placeholder, which the filter listener turns into a
			// null filter. One entry per config key follows, in the order toSortedList returns,
			// with the key as the id and its value as the label.
			activity.overdueItems.clear();
			activity.overdueItems.add(new FilterOneModel("-1", "到期时间"));
			for (String i : CommonUtils.toSortedList(overdueDates.keySet())) {
				activity.overdueItems.add(new FilterOneModel(i, overdueDates
						.getString(i)));
			}
			activity.filterView.setData1(activity.overdueItems);
			activity.filterView.resetTab(1);

			// 收租时间
			JSONObject doneDates = model.getHouse_select_nex_pay_time();
			activity.doneItems.clear();
			activity.doneItems.add(new FilterOneModel("-1", "收租时间"));
			for (String i : CommonUtils.toSortedList(doneDates.keySet())) {
				activity.doneItems.add(new FilterOneModel(i, doneDates
						.getString(i)));
			}
			// Each tab is reset right after its data is set.
			activity.filterView.setData2(activity.doneItems);
			activity.filterView.resetTab(2);
			break;
		}
	}

}
