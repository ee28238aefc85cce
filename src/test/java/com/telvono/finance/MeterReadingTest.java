package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.ui.MeterChooseHouseActivity;
import com.telvono.ui.MeterEditActivity;

import org.robolectric.shadows.ShadowActivity;

/** J9: meter readings of a house, their fees computed as they are typed, saved. */
public class MeterReadingTest extends FinanceCase {

	/** The last reading's time: noon of 2026-01-01 here. */
	private static final String JAN_1 = noon("2026-01-01");

	static String noon(String day) {
		try {
			return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime() / 1000L);
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	private MeterEditActivity openWithHouseChosen() {
		signIn();
		room("21", "8", "幸福里2号", "1", new String[] { "3", "5", "5", "100", JAN_1 }, new String[] { "4", "1.2", "5", "2000", JAN_1 })
				.put("rental_way", "2"); // 整租: the whole house's meters
		MeterEditActivity meter = start(MeterEditActivity.class, new Intent());
		chooseHouse(meter);
		return meter;
	}

	/** Chooses the only house (let whole, two meters) on the screen that hosts the meter fragment, and waits for its rows. */
	static void chooseHouse(android.app.Activity meter) {
		// the house row opens the chooser once the houses that have meters are loaded
		ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		waitFor("the house chooser", () -> {
			tap(meter.findViewById(R.id.house_group));
			asked[0] = shadowOf(meter).getNextStartedActivityForResult();
			return asked[0] != null && asked[0].intent.getComponent().getClassName().equals(MeterChooseHouseActivity.class.getName());
		});
		assertEquals(MeterChooseHouseActivity.class.getName(), asked[0].intent.getComponent().getClassName());
		assertEquals(1, ((List<?>) asked[0].intent.getSerializableExtra("house_list_models")).size());
		MeterChooseHouseActivity chooser = start(MeterChooseHouseActivity.class, asked[0].intent);
		android.widget.ListView houses = (android.widget.ListView) chooser.findViewById(R.id.room_ui_list_listview);
		shadowOf(houses).populateItems();
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		assertEquals(5, shadowOf(chooser).getResultCode());
		assertEquals("2", shadowOf(chooser).getResultIntent().getStringExtra("key_rent_type"));
		shadowOf(meter).receiveResult(asked[0].intent, 5, shadowOf(chooser).getResultIntent());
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
		assertEquals("2026-01-02", text(water, R.id.amount));
		((android.widget.TextView) water.findViewById(R.id.date)).setText("130");
		((android.widget.TextView) power.findViewById(R.id.date)).setText("2100");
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
		assertEquals("100.0", saved.get(0).getString("before_meter"));
		assertEquals("2026-01-02", standin.Store.dayOf(saved.get(0).getString("add_time")));
		assertEquals("150", saved.get(0).getString("final_money"));
		assertEquals("120", saved.get(1).getString("final_money"));
	}

	@Test
	public void aReadingBelowTheLastOneIsRefused() {
		MeterEditActivity meter = openWithHouseChosen();
		View water = ((LinearLayout) meter.findViewById(R.id.fee_container)).getChildAt(0);
		((android.widget.TextView) water.findViewById(R.id.date)).setText("90");
		assertEquals("0.00", text(water, R.id.type));
		right(meter);
		assertEquals("本次度数不能小于上次度数", lastToast());
		synchronized (server.store) {
			assertTrue(server.store.rowsOf("meter", user()).isEmpty());
		}
	}
}
