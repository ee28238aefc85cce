package com.telvono.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.adapter.ListEntry;
import com.telvono.model.CityDbModel;
import com.telvono.model.CommunityAddModel;
import com.telvono.ui.CommunityAddActivity;
import com.telvono.ui.CommunityAreaActivity;
import com.telvono.ui.CommunityBusinessActivity;
import com.telvono.ui.CommunityChooseActivity;
import com.telvono.ui.HouseAddActivity;
import com.telvono.ui.HouseAllAddActivity;
import com.telvono.ui.HouseApartRoomDetailActivity;
import com.telvono.ui.HousePublicDetailActivity;
import com.telvono.ui.HousePublicInfoAddActivity;
import com.telvono.ui.HouseRoomDetailActivity;
import com.telvono.ui.HouseStopActivity;
import com.telvono.ui.HouseStopDetailActivity;
import com.telvono.ui.HouseYytzActivity;
import com.telvono.ui.HouseSingleAddActivity;
import com.telvono.ui.MainActivity;
import com.telvono.widget.DropdownTabBar;

import standin.ApiServer;
import standin.HouseApi;
import standin.Store;

/**
 * Relies on StandInTest for the server field and for start, signIn, waitFor, type, text,
 * lastToast, nextStarted and resetClickThrottle; other tests reuse these helpers through
 * fixturesOn.
 */
public class HousesTest extends StandInTest {

	/** The main screen of a signed-in landlord whose house model is the given pattern, on the house tab. */
	public MainActivity mainOnHouseTab(String pattern) {
		synchronized (server.store) {
			// Set before MainActivity starts, so the screen sees the new pattern; tests pass "01"
			// before reading the house list and "10" before reading the apartment list.
			user().pattern = pattern;
		}
		MainActivity main = start(MainActivity.class, signIn());
		// tab2 is clicked only once the pager's adapter is set.
		waitFor("the pager", () -> main.secondaryAdapter != null);
		main.findViewById(R.id.tab2).performClick();
		return main;
	}

	public Store.User user() {
		// The first call adds the landlord and later calls return the same row, so fixtures and
		// assertions in one test all refer to one user.
		Store.User user = server.store.userByPhone(PHONE);
		return user != null ? user : server.store.addUser(PHONE, PASSWORD);
	}

	/** These fixtures (the landlord, its houses, the main screen on the house tab) on another test's stand-in server. */
	public static HousesTest fixturesOn(ApiServer server) {
		// Only server is assigned; the instance is not run as a JUnit test and just lends its
		// fixture methods to another test.
		HousesTest houses = new HousesTest();
		houses.server = server;
		return houses;
	}

	/** A house row and its rooms, stored as the stand-in keeps them. */
	public JSONObject house(String community, String way, String... roomStatus) {
		Store s = server.store;
		// The whole build runs under the store's lock, including user(), which may add the
		// landlord.
		synchronized (s) {
			String userId = user().id;
			JSONObject house = new JSONObject();
			// The number is "50" followed by the new id, so an id of "7" gives "507"; a test that
			// needs a fixed title overwrites it afterwards.
			house.put("house_id", s.newId());
			house.put("owner", userId);
			house.put("community_id", community);
			house.put("community_name", "安贞里");
			house.put("rental_way", way);
			house.put("cost", "3");
			house.put("unit", "2");
			house.put("floor", "5");
			house.put("number", "50" + house.getString("house_id"));
			house.put("house_name", "安贞里-3栋");
			s.table("house").add(house);
			// One room per status argument, numbered A1, A2 and so on in order; house("1", "1",
			// "1", "2") adds A1 with status "1" and A2 with status "2", which the list is expected
			// to show as 未租 and 已租.
			for (int i = 0; i < roomStatus.length; i++) {
				JSONObject room = new JSONObject();
				room.put("owner", userId);
				room.put("room_id", s.newId());
				room.put("house_id", house.getString("house_id"));
				room.put("house_name", "安贞里-3栋");
				room.put("house_type", "1");
				room.put("rental_way", way);
				room.put("room_number", "A" + (i + 1));
				room.put("room_type", "main");
				room.put("status", roomStatus[i]);
				room.put("is_yd", "0");
				room.put("is_yytz", "0");
				room.put("occupancy_number", "1");
				s.table("room").add(room);
			}
			// Callers add extra fields to the returned row under the store's lock before the
			// screen loads it, as viewsASharedHousesPublicInfo does.
			return house;
		}
	}

