/*
 * Walks the finance add form through the modes that other screens start it in: cancelling a
 * reservation, reserving a room, renewing a contract, and cancelling one of two reservations. It
 * also covers collecting less than the receivable on the detail screen and reading meters from the
 * main screen's menu. Most tests build their data in server.store and drive the screens until the
 * add form is started from the previous screen's next started intent. They then save and check the
 * rows written to the store. The store's reservation and meter tables and room flags are read
 * under the store's lock.
 */
package com.telvono.finance;

import static com.telvono.tenants.TenantFixtures.DAY;
import static com.telvono.tenants.TenantFixtures.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.fragment.ReserveManageEditFragment.ReserveAddFrom;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.tenants.ContractTest;
import com.telvono.tenants.ReserveTest;
import com.telvono.tenants.TenantFixtures;
import com.telvono.ui.FeeCollectActivity;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.FinanceEditActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.ReserveCbChooseActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.SelectSourceActivity;
import com.telvono.ui.TenantContractAddActivity;
import com.telvono.ui.TenantContractDetailActivity;

import standin.Store;

/** The add screen's other modes: a reservation cancelled, a contract renewed, a room reserved; collecting; meters from the menu. */
public class FinanceModesTest extends FinanceCase {

	/** A reservation of the room (a ReserveTest row) in the stand-in's store. */
	private JSONObject reserved(JSONObject room, String name) {
		// The reservation is dated a day from now and gets an id drawn from the store, so the
		// reservation screen can open it by reserve_id.
		JSONObject v = ReserveTest.reserve(room, name, now() + DAY);
		synchronized (server.store) {
			v.put("reserve_id", server.store.newId());
			server.store.table("reserve").add(v);
		}
		return v;
	}

	/** Renews old from its detail screen as contract number, for a year on, and returns the rent record form it leads to. */
	private static FinanceAddActivity renew(JSONObject old, String number) {
		TenantContractDetailActivity detail = ContractTest.openDetail(old);
		tap(detail.findViewById(R.id.relet_button));
		TenantContractAddActivity relet = start(TenantContractAddActivity.class, nextStarted(detail, TenantContractAddActivity.class));
		// Typing starts only once the form has loaded, which the rent of 2000 appearing shows.
		waitFor("the renewal form", () -> "2000".equals(text(relet.getWindow().getDecorView(), R.id.et_rent)));
		type(relet, R.id.et_contract_num, number);
		// The new end date is 364 days from now.
		type(relet, R.id.tv_contract_end, Store.dayOf(String.valueOf(now() + 364 * DAY)));
		right(relet);
		// Saving the renewal starts the finance add form for its rent, which is started here from
		// that intent.
		return start(FinanceAddActivity.class, nextStarted(relet, FinanceAddActivity.class));
	}

	/** Picks the record's date and pay method (its row in the chooser), then saves. */
	private static void saveOn(FinanceAddActivity add, int payMethod) {
		// The date is fixed at 2026-04-12. payMethod is a row position in the chooser opened from
		// the pay method field.
		tap(add.findViewById(R.id.finance_date));
		pickDate(2026, 4, 12);
		tap(add.findViewById(R.id.finance_pay_method));
		pickInDialog(R.id.choice, payMethod);
		right(add);
	}

