/*
 * Shows reminders in four tabs (全部, 收租, 交租, 到期) over a ViewPager, with the tab RadioGroup and the
 * pager kept in step in both directions. onCreate builds the action bar and views, then initTypes
 * parses the "title" extra into remindType, fills the typeNames labels and adds one RadioButton
 * per tab, and loadRemind sends two requests through the shared handler. A "progress" broadcast
 * follows once setup is done. Tapping the expire layout opens MainExpireNotHandleActivity.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.ManagedFragmentPagerAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.MainTodayRemind;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JpushMainRemindActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener, OnCheckedChangeListener {

	private Handler handler;

	private TextView titleView;

	private LinearLayout tabContainer;

	TextView countView;

	private RadioGroup tabGroup;

	/**
	 * Must not exceed tabTitles.length, since initTypes indexes tabTitles with the same counter.
	 */
	int tabCount = 4;

	private String[] tabTitles = new String[] { "全部", "收租", "交租", "到期" };

	ViewPager pager;

	List<RadioButton> tabButtons;

	List<Fragment> fragments;

	/**
	 * Created empty in initViews; package-private like the pager and fragments, so classes in this
	 * package can reach them.
	 */
	List<List<MainTodayRemind>> remindGroups;

	List<MainTodayRemind> allReminds;

	List<MainTodayRemind> collectReminds;

	List<MainTodayRemind> payReminds;

	List<MainTodayRemind> expireReminds;

	private void initActionBar() {
		// 标题栏设置为不需要更新功能
		new JpushMainRemindBarListener(this, this, getActionBar(), "待办提醒", null);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.main_remind_date_name);
		pager = (ViewPager) findViewById(R.id.main_today_remind_fragment_pager);
		tabGroup = (RadioGroup) findViewById(R.id.main_today_remind_tab_group);

		tabContainer = (LinearLayout) findViewById(R.id.main_today_remind_expire_layout);
		countView = (TextView) findViewById(R.id.main_today_remind_expire_count);
		tabContainer.setOnClickListener(this);

		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);

		fragments = new ArrayList<Fragment>();
		tabButtons = new ArrayList<RadioButton>();
		remindGroups = new ArrayList<List<MainTodayRemind>>();

		expireReminds = new ArrayList<MainTodayRemind>();
		allReminds = new ArrayList<MainTodayRemind>();
		collectReminds = new ArrayList<MainTodayRemind>();
		payReminds = new ArrayList<MainTodayRemind>();

		handler = new JpushMainRemindHandler(this);
	}

	HashMap<String, String> typeNames;

	private void initTypes() {
		String title = getIntent().getStringExtra("title");
		// The "title" extra must be a decimal integer string; Integer.valueOf throws
		// NumberFormatException for null or any other text.
		remindType = Integer.valueOf(title);

		// Maps reminder type codes to display labels; a code not listed here looks up to null.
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

		for (int i = 0; i < tabCount; i++) {
			RadioButton button = new RadioButton(this);
			button.setButtonDrawable(R.color.text_color);
			button.setGravity(Gravity.CENTER);
			button.setText(tabTitles[i]);

			button.setTextColor(getResources().getColor(R.color.base));
			tabGroup.addView(button);
			// addView on the RadioGroup attaches RadioGroup.LayoutParams, a
			// LinearLayout.LayoutParams subclass, so this cast holds; the fields are changed on
			// that attached object and take effect at the next layout pass.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
					.getLayoutParams();
			params.weight = 1;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = (int) getResources().getDimension(
					R.dimen.tab_height);

			tabButtons.add(button);
		}
	}

	private void loadRemind() {
		String date = getIntent().getStringExtra("date");
		// Both requests are given the same handler; the first takes the "date" extra, the second
		// fixed values 1, 1 and null.
		RequestHelper.startArea(handler, date);
		RequestHelper.startApartment(handler, 1, 1, null);
	}

	ManagedFragmentPagerAdapter remindAdapter;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab row in step with swipes; checking the button fires onCheckedChanged, which
		// calls setCurrentItem with this same position.
		if (position < tabGroup.getChildCount()) {
			tabGroup.check(tabGroup.getChildAt(position).getId());
			tabGroup.getChildAt(position).setBackgroundColor(
					getResources().getColor(R.color.white));
			((TextView) tabGroup.getChildAt(position)).setTextColor(getResources()
					.getColor(R.color.text_color));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.main_today_remind_tab_group:
			// The first loop resets every tab to base text on a text_color background; the second
			// styles the checked one and stops there, leaving i as its index. E.g. checking the
			// third button leaves i = 2 and shows page 2; if no button matches, i ends at
			// tabButtons.size(), which is 4.
			int i = 0;
			for (i = 0; i < tabButtons.size(); i++) {
				tabButtons.get(i).setTextColor(
						getResources().getColor(R.color.base));
				tabButtons.get(i).setBackgroundColor(
						getResources().getColor(R.color.text_color));
			}
			for (i = 0; i < tabButtons.size(); i++) {
				if (tabButtons.get(i).getId() == checkedId) {
					tabButtons.get(i).setTextColor(
							getResources().getColor(R.color.text_color));
					tabButtons.get(i).setBackgroundColor(
							getResources().getColor(R.color.white));
					break;
				}
			}
			pager.setCurrentItem(i);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_today_remind_expire_layout:
			Intent intent = new Intent(this, MainExpireNotHandleActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	int remindType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_remind);

		initActionBar();
		initViews();
		initTypes();
		loadRemind();

		// 发送广播
		Intent clearIntent = new Intent("progress");
		// Sent after setup with no extras; any receiver registered for the "progress" action gets
		// it.
		sendBroadcast(clearIntent);
	}

}
