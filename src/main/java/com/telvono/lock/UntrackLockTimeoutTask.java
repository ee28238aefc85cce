/*
 * LaunchController subclass bound to a MainUnTrackLockActivity; its onFinished finishes that
 * activity and then calls TelvonoApplication.finishAllActivities.
 */
package com.telvono.lock;

import android.content.Context;

import com.telvono.config.TelvonoApplication;
import com.telvono.startup.LaunchController;

class UntrackLockTimeoutTask extends LaunchController {

   final MainUnTrackLockActivity activity;

   /**
    * The lock activity passes itself as both arguments.
    */
   UntrackLockTimeoutTask( MainUnTrackLockActivity activity, Context context ) {
      super( context );
      this.activity = activity;
   }

   @Override
   public void onFinished() {
      activity.finish();
      TelvonoApplication.finishAllActivities();
   }

}
