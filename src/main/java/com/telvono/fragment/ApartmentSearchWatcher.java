/*
 * Starts a flat search after every edit of searchInput. afterTextChanged trims the text into
 * searchKeyword and, when it is not empty, passes it with flatId and loadHandler to
 * RequestHelper.startFlatSearch. The other two callbacks do nothing.
 */
package com.telvono.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

class ApartmentSearchWatcher implements TextWatcher {
	final MainApartmentFragment fragment;
	ApartmentSearchWatcher(MainApartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		fragment.searchKeyword = fragment.searchInput.getText().toString().trim();
		if(!"".equals(fragment.searchKeyword) || !fragment.searchKeyword.isEmpty()){
			RequestHelper.startFlatSearch(fragment.loadHandler, fragment.searchKeyword, fragment.flatId);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
