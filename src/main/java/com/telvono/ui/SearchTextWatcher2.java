package com.telvono.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvono.request.RequestHelper;

/**
 * Search watcher of the contract list's search dialog. After trimming, an empty keyword sends no
 * request. Each non-empty change asks for page 1 of the contracts matching the keyword; the reply
 * goes to dataHandler, which fills the dialog's list.
 */
class SearchTextWatcher2 implements TextWatcher {
	final TenantContractListActivity activity;

	SearchTextWatcher2(TenantContractListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.isEmpty()) {
			return;
		}
		RequestHelper.startTenantSave(activity.dataHandler, null, null, text,
				1, activity.pageSize, null, null, null);
	}
}