	/**
	 * Renders every row with a fresh getView (no recycled view) and reads text1, or section_title
	 * for a house header, then appends "|" and the status label if the row has one. For example,
	 * room A1 gives "A1 主卧 |未租" and its header gives "安贞里-3栋2单元5楼501号". A list with no adapter
	 * yields an empty list.
	 */
	public static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.text1);
			TextView status = (TextView) row.findViewById(R.id.status_label);
			texts.add((text != null ? text.getText() : ((TextView) row.findViewById(R.id.section_title)).getText())
					+ (status != null ? "|" + status.getText() : ""));
		}
		return texts;
	}

	public static ListView houseList(MainActivity main) {
		// Waits for at least one row, the house header, before returning.
		return listShowingRows(main, R.id.houseListView, 1, "the house list");
	}

	/** The apartment list of the main screen's house tab, once it shows a floor's header and a room. */
	public static ListView apartmentList(MainActivity main) {
		return listShowingRows(main, R.id.filter_filter_listviews, 2, "the apartment rooms");
	}

	/** The list with the given id on the main screen, once it shows at least the given number of rows. */
	static ListView listShowingRows(MainActivity main, int listId, int leastRows, String what) {
		// A one-element array lets the polling lambda hand the found view back, since a lambda can
		// only capture effectively final locals.
		final ListView[] list = new ListView[1];
		waitFor(what, () -> {
			// The list is looked up again on each poll, because it may not be in the layout yet
			// when waiting starts.
			list[0] = (ListView) main.findViewById(listId);
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() >= leastRows;
		});
		return list[0];
	}

	@Test
	public void browsesTheScatteredHousesRoomsWithFiltersAndSearch() {
		// The number is fixed to 501 so the header reads 安贞里-3栋2单元5楼501号 whatever id the store
		// handed out.
		house("1", "1", "1", "2").put("number", "501");
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A1 主卧 |未租", "A2 主卧 |已租"), rows(list));
		// Tab 2 of the drop-down bar filters by status; after picking 未租, the header stays and
		// only A1 is left.
		pick(main, 2, "未租");
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A1 主卧 |未租"), rows(list));

		// The search dialog filters on the text typed into it, and its results load
		// asynchronously, hence the wait before reading them.
		main.findViewById(R.id.searchButton).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((TextView) search.findViewById(R.id.searchInput)).setText("A2");
		ListView results = (ListView) search.findViewById(R.id.listView);
		waitFor("search results", () -> results.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A2 主卧 |已租"), rows(results));
	}

	/** A tap after a pause, as a user taps (the app ignores taps within 500 ms of the last, by the wall clock). */
	static void tap(View view) {
		// The throttle is reset so this tap isn't swallowed as coming too soon after the previous
		// one. Afterwards the main looper is idled, so work posted by the click runs before the
		// next step looks at the screen.
		resetClickThrottle();
		// performClick returns true only when a click listener was attached and ran, so a view
		// with no handler fails the test here.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title bar's right button. */
	static View right(Activity activity) {
		return activity.getActionBar().getCustomView().findViewById(R.id.action_text);
	}

	static void confirm() {
		// The latest dialog must be an AlertDialog; DatePickerDialog is one, so this also accepts
		// date pickers.
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Chooses a community through CommunityChooseActivity from the add screen, downloading the city's data. */
	void chooseCommunity(HouseAddActivity add, String name) {
		tap(add.findViewById(R.id.house_add_community_layout));
		// The chooser is started from the intent the add screen fired, and the city data must be
		// downloaded before its list fills.
		CommunityChooseActivity choose = start(CommunityChooseActivity.class, nextStarted(add, CommunityChooseActivity.class));
		View download = choose.findViewById(R.id.tv_download);
		waitFor("the download button", () -> download.getVisibility() == View.VISIBLE);
		tap(download);
		ListView list = (ListView) choose.findViewById(R.id.lv_city_list);
		waitFor("the communities", () -> list.getAdapter().getCount() > 2);
		int position = -1;
		// Starts at 2 to skip the located-community header and its row, which come first, as
		// choosesACommunityFromTheDownloadedCityDataGroupedAndSearched shows; if several rows
		// match, the last one wins.
		for (int i = 2; i < list.getAdapter().getCount(); i++) {
			Object entry = ((ListEntry<?>) list.getAdapter().getItem(i)).item;
			if (entry instanceof CityDbModel && name.equals(((CityDbModel) entry).getCommunity_name())) {
				position = i;
			}
		}
		list.performItemClick(null, position, position);
		// Robolectric doesn't deliver results between activities started this way, so the
		// chooser's result code and intent are fed back to the add screen as the answer to the
		// request it started.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
	}

	/** The add screen filled in: rent type, community, building 3, unit 2, floor 5, number 501, layout. */
	HouseAddActivity addScreen(MainActivity main, String rentType) {
		// Waiting for the house list makes sure the house page and its add button are there before
		// the tap.
		houseList(main);
		tap(main.findViewById(R.id.addButton));
		HouseAddActivity add = start(HouseAddActivity.class, nextStarted(main, HouseAddActivity.class));
		tap(add.findViewById(R.id.house_add_rent_type_layout));
		// "整租" picks option two; any other value picks option one.
		tap(ShadowDialog.getLatestDialog().findViewById(rentType.equals("整租") ? R.id.house_add_rent_type_option_two
				: R.id.house_add_rent_type_option_one));
		chooseCommunity(add, "百子湾");
		// Per the title asserted in addsAWholeRentHouseWhoseRoomThenShows, these four inputs carry
		// building 3, unit 2, floor 5 and number 501, in that order, giving 百子湾-3栋2单元5楼501号.
		type(add, R.id.house_add_room_name_input, "3");
		type(add, R.id.house_add_price_input, "2");
		type(add, R.id.house_add_deposit_input, "5");
		type(add, R.id.house_add_remark_input, "501");
		tap(add.findViewById(R.id.house_add_date_layout));
		// Opening the date field shows a dialog; confirming accepts the date it starts on.
		confirm();
		return add;
	}

	/** The add screen filled in for a whole-rent house, then its room's form with rent 3500 and the pay type picked. */
	HouseAllAddActivity wholeRentRoomForm(MainActivity main) {
		HouseAddActivity add = addScreen(main, "整租");
		// The add screen's right button moves on to the whole-rent room form, not back to the
		// list.
		tap(right(add));
		HouseAllAddActivity whole = start(HouseAllAddActivity.class, nextStarted(add, HouseAllAddActivity.class));
		type(whole, R.id.house_all_add_money_input, "3500");
		tap(whole.findViewById(R.id.house_all_add_pay_type_picker));
		confirm();
		return whole;
	}

	@Test
	public void addsAWholeRentHouseWhoseRoomThenShows() {
		// A seeded whole-rent house puts one room in the store first, so the new house's room is
		// expected at index 1 of the landlord's rooms.
		house("1", "2", "2");
		MainActivity main = mainOnHouseTab("01");
		HouseAllAddActivity whole = wholeRentRoomForm(main);
		assertEquals("百子湾-3栋2单元5楼501号", text(whole.getWindow().getDecorView(), R.id.house_all_add_house_name_text));
		type(whole, R.id.house_all_add_area_input, "88");
		tap(right(whole));
		waitFor("the house to be added", () -> "添加成功".equals(lastToast()));
		JSONObject room = server.store.rowsOf("room", user()).get(1);
		assertEquals("3500", room.getString("money"));
		// The stored room keeps the whole-rent way chosen on the add screen.
		assertEquals("2", room.getString("rental_way"));
		ListView list = houseList(main);
		// The main list refreshes on its own after the add, so the test polls rather than
		// asserting once.
		waitFor("the new house in the list", () -> rows(list).contains("百子湾-3栋2单元5楼501号|未租"));
	}

	/** The add screen filled in for a shared house, then its public info page with area 120. */
	public HousePublicInfoAddActivity publicInfoForm(MainActivity main) {
		HouseAddActivity add = addScreen(main, "合租");
		// For a shared house, the right button leads to the public info page instead of a room
		// form.
		tap(right(add));
		HousePublicInfoAddActivity info = start(HousePublicInfoAddActivity.class, nextStarted(add, HousePublicInfoAddActivity.class));
		type(info, R.id.input_area, "120");
		return info;
	}

	/** The first room's form filled in: rent 1800, number 01, 次卧, the pay type picked. */
	public static void fillRoom(HouseSingleAddActivity rooms) {
		type(rooms, R.id.money, "1800");
		type(rooms, R.id.custom_number, "01");
		tap(rooms.findViewById(R.id.pay_layout));
		// The second_room option is stored as room_type "second" and listed as 次卧, as
		// addsASharedHouseRoomByRoom checks.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.second_room));
		tap(rooms.findViewById(R.id.pay));
		confirm();
	}

	@Test
	public void addsASharedHouseRoomByRoom() {
		house("1", "2", "2");
		MainActivity main = mainOnHouseTab("01");
		HousePublicInfoAddActivity info = publicInfoForm(main);
		tap(right(info));
		HouseSingleAddActivity rooms = start(HouseSingleAddActivity.class, nextStarted(info, HouseSingleAddActivity.class));
		// Saving with the room form still empty is refused, and the toast names the first room's
		// missing rent.
		tap(right(rooms));
		assertEquals("请输入第1个房间的租金", lastToast());
		fillRoom(rooms);
		tap(right(rooms));
		waitFor("the house to be added", () -> "添加成功".equals(lastToast()));
		JSONObject room = server.store.rowsOf("room", user()).get(1);
		assertEquals("1800", room.getString("money"));
		assertEquals("second", room.getString("room_type"));
		assertEquals("01", room.getString("room_number"));
		// The public area typed on the info page ends up on the house row, not on the room.
		assertEquals("120", HouseApi.house(server.store, user(), room.getString("house_id")).getString("area"));
		ListView list = houseList(main);
		waitFor("the new room in the list", () -> rows(list).contains("百子湾-3栋2单元5楼501号") && rows(list).contains("01 次卧 |未租"));
	}

	@Test
	public void aMissingFieldIsRefusedWithTheScreensMessage() {
		MainActivity main = mainOnHouseTab("01");
		// No houses are seeded, so this waits for the add button rather than for a list row.
		waitFor("the house page", () -> main.findViewById(R.id.addButton) != null);
		tap(main.findViewById(R.id.addButton));
		HouseAddActivity add = start(HouseAddActivity.class, nextStarted(main, HouseAddActivity.class));
		// The checks run in form order: with nothing filled the screen asks for the community, and
		// once one is chosen it asks for the building.
		tap(right(add));
		assertEquals("请选择小区", lastToast());
		chooseCommunity(add, "百子湾");
		tap(right(add));
		assertEquals("请输入几栋", lastToast());
	}

	/** Opens the community chooser from a fresh add screen and downloads the city's community data. */
	CommunityChooseActivity communityChooser() {
		// Only the signed-in session matters here; the add screen starts with no intent and the
		// sign-in result is not used.
		signIn();
		HouseAddActivity add = start(HouseAddActivity.class, null);
		tap(add.findViewById(R.id.house_add_community_layout));
		CommunityChooseActivity choose = start(CommunityChooseActivity.class, nextStarted(add, CommunityChooseActivity.class));
		View download = choose.findViewById(R.id.tv_download);
		waitFor("the download button", () -> download.getVisibility() == View.VISIBLE);
		tap(download);
		ListView list = (ListView) choose.findViewById(R.id.lv_city_list);
		// More than two entries means the city's communities have arrived below the
		// located-community header and its row.
		waitFor("the communities", () -> list.getAdapter().getCount() > 2);
		return choose;
	}

	@Test
	public void choosesACommunityFromTheDownloadedCityDataGroupedAndSearched() {
		CommunityChooseActivity choose = communityChooser();
		ListView list = (ListView) choose.findViewById(R.id.lv_city_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ListEntry<?> entry = (ListEntry<?>) list.getAdapter().getItem(i);
			// Header entries hold their letter in value; community entries hold a CityDbModel
			// whose name is read.
			shown.add(entry.item instanceof CityDbModel ? ((CityDbModel) entry.item).getCommunity_name() : String.valueOf(entry.value));
		}
		// the located community's row stays empty: no location here
		assertEquals(Arrays.asList("当前定位小区", "null", "A", "安贞里", "B", "百子湾", "北苑家园", "W", "望京花园"), shown);

		// The search dialog filters the downloaded communities as text is set, so no wait is
		// needed before counting results.
		tap(choose.findViewById(R.id.tv_select));
		Dialog search = ShadowDialog.getLatestDialog();
		((TextView) search.findViewById(R.id.et_city_search)).setText("望京");
		ListView results = (ListView) search.findViewById(R.id.lv_results);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		// Picking a search result closes the chooser with result code 5 and the chosen CityDbModel
		// under "community_model".
		assertEquals(5, shadowOf(choose).getResultCode());
		assertEquals("望京花园", ((CityDbModel) shadowOf(choose).getResultIntent().getSerializableExtra("community_model")).getCommunity_name());
	}

	/** Taps the row of a picker list (area or business district) that shows the given name. */
	static void pickRow(Activity picker, int listId, int nameId, String name) {
		List<View> names = new ArrayList<View>();
		waitFor("the " + name + " row", () -> {
			// The list is cleared on each poll so names from an earlier pass aren't counted twice.
			names.clear();
			findAll(picker.findViewById(listId), nameId, names);
			return !names.isEmpty();
		});
		for (View row : names) {
			if (name.equals(((TextView) row).getText().toString())) {
				// The click is sent to the name view's parent, the row, which is where the tap is
				// handled.
				tap((View) row.getParent());
				return;
			}
		}
		// Reached only when rows exist but none shows the wanted name.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void addsACommunityWithAreaAndBusinessDistrict() {
		CommunityChooseActivity choose = communityChooser();
		tap(right(choose));
		CommunityAddActivity add = start(CommunityAddActivity.class, nextStarted(choose, CommunityAddActivity.class));
		type(add, R.id.et_name, "望京新城");
		tap(right(add));
		// Without an area the community form is refused before it checks anything else.
		assertEquals("请选择区域", lastToast());
		tap(add.findViewById(R.id.ll_domain));
		CommunityAreaActivity area = start(CommunityAreaActivity.class, nextStarted(add, CommunityAreaActivity.class));
		pickRow(area, R.id.ll_domain, R.id.txtCommunity, "朝阳区");
		// As with the community chooser, the area picker's result is handed back to the add form
		// by hand.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(area).getResultCode(),
				shadowOf(area).getResultIntent());
		tap(add.findViewById(R.id.ll_business));
		CommunityBusinessActivity business = start(CommunityBusinessActivity.class, nextStarted(add, CommunityBusinessActivity.class));
		pickRow(business, R.id.ll_business, R.id.item_name, "望京");
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(business).getResultCode(),
				shadowOf(business).getResultIntent());
		type(add, R.id.et_street, "望京街1号");
		tap(right(add));
		// The add form signals success by finishing with RESULT_OK and the new CommunityAddModel
		// under "community_add".
		waitFor("the new community", () -> shadowOf(add).getResultCode() == Activity.RESULT_OK);
		CommunityAddModel added = (CommunityAddModel) shadowOf(add).getResultIntent().getSerializableExtra("community_add");
		assertEquals("望京新城", added.getCommunityName());
		// The last row of the community table is taken to be the one just added.
		JSONObject row = server.store.table("community").get(server.store.table("community").size() - 1);
		assertEquals(Arrays.asList(added.getCommunityId(), "1", "12", "望京街1号"), Arrays.asList(row.getString("community_id"),
				row.getString("area_id"), row.getString("business_id"), row.getString("address")));
	}

	/** The custom number and status label of each room row a list shows. */
	static List<String> apartmentRows(ListView list) {
		// Rows whose item is not a Map, and the header rows, are skipped, so only rooms are
		// listed, as "custom_number|status".
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// view type 0 is a floor's section header
			if (list.getAdapter().getItemViewType(i) != 0 && item instanceof Map) {
				rows.add(((Map<?, ?>) item).get("custom_number") + "|" + ((Map<?, ?>) item).get("status"));
			}
		}
		return rows;
	}

	/** A room of the landlord's apartment F1 (青年公寓), on the floor its number starts with, as the stand-in stores it. */
	public static JSONObject apartmentRoom(Store store, Store.User landlord, String number, String status) {
		synchronized (store) {
			// true makes fastjson keep the fields in insertion order.
			JSONObject room = new JSONObject(true);
			room.put("owner", landlord.id);
			room.put("room_id", store.newId());
			room.put("house_type", "2");
			room.put("flat_id", "F1");
			room.put("flat_name", "青年公寓");
			room.put("house_name", "青年公寓" + number);
			room.put("custom_number", number);
			// The floor is the number's first character, so "301" lands on floor "3".
			room.put("floor", number.substring(0, 1));
			room.put("status", status);
			room.put("is_yd", "0");
			room.put("is_yytz", "0");
			store.table("room").add(room);
			return room;
		}
	}

	@Test
	public void browsesAndSearchesApartments() {
		apartmentRoom(server.store, user(), "101", "1");
		apartmentRoom(server.store, user(), "102", "2");
		apartmentRoom(server.store, user(), "201", "1");
		MainActivity main = mainOnHouseTab("10");
		ListView list = apartmentList(main);
		// Rooms are grouped by floor, and the header name comes from flat_name.
		assertEquals(Arrays.asList("101|未租", "102|已租", "201|未租"), apartmentRows(list));
		assertEquals("青年公寓", text(main.getWindow().getDecorView(), R.id.flat_name));

		tap(main.findViewById(R.id.text_textview_search_layout));
		Dialog search = ShadowDialog.getLatestDialog();
		((TextView) search.findViewById(R.id.mdreadl_edittext_find)).setText("20");
		ListView results = (ListView) search.findViewById(R.id.filter_filter_listviews);
		waitFor("search results", () -> results.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("201|未租"), apartmentRows(results));
	}

	@Test
	public void viewsASharedHousesPublicInfo() {
		JSONObject house = house("1", "1", "1");
		synchronized (server.store) {
			house.put("custom_number", "甲01");
			house.put("house_area", "95");
			house.put("count", "3");
			house.put("hall", "1");
			house.put("toilet", "2");
		}
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		// Row 0 is the house's header; tapping it opens the public info page rather than a room.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		HousePublicDetailActivity detail = start(HousePublicDetailActivity.class, nextStarted(main, HousePublicDetailActivity.class));
		View screen = detail.getWindow().getDecorView();
		waitFor("the public info", () -> "95".equals(text(screen, R.id.et_public_area)));
		assertEquals("安贞里-3栋", text(screen, R.id.tv_public_house_name));
		assertEquals("甲01", text(screen, R.id.et_public_custom_number));
		// The layout label is built from count, hall and toilet: 3, 1 and 2 give 3室1厅2卫.
		assertEquals("3室1厅2卫", text(screen, R.id.tv_public_room_type));
	}

	@Test
	public void viewsAnApartmentRoomsRentAndStatus() {
		synchronized (server.store) {
			JSONObject room = apartmentRoom(server.store, user(), "301", "2");
			room.put("money", "2600");
			room.put("detain", "1");
			room.put("pay", "3");
			room.put("area", "30");
		}
		MainActivity main = mainOnHouseTab("10");
		ListView list = apartmentList(main);
		// Skips the floor header when it sits at position 0, so the tap lands on room 301.
		int position = list.getAdapter().getItemViewType(0) == 0 ? 1 : 0;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		HouseApartRoomDetailActivity detail = start(HouseApartRoomDetailActivity.class,
				nextStarted(main, HouseApartRoomDetailActivity.class));
		View screen = detail.getWindow().getDecorView();
		waitFor("the room", () -> "301".equals(text(screen, R.id.tv_house_title)));
		assertEquals("2600元/月", text(screen, R.id.tv_apart_rent));
		// detain 1 and pay 3 are shown as 押1付3.
		assertEquals("押1付3", text(screen, R.id.tv_apart_pay));
		assertEquals("30平米", text(screen, R.id.tv_apart_area));
		assertEquals("已租", text(screen, R.id.tv_status));
	}

	/** Long-presses a row of the house list and taps an entry the action sheet shows. */
	public static void action(ListView list, int position, int actionId) {
		// The long-click listener is called directly with a freshly rendered row, then the entry
		// is looked up in the action sheet that this opens.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		View entry = ShadowDialog.getLatestDialog().findViewById(actionId);
		// The sheet hides inapplicable entries through their parent, so the parent must be visible
		// for the action to be offered.
		assertTrue(((View) entry.getParent()).getVisibility() == View.VISIBLE);
		tap(entry);
	}

	@Test
	public void stopsAVacantRoomFromTheActionSheet() {
		JSONObject house = house("1", "1", "1");
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		// Position 1 is room A1; position 0 is its house header.
		action(list, 1, R.id.stopText);
		HouseStopActivity stop = start(HouseStopActivity.class, nextStarted(main, HouseStopActivity.class));
		type(stop, R.id.edit_house_remark, "装修");
		tap(stop.findViewById(R.id.layout_reboot_date));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 0 is January and the label reads 2030-01-15.
		picker.getDatePicker().updateDate(2030, 0, 15);
		confirm();
		assertEquals("2030-01-15", text(stop.getWindow().getDecorView(), R.id.tv_reboot_date));
		tap(right(stop));
		waitFor("the stop", () -> "停用房间成功".equals(lastToast()));
		JSONObject room = server.store.rowsOf("room", user()).get(0);
		// A stopped room has status "3", which the list shows as 停用.
		assertEquals("3", room.getString("status"));
		JSONObject record = server.store.rowsOf("stop", user()).get(0);
		assertEquals(Arrays.asList(room.getString("room_id"), "2030-01-15", "装修"),
				Arrays.asList(record.getString("room_id"), Store.dayOf(record.getString("end_time")), record.getString("remark")));
		waitFor("the row's new status", () -> rows(list).contains("A1 主卧 |停用"));
		assertEquals(house.getString("house_id"), room.getString("house_id"));
	}

	@Test
	public void viewsAndEditsASharedRoom() {
		JSONObject room;
		JSONObject house = house("1", "1", "1");
		synchronized (server.store) {
			house.put("custom_number", "1203");
			room = server.store.rowsOf("room", user()).get(0);
			room.put("money", "1500");
			room.put("area", "20");
			room.put("pay", "3");
			room.put("detain", "1");
		}
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		// Position 1 opens room A1's detail screen.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		HouseRoomDetailActivity detail = start(HouseRoomDetailActivity.class, nextStarted(main, HouseRoomDetailActivity.class));
		View screen = detail.getWindow().getDecorView();
		waitFor("the room", () -> "1500".equals(text(screen, R.id.et_room_rent)));
		assertEquals("A1", text(screen, R.id.tv_house_title));
		assertEquals("20", text(screen, R.id.et_room_area));
		// The right button is tapped once before typing and once after; the second tap saves, as
		// the toast awaited below shows.
		tap(right(detail));
		type(detail, R.id.et_room_rent, "1600");
		tap(right(detail));
		waitFor("the saved room", () -> "房间修改成功".equals(lastToast()));
		assertEquals("1600", room.getString("money"));
		// A fresh screen built from the same intent checks that the saved rent is loaded back from
		// the server.
		HouseRoomDetailActivity again = start(HouseRoomDetailActivity.class, detail.getIntent());
		waitFor("the reopened room", () -> "1600".equals(text(again.getWindow().getDecorView(), R.id.et_room_rent)));
		assertEquals("A1", text(again.getWindow().getDecorView(), R.id.tv_house_title));
	}

	@Test
	public void booksAMoveOutForALetRoom() {
		house("1", "1", "2");
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		// A let room (status "2") offers the move-out booking entry.
		action(list, 1, R.id.yytzText);
		HouseYytzActivity yytz = start(HouseYytzActivity.class, nextStarted(main, HouseYytzActivity.class));
		type(yytz, R.id.edit_house_remark, "回老家");
		tap(yytz.findViewById(R.id.lay_time));
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2030, 5, 30);
		confirm();
		tap(right(yytz));
		waitFor("the booking", () -> "预约退租成功".equals(lastToast()));
		JSONObject room = server.store.rowsOf("room", user()).get(0);
		// Booking a move-out sets is_yytz on the room and adds a reserve_back record; the list
		// then shows 预约退租.
		assertEquals("1", room.getString("is_yytz"));
		JSONObject back = server.store.rowsOf("reserve_back", user()).get(0);
		assertEquals(Arrays.asList(room.getString("room_id"), "2030-06-30", "回老家"),
				Arrays.asList(back.getString("room_id"), Store.dayOf(back.getString("back_rental_time")), back.getString("remark")));
		waitFor("the row's new status", () -> rows(list).contains("A1 主卧 |预约退租"));
	}

	@Test
	public void viewsAndRestoresAStoppedRoom() {
		// Status "3" makes A1 a stopped room; the stop record below gives the detail screen its
		// dates.
		house("1", "1", "3");
		JSONObject room;
		synchronized (server.store) {
			room = server.store.rowsOf("room", user()).get(0);
			JSONObject stop = new JSONObject();
			stop.put("owner", user().id);
			stop.put("stop_id", server.store.newId());
			stop.put("room_id", room.getString("room_id"));
			// Stop times are stored as epoch values made by HouseApi.epoch, and the screen shows
			// them as days.
			stop.put("start_time", HouseApi.epoch("2029-12-01"));
			stop.put("end_time", HouseApi.epoch("2030-01-15"));
			stop.put("remark", "装修");
			server.store.table("stop").add(stop);
		}
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		HouseRoomDetailActivity detail = start(HouseRoomDetailActivity.class, nextStarted(main, HouseRoomDetailActivity.class));
		waitFor("the room", () -> "A1".equals(text(detail.getWindow().getDecorView(), R.id.tv_house_title)));
		// The stop detail link on the room screen opens the stop record.
		tap(detail.findViewById(R.id.tv_stop_detail));
		HouseStopDetailActivity stop = start(HouseStopDetailActivity.class, nextStarted(detail, HouseStopDetailActivity.class));
		View screen = stop.getWindow().getDecorView();
		waitFor("the stop record", () -> "2030-01-15".equals(text(screen, R.id.tv_reboot_date)));
		assertEquals("2029-12-01", text(screen, R.id.tv_stop_date));
		tap(stop.findViewById(R.id.tv_stop));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
		waitFor("the restore", () -> "恢复成功".equals(lastToast()));
		// Restoring sets the room back to status "1" and removes its stop record.
		assertEquals("1", room.getString("status"));
		assertTrue(server.store.rowsOf("stop", user()).isEmpty());
	}

	@Test
	public void deletesAVacantRoomFromTheActionSheet() {
		house("1", "1", "1", "2");
		MainActivity main = mainOnHouseTab("01");
		ListView list = houseList(main);
		// Deletes A1, the vacant room; A2, which is let, stays.
		action(list, 1, R.id.deleteText);
		waitFor("the deletion", () -> "房间删除成功".equals(lastToast()));
		assertEquals(1, server.store.rowsOf("room", user()).size());
		assertEquals("2", server.store.rowsOf("room", user()).get(0).getString("status"));
		waitFor("the row to go", () -> !rows(list).contains("A1 主卧 |未租"));
	}

	/** Opens a filter tab of the list's drop-down bar and taps the entry with the given label. */
	static void pick(MainActivity main, int tab, String label) {
		// The bar is the first child of the tab bar container; its tabs are found by id in layout
		// order, and tab indexes count from 0.
		DropdownTabBar bar = (DropdownTabBar) ((ViewGroup) main.findViewById(R.id.tabBarContainer)).getChildAt(0);
		List<View> tabs = new ArrayList<View>();
		findAll(bar, R.id.dropdown_tab, tabs);
		tabs.get(tab).performClick();
		// Each tab has its own popup, at the same index as the tab.
		ListPopupWindow popup = bar.getLpwContents().get(tab);
		// The popup's list view may not exist yet, in which case the loop is skipped and the pick
		// fails with the error below.
		ListAdapter items = popup.getListView() != null ? popup.getListView().getAdapter() : null;
		for (int i = 0; items != null && i < items.getCount(); i++) {
			// Entries are compared by their string form, so a label must match exactly what the
			// item prints.
			if (label.equals(String.valueOf(items.getItem(i)))) {
				popup.performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no filter entry " + label);
	}

	/**
	 * Depth-first, parent before children, starting with the view itself; matches are appended to
	 * found in layout order.
	 */
	static void findAll(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findAll(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}
}
