/*
 * LaunchController subclass created by LaunchAnimationListener. Its only behaviour of its own is
 * to finish the launch activity, reached through the listener, when onFinished is called.
 */
package com.telvono.ui;

import android.content.Context;

import com.telvono.startup.LaunchController;

class LaunchTokenCheckTask extends LaunchController {
    
    final LaunchAnimationListener listener;
    
    LaunchTokenCheckTask(LaunchAnimationListener listener, Context context) {
        super(context);
        this.listener = listener;
    }
    
    @Override
    public void onFinished() {
        listener.activity.finish();
    }
    
}
