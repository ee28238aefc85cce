package com.telvono.adapter;

import com.qiniu.android.storage.UpCancellationSignal;

/**
 * Qiniu cancellation of one image: the upload stops once the image has been removed from the grid.
 */
class CancelHandler implements UpCancellationSignal {
	final GridImageAdapter2 adapter;
	final String imagePath;

	CancelHandler(GridImageAdapter2 adapter, String imagePath) {
		this.adapter = adapter;
		this.imagePath = imagePath;
	}

	@Override
	public boolean isCancelled() {
		return adapter.deletedPaths.contains(imagePath);
	}
}
