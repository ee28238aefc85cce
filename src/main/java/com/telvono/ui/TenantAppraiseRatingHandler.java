/*
 * For any message code, fills the appraisal form from the EvaluateModel in msg.obj: the star value
 * goes through Long.valueOf into the rating bar, and the remark goes into the comment field.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.EvaluateModel;

class TenantAppraiseRatingHandler extends Handler {

	final TenantAppraiseActivity activity;
	TenantAppraiseRatingHandler(TenantAppraiseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		EvaluateModel evaluateModel = (EvaluateModel) msg.obj;
		activity.ratingBar.setRating(Long.valueOf(evaluateModel.getStar()).longValue());
		activity.commentInput.setText(evaluateModel.getRemark());
	}

}
