/*
 * Tracks image uploads for the add-house screen: message 6 adds the uploaded keys to tagList,
 * appends them comma-joined to fileName and sets noImages so the action listener lets the form
 * proceed; message 7 records a deleted key in labelList, which the listener removes before saving.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class PublicInfoAddUploadHandler extends Handler {
	final HousePublicInfoAddActivity activity;

	PublicInfoAddUploadHandler(final HousePublicInfoAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 6:
				Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
				final Bundle bundle = msg.getData();

				final ArrayList<String> uploadedKeys = bundle.getStringArrayList("upload_keys");
				activity.tagList.addAll(uploadedKeys);

				for (String str : activity.tagList) {
					activity.fileName += (str + ",");
				}
				activity.fileName = activity.fileName.substring(0, activity.fileName.length() - 1);
				activity.noImages = true;
				break;
			case 7:
				final String deletedKey = (String) msg.obj;
				activity.labelList.add(deletedKey);
				break;
		}
	}
}
