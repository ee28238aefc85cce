/*
 * Exercises the contract screens against the test server. These are the paged contract list with
 * its room and expiry filters and name search, the detail screen with its SMS and tenant removal,
 * editing the remark and the tenants, rating an ended contract, moving out and renewing. Each test
 * seeds rooms and contracts through TenantFixtures and opens screens from the intents recorded by
 * the screen before. It then checks both the views and the contract rows, read from the same
 * objects the fixtures returned. The static helpers rows, find and rightButton are also used by
 * the other test classes.
 */
package com.telvono.tenants;

import static com.telvono.tenants.TenantFixtures.DAY;
import static com.telvono.tenants.TenantFixtures.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.ui.MainActivity;
import com.telvono.ui.TenantContractDetailActivity;
import com.telvono.ui.TenantContractListActivity;
import com.telvono.ui.TenantContractEditActivity;
import com.telvono.ui.TenantListActivity;
import com.telvono.ui.TenantAddActivity;
import com.telvono.ui.TenantContractAddActivity;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.model.FinanceDetailModel;
import com.telvono.ui.TenantAppraiseActivity;
import com.telvono.model.TenantContractModel;
import android.widget.RatingBar;
import com.telvono.ui.TenantFromChooseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.telvono.filter.TreeItem;
import com.telvono.filter.TreeParent;

import standin.Store;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.pull.PullToRefreshListView;

public class ContractTest extends StandInTest {

	/**
	 * Counts the rows behind a list, or returns -1 while it has no adapter yet. A wait such as
	 * rows(list) == 10 therefore simply stays false until the data arrives, instead of failing on
	 * a null adapter.
	 */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	@Test
	public void listsFiltersPagesAndSearchesContracts() {
		MainActivity main = start(MainActivity.class, signIn());
		JSONObject soon = TenantFixtures.room(server, "阳光小区1号");
		// a shared house's room (the others are whole-rent houses)
		soon.put("rental_way", "1");
		// The house row is changed too, looked up in the signed-in user's house table by the
		// room's house_id, so room and house agree that the room belongs to a shared house.
		server.store.find("house", server.store.userByPhone(PHONE), "house_id", soon.getString("house_id")).put("rental_way", "1");
		TenantFixtures.contract(server, soon, now() - 300 * DAY, now() + 2 * DAY, "张三:13900000001");
		// Eleven more rooms, each with one contract from yesterday to 300 days on, make twelve
		// contracts in all. The phone is built from i % 10, so for i = 10 it repeats the phone of
		// i = 0, 13900000100.
		for (int i = 0; i < 11; i++) {
			TenantFixtures.contract(server, TenantFixtures.room(server, "明月公寓" + i), now() - DAY, now() + 300 * DAY,
					"李四" + i + ":1390000010" + (i % 10));
		}
		click(showTab(main, R.id.tab4, R.id.btn_contract_manager));
		TenantContractListActivity list = start(TenantContractListActivity.class,
				nextStarted(main, TenantContractListActivity.class));
		PullToRefreshListView pull = find(list.getWindow().getDecorView(), PullToRefreshListView.class);
		final ListView contracts = pull.getRefreshableView();
		// The list shows ten rows at first, fewer than the twelve contracts; the pull for a second
		// page below relies on this.
		waitFor("first page", () -> rows(contracts) == 10);
		// 房间: the community lists a shared house room by room and a whole-rent house as one entry
		DropdownTabBar filter = find(list.findViewById(R.id.filter_container), DropdownTabBar.class);
		List<String> rooms = new ArrayList<String>();
		List<String> communities = new ArrayList<String>();
		// The lambda may run several times before the filter's data is ready, so it empties both
		// lists on each run. It returns true only once twelve rooms are listed: the shared room
		// plus the eleven whole-rent houses.
		waitFor("the room filter", () -> {
			rooms.clear();
			communities.clear();
			for (TreeItem community : filter.getData0()) {
				if (community instanceof TreeParent) {
					communities.add(community.getName());
					for (TreeItem room : ((TreeParent) community).getOneIs()) {
						rooms.add(room.getName());
					}
				}
			}
			return rooms.size() == 12;
		});
		// the first level names the community of the stored house row, not the houses
		assertEquals(Arrays.asList("阳光小区"), communities);
		// The shared room appears as A, and a whole-rent house appears under its house name.
		assertTrue(rooms.contains("A") && rooms.contains("明月公寓0"));
		// scrolled to the last row, the user pulls up for more
		contracts.setSelection(9);
		waitFor("the last row in view", () -> contracts.getLastVisiblePosition() == 9);
		// A negative pull with the last row in view asks for the next page, adding the two
		// remaining contracts; the positive pull from the top below then refreshes and leaves only
		// the first page.
		TenantFixtures.pull(pull, -400);
		waitFor("second page", () -> rows(contracts) == 12);
		contracts.setSelection(0);
		waitFor("the first row in view", () -> contracts.getFirstVisiblePosition() == 0);
		TenantFixtures.pull(pull, 400);
		waitFor("back to page one", () -> rows(contracts) == 10);

		// 到期时间: within 3 days
		click(tab(filter, 1));
		ListPopupWindow popup = filter.getLpwContents().get(1);
		ListView choices = popup.getListView();
		int three = -1;
		// Picks the option of the expiry filter whose text contains 3. The loop does not stop at
		// the first match, so with several such options the last one wins, and with none the click
		// goes to position -1.
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (choices.getAdapter().getItem(i).toString().contains("3")) {
				three = i;
			}
		}
		choices.performItemClick(null, three, 0);
		// Only the shared room's contract ends within three days (two days from now); the others
		// end 300 days on.
		waitFor("filtered list", () -> rows(contracts) == 1);
		// The single row's view is built through the adapter so its house name can be read.
		assertEquals("阳光小区1号", text(contracts.getAdapter().getView(0, null, contracts), R.id.item_house_name));

