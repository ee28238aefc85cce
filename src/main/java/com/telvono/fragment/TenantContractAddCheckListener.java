/*
 * Callback that submits the tenant contract form when run, unless ClickThrottle reports a rapid
 * repeat, which drops the call.
 */
package com.telvono.fragment;

import com.telvono.ui.SimpleCallbackFive;
import com.telvono.util.ClickThrottle;

class TenantContractAddCheckListener
implements SimpleCallbackFive{

final TenantContractAddFragment fragment;

TenantContractAddCheckListener(TenantContractAddFragment tenantcontractaddfragment){
	fragment = tenantcontractaddfragment;
}

@Override
public void run(){
	if ( !ClickThrottle.isRapidClick() ){
		fragment.submit();
	}
}
}
