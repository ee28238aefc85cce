/*
 * Exercises the local gesture lock end to end: setting it from the menu, changing it, turning it
 * off, and the launch and resume lock screens. Patterns are drawn as synthetic touch strokes over
 * a 3x3 grid. The chosen cells are stored as a string of their indices in the "file_lock"
 * preferences, which the tests read directly. Results that the setup screens return to the main
 * screen are delivered by hand with receiveResult before checking the saved state.
 */
package com.telvono.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telvono.R;
import com.telvono.config.PreferenceKeys;
import com.telvono.lock.LockSetupActivity;
import com.telvono.lock.LockTrackActivity;
import com.telvono.lock.LockUntrackSetupActivity;
import com.telvono.lock.LockUntrackUpdateActivity;
import com.telvono.lock.MainTrackLockActivity;
import com.telvono.ui.LaunchActivity;
import com.telvono.ui.LoginActivity;
import com.telvono.ui.MainActivity;

/** The local gesture lock: set up from the menu, changed, turned off, and the lock screens. */
public class GestureLockTest extends AccountScreens {

	/** Cells numbered row by row (0..8): an L down the left column and along the bottom, and a Z-like stroke. */
	static final int[] L = { 0, 3, 6, 7 };
	/**
	 * Stored as "0124" once saved; L is stored as "0367".
	 */
	static final int[] Z = { 0, 1, 2, 4 };

