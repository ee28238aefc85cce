/*
 * Sends a room search for the fragment's current rent way each time the search text changes;
 * results go to the fragment's houseListHandler.
 */
package com.telvono.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

class SearchTextWatcher implements TextWatcher {
	final MainHouseFragment fragment;

	SearchTextWatcher(MainHouseFragment mainHouseFragment) {
		fragment = mainHouseFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trimmed text is kept in pendingKeyword; blank or whitespace-only input sends no
		// request.
		fragment.pendingKeyword = fragment.searchInput.getText().toString().trim();
		if ("".equals(fragment.pendingKeyword) || fragment.pendingKeyword.isEmpty()) {
			return;
		}
		RequestHelper.startRoomDetailByRental(fragment.houseListHandler, fragment.currentRentWay, fragment.pendingKeyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
