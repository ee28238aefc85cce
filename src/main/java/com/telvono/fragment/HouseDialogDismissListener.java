/*
 * Resets the house search when its dialog is dismissed: clears and redraws any search results,
 * shows the search mask again and empties the search input.
 */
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
		if (fragment.searchResults != null) {
			fragment.searchResults.clear();
			fragment.searchAdapter.refresh();
		}
		fragment.searchMaskLayout.setVisibility(View.VISIBLE);
		fragment.searchInput.setText(null);
	}
}
