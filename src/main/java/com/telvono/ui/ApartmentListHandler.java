/*
 * Turns a flat search reply posted to the activity's handler into rows for its search list. A
 * message with what 2 carries a list of ApartmentListModel. Only the first entry is read, and each
 * room on each of its floors becomes one map holding the floor label, room number, focus id,
 * status label, raw status code and the flat's name and id. The rows replace whatever
 * searchRoomItems held, and the search adapter is refreshed once at the end. Any other what value
 * is ignored.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.ApartmentListModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apartment list handler.
 * 
 */
class ApartmentListHandler extends Handler {
    final MeterChooseApartmentActivity activity;

    ApartmentListHandler(final MeterChooseApartmentActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 2:
            // Rows are cleared before the null check, so a null or empty result leaves the list
            // empty; the adapter is refreshed either way.
            this.activity.searchRoomItems.clear();
            // The posted list is also kept on the activity in apartmentModels, replacing the
            // previous result.
            this.activity.apartmentModels = (List<ApartmentListModel>) msg.obj;
            if (this.activity.apartmentModels != null
                    && this.activity.apartmentModels.size() > 0) {
                // Only the first ApartmentListModel is used; any further entries in the list add
                // no rows.
                final List<FloorApartmentModel> floorModels = ((ApartmentListModel) this.activity.apartmentModels
                        .get(0)).getList();
                if (floorModels != null) {
                    for (final FloorApartmentModel floorModel : floorModels) {
                        for (final ItemApartmentModel model : floorModel
                                .getData()) {
                            // Each room overwrites the activity's three code fields, so after the
                            // loop they hold the values of the last room processed.
                            this.activity.isYdCode = Integer.valueOf(model
                                    .getIs_yd());
                            this.activity.isYytzCode = Integer.valueOf(model
                                    .getIs_yytz());
                            this.activity.statusCode = Integer.valueOf(model
                                    .getStatus());

                            // The raw status code and the display label are both derived from the
                            // same three codes, passed to CommonUtils in the order yytz, yd,
                            // status.
                            final String originStatus = CommonUtils
                                    .getStatusCode(this.activity.isYytzCode,
                                            this.activity.isYdCode,
                                            this.activity.statusCode);
                            final String status = CommonUtils.getStatusLabel(
                                    this.activity.isYytzCode,
                                    this.activity.isYdCode,
                                    this.activity.statusCode);

                            final Map<String, Object> maps = new HashMap<String, Object>();
                            // The floor is shown as its value followed by "楼", so floor 3 becomes
                            // "3楼".
                            maps.put("floor", floorModel.getFloor() + "楼");
                            maps.put("custom_number", model.getCustom_number());
                            maps.put("focus_id", model.getFocus_id());
                            maps.put("status", status);
                            maps.put("origin_status", originStatus);
                            // onItemClick returns the flat's name and id with the room, as for the
                            // rows of the main list.
                            maps.put("flat_name", this.activity.apartmentModels.get(0).getFlat_name());
                            maps.put("flat_id", this.activity.apartmentModels.get(0).getFlat_id());
                            this.activity.searchRoomItems.add(maps);
                        }
                    }
                }
            }
            // bind adapter
            this.activity.searchAdapter.refresh();
            break;

        default:
            break;
        }
    }
}
