/*
 * Loads the apartment room detail screen in two steps. A config reply (message 4) stores the
 * room-type and facility JSON maps, checks manager permission and requests the room info. The room
 * reply (message 1) fills the screen and uses those maps to look up names, so the config must
 * arrive first. The room reply sets the status fields, shows action buttons by status, resolves
 * room type and facility ids to names, lists fees and loads images.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.ApartRoomDetailModel;
import com.telvono.model.FeeModel;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HouseApartRoomDetailHandler extends Handler {
    final HouseApartRoomDetailActivity activity;

    HouseApartRoomDetailHandler(HouseApartRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 4: {
                SysCfgModel cfgModel = (SysCfgModel) msg.obj;
                // These JSON objects are used in case 1 to map type and facility ids to display
                // names.
                activity.roomJson = cfgModel.getFocusRoom_focus_room_type();
                activity.contractJson = cfgModel.getHouse_public_facilities();
                // A manager needs a non-empty house permission map before the room is requested. A
                // non-manager, or an empty shared map, skips the check and requests the room
                // directly.
                if (TelvonoApplication.sharedData != null && TelvonoApplication.sharedData.size() > 0 && (Boolean) TelvonoApplication.sharedData.get("is_manager")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Boolean> temp = (Map<String, Boolean>) TelvonoApplication.sharedData.get("house");
                    if (temp != null && temp.size() != 0) {
                        RequestHelper.startRoomInfo(activity.infoHandler, activity.flatId, activity.roomId);
                    } else {
                        // Without permission, no room request is made, so the detail views are
                        // never filled.
                        Toast.makeText(activity.getApplicationContext(), "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    RequestHelper.startRoomInfo(activity.infoHandler, activity.flatId, activity.roomId);
                }
                break;
            }

            case 1: {
                activity.roomDetail = (ApartRoomDetailModel) msg.obj;
                activity.titleText.setText(activity.roomDetail.getCustom_number());
                activity.houseModel.setHouseName(activity.apartment);
                activity.houseModel.setRoomId(activity.roomDetail.getRoom_focus_id());
                // Status values are parsed as integers, and a non-numeric value throws
                // NumberFormatException.
                activity.roomStatus = Integer.valueOf(activity.roomDetail.getIs_yd());
                activity.contractStatus = Integer.valueOf(activity.roomDetail.getIs_yytz());
                activity.reserveStatus = Integer.valueOf(activity.roomDetail.getStatus());
                String statusText = activity.getStatusText(activity.contractStatus, activity.roomStatus, activity.reserveStatus);

                // These buttons are only ever made visible, never hidden, so a reload keeps any
                // buttons shown by an earlier reply.
                if (activity.roomStatus == 1) {
                    activity.reserveButton.setVisibility(View.VISIBLE);
                }
                // reserveStatus 2 shows the contract button and 3 shows the stop button; any other
                // value shows neither.
                if (activity.reserveStatus == 2) {
                    activity.contractButton.setVisibility(View.VISIBLE);
                } else if (activity.reserveStatus == 3) {
                    activity.stopButton.setVisibility(View.VISIBLE);
                }

                if (activity.contractStatus == 1) {
                    activity.yytzButton.setVisibility(View.VISIBLE);
                }


                activity.statusText.setText(statusText);
                activity.priceText.setText(activity.roomDetail.getMoney() + "元/月");
                // Shows deposit and payment in the form 押N付M, so detain 1 and pay 3 give 押1付3.
                activity.bedroomText.setText("押" + activity.roomDetail.getDetain() + "付" + activity.roomDetail.getPay());
                activity.nameText.setText(activity.roomDetail.getArea() + "平米");
                Map<String, String> roomType = new HashMap<>();
                // Copies the room-type JSON into a map keyed by type id, which getRoom_type() is
                // then looked up in; an unknown id yields null.
                for (String key : activity.roomJson.keySet()) {
                    roomType.put(key, activity.roomJson.getString(key));
                }

                activity.areaText.setText(roomType.get(activity.roomDetail.getRoom_type()));
                Map<String, String> publicFacility = new HashMap<>();
                for (String key : activity.contractJson.keySet()) {
                    String value = activity.contractJson.getString(key);
                    // Null facility names are skipped when building the lookup map.
                    if (value != null)
                        publicFacility.put(key, value);
                }

                List<String> publicFacilities = activity.roomDetail.getFacilities();
                if (publicFacilities != null && publicFacilities.size() > 0) {
                    String value = "";
                    // Each facility id is mapped to its name and followed by a space. For example,
                    // ids a and b named Bed and Desk give "Bed Desk ". Ids with no name are
                    // dropped.
                    for (int i = 0; i < publicFacilities.size(); i++) {
                        String name = publicFacility.get(publicFacilities.get(i));
                        if (name != null)
                            value += name + " ";
                    }
                    activity.tempText.setText(value);
                    activity.rentText.setText(value);
                } else {
                    // With no facilities, the expand toggle is disabled and its arrow hidden.
                    activity.toggleLayout.setEnabled(false);
                    activity.arrowImage.setVisibility(View.GONE);
                }
                List<FeeModel> feeList = activity.roomDetail.getFee_list();
                if (feeList != null && feeList.size() > 0) {
                    // A new adapter is created on each reply rather than the old one being
                    // updated.
                    activity.listAdapter = new FeeDetailAdapter(activity, feeList);
                    activity.listView.setAdapter(activity.listAdapter);
                    String otherFeeText = "";
                    for (FeeModel model : feeList) {
                        // Builds a space-separated list of each fee's type name, looked up in the
                        // application config map by fee type id.
                        otherFeeText += TelvonoApplication.getConfigMap().get(model.getFee_type_id()) + " ";
                    }
                    activity.editHintLayout.setText(otherFeeText);
                } else {
                    activity.switchLayout.setEnabled(false);
                    activity.toggleIcon.setVisibility(View.GONE);
                }

                // Reapplies the activity's current edit mode now that the views are filled.
                activity.setEditMode(activity.editing);
                // Images load only when the image list has at least one entry.
                if (activity.roomDetail != null && activity.roomDetail.getImg_list().size() > 0) {
                    activity.loadImages(activity.roomDetail.getImg_list());
                }
                break;
            }
        }
    }
}
