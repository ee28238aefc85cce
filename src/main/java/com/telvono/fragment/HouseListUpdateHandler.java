/*
 * Merges an updated community into the fragment's house list and reapplies the current filters.
 * The first entry of the response replaces the existing entry with the same community id; if none
 * matches, the whole response is appended. In both cases the rooms are refreshed, the dependent
 * filter item lists are cleared and filterRooms runs with the saved community and rent-way
 * indexes.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.HouseListModel;

import java.util.List;

class HouseListUpdateHandler extends Handler {
	final MainHouseFragment fragment;

	HouseListUpdateHandler(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	/*
	 * 处理某栋房产修改后房产列表
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			List<HouseListModel> list = (List<HouseListModel>) msg.obj;
			String community_id = list.get(0).getCommunity_id();
			// 遍历房产列表
			for (HouseListModel house : fragment.houseList) {
				// 如果新获取的房产有相同id的
				if (house.getCommunity_id().equals(community_id)) {
					// 移除旧房产列表中的数据
					fragment.houseList.remove(house);
					// 将新的房产信息插入到列表中
					if (fragment.communityIndex != -1) {
						// With communityIndex 3 the new entry goes to position 2; with -1 it is
						// appended at the end.
						fragment.houseList.add(fragment.communityIndex - 1, list.get(0));
					} else {
						fragment.houseList.add(list.get(0));
					}
					fragment.refreshAllRooms();
					if (fragment.communityIndex != -1 && fragment.rentWayIndex == -1) {
						fragment.rentWayItems.clear();
						fragment.statusItems.clear();
					} else {
						fragment.statusItems.clear();
					}
					fragment.filterRooms(fragment.communityIndex, fragment.rentWayIndex, -1);
					// Returning right after the remove and add keeps the for-each from advancing
					// over the changed list.
					return;
				}
			}
			fragment.houseList.addAll(list);
			fragment.refreshAllRooms();
			if (fragment.communityIndex != -1 && fragment.rentWayIndex == -1) {
				fragment.rentWayItems.clear();
				fragment.statusItems.clear();
			} else {
				fragment.statusItems.clear();
			}
			fragment.filterRooms(fragment.communityIndex, fragment.rentWayIndex, -1);
			break;
		default:
			break;
		}
	}
}
