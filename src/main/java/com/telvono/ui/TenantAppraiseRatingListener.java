/*
 * Maps a rating change to its label and then either pre-fills or clears the comment box.
 */
package com.telvono.ui;

import android.widget.RatingBar;

// Rating bar 改变监听器
class TenantAppraiseRatingListener implements RatingBar.OnRatingBarChangeListener {
	TenantAppraiseActivity activity;

	TenantAppraiseRatingListener(TenantAppraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The float rating is truncated, so 0 gives index -1 and changes nothing, and 3.5 gives
		// index 2. Indexes 0 to 2 empty the comment; higher indexes copy the label into it and
		// place the cursor after the label.
		int index = ((int) rating) - 1;
		if (index >= 0) {
			String changeMsg = activity.ratingLabels[index];
			activity.ratingValue.setText(changeMsg);
			if (index <= 2) {
				activity.commentInput.setText("");
			} else {
				activity.commentInput.setText(changeMsg);
				activity.commentInput.setSelection(changeMsg.length());
			}
		}
	}
}
