package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

/**
 * Search box watcher of SearchActivity: each non-empty keyword starts an apartment search over all
 * flats, answered to the activity's handler as what 2.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = activity.searchInput.getText().toString().trim();
		if (activity.keyword.isEmpty() || activity.handler == null) {
			return;
		}
		RequestHelper.startFlatSearch(activity.handler, activity.keyword, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
