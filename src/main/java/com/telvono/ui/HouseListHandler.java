/*
 * Builds the house search list's rows from a room search reply posted with what 2. The reply is a
 * list of HouseListModel; each holds houses, and each house holds rooms. Every room becomes one
 * map with house id, room id, a status label and the raw status code. The row layout depends on
 * the activity's currentRentMode. For "合租", the house title goes under "house" and the room
 * number, room type label and selected facilities go under "room_number". Otherwise "house" is
 * null and the house title fills "room_number". searchResults is cleared first, and the adapter is
 * refreshed once after all rows are added.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.RoomListModel;
import com.telvono.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * House list handler.
 * 
 */
class HouseListHandler extends Handler {
    final MeterChooseHouseActivity activity;

    HouseListHandler(final MeterChooseHouseActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 2:
            // The old rows are cleared before the loop, so each reply replaces the list rather
            // than adding to it.
            this.activity.searchResults.clear();
            final List<HouseListModel> houseRoomData = (List<HouseListModel>) msg.obj;
            // msg.obj must be a non-null list, as are each inner list, because they are iterated
            // directly.
            for (final HouseListModel houseListModel : houseRoomData) {
                final List<HouseListItemModel> houseListItemModels = houseListModel
                        .getList();
                for (final HouseListItemModel houseListItemModel : houseListItemModels) {
                    // These fields are overwritten for every house, so after the loop they hold
                    // the values of the last house in the reply.
                    this.activity.houseName = houseListItemModel.getHouse_name();
                    this.activity.cost = houseListItemModel.getCost();
                    this.activity.unit = houseListItemModel.getUnit();
                    this.activity.houseNumber = houseListItemModel.getNumber();
                    this.activity.rentalWay = houseListItemModel
                            .getRental_way();
                    // A rental way of "1" maps to "合租" and any other value maps to "整租"; rentalWay
                    // must not be null, since equals is called on it.
                    this.activity.rentWay = this.activity.rentalWay
                            .equals("1") ? "合租" : "整租";
                    final List<RoomListModel> roomListModels = houseListItemModel
                            .getList();
                    for (final RoomListModel roomListModel : roomListModels) {
                        // The room codes are stored on the activity per room, so they end up
                        // holding the last room's values.
                        this.activity.isYytz = Integer.valueOf(roomListModel
                                .getIs_yytz());
                        this.activity.isYd = Integer.valueOf(roomListModel
                                .getIs_yd());
                        this.activity.roomStatus = Integer
                                .valueOf(roomListModel.getStatus());
                        this.activity.roomType = roomListModel.getRoom_type();
                        this.activity.roomNumber = roomListModel
                                .getRoom_number();
                        // The status code and the label are derived from the same three codes, in
                        // the order yytz, yd, status.
                        final String originStatus = CommonUtils.getStatusCode(
                                this.activity.isYytz, this.activity.isYd,
                                this.activity.roomStatus);
                        final String status = CommonUtils.getStatusLabel(
                                this.activity.isYytz, this.activity.isYd,
                                this.activity.roomStatus);

                        // roomTypeLabel is set only for these three types. An unknown or null type
                        // gives an empty label.
                        this.activity.roomTypeLabel = "";
                        if (this.activity.roomType != null) {
                            if (this.activity.roomType.equals("main")) {
                                this.activity.roomTypeLabel = "主卧";
                            } else if (this.activity.roomType.equals("second")) {
                                this.activity.roomTypeLabel = "次卧";
                            } else if (this.activity.roomType.equals("guest")) {
                                this.activity.roomTypeLabel = "客卧";
                            }
                        }

                        // Each facility code is looked up in the app's house public facility map,
                        // and only "阳台", "卫生间" and "飘窗" are kept, each followed by a space; codes
                        // for 阳台 and 卫生间 give "阳台 卫生间 ". Every code must be present in the map,
                        // because the looked-up name is dereferenced.
                        final List<String> rom_configure = roomListModel
                                .getRoom_configure();
                        String configure = "";
                        if (rom_configure != null) {
                            for (final String code : rom_configure) {
                                final String szconfigure = (String) TelvonoApplication
                                        .getSysConfig()
                                        .getHouse_public_facilities().get(code);
                                if (szconfigure.equals("阳台")
                                        || szconfigure.equals("卫生间")
                                        || szconfigure.equals("飘窗")) {
                                    configure += szconfigure + " ";
                                }
                            }
                        }

                        // The title is built from both the outer and the inner model and is
                        // written back into the room model's community name, so the room model
                        // also carries the display title.
                        this.activity.communityTitle = this.activity
                                .buildHouseName(houseListModel,
                                        houseListItemModel);
                        roomListModel
                                .setCommunity_name(this.activity.communityTitle);
                        // The mode comes from the filter tabs; an empty mode or "整租" takes the
                        // else branch.
                        if ("合租".equals(this.activity.currentRentMode)) {
                            final Map<String, Object> maps = new HashMap<String, Object>();
                            maps.put("house", this.activity.communityTitle);
                            maps.put("house_id",
                                    houseListItemModel.getHouse_id());
                            // Parts are joined with single spaces. Room number "101" of type
                            // "main" with facilities "阳台 " gives "101 主卧 阳台 ", and an unknown type
                            // leaves an empty gap between the spaces.
                            maps.put("room_number", roomListModel
                                    .getRoom_number()
                                    + " "
                                    + this.activity.roomTypeLabel
                                    + " "
                                    + configure);
                            maps.put("room_id", roomListModel.getRoom_id());
                            maps.put("status", status);
                            maps.put("origin_status", originStatus);
                            this.activity.searchResults.add(maps);
                        } else {
                            final Map<String, Object> maps = new HashMap<String, Object>();
                            // In whole-house mode the house key is null and the built title is
                            // shown in the room_number slot instead.
                            maps.put("house", null);
                            maps.put("house_id",
                                    houseListItemModel.getHouse_id());
                            maps.put("room_number", this.activity.communityTitle);
                            maps.put("room_id", roomListModel.getRoom_id());
                            maps.put("status", status);
                            maps.put("origin_status", originStatus);
                            this.activity.searchResults.add(maps);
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
