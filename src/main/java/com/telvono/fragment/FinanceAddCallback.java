package com.telvono.fragment;

import com.telvono.ui.OnCancelListener;
import com.telvono.util.ClickThrottle;

class FinanceAddCallback implements OnCancelListener {

	final FinanceAddFragment fragment;

	FinanceAddCallback(FinanceAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		// Taps that ClickThrottle reports as rapid are ignored, so submit is not called twice.
		if (!ClickThrottle.isRapidClick()) {
			fragment.submit();
		}
	}
}
