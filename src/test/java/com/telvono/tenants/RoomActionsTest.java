/*
 * Sets up a landlord of scattered houses or apartments with one room, then drives the house list's
 * row actions and the room detail links into the tenant screens. It checks what those screens open
 * and store. The room and landlord helpers change rows in the server's store under its lock. The
 * flow helpers long-press a row, wait for forms to be filled, pick rows in the reservation
 * choosers and feed results back by hand. Depending on how many reservations a room has, the same
 * action opens the form directly or a chooser first. Each test ends by reading the contract,
 * reserve, finance or room rows, or the list's row text.
 */
package com.telvono.tenants;

import static com.telvono.tenants.TenantFixtures.DAY;
import static com.telvono.tenants.TenantFixtures.now;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.fragment.TenantContractAddFragment.TenantContractAddFrom;
import com.telvono.houses.HousesTest;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.HouseRoomDetailActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.ReserveCbChooseActivity;
import com.telvono.ui.ReserveForTenantChooseActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.ReserveRgChooseActivity;
import com.telvono.ui.SelectSourceActivity;
import com.telvono.ui.TenantContractAddActivity;
import com.telvono.ui.TenantContractDetailActivity;
import com.telvono.ui.TenantListActivity;

import standin.HouseApi;
import standin.Store;

/** The long-press actions of the house lists that open the tenant screens (check-in, reserve, move out, renew). */
public class RoomActionsTest extends StandInTest {

	/** How the house list names the room of sharedRoom(). */
	static final String ROOM_NAME = "阳光小区-3栋2单元5楼501号主卧A号";

	/** A vacant room of a shared (合租) scattered house of a landlord of scattered houses, as the houses area stores it. */
	JSONObject sharedRoom(String houseName) {
		// A shared house is rental way 1.
		return room(houseName, "1");
	}

	/** The landlord (signed up if not yet), now of the given house model ("01" scattered houses, "10" apartments). */
	Store.User landlordOf(String pattern) {
		synchronized (server.store) {
			// Called by room and apartmentRoom before signing in, so the main screen opened
			// afterwards finds the pattern already set.
			Store.User landlord = HousesTest.fixturesOn(server).user();
			landlord.pattern = pattern;
			return landlord;
		}
	}

	/** The same, in a house rented as a whole ("2" 整租) or by room ("1" 合租). */
	JSONObject room(String houseName, String way) {
		landlordOf("01");
		JSONObject room = TenantFixtures.room(server, houseName);
		synchronized (server.store) {
			JSONObject house = HouseApi.house(server.store, server.store.userByPhone(PHONE), room.getString("house_id"));
			// The room and its house row get the same rental way, so both rows agree.
			for (JSONObject row : new JSONObject[] { room, house }) {
				row.put("rental_way", way);
			}
			// These values make up the room's displayed name: building 3, unit 2, floor 5, number
			// 501 and the main room type appear in ROOM_NAME as 3栋2单元5楼501号主卧, followed by the
			// room's name A.
			house.put("community_id", "1");
			house.put("cost", "3");
			house.put("unit", "2");
			house.put("floor", "5");
			house.put("number", "501");
			room.put("room_type", "main");
			room.put("occupancy_number", "1");
		}
		return room;
	}

	/** The main screen of the landlord, on its house tab (its houses or its apartments). */
	MainActivity mainOnHouseTab() {
		MainActivity main = start(MainActivity.class, signIn());
		// The house tab is clicked only once the pager's adapter is set.
		waitFor("the pager", () -> main.secondaryAdapter != null);
		click(main.findViewById(R.id.tab2));
		return main;
	}

	/** The main screen of a landlord of scattered houses, on its house tab, once the list shows. */
	ListView houseList() {
		return HousesTest.houseList(mainOnHouseTab());
	}

	/** Long-presses a row of the house list, taps an entry of its action sheet and returns the intent of the screen it opens. */
	static Intent openFromTheRowsActions(ListView list, int position, int actionId, Class<? extends Activity> screen) {
		HousesTest.action(list, position, actionId);
		// The list's context is taken to be the activity that hosts it, which is where the started
		// screen is recorded.
		return nextStarted((Activity) list.getContext(), screen);
	}

