/*
 * Tests for the main screen's drawer menu and its start-up update check, run against the test
 * server. Saving the house model stores a two-digit pattern on the server and changes which
 * fragment fills pager page 1. Picking a city, or accepting the offered located city, stores that
 * city's id in the "file_city" preferences under the phone number. Logout clears the saved token
 * and opens the login screen. The update dialog appears only when the server's latest version is
 * newer, and its download button opens the package URL.
 */
package com.telvono.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.fragment.MainApartmentFragment;
import com.telvono.fragment.MainHouseEmptyFragment;
import com.telvono.fragment.MainHouseFragment;
import com.telvono.request.ApiConfig;
import com.telvono.ui.LoginActivity;
import com.telvono.ui.MainActivity;

/** The main screen's menu: house model, city, logout; and the update check at its start. */
public class MainMenuTest extends AccountScreens {

	/**
	 * The located-city test sets a JVM-wide system property and clears the token, and both outlive
	 * a single test, so every test puts them back here.
	 */
	@After
	public void forgetTheLocation() {
		System.clearProperty("telvono.location.city");
		TelvonoApplication.setUserToken(null);
	}

	/** The main pager's house page, once the pager has laid out its pages (a frame passes). */
	private static Fragment housePage(MainActivity main) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		// Pager fragments are tagged "android:switcher:<pager id>:<position>", so position 1 is
		// the house page; the result is null until the pager has added it.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_main + ":1");
	}

	/**
	 * Tapping a row's layout flips its checkbox, so each row is tapped only when its box differs
	 * from the wanted state; the pattern's first digit stands for apartments and its second for
	 * houses.
	 */
	private void saveModel(MainActivity main, View page, boolean apartments, boolean houses, String stored) {
		if (((android.widget.CheckBox) page.findViewById(R.id.cb_centralized)).isChecked() != apartments) {
			tap(page.findViewById(R.id.lay_centralized));
		}
		if (((android.widget.CheckBox) page.findViewById(R.id.cb_decentralized)).isChecked() != houses) {
			tap(page.findViewById(R.id.lay_decentralized));
		}
		tap(main.drawerAction6);
		// The save goes through the server, so this waits for the stored user's pattern to change
		// before expecting the toast.
		waitFor("pattern " + stored, () -> stored.equals(server.store.userByPhone(PHONE).pattern));
		waitForToast("房源形态修改成功");
	}

	@Test
	public void houseModelPicksTheHousePage() {
		MainActivity main = openMain();
		// A freshly opened main screen shows the empty house page before any model is saved.
		assertTrue(housePage(main) instanceof MainHouseEmptyFragment);
		View page = openItem(main, 8);
		saveModel(main, page, false, true, "01");
		waitFor("the house list", () -> housePage(main) instanceof MainHouseFragment);
		saveModel(main, openItem(main, 8), true, false, "10");
		waitFor("the apartment list", () -> housePage(main) instanceof MainApartmentFragment);
		saveModel(main, openItem(main, 8), true, true, "11");
		// With both apartments and houses chosen ("11"), the empty page is shown again, as it is
		// before any model is saved.
		waitFor("the empty page", () -> housePage(main) instanceof MainHouseEmptyFragment);
	}

	@Test
	public void leftMenuSwitchesTheCity() {
		MainActivity main = openMain();
		View page = openItem(main, 7);
		ListView cities = (ListView) page.findViewById(R.id.city_list);
		// This waits until the adapter exists and holds more than three rows, so the search below
		// has entries to scan.
		waitFor("the city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 3);
		int guangzhou = -1;
		// The scan starts at index 2, so the first two rows are never matched, and if several rows
		// match, the last one wins.
		for (int i = 2; i < cities.getAdapter().getCount(); i++) {
			// Matching on the item's JSON text finds the row whatever class the adapter's items
			// are.
			if (JSONObject.toJSONString(cities.getAdapter().getItem(i)).contains("广州")) {
				guangzhou = i;
			}
		}
		shadowOf(cities).performItemClick(guangzhou);
		assertEquals("已切换至广州", lastToast());
		assertEquals("广州", main.menuTextThree.getText().toString());
		// Guangzhou's city id is saved as "3" under the phone number followed by "city_id".
		assertEquals("3", main.getSharedPreferences("file_city", Context.MODE_PRIVATE).getString(PHONE + "city_id", null));
	}

	@Test
	public void theLocatedCityIsOfferedAndSwitchedTo() {
		// The located city arrives as "上海市", while the menu below shows "上海".
		System.setProperty("telvono.location.city", "上海市");
		TelvonoApplication.setUserToken(null);
		// The token is cleared and the tap throttle reset, so signIn performs a fresh login with
		// the located city already set.
		resetTapThrottle();
		Intent intent = signIn();
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The flag is written before MainActivity starts, so the main screen reads it from its
		// first frame.
		app.getSharedPreferences("file_city", Context.MODE_PRIVATE).edit().putBoolean(PHONE + "is_first_select", false).commit();
		MainActivity main = start(MainActivity.class, intent);
		// The dialog is looked up only once the main screen's secondary adapter exists, and both
		// conditions are polled together.
		waitFor("the switch dialog", () -> main.secondaryAdapter != null && shownDialogWith(R.id.common_switch) != null);
		shownDialogWith(R.id.common_switch).findViewById(R.id.common_switch).performClick();
		assertEquals("已切换到当前定位城市", lastToast());
		assertEquals("上海", main.menuTextThree.getText().toString());
		// Shanghai's city id is saved as "2".
		assertEquals("2", app.getSharedPreferences("file_city", Context.MODE_PRIVATE).getString(PHONE + "city_id", null));
	}

	@Test
	public void logoutReturnsToLoginWithoutTheToken() {
		MainActivity main = openMain();
		main.slidingMenu.findViewById(R.id.menu_logout).performClick();
		shownDialogWith(R.id.logout_confirm).findViewById(R.id.logout_confirm).performClick();
		nextStarted(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		// The token is read back from "file_login" after the logout, and null shows it was
		// removed.
		assertNull(main.getSharedPreferences("file_login", Context.MODE_PRIVATE).getString("token", null));
	}

	@Test
	public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
		server.store.latestVersion = "2.1";
		server.store.latestDescription = "修复若干问题";
		server.store.latestDownloadUrl = ApiConfig.baseUrl + "/download/telvono-2.1.apk";
		// These four bytes open a zip archive, which is the format an APK uses, so the check below
		// can tell the real file was served.
		server.files.put("download/telvono-2.1.apk", new byte[] { 'P', 'K', 3, 4 });
		MainActivity main = openMain();
		waitFor("the update dialog", () -> shownDialogWith(R.id.tv_download) != null);
		Dialog update = shownDialogWith(R.id.tv_download);
		assertEquals("修复若干问题", text(update.getWindow().getDecorView(), R.id.tv_content));
		update.findViewById(R.id.tv_download).performClick();
		Intent view = null;
		// Every started activity is drained and the last ACTION_VIEW intent is kept, because other
		// screens may have been started first.
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;) {
			view = Intent.ACTION_VIEW.equals(next.getAction()) ? next : view;
		}
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.store.latestDownloadUrl, view.getDataString());
		// what the system's downloader then fetches
		InputStream in = new URL(view.getDataString()).openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is read one byte at a time until read returns -1 at its end.
		for (int b; (b = in.read()) >= 0;) {
			bytes.write(b);
		}
		assertEquals("PK", new String(bytes.toByteArray(), 0, 2, "US-ASCII"));
		// Tapping download also dismisses the update dialog.
		assertFalse(update.isShowing());
	}

	@Test
	public void noNewerVersionShowsNothing() {
		// Version "1.0" is not newer than the app's, so no dialog should appear.
		server.store.latestVersion = "1.0";
		MainActivity main = openMain();
		// Waiting for the house page gives the start-up check time to run before the check that no
		// dialog is showing.
		waitFor("the home page", () -> housePage(main) != null);
		assertNull(shownDialogWith(R.id.tv_download));
	}

	/**
	 * Returns the first dialog that is still showing and contains the view, or null; it is
	 * package-visible so other tests can find dialogs by a view they hold.
	 */
	static Dialog shownDialogWith(int id) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				return dialog;
			}
		}
		return null;
	}
}
