/*
 * Handler that calls finishAndDismiss on its TenantContractAddFragment for every message, without
 * looking at the message code or payload.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

class TenantContractRefreshHandler extends Handler
{

    final TenantContractAddFragment fragment;

    TenantContractRefreshHandler(TenantContractAddFragment tenantcontractaddfragment)
    {
	super();
	fragment = tenantcontractaddfragment;
    }

    public void handleMessage(Message message)
    {
	fragment.finishAndDismiss();
    }
}
