/*
 * Shows the reminds for one day in four tabs that stay in step with a view pager. The caller's
 * intent supplies the day's label ("thing"), its date ("date"), and the starting tab index as a
 * numeric string ("name"). onCreate finds the views and builds the tabs, then loadDayRemind sets
 * the heading and sends two requests whose replies go to the handler. A tap on the expire layout
 * opens the past-due screen. A broadcast receiver, alive for the activity's lifetime, clears the
 * pager's fragments and reloads the day when asked.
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
import android.view.View;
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

public class MainRemindActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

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
	 * Created with the activity at field initialization, so the receiver can reach adapter and
	 * loadDayRemind.
	 */
	private RefreshList refreshReceiver = new RefreshList(this);

	/**
	 * Starts at the tab index passed in the intent and is then updated by onCheckedChanged.
	 */
	int currentIndex;
	ManagedFragmentPagerAdapter adapter;
	/**
	 * Must not exceed tabTitles.length, since initData reads tabTitles[i] for each index below it.
	 */
	int tabCount = 4;
	private String[] tabTitles = { "全部", "收租", "交租", "到期" };

	private TextView titleView;

	private RadioGroup tabGroup;
	private LinearLayout expireLayout;
	/**
	 * Looked up here but not set by any code in this class.
	 */
	TextView remindCountView;

	LinearLayout dateLayout;

	private void initTitleBar() {
		new MainRemindTitleBar(this, this, getActionBar(), "待办提醒", null);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.main_remind_date_name);

		viewPager = (ViewPager) findViewById(R.id.main_today_remind_fragment_pager);
		tabGroup = (RadioGroup) findViewById(R.id.main_today_remind_tab_group);
		expireLayout = (LinearLayout) findViewById(R.id.main_today_remind_expire_layout);
		remindCountView = (TextView) findViewById(R.id.main_today_remind_expire_count);
		dateLayout = (LinearLayout) findViewById(R.id.main_today_remind_date_layout);

		// A tap on the expire layout goes to onClick, which opens MainExpireNotHandleActivity.
		expireLayout.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		fragments = new ArrayList<Fragment>();
		radioButtons = new ArrayList<RadioButton>();
		remindsByTab = new ArrayList<List<MainTodayRemind>>();

		remindsExpire = new ArrayList<MainTodayRemind>();
		remindsAll = new ArrayList<MainTodayRemind>();
		remindsRent = new ArrayList<MainTodayRemind>();
		remindsPay = new ArrayList<MainTodayRemind>();

		// Request replies are delivered to this handler, so it must exist before loadDayRemind
		// runs.
		handler = new MainRemindHandler(this);
	}

	private void initData() {
		// The "name" extra must be a decimal integer string; Integer.valueOf throws
		// NumberFormatException if it is null or not a number.
		currentIndex = Integer.valueOf(getIntent().getStringExtra("name"));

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

		// RadioGroup gives each added button its own id, and onCheckedChanged matches on these
		// ids.
		for (int i = 0; i < tabCount; i++) {
			RadioButton tabButton = new RadioButton(this);
			tabButton.setButtonDrawable(R.color.white);
			tabButton.setGravity(android.view.Gravity.CENTER);
			tabButton.setText(tabTitles[i]);
			tabButton.setTextColor(getResources().getColor(R.color.black));

			tabGroup.addView(tabButton);

			// The params exist only after addView, and RadioGroup supplies
			// LinearLayout.LayoutParams, so the cast works here but would get null before addView.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabButton
					.getLayoutParams();
			// With weight 1 on each button, the four tabs split the group's width equally.
			params.weight = 1.0f;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			float height = getResources().getDimension(
					R.dimen.main_today_remind_tab_group_radio_height);
			params.height = (int) height;
			radioButtons.add(tabButton);
		}
	}

	final void loadDayRemind() {
		// Both extras are read fresh from the intent on each call, so a refresh reloads the same
		// day.
		String date = getIntent().getStringExtra("date");
		String thing = getIntent().getStringExtra("thing");

		// The "thing" extra must be present, or equals throws. For the three fixed day labels, the
		// heading becomes that label followed by a suffix; for any other value it shows the date.
		if (thing.equals("今日待办") || thing.equals("昨日待办")
				|| thing.equals("明日待办")) {
			titleView.setText((new StringBuilder()).append(thing).append("事项")
					.toString());
		} else {
			titleView.setText(date);
		}

		// Two requests start back to back, and both reply to the same handler.
		RequestHelper.startArea(handler, date);
		RequestHelper.startApartment(handler, 1, 1, null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking the button also fires onCheckedChanged, which repaints all tabs before the
		// highlight below is applied again.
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
			// Every tab is reset to black on white before the checked one is highlighted.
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
			// For example, tapping the second tab stops the loop at index 1; currentIndex becomes
			// 1 and the pager shows page 1.
			currentIndex = index;
			viewPager.setCurrentItem(index);
			break;
		}
	}

	// Reloads the day's reminds when a refresh broadcast arrives
	public static class RefreshList extends BroadcastReceiver {

		final MainRemindActivity activity;

		public RefreshList(MainRemindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean refresh = intent.getBooleanExtra(
					"key_remind_activity", false);
			// A missing extra reads as false. Fragments are cleared and the adapter is notified
			// before loadDayRemind runs, so the old pages are dropped before new data arrives.
			if (Boolean.valueOf(refresh)) {
				activity.adapter.clearFragments();
				activity.adapter.notifyDataSetChanged();
				activity.loadDayRemind();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_today_remind_expire_layout:
			// No extras are passed, so the past-due screen shows its own full list.
			startActivity(new Intent(this, MainExpireNotHandleActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_remind);
		initTitleBar();
		// initViews must run before initData, which fills tabGroup and radioButtons, and before
		// loadDayRemind, which writes to titleView.
		initViews();
		initData();
		loadDayRemind();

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
		// Pairs with the registration in onCreate, so the receiver is released together with the
		// activity.
		unregisterReceiver(refreshReceiver);
	}
}
