package com.telvono.houses;

import static com.telvono.houses.HousesTest.action;
import static com.telvono.houses.HousesTest.apartmentList;
import static com.telvono.houses.HousesTest.apartmentRows;
import static com.telvono.houses.HousesTest.houseList;
import static com.telvono.houses.HousesTest.rows;
import static com.telvono.houses.HousesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.model.HouseAddModel;
import com.telvono.tenants.ReserveTest;
import com.telvono.tenants.TenantFixtures;
import com.telvono.ui.ChooseImageActivity;
import com.telvono.ui.HouseAllAddActivity;
import com.telvono.ui.HousePublicDetailActivity;
import com.telvono.ui.HousePublicInfoAddActivity;
import com.telvono.ui.HouseSingleAddActivity;
import com.telvono.ui.HouseRoomDetailActivity;
import com.telvono.ui.ImageDetailActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MeterChooseApartmentActivity;
import com.telvono.ui.MeterEditActivity;
import com.telvono.ui.SelectSourceActivity;
import com.telvono.widget.DropdownTabBar;

import standin.Store;

/** The pickers and undo actions of the house screens: 撤销, the apartment meter chooser, the source channel, photos. */
public class HousePickersTest extends StandInTest {

	/** The house fixtures of HousesTest (the landlord; mainOnHouseTab for "01" houses or "10" apartments), on this test's server. */
	HousesTest houses() {
		// Each call asks HousesTest.fixturesOn for the fixtures on this server; user() goes
		// through it as well.
		return HousesTest.fixturesOn(server);
	}

	Store.User user() {
		return houses().user();
	}

	/** A room row (and its booked move-out, when is_yytz is "1") as the stand-in stores them. */
	JSONObject room(String houseType, String number, String status, String yytz) {
		// The whole row set is built under the store lock, so the server sees the room, its house
		// and its booking together.
		synchronized (server.store) {
			JSONObject room;
			// House type 2 is an apartment room made by HousesTest.apartmentRoom and put in house
			// F1, the id the meter chooser returns later. Any other type gets its own house row
			// and room row here.
			if ("2".equals(houseType)) {
				room = HousesTest.apartmentRoom(server.store, user(), number, status);
				room.put("house_id", "F1");
			} else {
				// Ordered JSONObjects keep the fields in insertion order.
				room = new JSONObject(true);
				room.put("owner", user().id);
				room.put("room_id", server.store.newId());
				room.put("house_type", houseType);
				room.put("status", status);
				room.put("is_yd", "0");
				JSONObject house = new JSONObject(true);
				house.put("owner", user().id);
				house.put("house_id", server.store.newId());
				house.put("community_id", "1");
				house.put("community_name", "安贞里");
				// The house name, unit, floor and number give the list row 安贞里-3栋2单元5楼501号 that
				// the undo tests check.
				house.put("house_name", "安贞里-3栋");
				house.put("rental_way", "1");
				house.put("cost", "3");
				house.put("unit", "2");
				house.put("floor", "5");
				house.put("number", "501");
				server.store.table("house").add(house);
				room.put("house_id", house.getString("house_id"));
				room.put("house_name", "安贞里-3栋");
				room.put("rental_way", "1");
				room.put("room_number", number);
				// The main room type shows as 主卧 in the room's list row.
				room.put("room_type", "main");
				server.store.table("room").add(room);
			}
			room.put("is_yytz", yytz);
			// Each room starts with an empty fee list, which meteredRoom adds to.
			room.put("fee_list", new JSONArray());
			// Only a room flagged 1 gets a reserve_back row, with a fixed return time, so undoing
			// has a booking to remove.
			if ("1".equals(yytz)) {
				JSONObject back = new JSONObject(true);
				back.put("owner", user().id);
				back.put("reserve_back_id", server.store.newId());
				back.put("room_id", room.getString("room_id"));
				back.put("back_rental_time", "1900000000");
				server.store.table("reserve_back").add(back);
			}
			return room;
		}
	}

