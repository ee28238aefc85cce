/*
 * A LaunchController that runs after a successful login. When it finishes, it calls
 * TelvonoApplication.finishAllActivities and then sets the static PreferenceKeys.enabledFlag to
 * true.
 */
package com.telvono.ui;

import android.content.Context;

import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.startup.LaunchController;

class LoginLoadTask extends LaunchController {

    final LoginResultHandler outer;

    LoginLoadTask(final LoginResultHandler handler, Context context) {
        super(context);
        outer = handler;
    }

    @Override
    public void onFinished() {
        TelvonoApplication.finishAllActivities();
        PreferenceKeys.enabledFlag = true;
    }
}
