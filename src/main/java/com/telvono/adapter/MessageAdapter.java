/*
 * Lists MainMessageModel items, each row showing the content text and the creation time formatted
 * by CommonUtils.formatTimestamp with the "yyyy-MM-dd" pattern. Rows follow the view holder
 * pattern: the two TextViews are looked up once when a row is inflated and cached in a
 * MessageViewHolder tag.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.MainMessageModel;
import com.telvono.util.CommonUtils;

import java.util.List;

/**
 * 消息提醒 适配器
 * 
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<MainMessageModel> messages;

	public MessageAdapter(Context context,
			List<MainMessageModel> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		MainMessageModel model = messages.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mainpage_message_item, null);
			holder = new MessageViewHolder(this);
			// Setting the tag before filling the fields is fine, as the tag holds the same holder
			// object that is filled next.
			convertView.setTag(holder);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.contentView.setText(model.getContent());
		// The creation time is passed as stored; its unit is whatever CommonUtils.formatTimestamp
		// expects.
		holder.timeView.setText(CommonUtils.formatTimestamp(model.getCreate_time(), "yyyy-MM-dd"));
		return convertView;
	}

}
