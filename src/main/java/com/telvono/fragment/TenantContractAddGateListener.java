/*
 * Completion callback that calls submit on the tenant contract fragment, skipping it when
 * ClickThrottle flags the call as a rapid repeated click.
 */
package com.telvono.fragment;

import com.telvono.ui.TenantContractAddCallback;
import com.telvono.util.ClickThrottle;

class TenantContractAddGateListener
implements TenantContractAddCallback{

final TenantContractAddFragment fragment;

TenantContractAddGateListener(TenantContractAddFragment tenantcontractaddfragment){
	fragment = tenantcontractaddfragment;
}

@Override
public void onComplete(){
	if ( !ClickThrottle.isRapidClick() ){
		fragment.submit();
	}
}
}
