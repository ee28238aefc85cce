/*
 * Tests the meter reading screen. It covers the house chooser the screen opens, the fee each row
 * computes as a reading is typed, the checks made before saving, and the meter rows that are
 * saved. Houses are either set up directly in server.store or added through the app's house
 * screens, which store their first reading as a base. Choosing a house takes three steps in order:
 * tap until the chooser is requested, run the chooser, then hand its result back to the requesting
 * activity. The static helpers are also used by the main screen's meter page test.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.houses.HousesTest;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.ui.FeeEditPayconfigActivity;
import com.telvono.ui.FeeListPayconfigActivity;
import com.telvono.ui.FeePayconfigChooseActivity;
import com.telvono.ui.FeeTypeChooseActivity;
import com.telvono.ui.HouseAllAddActivity;
import com.telvono.ui.HousePublicInfoAddActivity;
import com.telvono.ui.HouseSingleAddActivity;
import com.telvono.ui.MeterChooseHouseActivity;
import com.telvono.ui.MeterEditActivity;
import com.telvono.widget.DropdownTabBar;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J9: meter readings of a house, their fees computed as they are typed, saved. */
public class MeterReadingTest extends FinanceCase {

	/** The last reading's time: noon of 2026-01-01 here. */
	private static final String JAN_1 = noon("2026-01-01");