	@Test
	public void undoesABookedMoveOutFromTheHouseList() {
		JSONObject room = room("1", "A1", "2", "1");
		MainActivity main = houses().mainOnHouseTab("01");
		ListView list = houseList(main);
		// Row 0 is the house and row 1 its room, which shows the booking.
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A1 主卧 |预约退租"), rows(list));
		// The undo acts on row 1's ownerText and is then confirmed in the dialog it opens.
		action(list, 1, R.id.ownerText);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ownerConfirmText));
		waitFor("the undo", () -> "撤销成功".equals(lastToast()));
		assertEquals("0", room.getString("is_yytz"));
		assertTrue(server.store.rowsOf("reserve_back", user()).isEmpty());
		// The undone room returns to its status 2, shown as 已租.
		waitFor("the row's new status", () -> rows(list).contains("A1 主卧 |已租"));
	}

	@Test
	public void anUndoTheServerRefusesLeavesTheBookingShown() {
		JSONObject room = room("1", "A1", "2", "1");
		MainActivity main = houses().mainOnHouseTab("01");
		ListView list = houseList(main);
		// meanwhile the room was deleted on another device
		synchronized (server.store) {
			// With the room row gone, the server refuses the undo with 房间不存在.
			server.store.table("room").remove(room);
		}
		action(list, 1, R.id.ownerText);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ownerConfirmText));
		waitFor("the refusal", () -> "房间不存在".equals(lastToast()));
		// A refused undo leaves the booking row and the list row unchanged.
		assertEquals(1, server.store.rowsOf("reserve_back", user()).size());
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A1 主卧 |预约退租"), rows(list));
	}

	@Test
	public void anUndoThatCannotReachTheServerSaysSo() {
		room("1", "A1", "2", "1");
		ListView list = houseList(houses().mainOnHouseTab("01"));
		server.stop();
		action(list, 1, R.id.ownerText);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ownerConfirmText));
		waitFor("the network error", () -> "请检查网络状态".equals(lastToast()));
		assertEquals(Arrays.asList("安贞里-3栋2单元5楼501号", "A1 主卧 |预约退租"), rows(list));
	}

	@Test
	public void undoesABookedMoveOutFromTheApartmentList() {
		JSONObject room = room("2", "301", "2", "1");
		ListView list = apartmentList(houses().mainOnHouseTab("10"));
		assertEquals(Arrays.asList("301|预约退租"), apartmentRows(list));
		// In the apartment list the room's row sits at position 1, and the undo is confirmed with
		// a different dialog button.
		action(list, 1, R.id.hm_module_rent_textview);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.hm_deletesb_confirm_textview));
		waitFor("the undo", () -> "撤销成功".equals(lastToast()));
		assertEquals("0", room.getString("is_yytz"));
		assertTrue(server.store.rowsOf("reserve_back", user()).isEmpty());
		waitFor("the row's new status", () -> apartmentRows(list).equals(Arrays.asList("301|已租")));
	}

	/** An apartment room billed by its own meter (mode 5): water, last read at 100. */
	JSONObject meteredRoom(String number) {
		// The room has status 1, which shows as 未租, and no booked move-out.
		JSONObject room = room("2", number, "1", "0");
		JSONObject fee = new JSONObject(true);
		fee.put("fee_type_id", "3");
		fee.put("money", "5");
		// payment_mode 5 is the mode the filter calls 独立抄表, and the meter screen later shows
		// now_meter 100 as 100.0.
		fee.put("payment_mode", "5");
		fee.put("now_meter", "100");
		fee.put("add_time", "");
		room.getJSONArray("fee_list").add(fee);
		return room;
	}

	/** Taps the entry with the given label in a tab of a drop-down filter bar. */
	static void pick(DropdownTabBar bar, int tab, String label) {
		List<View> tabs = new ArrayList<View>();
		// The tabs are found in bar order, so tab is a position such as 1 for the floor tab.
		HousesTest.findAll(bar, R.id.dropdown_tab, tabs);
		tabs.get(tab).performClick();
		ListPopupWindow popup = bar.getLpwContents().get(tab);
		ListAdapter items = popup.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Entries are matched by their String.valueOf text; the first match is clicked, and a
			// missing label fails the test.
			if (label.equals(String.valueOf(items.getItem(i)))) {
				popup.performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no filter entry " + label);
	}

	@Test
	public void choosesAnApartmentRoomForMeterReading() {
		signIn();
		// 101 has no metered fee, while 102 and 301 are metered, so the 独立抄表 filter keeps only
		// metered rooms.
		room("2", "101", "2", "0");
		meteredRoom("102");
		JSONObject picked = meteredRoom("301");
		MeterEditActivity meter = start(MeterEditActivity.class, new Intent());
		// with apartments only, the house row opens the apartment chooser
		ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		// The click is retried until the next started activity is the apartment chooser, because
		// the house row may not open it on the first tries.
		waitFor("the apartment chooser", () -> {
			click(meter.findViewById(R.id.house_group));
			asked[0] = shadowOf(meter).getNextStartedActivityForResult();
			return asked[0] != null && asked[0].intent.getComponent().getClassName().equals(MeterChooseApartmentActivity.class.getName());
		});
		MeterChooseApartmentActivity chooser = start(MeterChooseApartmentActivity.class, asked[0].intent);
		ListView list = (ListView) chooser.findViewById(R.id.list);
		assertEquals(Arrays.asList("101|已租", "102|未租", "301|未租"), apartmentRows(list));
		DropdownTabBar bar = (DropdownTabBar) ((ViewGroup) chooser.findViewById(R.id.filter_holder)).getChildAt(0);
		pick(bar, 1, "1楼");
		// The 1楼 filter keeps the first-floor rooms 101 and 102.
		assertEquals(Arrays.asList("101|已租", "102|未租"), apartmentRows(list));
		pick(bar, 2, "独立抄表");
		assertEquals(Arrays.asList("102|未租"), apartmentRows(list));

		tap(chooser.findViewById(R.id.filter));
		TextView search = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.search);
		search.setText("30");
		ListView results = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// More than one result means the room row and at least one other row are in, so the wait
		// also covers rows of item view type 0.
		waitFor("search results", () -> results.getAdapter().getCount() > 1);
		assertEquals(Arrays.asList("301|未租"), apartmentRows(results));
		// a search that finds nothing empties the results; the next one fills them again
		search.setText("309");
		waitFor("no results", () -> results.getAdapter().getCount() == 0);
		search.setText("30");
		waitFor("search results", () -> results.getAdapter().getCount() > 1);
		// The first row whose item view type is not 0 is the room to pick.
		int row = results.getAdapter().getItemViewType(0) == 0 ? 1 : 0;
		results.performItemClick(results.getAdapter().getView(row, null, results), row, row);
		// The chooser answers with result code 5 and the room's name, house, id and type as
		// extras.
		assertEquals(5, shadowOf(chooser).getResultCode());
		Intent result = shadowOf(chooser).getResultIntent();
		assertEquals(Arrays.asList("青年公寓3楼301", "F1", picked.getString("room_id"), "2"), Arrays.asList(result.getStringExtra("house_name"),
				result.getStringExtra("house_id"), result.getStringExtra("room_id"), result.getStringExtra("house_type")));

		// The meter screen receives the answer with the same request intent and code 5.
		shadowOf(meter).receiveResult(asked[0].intent, 5, result);
		assertEquals("青年公寓3楼301", text(meter.getWindow().getDecorView(), R.id.house_name));
		LinearLayout rows = (LinearLayout) meter.findViewById(R.id.fee_container);
		// One fee row per metered fee of the chosen room; 301 has a single one, read last at 100.
		waitFor("the room's meter", () -> rows.getChildCount() == 1);
		assertEquals("100.0", text(rows.getChildAt(0), R.id.month));
	}

	@Test
	public void picksTheReservationsSourceChannel() {
		MainActivity main = start(MainActivity.class, signIn());
		JSONObject room = TenantFixtures.room(server, "阳光小区7号");
		View window = main.getWindow().getDecorView();
		// the room comes from the house chooser (tested with the houses), rented whole
		ReserveTest.openTheReservationFormAndChooseItsRoom(main, room, "2");
		ReserveTest.typeTheReserverDepositAndWeek(main);
		click(main.findViewById(R.id.bottom_tab_4));
		// Submitting without a source channel is refused with a toast before any request.
		assertEquals("请选择来源渠道", lastToast());

		click(main.findViewById(R.id.layout_reserve_edit_source));
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		SelectSourceActivity sources = start(SelectSourceActivity.class, asked.intent);
		// the list is the screen's whole content
		ListView list = (ListView) ((ViewGroup) sources.findViewById(android.R.id.content)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.source_source_text));
		}
		assertEquals(Arrays.asList("中介", "网络", "朋友介绍", "其他"), names);
		// Position 2, 朋友介绍, is answered with id 3, one above its position.
		list.performItemClick(null, 2, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(sources).getResultCode());
		assertEquals("3", shadowOf(sources).getResultIntent().getStringExtra("id"));
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(sources).getResultIntent());
		assertEquals("朋友介绍", text(window, R.id.text_reserve_edit_source));

		click(main.findViewById(R.id.bottom_tab_4));
		waitFor("the reservation", () -> "预定成功".equals(lastToast()));
		// The saved reservation stores the channel's id, 3.
		assertEquals("3", server.store.rowsOf("reserve", user()).get(0).getString("source"));
	}

	/** The device's media store as the platform answers it: a row (_id, _data) per picture on the storage. */
	public static class MediaImages extends ContentProvider {
		/**
		 * Shared by every test and instance: photos() clears it and fills it before each use, and
		 * query() reads it.
		 */
		static final List<File> files = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			for (int i = 0; i < files.size(); i++) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? (Object) (i + 1) : files.get(i).getPath();
				}
				rows.addRow(row);
			}
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is typed as a JPEG, matching the files that photos() writes.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider only answers queries; inserting, deleting and updating change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Two photos taken on the device: real JPEG files, listed by the media store. */
	static List<File> photos() throws IOException {
		MediaImages.files.clear();
		for (int i = 1; i <= 2; i++) {
			// The files go to the app's external files directory as IMG_1.jpg and IMG_2.jpg.
			File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_" + i + ".jpg");
			// Photo i measures 32·i by 24·i, so the two are 32x24 and 64x48. The sizes differ from
			// each other and from the 24x24 placeholder, which lets shows() and the upload checks
			// tell them apart.
			ImageIO.write(new BufferedImage(32 * i, 24 * i, BufferedImage.TYPE_INT_RGB), "jpg", file);
			MediaImages.files.add(file);
		}
		// Registering under MediaStore.AUTHORITY sends the app's media store queries to
		// MediaImages.
		Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
		return MediaImages.files;
	}

	/** Taps the tile at a position of a photo grid. */
	static void tapTile(GridView grid, int position) {
		// The tile is built afresh by the adapter, so the tap reaches the click handling that
		// getView sets up.
		tap(grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_view));
	}

	@Test
	public void picksPhotosFromTheAlbumAndPreviewsThem() throws Exception {
		List<File> photos = photos();
		signIn();
		HouseAddModel house = new HouseAddModel();
		house.setHouse_name("百子湾");
		house.setCost("3");
		HouseAllAddActivity add = start(HouseAllAddActivity.class, new Intent().putExtra("house", house));
		GridView grid = (GridView) add.findViewById(R.id.house_all_add_images_grid);
		// An empty grid holds only the add tile.
		assertEquals(1, grid.getAdapter().getCount());
		tapTile(grid, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose));
		ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		// With no photos yet the album may take up to 9.
		assertEquals(9, asked.intent.getIntExtra("max_count", 0));

		ChooseImageActivity album = start(ChooseImageActivity.class, asked.intent);
		GridView images = (GridView) album.findViewById(R.id.gl_images);
		assertEquals(2, images.getAdapter().getCount());
		View first = images.getAdapter().getView(0, null, images), second = images.getAdapter().getView(1, null, images);
		// a picture of the album opens on its own
		tap(first.findViewById(R.id.image_container));
		// Tapping the picture itself, rather than its checker, opens it alone by its path.
		assertEquals(photos.get(0).getPath(), nextStarted(album, ImageDetailActivity.class).getStringExtra("uri"));
		tap(first.findViewById(R.id.checker_container));
		tap(second.findViewById(R.id.checker_container));
		TextView done = (TextView) album.getActionBar().getCustomView().findViewById(R.id.action_text);
		// The done label counts the checked photos against the limit: two checked gives 完成(2/9),
		// and unchecking the first gives 完成(1/9).
		assertEquals("完成(2/9)", done.getText().toString());
		tap(first.findViewById(R.id.checker_container));
		assertEquals("完成(1/9)", done.getText().toString());
		tap(done);
		assertEquals(0, shadowOf(album).getResultCode());

		// The album answers with code 0, and the same code is passed back with its intent.
		shadowOf(add).receiveResult(asked.intent, 0, shadowOf(album).getResultIntent());
		// the picked photo's tile, then the add tile
		assertEquals(2, grid.getAdapter().getCount());
		ImageView tile = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_view);
		waitFor("the photo's tile", () -> shows(tile, photos.get(1)));
		tapTile(grid, 0);
		Intent detail = nextStarted(add, ImageDetailActivity.class);
		// Only the second photo stays picked, so the preview gets a list with its path alone.
		assertEquals(Arrays.asList(photos.get(1).getPath()), detail.getStringArrayListExtra("uris"));
		ImageDetailActivity preview = start(ImageDetailActivity.class, detail);
		ImageView image = (ImageView) preview.findViewById(R.id.ziv);
		waitFor("the photo shown", () -> shows(image, photos.get(1)));
	}

	/** Whether the view shows the picture decoded from the file (by its size), not the loader's 24x24 placeholder. */
	static boolean shows(ImageView view, File photo) {
		Drawable shown = view.getDrawable();
		// A fading drawable is unwrapped to layer 1, the picture it fades to.
		if (shown instanceof TransitionDrawable) {
			shown = ((TransitionDrawable) shown).getDrawable(1);
		}
		try {
			BufferedImage file = ImageIO.read(photo);
			// The shown bitmap must match the file's decoded width and height, for example 64x48
			// for the second photo.
			return shown instanceof BitmapDrawable
					&& ((BitmapDrawable) shown).getBitmap().getWidth() == file.getWidth()
					&& ((BitmapDrawable) shown).getBitmap().getHeight() == file.getHeight();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theAlbumTakesNoMorePhotosThanTheGridHasRoomFor() throws Exception {
		photos();
		// With room for one photo, the second check is refused with a toast and its toggle stays
		// off.
		ChooseImageActivity album = start(ChooseImageActivity.class, new Intent().putExtra("max_count", 1));
		GridView images = (GridView) album.findViewById(R.id.gl_images);
		View first = images.getAdapter().getView(0, null, images), second = images.getAdapter().getView(1, null, images);
		tap(first.findViewById(R.id.checker_container));
		tap(second.findViewById(R.id.checker_container));
		assertEquals("你最多只能选择1张照片", lastToast());
		assertTrue(!((ToggleButton) second.findViewById(R.id.image_checker)).isChecked());
		tap(album.getActionBar().getCustomView().findViewById(R.id.action_text));
		// Only the first photo is returned in checked_list.
		List<?> checked = (List<?>) shadowOf(album).getResultIntent().getSerializableExtra("checked_list");
		assertEquals(1, checked.size());
	}

	/** Picks the album's photos at the given places into a photo grid (the add tile, 从相册选择, each photo, 完成) and waits for the uploads to end. */
	static void addPhotos(Activity screen, GridView grid, int... photos) {
		// Clearing the toasts lets the wait below see a new 上传成功, not one left by an earlier
		// upload.
		ShadowToast.reset();
		tapTile(grid, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose));
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		ChooseImageActivity album = start(ChooseImageActivity.class, asked.intent);
		GridView images = (GridView) album.findViewById(R.id.gl_images);
		// Photo positions are album places, so 0 and 1 check both photos.
		for (int i : photos) {
			tap(images.getAdapter().getView(i, null, images).findViewById(R.id.checker_container));
		}
		tap(album.getActionBar().getCustomView().findViewById(R.id.action_text));
		// The album's answer goes back with code 0, as in picksPhotosFromTheAlbumAndPreviewsThem.
		shadowOf(screen).receiveResult(asked.intent, 0, shadowOf(album).getResultIntent());
		waitFor("the uploads to end", () -> "上传成功".equals(lastToast()));
	}

	/** A whole-rent house on the add screen with both album photos picked and uploaded. */
	HouseAllAddActivity wholeRentHouseWithPhotos(MainActivity main) throws IOException {
		photos();
		HouseAllAddActivity whole = houses().wholeRentRoomForm(main);
		addPhotos(whole, (GridView) whole.findViewById(R.id.house_all_add_images_grid), 0, 1);
		return whole;
	}

	@Test
	public void addsASharedHouseWhosePublicPhotoShowsInItsPublicInfo() throws IOException {
		photos();
		// The fixture house is the landlord's first, so the house and room added here are the
		// second rows of each table.
		houses().house("1", "2", "2");
		MainActivity main = houses().mainOnHouseTab("01");
		HousePublicInfoAddActivity info = houses().publicInfoForm(main);
		// The public info gets photo 0 and the room gets photo 1, so each keeps one upload with
		// its own key.
		addPhotos(info, (GridView) info.findViewById(R.id.content1_required_documents), 0);
		tap(HousesTest.right(info));
		HouseSingleAddActivity rooms = start(HouseSingleAddActivity.class, nextStarted(info, HouseSingleAddActivity.class));
		HousesTest.fillRoom(rooms);
		addPhotos(rooms, (GridView) rooms.findViewById(R.id.img_grid), 1);
		tap(HousesTest.right(rooms));
		waitFor("the house to be added", () -> "添加成功".equals(lastToast()));
		JSONObject house = server.store.rowsOf("house", user()).get(1), room = server.store.rowsOf("room", user()).get(1);
		waitFor("the photos saved", () -> !house.getJSONArray("img_list").isEmpty() && room.getJSONArray("img_list") != null
				&& !room.getJSONArray("img_list").isEmpty());
		String publicKey = house.getJSONArray("img_list").getString(0);
		assertEquals(1, house.getJSONArray("img_list").size());
		assertEquals(1, room.getJSONArray("img_list").size());
		assertTrue(!publicKey.equals(room.getJSONArray("img_list").getString(0)));
		assertEquals(2, server.files.size());
		ListView list = houseList(main);
		waitFor("the new house in the list", () -> rows(list).contains("百子湾-3栋2单元5楼501号"));
		int row = rows(list).indexOf("百子湾-3栋2单元5楼501号");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		HousePublicDetailActivity detail = start(HousePublicDetailActivity.class, nextStarted(main, HousePublicDetailActivity.class));
		GridView grid = (GridView) detail.findViewById(R.id.gv_public_images);
		waitFor("the public photo", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// The public detail shows the photo by its address on the server, built from the stored
		// key.
		assertEquals(server.address + "/images/" + publicKey, grid.getAdapter().getItem(0));
	}

	@Test
	public void addsAHouseWhosePhotosReachTheUploadServerAndShowInItsRoom() throws IOException {
		houses().house("1", "2", "2");
		MainActivity main = houses().mainOnHouseTab("01");
		HouseAllAddActivity whole = wholeRentHouseWithPhotos(main);
		tap(HousesTest.right(whole));
		waitFor("the house to be added", () -> "添加成功".equals(lastToast()));
		JSONObject house = server.store.rowsOf("house", user()).get(1);
		waitFor("the photos saved with the house", () -> house.getJSONArray("img_list").size() == 2);
		// each photo's (compressed) picture is stored under one of the house's keys
		List<String> sizes = new ArrayList<String>(), shown = new ArrayList<String>();
		for (Object key : house.getJSONArray("img_list")) {
			// Each stored key names a file under images/ on the server; decoded again it keeps its
			// 32x24 or 64x48 size, whatever compression the app applies.
			BufferedImage stored = ImageIO.read(new ByteArrayInputStream(server.files.get("images/" + key)));
			sizes.add(stored.getWidth() + "x" + stored.getHeight());
			shown.add(server.address + "/images/" + key);
		}
		// The sizes are sorted because the order of the keys is not checked here.
		Collections.sort(sizes);
		assertEquals(Arrays.asList("32x24", "64x48"), sizes);
		ListView list = houseList(main);
		waitFor("the new house in the list", () -> rows(list).contains("百子湾-3栋2单元5楼501号|未租"));
		int row = rows(list).indexOf("百子湾-3栋2单元5楼501号|未租");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		HouseRoomDetailActivity detail = start(HouseRoomDetailActivity.class, nextStarted(main, HouseRoomDetailActivity.class));
		GridView grid = (GridView) detail.findViewById(R.id.gv_payment_setting);
		waitFor("the room's photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The room detail lists the photos in the same order as the house's keys.
		assertEquals(shown, Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
	}

	@Test
	public void aRefusedUploadLeavesTheRoomWithoutPhotos() throws IOException {
		houses().house("1", "2", "2");
		MainActivity main = houses().mainOnHouseTab("01");
		// The app must first hold an upload token, so clearing it afterwards makes its next
		// uploads fail.
		waitFor("the upload token", () -> user().uploadToken != null);
		synchronized (server.store) {
			// the token the app holds is no longer one the upload server takes
			user().uploadToken = null;
		}
		HouseAllAddActivity whole = wholeRentHouseWithPhotos(main);
		GridView grid = (GridView) whole.findViewById(R.id.house_all_add_images_grid);
		// The failed tile shows 上传失败.
		assertEquals("上传失败", text(grid.getAdapter().getView(0, null, grid), R.id.tv_upload_progress));
		tap(HousesTest.right(whole));
		waitFor("the house to be added", () -> "添加成功".equals(lastToast()));
		// The house is still added, with no photo keys and no file on the server.
		assertTrue(server.store.rowsOf("house", user()).get(1).getJSONArray("img_list").isEmpty());
		assertTrue(server.files.isEmpty());
	}
}
