/*
 * Background thread that reads the installed version name and hands it, together with the dialog's
 * handler, to RequestHelper.startUpgradeCheck. If the package info is missing, it only prints the
 * stack trace.
 */
package com.telvono.startup;

import android.content.pm.PackageManager;

import com.telvono.request.RequestHelper;

/**
 * @describe 更新检查线程
 * */

class UpdateCheckThread extends Thread {
	private final UpdateDialog dialog;

	UpdateCheckThread(UpdateDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			RequestHelper.startUpgradeCheck(dialog.handler, dialog.getVersionName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
