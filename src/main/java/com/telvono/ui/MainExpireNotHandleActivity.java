/*
 * Shows reminds that are past due and not yet handled, split into four tabs whose radio buttons
 * and pager stay in step. onCreate finds the views and allocates the lists, builds the tab buttons
 * and starts the remind request, which replies to the handler created in initViews. Tapping a tab
 * moves the pager to the same index. Swiping the pager checks the matching tab, which routes back
 * through onCheckedChanged. A broadcast receiver registered for the activity's lifetime clears the
 * pager's fragments and reloads the list when asked.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.ManagedFragmentPagerAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.MainTodayRemind;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainExpireNotHandleActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Maps remind type codes to their display labels; it is filled once in initData.
	 */
	HashMap<String, String> typeNames;

	ViewPager viewPager;
	List<RadioButton> radioButtons;
	List<Fragment> fragments;
	List<MainTodayRemind> remindsAll;
	List<MainTodayRemind> remindsRent;
	List<MainTodayRemind> remindsPay;
	List<MainTodayRemind> remindsExpire;
	List<List<MainTodayRemind>> remindsByTab;
	private Handler handler;
	/**
	 * Created with the activity itself at field initialization, so it can reach adapter and
	 * loadRemindList when a broadcast arrives.
	 */
	private RefreshList refreshReceiver = new RefreshList(this);

	ManagedFragmentPagerAdapter adapter;
	/**
	 * Must not exceed tabTitles.length, because initData reads tabTitles[i] for each i below it.
	 */
	int tabCount = 4;
	private String[] tabTitles = { "全部", "收租", "交租", "到期" };
	/**
	 * Set by onCheckedChanged to the position of the checked tab.
	 */
	int currentIndex = 0;

	private RadioGroup tabGroup;

	private void initTitleBar() {
		new MainExpireNotHandleTitleBar(this, this, getActionBar(), "过期未处理",
				null);
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.main_today_remind_fragment_pager);
		tabGroup = (RadioGroup) findViewById(R.id.main_today_remind_tab_group);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		fragments = new ArrayList<Fragment>();
		radioButtons = new ArrayList<RadioButton>();
		remindsByTab = new ArrayList<List<MainTodayRemind>>();

		remindsExpire = new ArrayList<MainTodayRemind>();
		remindsAll = new ArrayList<MainTodayRemind>();
		remindsRent = new ArrayList<MainTodayRemind>();
		remindsPay = new ArrayList<MainTodayRemind>();

		handler = new MainExpireNotHandleHandler(this);
	}

	private void initData() {
		typeNames = new HashMap<String, String>();

		typeNames.put("FOCUS_RESERVE_OUT", "集中式房间预定");
		typeNames.put("HOUSE_RESERVE_OUT", "分散式房源预定");
		typeNames.put("ROOM_RESERVE_OUT", "分散式房间预定");
		typeNames.put("HOUSE_RESERVE", "分散式房源预约退租");
		typeNames.put("ROOM_RESERVE", "分散式房间预约退租");
		typeNames.put("ROOM_FOCUS_RESERVE", "集中式房间预约退租");
		typeNames.put("landlord_contract", "业主合同到期");
		typeNames.put("tenant_contract", "租客合同到期");

		typeNames.put("ROOM_STOP", "停用分散式房间");
		typeNames.put("HOUSE_STOP", "停用分散式房源");
		typeNames.put("ROOM_FOUCS_STOP", "停用集中房间");

		// RadioGroup gives each added RadioButton its own id; onCheckedChanged relies on these ids
		// to find which button was checked.
		for (int i = 0; i < tabCount; i++) {
			RadioButton tabButton = new RadioButton(this);
			tabButton.setButtonDrawable(R.color.white);
			tabButton.setGravity(android.view.Gravity.CENTER);
			tabButton.setText(tabTitles[i]);
			tabButton.setTextColor(getResources().getColor(R.color.black));

			tabGroup.addView(tabButton);

			// Layout params exist only after addView, and RadioGroup supplies a subclass of
			// LinearLayout.LayoutParams, so the cast works; before addView getLayoutParams would
			// return null.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabButton
					.getLayoutParams();
			// With weight 1 on each of the four buttons, the group's width is shared equally among
			// them.
			params.weight = 1.0f;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			float height = getResources().getDimension(
					R.dimen.main_today_remind_tab_group_radio_height);
			params.height = (int) height;
			radioButtons.add(tabButton);
		}
	}

	final void loadRemindList() {
		// The reply goes to the handler from initViews, so initViews must run before this.
		RequestHelper.startConfig(handler, 1, 200, null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking the button fires onCheckedChanged, which repaints every tab; the colors set
		// below then repeat the highlight for this page.
		if (position < tabGroup.getChildCount()) {
			tabGroup.check(tabGroup.getChildAt(position).getId());
			tabGroup.getChildAt(position).setBackgroundColor(
					getResources().getColor(R.color.interface_orange));
			((TextView) tabGroup.getChildAt(position)).setTextColor(getResources()
					.getColor(R.color.white));
		}
	}	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getId();
		switch (id) {
		case R.id.main_today_remind_tab_group:
			// All tabs are reset to black on white before the checked one is highlighted, so only
			// one tab is colored at a time.
			for (int i = 0; i < radioButtons.size(); i++) {
				radioButtons.get(i).setTextColor(
						getResources().getColor(R.color.black));
				radioButtons.get(i).setBackgroundColor(
						getResources().getColor(R.color.white));
			}
			// index ends at the list size when no button matches
			int index = 0;
			for (; index < radioButtons.size(); index++) {
				if (radioButtons.get(index).getId() == checkedId) {
					radioButtons.get(index).setTextColor(
							getResources().getColor(R.color.white));
					radioButtons.get(index).setBackgroundColor(
							getResources().getColor(R.color.interface_orange));
					break;
				}
			}
			// For example, checking the third button stops the loop at index 2, and the pager
			// moves to page 2.
			currentIndex = index;
			viewPager.setCurrentItem(index);
			break;
		}
	}

	// Reloads the remind list when a refresh broadcast arrives
	public static class RefreshList extends BroadcastReceiver {

		final MainExpireNotHandleActivity activity;

		public RefreshList(MainExpireNotHandleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean refresh = intent.getBooleanExtra(
					"key_remind_activity", false);
			// A missing extra reads as false. The refresh is skipped while adapter is null.
			// Fragments are cleared and the adapter notified before the reload, so the pager drops
			// its old pages first.
			if (Boolean.valueOf(refresh) && activity.adapter != null) {
				activity.adapter.clearFragments();
				activity.adapter.notifyDataSetChanged();
				activity.loadRemindList();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_today_remind);
		initTitleBar();
		// initViews must come before initData, which adds buttons to tabGroup and radioButtons.
		initViews();
		initData();
		loadRemindList();

		// A bare broadcast with the "progress" action and no extras.
		Intent progress = new Intent("progress");
		sendBroadcast(progress);

		IntentFilter filter = new IntentFilter(
				"action_remind_list");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver must be unregistered once the
		// activity is destroyed.
		unregisterReceiver(refreshReceiver);
	}
}
