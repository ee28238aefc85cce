/*
 * Turns a tenant contract detail into a receive-rent screen for TodayRemindFragment. When what is
 * 1 it builds a FinanceDetailModel with type "2", source "reserve" and the house name from
 * houseHandle. The model gets a one-entry fee list: the money is the contract deposit and the fee
 * type is the one named 租金. It then picks the ids by contract type and opens
 * TenantContractAddActivity in ReceiveRent mode.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.ui.TenantContractAddActivity;

import java.util.ArrayList;
import java.util.List;

class ReceiveRentHandler extends Handler
{
    final TodayRemindFragment fragment;
    
    ReceiveRentHandler(final TodayRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                final Intent intent = new Intent(this.fragment.activity, TenantContractAddActivity.class);
                final TenantContractDetailModel tenantContractDetailModel = (TenantContractDetailModel)message.obj;
                final FinanceDetailModel financeDetailModel = new FinanceDetailModel();
                financeDetailModel.setType("2");
                financeDetailModel.setSource("reserve");
                financeDetailModel.setHouseName(this.fragment.houseHandle.getHouseName());
                // House type starts as "1"; only the last id branch below changes it to "2".
                financeDetailModel.setHouse_type("1");
                final List<FeeModel> fee_list = new ArrayList<>();
                final FeeModel feeModel = new FeeModel();
                // The loop stops at the first fee type named 租金. With no match the fee type id is
                // never set, but the fee is still added with the deposit.
                for (final FeeTypeModel feeTypeModel : TelvonoApplication.getFeeTypes()) {
                    if ("租金".equals(feeTypeModel.getType_name())) {
                        feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
                        break;
                    }
                }
                // getDeposit is read from the message's contract, not from houseHandle.
                feeModel.setMoney(tenantContractDetailModel.getDeposit());
                fee_list.add(feeModel);
                financeDetailModel.setFee_list(fee_list);
                // Type "2" takes both ids from the contract. Type "1" takes the house id from
                // houseHandle, as left by the last click, with room "0". Any other type is an
                // apartment room: house type "2" and house "0".
                if ("2".equals(tenantContractDetailModel.getType())) {
                    financeDetailModel.setHouse_id(tenantContractDetailModel.getHouse_id());
                    financeDetailModel.setRoom_id(tenantContractDetailModel.getRoom_id());
                }
                else if ("1".equals(tenantContractDetailModel.getType())) {
                    financeDetailModel.setHouse_id(this.fragment.houseHandle.getHouseId());
                    financeDetailModel.setRoom_id("0");
                }
                else {
                    financeDetailModel.setHouse_type("2");
                    financeDetailModel.setHouse_id("0");
                    financeDetailModel.setRoom_id(tenantContractDetailModel.getRoom_id());
                }
                // The contract model itself is not put on the intent; only the finance model and
                // the mode are sent.
                intent.putExtra("finance_detail_model", financeDetailModel);
                intent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.ReceiveRent);
                this.fragment.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
