/*
 * Listens for the "action_house_item" broadcast and applies the HouseRefreshStatusModel it carries
 * to the room row at the fragment's selectedPosition, then rebuilds the fragment's room list and
 * status tab. It relies on selectedPosition still pointing at the roomAdapter row the user last
 * clicked or long-clicked.
 */
package com.telvono.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.util.CommonUtils;

import java.util.Map;

/**
 * 广播接收器 - 接收房间刷新广播，刷新房间状态
 */
public class MainApartmentFragment$RefreshItem extends BroadcastReceiver {
    final MainApartmentFragment fragment;

    public MainApartmentFragment$RefreshItem(MainApartmentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_house_item")) {
            Map<String, Object> item = (Map) fragment.roomAdapter.getItem(fragment.selectedPosition);
            ItemApartmentModel apartmentModel = (ItemApartmentModel) item.get("item_apartment_model");
            HouseRefreshStatusModel statusModel = (HouseRefreshStatusModel) intent.getSerializableExtra("key_house_item_model");
            String yd = statusModel.getIs_yd();
            String zt = statusModel.getStatus();
            String yytz = statusModel.getIs_yytz();
            // Null or empty values keep the current field, so a broadcast may update only some of
            // the three flags.
            if (yd != null && !yd.isEmpty()) {
                apartmentModel.setIs_yd(yd);
            }
            if (zt != null && !zt.isEmpty()) {
                apartmentModel.setStatus(zt);
            }
            if (yytz != null && !yytz.isEmpty()) {
                apartmentModel.setIs_yytz(yytz);
            }
            // All three fields are parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException; the new code goes under "origin_status" so the next long
            // click picks its menu from it.
            String statusStr = CommonUtils.getStatusLabel(Integer.valueOf(apartmentModel.getIs_yytz()).intValue(), Integer.valueOf(apartmentModel.getIs_yd()).intValue(), Integer.valueOf(apartmentModel.getStatus()).intValue());
            item.put("origin_status", CommonUtils.getStatusCode(Integer.valueOf(apartmentModel.getIs_yytz()).intValue(), Integer.valueOf(apartmentModel.getIs_yd()).intValue(), Integer.valueOf(apartmentModel.getStatus()).intValue()));
            fragment.roomAdapter.updateItemStatus(fragment.selectedPosition, statusStr);

            // With floorIndex -1, showFlatRooms appends every flat and floor entry again, so at
            // index 0 both lists are cleared first and the index is set to -1 to take that path.
            if (fragment.floorIndex == 0) {
                fragment.flatFilters.clear();
                fragment.floorFilters.clear();
                fragment.floorIndex = -1;
            }
            // showFlatRooms appends to both lists, so they are emptied first to avoid duplicate
            // rows and status groups.
            fragment.statusFilters.clear();
            fragment.roomItems.clear();
            MainApartmentFragment.accessShowFlatRooms(fragment, fragment.flatIndex, fragment.floorIndex, -1);
            fragment.filterPanel.refreshTabText(2);
        }
    }
}
