/*
 * Sends the edited fields of a HouseAddModel to House/editHouse/ as a raw body built from
 * query-string pairs. run reads the model once and appends one pair for each non-null getter, in a
 * fixed order. It posts the body through ApiClient.postApiRaw and hands the reply to
 * RequestHelper.parseSecondResponse with UploadImageModelTwo as the target type. An IOException
 * from the post shows the network error instead of a reply.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.HouseAddModel;
import com.telvono.model.UploadImageModelTwo;
import com.telvono.util.CommonUtils;

import java.io.IOException;

class EditHouseModelTask extends Thread {

    /**
     * The model is read only when run executes, so changes made to it after construction but
     * before start() are included.
     */
    private final HouseAddModel houseModel;
    private final Handler handler;

    EditHouseModelTask(HouseAddModel houseModel, Handler handler) {
        this.houseModel = houseModel;
        this.handler = handler;
    }

    @Override
    public void run() {

        // params is declared outside the try and reset to an empty string inside it before any
        // getter is called.
        String params = null;
        try {
            params = "";
            // A null getter leaves its key out of the body entirely, but an empty string is still
            // sent. For example, with only house_id and area set, the body is "&" plus the
            // house_id pair, then "&" plus the area pair, each pair being what
            // CommonUtils.buildQueryString returns.
            if (null != houseModel.getHouse_id()) {
                params += "&" + CommonUtils.buildQueryString("house_id", houseModel.getHouse_id());
            }
            if (null != houseModel.getPublic_facilities()) {
                params += "&" + CommonUtils.buildQueryString("public_facilities", houseModel.getPublic_facilities());
            }
            if (null != houseModel.getCount()) {
                params += "&" + CommonUtils.buildQueryString("count", houseModel.getCount());
            }
            if (null != houseModel.getHall()) {
                params += "&" + CommonUtils.buildQueryString("hall", houseModel.getHall());
            }
            if (null != houseModel.getArea()) {
                params += "&" + CommonUtils.buildQueryString("area", houseModel.getArea());
            }
            if (null != houseModel.getRental_way()) {
                params += "&" + CommonUtils.buildQueryString("rental_way", houseModel.getRental_way());
            }
            if (null != houseModel.getPay()) {
                params += "&" + CommonUtils.buildQueryString("pay", houseModel.getPay());
            }
            if (null != houseModel.getDetain()) {
                params += "&" + CommonUtils.buildQueryString("detain", houseModel.getDetain());
            }
            if (null != houseModel.getMoney()) {
                params += "&" + CommonUtils.buildQueryString("money", houseModel.getMoney());
            }
            if (null != houseModel.getCommunity_id()) {
                params += "&" + CommonUtils.buildQueryString("community_id", houseModel.getCommunity_id());
            }
            if (null != houseModel.getToilet()) {
                params += "&" + CommonUtils.buildQueryString("toilet", houseModel.getToilet());
            }
            if (null != houseModel.getNumber()) {
                params += "&" + CommonUtils.buildQueryString("number", houseModel.getNumber());
            }
            if (null != houseModel.getCity_id()) {
                params += "&" + CommonUtils.buildQueryString("city_id", houseModel.getCity_id());
            }
            if (null != houseModel.getFloor()) {
                params += "&" + CommonUtils.buildQueryString("floor", houseModel.getFloor());
            }
            if (null != houseModel.getCustom_number()) {
                params += "&" + CommonUtils.buildQueryString("custom_number", houseModel.getCustom_number());
            }
            if (null != houseModel.getHouse_name()) {
                params += "&" + CommonUtils.buildQueryString("house_name", houseModel.getHouse_name());
            }
            if (null != houseModel.getCost()) {
                params += "&" + CommonUtils.buildQueryString("cost", houseModel.getCost());
            }
            // room_list is added whenever it is non-null, even when it holds no rooms.
            if (null != houseModel.getRoom_list()) {
                params += "&" + CommonUtils.buildQueryString("room_list", houseModel.getRoom_list());
            }
            // fee_list is skipped both when null and when empty, so an empty fee list never
            // reaches the server.
            if (null != houseModel.getFee_list() && houseModel.getFee_list().size() > 0) {
                params += "&" + CommonUtils.buildQueryString("fee_list", houseModel.getFee_list());
            }
            // Each appended pair starts with "&". A body with any field therefore begins with "&",
            // and it is the empty string when every field is null.
            String result = ApiClient.postApiRaw("House/editHouse/", params);
            RequestHelper.parseSecondResponse(result, handler, UploadImageModelTwo.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
