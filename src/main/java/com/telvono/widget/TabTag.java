/*
 * Per-tab state kept as the tab view's tag: whether the tab is open, and its tab index.
 */
package com.telvono.widget;

class TabTag {

    // 1: 未选中, 2: 选中
    int			state;
    int 		tabIndex;
    final DropdownTabBar	owner;

    public TabTag(DropdownTabBar owner, int state, int tabIndex) {
    	this.owner = owner;
        this.state = state;
        this.tabIndex = tabIndex;
    }
}
