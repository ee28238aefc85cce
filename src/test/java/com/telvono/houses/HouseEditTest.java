package com.telvono.houses;

import static com.telvono.houses.HousesTest.confirm;
import static com.telvono.houses.HousesTest.right;
import static com.telvono.houses.HousesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.ui.FeeEditPayconfigActivity;
import com.telvono.ui.FeeListPayconfigActivity;
import com.telvono.ui.FeePayconfigChooseActivity;
import com.telvono.ui.FeeTypeChooseActivity;
import com.telvono.ui.HousePublicDetailActivity;
import com.telvono.ui.HousePublicRoomDetailActivity;
import com.telvono.ui.HouseRoomDetailActivity;
import com.telvono.ui.HouseStopDetailActivity;
import com.telvono.ui.HouseYytzDetailActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.RoomConfigActivity;

import standin.HouseApi;
import standin.Store;

/** Editing houses: public info and its rooms, facilities, fees, stop records, booked move-outs. */
public class HouseEditTest extends StandInTest {

	/** The house fixtures of HousesTest, on this test's server. */
	HousesTest houses;

	/**
	 * Runs before each test, so every test gets house fixtures bound to its own server and sees no
	 * rows from an earlier test.
	 */
	@Before
	public void fixtures() {
		houses = HousesTest.fixturesOn(server);
	}

	Store.User user() {
		return houses.user();
	}

	/** A shared house (one 室 a room, 1厅2卫) with the given rooms, and its public detail opened from the house list. */
	HousePublicDetailActivity publicDetail(String... roomStatus) {
		// Seeding happens before the house list is opened, so the screens load these values from
		// the server instead of the fixture defaults.
		JSONObject house = houses.house("1", "1", roomStatus);
		synchronized (server.store) {
			house.put("custom_number", "甲01");
			house.put("house_area", "95");
			house.put("count", String.valueOf(roomStatus.length));
			house.put("hall", "1");
			house.put("toilet", "2");
			// Rents rise by 100 per room in store order, so two rooms get 1500 and 1600; a room
			// added on the screen starts with no rent.
			int i = 0;
			for (JSONObject room : server.store.rowsOf("room", user())) {
				room.put("money", String.valueOf(1500 + 100 * i++));
				room.put("pay", "3");
				room.put("detain", "1");
				// Each room's custom number is its room number.
				room.put("custom_number", room.getString("room_number"));
			}
		}
		MainActivity main = houses.mainOnHouseTab("01");
		ListView list = HousesTest.houseList(main);
		// Row 0 of a shared house's list is the house row itself, and clicking it opens the public
		// detail.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		HousePublicDetailActivity detail = started(main, HousePublicDetailActivity.class);
		// The area of 95 only appears once the screen has loaded the house from the server, so
		// later edits start from loaded data.
		waitFor("the public info", () -> "95".equals(text(detail.getWindow().getDecorView(), R.id.et_public_area)));
		return detail;
	}

	@Test
	public void editsASharedHousesPublicInfo() {
		HousePublicDetailActivity detail = publicDetail("1");
		// The first tap on the right button switches the screen to editing; later taps save.
		tap(right(detail));
		type(detail, R.id.et_public_area, "1000");
		// 1000 is over the 999.99 limit, so the screen refuses it with a toast before any request
		// is sent.
		tap(right(detail));
		assertEquals("房源面积不能大于999.99", lastToast());
		type(detail, R.id.et_public_area, "100");
		type(detail, R.id.et_public_custom_number, "甲02");
		tap(right(detail));
		waitFor("the saved info", () -> "公共详细修改成功".equals(lastToast()));
		JSONObject house = HouseApi.house(server.store, user(), server.store.rowsOf("room", user()).get(0).getString("house_id"));
		// The room count stays 1 because only the area and the custom number were changed.
		assertEquals(Arrays.asList("100", "甲02", "1"), Arrays.asList(house.getString("house_area"), house.getString("custom_number"),
				house.getString("count")));
	}

