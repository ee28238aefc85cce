package com.telvono.adapter;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Qiniu completion of one image of GridImageAdapter2. A stored image adds its key to uploadKeys;
 * then the next queued image is uploaded, or, when the queue is done, the keys go to the
 * caller's handler as what 6 (as uploadNext does when the last queued image was removed).
 */
class CompletionHandler implements UpCompletionHandler {
	final GridImageAdapter2 adapter;
	final String imagePath;

	CompletionHandler(GridImageAdapter2 adapter, String imagePath) {
		this.adapter = adapter;
		this.imagePath = imagePath;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		TextView progressText = adapter.progressTexts.get(imagePath);
		if (info != null && info.isOK()) {
			adapter.uploadKeys.add(key);
			if (progressText != null) {
				progressText.setText("上传成功");
			}
		} else if (progressText != null) {
			progressText.setText("上传失败");
		}
		++adapter.uploadProgress;
		--adapter.pendingCount;
		++adapter.currentIndex;
		if (adapter.imageModels != null && adapter.currentIndex < adapter.imageModels.size()) {
			adapter.uploadNext();
			return;
		}
		adapter.uploadProgress = 0;
		adapter.pendingCount = 0;
		if (adapter.imageModels != null) {
			adapter.imageModels.clear();
		}
		Message msg = adapter.handler.obtainMessage();
		msg.what = 6;
		Bundle data = new Bundle();
		data.putStringArrayList("upload_keys", adapter.uploadKeys);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
	}
}
