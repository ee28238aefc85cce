/*
 * Tests the new-finance-record screen from start to save. Each test fills the form (type, date,
 * house, fees, pay method), taps the right-hand action, waits for the success toast and then
 * checks the last row the server stored. Short payments store a linked arrearage, and bad input is
 * refused with a toast while the screen stays open. Records can also be tied to a house picked
 * from the house list, or handed over from the tenant and move-out screens with their source and
 * contract.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.houses.HousesTest;
import com.telvono.ui.FeeCollectActivity;
import com.telvono.ui.FeeEditActivity;
import com.telvono.ui.FeeTypeChooseActivity;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainHouseFragmentActivity;

/** J2 and J11: a finance record added on the 新增财务 screen, its fees and its collect detail. */
public class FinanceAddTest extends FinanceCase {

	/**
	 * A new user is signed in and the screen opens with an empty intent, so it begins as a blank
	 * form.
	 */
	private FinanceAddActivity open() {
		signIn();
		return start(FinanceAddActivity.class, new Intent());
	}

	/** Adds one fee through 费用信息: its type from the chooser (first offered after 租金/押金), and the amount. */
	private void addFee(FinanceAddActivity add, int typePosition, String amount) {
		// The editor and then its chooser are each started for a result. Each result must be
		// returned before the same screen asks again, because the helper keeps one pending request
		// per asking screen.
		tap(add.findViewById(R.id.add_fee));
		FeeEditActivity fee = startForResult(add, FeeEditActivity.class);
		tap(fee.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity choose = startForResult(fee, FeeTypeChooseActivity.class);
		ListView types = (ListView) choose.findViewById(R.id.lv_choose_list);
		shadowOf(types).performItemClick(typePosition);
		returnResult(fee, choose);
		type(fee, R.id.money_input, amount);
		right(fee);
		returnResult(add, fee);
	}

	/**
	 * This builds an income record dated 2026-04-09 that is not tied to a room. It has two fees,
	 * 120 and 80.5, and uses pay method row 2.
	 */
	private void fillAndPick(FinanceAddActivity add) {
		tap(add.findViewById(R.id.finance_type));
		tapInDialog(R.id.finance_type_income);
		tap(add.findViewById(R.id.finance_date));
		pickDate(2026, 4, 9);
		tap(add.findViewById(R.id.finance_house));
		tapInDialog(R.id.finance_house_anyway);
		addFee(add, 0, "120");
		// Both fees take row 0, and the stored names 水费 then 电费 show the chooser no longer offers
		// a type already used.
		addFee(add, 0, "80.5");
		tap(add.findViewById(R.id.finance_pay_method));
		// Row 2 of the pay-method list is saved as 支付宝.
		pickInDialog(R.id.choice, 2);
	}

	@Test
	public void addsAnIncomeRecordWithItsFees() {
		FinanceAddActivity add = open();
		fillAndPick(add);
		type(add, R.id.action_edit, "四月杂费");
		// 120 + 80.5 = 200.5, shown with two decimals but stored as "200.5".
		assertEquals("200.50", text(add.getWindow().getDecorView(), R.id.receivable_text));
		right(add);
		waitFor("the record saved", () -> "添加财务成功".equals(lastToast()));
		assertTrue(add.isFinishing());

		JSONObject row = last("finance");
		// Type "1" is an income; "2" is the expense type used below.
		assertEquals("1", row.getString("type"));
		assertEquals("2026-04-09", standin.Store.dayOf(row.getString("pay_time")));
		// A record saved without choosing a room is stored under the house name 非房间流水.
		assertEquals("非房间流水", row.getString("house_name"));
		assertEquals("支付宝", row.getString("payment_mode"));
		assertEquals("200.5", row.getString("receivable"));
		assertEquals("四月杂费", row.getString("remark"));
		assertEquals("水费", row.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		assertEquals("电费", row.getJSONArray("fee_list").getJSONObject(1).getString("name"));
		assertEquals("80.5", row.getJSONArray("fee_list").getJSONObject(1).getString("money"));
	}

	@Test
	public void collectingShortLeavesAnArrearage() {
		FinanceAddActivity add = open();
		fillAndPick(add);
		tap(add.findViewById(R.id.finance_receivable));
		FeeCollectActivity collect = startForResult(add, FeeCollectActivity.class);
		// Collecting 150 of 200.50 leaves 50.50, which is stored below as an arrearage of "50.5".
		type(collect, R.id.money_input, "150");
		tap(collect.findViewById(R.id.mode_layout));
		tap(dialog().findViewById(R.id.arrearage));
		tap(collect.findViewById(R.id.pay_time_layout));
		// The chosen date becomes the debt's subscribe_pay_time.
		pickDate(2026, 5, 1);
		right(collect);
		returnResult(add, collect);
		assertEquals("150", text(add.getWindow().getDecorView(), R.id.paid_text));
		right(add);
		waitFor("the record saved", () -> "添加财务成功".equals(lastToast()));

		JSONObject row = last("finance");
		assertEquals("150", row.getString("money"));
		// Status "2" marks a record that left a debt.
		assertEquals("2", row.getString("status"));
		JSONObject debt = last("arrearage");
		assertEquals("50.5", debt.getString("receivable"));
		assertEquals("2026-05-01", standin.Store.dayOf(debt.getString("subscribe_pay_time")));
		// The debt points back to its record through father_id, which equals the record's
		// serial_id.
		assertEquals(row.getString("serial_id"), debt.getString("father_id"));
	}

	@Test
	public void aLoneDotOrAModeLeftFromAnEarlierShortfallIsRefused() {
		FinanceAddActivity add = open();
		fillAndPick(add);
		tap(add.findViewById(R.id.finance_receivable));
		FeeCollectActivity collect = startForResult(add, FeeCollectActivity.class);
		// A lone "." counts as no amount, so the "请输入实收" toast appears.
		type(collect, R.id.money_input, ".");
		right(collect);
		assertEquals("请输入实收", lastToast());
		assertFalse(collect.isFinishing());

		type(collect, R.id.money_input, "150");
		tap(collect.findViewById(R.id.mode_layout));
		tap(dialog().findViewById(R.id.arrearage));
		// Typing the full amount and then the short one again clears the handling mode chosen
		// earlier, so saving asks for it anew.
		type(collect, R.id.money_input, "200.5");
		type(collect, R.id.money_input, "150");
		assertEquals("", text(collect.getWindow().getDecorView(), R.id.mode_text));
		right(collect);
		assertEquals("请选择处理方式", lastToast());
		assertFalse(collect.isFinishing());
	}

	@Test
	public void aFeeWithoutAmountAndARecordWithoutFeesAreRefused() {
		FinanceAddActivity add = open();
		tap(add.findViewById(R.id.add_fee));
		FeeEditActivity fee = startForResult(add, FeeEditActivity.class);
		tap(fee.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity choose = startForResult(fee, FeeTypeChooseActivity.class);
		shadowOf((ListView) choose.findViewById(R.id.lv_choose_list)).performItemClick(0);
		returnResult(fee, choose);
		// A fee with a type but no amount is refused.
		right(fee);
		assertEquals("请输入费用金额", lastToast());

		tap(add.findViewById(R.id.finance_type));
		tapInDialog(R.id.finance_type_income);
		tap(add.findViewById(R.id.finance_date));
		pickDate(2026, 4, 9);
		tap(add.findViewById(R.id.finance_house));
		tapInDialog(R.id.finance_house_anyway);
		right(add);
		assertEquals("请添加费用", lastToast());
		// A form with no fees is refused and nothing reaches the server, so there is no finance
		// row.
		assertEquals(null, last("finance"));
	}

	/** Picks the record's date and the pay method (its row in the chooser), then saves. */
	private void saveOn(FinanceAddActivity add, int year, int month, int day, int payMethod) {
		tap(add.findViewById(R.id.finance_date));
		pickDate(year, month, day);
		tap(add.findViewById(R.id.finance_pay_method));
		pickInDialog(R.id.choice, payMethod);
		right(add);
	}

	/** A record of room 21 in 幸福里2号 with one fee, as another screen hands it to the add screen. */
	private static com.telvono.model.FinanceDetailModel handedOver(String type, String source, String sourceId,
			String feeTypeId, String money) {
		// The room fields and the one fee form the data the add screen shows before the user picks
		// anything.
		com.telvono.model.FinanceDetailModel detail = new com.telvono.model.FinanceDetailModel();
		detail.setType(type);
		detail.setHouseName("幸福里2号");
		detail.setHouse_type("1");
		detail.setHouse_id("8");
		detail.setRoom_id("21");
		detail.setSource(source);
		detail.setSource_id(sourceId);
		com.telvono.model.FeeModel fee = new com.telvono.model.FeeModel();
		fee.setFee_type_id(feeTypeId);
		fee.setMoney(money);
		java.util.List<com.telvono.model.FeeModel> fees = new java.util.ArrayList<com.telvono.model.FeeModel>();
		fees.add(fee);
		detail.setFee_list(fees);
		return detail;
	}

	@Test
	public void aHousesLandlordTiesARecordToARoomFromTheHouseList() {
		// A room in status "1" is listed as 未租.
		pickFromHouseList(landlordsForm(), "1", "未租");
	}

	@Test
	public void anExpenseForALetRoomFromTheHouseListStartsWithNoFees() {
		FinanceAddActivity add = landlordsForm();
		tap(add.findViewById(R.id.finance_type));
		tapInDialog(R.id.finance_type_outcome);
		// The expense type is chosen before the house, and a let room ("2", 已租) picked from the
		// list keeps 支出 and adds no fees.
		pickFromHouseList(add, "2", "已租");
		assertEquals("支出", text(add.getWindow().getDecorView(), R.id.action_type));
		assertEquals(0, ((ListView) add.findViewById(R.id.list)).getAdapter().getCount());
	}

	/** A new record's form for a houses landlord ("01"), once the main screen holds the user's info. */
	private FinanceAddActivity landlordsForm() {
		// The server's store is also used by the server thread, so it is changed only while
		// holding its lock.
		synchronized (server.store) {
			server.store.addUser(PHONE, PASSWORD).pattern = "01";
		}
		// the main screen keeps the house model that the user's info gives
		MainActivity main = start(MainActivity.class, signIn());
		waitFor("the user's info", () -> main.secondaryAdapter != null);
		// The add screen starts only after the main screen holds the user's "01" pattern.
		return start(FinanceAddActivity.class, new Intent());
	}

	/** Picks a new whole-rent house (its room in the given status, shown as label) from the house list for add. */
	private void pickFromHouseList(FinanceAddActivity add, String status, String label) {
		// This makes a new whole-rent house whose room has the given status; its list row reads
		// "<name>|<label>".
		JSONObject house = HousesTest.fixturesOn(server).house("1", "2", status);
		String name = "安贞里-3栋2单元5楼" + house.getString("number") + "号";
		tap(add.findViewById(R.id.finance_house));
		tapInDialog(R.id.finance_house_text);
		MainHouseFragmentActivity choose = startForResult(add, MainHouseFragmentActivity.class);
		ListView houses = (ListView) choose.findViewById(R.id.houseListView);
		waitFor("the houses", () -> HousesTest.rows(houses).contains(name + "|" + label));
		int row = HousesTest.rows(houses).indexOf(name + "|" + label);
		// Building the row view from the adapter lets the click work even before the list has laid
		// out its children.
		houses.performItemClick(houses.getAdapter().getView(row, null, houses), row, row);
		returnResult(add, choose);
		assertEquals(name, text(add.getWindow().getDecorView(), R.id.finance_house_text));
	}

	@Test
	public void collectingAContractsFeeSendsItsSourceAndHouse() {
		signIn();
		room("21", "8", "幸福里2号", "1");
		// what the tenant screens hand over for a contract's water fee (CollectFee)
		com.telvono.model.FinanceDetailModel detail = handedOver("1", "tenant_contract", "c7", "3", "80");
		Intent intent = new Intent().putExtra("finance_add_from", com.telvono.fragment.FinanceAddFragment.FinanceAddFrom.CollectFee)
				.putExtra("finance_detail_model", detail).putExtra("contract_id", "c7");
		FinanceAddActivity add = start(FinanceAddActivity.class, intent);
		// The house name comes from the handed-over model, so no house has to be picked.
		assertEquals("幸福里2号", text(add.getWindow().getDecorView(), R.id.finance_house_text));
		saveOn(add, 2026, 4, 10, 0);
		// Saving from a contract's fee collection shows "收费成功" instead of the plain add toast.
		waitFor("the fee collected", () -> "收费成功".equals(lastToast()));

		JSONObject row = last("finance");
		assertEquals("tenant_contract", row.getString("source"));
		assertEquals("c7", row.getString("source_id"));
		assertEquals("21", row.getString("room_id"));
		assertEquals("幸福里2号", row.getString("house_name"));
		// The money may be stored as "80.0", so ".0" is dropped before comparing.
		assertEquals("80", row.getString("money").replace(".0", ""));
	}

	@Test
	public void refundingTheDepositOnMoveOutEndsTheContract() {
		signIn();
		JSONObject room = room("21", "8", "幸福里2号", "1");
		// The room starts let ("2") and the contract open ("0"); the move-out should turn them to
		// "1" and "1".
		room.put("status", "2");
		JSONObject contract = new JSONObject(true);
		contract.put("owner", user().id);
		contract.put("contract_id", "c9");
		contract.put("room_id", "21");
		contract.put("house_name", "幸福里2号");
		contract.put("is_end", "0");
		synchronized (server.store) {
			server.store.table("contract").add(contract);
		}
		// what the house screens hand over for a move-out (ExitRent): the deposit paid back
		com.telvono.model.FinanceDetailModel detail = handedOver("2", "out_tenancy", "c9", "2", "1500");
		Intent intent = new Intent().putExtra("finance_add_from", com.telvono.fragment.FinanceAddFragment.FinanceAddFrom.ExitRent)
				.putExtra("finance_detail_model", detail).putExtra("contract_id", "c9");
		FinanceAddActivity add = start(FinanceAddActivity.class, intent);
		// A handed-over type of "2" opens the form as an expense.
		assertEquals("支出", text(add.getWindow().getDecorView(), R.id.action_type));
		saveOn(add, 2026, 4, 30, 1);
		waitFor("the move-out", () -> "退租成功".equals(lastToast()));

		JSONObject row = last("finance");
		assertEquals("2", row.getString("type"));
		assertEquals("out_tenancy", row.getString("source"));
		// Fee type id "2" is stored under the name 押金.
		assertEquals("押金", row.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		synchronized (server.store) {
			assertEquals("1", room.getString("status"));
			assertEquals("1", contract.getString("is_end"));
		}
	}
}
