/*
 * Posts house edits to House/editHouse/, taking each field as its own constructor argument rather
 * than from a model. run builds a raw body by appending "&" plus a CommonUtils.buildQueryString
 * pair for every non-null field. It posts the body with ApiClient.postApiRaw and passes the reply
 * to RequestHelper.handleSecondCode.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.util.CommonUtils;

import java.io.IOException;
import java.util.List;

class EditHouseTask extends Thread {
    private final String houseName;
    private final String houseId;
    private final String area;
    private final String count;
    private final String customNumber;
    private final String detain;
    private final String hall;
    private final String money;
    private final String occupancyNumber;
    private final String pay;
    private final String publicFacilities;
    private final String toilet;
    /**
     * feeList is a raw List. Its elements go unchanged to buildQueryString under the key fee_list.
     */
    private final List feeList;
    private final Handler handler;

    EditHouseTask(String houseName, String houseId, String area, String count, String customNumber, String detain, String hall, String money, String occupancyNumber, String pay, String publicFacilities, String toilet, List feeList, Handler handler) {
        this.houseName = houseName;
        this.houseId = houseId;
        this.area = area;
        this.count = count;
        this.customNumber = customNumber;
        this.detain = detain;
        this.hall = hall;
        this.money = money;
        this.occupancyNumber = occupancyNumber;
        this.pay = pay;
        this.publicFacilities = publicFacilities;
        this.toilet = toilet;
        this.feeList = feeList;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The body is built before the try, so only the post and the reply handling fall under the
        // IOException handler. Null fields are omitted, but empty strings are kept as empty
        // values.
        String params = "";
        if (null != houseName) {
            params += "&" + CommonUtils.buildQueryString("house_name", houseName);
        }
        if (null != houseId) {
            params += "&" + CommonUtils.buildQueryString("house_id", houseId);
        }
        if (null != area) {
            params += "&" + CommonUtils.buildQueryString("area", area);
        }
        if (null != count) {
            params += "&" + CommonUtils.buildQueryString("count", count);
        }
        if (null != customNumber) {
            params += "&" + CommonUtils.buildQueryString("custom_number", customNumber);
        }
        if (null != detain) {
            params += "&" + CommonUtils.buildQueryString("detain", detain);
        }
        if (null != hall) {
            params += "&" + CommonUtils.buildQueryString("hall", hall);
        }
        if (null != money) {
            params += "&" + CommonUtils.buildQueryString("money", money);
        }
        if (null != occupancyNumber) {
            params += "&" + CommonUtils.buildQueryString("occupancy_number", occupancyNumber);
        }
        if (null != pay) {
            params += "&" + CommonUtils.buildQueryString("pay", pay);
        }
        if (null != publicFacilities) {
            params += "&" + CommonUtils.buildQueryString("public_facilities", publicFacilities);
        }
        if (null != toilet) {
            params += "&" + CommonUtils.buildQueryString("toilet", toilet);
        }
        // An empty fee list is omitted just like a null one.
        if (null != feeList && feeList.size() > 0) {
            params += "&" + CommonUtils.buildQueryString("fee_list", feeList);
        }
        try {
            String result = ApiClient.postApiRaw("House/editHouse/", params);
            RequestHelper.handleSecondCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
        // super.run() comes after the request. The constructor passes no Runnable to Thread, so
        // this call does nothing.
        super.run();
    }
}
