/*
 * Handles the action bar of the appraisal screen: the right button submits the evaluation and the
 * back button closes the activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import com.telvono.util.ClickThrottle;
import com.telvono.widget.ActionBarHelper;

//　ActionBar点击事件监听器
class TenantAppraiseBarListener extends ActionBarHelper {
	TenantAppraiseActivity activity;

	TenantAppraiseBarListener(TenantAppraiseActivity activity,
			Context context, ActionBar actionBar, String btnLeft,
			String btnRight) {
		super(context, actionBar, btnLeft, btnRight);
		this.activity = activity;
	}

	@Override
	public void onRightClick(View v) {
		// 如果允许编辑
		if (activity.editable) {
			// 快速重复提交则忽略
			if (ClickThrottle.isRapidClick()) {
				return;
			}
			// 提交评价
			activity.submitEvaluation();
		}
	}

	@Override
	public void onBackClick(View v) {
		activity.finish();
	}
}