	@Test
	public void addsARoomToASharedHouseRoomByRoom() {
		HousePublicDetailActivity detail = publicDetail("1", "2");
		tap(right(detail));
		// Raising the room count to 3 in the picker turns the type into 3室1厅2卫 and adds a third,
		// empty room to the next screen.
		tap(detail.findViewById(R.id.ll_public_room_type));
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.count_picker)).setValue(3);
		confirm();
		assertEquals("3室1厅2卫", text(detail.getWindow().getDecorView(), R.id.tv_public_room_type));
		// In editing, the right button opens the room-by-room screen instead of saving.
		tap(right(detail));
		HousePublicRoomDetailActivity rooms = started(detail, HousePublicRoomDetailActivity.class);
		View pager = rooms.findViewById(R.id.view_house_public_room_detail);
		// The third room is the new one and shows no rent.
		assertEquals(Arrays.asList("1500", "1600", ""), texts(pager, R.id.money));
		assertEquals("押1付3", texts(pager, R.id.pay).get(0));
		// findAll collects the views in the pager in order, so index 2 is the new third room.
		List<View> money = new ArrayList<View>(), pay = new ArrayList<View>();
		HousesTest.findAll(pager, R.id.money, money);
		HousesTest.findAll(pager, R.id.pay, pay);
		((TextView) money.get(0)).setText("1550");
		((TextView) money.get(2)).setText("1800");
		tap(right(rooms));
		// The third room has a rent but no payment mode, so the save stops at it and names it.
		assertEquals("请输入第3个房间的押付方式", lastToast());
		tap(pay.get(2));
		// Confirming the picker without moving it is enough to give the room a payment mode.
		confirm();
		tap(right(rooms));
		waitFor("the saved rooms", () -> "公共详细修改成功".equals(lastToast()));
		List<JSONObject> stored = server.store.rowsOf("room", user());
		assertEquals(3, stored.size());
		assertEquals(Arrays.asList("1550", "1600", "1800"), Arrays.asList(stored.get(0).getString("money"),
				stored.get(1).getString("money"), stored.get(2).getString("money")));
		// The saved house's count follows the rooms, 3.
		assertEquals("3", HouseApi.house(server.store, user(), stored.get(2).getString("house_id")).getString("count"));
	}

	@Test
	public void addsARoomAgainAfterTheServersRefusalAndKeepsTheOtherRooms() {
		HousePublicDetailActivity detail = publicDetail("1", "2");
		// The ids of the two existing rooms are kept so the test can check that they are reused
		// after the retry.
		List<String> ids = new ArrayList<String>();
		for (JSONObject room : server.store.rowsOf("room", user())) {
			ids.add(room.getString("room_id"));
		}
		// The house row is looked up before it is removed, so the same object can be put back
		// later.
		JSONObject house = HouseApi.house(server.store, user(), server.store.rowsOf("room", user()).get(0).getString("house_id"));
		tap(right(detail));
		tap(detail.findViewById(R.id.ll_public_room_type));
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.count_picker)).setValue(3);
		confirm();
		tap(right(detail));
		HousePublicRoomDetailActivity rooms = started(detail, HousePublicRoomDetailActivity.class);
		View pager = rooms.findViewById(R.id.view_house_public_room_detail);
		List<View> money = new ArrayList<View>(), pay = new ArrayList<View>();
		HousesTest.findAll(pager, R.id.money, money);
		HousesTest.findAll(pager, R.id.pay, pay);
		((TextView) money.get(2)).setText("1800");
		tap(pay.get(2));
		confirm();
		synchronized (server.store) {
			// With the house row gone, the server answers the save with 记录不存在.
			server.store.table("house").remove(house);
		}
		tap(right(rooms));
		waitFor("the refusal", () -> "记录不存在".equals(lastToast()));
		synchronized (server.store) {
			server.store.table("house").add(house);
		}
		// The retry runs on the same screen, with the third room's entries still filled in.
		tap(right(rooms));
		waitFor("the saved rooms", () -> "公共详细修改成功".equals(lastToast()));
		List<String> saved = new ArrayList<String>();
		for (JSONObject room : server.store.rowsOf("room", user())) {
			saved.add(room.getString("room_id"));
		}
		assertEquals(3, saved.size());
		// The first two rooms keep their ids, so the retry updates them instead of creating them
		// again; only the third room is new.
		assertEquals(ids, saved.subList(0, 2));
	}

	/** Starts the screen that from started (for a result). */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		// Takes the intent that from launched for type and builds that screen with it, so the new
		// screen's intent is the same object the request was made with.
		return start(type, nextStarted(from, type));
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity from, Activity done) {
		// done's own intent serves as the request intent, which lets Robolectric match the result
		// to the request from started().
		shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** The detail of the first room (rent 1500, 押1付3), opened from its row of the house list. */
	HouseRoomDetailActivity openRoom(int row) {
		// Every room gets the same rent, area and payment mode, so whichever row is opened shows
		// 1500 once it has loaded.
		synchronized (server.store) {
			for (JSONObject room : server.store.rowsOf("room", user())) {
				room.put("money", "1500");
				room.put("area", "20");
				room.put("pay", "3");
				room.put("detain", "1");
			}
		}
		MainActivity main = houses.mainOnHouseTab("01");
		ListView list = HousesTest.houseList(main);
		// The row is the list position: in a shared house row 0 is the house and row 1 its first
		// room; a whole-rent house has only row 0.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		HouseRoomDetailActivity detail = started(main, HouseRoomDetailActivity.class);
		waitFor("the room", () -> "1500".equals(text(detail.getWindow().getDecorView(), R.id.et_room_rent)));
		return detail;
	}

	/** The room's detail switched to editing. */
	HouseRoomDetailActivity editRoom(int row) {
		HouseRoomDetailActivity detail = openRoom(row);
		tap(right(detail));
		return detail;
	}

	/** A record of the first room (stop or booked move-out) as the stand-in stores it. */
	JSONObject record(String kind, String... fields) {
		synchronized (server.store) {
			// The row gets an owner and a new id under "<kind>_id", for example stop_id, and
			// belongs to the first room of the landlord's rooms.
			JSONObject row = JSON.parseObject("{}");
			row.put("owner", user().id);
			row.put(kind + "_id", server.store.newId());
			row.put("room_id", server.store.rowsOf("room", user()).get(0).getString("room_id"));
			// Fields are read as name and value pairs, and a trailing name without a value is
			// ignored because the loop needs i + 1 in range.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				row.put(fields[i], fields[i + 1]);
			}
			server.store.table(kind).add(row);
			return row;
		}
	}

	/** Sets the date in the date picker that is showing, and confirms it. */
	static void pickDate(int year, int month, int day) {
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(year, month - 1, day);
		// month is counted from 1 and DatePicker counts from 0, so pickDate(2030, 3, 1) sets the
		// picker to 2030, 2, 1.
		confirm();
	}

	/**
	 * Returns the text of every view with the id under root, in findAll's order; each such view
	 * must be a TextView.
	 */
	static List<String> texts(View root, int id) {
		List<View> views = new ArrayList<View>();
		HousesTest.findAll(root, id, views);
		List<String> texts = new ArrayList<String>();
		for (View v : views) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	@Test
	public void choosesARoomsFacilitiesFromTheLandlordsEditedList() {
		houses.house("1", "1", "1");
		HouseRoomDetailActivity detail = editRoom(1);
		tap(detail.findViewById(R.id.ll_room_facility));
		RoomConfigActivity config = started(detail, RoomConfigActivity.class);
		View rows = config.findViewById(R.id.room_config_container);
		// The screen starts from 6 facility rows, so the wait ends once the list has loaded.
		waitFor("the facilities", () -> texts(rows, R.id.edit_house_facility_item_edt).size() == 6);

		// The edit title toggles editing: the first tap opens the rows for editing and the second
		// saves the list.
		tap(config.findViewById(R.id.room_config_default_edit_title));
		List<View> names = new ArrayList<View>();
		HousesTest.findAll(rows, R.id.edit_house_facility_item_edt, names);
		((TextView) names.get(5)).setText("液晶电视");
		// The add button adds a blank custom row, which is named 沙发 here.
		tap(config.findViewById(R.id.room_config_add_btn));
		List<View> added = new ArrayList<View>();
		HousesTest.findAll(rows, R.id.room_config_diy_name, added);
		((TextView) added.get(0)).setText("沙发");
		tap(config.findViewById(R.id.room_config_default_edit_title));
		waitFor("the saved list", () -> "编辑成功".equals(lastToast()));
		List<String> edited = Arrays.asList("冰箱", "洗衣机", "热水器", "空调", "宽带", "液晶电视", "沙发");
		// After the save the rows are rebuilt from the server: the renamed sixth entry and the
		// added one become ordinary rows, 7 in all.
		waitFor("the rebuilt list", () -> texts(rows, R.id.edit_house_facility_item_edt).equals(edited));
		assertEquals(edited.toString(), HouseApi.facilities(server.store, user()).values().toString());
		// saved again as it is: the rebuilt rows only, no stale ones
		ShadowToast.reset();
		tap(config.findViewById(R.id.room_config_default_edit_title));
		tap(config.findViewById(R.id.room_config_default_edit_title));
		waitFor("the list saved again", () -> "编辑成功".equals(lastToast()));
		// Saving the rebuilt list unchanged stores the same 7 names, with no leftover rows from
		// before the rebuild.
		assertEquals(edited.toString(), HouseApi.facilities(server.store, user()).values().toString());

		names.clear();
		HousesTest.findAll(rows, R.id.edit_house_facility_item_container, names);
		// Positions 3 and 6 are 空调 and 沙发; the room stores them as ids 4 and 7, one above their
		// positions.
		tap(names.get(3));
		tap(names.get(6));
		tap(right(config));
		returnResult(detail, config);
		// The chosen names are joined, each followed by a space, so the text ends with a space.
		assertEquals("空调 沙发 ", text(detail.getWindow().getDecorView(), R.id.tv_room_facility_text));
		tap(right(detail));
		waitFor("the saved room", () -> "房间修改成功".equals(lastToast()));
		assertEquals(Arrays.asList("4", "7"), server.store.rowsOf("room", user()).get(0).getJSONArray("room_configure"));
	}

	@Test
	public void changesAWholeRentRoomsFeesWhichComeBackWithTheRoom() {
		// Fee type 6 shows as 物业费, and fee_id 31 marks it as a fee the server already has.
		JSONObject house = houses.house("1", "2", "1");
		synchronized (server.store) {
			house.put("custom_number", "甲01");
			house.put("house_fee_list", JSON.parseArray("[{'fee_id':'31','fee_type_id':'6','money':'100','payment_mode':'1'}]"));
		}
		// a whole-rent house is one row
		HouseRoomDetailActivity detail = editRoom(0);
		assertEquals("物业费 ", text(detail.getWindow().getDecorView(), R.id.tv_fee_text));
		tap(detail.findViewById(R.id.ll_edit_room));
		FeeListPayconfigActivity fees = started(detail, FeeListPayconfigActivity.class);
		shadowOf((ListView) fees.findViewById(R.id.lv_fee_list)).performItemClick(0);
		FeeEditPayconfigActivity fee = started(fees, FeeEditPayconfigActivity.class);
		type(fee, R.id.money_input, "120");
		tap(right(fee));
		// The edited fee goes back to the fee list screen before the next one is added, the same
		// way each nested screen returns.
		returnResult(fees, fee);

		tap(fees.findViewById(R.id.ll_add_payconfig));
		FeeEditPayconfigActivity added = started(fees, FeeEditPayconfigActivity.class);
		tap(added.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity type = started(added, FeeTypeChooseActivity.class);
		shadowOf((ListView) type.findViewById(R.id.lv_choose_list)).performItemClick(0); // 水费
		returnResult(added, type);
		tap(added.findViewById(R.id.payconfig_layout));
		FeePayconfigChooseActivity mode = started(added, FeePayconfigChooseActivity.class);
		// Position 0 is 按月固定, stored as payment_mode 1, and in the type chooser position 0 is 水费,
		// type 3.
		shadowOf((ListView) mode.findViewById(R.id.lv_choose_list)).performItemClick(0); // 按月固定
		returnResult(added, mode);
		type(added, R.id.money_input, "30");
		tap(right(added));
		returnResult(fees, added);
		tap(right(fees));
		returnResult(detail, fees);
		assertEquals("物业费 水费 ", text(detail.getWindow().getDecorView(), R.id.tv_fee_text));

		tap(right(detail));
		waitFor("the saved room", () -> "房间修改成功".equals(lastToast()));
		// The existing fee keeps its fee_id with the new money, and the added fee has no fee_id.
		// The check reads the fixture object, so the save must change that same stored row.
		assertEquals(JSON.parseArray("[{'fee_id':'31','fee_type_id':'6','money':'120','payment_mode':'1'},"
				+ "{'fee_type_id':'3','money':'30','payment_mode':'1'}]"), house.getJSONArray("house_fee_list"));
		// Opening the screen again with the same intent shows the fees reloaded from the server,
		// not kept on the old screen.
		HouseRoomDetailActivity again = start(HouseRoomDetailActivity.class, detail.getIntent());
		waitFor("the room's fees", () -> "物业费 水费 ".equals(text(again.getWindow().getDecorView(), R.id.tv_fee_text)));
	}

	/** A stopped room's record (装修, from 2029-12-01 to 2030-01-15) as the stand-in stores it. */
	JSONObject stoppedRoomsRecord() {
		// The third room status passed here is the one this fixture uses for a stopped room.
		houses.house("1", "1", "3");
		return record("stop", "start_time", HouseApi.epoch("2029-12-01"), "end_time", HouseApi.epoch("2030-01-15"), "remark", "装修");
	}

	/** The stop record's screen, opened from the stopped room's detail. */
	HouseStopDetailActivity openTheStopRecord() {
		// Row 1 is the room, because row 0 of this shared house is the house row.
		HouseRoomDetailActivity detail = openRoom(1);
		tap(detail.findViewById(R.id.tv_stop_detail));
		return started(detail, HouseStopDetailActivity.class);
	}

	@Test
	public void editsAStoppedRoomsRestartDateAndRemark() {
		JSONObject stop = stoppedRoomsRecord();
		HouseStopDetailActivity screen = openTheStopRecord();
		View shown = screen.getWindow().getDecorView();
		// The restart date shown is the record's end_time; the wait ends once the record has
		// loaded.
		waitFor("the stop record", () -> "2030-01-15".equals(text(shown, R.id.tv_reboot_date)));
		assertEquals("装修", text(shown, R.id.edit_house_remark));
		tap(screen.findViewById(R.id.layout_reboot_date));
		pickDate(2030, 3, 1);
		assertEquals("2030-03-01", text(shown, R.id.tv_reboot_date));
		type(screen, R.id.edit_house_remark, "换地板");
		tap(right(screen));
		waitFor("the saved record", () -> "停用房间编辑成功".equals(lastToast()));
		// Only end_time and the remark change; start_time stays 2029-12-01.
		assertEquals(Arrays.asList("2030-03-01", "换地板", "2029-12-01"), Arrays.asList(Store.dayOf(stop.getString("end_time")),
				stop.getString("remark"), Store.dayOf(stop.getString("start_time"))));
	}

	@Test
	public void editsAndCancelsABookedMoveOut() {
		houses.house("1", "1", "2");
		synchronized (server.store) {
			// is_yytz 1 marks the first room as having a booked move-out, which the reserve_back
			// record below describes.
			server.store.rowsOf("room", user()).get(0).put("is_yytz", "1");
		}
		JSONObject back = record("reserve_back", "back_rental_time", HouseApi.epoch("2030-06-30"), "remark", "回老家");
		HouseRoomDetailActivity detail = openRoom(1);
		tap(detail.findViewById(R.id.tv_yytz_detail));
		HouseYytzDetailActivity screen = started(detail, HouseYytzDetailActivity.class);
		View shown = screen.getWindow().getDecorView();
		waitFor("the booking", () -> "2030-06-30".equals(text(shown, R.id.dateView)));
		assertEquals("回老家", text(shown, R.id.inputEdit));
		tap(screen.findViewById(R.id.dateLayout));
		pickDate(2030, 7, 15);
		type(screen, R.id.inputEdit, "提前回老家");
		tap(right(screen));
		waitFor("the saved booking", () -> "预约退租房间编辑成功".equals(lastToast()));
		assertEquals(Arrays.asList("2030-07-15", "提前回老家"), Arrays.asList(Store.dayOf(back.getString("back_rental_time")),
				back.getString("remark")));

		// The screen is reopened with the same intent, and the edited date must come back from the
		// server.
		HouseYytzDetailActivity again = start(HouseYytzDetailActivity.class, screen.getIntent());
		waitFor("the booking", () -> "2030-07-15".equals(text(again.getWindow().getDecorView(), R.id.dateView)));
		tap(again.findViewById(R.id.quitButton));
		// Cancelling takes two taps: the quit button, then tuizuView in the dialog it shows.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tuizuView));
		waitFor("the cancel", () -> "撤销成功".equals(lastToast()));
		// Cancelling clears the room's flag, deletes the booking row and closes the screen.
		assertEquals("0", server.store.rowsOf("room", user()).get(0).getString("is_yytz"));
		assertTrue(server.store.rowsOf("reserve_back", user()).isEmpty());
		assertTrue(again.isFinishing());
	}

	@Test
	public void refusesARestartBeforeTheStopAndShowsTheServersRefusal() {
		JSONObject stop = stoppedRoomsRecord();
		HouseStopDetailActivity screen = openTheStopRecord();
		waitFor("the stop record", () -> "2030-01-15".equals(text(screen.getWindow().getDecorView(), R.id.tv_reboot_date)));
		tap(screen.findViewById(R.id.layout_reboot_date));
		// 2029-11-01 is before the stop's start of 2029-12-01, so the screen refuses it with a
		// toast before any request.
		pickDate(2029, 11, 1);
		tap(right(screen));
		assertEquals("结束时间不能小于起始时间", lastToast());

		tap(screen.findViewById(R.id.layout_reboot_date));
		pickDate(2030, 2, 1);
		// 2030-02-01 is a valid date, but with the record removed the server refuses the save.
		synchronized (server.store) {
			// restored meanwhile (elsewhere): the record is gone
			server.store.table("stop").remove(stop);
		}
		tap(right(screen));
		waitFor("the refusal", () -> "记录不存在".equals(lastToast()));
		// After a refusal the screen stays open with the edit in place.
		assertEquals(false, screen.isFinishing());
	}

	@Test
	public void refusesABlankFacilityName() {
		signIn();
		// The facility screen is started alone with an empty intent, so no room is involved.
		RoomConfigActivity config = start(RoomConfigActivity.class, new Intent());
		View rows = config.findViewById(R.id.room_config_container);
		waitFor("the facilities", () -> texts(rows, R.id.edit_house_facility_item_edt).size() == 6);
		tap(config.findViewById(R.id.room_config_default_edit_title));
		tap(config.findViewById(R.id.room_config_add_btn));
		ShadowToast.reset();
		// A second blank row is refused while the first is still empty, so only one custom row
		// exists.
		tap(config.findViewById(R.id.room_config_add_btn));
		assertEquals("请输入配置信息", lastToast());
		assertEquals(1, texts(rows, R.id.room_config_diy_name).size());
		ShadowToast.reset();
		tap(config.findViewById(R.id.room_config_default_edit_title));
		assertEquals("请输入配置信息", lastToast());
		// The failed save leaves the screen in editing, so the title still shows 完成 and nothing is
		// stored.
		assertEquals("完成", text(config.getWindow().getDecorView(), R.id.room_config_default_edit_title));
		assertTrue(server.store.table("facility").isEmpty());
	}

	@Test
	public void aWholeRentRoomWithoutFeesOpensItsFeeListOnceEdited() {
		houses.house("1", "2", "1");
		HouseRoomDetailActivity detail = openRoom(0);
		View feeRow = detail.findViewById(R.id.ll_edit_room);
		// The fee row stays disabled until the detail is switched to editing.
		assertEquals(false, feeRow.isEnabled());
		tap(right(detail));
		assertTrue(feeRow.isEnabled());
		tap(feeRow);
		FeeListPayconfigActivity fees = started(detail, FeeListPayconfigActivity.class);
		// A house with no fees opens an empty fee list.
		assertEquals(0, ((ListView) fees.findViewById(R.id.lv_fee_list)).getAdapter().getCount());
	}
}
