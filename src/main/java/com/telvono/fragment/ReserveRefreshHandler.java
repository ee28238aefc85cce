/*
 * Handler that calls exit on its ReserveManageEditFragment for every message it receives, ignoring
 * the message code and payload.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

class ReserveRefreshHandler extends Handler
{

  final ReserveManageEditFragment fragment;

  ReserveRefreshHandler( ReserveManageEditFragment reservemanageeditfragment )
  {
    super();
    fragment = reservemanageeditfragment;
  }

  public void handleMessage( Message message )
  {
    fragment.exit();
  }
}
