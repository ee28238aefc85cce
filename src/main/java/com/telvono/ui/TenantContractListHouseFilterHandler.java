/*
 * Adds one filter group per community to the first tab's pending items, then requests the contract
 * list with the current filters.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.filter.TreeItem;
import com.telvono.model.FilterTwoModel;
import com.telvono.model.FilterTypeModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.RoomListModel;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

//获取房源列表的接收器
class TenantContractListHouseFilterHandler extends Handler {
	TenantContractListActivity activity;

	TenantContractListHouseFilterHandler(
			TenantContractListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<HouseListModel> r = (List<HouseListModel>) msg.obj;
			for (HouseListModel m : r) {
				List<TreeItem> h = new ArrayList<TreeItem>();
				for (HouseListItemModel item : m.getList()) {
					// Rental way "2" adds the house itself, tagged with its model. Rental way "1"
					// adds each of the house's rooms, tagged with the room model and labelled with
					// the house name. Other values add nothing.
					if (item.getRental_way().equals("2")) {
						h.add(new FilterTypeModel("", item.getCustom_number(),
								item.getHouse_name()).withTag(item));
					} else if (item.getRental_way().equals("1")) {
						for (RoomListModel q : item.getList()) {
							h.add(new FilterTypeModel("", q.getRoom_number(),
									item.getHouse_name()).withTag(q));
						}
					}
				}
				// Unlike the apartment handler, this handler does not clear pendingItems, so its
				// groups follow whatever is already in the list.
				activity.pendingItems.add(new FilterTwoModel("", m
						.getCommunity_name(), h));
			}
			RequestHelper.startTenantSave(activity.pageHandler,
					activity.keyword, activity.searchKeyword, null,
					activity.pageIndex, activity.pageSize, activity.houseId,
					activity.status, activity.tenantName);
			break;
		}
	}
}
