/*
 * Rebuilds the first filter tab from a list of apartments, then starts the next request and resets
 * the tab.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.filter.TreeItem;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FilterOneModel;
import com.telvono.model.FilterTwoModel;
import com.telvono.model.FilterTypeModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

class TenantContractListApartmentFilterHandler extends Handler {

	TenantContractListActivity activity;

	TenantContractListApartmentFilterHandler(
			TenantContractListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<ApartmentListModel> models = (List<ApartmentListModel>) msg.obj;
			// pendingItems is cleared and restarted with an entry whose id "-1" the filter
			// listener treats as no room filter.
			activity.pendingItems.clear();
			activity.pendingItems.add(new FilterOneModel("-1", "全部房间"));
			// Each apartment becomes one group holding every unit on each of its floors. Each unit
			// is labelled with its unit number and floor and tagged with its unit model, which the
			// filter listener reads back on selection.
			for (ApartmentListModel model : models) {
				List<TreeItem> list3 = new ArrayList<TreeItem>();
				List<FloorApartmentModel> models1 = model.getList();
				for (FloorApartmentModel model2 : models1) {
					List<ItemApartmentModel> models3 = model2.getData();
					for (ItemApartmentModel model4 : models3) {
						list3.add(new FilterTypeModel("", model4
								.getCustom_number(), model2.getFloor()).withTag(model4));
					}
				}
				activity.pendingItems.add(new FilterTwoModel("", model
						.getFlat_name(), list3));
			}
			// The request starts before the tab is refreshed. House groups added by the house
			// filter handler go into this same list.
			RequestHelper.startCity(activity.searchHandler, "1");
			activity.filterView.setData0(activity.pendingItems);
			activity.filterView.resetTab(0);
			break;

		}
	}

}
