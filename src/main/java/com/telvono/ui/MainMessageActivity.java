/*
 * Lists messages in a pull-to-refresh list and offers a bottom dialog of actions for a
 * long-pressed message. onCreate builds the list, adapter and handler, then the dialog, then
 * requests the first page. The pull listener and the handler hold the activity, and they can reach
 * the list, the paging fields and the last-updated label through it. Long-pressing an item records
 * it as the selected message. The dialog's detail row then requests data for that message's id,
 * while its cancel row dismisses the dialog.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.MessageAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.MainMessageModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainMessageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Created in code and added to listContainer, so it does not come from the layout.
	 */
	PullToRefreshListView pullListView;
	FrameLayout listContainer;
	private ListView listView;
	boolean isLoading;
	/**
	 * The adapter holds this list, so changes to it appear in the list once the adapter is
	 * notified.
	 */
	List<MainMessageModel> messages;
	MessageAdapter messageAdapter;
	/**
	 * Page number and size for the first request from onCreate; the paging state lives here for
	 * the handler and pull listener.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	Handler handler;

	Dialog actionDialog;

	/**
	 * Set only by onItemLongClick, before the dialog is shown.
	 */
	private MainMessageModel selectedMessage;

	private void initTitleBar() {
		new MainMessageTitleBar(this, this, getActionBar(), "消息管理", null);
	}

	private void initViews() {		

		listContainer = (FrameLayout) findViewById(R.id.main_message_listview_container);
		pullListView = new PullToRefreshListView(this);
		listContainer.addView(pullListView);
		// Pulling up loads more, while reaching the end by scrolling does not.
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setOnRefreshListener(new MainMessagePullListener(this));

		// Long clicks are attached to the inner ListView that the pull-to-refresh wrapper exposes.
		listView = pullListView.getRefreshableView();
		listView.setOnItemLongClickListener(this);

		messages = new ArrayList<MainMessageModel>();
		messageAdapter = new MessageAdapter(this, messages);
		listView.setAdapter(messageAdapter);

		handler = new MainMessageHandler(this);
	}

	private void initDialog() {
		actionDialog = new Dialog(this,
				R.style.main_message_dialog_fullscreen_style);
		Window window = actionDialog.getWindow();
		// Gravity BOTTOM anchors the dialog at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		View dialogView = View.inflate(this, R.layout.dialog_bottom, null);
		TextView detailView = (TextView) dialogView
				.findViewById(R.id.dialog_detail_view);
		TextView cancelView = (TextView) dialogView
				.findViewById(R.id.dialog_cancel_view);
		detailView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		actionDialog.setContentView(dialogView);
	}

	final void updateLastUpdatedLabel() {
		// Stamps the current time using the pull list's own date format.
		pullListView.setLastUpdatedLabel(pullListView.dateFormat
				.format(new Date()));
	}

	@Override
	public void onClick(View v) {
		// Repeated taps that ClickThrottle reports as rapid are ignored, so one tap cannot start
		// duplicate requests.
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.dialog_detail_view:
			// The detail row can only be reached through the dialog, which onItemLongClick shows
			// after setting selectedMessage.
			RequestHelper.startUnitList(handler,
					selectedMessage.getMessage_id());
			break;
		case R.id.dialog_cancel_view:
			actionDialog.dismiss();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectedMessage = (MainMessageModel) parent.getAdapter().getItem(position);
		actionDialog.show();
		// Returning true consumes the long press, so no regular item click follows it.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_message);
		initTitleBar();
		// The handler is created in initViews, so it must run before the request below.
		initViews();
		initDialog();
		RequestHelper.startRoomList(handler, pageIndex, pageSize);
	}
}
