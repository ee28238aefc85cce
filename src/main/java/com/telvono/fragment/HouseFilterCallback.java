/*
 * Handles item selections from a three-tab dropdown filter over a MainHouseFragment's house list.
 * Tab 0 picks a community and tab 1 a rent way, and each narrows the fragment's items through
 * filterRooms. Tab 2 picks a status item whose attached rooms are turned into row maps, split into
 * shared and whole lists, and shown through a new HouseListAdapter. Tab 2 reads currentRentWay,
 * which tab 1 sets and tab 0 resets to empty, and tab 1 passes on the community index that tab 0
 * stored.
 */
package com.telvono.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.telvono.adapter.HouseListAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FilterOneModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.RoomListModel;
import com.telvono.util.CommonUtils;
import com.telvono.widget.DropdownTabBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class HouseFilterCallback extends DropdownTabBar {
  /**
   * Supplies the titles, item lists, room lists, adapter and list view that this callback reads
   * and rebuilds.
   */
  final MainHouseFragment fragment;

  HouseFilterCallback(MainHouseFragment fragment,
      Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public List<String> getTitles() {
    return this.fragment.filterTitles;
  }

  @Override
  public void onItemSelected(int tabPos, AdapterView<?> parent, View item,
      int position) {
    switch (tabPos) {
    // Choosing a community clears the rent-way items, the status items and currentRentWay. An item
    // whose id is "-1" stores -1 as the community index instead of its position.
    case 0: {
      this.fragment.rentWayItems.clear();
      this.fragment.statusItems.clear();
      this.fragment.currentRentWay = "";

      if (((FilterOneModel) parent.getAdapter().getItem(position)).getId().equals("-1")) {
        this.fragment.communityIndex = -1;
      } else {
        this.fragment.communityIndex = position;
      }

      // Passing -1 for the rent-way and status arguments leaves those filters open; tab 1 is then
      // reset and tab 2's text refreshed.
      this.fragment.filterRooms(this.fragment.communityIndex, -1, -1);
      System.out.println("header0=" + this.fragment.communityIndex);
      resetTab(1);
      refreshTabText(2);
    }
      break;
    case 1: {
      this.fragment.statusItems.clear();
      // The rent way is kept both as an index for filterRooms and as the item's toString text,
      // which tab 2 compares against the two rent-way labels.
      this.fragment.rentWayIndex = position;
      this.fragment.currentRentWay = ((FilterOneModel) parent.getAdapter()
          .getItem(position)).toString();
      this.fragment.filterRooms(this.fragment.communityIndex, this.fragment.rentWayIndex, -1);
      System.out.println("header1=" + this.fragment.rentWayIndex);
      refreshTabText(2);
    }
      break;

    case 2: {
      this.fragment.statusIndex = position;
      // Both lists are cleared before refilling, so rows from an earlier status choice do not
      // remain.
      this.fragment.sharedRooms.clear();
      this.fragment.wholeRooms.clear();
      System.out.println("header2=" + this.fragment.statusIndex);

      ((FilterOneModel) parent.getAdapter().getItem(position)).getId().equals("-1");

      FilterOneModel filterModel = (FilterOneModel) parent
          .getAdapter().getItem(position);
      // The chosen status item carries its room list in tag and the house model in tag2; a null or
      // empty list leaves both lists empty.
      List roomList = (List) filterModel.getTag();
      HouseListItemModel houseItemModel = (HouseListItemModel) filterModel
          .getTag2();

      if ((roomList != null) && (roomList.size() > 0)) {
        Iterator paModes = roomList.iterator();
        while (paModes.hasNext()) {
          RoomListModel roomModel = (RoomListModel) paModes.next();
          // is_yd, is_yytz and status must be integer strings, or parseInt throws
          // NumberFormatException. The parsed values stay on the fragment and feed the code and
          // label lookups.
          this.fragment.ydFlag = Integer.valueOf(Integer.parseInt(roomModel.getIs_yd()));
          this.fragment.yytzFlag = Integer.valueOf(Integer.parseInt(roomModel.getIs_yytz()));
          this.fragment.roomStatus = Integer.valueOf(Integer.parseInt(roomModel.getStatus()));

          String originLabel = CommonUtils.getStatusCode(this.fragment.yytzFlag, this.fragment.ydFlag, this.fragment.roomStatus);
          String label = CommonUtils.getStatusLabel(this.fragment.yytzFlag, this.fragment.ydFlag, this.fragment.roomStatus);

          // When both choose modes are on, rooms whose label is one of the three listed are
          // skipped.
          if (this.fragment.chooseTenantMode && this.fragment.chooseRoomMode
              && ("已租".equals(label) || "停用".equals(label)
              || "预约退租".equals(label))) {
            continue;
          }

          String rent_way = roomModel.getRent_way();

          String facilities = "";
          //get  configures
          List<String> facilityKeys = roomModel.getRoom_configure();
          // Facility keys are mapped to names through the system config. Only the three listed
          // names are kept, each followed by a space, and the result is appended to the room
          // number text.
          if(null != facilityKeys){
            Iterator<String> configIt = facilityKeys.iterator();
            while(configIt.hasNext()){
              String facilityName = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(configIt.next());
              if(facilityName.equals("阳台") || facilityName.equals("卫生间") || facilityName.equals("飘窗")){
               facilities += facilityName + " ";
              }
             
            }
          }
          
          // Shared rent-way rooms put the community name under house, plus a room number line with
          // the room type label and facilities. Other rooms put null under house and the community
          // name as room_number. Both map shapes share the id, status, origin status and model
          // entries.
          if ("合租".equals(rent_way)) {
            Map houseMap = new HashMap();
            houseMap.put("house", roomModel.getCommunity_name());
            houseMap.put("house_id", roomModel.getHouse_id());
            houseMap.put("room_number", roomModel.getRoom_number()
                + " " + this.fragment.roomTypeLabel + " " + facilities);
            houseMap.put("room_type", this.fragment.roomTypeLabel
                + roomModel.getRoom_number() + "号");
            houseMap.put("is_yd", roomModel.getIs_yd());
            houseMap.put("room_id", roomModel.getRoom_id());
            houseMap.put("status", label);
            houseMap.put("origin_status", originLabel);
            houseMap.put("house_list_item_model", houseItemModel);
            houseMap.put("room_list_model", roomModel);
            this.fragment.sharedRooms.add(houseMap);
          } else {
            Map houseMap = new HashMap();
            houseMap.put("house", null);
            houseMap.put("house_id", roomModel.getHouse_id());
            houseMap.put("room_number", roomModel.getCommunity_name());
            houseMap.put("is_yd", roomModel.getIs_yd());
            houseMap.put("room_id", roomModel.getRoom_id());
            houseMap.put("status", label);
            houseMap.put("origin_status", originLabel);
            houseMap.put("house_list_item_model", houseItemModel);
            houseMap.put("room_list_model", roomModel);
            
            this.fragment.wholeRooms.add(houseMap);
          }
        }
      }

      // A chosen rent way decides which list is shown, even an empty one, and rewrites tab 1's
      // text to that label.
      if ("合租".equals(this.fragment.currentRentWay)) {
        this.fragment.filterBar.setTabText(1, "合租");
        this.fragment.listAdapter = new HouseListAdapter(this.fragment.activity,this.fragment. sharedRooms,
            this.fragment.houseListView);
        this.fragment.houseListView.setAdapter(this.fragment.listAdapter);
      } else if ("整租".equals(this.fragment.currentRentWay)) {
        this.fragment.filterBar.setTabText(1, "整租");
        this.fragment.listAdapter = new HouseListAdapter(this.fragment.activity, this.fragment.wholeRooms,
            this.fragment.houseListView);
        this.fragment.houseListView.setAdapter(this.fragment.listAdapter);
      } else {
        // With no rent way chosen, shared rooms are shown if there are any, otherwise whole rooms;
        // when both are empty, the list keeps its previous adapter.
        if ((this.fragment.sharedRooms != null) && (this.fragment.sharedRooms.size() > 0)) {
          this.fragment.listAdapter = new HouseListAdapter(this.fragment.activity, this.fragment.sharedRooms,
              this.fragment.houseListView);
          this.fragment.houseListView.setAdapter(this.fragment.listAdapter);
        } else if ((this.fragment.wholeRooms != null) && (this.fragment.wholeRooms.size() > 0)) {
          this.fragment.listAdapter = new HouseListAdapter(this.fragment.activity, this.fragment.wholeRooms,
              this.fragment.houseListView);
          this.fragment.houseListView.setAdapter(this.fragment.listAdapter);
        }
      }

    }
    default:
      break;

    }
  }
}
