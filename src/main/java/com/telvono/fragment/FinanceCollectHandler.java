/*
 * Turns a fee list that arrives as a message into a collect-fee screen.
 * TenantContractDetailHandler passes this handler to RequestHelper.startReport as the reply
 * target. It reads the contract and house name that TodayRemindFragment stored earlier. It fills a
 * FinanceDetailModel with type "1", source "tenant_contract", ids chosen by contract type, and
 * message.obj as the fee list, then opens FinanceAddActivity in CollectFee mode.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.FinanceDetailModel;
import com.telvono.ui.FinanceAddActivity;

import java.util.List;

class FinanceCollectHandler extends Handler
{
    final TodayRemindFragment fragment;
    
    FinanceCollectHandler(final TodayRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        final Intent intent = new Intent(this.fragment.activity, FinanceAddActivity.class);
        intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.CollectFee);
        intent.putExtra("contract_id", this.fragment.contractDetail.getContract_id());
        final FinanceDetailModel financeDetailModel = new FinanceDetailModel();
        financeDetailModel.setType("1");
        financeDetailModel.setSource("tenant_contract");
        financeDetailModel.setSource_id(this.fragment.contractDetail.getContract_id());
        financeDetailModel.setHouseName(this.fragment.houseHandle.getHouseName());
        financeDetailModel.setHouse_type(this.fragment.contractDetail.getHouse_type());
        // Contract type picks the ids: "1" takes the house id with room "0", "2" takes both
        // contract ids, and "4" takes the room id with house "0". Any other type leaves house_id
        // and room_id unset on the model.
        if (this.fragment.contractDetail.getType().equals("1")) {
            financeDetailModel.setHouse_id(this.fragment.contractDetail.getHouse_id());
            financeDetailModel.setRoom_id("0");
        }
        else if (this.fragment.contractDetail.getType().equals("2")) {
            financeDetailModel.setHouse_id(this.fragment.contractDetail.getHouse_id());
            financeDetailModel.setRoom_id(this.fragment.contractDetail.getRoom_id());
        }
        else if (this.fragment.contractDetail.getType().equals("4")) {
            financeDetailModel.setHouse_id("0");
            financeDetailModel.setRoom_id(this.fragment.contractDetail.getRoom_id());
        }
        // message.obj is taken unchecked as the fee list, so the sender must post a List of fee
        // entries.
        financeDetailModel.setFee_list((List)message.obj);
        intent.putExtra("finance_detail_model", financeDetailModel);
        this.fragment.startActivity(intent);
        // This ends the guard from TodayRemindFragment.onItemClick, which disables the list before
        // the detail request; without this line the list stays unclickable after a collect.
        this.fragment.listView.setEnabled(true);
    }
}
