/*
 * Handles the meter save result. When what is 1 it shows a short success toast and leaves the page
 * through exitPage. Other codes are ignored, so the user stays on the page.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MeterSaveHandler extends Handler
{
    final MeterEditFragment fragment;
    
    MeterSaveHandler(final MeterEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage( final Message message ) {
        switch (message.what) {
            case 1:
                Toast.makeText( this.fragment.activity, "保存成功", 0 ).show();
                this.fragment.exitPage();
                break;
            default:
                break;
        }
    }
}
