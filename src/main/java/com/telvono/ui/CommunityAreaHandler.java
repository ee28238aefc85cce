/*
 * Runs on the UI thread's message loop and turns a delivered list of community areas into rows in
 * the activity's list layout. Each row shows the area's name and gets a click listener built from
 * this handler and that area.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.CommunityAreaModel;

import java.util.List;

// 用于接收返回的数据
class CommunityAreaHandler extends Handler{
	CommunityAreaActivity activity;
	CommunityAreaHandler(CommunityAreaActivity activity){
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		// Only what == 1 is handled. Rows are added to listLayout without clearing it first, so
		// each such message adds another set of rows, and an empty list adds none.
		switch(msg.what){
		case 1:
			activity.areas = (List<CommunityAreaModel>)msg.obj;
			for(CommunityAreaModel m:activity.areas){
				View vi = View.inflate(activity.getApplicationContext(), R.layout.fragment_nav_house_item, null);
				LinearLayout li = (LinearLayout) vi.findViewById(R.id.btnItem);
				TextView name = (TextView) vi.findViewById(R.id.txtCommunity);
				activity.listLayout.addView(vi);
				
				name.setText(m.getName());

				li.setOnClickListener(new CommunityAreaClickListener(this,m));
			}
			break;
		}
	}
}
