/*
 * Turns each Qiniu progress callback for one image path into a whole percent and pushes it to that
 * path's progress bar and label held by GridImageAdapter2.
 */
package com.telvono.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiniu.android.storage.UpProgressHandler;

/**
 * Qiniu progress of one image: shows the percentage on that image's tile.
 */
class ProgressHandler implements UpProgressHandler {
	final GridImageAdapter2 adapter;
	final String imagePath;

	ProgressHandler(GridImageAdapter2 adapter, String imagePath) {
		this.adapter = adapter;
		this.imagePath = imagePath;
	}

	@Override
	public void progress(String key, double percent) {
		// percent is a fraction and the cast truncates, so 0.456 gives 45.
		int value = (int) (percent * 100);
		ProgressBar progressBar = adapter.progressBars.get(imagePath);
		if (progressBar != null) {
			progressBar.setProgress(value);
		}
		TextView progressText = adapter.progressTexts.get(imagePath);
		if (progressText != null) {
			progressText.setText(value + "%");
		}
	}
}
