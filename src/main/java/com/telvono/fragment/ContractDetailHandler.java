/*
 * Turns a tenant contract detail, sent as message 1, into a fee report request. It stores the
 * contract id on FinanceAddFragment, picks the house and room parameters from the contract type,
 * and sends the request with the fragment's feeListHandler as receiver.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;

class ContractDetailHandler extends Handler
{
    final FinanceAddFragment fragment;
    
    ContractDetailHandler(FinanceAddFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                final TenantContractDetailModel tenantContractDetailModel = (TenantContractDetailModel)message.obj;
                fragment.contractId = tenantContractDetailModel.getContract_id();
                final String contractType = tenantContractDetailModel.getType();
                String s = "";
                String house_id = null;
                String room_id = null;
                // Pick the request parameters by contract type
                if (contractType.equals("1")) {
                    // Type "1" sends ("1", house id, "0"), and type "2" sends ("1", house id, room
                    // id).
                    s = "1";
                    house_id = tenantContractDetailModel.getHouse_id();
                    room_id = "0";
                }
                else if (contractType.equals("2")) {
                    s = "1";
                    house_id = tenantContractDetailModel.getHouse_id();
                    room_id = tenantContractDetailModel.getRoom_id();
                }
                else {
                    // Any other type value lands here and sends ("2", "0", room id).
                    s = "2";
                    house_id = "0";
                    room_id = tenantContractDetailModel.getRoom_id();
                }
                // contractId was set above, so the fragment already holds it when FeeListHandler
                // handles the reply.
                RequestHelper.startReport(fragment.feeListHandler, s, house_id, room_id, fragment.contractId);
                break;
            }
        }
    }
}
