/*
 * Three-tab dropdown filter for the finance list. Each selection updates one of the activity's
 * shared filter fields, resets paging to the first page, and reloads contract detail through
 * loadHandler with every current filter, so choices made in different tabs combine. A progress
 * broadcast is sent before each selection is handled. In every tab, an item id of "-1" clears that
 * tab's filter.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvono.filter.TreeItem;
import com.telvono.model.ItemApartmentModel;
import com.telvono.model.RoomListModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.DropdownTabBar;

import java.util.ArrayList;
import java.util.List;

class FinanceFilterMenuListener extends DropdownTabBar {
    final FinanceListActivity activity;

    FinanceFilterMenuListener(FinanceListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public List<String> getTitles() {
        List<String> titles = new ArrayList<String>();
        titles.add("全部房间");
        titles.add("分类");
        titles.add("时间周期");
        return titles;
    }

    @Override
    public void onItemSelected(int menuId, AdapterView<?> parent, View view, int position) {
        // The broadcast goes out before the switch, so it is sent even for a menuId that no case
        // matches.
        activity.sendBroadcast(new Intent("progress"));
        switch (menuId) {
            case 0://全部房间
                TreeItem roomItem = (TreeItem) parent.getAdapter().getItem(position);
                // The "-1" item stands for all rooms, so it clears both the room filter and the
                // apartment value held in startDate.
                if (roomItem.getId().equals("-1")) {
                    activity.roomFilter = null;
                    activity.startDate = null;
                } else {
                    // The tag's type chooses the filter. An apartment tag sets startDate to its
                    // focus id and clears roomFilter. A room tag sets roomFilter to its room id
                    // and clears startDate. A tag of any other type leaves both fields unchanged.
                    Object object = roomItem.getTag();
                    if (object instanceof ItemApartmentModel) {
                        activity.roomFilter = null;
                        activity.startDate = ((ItemApartmentModel) object).getFocus_id();
                    } else if (object instanceof RoomListModel) {
                        activity.roomFilter = ((RoomListModel) object).getRoom_id();
                        activity.startDate = null;
                    }
                }
                // Paging restarts at 1 so the query begins at the first page of the new filter
                // rather than the page reached under the old one.
                activity.pageIndex = 1;
                // The arguments are passed in the same order in every tab and in the refresh
                // listener, including the null seventh argument.
                RequestHelper.startContractDetail(activity.loadHandler, activity.pageSize, activity.pageIndex,
                        activity.endDate, activity.roomFilter, activity.startDate, null, activity.statusFilter, activity.houseFilter);
                break;
            case 1://分类
                TreeItem houseTypeItem = (TreeItem) parent.getAdapter().getItem(position);
                // Id "-1" means no category filter; any other id is sent as houseFilter.
                if (houseTypeItem.getId().equals("-1")) {
                    activity.houseFilter = null;
                } else {
                    activity.houseFilter = houseTypeItem.getId();
                }
                activity.pageIndex = 1;
                RequestHelper.startContractDetail(activity.loadHandler, activity.pageSize, activity.pageIndex,
                        activity.endDate, activity.roomFilter, activity.startDate, null, activity.statusFilter, activity.houseFilter);
                break;
            case 2://时间周期
                TreeItem statusItem = (TreeItem) parent.getAdapter().getItem(position);
                // The time-period tab follows the same pattern, with its id stored in
                // statusFilter.
                if (statusItem.getId().equals("-1")) {
                    activity.statusFilter = null;
                } else {
                    activity.statusFilter = statusItem.getId();
                }
                activity.pageIndex = 1;
                RequestHelper.startContractDetail(activity.loadHandler, activity.pageSize, activity.pageIndex,
                        activity.endDate, activity.roomFilter, activity.startDate, null, activity.statusFilter, activity.houseFilter);
                break;
        }
    }

}
