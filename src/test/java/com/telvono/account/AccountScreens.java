package com.telvono.account;

import android.view.View;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.ui.MainActivity;

/** What the account tests share: the main screen signed in, its left menu pages, taps. */
public abstract class AccountScreens extends StandInTest {

	/** Signs in, opens the main screen and waits for the profile that fills the menu. */
	protected MainActivity openMain() {
		resetTapThrottle();
		MainActivity main = start(MainActivity.class, signIn());
		waitFor("the profile", () -> main.secondaryAdapter != null);
		return main;
	}

	/** Opens the left menu's item (1..8) and returns the view of its page. */
	static View openItem(MainActivity main, int item) {
		int[] items = { R.id.drawer_item1, R.id.drawer_item2, R.id.drawer_item3, R.id.drawer_item4,
				R.id.drawer_item5, R.id.drawer_item6, R.id.drawer_item7, R.id.drawer_item8 };
		main.slidingMenu.findViewById(items[item - 1]).performClick();
		String tag = "android:switcher:" + R.id.vp_left + ":" + (item - 1);
		waitFor("page " + item, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** A tap as the user makes it: the app drops taps that follow another within 500 ms. */
	static void tap(View view) {
		resetTapThrottle();
		view.performClick();
	}

	/** The throttle is static: a tap in the previous test would drop this test's first one. */
	static void resetTapThrottle() {
		resetClickThrottle();
	}

	static void fill(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	static void waitForToast(String toast) {
		waitFor("toast " + toast, () -> toast.equals(lastToast()));
	}
}