	/** The contract form the intent starts, once it shows the rent it is filled with. */
	static TenantContractAddActivity contractFormFilledWithRent(Intent open, String what, String rent) {
		TenantContractAddActivity add = start(TenantContractAddActivity.class, open);
		// The rent field showing the expected amount is taken as the sign that the form has loaded
		// its data.
		waitFor(what, () -> rent.equals(text(add.getWindow().getDecorView(), R.id.et_rent)));
		return add;
	}

	/** Fills the contract form (its number, a term of the given days from today, rent 3 days ahead, one tenant) and saves it. */
	static void fillAndSaveTheContractForm(TenantContractAddActivity add, String contractNumber, long days, String tenant) {
		type(add, R.id.et_contract_num, contractNumber);
		type(add, R.id.tv_contract_start, Store.dayOf(String.valueOf(now())));
		// The term starts today and ends the given number of days later; advance payment 3 is
		// typed before the tenants are chosen and the form is saved.
		type(add, R.id.tv_contract_end, Store.dayOf(String.valueOf(now() + days * DAY)));
		type(add, R.id.et_advance_payment, "3");
		chooseTenants(add, tenant);
		ContractTest.rightButton(add);
	}

	/** Confirms on a chooser of reservations with none picked (refused), then with the given rows picked; the screen it opens. */
	static Intent confirmedOnceReservationsArePicked(Activity chooser, Class<? extends Activity> screen, View... picks) {
		ContractTest.rightButton(chooser);
		// With nothing picked, the chooser must refuse with 请选择预定人. Only the second press, after
		// the picks, starts the next screen.
		assertEquals("请选择预定人", lastToast());
		for (View pick : picks) {
			click(pick);
		}
		ContractTest.rightButton(chooser);
		return nextStarted(chooser, screen);
	}

	/** The refund the intent starts shows an expense (支出) of the given amount for the room of sharedRoom(). */
	static void assertTheRefundShows(Intent open, String amount) {
		FinanceAddActivity refund = start(FinanceAddActivity.class, open);
		View screen = refund.getWindow().getDecorView();
		// The action type, house name and amount are compared as one list, so a failure shows all
		// three at once.
		assertEquals(Arrays.asList("支出", ROOM_NAME, amount), Arrays.asList(text(screen, R.id.action_type),
				text(screen, R.id.finance_house_text), text(screen, R.id.receivable_text)));
	}

