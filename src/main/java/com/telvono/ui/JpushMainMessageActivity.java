/*
 * Lists pushed messages in a pull-to-refresh list and lets a long press open a bottom dialog for
 * deleting one. initViews builds the PullToRefreshListView in code, places it in listContainer and
 * hands the messages list to MessageAdapter; onCreate then requests page pageNo of size pageSize
 * through RequestHelper. A long press stores the message in selectedMessage before the dialog
 * opens, and the dialog's delete entry sends that message's id along with handler.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.MessageAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.MainMessageModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JpushMainMessageActivity extends BaseActivity implements
		OnClickListener, OnItemLongClickListener {

	/**
	 * Page number and size passed to startRoomList; onCreate sends 1 and 15.
	 */
	int pageNo = 1;

	int pageSize = 15;

	private FrameLayout listContainer;

	PullToRefreshListView refreshListView;

	private ListView messageListView;

	boolean refreshing;

	List<MainMessageModel> messages;

	Handler handler;

	MessageAdapter adapter;

	Dialog dialog;

	private MainMessageModel selectedMessage;

	private void initActionBar() {
		// 标题栏设置为不需要更新功能
		new JpushMainMessageBarListener(this, this, getActionBar(), "消息管理", null);
	}

	private void initViews() {
		listContainer = (FrameLayout) findViewById(R.id.listContainer);
		refreshListView = new PullToRefreshListView(this);

		listContainer.addView(refreshListView);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new JpushMainMessageRefreshListener(this));

		messageListView = refreshListView.getRefreshableView();
		messageListView.setOnItemLongClickListener(this);

		messages = new ArrayList<MainMessageModel>();
		adapter = new MessageAdapter(this, messages);
		messageListView.setAdapter(adapter);

		handler = new JpushMainMessageHandler(this);

	}

	private void initDialog() {
		dialog = new Dialog(this, R.style.dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		View v = View.inflate(this, R.layout.dialog_message_main, null);
		TextView deleteView = (TextView) v.findViewById(R.id.deleteView);
		TextView cancelView = (TextView) v.findViewById(R.id.cancelTextView);

		deleteView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		dialog.setContentView(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTextView:
			dialog.dismiss();
			break;
		case R.id.deleteView:
			// selectedMessage is set in onItemLongClick right before the only dialog.show call, so
			// it is non-null whenever delete can be tapped.
			RequestHelper.startUnitList(handler, selectedMessage.getMessage_id());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_main);

		initActionBar();
		initViews();
		initDialog();

		RequestHelper.startRoomList(handler, pageNo, pageSize);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Items are read through the parent's adapter rather than the field, which keeps positions
		// right if the list view wraps the adapter with header views.
		Adapter adapter = (Adapter) parent.getAdapter();
		MainMessageModel message = (MainMessageModel) adapter.getItem(position);
		selectedMessage = message;
		dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
