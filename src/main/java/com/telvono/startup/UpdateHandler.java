/*
 * Handler for update results. Message 1 carries a VersionModel in obj. Its description fills the
 * text view, its download URL becomes the download button's tag, and the dialog is then shown.
 * Other message codes are ignored.
 */
package com.telvono.startup;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.VersionModel;

/**
 * @describe 更新线程的handler
 * */

class UpdateHandler extends Handler {
	
	private final UpdateDialog dialog;
	
	UpdateHandler(UpdateDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if(dialog.dialog != null){
					VersionModel versionModel = (VersionModel)msg.obj;
					dialog.descriptionView.setText(versionModel.getDescription());
					dialog.downloadButton.setTag(versionModel.getDownload_url());
					dialog.dialog.show();
				}
				break;
		}
	}

}
