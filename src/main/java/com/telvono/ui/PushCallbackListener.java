/*
 * Push callbacks that only write to the log. The registration id is logged under "registration".
 * For notifications and messages, the first two string arguments (title and alert or message text)
 * are logged under the callback's tag, and the other arguments are not used.
 */
package com.telvono.ui;

import android.util.Log;

class PushCallbackListener implements com.telvono.receiver.PushListener {

    final LaunchAlertClickListener owner;

    PushCallbackListener(final LaunchAlertClickListener listener) {
        owner = listener;
    }

    @Override
    public void onRegistrationId(String s)
    {
        // The parameter variable is reused to hold the finished log line.
        s = (new StringBuilder("registrationId:")).append(s).toString();
        Log.i("registration", s);
    }

    @Override
    public void onNotificationOpened(String s, String s1, String s2, int i, String s3)
    {
        // The title line is built and logged before s is overwritten with the alert line, so each
        // line carries only its own value.
        s = (new StringBuilder("notificationTitle:")).append(s).toString();
        Log.i("notificationOpened", s);
        s = (new StringBuilder("alert:")).append(s1).toString();
        Log.i("notificationOpened", s);
    }

    @Override
    public void onNotificationReceived(String s, String s1, String s2, int i, String s3, String s4, 
            String s5, String s6)
    {
        s = (new StringBuilder("notificationTitle:")).append(s).toString();
        Log.i("notificationReceived", s);
        s = (new StringBuilder("alert:")).append(s1).toString();
        Log.i("notificationReceived", s);
    }

    @Override
    public void onMessageReceived(String s, String s1, String s2, String s3, String s4, String s5)
    {
        // Same pattern for a message: the title is logged first, then the message body from the
        // second argument.
        s = (new StringBuilder("title:")).append(s).toString();
        Log.i("messageReceived", s);
        s = (new StringBuilder("message:")).append(s1).toString();
        Log.i("messageReceived", s);
    }
}
