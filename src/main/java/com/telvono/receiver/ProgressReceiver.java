package com.telvono.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;

/**
 * 功能描述：显示等待进度广播处理
 * 
 */
public class ProgressReceiver extends BroadcastReceiver {
	/**
	 * Static so the open dialog outlives this receiver instance. The same broadcast both opens and
	 * closes it.
	 */
	public static Dialog progressDialog;

	/**
	 * Dismisses the dialog if it is showing, and forgets it, so the next reader sees no dialog
	 * instead of a dismissed one. The field is read once: another thread may clear it meanwhile.
	 */
	public static void dismissShown() {
		Dialog shown = progressDialog;
		if (shown != null && shown.isShowing()) {
			shown.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast toggles the dialog: show if absent, otherwise dismiss. Without a live
		// activity nothing changes, including the toggle state.
		if(TelvonoApplication.getCurrentActivity()!=null && !TelvonoApplication.getCurrentActivity().isFinishing()){
			if(progressDialog==null){
	    		progressDialog = new Dialog(TelvonoApplication.getCurrentActivity(),R.style.progress_dialog);
	    		progressDialog.setContentView(R.layout.loading_dialog);
	    		progressDialog.setCanceledOnTouchOutside(false);
	    		progressDialog.show();
	    	}else{
	    		progressDialog.dismiss();
	    		progressDialog = null;
	    	}
		}
	}

}
