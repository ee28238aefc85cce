package com.telvono.fragment;

import android.content.DialogInterface;
import android.view.View;

class HouseDialogDismissListener implements DialogInterface.OnDismissListener {
	final MainHouseFragment fragment;

	HouseDialogDismissListener(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (fragment.roomItems != null) {
			fragment.roomItems.clear();
			fragment.roomAdapter.notifyDataChanged();
		}
		fragment.contentView.setVisibility(View.VISIBLE);
		// Clearing the input fires the search watcher, which sends nothing because the text is
		// then empty.
		fragment.searchInput.setText(null);
	}
}
