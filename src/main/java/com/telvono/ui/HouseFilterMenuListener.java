/*
 * Drop-down filter bar for MeterChooseHouseActivity, with tab titles taken from the activity's
 * filterTitles. Tab 0 picks a house and resets the rent-way and payment filters and the rent mode.
 * Tab 1 picks a rent mode and resets the payment filters. Each of these two reloads the house list
 * through filterHouses, passing -1 for the levels below it and resetting or refreshing the text of
 * the later tabs. Tab 2 loads rooms for the chosen tag model.
 */
package com.telvono.ui;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telvono.model.FilterOneModel;
import com.telvono.widget.DropdownTabBar;

import java.util.List;

/**
 * House filter listener.
 * 
 */
class HouseFilterMenuListener extends DropdownTabBar {
    final MeterChooseHouseActivity activity;

    HouseFilterMenuListener(final MeterChooseHouseActivity act, final Context c) {
        super(c);
        this.activity = act;

    }

    @Override
    public List<String> getTitles() {
        return this.activity.filterTitles;
    }

    @Override
    public void onItemSelected(final int tabIndex,
            final AdapterView<?> parent, final View view, final int position) {
        switch (tabIndex) {
        case 0:
            // clear current filter rules
            this.activity.rentWayFilters.clear();
            this.activity.paymentFilters.clear();
            // An empty rent mode is not "合租", so HouseListHandler builds whole-house rows until a
            // rent mode is chosen on tab 1.
            this.activity.currentRentMode = "";
            this.activity.selectedHouseIndex = position;
            // load house list
            this.activity.filterHouses(this.activity.selectedHouseIndex, -1,
                    -1);
            // clear current tab select status
            resetTab(1);
            refreshTabText(2);
            break;

        case 1:
            // clear current filter rules
            this.activity.paymentFilters.clear();
            this.activity.selectedItemIndex = position;
            final Adapter adp = parent.getAdapter();
            final FilterOneModel model = (FilterOneModel) adp.getItem(position);
            // The rent mode is the chosen FilterOneModel's toString(). HouseListHandler compares
            // it with "合租" to choose the row layout, and HouseSearchWatcher sends it with each
            // search.
            this.activity.currentRentMode = model.toString();
            // reload
            this.activity.filterHouses(this.activity.selectedHouseIndex,
                    this.activity.selectedItemIndex, -1);
            // clear current tab select status
            refreshTabText(2);
            break;

        case 2:
            final Adapter items = parent.getAdapter();
            final FilterOneModel selectedModel = (FilterOneModel) items.getItem(position);
            // The tag tab changes no stored filter state; it passes the chosen model straight to
            // loadTagRooms.
            this.activity.loadTagRooms(selectedModel);
            break;

        default:
            break;
        }

    }

}