	/** Opens the room of the house list's second row and taps a link of its detail once the link shows. */
	static HouseRoomDetailActivity openTheRoomAndTapItsLink(ListView list, int linkId, String what) {
		// Row 1 is tapped with a freshly made view of it; the room detail then starts from the
		// hosting activity's recorded intent.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		HouseRoomDetailActivity detail = start(HouseRoomDetailActivity.class,
				nextStarted((Activity) list.getContext(), HouseRoomDetailActivity.class));
		View link = detail.findViewById(linkId);
		// The link stays hidden until the detail has loaded, so the wait comes before the click.
		waitFor(what, () -> link.getVisibility() == View.VISIBLE);
		click(link);
		return detail;
	}

	/** The tenants chosen on the contract form, as the tenant list screen hands them back. */
	static void chooseTenants(Activity form, String... tenants) {
		click(form.findViewById(R.id.layout_tenant_empty));
		Intent listIntent = nextStarted(form, TenantListActivity.class);
		List<TenantModel> list = new ArrayList<TenantModel>();
		for (String t : tenants) {
			TenantModel tenant = new TenantModel();
			// Each entry must be name:phone; every tenant is given gender 1 and source 1.
			tenant.setName(t.split(":")[0]);
			tenant.setPhone(t.split(":")[1]);
			tenant.setGender("1");
			tenant.setFrom("1");
			list.add(tenant);
		}
		// The tenant list screen is never started; its result is delivered straight to the form,
		// with the tenants as a serialized list.
		shadowOf(form).receiveResult(listIntent, Activity.RESULT_OK, new Intent().putExtra("tenant_list", (Serializable) list));
	}

	@Test
	public void checksInFromTheHouseListWithoutAReservation() {
		JSONObject room = sharedRoom("安贞里-3栋");
		ListView list = houseList();
		// With no reservation on the room, the check-in action opens the contract form directly in
		// TenantIn mode.
		Intent open = openFromTheRowsActions(list, 1, R.id.financeText, TenantContractAddActivity.class);
		assertEquals(TenantContractAddFrom.TenantIn, open.getSerializableExtra("tenant_contract_add_from"));
		TenantContractAddActivity add = contractFormFilledWithRent(open, "the form filled from the room", "2000");
		// The pay mode and the rent 2000 are filled in from the room.
		assertEquals("押1付3", text(add.getWindow().getDecorView(), R.id.tv_pay_mode));
		fillAndSaveTheContractForm(add, "HT-101", 365, "钱一:13900000011");
		waitFor("the contract stored", () -> "新增合同成功".equals(lastToast()));
		JSONObject c = server.store.table("contract").get(0);
		assertEquals(Arrays.asList(room.getString("room_id"), "2", "HT-101", "钱一"), Arrays.asList(c.getString("room_id"),
				c.getString("type"), c.getString("custom_number"), c.getJSONArray("tenant_list").getJSONObject(0).getString("name")));
		// The contract is stored with type 2 and the room row now has status 2; the list row then
		// shows the room as let (已租).
		assertEquals("2", room.getString("status"));
		waitFor("the row shown let", () -> HousesTest.rows(list).contains("A 主卧 |已租"));
	}

	/** A reservation stored on the room (it is then reserved). */
	JSONObject reserved(JSONObject room, String name, long start) {
		synchronized (server.store) {
			// reserve marks the room with is_yd 1; the new row gets a fresh id and is added under
			// the store's lock.
			JSONObject v = ReserveTest.reserve(room, name, start);
			v.put("reserve_id", server.store.newId());
			server.store.table("reserve").add(v);
			return v;
		}
	}

	@Test
	public void checksInTheOneWhoReservedTheRoom() {
		JSONObject room = sharedRoom("安贞里-3栋");
		JSONObject v = reserved(room, "孙一", now() + DAY);
		ListView list = houseList();
		Intent open = openFromTheRowsActions(list, 1, R.id.financeText, TenantContractAddActivity.class);
		// With exactly one reservation, the same action skips any chooser and opens the form in
		// Reserve mode.
		assertEquals(TenantContractAddFrom.Reserve, open.getSerializableExtra("tenant_contract_add_from"));
		TenantContractAddActivity add = contractFormFilledWithRent(open, "the form filled from the reservation", "2000");
		View form = add.getWindow().getDecorView();
		// The term is taken from the reservation's start and end, and its reserver is the form's
		// tenant.
		assertEquals(Store.dayOf(v.getString("stime")), text(form, R.id.tv_contract_start));
		assertEquals(Store.dayOf(v.getString("etime")), text(form, R.id.tv_contract_end));
		ListView tenants = (ListView) add.findViewById(R.id.lv_tenants);
		assertEquals("孙一", ((TenantModel) tenants.getAdapter().getItem(0)).getName());

		type(add, R.id.et_contract_num, "HT-102");
		type(add, R.id.et_advance_payment, "3");
		ContractTest.rightButton(add);
		waitFor("the contract stored", () -> "新增合同成功".equals(lastToast()));
		JSONObject c = server.store.table("contract").get(0);
		// The stored tenant keeps the reserver's phone 13900000009, set by ReserveTest.reserve.
		assertEquals(Arrays.asList("孙一", "13900000009"), Arrays.asList(c.getJSONArray("tenant_list").getJSONObject(0).getString("name"),
				c.getJSONArray("tenant_list").getJSONObject(0).getString("phone")));
		// The check-in consumes the reservation: the reserve table is empty and the room shows
		// is_yd 0 along with status 2.
		assertEquals(0, server.store.table("reserve").size());
		assertEquals(Arrays.asList("2", "0"), Arrays.asList(room.getString("status"), room.getString("is_yd")));
		waitFor("the row shown let", () -> HousesTest.rows(list).contains("A 主卧 |已租"));
	}

	@Test
	public void choosesWhichReservationChecksIn() {
		JSONObject room = sharedRoom("安贞里-3栋");
		reserved(room, "孙一", now() + DAY);
		JSONObject second = reserved(room, "孙二", now() + 5 * DAY);
		// Two reservations make the check-in action open a chooser with one radio row per
		// reservation, in the order they were stored.
		ReserveRgChooseActivity choose = start(ReserveRgChooseActivity.class,
				openFromTheRowsActions(houseList(), 1, R.id.financeText, ReserveRgChooseActivity.class));
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.reserve_manage_container);
		assertEquals(2, rows.getChildCount());
		RadioButton pick = (RadioButton) rows.getChildAt(1).findViewById(R.id.reserve_manage_rg_reserve_button);
		assertEquals("孙二", pick.getText().toString());
		Intent open = confirmedOnceReservationsArePicked(choose, TenantContractAddActivity.class, pick);
		// Only the picked reservation's id is passed on, and the form is filled from its start
		// date and reserver.
		assertEquals(Arrays.asList(second.getString("reserve_id")), open.getSerializableExtra("reserve_id_list"));
		TenantContractAddActivity add = contractFormFilledWithRent(open, "the form filled from the reservation", "2000");
		View form = add.getWindow().getDecorView();
		assertEquals(Store.dayOf(second.getString("stime")), text(form, R.id.tv_contract_start));
		ListView tenants = (ListView) add.findViewById(R.id.lv_tenants);
		assertEquals("孙二", ((TenantModel) tenants.getAdapter().getItem(0)).getName());
	}

	/** A vacant apartment room (of apartment F1) of a landlord of apartments. */
	JSONObject apartmentRoom(String number) {
		synchronized (server.store) {
			JSONObject room = HousesTest.apartmentRoom(server.store, landlordOf("10"), number, "1");
			// Rent 2600 with detain 1 and pay 1 is what the form later shows as rent 2600 and pay
			// mode 押1付1.
			room.put("money", "2600");
			room.put("detain", "1");
			room.put("pay", "1");
			return room;
		}
	}

	@Test
	public void checksInFromTheApartmentList() {
		JSONObject room = apartmentRoom("301");
		MainActivity main = mainOnHouseTab();
		ListView list = HousesTest.apartmentList(main);
		// When the row at position 0 has view type 0, the room is taken to be at position 1. The
		// long-press is made through the listener with a null view.
		int position = list.getAdapter().getItemViewType(0) == 0 ? 1 : 0;
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		View checkIn = ShadowDialog.getLatestDialog().findViewById(R.id.hm_module_restore_textview);
		// The check-in entry is offered, since its parent row in the sheet is visible.
		assertEquals(View.VISIBLE, ((View) checkIn.getParent()).getVisibility());
		click(checkIn);
		TenantContractAddActivity add = contractFormFilledWithRent(nextStarted(main, TenantContractAddActivity.class),
				"the form filled from the room", "2600");
		assertEquals("押1付1", text(add.getWindow().getDecorView(), R.id.tv_pay_mode));
		fillAndSaveTheContractForm(add, "HT-103", 180, "钱二:13900000012");
		waitFor("the contract stored", () -> "新增合同成功".equals(lastToast()));
		JSONObject c = server.store.table("contract").get(0);
		// An apartment check-in stores type 4 and house type 2, where the scattered house's
		// check-in stored type 2.
		assertEquals(Arrays.asList(room.getString("room_id"), "4", "2"), Arrays.asList(c.getString("room_id"), c.getString("type"),
				c.getString("house_type")));
		assertEquals("2", room.getString("status"));
	}

	@Test
	public void reservesARoomFromTheHouseList() {
		JSONObject room = sharedRoom("安贞里-3栋");
		ListView list = houseList();
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class,
				openFromTheRowsActions(list, 1, R.id.reserveText, ReserveManageEditActivity.class));
		View form = edit.getWindow().getDecorView();
		assertEquals(ROOM_NAME, text(form, R.id.text_reserve_edit_house));
		type(edit, R.id.edit_name, "李一");
		type(edit, R.id.edit_phone, "13900000021");
		type(edit, R.id.edit_reserve_edit_id_card, "110101199001012121");
		type(edit, R.id.edit_money, "600");
		type(edit, R.id.text_reserve_edit_start_date, Store.dayOf(String.valueOf(now() + DAY)));
		type(edit, R.id.text_reserve_edit_end_date, Store.dayOf(String.valueOf(now() + 8 * DAY)));
		ContractTest.rightButton(edit);
		// Saving without a source channel is refused; source 2 is then picked and the save goes
		// through.
		assertEquals("请选择来源渠道", lastToast());
		click(edit.findViewById(R.id.layout_reserve_edit_source));
		Intent source = nextStarted(edit, SelectSourceActivity.class);
		shadowOf(edit).receiveResult(source, Activity.RESULT_OK, new Intent().putExtra("id", "2"));
		ContractTest.rightButton(edit);
		waitFor("the reservation", () -> "预定成功".equals(lastToast()));
		JSONObject v = server.store.table("reserve").get(0);
		assertEquals(Arrays.asList(room.getString("room_id"), "李一", "600", "2"), Arrays.asList(v.getString("room_id"),
				v.getString("name"), v.getString("money"), v.getString("source")));
		assertEquals(Store.dayOf(String.valueOf(now() + DAY)), Store.dayOf(v.getString("stime")));
		assertEquals("1", room.getString("is_yd"));
		// then the deposit is recorded on the finance screen
		Intent finance = nextStarted(edit, FinanceAddActivity.class);
		assertEquals(FinanceAddFrom.Reserve, finance.getSerializableExtra("finance_add_from"));
		assertEquals(v.getString("reserve_id"), ((FinanceDetailModel) finance.getSerializableExtra("finance_detail_model")).getSource_id());
		waitFor("the row shown reserved", () -> HousesTest.rows(list).contains("A 主卧 |已预定"));
	}

	@Test
	public void refundsTheOnlyReservationOfARoom() {
		JSONObject room = sharedRoom("安贞里-3栋");
		JSONObject v = reserved(room, "孙一", now() + DAY);
		// With a single reservation, the refund action goes straight to the finance screen in
		// ExitReserve mode with that reservation's id.
		Intent open = openFromTheRowsActions(houseList(), 1, R.id.serialText, FinanceAddActivity.class);
		assertEquals(FinanceAddFrom.ExitReserve, open.getSerializableExtra("finance_add_from"));
		assertEquals(Arrays.asList(v.getString("reserve_id")), open.getSerializableExtra("reserve_id_list"));
		// 500 is the deposit reserve sets, shown with two decimals.
		assertTheRefundShows(open, "500.00");
	}

	@Test
	public void choosesWhichReservationsToRefund() {
		JSONObject room = sharedRoom("安贞里-3栋");
		JSONObject first = reserved(room, "孙一", now() + DAY);
		// The deposits are 500, 300 and 200. Picking the first and third rows refunds 500 + 200 =
		// 700.00, and the intent marks that several reservations are refunded.
		reserved(room, "孙二", now() + 5 * DAY).put("money", "300");
		JSONObject third = reserved(room, "孙三", now() + 9 * DAY);
		third.put("money", "200");
		ReserveCbChooseActivity choose = start(ReserveCbChooseActivity.class,
				openFromTheRowsActions(houseList(), 1, R.id.serialText, ReserveCbChooseActivity.class));
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.cb_tenant_container);
		assertEquals("孙三", text(rows.getChildAt(2), R.id.item_simple_normal_textview));
		Intent open = confirmedOnceReservationsArePicked(choose, FinanceAddActivity.class,
				rows.getChildAt(0).findViewById(R.id.cbTenant), rows.getChildAt(2).findViewById(R.id.cbTenant));
		assertEquals(Arrays.asList(first.getString("reserve_id"), third.getString("reserve_id")),
				open.getSerializableExtra("reserve_id_list"));
		assertEquals(true, open.getBooleanExtra("key_is_more_reserve", false));
		assertTheRefundShows(open, "700.00");
	}

	@Test
	public void movesATenantOutFromTheHouseList() {
		JSONObject room = sharedRoom("安贞里-3栋");
		JSONObject c = TenantFixtures.contract(server, room, now() - 100 * DAY, now() + 100 * DAY, "张三:13900000001");
		c.put("deposit", "1800");
		ListView list = houseList();
		// The move-out action runs at once without a form: the room goes back to status 1 and the
		// finance screen opens in ExitRent mode for the contract.
		HousesTest.action(list, 1, R.id.serialActionText);
		waitFor("the move-out", () -> "退租成功".equals(lastToast()));
		assertEquals("1", room.getString("status"));
		Intent open = nextStarted((Activity) list.getContext(), FinanceAddActivity.class);
		assertEquals(FinanceAddFrom.ExitRent, open.getSerializableExtra("finance_add_from"));
		assertEquals(c.getString("contract_id"), open.getStringExtra("contract_id"));
		// The refund shown is the contract's deposit, set to 1800 above.
		assertTheRefundShows(open, "1800.00");
		waitFor("the row shown vacant", () -> HousesTest.rows(list).contains("A 主卧 |未租"));
	}

	@Test
	public void renewsAContractFromTheHouseList() {
		JSONObject room = sharedRoom("安贞里-3栋");
		JSONObject c = TenantFixtures.contract(server, room, now() - 300 * DAY, now() + 20 * DAY, "张三:13900000001");
		Intent open = openFromTheRowsActions(houseList(), 1, R.id.tenantText, TenantContractAddActivity.class);
		assertEquals(FinanceAddFrom.Relet, open.getSerializableExtra("finance_add_from"));
		TenantContractAddActivity relet = contractFormFilledWithRent(open, "the renewal form", "2000");
		View form = relet.getWindow().getDecorView();
		// dead_line is in seconds, so the renewal starts one DAY after the old term's last day.
		// The end is left blank and the pay mode is copied.
		long start = c.getLongValue("dead_line") + DAY;
		assertEquals(Arrays.asList(Store.dayOf(String.valueOf(start)), "", "押1付3"), Arrays.asList(text(form, R.id.tv_contract_start),
				text(form, R.id.tv_contract_end), text(form, R.id.tv_pay_mode)));
		type(relet, R.id.et_contract_num, "HT-104");
		type(relet, R.id.tv_contract_end, Store.dayOf(String.valueOf(start + 365 * DAY)));
		ContractTest.rightButton(relet);
		waitFor("the new contract", () -> "新增合同成功".equals(lastToast()));
		// The renewal is the second contract row and points to the old one through parent_id.
		JSONObject renewed = server.store.table("contract").get(1);
		assertEquals(Arrays.asList(c.getString("contract_id"), Store.dayOf(String.valueOf(start)), "张三"), Arrays.asList(
				renewed.getString("parent_id"), Store.dayOf(renewed.getString("signing_time")),
				renewed.getJSONArray("tenant_list").getJSONObject(0).getString("name")));
	}

	@Test
	public void opensTheChosenReservationOfARoom() {
		JSONObject room = sharedRoom("安贞里-3栋");
		reserved(room, "孙一", now() + DAY);
		JSONObject second = reserved(room, "孙二", now() + 5 * DAY);
		// With two reservations stored, the room detail's reservation link opens a chooser with
		// two rows; picking the second row opens that reservation's edit screen.
		HouseRoomDetailActivity detail = openTheRoomAndTapItsLink(houseList(), R.id.tv_reserve, "the reservation link");
		ReserveForTenantChooseActivity choose = start(ReserveForTenantChooseActivity.class,
				nextStarted(detail, ReserveForTenantChooseActivity.class));
		ViewGroup rows = (ViewGroup) choose.findViewById(R.id.rb_tenant_container);
		assertEquals(2, rows.getChildCount());
		Intent open = confirmedOnceReservationsArePicked(choose, ReserveManageEditActivity.class,
				rows.getChildAt(1).findViewById(R.id.rb));
		assertEquals(second.getString("reserve_id"), open.getStringExtra("reserve_id"));
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class, open);
		View form = edit.getWindow().getDecorView();
		waitFor("the reservation shown", () -> "孙二".equals(text(form, R.id.edit_name)));
		// The edit screen shows the room's full name and the picked reservation's start day.
		assertEquals(Arrays.asList(ROOM_NAME, Store.dayOf(second.getString("stime"))),
				Arrays.asList(text(form, R.id.text_reserve_edit_house), text(form, R.id.text_reserve_edit_start_date)));
	}

	@Test
	public void collectsTheRentOfARoomsContractAndMovesItsNextPayDateOn() {
		JSONObject let = sharedRoom("安贞里-3栋");
		JSONObject c = TenantFixtures.contract(server, let, now() - 100 * DAY, now() + 200 * DAY, "张三:13900000001");
		HouseRoomDetailActivity roomScreen = openTheRoomAndTapItsLink(houseList(), R.id.tv_tenant_detail, "the tenancy link");
		TenantContractDetailActivity detail = start(TenantContractDetailActivity.class,
				nextStarted(roomScreen, TenantContractDetailActivity.class));
		View screen = detail.getWindow().getDecorView();
		// The status shows the next pay day, so its text doubles as the sign that the contract has
		// loaded.
		String due = Store.dayOf(c.getString("next_pay_time"));
		waitFor("the contract", () -> due.equals(text(screen, R.id.status)));
		click(detail.findViewById(R.id.end_contract_button));
		FinanceAddActivity add = start(FinanceAddActivity.class, nextStarted(detail, FinanceAddActivity.class));
		// The amount due shows 2000.00, the room's rent.
		assertEquals("2000.00", text(add.getWindow().getDecorView(), R.id.receivable_text));
		click(add.findViewById(R.id.finance_date));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 3 is April; this is why the stored pay day
		// reads the fourth month.
		picker.updateDate(2026, 3, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending tasks so the picked date is applied before the pay method
		// is chosen.
		shadowOf(Looper.getMainLooper()).idle();
		click(add.findViewById(R.id.finance_pay_method));
		ListView payModes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice);
		// Makes the dialog's list create its row views, so getChildAt(0) returns the first pay
		// method to click.
		shadowOf(payModes).populateItems();
		payModes.performItemClick(payModes.getChildAt(0), 0, 0);
		ContractTest.rightButton(add);
		waitFor("the rent recorded", () -> "收费成功".equals(lastToast()));
		JSONObject row = server.store.table("finance").get(0);
		// The finance row is a type 1 entry tied to the contract through source tenant_contract
		// and its id, for the contract's room.
		assertEquals(Arrays.asList("1", "tenant_contract", c.getString("contract_id"), let.getString("room_id"), "2026-04-09"),
				Arrays.asList(row.getString("type"), row.getString("source"), row.getString("source_id"),
						row.getString("room_id"), Store.dayOf(row.getString("pay_time"))));
		// 押1付3: the next rent falls due three months on
		Calendar next = Calendar.getInstance();
		// now() is in seconds while Calendar works in milliseconds, hence the * 1000L and / 1000L.
		// Adding three calendar months to the day 70 days ago gives the expected next pay day.
		next.setTimeInMillis((now() - 70 * DAY) * 1000L);
		next.add(Calendar.MONTH, 3);
		String moved = Store.dayOf(String.valueOf(next.getTimeInMillis() / 1000L));
		// The contract row itself is updated in place, and the detail screen reloads to show the
		// moved day.
		assertEquals(moved, Store.dayOf(c.getString("next_pay_time")));
		waitFor("the contract reloaded", () -> moved.equals(text(screen, R.id.status)));
	}

	@Test
	public void findsTheReservationsOfAWholeRentHouseByItsHouseId() {
		JSONObject room = room("安贞里-3栋", "2");
		JSONObject v = reserved(room, "孙一", now() + DAY);
		// In a whole-rent house the room is the list's first row, so the action is taken on row 0.
		Intent open = openFromTheRowsActions(houseList(), 0, R.id.serialText, FinanceAddActivity.class);
		assertEquals(Arrays.asList(v.getString("reserve_id")), open.getSerializableExtra("reserve_id_list"));
		FinanceDetailModel refund = (FinanceDetailModel) open.getSerializableExtra("finance_detail_model");
		// The refund is tied to the house alone, with room id 0, and its fee is the 500 deposit.
		assertEquals(Arrays.asList(room.getString("house_id"), "0", "500"), Arrays.asList(refund.getHouse_id(), refund.getRoom_id(),
				refund.getFee_list().get(0).getMoney()));
	}

	@Test
	public void refusesACheckInOnceTheRoomIsLet() {
		JSONObject room = sharedRoom("安贞里-3栋");
		TenantContractAddActivity add = contractFormFilledWithRent(
				openFromTheRowsActions(houseList(), 1, R.id.financeText, TenantContractAddActivity.class), "the form filled from the room", "2000");
		// meanwhile the room is let from elsewhere
		TenantFixtures.contract(server, room, now(), now() + 90 * DAY, "张三:13900000001");
		fillAndSaveTheContractForm(add, "HT-105", 365, "钱一:13900000011");
		waitFor("the refusal", () -> "此房源已出租".equals(lastToast()));
		// Only the contract made behind the form's back exists; the refused save stores nothing.
		assertEquals(1, server.store.table("contract").size());
		// The form stays open after the refusal.
		assertEquals(false, add.isFinishing());
	}
}
