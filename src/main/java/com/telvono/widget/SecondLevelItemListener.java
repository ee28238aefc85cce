/*
 * Completes a selection from a second-level popup. Both popups and the mask close, the tab label
 * takes the entry's toString, the tab's state returns to 1 and the owner is told the tab and
 * position.
 */
package com.telvono.widget;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.telvono.filter.TreeItem;

class SecondLevelItemListener implements AdapterView.OnItemClickListener {
    private final ListPopupWindow	firstPopup;
    private final ListPopupWindow	secondPopup;
    private final int				tabIndex;
    private final int				index;
    final DropdownTabBar	owner;

    SecondLevelItemListener(DropdownTabBar owner, ListPopupWindow firstPopup, ListPopupWindow secondPopup, int tabIndex, int index) {
    	this.owner = owner;
        this.firstPopup = firstPopup;
        this.secondPopup = secondPopup;
        this.tabIndex = tabIndex;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        firstPopup.dismiss();
        secondPopup.dismiss();
        owner.setMaskVisible(false);
        // The position counts within the second-level list, not the first.
        owner.setTabText(tabIndex, ((TreeItem)((Adapter)parent.getAdapter()).getItem(position)).toString());
        ((TabTag) owner.tabLayouts.get(index).getTag()).state = 1;
        owner.onItemSelected(tabIndex, parent, view, position);
    }
}
