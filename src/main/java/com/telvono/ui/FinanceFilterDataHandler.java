/*
 * Builds the three filter tabs of FinanceListActivity's slideView from the Bundle in the message
 * (msg.what 1). It applies any initial type and time filters passed in the activity's intent, then
 * requests list data into loadHandler. Tab 0 holds apartments and houses, tab 1 the finance types,
 * and tab 2 years with their months. Each tab's list begins with a "-1" entry meaning no filter.
 * The activity's feeItems, sourceFeeItems and pendingFeeItems lists are cleared and refilled here,
 * and each tab is reset after its data is set.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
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
import com.telvono.request.RequestHelper;
import com.telvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class FinanceFilterDataHandler extends Handler {
	final FinanceListActivity activity;
	FinanceFilterDataHandler(FinanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					List<ApartmentListModel> apartmentListModels = 
							(List<ApartmentListModel>) bundle.getSerializable("apartment_list_models");
					List<HouseListModel> houseListModels = 
							(List<HouseListModel>) bundle.getSerializable("house_list_models");
					
					// Tab 0 is rebuilt only when both room lists are present; otherwise its
					// previous data stays.
					if (apartmentListModels != null && houseListModels != null) {
						activity.feeItems.clear();
						activity.feeItems.add(new FilterOneModel("-1", "全部房间"));
						
						for (ApartmentListModel alm : apartmentListModels) {
							List<TreeItem> items = new ArrayList<TreeItem>();
							// Each apartment becomes one group whose rooms are labelled by custom
							// number, grouped by floor and tagged with their ItemApartmentModel.
							for (FloorApartmentModel fam : alm.getList()) {
								for (ItemApartmentModel iam :fam.getData()) {
									items.add(new FilterTypeModel("", 
											iam.getCustom_number(), fam.getFloor())
											.withTag(iam));
								}
							}
							
							activity.feeItems.add(new FilterTwoModel("", 
									alm.getFlat_name(), items));
						}
						
						for (HouseListModel hlm : houseListModels) {
							List<TreeItem> items = new ArrayList<TreeItem>();
							// Houses are grouped by community, with each room labelled by room
							// number under its house name and tagged with its RoomListModel.
							for (HouseListItemModel hlim : hlm.getList()) {
								for (RoomListModel rlm : hlim.getList()) {
									items.add(new FilterTypeModel("", 
											rlm.getRoom_number(), hlim.getHouse_name())
											.withTag(rlm));
								}
							}
							
							activity.feeItems.add(new FilterTwoModel("", 
									hlm.getCommunity_name(), items));
						}
						activity.slideView.setData0(activity.feeItems);
						activity.slideView.resetTab(0);
					}
					
					JSONObject financeTypeJson = (JSONObject) bundle.getSerializable("finance_type_json");
					activity.sourceFeeItems.clear();
					activity.sourceFeeItems.add(new FilterOneModel("-1", "分类"));
					
					// Type keys are added in the order CommonUtils.toSortedList returns them, each
					// labelled with its name from the JSON object.
					for (String compare : CommonUtils.toSortedList(financeTypeJson.keySet())) {
						activity.sourceFeeItems.add(new FilterOneModel(compare, financeTypeJson.getString(compare)));
					}
					activity.slideView.setData1(activity.sourceFeeItems);
					activity.slideView.resetTab(1);
					
					JSONArray dateJsonArray = (JSONArray) bundle.getSerializable("finance_date_array");
					activity.pendingFeeItems.clear();
					activity.pendingFeeItems.add(new FilterOneModel("-1", "时间周期"));
					
					for (int i = 0;i < dateJsonArray.size(); i++) {
						JSONObject o = dateJsonArray.getJSONObject(i);
						JSONArray months = o.getJSONArray("month_list");
						List<TreeItem> items = new ArrayList<TreeItem>();
						String year = o.getString("year");
						// Each year group offers the whole year first and then one "year-month"
						// entry per month, so year Y with months M1 and M2 yields Y, Y-M1 and
						// Y-M2.
						items.add(new FilterOneModel(year, year));
						for (int j = 0;j < months.size();j++) {
							String month = months.getString(j);
							items.add(new FilterOneModel(year + "-" + month, 
									year + "-" + month));
						}
						
						activity.pendingFeeItems.add(new FilterTwoModel("", 
								year, items));
					}
					activity.slideView.setData2(activity.pendingFeeItems);
					activity.slideView.resetTab(2);
					
					activity.houseFilter = activity.getIntent()
							.getStringExtra("finance_type");
					activity.statusFilter = activity.getIntent()
							.getStringExtra("finance_time");
					
					// The intent's type key is kept only if it maps to a non-empty type name in
					// the JSON, and tab 1 then shows that name; otherwise the filter is cleared to
					// null.
					if (activity.houseFilter != null && !activity.houseFilter
							.isEmpty()) {
						String filterSource = financeTypeJson.getString(activity.houseFilter);
						if (filterSource != null && !filterSource.isEmpty()) {
							activity.slideView.setTabText(1, filterSource);
						} else {
							activity.houseFilter = null;
						}
					} else {
						activity.houseFilter = null;
					}
					
					if (activity.statusFilter != null && !activity.statusFilter
							.isEmpty()) {
						activity.slideView.setTabText(2, activity.statusFilter);
					} else {
						activity.statusFilter = null;
					}
				}
				
				// Runs even when the message carried no Bundle, using whatever filter and page
				// fields the activity already holds.
				RequestHelper.startContractDetail(
						activity.loadHandler, 
						activity.pageSize,
						activity.pageIndex, 
						activity.endDate,
						activity.roomFilter, 
						activity.startDate,
						null, 
						activity.statusFilter, 
						activity.houseFilter);
				break;
		}
	}
}
