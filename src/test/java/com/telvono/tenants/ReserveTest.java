/*
 * Tests the reservation screens. These cover booking a room from the main screen's right menu,
 * refusing the reservation list to an account without rights, listing, searching and editing
 * reservations, and turning a reservation into a contract or cancelling it with a refund.
 * Reservation rows are built by reserve, which also marks the room reserved; each test adds them
 * to the server's reserve table with a fresh id. Screens are started from the intents the previous
 * screen recorded, and the stored rows are checked afterwards. reserve is also used by
 * RoomActionsTest.
 */
package com.telvono.tenants;

import static com.telvono.tenants.TenantFixtures.DAY;
import static com.telvono.tenants.TenantFixtures.now;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.config.TelvonoApplication;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.ReserveManageListActivity;
import com.telvono.ui.SelectSourceActivity;
import com.telvono.ui.TenantContractAddActivity;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.fragment.FinanceAddFragment;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.widget.pull.PullToRefreshListView;

import standin.Store;

public class ReserveTest extends StandInTest {

	/** A reservation on a room, stored as Room/Renewal stores it. */
	public static JSONObject reserve(JSONObject room, String name, long start) {
		// An ordered fastjson object, so fields keep the order they are put in; the six location
		// fields are copied from the room row as strings.
		JSONObject v = new JSONObject(true);
		for (String f : new String[] { "owner", "room_id", "house_id", "house_type", "rental_way", "house_name" }) {
			v.put(f, room.getString(f));
		}
		v.put("name", name);
		v.put("phone", "13900000009");
		v.put("idcard", "110101199001019999");
		v.put("gender", "1");
		v.put("money", "500");
		v.put("stime", String.valueOf(start));
		// The term runs ten days from start, which is in seconds like now() and DAY; the deposit
		// is 500, the amount the refund screens later show.
		v.put("etime", String.valueOf(start + 10 * DAY));
		v.put("source", "2");
		v.put("mark", "");
		// Marks the room itself reserved, but the reservation is added to no table and has no
		// reserve_id; callers add it to the reserve table and set the id.
		room.put("is_yd", "1");
		return v;
	}

	/**
	 * Opens the reservation form from the main screen's right menu and chooses its room (of a scattered house, rented
	 * by room "1" or whole "2") as the house chooser hands it back.
	 */
	public static void openTheReservationFormAndChooseItsRoom(MainActivity main, JSONObject room, String rentType) {
		click(main.findViewById(R.id.manage_item4));
		waitFor("the reservation form", () -> main.findViewById(R.id.edit_name) != null);
		click(main.findViewById(R.id.layout_reserve_edit_house));
		Intent chooser = nextStarted(main, MainHouseEmptyBackFragmentActivity.class);
		// The house chooser is not started. Its reply, with result code 5, carries the room's ids,
		// house type 1, the given rent type and the house name.
		shadowOf(main).receiveResult(chooser, 5, new Intent().putExtra("room_id", room.getString("room_id"))
				.putExtra("house_id", room.getString("house_id")).putExtra("house_type", "1").putExtra("key_rent_type", rentType)
				.putExtra("house_name", room.getString("house_name")));
	}

	/** Types the reserver 孙七, the deposit 800 and a week from today on the main screen's reservation form. */
	public static void typeTheReserverDepositAndWeek(MainActivity main) {
		type(main, R.id.edit_name, "孙七");
		type(main, R.id.edit_phone, "13900000007");
		type(main, R.id.edit_reserve_edit_id_card, "110101199001017777");
		type(main, R.id.edit_money, "800");
		type(main, R.id.text_reserve_edit_start_date, Store.dayOf(String.valueOf(now())));
		type(main, R.id.text_reserve_edit_end_date, Store.dayOf(String.valueOf(now() + 7 * DAY)));
	}

	@Test
	public void reservesARoomFromTheRightMenu() {
		MainActivity main = start(MainActivity.class, signIn());
		JSONObject room = TenantFixtures.room(server, "阳光小区7号");
		View window = main.getWindow().getDecorView();
		openTheReservationFormAndChooseItsRoom(main, room, "1");
		assertEquals("阳光小区7号", text(window, R.id.text_reserve_edit_house));

		click(main.findViewById(R.id.bottom_tab_4));
		// Pressing save on the otherwise empty form is refused first for the missing reserver.
		assertEquals("请输入预定人", lastToast());

		typeTheReserverDepositAndWeek(main);
		click(main.findViewById(R.id.layout_reserve_edit_source));
		Intent source = nextStarted(main, SelectSourceActivity.class);
		// The source chooser replies with id 1, which becomes the stored reservation's source.
		shadowOf(main).receiveResult(source, android.app.Activity.RESULT_OK, new Intent().putExtra("id", "1"));
		click(main.findViewById(R.id.bottom_tab_4));
		waitFor("the reservation", () -> "预定成功".equals(lastToast()));
		// The reservation is the first row of the table, and the room row now has is_yd 1.
		JSONObject v = server.store.table("reserve").get(0);
		assertEquals("孙七", v.getString("name"));
		assertEquals("800", v.getString("money"));
		assertEquals("1", v.getString("source"));
		assertEquals(room.getString("room_id"), v.getString("room_id"));
		assertEquals("1", room.getString("is_yd"));
	}

