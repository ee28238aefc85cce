/*
 * Click listener that starts a LaunchNetCheckThread, so the network probe runs off the main
 * thread.
 */
package com.telvono.ui;

import android.view.View;

class LaunchNetCheckClickListener implements View.OnClickListener {
    
    final LaunchActivity2 activity;
    
    LaunchNetCheckClickListener(LaunchActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        new LaunchNetCheckThread(this).start();
    }
    
}
