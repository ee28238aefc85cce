package com.telvono.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one local tile of GridImageAdapter2, built once in addImages and kept on its ImageModel.
 */
class UploadHolder {
	final GridImageAdapter2 adapter;
	ImageView imageView;
	ProgressBar progressBar;
	TextView progressText;
	ImageView deleteView;

	UploadHolder(GridImageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
