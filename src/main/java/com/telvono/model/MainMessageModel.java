/*
 * Carries one message row as three strings with plain accessors and no logic; any field stays null
 * until set, and create_time is kept as given, so nothing here parses or orders messages by it.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * 消息：User/getMsg/ 的一行。
 */
public class MainMessageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message_id;
	private String content;
	private String create_time;

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