	/**
	 * Returns seconds since the epoch, as a string, for noon of the given day in the default time
	 * zone. A malformed day fails the test.
	 */
	static String noon(String day) {
		try {
			return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime() / 1000L);
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	private MeterEditActivity openWithHouseChosen() {
		signIn();
		// Water (fee type 3) reads on from 100 at 5 a unit and fee type 4 from 2000 at 1.2, both
		// last read at JAN_1.
		room("21", "8", "幸福里2号", "1", new String[] { "3", "5", "5", "100", JAN_1 }, new String[] { "4", "1.2", "5", "2000", JAN_1 })
				.put("rental_way", "2"); // 整租: the whole house's meters
		MeterEditActivity meter = start(MeterEditActivity.class, new Intent());
		chooseHouse(meter);
		return meter;
	}

	/** Taps the house row of the screen that hosts the meter fragment until it asks the house chooser (once the houses that have meters are loaded). */
	static Intent askForChooser(android.app.Activity meter) {
		// A one-element array lets the lambda hand the intent out.
		ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		waitFor("the house chooser", () -> {
			// The tap is repeated on each try, because a tap made before the houses have loaded
			// requests nothing. Each try takes the next requested activity, so a request that is
			// not for the chooser is passed over.
			tap(meter.findViewById(R.id.house_group));
			asked[0] = shadowOf(meter).getNextStartedActivityForResult();
			return asked[0] != null && asked[0].intent.getComponent().getClassName().equals(MeterChooseHouseActivity.class.getName());
		});
		return asked[0].intent;
	}

	/** Chooses the only house (let whole, two meters) on the screen that hosts the meter fragment, and waits for its rows. */
	static void chooseHouse(android.app.Activity meter) {
		Intent asked = askForChooser(meter);
		assertEquals(1, ((List<?>) asked.getSerializableExtra("house_list_models")).size());
		MeterChooseHouseActivity chooser = start(MeterChooseHouseActivity.class, asked);
		// the whole house's meters are offered under their payment mode
		DropdownTabBar bar = (DropdownTabBar) ((android.view.ViewGroup) chooser.findViewById(R.id.filterBarContainer)).getChildAt(0);
		// The chooser's tab bar offers 独立抄表 as its only payment mode.
		assertEquals("[独立抄表]", String.valueOf(bar.getData2()));
		android.widget.ListView houses = (android.widget.ListView) chooser.findViewById(R.id.room_ui_list_listview);
		shadowOf(houses).populateItems();
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		// The chooser answers with result code 5 and rent type 2, which matches the house's
		// rental_way. The answer is handed back together with the request it replies to.
		assertEquals(5, shadowOf(chooser).getResultCode());
		assertEquals("2", shadowOf(chooser).getResultIntent().getStringExtra("key_rent_type"));
		shadowOf(meter).receiveResult(asked, 5, shadowOf(chooser).getResultIntent());
		LinearLayout rows = (LinearLayout) meter.findViewById(R.id.fee_container);
		waitFor("the meter rows", () -> rows.getChildCount() == 2);
	}

	@Test
	public void readsMetersAndSavesTheReadings() {
		MeterEditActivity meter = openWithHouseChosen();
		LinearLayout rows = (LinearLayout) meter.findViewById(R.id.fee_container);
		View water = rows.getChildAt(0);
		View power = rows.getChildAt(1);
		assertEquals("水费", text(water, R.id.value_label));
		assertEquals("5.00", text(water, R.id.lease));
		assertEquals("100.0", text(water, R.id.month));
		// The water row shows price 5.00, last reading 100.0, and a date one day after JAN_1.
		assertEquals("2026-01-02", text(water, R.id.amount));
		((android.widget.TextView) water.findViewById(R.id.date)).setText("130");
		((android.widget.TextView) power.findViewById(R.id.date)).setText("2100");
		// (130 − 100) × 5 = 150.00 and (2100 − 2000) × 1.2 = 120.00.
		assertEquals("150.00", text(water, R.id.type));
		assertEquals("120.00", text(power, R.id.type));
		right(meter);
		waitFor("the readings saved", () -> "保存成功".equals(lastToast()));
		assertTrue(meter.isFinishing());

		List<JSONObject> saved;
		synchronized (server.store) {
			saved = server.store.rowsOf("meter", user());
		}
		assertEquals(2, saved.size());
		assertEquals("130", saved.get(0).getString("now_meter"));
		// Each stored row keeps the previous reading as before_meter, the new reading's date, and
		// the amount without decimals.
		assertEquals("100.0", saved.get(0).getString("before_meter"));
		assertEquals("2026-01-02", standin.Store.dayOf(saved.get(0).getString("add_time")));
		assertEquals("150", saved.get(0).getString("final_money"));
		assertEquals("120", saved.get(1).getString("final_money"));
	}

	@Test
	public void namesEachHouseByItsCommunityAndPlace() {
		signIn();
		for (String number : new String[] { "501", "502" }) {
			// the house row as the house add screen stores it
			JSONObject house = new JSONObject(true);
			String[] fields = { "owner", user().id, "house_id", "h" + number, "community_id", "7", "community_name", "安贞里", "cost", "3",
					"unit", "2", "floor", "5", "number", number };
			for (int i = 0; i < fields.length; i += 2) {
				house.put(fields[i], fields[i + 1]);
			}
			synchronized (server.store) {
				server.store.table("house").add(house);
			}
			room(number, "h" + number, "安贞里-3栋2单元5楼" + number + "号", "1", new String[] { "3", "5", "5", "100", JAN_1 },
					new String[] { "4", "1.2", "5", "2000", JAN_1 }).put("rental_way", "2");
		}
		MeterEditActivity meter = start(MeterEditActivity.class, new Intent());
		chooseHouse(meter); // one community, 安贞里, of two houses
		// The name shown has no dash and no floor, so it is not a copy of the room's name.
		assertEquals("安贞里3栋2单元501号", text(meter.getWindow().getDecorView(), R.id.house_name));
	}

	@Test
	public void aNewHousesBaseReadingCarriesNoCharge() {
		signIn();
		HouseAddModel house = new HouseAddModel();
		synchronized (server.store) {
			house.setCommunity_id(server.store.table("community").get(0).getString("community_id"));
		}
		house.setRental_way("2");
		house.setHouse_name("安贞里");
		HouseAllAddActivity add = start(HouseAllAddActivity.class, new Intent().putExtra("house", house));
		type(add, R.id.house_all_add_money_input, "3500");
		tap(add.findViewById(R.id.house_all_add_pay_type_picker));
		tap(((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		// Accepts the pay type dialog, then runs the main looper's pending tasks so the choice is
		// applied before going on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the fee picker's answer: water by meter at 0.5, read at 2795 when the house is let
		tap(add.findViewById(R.id.house_all_add_fee_layout));
		FeeModel water = new FeeModel();
		water.setFee_type_id("3");
		water.setMoney("0.5");
		water.setPayment_mode("3");
		water.setNow_meter("2795");
		// Answers the fee picker's request directly with a single water fee instead of running the
		// picker.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new Intent().putExtra("fee_models", new java.util.ArrayList<FeeModel>(java.util.Arrays.asList(water))));
		right(add);
		waitFor("the base reading", () -> last("meter") != null);
		assertEquals("2795", last("meter").getString("now_meter"));
		// A new house's first reading is a base, stored with no charge.
		assertEquals("0", last("meter").getString("final_money"));
	}

	@Test
	public void aReadingBelowTheLastOneIsRefused() {
		MeterEditActivity meter = openWithHouseChosen();
		View water = ((LinearLayout) meter.findViewById(R.id.fee_container)).getChildAt(0);
		((android.widget.TextView) water.findViewById(R.id.date)).setText("90");
		// Below the last reading of 100 the fee shows 0.00, and the save is refused before any
		// meter row is stored.
		assertEquals("0.00", text(water, R.id.type));
		right(meter);
		assertEquals("本次度数不能小于上次度数", lastToast());
		synchronized (server.store) {
			assertTrue(server.store.rowsOf("meter", user()).isEmpty());
		}
	}

	@Test
	public void aLoneDotKeepsTheFeeShownAndAnEmptyReadingIsAskedFor() {
		MeterEditActivity meter = openWithHouseChosen();
		View water = ((LinearLayout) meter.findViewById(R.id.fee_container)).getChildAt(0);
		android.widget.TextView reading = (android.widget.TextView) water.findViewById(R.id.date);
		reading.setText("130");
		reading.setText(".");
		// A lone dot leaves the fee computed for 130 in place.
		assertEquals("150.00", text(water, R.id.type));
		reading.setText("");
		right(meter);
		// An empty reading is caught on save, and the refusal names the fee.
		assertEquals("请输入水费本次度数", lastToast());
		synchronized (server.store) {
			assertTrue(server.store.rowsOf("meter", user()).isEmpty());
		}
	}

	/** A shared house added through the app, room 01 次卧; its water read per room (独立抄表) at 0.5, base 300 on 2026-01-01. */
	private void addSharedHouseWithMeteredWater() {
		HousesTest houses = HousesTest.fixturesOn(server);
		houses.house("1", "2", "2"); // a let house, for the house list to show
		HousePublicInfoAddActivity info = houses.publicInfoForm(houses.mainOnHouseTab("01"));
		tap(info.findViewById(R.id.choice1_rentconfig2));
		FeeListPayconfigActivity list = startForResult(info, FeeListPayconfigActivity.class);
		tap(list.findViewById(R.id.ll_add_payconfig));
		FeeEditPayconfigActivity fee = startForResult(list, FeeEditPayconfigActivity.class);
		tap(fee.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity type = startForResult(fee, FeeTypeChooseActivity.class);
		shadowOf((android.widget.ListView) type.findViewById(R.id.lv_choose_list)).performItemClick(0); // 水费
		returnResult(fee, type);
		tap(fee.findViewById(R.id.payconfig_layout));
		FeePayconfigChooseActivity mode = startForResult(fee, FeePayconfigChooseActivity.class);
		// Position 4 of the payment mode list is 独立抄表, as the check after it shows.
		shadowOf((android.widget.ListView) mode.findViewById(R.id.lv_choose_list)).performItemClick(4);
		returnResult(fee, mode);
		assertEquals("独立抄表", text(fee.getWindow().getDecorView(), R.id.payconfig));
		type(fee, R.id.money_input, "0.5");
		type(fee, R.id.meter_input, "300");
		tap(fee.findViewById(R.id.pay_time_layout));
		pickDate(2026, 1, 1);
		right(fee);
		// Results are handed back in the reverse order in which the screens were opened.
		returnResult(list, fee);
		right(list);
		returnResult(info, list);
		right(info);
		HouseSingleAddActivity rooms = start(HouseSingleAddActivity.class, nextStarted(info, HouseSingleAddActivity.class));
		HousesTest.fillRoom(rooms);
		right(rooms);
		// Adding the room stores the base reading of 300. Waiting for it keeps the reading steps
		// from starting before it exists.
		waitFor("the base reading", () -> last("meter") != null);
	}

	/**
	 * 抄表: chooses the shared house's room (the chooser offers it under 独立抄表, below the house) and types the water
	 * reading; checks the last reading shown and the fee computed, then saves.
	 */
	private void readRoom(String room, String last, String reading, String fee) {
		MeterEditActivity meter = start(MeterEditActivity.class, new Intent());
		Intent asked = askForChooser(meter);
		MeterChooseHouseActivity chooser = start(MeterChooseHouseActivity.class, asked);
		DropdownTabBar bar = (DropdownTabBar) ((android.view.ViewGroup) chooser.findViewById(R.id.filterBarContainer)).getChildAt(0);
		assertEquals("[独立抄表]", String.valueOf(bar.getData2()));
		android.widget.ListView choices = (android.widget.ListView) chooser.findViewById(R.id.room_ui_list_listview);
		List<String> rows = HousesTest.rows(choices);
		assertEquals("百子湾3栋2单元501号", rows.get(0));
		// The chooser lists the house first and its rooms below. The click goes to the room's
		// position, with no view.
		choices.performItemClick(null, rows.indexOf(room), rows.indexOf(room));
		assertEquals(5, shadowOf(chooser).getResultCode());
		shadowOf(meter).receiveResult(asked, 5, shadowOf(chooser).getResultIntent());

		LinearLayout fees = (LinearLayout) meter.findViewById(R.id.fee_container);
		waitFor("the meter row", () -> fees.getChildCount() == 1);
		View water = fees.getChildAt(0);
		assertEquals(last, text(water, R.id.month));
		((android.widget.TextView) water.findViewById(R.id.date)).setText(reading);
		assertEquals(fee, text(water, R.id.type));
		// Clears earlier toasts, so the wait below cannot be met by a 保存成功 left over from an
		// earlier save in the same test.
		ShadowToast.reset();
		right(meter);
		waitFor("the reading saved", () -> "保存成功".equals(lastToast()));
	}

	@Test
	public void readsARoomOfASharedHouseWhoseFeeIsMeteredPerRoom() {
		addSharedHouseWithMeteredWater();
		// (340 − 300) × 0.5 = 20.00.
		readRoom("01 次卧 |未租", "300.0", "340", "20.00");
		assertEquals("340", last("meter").getString("now_meter"));
		assertEquals("20", last("meter").getString("final_money"));
	}

	@Test
	public void aSharedHousesSecondRoomReadsOnFromTheFirstRoomsReading() {
		addSharedHouseWithMeteredWater();
		synchronized (server.store) { // a second room of the house, as the add stores a first one
			JSONObject second = new JSONObject(true);
			// The copy takes the first room's fields and gets its own id and the number 02.
			second.putAll(last("room"));
			second.put("room_id", server.store.newId());
			second.put("room_number", "02");
			server.store.table("room").add(second);
		}
		readRoom("01 次卧 |未租", "300.0", "340", "20.00");
		// The second room reads on from 340, the first room's new reading: (352 − 340) × 0.5 =
		// 6.00.
		readRoom("02 次卧 |未租", "340.0", "352", "6.00");
		assertEquals("6", last("meter").getString("final_money"));
	}
}
