/*
 * Turns the landlord data delivered in message 1 into the three filter lists of the reservation
 * list screen, then requests the contract list. Apartments and houses become the tree for tab 0,
 * tenants the list for tab 1, and the reserve-period JSON the list for tab 2. Each list starts
 * with a '-1' entry that ReserveFilterMenu reads as no filter. The tag_2 objects attached here are
 * what ReserveFilterMenu later inspects to set selectedHouse, selectedHouseType and keyword. The
 * final request runs whenever a bundle is present and uses the selections the activity already
 * holds.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.telvono.filter.TreeItem;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FilterOneModel;
import com.telvono.model.FilterTwoModel;
import com.telvono.model.FilterTypeModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.model.RoomListModel;
import com.telvono.model.TenantModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class LoadHandler extends Handler {

	final ReserveManageListActivity activity;
	
	LoadHandler(ReserveManageListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			if (bundle != null) {
				List<ApartmentListModel> apartModels = (List<ApartmentListModel>) bundle
						.getSerializable("apartment_list_models");
				List<HouseListModel> houseModels = (List<HouseListModel>) bundle
						.getSerializable("house_list_models");
				// Tab 0 is rebuilt only when both the apartment list and the house list arrive;
				// otherwise the previous floorFilters stay in place.
				if (apartModels != null && houseModels != null) {
					activity.floorFilters.clear();
					activity.floorFilters.add(new FilterOneModel("-1", "全部房间"));
					// Each apartment becomes one branch that holds the units from all its floors,
					// labelled by custom number, with the floor as the third argument and the unit
					// model as tag.
					for (ApartmentListModel apartModel : apartModels) {
						List<TreeItem> filter2Models = new ArrayList<TreeItem>();
						List<FloorApartmentModel> floorApartModels = apartModel
								.getList();
						for (FloorApartmentModel floorApartModel : floorApartModels) {
							List<ItemApartmentModel> data = floorApartModel
									.getData();
							for (ItemApartmentModel itemApartModel : data) {
								filter2Models.add(new FilterTypeModel("",
										itemApartModel.getCustom_number(),
										floorApartModel.getFloor()).setTag_2(itemApartModel));
							}
						}
						activity.floorFilters.add(new FilterTwoModel("",
								apartModel.getFlat_name(), filter2Models));
					}
					for (HouseListModel houseModel : houseModels) {
						List<TreeItem> filter2Models = new ArrayList<TreeItem>();
						List<HouseListItemModel> houseListModels = houseModel
								.getList();
						for (HouseListItemModel houseListModel : houseListModels) {
							String house_id = houseListModel.getRental_way();
							// A rental_way of '2' adds the whole house as one leaf tagged with its
							// HouseListItemModel, and '1' adds one leaf per room tagged with its
							// RoomListModel. Any other value leaves the house out of the branch.
							if (house_id.equals("2")) {
								filter2Models.add(new FilterTypeModel("",
										houseListModel.getHouse_name(),
										houseListModel.getHouse_name()).setTag_2(houseListModel));
							} else if (house_id.equals("1")) {
								List<RoomListModel> roomListModels = houseListModel
										.getList();
								for (RoomListModel roomListModel : roomListModels) {
									filter2Models.add(new FilterTypeModel("",
											roomListModel.getRoom_number(),
											houseListModel.getHouse_name()).setTag_2(roomListModel));
								}
							}
						}
						activity.floorFilters.add(new FilterTwoModel("",
								houseModel.getCommunity_name(), filter2Models));
					}
					activity.filterMenu.setData0(activity.floorFilters);
					activity.filterMenu.resetTab(0);
				}
				List<TenantModel> tenantModels = (List<TenantModel>) bundle
						.getSerializable("tenant_models");
				// The tenant list is cleared and reseeded even when no tenants arrive, but the
				// menu is given the new list only when tenantModels is non-null.
				activity.houseFilters.clear();
				activity.houseFilters.add(new FilterOneModel("-1", "全部租客"));
				if (tenantModels != null) {
					for (TenantModel tenantModel : tenantModels) {
						activity.houseFilters.add(new FilterOneModel("", tenantModel.getName()).setTag_2(tenantModel));
					}
					activity.filterMenu.setData1(activity.houseFilters);
					activity.filterMenu.resetTab(1);
				}

				JSONObject reserveDateJson = (JSONObject) bundle
						.getSerializable("reserve_time_json");
				if (reserveDateJson != null) {
					activity.statusFilters.clear();
					activity.statusFilters.add(new FilterOneModel("-1", "预定周期"));
					// Period entries follow the key order returned by toSortedList, and each key
					// becomes the entry id that tab 2 later copies into selectedFloor.
					List<String> keys = CommonUtils.toSortedList(reserveDateJson
							.keySet());
					for (String key : keys) {
						String value = reserveDateJson.getString(key);
						activity.statusFilters
								.add(new FilterOneModel(key, value));
					}
					activity.filterMenu.setData2(activity.statusFilters);
					activity.filterMenu.resetTab(2);
				}
				
				// The eighth argument is null here, as in every contract request on this screen.
				RequestHelper.startContractSave(activity.refreshHandler, activity.pageNumber, activity.pageSize, activity.keyword, activity.selectedHouse, activity.selectedHouseType, activity.selectedFloor, null, activity.selectedTenant);
			}

			break;
		}
	}

}
