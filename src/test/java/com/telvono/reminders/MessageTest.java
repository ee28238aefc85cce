package com.telvono.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;
import com.telvono.ui.JpushMainMessageActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainMessageActivity;
import com.telvono.widget.pull.PullToRefreshListView;

/** The landlord's messages: read page by page, delete by a long press. */
public class MessageTest extends StandInTest {

	/**
	 * Count of messages stored so far by this test instance; it numbers both the ids ("m1", "m2",
	 * ...) and the contents, so a later messages(1) after messages(20) stores number 21. JUnit
	 * makes a new instance for each test, so the count starts again at 0.
	 */
	int sent;

	/** Stores n more messages for the account, newer ones later, as the server does on events. */
	void messages(int n) {
		// The account check and every insert happen inside one lock on the store, the same lock
		// the tests take whenever they change it.
		synchronized (server.store) {
			// The account is created on first use so that the owner id below resolves, whether or
			// not signIn() has run yet.
			if (server.store.userByPhone(PHONE) == null) {
				server.store.addUser(PHONE, PASSWORD);
			}
			long now = System.currentTimeMillis() / 1000;
			for (int i = 1; i <= n; i++) {
				sent++;
				// An ordered fastjson object, so fields keep the order in which they are put.
				JSONObject m = new JSONObject(true);
				m.put("message_id", "m" + sent);
				m.put("content", "消息" + sent);
				// Each message is one hour newer than the one before it: sent=1 is 99 hours old,
				// sent=20 is 80 hours old and sent=21 is 79 hours old. Numbers stay in the past
				// only while sent is below 100.
				m.put("create_time", String.valueOf(now - (100 - sent) * 3600L));
				m.put("owner", server.store.userByPhone(PHONE).id);
				server.store.table("message").add(m);
			}
		}
	}

	static PullToRefreshListView pullView(Activity activity, int containerId) {
		// The pull-to-refresh view is expected as the container's first child; any other layout
		// fails here with a ClassCastException.
		return (PullToRefreshListView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
	}

	static List<String> shown(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Each row is built from the adapter with no recycled view, so rows that are not laid out
		// on screen are read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(text(list.getAdapter().getView(i, null, list), R.id.content));
		}
		return rows;
	}

	/** The finger drags the list down from its top (down) or up at its end, and lets go. */
	static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		// Selecting the first or last item puts the list at its top or its end, which is where a
		// drag starts a refresh or a next-page load; idling the looper lets the selection apply
		// first.
		list.setSelection(down ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Dragging down goes from y=10 to y=400, and dragging up goes the reverse way.
		float from = down ? 10 : 400, to = down ? 400 : 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 10 ms apart, each covering a tenth of the distance; for example, the
			// fifth move while dragging down is at y = 10 + 390*5/10 = 205.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
	}

	@Test
	public void messagesArriveFifteenAtATimeNewestFirst() throws Exception {
		messages(20);
		MainActivity main = start(MainActivity.class, signIn());
		click(main.findViewById(R.id.btn_message));
		MainMessageActivity screen = start(MainMessageActivity.class, nextStarted(main, MainMessageActivity.class));
		PullToRefreshListView pullView = pullView(screen, R.id.main_message_listview_container);
		ListView list = pullView.getRefreshableView();
		// Only 15 of the 20 messages arrive on the first page, and the newest, number 20, is on
		// top.
		waitFor("first page", () -> list.getAdapter().getCount() == 15);
		assertEquals("消息20", shown(list).get(0));

		// A pull at the end appends the remaining 5 messages, so the oldest ends up at index 19.
		pull(pullView, false);
		waitFor("second page", () -> list.getAdapter().getCount() == 20);
		assertEquals("消息1", shown(list).get(19));
		// A third pull finds nothing more, and the check reads the toast rather than the row
		// count.
		pull(pullView, false);
		assertEquals("没有更多数据", lastToast());

		messages(1); // a new one: a pull down shows the first page again, with it
		pull(pullView, true);
		// A pull down replaces the list instead of appending to it: there are still 15 rows, now
		// headed by the new message 21.
		waitFor("reload", () -> list.getAdapter().getCount() == 15 && "消息21".equals(shown(list).get(0)));
		assertEquals("消息20", shown(list).get(1));
	}

	@Test
	public void aLongPressDeletesAMessage() throws Exception {
		messages(3);
		MainActivity main = start(MainActivity.class, signIn());
		click(main.findViewById(R.id.btn_message));
		MainMessageActivity screen = start(MainMessageActivity.class, nextStarted(main, MainMessageActivity.class));
		ListView list = pullView(screen, R.id.main_message_listview_container).getRefreshableView();
		waitFor("messages", () -> list.getAdapter().getCount() == 3);

		// Rows read 3, 2, 1, so position 1 is message 2 (id "m2"), which is the only one the store
		// must lose.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_detail_view));
		waitFor("deleted", () -> "删除成功".equals(lastToast()) && list.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("消息3", "消息1"), shown(list));
		assertTrue(server.store.table("message").stream().noneMatch(m -> "m2".equals(m.getString("message_id"))));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPushOpensTheMessagesToReadAndDelete() throws Exception {
		signIn();
		messages(2);
		JpushMainMessageActivity screen = start(JpushMainMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JpushMainMessageActivity.class));
		ListView list = pullView(screen, R.id.listContainer).getRefreshableView();
		waitFor("messages", () -> list.getAdapter().getCount() == 2);

		// Position 0 is the newer message 2, which leaves only message 1.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteView));
		waitFor("deleted", () -> "删除成功".equals(lastToast()) && list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("消息1"), shown(list));
		assertEquals(1, server.store.table("message").size());
		// The back control starts the main screen and finishes this one, because a push opens this
		// screen without the home page beneath it.
		click(screen.getActionBar().getCustomView().findViewById(R.id.back_wrapper));
		nextStarted(screen, MainActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aMessageGoneMeanwhileIsRefusedAndCancelKeepsIt() throws Exception {
		messages(2);
		MainActivity main = start(MainActivity.class, signIn());
		click(main.findViewById(R.id.btn_message));
		MainMessageActivity screen = start(MainMessageActivity.class, nextStarted(main, MainMessageActivity.class));
		ListView list = pullView(screen, R.id.main_message_listview_container).getRefreshableView();
		waitFor("messages", () -> list.getAdapter().getCount() == 2);

		// The dialog is opened for position 0, the newer message "m2"; the store keeps the order
		// m1, m2, so removing index 1 deletes exactly the message being pressed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		synchronized (server.store) {
			server.store.table("message").remove(1); // deleted on another phone
		}
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_detail_view));
		waitFor("refusal", () -> "消息不存在".equals(lastToast()));
		// After the refusal the dialog stays open; only cancel closes it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// Cancelling a second dialog deletes nothing, and the list still holds 2 rows because no
		// reload happened.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_view));
		assertEquals(1, server.store.table("message").size());
		assertEquals(2, list.getAdapter().getCount());
	}
}
