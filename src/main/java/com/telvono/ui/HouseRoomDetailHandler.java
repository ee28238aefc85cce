/*
 * Drives HouseRoomDetailActivity from network replies. Code 4 brings the system config, stores the
 * public facility names and then requests the room detail. Code 1 brings that detail and fills the
 * fields, pickers and sections of the screen. Code 2 confirms a save and either submits meter
 * readings or closes the screen. Codes 6 and 7 track image keys added by upload and removed by the
 * user. Code 1 reads publicFacilities, which code 4 sets, so the config reply has to be handled
 * first.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.model.ImageModel;
import com.telvono.model.SysCfgModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;
import com.telvono.util.CommonUtils;
import com.telvono.util.DateViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HouseRoomDetailHandler extends Handler {

    final HouseRoomDetailActivity activity;

    HouseRoomDetailHandler(HouseRoomDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                Bundle bundle = msg.getData();
                List<String> keys = bundle.getStringArrayList("upload_keys");
                // newFacilities gathers every image key to keep: the room's existing keys are
                // added in code 1 and new uploads here. uploadsDone tells the activity the upload
                // has finished.
                activity.newFacilities.addAll(keys);
                activity.uploadsDone = true;
                break;
            case 7:
                // The key of an image the user removed; msg.obj must be a String.
                activity.removedFacilities.add((String) msg.obj);
                break;
            case 1:
                if (ProgressReceiver.progressDialog != null) {
                    if (ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                    }
                }
                activity.houseDetail = (HouseRoomDetailModel) msg.obj;
                // Only the first room of the reply is used, and the room list must not be empty.
                activity.roomItem = activity.houseDetail.getRoom_list().get(0);
                // When rentWay is "2" the title shows the house's custom number; otherwise it
                // shows the room number.
                if (activity.rentWay.equals("2")) {
                    activity.tvHouseTitle.setText(activity.houseDetail.getCustom_number());
                } else {
                    activity.tvHouseTitle.setText(activity.roomItem.getRoom_number());
                }
                // A house name that is already set takes precedence over the one in the reply.
                if (null == activity.handleModel.getHouseName() || activity.handleModel.getHouseName().isEmpty()) {
                    activity.handleModel.setHouseName(activity.houseDetail.getHouse_name());
                }

                activity.detainMonths = activity.roomItem.getDetain();
                // Without a detain value the pickers cannot be built. The method returns, leaving
                // the rest of the screen unfilled and sending no fee-record request.
                if (null == activity.detainMonths) {
                    return;
                }
                // A missing flag keeps the previously selected value. A present flag must be a
                // numeric string.
                if (null != activity.roomItem.getIs_yd()) {
                    activity.selectedStatus = Integer.valueOf(activity.roomItem.getIs_yd());
                }
                if (null != activity.roomItem.getIs_yytz()) {
                    activity.selectedPayMode = Integer.valueOf(activity.roomItem.getIs_yytz());
                }
                if (null != activity.roomItem.getStatus()) {
                    activity.selectedRentWay = Integer.valueOf(activity.roomItem.getStatus());
                }
                String roomArea = activity.roomItem.getArea();
                String roomRent = activity.roomItem.getMoney();

                activity.occupancyNumber = activity.roomItem.getOccupancy_number();
                String roomWater = activity.houseDetail.getCount();

                activity.payMonths = activity.roomItem.getPay();

                // The picker is seeded with detain and pay months. Both must parse as integers, or
                // Integer.valueOf throws NumberFormatException.
                activity.timePicker = DateViewUtils.createNumberPicker(activity,
                        activity, Integer
                                .valueOf(activity.detainMonths), Integer
                                .valueOf(activity.payMonths));
                // A match replaces the label with its key, e.g. a label stored under key "3"
                // becomes "3", and tvPayCycle later shows that key. If no entry matches, the label
                // stays and Integer.valueOf below throws NumberFormatException.
                if (!CommonUtils.isDigits(activity.occupancyNumber)) {
                    // map the displayed value back to its config key
                    JSONObject jb = TelvonoApplication.getSysConfig().getHouse_PublicConfig();
                    Iterator it = jb.keySet().iterator();
                    String key;
                    while (it.hasNext()) {
                        key = (String) it.next();
                        if (jb.get(key).equals(activity.occupancyNumber)) {
                            activity.occupancyNumber = key;
                            break;
                        }
                    }
                    activity.paymentPicker = DateViewUtils.createMonthPicker(activity,
                            activity, Integer.valueOf(activity.occupancyNumber).intValue());
                } else {
                    activity.paymentPicker = DateViewUtils.createMonthPicker(activity,
                            activity, Integer.valueOf(activity.occupancyNumber).intValue());
                }

                // The status text is built from three selected values, and each value also reveals
                // its own detail view. selectedStatus 1 shows tvReserve, rent way 2 shows
                // tvTenantDetail, rent way 3 shows tvStopDetail, and pay mode 1 shows
                // tvYytzDetail.
                String status = activity.getRoomStatusText(activity.selectedPayMode,
                        activity.selectedStatus, activity.selectedRentWay);
                if (activity.selectedStatus == 1) {
                    activity.tvReserve.setVisibility(View.VISIBLE);
                }
                if (activity.selectedRentWay == 2) {
                    activity.tvTenantDetail.setVisibility(View.VISIBLE);
                } else if (activity.selectedRentWay == 3) {
                    activity.tvStopDetail.setVisibility(View.VISIBLE);
                }
                if (activity.selectedPayMode == 1) {
                    activity.tvYytzDetail.setVisibility(View.VISIBLE);
                }
                activity.tvStatus.setText(status);
                activity.etRent.setText(roomRent);
                // Shows deposit and payment months as "押" detain "付" pay; for example, detain 1
                // and pay 3 give "押1付3".
                activity.tvDateRange.setText("押" + activity.detainMonths + "付"
                        + activity.payMonths);
                activity.etRoomArea.setText(roomArea);
                activity.tvPayCycle.setText(activity.occupancyNumber);
                // A room with no room type shows the extra section, filling the electricity, water
                // and gas boxes from the house's count, hall and toilet fields.
                if (null == activity.roomItem.getRoom_type()
                        || activity.roomItem.getRoom_type().isEmpty()) {
                    activity.layoutExtra.setVisibility(View.VISIBLE);
                    activity.etElectricity.setText(roomWater);
                    activity.etWater.setText(activity.houseDetail.getHall());
                    activity.etGas.setText(activity.houseDetail.getToilet());
                } else {
                    activity.layoutRoomType.setVisibility(View.VISIBLE);
                    activity.roomType = activity.roomItem.getRoom_type();
                    // Types main, second and guest map to their bedroom labels. Any other type
                    // leaves roomNumber as it was.
                    if (activity.roomType.equals("main")) {
                        activity.roomNumber = "主卧";
                    } else if (activity.roomType.equals("second")) {
                        activity.roomNumber = "次卧";
                    } else if (activity.roomType.equals("guest")) {
                        activity.roomNumber = "客卧";
                    }
                    activity.tvRoomTypeValue.setText(activity.roomNumber);

                }
                activity.facilityList = activity.roomItem.getRoom_configure();
                // With no facilities, the facility row is disabled and its arrow hidden.
                if (null == activity.facilityList || activity.facilityList.size() == 0
                        || activity.facilityList.isEmpty()) {
                    activity.ivFacilityArrow.setVisibility(View.GONE);
                    activity.layoutFacilities.setEnabled(false);
                } else {
                    String str = "";
                    String tempStr;
                    // Keys unknown to publicFacilities are left out of both the display text and
                    // roomConfig. roomConfig grows from its current value: starting empty, keys
                    // "a" and "b" give "a,b,", and the trailing comma is cut below to "a,b".
                    for (String facilitiyStr : activity.facilityList) {
                        tempStr = activity.publicFacilities.getString(facilitiyStr);
                        if (tempStr != null) {
                            str += tempStr + " ";
                            activity.roomConfig += facilitiyStr + ",";
                        }
                    }
                    if (activity.roomConfig.endsWith(",")) {
                        activity.roomConfig = activity.roomConfig.substring(0,
                                activity.roomConfig.length() - 1);
                    }
                    activity.tvFacilityText.setText(str);

                }

                activity.feeModels = activity.roomItem.getFee_list();
                if (activity.feeModels != null && activity.feeModels.size() > 0) {

                    activity.facilityAdapter = new FeeDetailAdapter(activity, activity.feeModels);
                    activity.listFacilities.setAdapter(activity.facilityAdapter);
                    String feeTextList = "";
                    String feeId = "";
                    // Each fee type id is looked up in the application's config map, and the names
                    // are joined with spaces for tvFeeText.
                    for (FeeModel model : activity.feeModels) {
                        feeId = model.getFee_type_id();
                        String feeName = TelvonoApplication.getConfigMap().get(feeId);
                        feeTextList += feeName + " ";

                    }
                    activity.tvFeeText.setText(feeTextList);
                } else {
                    // With no fees, the fee edit row is disabled and its arrow hidden.
                    activity.ivEditArrow.setVisibility(View.GONE);
                    activity.layoutEdit.setEnabled(false);
                }
                activity.imageModels = new ArrayList<ImageModel>();
                // getImg_list must not return null here. Existing keys join newFacilities, so that
                // list holds old and uploaded keys together.
                if (null != activity.roomItem && activity.roomItem.getImg_list().size() > 0) {
                    activity.newFacilities.addAll(activity.roomItem.getImg_list());
                    activity.showRoomImages(activity.roomItem.getImg_list());
                }
                // Default fee records are requested through stopHandler only when rental way is
                // "2" and the fee list has a special payment.
                if (null != activity.houseDetail.getRental_way() && activity.houseDetail.getRental_way().equals("2") && activity.hasSpecialPayment(activity.roomItem.getFee_list())) {
                    RequestHelper.startFeeRecordDefault(activity.stopHandler, "1", activity.houseDetail.getHouse_id(), "0");
                }
                return;
            case 2:
                // After a save, a room with rental way "2" and a special payment still has meter
                // readings to submit through yytzHandler, so the screen stays open. Every other
                // case toasts, closes the dialog and finishes.
                if (activity.roomItem.getRental_way().equals("2")) {
                    if (activity.hasSpecialPayment(activity.feeModels)) {
                        RequestHelper.startMeterReadingSubmit(activity.yytzHandler, "1", activity.houseDetail.getHouse_id(), "0", activity.feeModels, false);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "房间修改成功",
                                Toast.LENGTH_SHORT).show();
                        // Here the dialog is dismissed without first checking isShowing.
                        if (ProgressReceiver.progressDialog != null) {
                            ProgressReceiver.progressDialog.dismiss();
                            ProgressReceiver.progressDialog = null;
                        }
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "房间修改成功",
                            Toast.LENGTH_SHORT).show();
                    if (ProgressReceiver.progressDialog != null) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                    }
                    activity.finish();
                }
                break;
            case 4:
                SysCfgModel sysCfg = (SysCfgModel) msg.obj;
                activity.publicFacilities = sysCfg.getHouse_public_facilities();
                //拿到配置信息后，请求数据
                if ("2".equals(activity.rentWay)) {
                    RequestHelper.startHouseRoomDetail(activity.dataHandler,
                            activity.houseId, null, activity.rentWay);
                } else {
                    RequestHelper.startHouseRoomDetail(activity.dataHandler,
                            activity.houseId, activity.roomId, activity.rentWay);
                }
                break;
        }

    }
}
