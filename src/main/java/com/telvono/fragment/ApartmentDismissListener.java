/*
 * Resets the search state when a dialog closes: the search panel is shown again, the input is
 * emptied, the search rows and apartment results are cleared and searchAdapter is refreshed so it
 * shows nothing.
 */
package com.telvono.fragment;

import android.content.DialogInterface;
import android.view.View;

class ApartmentDismissListener implements DialogInterface.OnDismissListener {
	final MainApartmentFragment fragment;
	ApartmentDismissListener(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.searchPanel.setVisibility(View.VISIBLE);
		fragment.searchInput.setText(null);
		if(fragment.searchItems != null){
			fragment.searchItems.clear();
		}
		if(fragment.allApartments != null ){
			fragment.allApartments.clear();
		}
		fragment.searchAdapter.refresh();
	}
}
