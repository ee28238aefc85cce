/*
 * Second step of the rent-collection chain that a 收租 click in TodayRemindFragment starts. When
 * what is 1 it stores the loaded contract on the fragment. It derives house type, house id and
 * room id from the contract type. It then calls RequestHelper.startReport with the fragment's
 * collectHandler, a FinanceCollectHandler, as the reply target.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;

class TenantContractDetailHandler extends Handler
{
    final TodayRemindFragment fragment;
    
    TenantContractDetailHandler(final TodayRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // It is stored before the report request because FinanceCollectHandler reads
                // contractDetail when the report answers.
                this.fragment.contractDetail = (TenantContractDetailModel)message.obj;
                final String type = this.fragment.contractDetail.getType();
                String houseType;
                String houseId;
                String roomId;
                // Type "1" is a whole house with room "0"; "2" uses both contract ids. Every other
                // type is an apartment room with house type "2" and house "0", whereas
                // FinanceCollectHandler leaves unknown types without ids.
                if (type.equals("1")) {
                    houseType = "1";
                    houseId = this.fragment.contractDetail.getHouse_id();
                    roomId = "0";
                }
                else if (type.equals("2")) {
                    houseType = "1";
                    houseId = this.fragment.contractDetail.getHouse_id();
                    roomId = this.fragment.contractDetail.getRoom_id();
                }
                else {
                    houseType = "2";
                    houseId = "0";
                    roomId = this.fragment.contractDetail.getRoom_id();
                }
                final Handler collectHandler = this.fragment.collectHandler;
                final String contract_id = this.fragment.contractDetail.getContract_id();
                RequestHelper.startReport(collectHandler, houseType, houseId, roomId, contract_id);
                break;
            }
            default:
                break;
        }
    }
}
