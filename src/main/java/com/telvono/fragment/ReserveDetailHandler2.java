/*
 * When what is 1, stores a loaded reservation detail on ReserveManageEditFragment and fills its
 * form from it. The field is set first, so reserveDetail and the form hold the same object.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.ReserveManageDetailModel;

class ReserveDetailHandler2 extends Handler
{
    final ReserveManageEditFragment host;
    
    ReserveDetailHandler2(final ReserveManageEditFragment host) {
        this.host = host;
    }
    
    @Override
    public void handleMessage( final Message message ) {
        switch (message.what) {
            case 1:
                this.host.reserveDetail = (ReserveManageDetailModel) message.obj;
                this.host.fillForm( this.host.reserveDetail );
                break;
            default:
                break;
        }
    }
}