	@Test
	public void cancellingAReservationRefundsItsDeposit() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区12号");
		JSONObject v = reserved(room, "郑十");
		Intent open = new Intent().putExtra("reserve_id", v.getString("reserve_id")).putExtra("house", "阳光小区12号");
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class, open);
		waitFor("the reservation shown", () -> "郑十".equals(text(edit.getWindow().getDecorView(), R.id.edit_name)));
		tap(edit.findViewById(R.id.button_reserve_edit_cancel_reserve));
		// Confirming the cancel dialog starts the add form as an expense for the reservation's
		// deposit, 500.00.
		tap(dialog().findViewById(R.id.button_dialog_reserve_cactle_confirm));
		FinanceAddActivity add = start(FinanceAddActivity.class, nextStarted(edit, FinanceAddActivity.class));
		View form = add.getWindow().getDecorView();
		assertEquals("支出", text(form, R.id.action_type));
		assertEquals("阳光小区12号", text(form, R.id.finance_house_text));
		assertEquals("500.00", text(form, R.id.paid_text));
		right(add);
		// Saving before a date is picked is refused at once, so the toast is read without waiting.
		assertEquals("请选择收款时间", lastToast());
		saveOn(add, 0);
		waitFor("the reservation cancelled", () -> "退定成功".equals(lastToast()));
		assertTrue(add.isFinishing());
		// Once the refund is saved, both the form and the reservation screen close.
		assertTrue(edit.isFinishing());

		JSONObject row = last("finance");
		assertEquals("2", row.getString("type"));
		assertEquals("unsubscribe", row.getString("source"));
		assertEquals(v.getString("reserve_id"), row.getString("source_id"));
		assertEquals("定金", row.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		assertEquals(500, row.getDoubleValue("money"), 0);
		synchronized (server.store) {
			// The cancelled reservation is removed, and because no other reservation is left, the
			// room's is_yd goes back to 0.
			assertTrue(server.store.rowsOf("reserve", user()).isEmpty());
			assertEquals("0", room.getString("is_yd"));
		}
	}

	@Test
	public void reservingARoomRecordsItsDeposit() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区15号");
		// what the house list's 预定 hands over for a house let whole
		FinanceDetailModel finance = new FinanceDetailModel();
		finance.setType("1");
		finance.setSource("reserve");
		finance.setHouseName("阳光小区15号");
		finance.setHouse_type("1");
		finance.setHouse_id(room.getString("house_id"));
		finance.setRoom_id("0");
		ReserveManageDetailModel reserve = new ReserveManageDetailModel();
		reserve.setHouseName("阳光小区15号");
		reserve.setHouse_type("1");
		reserve.setHouse_id(room.getString("house_id"));
		reserve.setRoom_id("0");
		// The FinanceAddFrom.Reserve and ReserveAddFrom.House extras set the mode the reservation
		// screen works in. room_id 0 goes with a house let whole.
		Intent open = new Intent().putExtra("finance_detail_model", finance).putExtra("finance_add_from", FinanceAddFrom.Reserve)
				.putExtra("reserve_manage_detail_model", reserve).putExtra("add_reserve_from", ReserveAddFrom.House);
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class, open);
		type(edit, R.id.edit_name, "孙七");
		type(edit, R.id.edit_phone, "13900000007");
		type(edit, R.id.edit_reserve_edit_id_card, "110101199001017777");
		type(edit, R.id.edit_money, "800");
		type(edit, R.id.text_reserve_edit_start_date, "2026-05-01");
		type(edit, R.id.text_reserve_edit_end_date, "2026-05-08");
		tap(edit.findViewById(R.id.layout_reserve_edit_source));
		SelectSourceActivity source = startForResult(edit, SelectSourceActivity.class);
		android.widget.ListView sources = FinanceListTest.first(source.getWindow().getDecorView(), android.widget.ListView.class);
		// Picks row 1 of the source list and hands the choice back to the reservation screen.
		org.robolectric.Shadows.shadowOf(sources).performItemClick(1);
		returnResult(edit, source);
		right(edit);
		waitFor("the reservation", () -> "预定成功".equals(lastToast()));
		FinanceAddActivity add = start(FinanceAddActivity.class, nextStarted(edit, FinanceAddActivity.class));
		View form = add.getWindow().getDecorView();
		assertEquals("收入", text(form, R.id.action_type));
		// The deposit form takes the reservation's start, 2026-05-01, as its date and the typed
		// 800 as its receivable, 800.00.
		assertEquals("2026-05-01", text(form, R.id.finance_date_text));
		assertEquals("800.00", text(form, R.id.receivable_text));
		tap(add.findViewById(R.id.finance_pay_method));
		// Row 3 of the chooser is the one stored as 微信 below.
		pickInDialog(R.id.choice, 3);
		right(add);
		waitFor("the deposit recorded", () -> "添加财务成功".equals(lastToast()));
		assertTrue(add.isFinishing());

		JSONObject v = last("reserve");
		assertEquals("孙七", v.getString("name"));
		// Saving the reservation marks the room with is_yd 1.
		assertEquals("1", room.getString("is_yd"));
		JSONObject row = last("finance");
		assertEquals("1", row.getString("type"));
		assertEquals("reserve", row.getString("source"));
		assertEquals(v.getString("reserve_id"), row.getString("source_id"));
		assertEquals("2026-05-01", Store.dayOf(row.getString("pay_time")));
		assertEquals("微信", row.getString("payment_mode"));
		assertEquals("阳光小区15号", row.getString("house_name"));
		assertEquals("定金", row.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		assertEquals(800, row.getDoubleValue("money"), 0);
	}

	@Test
	public void renewingAContractPastItsDeadlineRecordsTheNewRent() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区16号");
		// The contract began a year ago and ended yesterday, so it has already run out when it is
		// renewed.
		JSONObject old = TenantFixtures.contract(server, room, now() - 365 * DAY, now() - DAY, "张三:13900000001");
		old.put("next_pay_time", old.getString("end_line"));
		FinanceAddActivity add = renew(old, "HT-016");
		// The form learns that it came from a renewal through the finance_add_from extra.
		assertEquals(FinanceAddFrom.Relet, add.getIntent().getSerializableExtra("finance_add_from"));
		View form = add.getWindow().getDecorView();
		assertEquals("阳光小区16号", text(form, R.id.finance_house_text));
		// The receivable is the renewal's rent of 2000, shown as 2000.00.
		assertEquals("2000.00", text(form, R.id.receivable_text));
		saveOn(add, 1);
		waitFor("the rent recorded", () -> "添加财务成功".equals(lastToast()));
		assertTrue(add.isFinishing());

		JSONObject renewed = last("contract");
		// The new contract points back to the old one, and the old one is flagged with is_haveson
		// 1.
		assertEquals(old.getString("contract_id"), renewed.getString("parent_id"));
		assertEquals("1", old.getString("is_haveson"));
		JSONObject row = last("finance");
		assertEquals("1", row.getString("type"));
		assertEquals("tenant_contract", row.getString("source"));
		assertEquals(renewed.getString("contract_id"), row.getString("source_id"));
		// For a room contract, the rent record goes on the room.
		assertEquals(room.getString("room_id"), row.getString("room_id"));
		assertEquals("租金", row.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		assertEquals(2000, row.getDoubleValue("money"), 0);
	}

	@Test
	public void renewingAWholeHouseContractRecordsTheRentOnTheHouse() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区18号");
		JSONObject old = TenantFixtures.contract(server, room, now() - 365 * DAY, now() - DAY, "张三:13900000001");
		// With type 1 the old contract covers the whole house, so the rent is recorded on the
		// house with room_id 0, as the assertions below show.
		old.put("type", "1");
		old.put("next_pay_time", old.getString("end_line"));
		FinanceAddActivity add = renew(old, "HT-018");
		saveOn(add, 1);
		waitFor("the rent recorded", () -> "添加财务成功".equals(lastToast()));

		JSONObject row = last("finance");
		assertEquals(last("contract").getString("contract_id"), row.getString("source_id"));
		assertEquals(room.getString("house_id"), row.getString("house_id"));
		assertEquals("0", row.getString("room_id"));
	}

	@Test
	public void collectingLessOnARecordReducesItsIncome() {
		signIn();
		record("1", "2026-03-05", "1000", "1000", "0");
		// Reuses the edit test's openDetail on a fresh instance. That instance keeps the list
		// screen it opened in its list field, which is read at the end.
		FinanceEditTest opener = new FinanceEditTest();
		FinanceEditActivity edit = opener.openDetail();
		View root = edit.getWindow().getDecorView();
		// shown, not edited: the collect detail is read only
		tap(edit.findViewById(R.id.std_finance_collect_layout));
		FeeCollectActivity shown = startForResult(edit, FeeCollectActivity.class);
		assertEquals("1000.00", text(shown.getWindow().getDecorView(), R.id.receivable_text));
		// Before 编辑, the collect screen is read only. It is finished and its result handed back so
		// the detail can carry on.
		assertFalse(shown.findViewById(R.id.money_input).isEnabled());
		shown.finish();
		returnResult(edit, shown);

		right(edit); // 编辑
		tap(edit.findViewById(R.id.std_finance_collect_layout));
		FeeCollectActivity collect = startForResult(edit, FeeCollectActivity.class);
		type(collect, R.id.money_input, "800");
		// Collecting 800 of the 1000.00 receivable leaves 200.00 shown as the difference.
		assertEquals("200.00", text(collect.getWindow().getDecorView(), R.id.difference_text));
		right(collect);
		// The form will not save until a way of handling that difference is chosen.
		assertEquals("请选择处理方式", lastToast());
		tap(collect.findViewById(R.id.mode_layout));
		// Choosing reduce writes off the 200. The stored row then keeps money 800 with receivable
		// 1000.00 and status 1, and no arrearage row is made.
		tap(dialog().findViewById(R.id.reduce));
		right(collect);
		returnResult(edit, collect);
		assertEquals("800", text(root, R.id.finance_collect_money_text));
		right(edit); // 保存
		waitFor("the record saved", () -> "编辑成功".equals(lastToast()));

		JSONObject row = last("finance");
		assertEquals("800", row.getString("money"));
		assertEquals("1000.00", row.getString("receivable"));
		assertEquals("1", row.getString("status"));
		synchronized (server.store) {
			assertTrue(server.store.rowsOf("arrearage", user()).isEmpty()); // 减免 leaves no debt
		}
		// The list's income now follows the 800 collected, not the 1000 receivable.
		waitFor("the list totals", () -> "+800.00".equals(text(opener.list.getWindow().getDecorView(), R.id.finance_summary_text)));
	}

	@Test
	public void readsMetersFromTheRightMenu() {
		// The intent returned by signIn is used to start the main screen.
		MainActivity main = start(MainActivity.class, signIn());
		String feb1 = MeterReadingTest.noon("2026-02-01");
		// Water reads on from 50 at 4 a unit and gas (fee type 5) from 10 at 3, both last read on
		// 2026-02-01. rental_way 2 makes these the whole house's meters.
		room("31", "9", "明月里5号", "1", new String[] { "3", "4", "5", "50", feb1 }, new String[] { "5", "3", "5", "10", feb1 })
				.put("rental_way", "2");
		tap(main.getWindow().getDecorView().findViewById(R.id.manage_item3));
		waitFor("the meter page", () -> main.findViewById(R.id.house_group) != null);
		MeterReadingTest.chooseHouse(main);
		android.widget.LinearLayout rows = (android.widget.LinearLayout) main.findViewById(R.id.fee_container);
		View water = rows.getChildAt(0), gas = rows.getChildAt(1);
		assertEquals("燃气费", text(gas, R.id.value_label));
		// A new reading's date starts one day after the last reading.
		assertEquals("2026-02-02", text(gas, R.id.amount));
		((android.widget.TextView) water.findViewById(R.id.date)).setText("62.5");
		((android.widget.TextView) gas.findViewById(R.id.date)).setText("18");
		// Typed readings are priced at once: (62.5 − 50) × 4 = 50.00 for water and (18 − 10) × 3 =
		// 24.00 for gas.
		assertEquals("50.00", text(water, R.id.type));
		assertEquals("24.00", text(gas, R.id.type));
		// a reading dated no later than the last one is refused
		tap(gas.findViewById(R.id.amount_group));
		pickDate(2026, 2, 1);
		// bottom_tab_3 saves the readings on this page. With gas dated 2026-02-01, the same day as
		// its last reading, the save is refused.
		tap(main.findViewById(R.id.bottom_tab_3));
		assertEquals("抄表时间必须大于上次抄表时间2026-02-01", lastToast());
		tap(gas.findViewById(R.id.amount_group));
		pickDate(2026, 2, 2);
		tap(main.findViewById(R.id.bottom_tab_3));
		waitFor("the readings saved", () -> "保存成功".equals(lastToast()));
		// the page closes back to the main screen
		assertEquals(View.GONE, main.findViewById(R.id.layout_right_3).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main).getVisibility());

		java.util.List<JSONObject> saved;
		synchronized (server.store) {
			saved = server.store.rowsOf("meter", user());
		}
		// There is one row per meter, water first, and final_money is stored without the decimals
		// shown: 50 and 24.
		assertEquals(2, saved.size());
		assertEquals("62.5", saved.get(0).getString("now_meter"));
		assertEquals("50", saved.get(0).getString("final_money"));
		assertEquals("5", saved.get(1).getString("fee_type_id"));
		assertEquals("2026-02-02", Store.dayOf(saved.get(1).getString("add_time")));
		assertEquals("24", saved.get(1).getString("final_money"));
	}

	@Test
	public void cancellingOneOfTwoReservationsKeepsTheRoomReserved() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区17号");
		// Two reservations of the same room, both stored.
		JSONObject first = reserved(room, "郑十"), second = reserved(room, "王五");
		// what the house list hands the chooser when the room has several reservations
		java.util.ArrayList<ReserveListModel> list = new java.util.ArrayList<ReserveListModel>();
		for (JSONObject v : new JSONObject[] { first, second }) {
			// Each row goes through a JSON round trip to become the ReserveListModel the chooser
			// is handed.
			list.add(com.alibaba.fastjson.JSON.parseObject(v.toJSONString(), ReserveListModel.class));
		}
		FinanceDetailModel finance = new FinanceDetailModel();
		finance.setType("2");
		finance.setHouseName("阳光小区17号");
		finance.setHouse_type("1");
		finance.setHouse_id(room.getString("house_id"));
		finance.setRoom_id("0");
		ReserveCbChooseActivity choose = start(ReserveCbChooseActivity.class,
				new Intent().putExtra("reserve_manage_model", list).putExtra("finance_detail_model", finance));
		android.view.ViewGroup rows = (android.view.ViewGroup) choose.findViewById(R.id.cb_tenant_container);
		// Ticks the first reservation, 郑十's.
		tap(rows.getChildAt(0).findViewById(R.id.cbTenant));
		right(choose);
		Intent refund = nextStarted(choose, FinanceAddActivity.class);
		// The refund form is told through key_is_more_reserve that the room has more than one
		// reservation.
		assertTrue(refund.getBooleanExtra("key_is_more_reserve", false));
		FinanceAddActivity add = start(FinanceAddActivity.class, refund);
		saveOn(add, 0);
		waitFor("the reservation cancelled", () -> "退定成功".equals(lastToast()));

		assertEquals(first.getString("reserve_id"), last("finance").getString("source_id"));
		synchronized (server.store) {
			// Only the ticked reservation is removed. The second remains, so the room keeps is_yd
			// 1.
			assertEquals(java.util.Arrays.asList(second), server.store.rowsOf("reserve", user()));
			assertEquals("1", room.getString("is_yd"));
		}
	}
}