		// search by tenant name
		click(list.findViewById(R.id.search_box));
		EditText keywords = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_keywords);
		// Setting the text on the search dialog's field is enough to bring results; no button is
		// pressed. 李四3 matches one tenant only, since 李四10 does not contain it.
		keywords.setText("李四3");
		ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		waitFor("search results", () -> rows(found) == 1);
		found.performItemClick(null, 0, 0);
		Intent detail = nextStarted(list, TenantContractDetailActivity.class);
		assertEquals("明月公寓3", detail.getStringExtra("house"));
	}

	/**
	 * Starts the contract detail directly, with the contract's id and house name as extras. It
	 * returns only once the tenant list has rows, so callers can read the screen's fields at once.
	 */
	public static TenantContractDetailActivity openDetail(JSONObject contract) {
		Intent intent = new Intent();
		intent.putExtra("tenant_contract_id", contract.getString("contract_id"));
		intent.putExtra("house", contract.getString("house_name"));
		TenantContractDetailActivity detail = start(TenantContractDetailActivity.class, intent);
		ListView tenants = (ListView) detail.findViewById(R.id.list_contract);
		waitFor("the contract", () -> rows(tenants) > 0);
		return detail;
	}

	/** The action bar's right-hand button ("编辑", "完成", "保存" ...). */
	static void rightButton(android.app.Activity activity) {
		// The button lives in the action bar's custom view, so this works only for screens that
		// set one with an action_text view; what a press does depends on the screen and its
		// current state.
		click(activity.getActionBar().getCustomView().findViewById(R.id.action_text));
	}

	@Test
	public void showsAContractTextsItsTenantsAndRemovesOne() {
		signIn();
		JSONObject room = TenantFixtures.room(server, "阳光小区2号");
		JSONObject c = TenantFixtures.contract(server, room, now() - DAY, now() + 200 * DAY, "张三:13900000001",
				"李四:13900000002");
		TenantContractDetailActivity detail = openDetail(c);
		View root = detail.getWindow().getDecorView();
		// The detail screen reuses view ids: tenant_name shows the contract number, remark shows
		// the pay mode and status shows the day of the next payment.
		assertEquals(c.getString("custom_number"), text(root, R.id.tenant_name));
		assertEquals("押1付3", text(root, R.id.remark));
		assertEquals(Store.dayOf(c.getString("next_pay_time")), text(root, R.id.status));

		click(detail.findViewById(R.id.sms_button));
		Intent sms = shadowOf(detail).getNextStartedActivity();
		// The SMS goes to every tenant of the contract at once, with phones joined by a semicolon,
		// and the body greets both names joined with 、 and names the house.
		assertEquals("smsto:13900000001;13900000002", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("尊敬的张三、李四，您好，我是阳光小区2号的房东"));

		ListView tenants = (ListView) detail.findViewById(R.id.list_contract);
		// The long-press is invoked through the list's listener with a null view, at position 0,
		// the first tenant.
		tenants.getOnItemLongClickListener().onItemLongClick(tenants, null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_remove_tenant));
		waitFor("the removal", () -> "租客删除成功".equals(lastToast()));
		assertEquals(1, rows(tenants));
		// The stored row behind c now keeps only the second tenant, 李四.
		assertEquals("李四", c.getJSONArray("tenant_list").getJSONObject(0).getString("name"));
		assertEquals(1, c.getJSONArray("tenant_list").size());

		tenants.getOnItemLongClickListener().onItemLongClick(tenants, null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_remove_tenant));
		// A contract must keep at least one tenant, so the second removal is refused and the
		// stored list is left unchanged.
		assertEquals("至少保留1个租客", lastToast());
		assertEquals(1, c.getJSONArray("tenant_list").size());
	}

	@Test
	public void editsARemarkAndTheTenants() {
		signIn();
		JSONObject c = TenantFixtures.contract(server, TenantFixtures.room(server, "阳光小区3号"), now() - DAY,
				now() + 200 * DAY, "张三:13900000001");
		TenantContractDetailActivity detail = openDetail(c);
		// On the detail screen the right button opens the editor, whose intent is then started as
		// a screen of its own.
		rightButton(detail);
		TenantContractEditActivity edit = start(TenantContractEditActivity.class,
				nextStarted(detail, TenantContractEditActivity.class));
		type(edit, R.id.remark_edit, "按时交租");
		rightButton(edit);
		waitFor("the remark saved", () -> "编辑成功".equals(lastToast()));
		assertEquals("按时交租", c.getString("remark"));

		// the tenants: rename one, then add a second through the add screen
		click(edit.findViewById(R.id.tenant_layout));
		TenantListActivity list = start(TenantListActivity.class, nextStarted(edit, TenantListActivity.class));
		// The tenant list opens with the current tenant in editable fields; renaming and saving
		// changes the stored tenant in place.
		type(list, R.id.et_input_name, "张三丰");
		rightButton(list);
		waitFor("the tenants saved", () -> "保存成功".equals(lastToast()));
		assertEquals("张三丰", c.getJSONArray("tenant_list").getJSONObject(0).getString("name"));

		click(list.findViewById(R.id.ll_add_new_tenant));
		Intent addIntent = nextStarted(list, TenantAddActivity.class);
		TenantAddActivity add = start(TenantAddActivity.class, addIntent);
		type(add, R.id.tenant_add_name_input, "王五");
		type(add, R.id.tenant_add_phone_input, "13900000003");
		rightButton(add);
		// The refusal is shown at once, so it is checked without a wait.
		assertEquals("请选择租客性别", lastToast());
		click(add.findViewById(R.id.tenant_add_gender_spinner));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
		type(add, R.id.tenant_add_idcard_input, "110101199001011234");
		click(add.findViewById(R.id.tenant_add_from_spinner));
		Intent choose = nextStarted(add, TenantFromChooseActivity.class);
		shadowOf(add).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("tenant_from", "2"));
		rightButton(add);
		waitFor("the tenant added", () -> "添加成功".equals(lastToast()));
		JSONObject added = c.getJSONArray("tenant_list").getJSONObject(1);
		assertEquals("王五", added.getString("name"));
		// The female choice is stored as gender 2.
		assertEquals("2", added.getString("gender"));
		assertEquals("110101199001011234", added.getString("idcard"));
		assertEquals("2", added.getString("from"));
		shadowOf(list).receiveResult(addIntent, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// Feeding the add screen's result back to the list adds a second tenant row to its
		// container.
		assertEquals(2, ((ViewGroup) list.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void ratesATenantOnceTheContractHasEnded() {
		signIn();
		JSONObject c = TenantFixtures.contract(server, TenantFixtures.room(server, "阳光小区6号"), now() - 400 * DAY,
				now() - 35 * DAY, "张三:13900000001");
		// The contract ended 35 days ago and is marked ended; it is the only contract, so the list
		// shows one row whose rating link is tapped below.
		c.put("is_end", "1");
		TenantContractListActivity list = start(TenantContractListActivity.class, new Intent());
		ListView contracts = find(list.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
		waitFor("the ended contract", () -> rows(contracts) == 1);
		click(contracts.getAdapter().getView(0, null, contracts).findViewById(R.id.tv_add_appraise));
		TenantAppraiseActivity appraise = start(TenantAppraiseActivity.class, nextStarted(list, TenantAppraiseActivity.class));
		RatingBar stars = (RatingBar) appraise.findViewById(R.id.tenant_appraise_bar);
		stars.setRating(2);
		rightButton(appraise);
		// Two stars alone are refused, because a remark is required.
		assertEquals("请填写评价备注", lastToast());
		type(appraise, R.id.tenant_appraise_little, "常拖欠房租");
		rightButton(appraise);
		waitFor("the rating saved", () -> "评价成功".equals(lastToast()));
		assertEquals("1", c.getString("is_evaluate"));
		assertEquals("2.0", c.getJSONObject("evaluate").getString("score"));

		// shown again, read only
		waitFor("the list reloaded", () -> rows(contracts) == 1 && "1".equals(((TenantContractModel) contracts.getAdapter().getItem(0)).getIs_evaluate()));
		click(contracts.getAdapter().getView(0, null, contracts).findViewById(R.id.tv_add_appraise));
		TenantAppraiseActivity shown = start(TenantAppraiseActivity.class, nextStarted(list, TenantAppraiseActivity.class));
		RatingBar shownStars = (RatingBar) shown.findViewById(R.id.tenant_appraise_bar);
		waitFor("the rating shown", () -> "常拖欠房租".equals(text(shown.getWindow().getDecorView(), R.id.tenant_appraise_little)));
		assertEquals(2f, shownStars.getRating(), 0f);
		// A stored rating is shown read only: the bar keeps its 2 stars and is disabled.
		assertTrue(!shownStars.isEnabled());
	}

	@Test
	public void movesOutFromAContract() {
		signIn();
		JSONObject c = TenantFixtures.contract(server, TenantFixtures.room(server, "阳光小区10号"), now() - 100 * DAY,
				now() + 100 * DAY, "张三:13900000001");
		TenantContractDetailActivity detail = openDetail(c);
		click(detail.findViewById(R.id.exit_contract));
		// The move-out dialog's past_rent_button leads to the finance screen, whose intent carries
		// a model tied to the contract by source out_tenancy and the contract's id.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.past_rent_button));
		Intent finance = nextStarted(detail, FinanceAddActivity.class);
		FinanceDetailModel model = (FinanceDetailModel) finance.getSerializableExtra("finance_detail_model");
		assertEquals("out_tenancy", model.getSource());
		assertEquals(c.getString("contract_id"), model.getSource_id());
		// The first fee is 2000, the same figure the renewal form below shows as rent.
		assertEquals("2000", model.getFee_list().get(0).getMoney());
		assertEquals(c.getString("contract_id"), finance.getStringExtra("contract_id"));
	}

	@Test
	public void renewsAContractWhoseRentIsAllCollected() {
		signIn();
		JSONObject c = TenantFixtures.contract(server, TenantFixtures.room(server, "阳光小区11号"), now() - 300 * DAY,
				now() + 20 * DAY, "张三:13900000001");
		// Setting the next pay day to the contract's end_line makes the detail show the status
		// 租金已收完.
		c.put("next_pay_time", c.getString("end_line"));
		TenantContractDetailActivity detail = openDetail(c);
		assertEquals("租金已收完", text(detail.getWindow().getDecorView(), R.id.status));
		click(detail.findViewById(R.id.relet_button));
		TenantContractAddActivity relet = start(TenantContractAddActivity.class,
				nextStarted(detail, TenantContractAddActivity.class));
		View form = relet.getWindow().getDecorView();
		// The rent field, filled with 2000 from the old contract, marks that the renewal form has
		// loaded.
		waitFor("the renewal form", () -> "2000".equals(text(form, R.id.et_rent)));
		type(relet, R.id.et_contract_num, "HT-002");
		type(relet, R.id.tv_contract_end, Store.dayOf(String.valueOf(now() + 385 * DAY)));
		rightButton(relet);
		waitFor("the new contract", () -> {
			synchronized (server.store) {
				return server.store.table("contract").size() == 2;
			}
		});
		JSONObject renewed = server.store.table("contract").get(1);
		assertEquals(c.getString("contract_id"), renewed.getString("parent_id"));
		assertEquals("1", c.getString("is_haveson"));
		// The new term is signed on the day of the old one's dead_line, and the old contract is
		// flagged with is_haveson 1.
		assertEquals(Store.dayOf(c.getString("dead_line")), Store.dayOf(renewed.getString("signing_time")));
		assertEquals("张三", renewed.getJSONArray("tenant_list").getJSONObject(0).getString("name"));
	}

	/** The filter bar's tab at index (its views with id dropdown_tab, in order). */
	static View tab(DropdownTabBar bar, int index) {
		java.util.ArrayList<View> tabs = new java.util.ArrayList<View>();
		// Collects every view whose text contains the tab's title; the first match is taken to lie
		// inside the wanted tab.
		bar.findViewsWithText(tabs, bar.getTitles().get(index), View.FIND_VIEWS_WITH_TEXT);
		View v = tabs.get(0);
		// Climbs from that text view to its enclosing dropdown_tab, the view that takes the click.
		// If no ancestor has that id, the climb reaches the window root and fails with an
		// exception.
		while (v.getId() != R.id.dropdown_tab) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Searches the view tree depth first, checking each view before its children and the children
	 * in order. It returns the first view of the given type, v itself included, or null when there
	 * is none.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
