/*
 * Receives messages for MainApartmentFragment and writes the results into that fragment's fields.
 * A message with what 1 carries the room list: when the list is empty it hides the bottom bar and
 * filter row, binds a new ApartmentAdapter over roomItems, shows flat 0 with no floor or status
 * narrowing, reapplies statusFilter and dismisses the shared ProgressReceiver dialog. A message
 * with what 2 carries search results and rebuilds searchItems as one map per room for
 * searchAdapter.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.adapter.ApartmentAdapter;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ApartmentDataHandler extends Handler {
	final MainApartmentFragment fragment;

	ApartmentDataHandler(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The list is stored before the activity check, so it is kept even when no activity is
			// attached and the UI steps are skipped.
			fragment.apartmentList = (List<ApartmentListModel>) msg.obj;
			if (fragment.activity != null) {
				if (fragment.apartmentList == null || fragment.apartmentList.size() == 0) {
					fragment.bottomBar.setVisibility(View.GONE);
					fragment.filterContainer.setVisibility(View.GONE);
				}
				// A new adapter is created on every what-1 message and replaces any earlier one on
				// the list view.
				fragment.roomAdapter = new ApartmentAdapter(fragment.activity, fragment.roomItems,
								fragment.apartmentListView);
				fragment.apartmentListView.setAdapter(fragment.roomAdapter);
				// 预设选中第一项
				MainApartmentFragment.accessShowFlatRooms(fragment, 0, -1, -1);
				// Called after accessShowFlatRooms, so the stored statusFilter works on the state
				// that call leaves behind.
				MainApartmentFragment.accessFilterByStatus(fragment, fragment.statusFilter);

				if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()){
					ProgressReceiver.progressDialog.dismiss();
					// The static reference is cleared after dismissing, so the next check finds no
					// dialog.
					ProgressReceiver.progressDialog = null;
				}

				System.out.println("chooseData2(homeStatus);");
			}
			break;
		case 2:
			// searchItems is cleared before the null check, so a null result leaves the list empty
			// without refreshing the adapter.
			fragment.searchItems.clear();
			fragment.allApartments = (List<ApartmentListModel>) msg.obj;
			if (fragment.allApartments != null) {
				if(fragment.allApartments.size() > 0){
					// Only the first ApartmentListModel is read; rooms in any later entries are
					// not added.
					List<FloorApartmentModel> flLst = ((ApartmentListModel) fragment.allApartments.get(0)).getList();
					if(flLst != null){
						for (FloorApartmentModel model:flLst) {
							for(ItemApartmentModel imodel:model.getData()){
								// Each room overwrites the fragment's reserveFlag, yytzFlag and
								// status fields, so after the loop they hold the last room's
								// values; Integer.valueOf throws NumberFormatException if a field
								// is not a decimal integer.
								fragment.reserveFlag = Integer.valueOf( imodel.getIs_yd());
								fragment.yytzFlag = Integer.valueOf(imodel.getIs_yytz());
								fragment.status = Integer.valueOf( imodel.getStatus());
								String originStatus = CommonUtils.getStatusCode( fragment.yytzFlag, fragment.reserveFlag, fragment.status);
								String fStatus = CommonUtils.getStatusLabel( fragment.yytzFlag, fragment.reserveFlag,fragment.status);
								
								Map<String,Object> mitem = new HashMap<String, Object>();
								mitem.put("custom_number", imodel.getCustom_number());
								mitem.put("status", fStatus);
								// For floor 3 the label becomes "3楼 ", with a trailing space.
								mitem.put("floor",model.getFloor()+"楼 ");
								mitem.put("origin_status", originStatus);
								// Every row gets the fragment's current flatName, not a name taken
								// from the room.
								mitem.put("flat_name",fragment.flatName);// 所属公寓
								mitem.put("focus_id", imodel.getFocus_id());
								fragment.searchItems.add(mitem);
							}
						}
						fragment.searchAdapter.refresh();
					}
				}else {
					fragment.searchItems.clear();
					fragment.searchAdapter.refresh();
				}
			}
			break;
		default:
			break;
		}
	}
}
