/*
 * Drives one check-in from start to finish on the main screen. The form's save button is pressed
 * three times: it is refused first for lacking a room, then for lacking a contract number, and
 * accepted once a room, terms and a tenant are in place. Screens the form opens are started from
 * the intents it records, and their results are fed back by hand, child first, so each parent sees
 * what its child returned. The outcome is read from the server's contract table and from the room
 * row itself.
 */
package com.telvono.tenants;

import static com.telvono.tenants.TenantFixtures.DAY;
import static com.telvono.tenants.TenantFixtures.now;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.fragment.FinanceAddFragment;
import com.telvono.fragment.TenantContractAddFragment;
import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.TenantAddActivity;
import com.telvono.ui.TenantFromChooseActivity;
import com.telvono.ui.TenantListActivity;

import standin.Store;

public class CheckInTest extends StandInTest {

	/** What the house list hands back when the user picks a room to check a tenant into. */
	static Intent chosenRoom(JSONObject room) {
		// Builds the model the check-in form expects back from the house chooser. The room's ids
		// and name come from the room row, while type, house type, the two add-from modes, the
		// empty fee list and the blank finance model are fixed values set here.
		TenantContractDetailModel model = new TenantContractDetailModel();
		model.setRoom_id(room.getString("room_id"));
		model.setHouse_id(room.getString("house_id"));
		model.setType("2");
		model.setHouse_type("1");
		model.setHouseName(room.getString("house_name"));
		model.setFee_list(new ArrayList<FeeModel>());
		Intent data = new Intent();
		data.putExtra("tenant_contract_detail_model", model);
		data.putExtra("tenant_contract_add_from", TenantContractAddFragment.TenantContractAddFrom.TenantIn);
		data.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Rent);
		data.putExtra("finance_detail_model", new FinanceDetailModel());
		return data;
	}

	@Test
	public void checksATenantInFromTheRightMenu() {
		MainActivity main = start(MainActivity.class, signIn());
		JSONObject room = TenantFixtures.room(server, "阳光小区5号");
		View menu = main.getWindow().getDecorView();
		// The right menu's first entry opens the check-in form inside the main activity itself,
		// which is why its fields are looked up on main and not on a newly started screen.
		click(menu.findViewById(R.id.manage_item1));
		waitFor("the check-in form", () -> main.findViewById(R.id.et_contract_num) != null);

		// nothing chosen yet: the form's first rule
		click(main.findViewById(R.id.bottom_tab_1));
		assertEquals("请选择房间", lastToast());

		click(main.findViewById(R.id.layout_house));
		Intent chooser = nextStarted(main, MainHouseEmptyBackFragmentActivity.class);
		// The chooser is never started; its reply is delivered straight to main with result code 5
		// and the intent built by chosenRoom, and the wait holds until the form shows the room's
		// name.
		shadowOf(main).receiveResult(chooser, 5, chosenRoom(room));
		waitFor("the room on the form", () -> "阳光小区5号".equals(text(menu, R.id.tv_house_name)));

		click(main.findViewById(R.id.bottom_tab_1));
		// With a room chosen, the same button now stops at the next rule, the contract number, so
		// the form's checks are met one at a time in this order.
		assertEquals("请输入合同编号", lastToast());

		type(main, R.id.et_contract_num, "HT-001");
		// The term runs from today to 365 days later; both days are rendered by Store.dayOf from
		// seconds values built with now() and DAY.
		type(main, R.id.tv_contract_start, Store.dayOf(String.valueOf(now())));
		type(main, R.id.tv_contract_end, Store.dayOf(String.valueOf(now() + 365 * DAY)));
		type(main, R.id.tv_pay_mode, "押1付3");
		type(main, R.id.et_rent, "1500");
		type(main, R.id.et_advance_payment, "3");

		// the tenant: the list in add mode, then the add screen
		click(main.findViewById(R.id.layout_tenant_empty));
		Intent listIntent = nextStarted(main, TenantListActivity.class);
		TenantListActivity list = start(TenantListActivity.class, listIntent);
		click(list.findViewById(R.id.ll_add_new_tenant));
		Intent addIntent = nextStarted(list, TenantAddActivity.class);
		TenantAddActivity add = start(TenantAddActivity.class, addIntent);
		type(add, R.id.tenant_add_name_input, "赵六");
		type(add, R.id.tenant_add_phone_input, "13900000004");
		click(add.findViewById(R.id.tenant_add_gender_spinner));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_male));
		type(add, R.id.tenant_add_idcard_input, "110101199001011111");
		click(add.findViewById(R.id.tenant_add_from_spinner));
		Intent choose = nextStarted(add, TenantFromChooseActivity.class);
		shadowOf(add).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("tenant_from", "3"));
		// Saving on the add screen sets its result, which is handed to the list; the list's own
		// save then sets the list's result, which goes on to main. Each hand-off reads
		// getResultIntent at the moment it runs, so at both levels the save must come before the
		// hand-up.
		ContractTest.rightButton(add);
		shadowOf(list).receiveResult(addIntent, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
		ContractTest.rightButton(list);
		shadowOf(main).receiveResult(listIntent, android.app.Activity.RESULT_OK, shadowOf(list).getResultIntent());

		click(main.findViewById(R.id.bottom_tab_1));
		// The table is read under the store's own lock, as the tests do wherever they touch the
		// store outside a fixture call; the wait ends once one contract exists, and that contract
		// is the one read below.
		waitFor("the contract stored", () -> {
			synchronized (server.store) {
				return !server.store.table("contract").isEmpty();
			}
		});
		JSONObject c = server.store.table("contract").get(0);
		assertEquals(room.getString("room_id"), c.getString("room_id"));
		assertEquals("HT-001", c.getString("custom_number"));
		assertEquals("赵六", c.getJSONArray("tenant_list").getJSONObject(0).getString("name"));
		assertEquals("3", c.getJSONArray("tenant_list").getJSONObject(0).getString("from"));
		// Rent 1500 under 押1付3 (one month's deposit) gives a deposit of one month's rent, stored
		// in its decimal form as 1500.0.
		assertEquals("1500.0", c.getString("deposit"));
		// The assertion reads the room object the fixture returned, so it passes only if the
		// check-in changed that same row's status to 2.
		assertEquals("2", room.getString("status"));
	}
}
