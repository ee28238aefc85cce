package com.telvono.adapter;

import android.widget.TextView;

/**
 * Caches the content and time TextViews of one message row, so MessageAdapter avoids repeated
 * findViewById.
 */
class MessageViewHolder {
	final MessageAdapter adapter;
	TextView contentView;
	TextView timeView;
	
	MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