	/** Draws cells (0..8, row by row) on the activity's pattern grid with one finger stroke. */
	static void draw(Activity activity, int... cells) {
		// Assumes the grid has been laid out by activity setup, since cell sizes come from its
		// measured width and height.
		View grid = activity.findViewById(R.id.lock_pattern);
		float w = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3f;
		float h = (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Each cell's centre is used: for cell 7, column 7%3=1 and row 7/3=2, so x is
			// padLeft+1.5w and y is padTop+2.5h.
			float x = grid.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
			float y = grid.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
			// The first cell starts the stroke; each later cell is a move, so all cells join one
			// pattern.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
			if (i == cells.length - 1) {
				// Lifting the finger on the last cell ends the stroke and lets the view check the
				// pattern.
				grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Runs the work the activity posted in response, so messages and toasts are in place
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences lockPrefs(Context context) {
		return context.getSharedPreferences("file_lock", Context.MODE_PRIVATE);
	}

	@Test
	public void setWithoutTheTrackThenChangedThenTurnedOff() {
		MainActivity main = openMain();
		View page = openItem(main, 3);
		tap(page.findViewById(R.id.iv_lock_open));
		Intent asked = nextStarted(main, LockUntrackSetupActivity.class);
		LockUntrackSetupActivity setup = start(LockUntrackSetupActivity.class, asked);
		draw(setup, L);
		assertEquals("再次绘制解锁图案", text(setup.getWindow().getDecorView(), R.id.message));
		draw(setup, L);
		assertEquals("设置成功", lastToast());
		assertTrue(setup.isFinishing());
		// The setup activity only finishes; the test delivers its OK result to the main screen
		// itself, which then marks the lock as set.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
		assertEquals("0367", lockPrefs(main).getString(PreferenceKeys.lockKey, null));
		assertTrue(lockPrefs(main).getBoolean(PreferenceKeys.lockOpenKey, false));
		assertEquals("已设置", main.menuTextSix.getText().toString());

		tap(page.findViewById(R.id.lay_update_lock));
		LockUntrackUpdateActivity update = start(LockUntrackUpdateActivity.class,
				nextStarted(main, LockUntrackUpdateActivity.class));
		// The update screen first asks for the old pattern, so Z is refused with a toast, then L
		// passes, and Z twice sets the new one.
		draw(update, Z);
		assertEquals("旧手势密码错误，请重新输入", lastToast());
		draw(update, L);
		draw(update, Z);
		draw(update, Z);
		assertTrue(update.isFinishing());
		assertEquals("0124", lockPrefs(main).getString(PreferenceKeys.lockKey, null));

		// Tapping the switch again while the lock is on turns it off without starting any screen.
		tap(page.findViewById(R.id.iv_lock_open));
		assertFalse(lockPrefs(main).getBoolean(PreferenceKeys.lockOpenKey, true));
		assertEquals("", main.menuTextSix.getText().toString());
	}

	@Test
	public void backingOutOfTheSetupWithoutAPatternLeavesTheLockOff() {
		MainActivity main = openMain();
		View page = openItem(main, 3);
		tap(page.findViewById(R.id.iv_lock_open));
		Intent asked = nextStarted(main, LockUntrackSetupActivity.class);
		LockUntrackSetupActivity setup = start(LockUntrackSetupActivity.class, asked);
		// Leaving with back and no pattern must store nothing and leave the switch off.
		setup.onBackPressed();
		assertTrue(setup.isFinishing());
		shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
		assertNull(lockPrefs(main).getString(PreferenceKeys.lockKey, null));
		assertFalse(lockPrefs(main).getBoolean(PreferenceKeys.lockOpenKey, false));
		assertEquals("", main.menuTextSix.getText().toString());
	}

	@Test
	public void withTheTrackShownTheLaunchLockOpensTheAppOnTheRightPattern() {
		MainActivity main = openMain();
		View page = openItem(main, 3);
		// Turning on the track option first makes the switch start LockSetupActivity instead of
		// the untracked setup.
		tap(page.findViewById(R.id.iv_lock_track));
		tap(page.findViewById(R.id.iv_lock_open));
		Intent asked = nextStarted(main, LockSetupActivity.class);
		LockSetupActivity setup = start(LockSetupActivity.class, asked);
		draw(setup, Z);
		draw(setup, Z);
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
		assertTrue(lockPrefs(main).getBoolean(PreferenceKeys.trackKey, false));

		// the next start of the app asks for the pattern first
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Advances the paused main looper's clock by 1.5 s, so work that the launch screen posted
		// with a delay runs before nextStarted looks for the lock screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		MainTrackLockActivity lock = start(MainTrackLockActivity.class, nextStarted(launch, MainTrackLockActivity.class));
		draw(lock, L);
		// Each wrong pattern changes the message, and its number drops from 4 to 3.
		assertEquals("密码错了，还可以输入4次", text(lock.getWindow().getDecorView(), R.id.message));
		draw(lock, L);
		assertEquals("密码错了，还可以输入3次", text(lock.getWindow().getDecorView(), R.id.message));
		draw(lock, Z);
		// The right pattern opens the main screen.
		nextStarted(lock, MainActivity.class);
	}

	@Test
	public void returningFromTheBackgroundLocksAndForgettingLeadsToLogin() {
		MainActivity main = openMain();
		// The lock is switched on by writing its preferences directly, with L's string, rather
		// than through the menu.
		lockPrefs(main).edit().putString(PreferenceKeys.lockKey, "0367").putBoolean(PreferenceKeys.lockOpenKey, true)
				.putBoolean(PreferenceKeys.trackKey, true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn()).setup();
		// Sending the screen to the background and bringing it back is what makes it start the
		// lock screen.
		controller.pause().stop();
		controller.restart().start().resume();
		LockTrackActivity lock = start(LockTrackActivity.class, nextStarted(controller.get(), LockTrackActivity.class));
		draw(lock, L);
		assertTrue(lock.isFinishing());
		// The right pattern unlocks the app, and the locked flag is cleared.
		assertFalse(lockPrefs(main).getBoolean(PreferenceKeys.isLockKey, true));

		controller.pause().stop();
		controller.restart().start().resume();
		lock = start(LockTrackActivity.class, nextStarted(controller.get(), LockTrackActivity.class));
		// Forgetting the pattern sends the user to sign in and deletes the stored pattern.
		lock.findViewById(R.id.forget_button).performClick();
		nextStarted(lock, LoginActivity.class);
		assertNull(lockPrefs(main).getString(PreferenceKeys.lockKey, null));
	}
}
