// Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity (the real JPush SDK can't be had here):
// a plain Activity, as LaunchActivity extends it.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
