/*
 * Turns a selection in one of the three dropdown tabs into filter fields on the contract list
 * activity, then reloads page one. Tab 0 sets houseId, status or tenantName from the selected tree
 * item's tag, tab 1 sets keyword, and tab 2 sets searchKeyword. Values chosen on the other tabs
 * are kept, so the filters combine in each request. A "progress" broadcast goes out first, and the
 * list load handler dismisses the shared progress dialog once the page arrives.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telvono.filter.TreeItem;
import com.telvono.model.FilterOneModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.model.RoomListModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.DropdownTabBar;

import java.util.ArrayList;
import java.util.List;

// Tab切换监听器
class TenantContractListFilterListener extends DropdownTabBar {
	TenantContractListActivity activity;

	TenantContractListFilterListener(
			TenantContractListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int tabIndex, AdapterView<?> parent, View view,
			int position) {
		// 发送进度广播
		Intent intent = new Intent("progress");
		activity.sendBroadcast(intent);
		// 切换不同的Tab
		switch (tabIndex) {
		case 0:
			// 全部房间
			TreeItem tt = (TreeItem) ((Adapter) parent.getAdapter())
					.getItem(position);
			if (tt.getId().equals("-1")) {
				activity.houseId = null;
				activity.status = null;
				activity.tenantName = null;
			} else {
				Object t = tt.getTag();
				if (t instanceof ItemApartmentModel) {
					activity.houseId = ((ItemApartmentModel) t).getFocus_id();
					activity.status = null;
					activity.tenantName = null;
				} else if (t instanceof HouseListItemModel) {
					activity.houseId = null;
					activity.status = null;
					activity.tenantName = ((HouseListItemModel) t).getHouse_id();
				} else if (t instanceof RoomListModel) {
					activity.houseId = null;
					activity.status = ((RoomListModel) t).getRoom_id();
					activity.tenantName = null;
				}
			}
			// 重置页码
			activity.pageIndex = 1;
			RequestHelper.startTenantSave(activity.pageHandler, activity.keyword,
					activity.searchKeyword, null, activity.pageIndex, activity.pageSize,
					activity.houseId, activity.status, activity.tenantName);
			break;
		case 1:
			// 到期时间
			activity.keyword = ((FilterOneModel) (((Adapter) parent
					.getAdapter()).getItem(position))).getId();
			// The "-1" placeholder means no expiry-date filter and is sent as null.
			if (activity.keyword.equals("-1")) {
				activity.keyword = null;
			}
			activity.pageIndex = 1;
			RequestHelper.startTenantSave(activity.pageHandler, activity.keyword,
					activity.searchKeyword, null, activity.pageIndex, activity.pageSize,
					activity.houseId, activity.status, activity.tenantName);
			break;
		case 2:
			// 收租时间
			activity.searchKeyword = ((FilterOneModel) (((Adapter) parent
					.getAdapter()).getItem(position))).getId();
			// Likewise, "-1" here means no rent-collection filter.
			if (activity.searchKeyword.equals("-1")) {
				activity.searchKeyword = null;
			}
			activity.pageIndex = 1;
			RequestHelper.startTenantSave(activity.pageHandler, activity.keyword,
					activity.searchKeyword, null, activity.pageIndex, activity.pageSize,
					activity.houseId, activity.status, activity.tenantName);
			break;
		}
	}

	@Override
	public List<String> getTitles() {
		// The order must match tabIndex in onItemSelected: 0 is rooms, 1 is expiry date and 2 is
		// rent collection date.
		List<String> the_titles = new ArrayList<String>();
		the_titles.add("全部房间");
		the_titles.add("到期时间");
		the_titles.add("收租时间");
		return the_titles;
	}
}
