/*
 * Builds the update prompt from the dialog_updater layout: cancel is wired to DismissClickListener
 * and download to DownloadClickListener. checkUpdate() starts UpdateCheckThread with this object.
 * Its result reaches UpdateHandler, which fills in the text and shows the dialog. The fields are
 * package-private so these helper classes can reach the views, dialog and handler.
 */
package com.telvono.startup;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telvono.R;

/**
 * @describe 更新提示对话框组件
 * */

public class UpdateDialog {
	Dialog dialog;
	TextView descriptionView, downloadButton;
	Context context;
	Handler handler;
	private TextView cancelButton;

	public UpdateDialog(Context context) {
		this.context = context;
		// The handler is created before the views, on the constructing thread's Looper, which must
		// exist when the constructor runs.
		initHandler();
		initViews();
	}

	private void initHandler() {
		handler = new UpdateHandler(this);
	}

	private void initViews() {
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setCanceledOnTouchOutside(false);
		View dialogView = View.inflate(context, R.layout.dialog_updater, null);
		cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
		descriptionView = (TextView) dialogView.findViewById(R.id.tv_content);
		dialog.setContentView(dialogView);
		downloadButton = (TextView) dialogView.findViewById(R.id.tv_download);
		cancelButton.setOnClickListener(new DismissClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * Flags of 0 request basic package info, which is enough for versionName; a missing package
	 * throws NameNotFoundException to the caller.
	 */
	final String getVersionName() throws PackageManager.NameNotFoundException {
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionName;
	}

	public void checkUpdate() {
		Thread updateThread = new UpdateCheckThread(this);
		updateThread.start();
	}

}
