/*
 * Three-level dropdown filter for MeterChooseApartmentActivity. Tab 0 sets selectedRoom, tab 1
 * sets selectedFloor, and tab 2 sets selectedPayment. Each choice clears the data of the levels
 * below it, so a pick always narrows within the level above. Tab titles come from the activity's
 * filterHeaders list.
 */
package com.telvono.ui;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telvono.model.FilterOneModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.widget.DropdownTabBar;

import java.util.List;

class MeterChooseApartmentFilterListener extends DropdownTabBar {

    final MeterChooseApartmentActivity activity;

    MeterChooseApartmentFilterListener(final MeterChooseApartmentActivity meterchooseapartmentactivity, Context context) {
        super(context);
        activity = meterchooseapartmentactivity;
    }

    @Override
    public void onItemSelected(int i, AdapterView<?> adapterview, View view, int j) {
        switch (i) {
            case 0:
                // A tab-0 pick drops the floor, flat and payment-mode filters and all room items.
                // It then loads with -1 for both floor and payment, and refreshes the titles of
                // tabs 1 and 2.
                activity.floorFilters.clear();
                activity.flatFilters.clear();
                activity.paymentModeFilters.clear();
                activity.roomItems.clear();
                activity.selectedRoom = j;
                activity.loadApartmentRooms(activity.selectedRoom, -1, -1);
                refreshTabText(1);
                refreshTabText(2);
                break;
            case 1:
                // A tab-1 pick keeps selectedRoom, clears only the payment modes and rooms, loads
                // with -1 for payment, and refreshes tab 2's title.
                activity.paymentModeFilters.clear();
                activity.roomItems.clear();
                activity.selectedFloor = j;
                activity.loadApartmentRooms(activity.selectedRoom, activity.selectedFloor, -1);
                refreshTabText(2);
                break;
            case 2:
                activity.roomItems.clear();
                activity.selectedPayment = j;
                // Tab 2 does not load anything. The chosen FilterOneModel carries its
                // ItemApartmentModel list as its tag, and each item is passed to addRoomItem.
                for (ItemApartmentModel itemapartmentmodel : (List<ItemApartmentModel>) ((FilterOneModel) ((Adapter) adapterview.getAdapter())
                        .getItem(j)).getTag())
                {
                    activity.addRoomItem(itemapartmentmodel);
                }
                // The room adapter is refreshed once, after all items are added.
                activity.roomAdapter.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public List<String> getTitles()
    {
        return activity.filterHeaders;
    }
}