	@Test
	public void anAccountWithoutReservationRightsIsRefusedTheList() {
		// The user is created under the store's lock before signing in, with isManager 0 and empty
		// auth lists for both tenant and reserve.
		synchronized (server.store) {
			Store.User user = server.store.addUser(PHONE, PASSWORD);
			// the reservation list is the tenant module's; this account has no rights in it
			user.isManager = "0";
			user.auths = JSON.parseArray("[{\"name\":\"tenant\",\"auth\":[]},{\"name\":\"reserve\",\"auth\":[]}]");
		}
		// The finally block runs the reset even when start or the assertion fails.
		try {
			MainActivity main = start(MainActivity.class, signIn());
			click(showTab(main, R.id.tab4, R.id.btn_contract_reserve));
			start(ReserveManageListActivity.class, nextStarted(main, ReserveManageListActivity.class));
			assertEquals("您没有权限执行当前操作", lastToast());
		} finally {
			// the permissions loaded at sign-in stay in the app's shared data
			TelvonoApplication.sharedData.put("is_manager", false);
		}
	}

	@Test
	public void listsSearchesAndEditsReservations() {
		MainActivity main = start(MainActivity.class, signIn());
		JSONObject a = TenantFixtures.room(server, "阳光小区8号"), b = TenantFixtures.room(server, "明月公寓9号");
		JSONObject first = reserve(a, "周八", now() + DAY), second = reserve(b, "吴九", now() + 60 * DAY);
		server.store.table("reserve").add(first);
		// The rows are added before their ids are set; the ids still reach the table because the
		// table holds these same objects.
		first.put("reserve_id", server.store.newId());
		server.store.table("reserve").add(second);
		second.put("reserve_id", server.store.newId());

		click(showTab(main, R.id.tab4, R.id.btn_contract_reserve));
		ReserveManageListActivity list = start(ReserveManageListActivity.class,
				nextStarted(main, ReserveManageListActivity.class));
		ListView rows = ContractTest.find(list.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
		// Both reservations show: one starts tomorrow, the other in 60 days.
		waitFor("the reservations", () -> ContractTest.rows(rows) == 2);

		// search by the reserver's name
		click(list.findViewById(R.id.search_bar));
		EditText search = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search);
		search.setText("吴九");
		ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		waitFor("the search result", () -> ContractTest.rows(found) == 1);
		assertEquals("明月公寓9号", text(found.getAdapter().getView(0, null, found), R.id.content));
		found.performItemClick(null, 0, 0);
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class,
				nextStarted(list, ReserveManageEditActivity.class));
		waitFor("the reservation shown", () -> "吴九".equals(text(edit.getWindow().getDecorView(), R.id.edit_name)));
		// The first press of the right button readies the form for editing. The second press,
		// after the new deposit is typed, saves it, and second.getString then reads the stored row
		// itself.
		ContractTest.rightButton(edit);
		type(edit, R.id.edit_money, "1000");
		ContractTest.rightButton(edit);
		waitFor("the change saved", () -> "修改成功".equals(lastToast()));
		assertEquals("1000", second.getString("money"));
	}

	@Test
	public void turnsAReservationIntoAContractOrCancelsIt() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区12号");
		JSONObject v = reserve(room, "郑十", now() + DAY);
		v.put("reserve_id", server.store.newId());
		server.store.table("reserve").add(v);
		// The edit screen is opened directly with the reservation's id and the house name, without
		// going through the list.
		Intent open = new Intent().putExtra("reserve_id", v.getString("reserve_id")).putExtra("house", "阳光小区12号");
		ReserveManageEditActivity edit = start(ReserveManageEditActivity.class, open);
		waitFor("the reservation shown", () -> "郑十".equals(text(edit.getWindow().getDecorView(), R.id.edit_name)));

		click(edit.findViewById(R.id.button_reserve_edit_reserve_house));
		Intent contract = nextStarted(edit, TenantContractAddActivity.class);
		TenantContractDetailModel model = (TenantContractDetailModel) contract.getSerializableExtra("tenant_contract_detail_model");
		assertEquals("郑十", model.getTenant_list().get(0).getName());
		// The contract form receives the reserver as its only tenant, the room's rent 2000, and
		// the reservation's id in reserve_id_list.
		assertEquals("2000", model.getRent());
		assertEquals(v.getString("reserve_id"), ((java.util.List<?>) contract.getSerializableExtra("reserve_id_list")).get(0));

		// Cancelling needs the dialog's confirm. The refund then opens in ExitReserve mode with
		// source unsubscribe and the reservation's deposit, 500, as its first fee.
		click(edit.findViewById(R.id.button_reserve_edit_cancel_reserve));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_reserve_cactle_confirm));
		Intent refund = nextStarted(edit, FinanceAddActivity.class);
		assertEquals(FinanceAddFragment.FinanceAddFrom.ExitReserve, refund.getSerializableExtra("finance_add_from"));
		FinanceDetailModel finance = (FinanceDetailModel) refund.getSerializableExtra("finance_detail_model");
		assertEquals("unsubscribe", finance.getSource());
		assertEquals("500", finance.getFee_list().get(0).getMoney());
	}
}
