/*
 * Reacts to picks on tabs 0 to 2 of a DropdownTabBar and rebuilds the fragment's roomItems from
 * them. Tab 0 picks a flat and clears the floor and status filters; tab 1 picks a floor, or drops
 * the floor choice when the entry's id is "-1"; tab 2 adds the rooms stored on the chosen status
 * entry. Tabs 0 and 1 redraw through accessShowFlatRooms, while tab 2 fills roomItems directly and
 * refreshes roomAdapter.
 */
package com.telvono.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telvono.model.FilterOneModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.widget.DropdownTabBar;

import java.util.List;

class ApartmentFilterListener extends DropdownTabBar {
	final MainApartmentFragment fragment;
	ApartmentFilterListener(MainApartmentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int whichTab, AdapterView<?> adapterView, View view,
			int position) {
		switch (whichTab) {
		case 0: // 公寓选择
			// 公寓筛选条件清空
			fragment.flatFilters.clear();
			fragment.floorFilters.clear();
			fragment.statusFilters.clear();
			fragment.roomItems.clear();

			// The flat index is kept so that later floor picks on tab 1 reuse it.
			fragment.flatIndex = position;
			MainApartmentFragment.accessShowFlatRooms(fragment, fragment.flatIndex, -1, -1);
			// Refreshes the floor and status tabs, whose filter lists were just cleared.
			refreshTabText(1);
			refreshTabText(2);
			break;
		case 1: // 楼层选择
			// 手动操作则清空状态选择
			if(((FilterOneModel)((Adapter) adapterView.getAdapter()).getItem(position)).getId().equals("-1")){
				fragment.flatFilters.clear();
				fragment.floorFilters.clear();
				// A floorIndex of -1 is the same value that ApartmentDataHandler passes on the
				// first load.
				fragment.floorIndex = -1;
			}else {
				fragment.floorIndex = position;
			}
			fragment.statusFilters.clear();
			fragment.roomItems.clear();
			MainApartmentFragment.accessShowFlatRooms(fragment, fragment.flatIndex, fragment.floorIndex, -1);
			refreshTabText(2);
			break;
		case 2: // 状态选择
			fragment.roomItems.clear();
			fragment.pendingIndex = position;
			FilterOneModel filterOne = (FilterOneModel) ((Adapter) adapterView.getAdapter()).getItem(position);
			// getTag and getTag2 are cast without checks; the entry must carry a List of
			// ItemApartmentModel and its FloorApartmentModel, or a ClassCastException follows.
			List<ItemApartmentModel> selectedItems = (List<ItemApartmentModel>) filterOne.getTag();
			FloorApartmentModel flModel = (FloorApartmentModel) filterOne.getTag2();

			for (ItemApartmentModel itemModel : selectedItems) {
				MainApartmentFragment.accessAddRoomItem(fragment, flModel, itemModel);
			}
			fragment.roomAdapter.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public List<String> getTitles() {
		return fragment.filterTitles;
	}
}
