package com.telvono.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.HouseStopDetailActivity;
import com.telvono.ui.HouseYytzDetailActivity;
import com.telvono.ui.JpushMainRemindActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.TenantContractDetailActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainExpireNotHandleActivity;
import com.telvono.ui.MainRemindActivity;

import standin.Store;

/** The day's reminders and the overdue ones, from the home page. */
public class RemindTest extends StandInTest {

	/** Epoch seconds of noon, days from today. */
	static String noon(int days) {
		// The default time zone's calendar; adding days rolls correctly over month and year ends.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Seconds and milliseconds are kept from the current time, so the result is 12:00 plus up
		// to one minute on the chosen day.
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		return String.valueOf(c.getTimeInMillis() / 1000);
	}

	/** Stores a row of the signed-in user, as the server keeps it. */
	JSONObject row(String kind, String... fields) {
		JSONObject row = new JSONObject(true);
		// Fields come in name, value pairs; a trailing name without a value is dropped, so ("a",
		// "1", "b") stores only a=1.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			row.put(fields[i], fields[i + 1]);
		}
		synchronized (server.store) {
			// The account is created on first use so that the owner id resolves before any
			// sign-in.
			if (server.store.userByPhone(PHONE) == null) {
				server.store.addUser(PHONE, PASSWORD);
			}
			row.put("owner", server.store.userByPhone(PHONE).id);
			server.store.table(kind).add(row);
		}
		// The stored row is returned so callers can set further fields after the call, as the
		// overdue test does with next_pay_time and is_end.
		return row;
	}

	JSONObject contract(String id, String house, String nextPay, String end) {
		// Room and house ids are derived from the contract id, so contract "1" belongs to room
		// "r1" and house "h1"; the other fields are fixed defaults that callers may override.
		return row("contract", "contract_id", id, "room_id", "r" + id, "house_id", "h" + id, "house_type", "1", "type", "2",
				"house_name", house, "next_pay_time", nextPay, "end_line", end, "is_end", "0");
	}

	/** The home page after signing in, with its counts loaded. */
	MainActivity home() {
		MainActivity main = start(MainActivity.class, signIn());
		// The home page counts as loaded once its expiry count shows non-empty text.
		waitFor("home counts", () -> main.findViewById(R.id.expire_count_text) != null
				&& !"".equals(text(main.getWindow().getDecorView(), R.id.expire_count_text)));
		return main;
	}

	/** The list shown on the pager's current page. */
	static ListView page(FragmentActivity activity, int listId) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_today_remind_fragment_pager);
		// Waits until the pager has its adapter, then idles the looper so that the current page's
		// fragment is attached.
		waitFor("pages", () -> pager.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
		// Returns null while the fragment or its view does not exist yet; the reload wait in the
		// tap test polls through this null.
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(listId);
	}

	/** Each row as the user reads it: "tag content", or a date header. */
	static List<String> rows(ListView list, int tagId, int contentId, int headerId) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// A list without an adapter yields an empty list instead of failing, which the empty-tab
		// checks depend on.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// A row without the tag view is read as a date header; todayRows passes 0 as its
			// header id, so every row of the day's list is expected to carry a tag.
			rows.add(row.findViewById(tagId) == null ? text(row, headerId) : text(row, tagId) + " " + text(row, contentId));
		}
		return rows;
	}

	static List<String> todayRows(FragmentActivity activity) {
		return rows(page(activity, R.id.lv), R.id.status_label, R.id.content, 0);
	}

	static void tab(FragmentActivity activity, int index) throws Exception {
		// The index counts the group's child views, so the fourth tab is index 3.
		click(((RadioGroup) activity.findViewById(R.id.main_today_remind_tab_group)).getChildAt(index));
	}

	@Test
	public void homeRowsOpenTheDaysRemindersInTheirTabs() throws Exception {
		// Contract 1 has rent due today, contract 2 ends today, and contract 3 only has rent due
		// tomorrow; stop 9 also ends today, which gives 1 rent and 2 expiries on the home page.
		contract("1", "阳光花园1-101", noon(0), noon(90));
		contract("2", "阳光花园1-102", noon(20), noon(0));
		contract("3", "阳光花园1-103", noon(1), noon(60));
		row("stop", "stop_id", "9", "room_id", "r9", "house_name", "阳光花园1-109", "start_time", noon(-9), "end_time", noon(0));
		MainActivity main = home();
		View page = main.getWindow().getDecorView();
		assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(page, R.id.rent_count_text), text(page, R.id.expire_count_text)));
		click(main.findViewById(R.id.home_rent_remind_layout));
		MainRemindActivity remind = start(MainRemindActivity.class, nextStarted(main, MainRemindActivity.class));

		assertEquals("今日待办事项", text(remind.getWindow().getDecorView(), R.id.main_remind_date_name));
		assertEquals(Arrays.asList("收租 阳光花园1-101的租金待收"), todayRows(remind));
		tab(remind, 3);
		// The fourth tab shows only expiries, the first shows all 3 of today's rows, and the third
		// is empty.
		assertEquals(Arrays.asList("到期 阳光花园1-102的租客合同到期", "到期 阳光花园1-109的停用到期"), todayRows(remind));
		tab(remind, 0);
		assertEquals(3, todayRows(remind).size());
		tab(remind, 2);
		assertEquals(new ArrayList<String>(), todayRows(remind));
		// nothing overdue: the overdue row is hidden
		assertEquals(View.GONE, remind.findViewById(R.id.main_today_remind_date_layout).getVisibility());
	}

	/** The day's reminders, from the home page's expiry row. */
	MainRemindActivity todaysReminders() throws Exception {
		MainActivity main = home();
		// Entering from the expiry row opens the screen at its fourth tab, as the empty-tab test
		// checks.
		click(main.findViewById(R.id.home_expire_remind_layout));
		return start(MainRemindActivity.class, nextStarted(main, MainRemindActivity.class));
	}

	@Test
	public void overdueRemindersAreListedByDayUntilHandled() throws Exception {
		contract("4", "阳光花园2-201", noon(-3), noon(90));
		// The pay date is moved from -30 to -1 days after storing; only this contract's expiry at
		// day -1 appears among the four overdue rows.
		contract("5", "阳光花园2-202", noon(-30), noon(-1)).put("next_pay_time", noon(-1));
		row("room", "room_id", "r6", "house_id", "h6", "house_type", "1", "rental_way", "1", "house_name", "阳光花园2-206", "status", "1");
		row("stop", "stop_id", "6", "room_id", "r6", "house_name", "阳光花园2-206", "start_time", noon(-9), "end_time", noon(-2));
		row("reserve", "reserve_id", "7", "room_id", "r7", "house_type", "2", "house_name", "星河公寓307", "stime", noon(-10),
				"etime", noon(-3));
		// Among the four overdue rows there is nothing from contract 8, marked ended, nor from
		// stop 6, whose room has status "1".
		contract("8", "阳光花园2-208", noon(-2), noon(90)).put("is_end", "1");
		row("room", "room_id", "r9", "house_id", "h9", "house_type", "1", "rental_way", "2", "house_name", "阳光花园9号", "status", "3");
		row("stop", "stop_id", "9", "room_id", "r9", "house_name", "阳光花园9号", "start_time", noon(-9), "end_time", noon(-1));
		MainRemindActivity remind = todaysReminders();
		waitFor("overdue count", () -> "4".equals(text(remind.getWindow().getDecorView(), R.id.main_today_remind_expire_count)));
		assertEquals(View.VISIBLE, remind.findViewById(R.id.main_today_remind_date_layout).getVisibility());
		click(remind.findViewById(R.id.main_today_remind_expire_layout));
		MainExpireNotHandleActivity overdue = start(MainExpireNotHandleActivity.class,
				nextStarted(remind, MainExpireNotHandleActivity.class));

		// Day headers come newest first: one day overdue, then three days.
		String[] days = { Store.dayOf(noon(-1)), Store.dayOf(noon(-3)) };
		assertEquals(Arrays.asList(days[0], "到期 阳光花园2-202的租客合同到期", "到期 阳光花园9号的停用到期", days[1], "收租 阳光花园2-201的租金待收", "到期 星河公寓307的预定到期"),
				overdueRows(overdue));
		HouseHandleModel house = (HouseHandleModel) tap(overdue, page(overdue, R.id.lv_status), "阳光花园9号的停用到期",
				HouseStopDetailActivity.class).getSerializableExtra("house");
		// The whole-house stop carries the house id and rental way "2", but no room id.
		assertEquals(Arrays.asList("h9", null, "2"), Arrays.asList(house.getHouseId(), house.getRoomId(), house.getRentalWay()));
		tab(overdue, 1);
		// The second tab keeps only the rent reminder, still under its day header.
		assertEquals(Arrays.asList(days[1], "收租 阳光花园2-201的租金待收"), overdueRows(overdue));
	}

	static List<String> overdueRows(FragmentActivity activity) {
		return rows(page(activity, R.id.lv_status), R.id.bill_item_type, R.id.bill_item_title, R.id.bill_section_date);
	}

	/** Taps the row showing content on the current page; returns the screen it opens. */
	static Intent tap(FragmentActivity activity, ListView list, String content, Class<? extends android.app.Activity> opens) {
		Adapter adapter = list.getAdapter();
		// The day's list and the overdue list keep their row text in different views, so the
		// content id is chosen by which list is passed.
		int contentId = list.getId() == R.id.lv ? R.id.content : R.id.bill_item_title;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Header rows lack the content view and are skipped.
			if (row.findViewById(contentId) != null && content.equals(text(row, contentId))) {
				// The position doubles as the item id.
				list.performItemClick(row, i, i);
				return nextStarted(activity, opens);
			}
		}
		// The tap fails the test when no row shows that text.
		throw new AssertionError("no row " + content);
	}

	@Test
	public void aTapOpensWhatTheReminderIsAbout() throws Exception {
		contract("1", "阳光花园1-101", noon(20), noon(0));
		row("reserve", "reserve_id", "2", "room_id", "r2", "house_type", "1", "rental_way", "1", "house_name", "阳光花园1-102",
				"stime", noon(-5), "etime", noon(0));
		row("room", "room_id", "r3", "house_id", "h3", "house_type", "1", "rental_way", "1", "house_name", "阳光花园1-103", "status", "3");
		row("stop", "stop_id", "3", "room_id", "r3", "house_name", "阳光花园1-103", "start_time", noon(-9), "end_time", noon(0), "remark", "");
		row("room", "room_id", "r4", "house_id", "h4", "house_type", "1", "rental_way", "2", "house_name", "阳光花园4号", "status", "3");
		row("stop", "stop_id", "4", "room_id", "r4", "house_name", "阳光花园4号", "start_time", noon(-4), "end_time", noon(0), "remark", "");
		row("room", "room_id", "r5", "house_id", "f5", "house_type", "2", "house_name", "星河公寓305", "status", "2", "is_yytz", "1");
		row("reserve_back", "reserve_back_id", "5", "room_id", "r5", "house_name", "星河公寓305", "back_rental_time", noon(0), "remark", "");
		MainRemindActivity remind = todaysReminders();
		ListView list = page(remind, R.id.lv);
		// All five reminders are due today: one contract expiry, one reservation, two stops and
		// one move-out.
		assertEquals(5, list.getAdapter().getCount());

		Intent contract = tap(remind, list, "阳光花园1-101的租客合同到期", TenantContractDetailActivity.class);
		assertEquals("1", contract.getStringExtra("tenant_contract_id"));
		assertEquals("阳光花园1-101", contract.getStringExtra("house"));
		Intent reserve = tap(remind, list, "阳光花园1-102的预定到期", ReserveManageEditActivity.class);
		assertEquals("2", reserve.getStringExtra("reserve_id"));
		HouseHandleModel room = (HouseHandleModel) tap(remind, list, "阳光花园1-103的停用到期", HouseStopDetailActivity.class)
				.getSerializableExtra("house");
		assertEquals(Arrays.asList("r3", "1", "1"), Arrays.asList(room.getRoomId(), room.getHouseType(), room.getRentalWay()));
		HouseHandleModel moveOut = (HouseHandleModel) tap(remind, list, "星河公寓305的预约退租到期", HouseYytzDetailActivity.class)
				.getSerializableExtra("house");
		assertEquals(Arrays.asList("r5", "2", "星河公寓305"), Arrays.asList(moveOut.getRoomId(), moveOut.getHouseType(), moveOut.getHouseName()));

		// the whole house's stop, after a room's: the stop screen shows the house's stop
		Intent house = tap(remind, list, "阳光花园4号的停用到期", HouseStopDetailActivity.class);
		HouseStopDetailActivity stop = start(HouseStopDetailActivity.class, house);
		// The detail screen shows the house stop's date, which began four days ago.
		waitFor("the house's stop", () -> Store.dayOf(noon(-4)).equals(text(stop.getWindow().getDecorView(), R.id.tv_stop_date)));
		assertEquals("阳光花园4号", text(stop.getWindow().getDecorView(), R.id.tv_house_name));
		// restoring the house handles its reminder: the day's list reloads without it
		click(stop.findViewById(R.id.tv_stop));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
		waitFor("restored", () -> "恢复成功".equals(lastToast()));
		// After restoring, the day's list reloads with one row fewer.
		waitFor("reloaded", () -> page(remind, R.id.lv) != null && page(remind, R.id.lv).getAdapter().getCount() == 4);
		// Rooms were stored as r3, r4, r5, so index 1 is r4, the restored house, whose status
		// changes from "3" to "1".
		assertEquals("1", server.store.table("room").get(1).getString("status"));
	}

	@Test
	public void aPushOpensTheDaysRemindersAtItsTab() throws Exception {
		signIn();
		contract("1", "阳光花园1-101", noon(0), noon(90));
		contract("2", "阳光花园1-102", noon(-2), noon(0));
		Intent push = new Intent(RuntimeEnvironment.getApplication(), JpushMainRemindActivity.class);
		push.putExtra("title", "1");
		push.putExtra("date", Store.today());
		// The push extras "title" and "date" select the screen's content; the checks show the rent
		// row first.
		JpushMainRemindActivity remind = start(JpushMainRemindActivity.class, push);

		assertEquals(Arrays.asList("收租 阳光花园1-101的租金待收"), todayRows(remind));
		tab(remind, 3);
		assertEquals(Arrays.asList("到期 阳光花园1-102的租客合同到期"), todayRows(remind));
		// Contract 2's rent, due two days ago, is the single overdue item.
		waitFor("overdue count", () -> "1".equals(text(remind.getWindow().getDecorView(), R.id.main_today_remind_expire_count)));
		click(remind.findViewById(R.id.main_today_remind_expire_layout));
		nextStarted(remind, MainExpireNotHandleActivity.class);
		// back goes to the main screen
		click(remind.getActionBar().getCustomView().findViewById(R.id.back_wrapper));
		nextStarted(remind, MainActivity.class);
		assertTrue(remind.isFinishing());
	}

	@Test
	public void aRentReminderCollectsTheRent() throws Exception {
		// Rent 1800 and room r1 under house h1 become the prefilled bill that is checked below.
		contract("1", "阳光花园1-101", noon(0), noon(90)).put("rent", "1800");
		row("room", "room_id", "r1", "house_id", "h1", "house_type", "1", "rental_way", "1", "house_name", "阳光花园1-101",
				"status", "2");
		MainActivity main = home();
		click(main.findViewById(R.id.home_rent_remind_layout));
		MainRemindActivity remind = start(MainRemindActivity.class, nextStarted(main, MainRemindActivity.class));
		ListView list = page(remind, R.id.lv);
		Intent collect = tap(remind, list, "阳光花园1-101的租金待收", FinanceAddActivity.class);

		assertEquals(FinanceAddFrom.CollectFee, collect.getSerializableExtra("finance_add_from"));
		assertEquals("1", collect.getStringExtra("contract_id"));
		FinanceDetailModel bill = (FinanceDetailModel) collect.getSerializableExtra("finance_detail_model");
		assertEquals(Arrays.asList("1", "tenant_contract", "1", "阳光花园1-101", "h1", "r1"), Arrays.asList(bill.getType(),
				bill.getSource(), bill.getSource_id(), bill.getHouseName(), bill.getHouse_id(), bill.getRoom_id()));
		assertEquals(Arrays.asList("租金", "1800"), Arrays.asList(bill.getFee_list().get(0).getName(), bill.getFee_list().get(0).getMoney()));
		// The list stays enabled after the tap.
		assertTrue(list.isEnabled());
	}

	@Test
	public void nothingDueShowsEmptyTabs() throws Exception {
		// Rent is due tomorrow and the contract ends in two days, so nothing falls on today.
		contract("1", "阳光花园1-101", noon(1), noon(2));
		MainRemindActivity remind = todaysReminders();
		ListView list = page(remind, R.id.lv);
		RadioGroup tabs = (RadioGroup) remind.findViewById(R.id.main_today_remind_tab_group);
		assertEquals(tabs.getChildAt(3).getId(), tabs.getCheckedRadioButtonId());
		// With no reminders the list gets no adapter and its parent shows the empty view.
		assertEquals(null, list.getAdapter());
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.lay_empty).getVisibility());
	}
}
