/*
 * Dropdown filter bar for the reservation list with three tabs, whose titles match the '-1'
 * entries that LoadHandler puts first in each list. Picking an item broadcasts a 'progress'
 * intent, updates the activity's selection fields for that tab, resets pageNumber to 1 and
 * reissues the contract request with all current selections, so the filters of the three tabs
 * combine.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telvono.filter.TreeItem;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.model.RoomListModel;
import com.telvono.model.TenantModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.DropdownTabBar;

import java.util.ArrayList;
import java.util.List;

class ReserveFilterMenu extends DropdownTabBar {

	final ReserveManageListActivity activity;
	
	ReserveFilterMenu(ReserveManageListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int tabPosition, AdapterView<?> parent,
			View view, int position) {
		activity.sendBroadcast(new Intent("progress"));
		switch (tabPosition) {
		case 0:
			Adapter adapter = parent.getAdapter();
			// The items are the TreeItem objects built by LoadHandler, and the class of the tag
			// tells which kind of place was chosen.
			Object object = adapter.getItem(position);
			TreeItem filterModel = (TreeItem) object;
			// The "-1" entry clears selectedHouse, selectedHouseType and keyword.
			if (filterModel.getId().equals("-1")) {
				activity.selectedHouse = null;
				activity.selectedHouseType = null;
				activity.keyword = null;
			} else {
				Object tag = filterModel.getTag();
				// An apartment unit sets selectedHouse to '2', no house type, and its focus id as
				// keyword. A room sets '1', type '1' and its room id. A whole house sets '1', type
				// '2' and its house id. A tag of any other class leaves the previous selections
				// unchanged.
				if (tag instanceof ItemApartmentModel) {
					ItemApartmentModel model = (ItemApartmentModel) tag;
					activity.selectedHouse = "2";
					activity.selectedHouseType = null;
					activity.keyword = model.getFocus_id();
				} else if (tag instanceof RoomListModel) {
					RoomListModel model = (RoomListModel) tag;
					activity.selectedHouse = "1";
					activity.selectedHouseType = "1";
					activity.keyword = model.getRoom_id();
				} else if (tag instanceof HouseListItemModel) {
					HouseListItemModel model = (HouseListItemModel) tag;
					activity.selectedHouse = "1";
					activity.selectedHouseType = "2";
					activity.keyword = model.getHouse_id();
				}
			}
			// Each change restarts paging at 1, so results do not continue from a page of the old
			// filter.
			activity.pageNumber = 1;
			RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
			break;
		case 1:
			Adapter adapter1 = parent.getAdapter();
			Object object1 = adapter1.getItem(position);
			TreeItem filterModel1 = (TreeItem) object1;
			if (filterModel1.getId().equals("-1")) {
				activity.selectedTenant = null;
			} else {
				// Every entry other than '-1' is cast to the TenantModel tag that LoadHandler
				// attaches.
				TenantModel tag = (TenantModel) filterModel1.getTag();
				activity.selectedTenant = tag.getTenant_id();
			}
			activity.pageNumber = 1;
			RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
			break;
		case 2:
			Object object2 = parent.getAdapter().getItem(position);
			TreeItem model2 = (TreeItem) object2;
			// Tab 2's ids are the reserve-period keys from LoadHandler, stored in selectedFloor;
			// '-1' becomes null, so no period is sent.
			activity.selectedFloor = model2.getId();
			if (activity.selectedFloor.equals("-1")) {
				activity.selectedFloor = null;
			}
			activity.pageNumber = 1;
			RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
			break;
		}
	}

	@Override
	public List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		titles.add("全部房间");
		titles.add("全部租客");
		titles.add("预定周期");
		return titles;
	}

}
