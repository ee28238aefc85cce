/*
 * Applies house-list responses to the fragment. Message 1 stores the full list, resets the filters
 * and closes the shared progress dialog. Message 2 flattens a search response (communities, then
 * house items, then rooms) into one map per room in searchResults and redraws the search adapter.
 * It writes each room's flags, status and type into fragment fields, so afterwards they hold the
 * last room's values.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.RoomListModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class HouseListLoadHandler extends Handler {
	final MainHouseFragment fragment;

	HouseListLoadHandler(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	/*
	 * 获取最初的房产列表后进行展示
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.houseList = (List<HouseListModel>) msg.obj;
			fragment.filterRooms(-1, -1, -1);
			fragment.selectFilter(fragment.statusFilter);
			// The progress dialog is a static field on ProgressReceiver; it is nulled after
			// dismissal so a later check sees no dialog.
			if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
				ProgressReceiver.progressDialog.dismiss();
				ProgressReceiver.progressDialog = null;
			}
			break;
		case 2:
			// Old results are dropped first, so each response replaces the list rather than adding
			// to it.
			fragment.searchResults.clear();
			List<HouseListModel> houseList = (List<HouseListModel>) msg.obj;
			// 将数据添加到房间列表
			for (HouseListModel houseModel : houseList) {
				List<HouseListItemModel> list = houseModel.getList();
				for (HouseListItemModel itemModel : list) {
					// rentWayText maps "1" to 合租 and any other value, including "2", to 整租.
					fragment.rentalWay = itemModel.getRental_way();
					// 出租方式，1：合租，2：整租
					fragment.rentWayText = fragment.rentalWay.equals("1") ? "合租" : "整租";
					List<RoomListModel> roomList = itemModel.getList();
					for (RoomListModel roomModel : roomList) {
						// Integer.valueOf throws NumberFormatException if a flag or status is not
						// numeric text, which ends handling of the whole message.
						fragment.yytzFlag = Integer.valueOf(roomModel.getIs_yytz());
						fragment.ydFlag = Integer.valueOf(roomModel.getIs_yd());
						fragment.roomStatus = Integer.valueOf(roomModel.getStatus());
						fragment.roomType = roomModel.getRoom_type();
						String originStatus = CommonUtils.getStatusCode(fragment.yytzFlag, fragment.ydFlag, fragment.roomStatus);
						String status = CommonUtils.getStatusLabel(fragment.yytzFlag, fragment.ydFlag, fragment.roomStatus);
						// 按租客流程应用类型过滤房间，并且是隐藏已出租的模式
						if (fragment.chooseRoomMode && fragment.chooseTenantMode) {
							// Rooms labelled 已租, 停用 or 预约退租 are left out only when both choose
							// modes are on.
							if ("已租".equals(status) || "停用".equals(status) || "预约退租".equals(status)) {
								continue;
							}
						}
						// 房间配置，阳台等
						String collect_facilities = "";
						// A null or unmatched room type leaves roomTypeLabel empty.
						fragment.roomTypeLabel = "";
						if (fragment.roomType != null) {
							if (fragment.roomType.equals("main")) {
								fragment.roomTypeLabel = "主卧";
							} else if (fragment.roomType.equals("second")) {
								fragment.roomTypeLabel = "次卧";
							} else if (fragment.roomType.equals("guest")) {
								fragment.roomTypeLabel = "客卧";
							}
						}
						List<String> conf_code_list = roomModel.getRoom_configure();
						String conf_code;
						String conf_name;
						if (conf_code_list != null) {
							for (Iterator localIterator = conf_code_list.iterator(); localIterator.hasNext();) {
								conf_code = (String) localIterator.next();
								conf_name = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(conf_code);
								// Only the names 阳台, 卫生间 and 飘窗 are kept, each followed by a
								// space; a room configured with 阳台 and 飘窗 gets "阳台 飘窗 ".
								if (conf_name.equals("阳台") || conf_name.equals("卫生间") || conf_name.equals("飘窗")) {
									collect_facilities = collect_facilities + conf_name + " ";
								}
							}
						}
						// For community A with cost 3, unit 2, floor 5 and number 501 the title is
						// "A-3栋2单元5楼501号"; it is also written back into the room model as its
						// community name.
						fragment.houseTitle = houseModel.getCommunity_name() + "-" + itemModel.getCost() + "栋" + itemModel.getUnit() + "单元" + itemModel.getFloor() + "楼" + itemModel.getNumber() + "号";
						roomModel.setCommunity_name(fragment.houseTitle);
						// The map layout follows the fragment's current rent way, not the item's
						// rental_way. Shared entries keep the house title separate and add the
						// room label and facilities. Whole-rent entries put the title in
						// room_number and leave house null.
						if ("合租".equals(fragment.currentRentWay)) {
							Map item = new HashMap();
							item.put("house", fragment.houseTitle);
							item.put("house_id", itemModel.getHouse_id());
							item.put("room_number", roomModel.getRoom_number() + " " + fragment.roomTypeLabel + " " + collect_facilities);
							item.put("room_type", fragment.roomTypeLabel + roomModel.getRoom_number() + "号");
							item.put("room_id", roomModel.getRoom_id());
							item.put("is_yd", roomModel.getIs_yd());
							item.put("status", status);
							item.put("origin_status", originStatus);
							fragment.searchResults.add(item);
						} else {
							Map item = new HashMap();
							item.put("house", null);
							item.put("house_id", itemModel.getHouse_id());
							item.put("room_number", fragment.houseTitle);
							item.put("room_id", roomModel.getRoom_id());
							item.put("is_yd", roomModel.getIs_yd());
							item.put("status", status);
							item.put("origin_status", originStatus);
							fragment.searchResults.add(item);
						}
					}
				}
			}
			fragment.searchAdapter.refresh();
			break;
		default:
			break;
		}
	}

}
