package com.telvono.startup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Download button of UpdateDialog: opens the download URL that UpdateHandler stored as the
 * button's tag, then closes the dialog.
 */
class DownloadClickListener implements View.OnClickListener {

	private final UpdateDialog dialog;

	DownloadClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Object url = v.getTag();
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.context.startActivity(intent);
		}
		dialog.dialog.dismiss();
	}
}
