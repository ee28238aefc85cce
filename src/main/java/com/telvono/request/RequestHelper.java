/*
 * Static entry point for the app's server requests. Each start or load method, and also updateRoom
 * and updateRooms, wraps its arguments in one new task thread together with the caller's Handler,
 * starts it and returns at once. The reply comes back later as a Handler message, and several
 * methods start the same task class. The shared helpers set the reply convention the tasks follow:
 * error.code 1 means success, and results go out as what 1, 2 or 3. The tasks call
 * showNetworkError on an IOException, while postMeterReadings alone runs its request on the
 * caller's thread and returns the code.
 */
package com.telvono.request;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.model.TenantModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelper {

    /**
     * Builds one form from feeList and posts it to Financial/addMeterReading. Entries with an
     * unwanted payment_mode are skipped, and each kept entry becomes a group of
     * meter_list[i][field] keys, with blank meter readings sent as "0". The request runs on the
     * calling thread, and an IOException reaches the caller instead of going through
     * showNetworkError.
     */
    public static int postMeterReadings(String house_type, String house_id, String room_id, List<FeeModel> feeList, boolean is_history, boolean is_delay) throws IOException {
        // This is a raw Map, so keys and values go in unchecked. house_type and house_id appear
        // once, outside the per-entry groups.
        Map map = new HashMap<>();
        map.put("house_type", house_type);
        map.put("house_id", house_id);
        // index counts kept entries only, so the groups are numbered without gaps. For example,
        // with is_history false and modes 1, 3 and 5, mode 1 is skipped, mode 3 becomes
        // meter_list[0] and mode 5 becomes meter_list[1].
        int index = 0;
        for (FeeModel model : feeList) {
            String payment_mode = model.getPayment_mode();
            // history mode only submits payment mode 5, otherwise modes 3, 4 and 5 are submitted
            if (is_history && !payment_mode.equals("5")
                    || !is_history && !payment_mode.equals("3") && !payment_mode.equals("4") && !payment_mode.equals("5")) {
                continue;
            }
            // room_id goes into each group only in delay mode, and only when it is non-empty.
            if (is_delay && room_id != null && !room_id.isEmpty()) {
                map.put("meter_list[" + index + "][room_id]", room_id);
            }
            // meter and fee ids are only sent when not delayed
            String meter_id = model.getMeter_id();
            if (meter_id != null && !is_delay) {
                map.put("meter_list[" + index + "][meter_id]", meter_id);
            }
            String fee_id = model.getFee_id();
            if (fee_id != null && !is_delay) {
                map.put("meter_list[" + index + "][fee_id]", fee_id);
            }
            // fee_type_id is put without a check, even when null.
            map.put("meter_list[" + index + "][fee_type_id]", model.getFee_type_id());
            String before_meter = model.getBefore_meter();
            // A null or empty before_meter is sent as "0", so each group carries the key.
            if (before_meter != null && !before_meter.isEmpty()) {
                map.put("meter_list[" + index + "][before_meter]", model.getBefore_meter());
            } else {
                map.put("meter_list[" + index + "][before_meter]", "0");
            }
            String now_meter = model.getNow_meter();
            // now_meter uses the same default as before_meter: a blank value becomes "0".
            if (now_meter != null && !now_meter.isEmpty()) {
                map.put("meter_list[" + index + "][now_meter]", now_meter);
            } else {
                map.put("meter_list[" + index + "][now_meter]", "0");
            }
            String add_time = model.getAdd_time();
            // add_time is optional. The key is left out when blank; otherwise the value goes
            // through CommonUtils.formatTimestamp: seconds go out as a "yyyy-MM-dd" date.
            if (add_time != null && !add_time.isEmpty()) {
                map.put("meter_list[" + index + "][add_time]", CommonUtils.formatTimestamp(add_time, "yyyy-MM-dd"));
            }
            map.put("meter_list[" + index + "][money]", model.getMoney());
            map.put("meter_list[" + index + "][payment_mode]", model.getPayment_mode());
            // index advances only after all of a kept entry's keys are written.
            index++;
        }
        // Returns error.code from the reply, or 0 when code is absent, because getIntValue maps a
        // missing value to 0.
        return JSON.parseObject(ApiClient.postApiForm("Financial/addMeterReading", map)).getJSONObject("error")
                .getIntValue("code");
    }

    public static void startInitData(Handler handler) {
        // Like every start method below, this only starts the thread and returns. The caller's
        // Handler receives any result later, and calling it twice runs two requests side by side.
        Thread initDataThread = new CityListThread(handler);
        initDataThread.start();
    }

    /**
     * Parameters come as size then page and are passed on in that order, while startConfig and
     * startApartment take page before size.
     */
    public static void loadArrearageList(Handler handler,int size,int page) {
        Thread creatTenementThread = new ArrearageListTask(size,page,handler);
        creatTenementThread.start();
    }

    public static void startConfig(Handler handler,int page,int size,String room_type) {
        // startApartment passes the same three values to OverdueCountTask instead.
        Thread loginThread = new OverdueRemindTask(page,size,room_type,handler);
        loginThread.start();
    }

    public static void startContractDetail(Handler handler,int pages,int size,String user_id,String house_id,String room_id,String year,String type,String source){
        // All eight values go to FinanceListTask in parameter order, handler last.
        Thread loginThread = new FinanceListTask(pages,size,user_id,house_id,room_id,year,type, source,handler);
        loginThread.start();
    }

    public static void startHouseEdit(Handler handler,HouseAddModel houseAddModel){
        // startHouseAdd takes the same HouseAddModel but starts AddHouseTask instead.
        EditHouseModelTask loginThread = new EditHouseModelTask(houseAddModel, handler);
        loginThread.start();
    }

    public static void startUpgradeCheck(Handler handler,String version_code) {
        // version_code becomes UpgradeCheckTask's version, which is sent only when non-null. A
        // code-1 reply comes back as what 1 holding a VersionModel.
        Thread upgradeCheckThread = new UpgradeCheckTask(version_code, handler);
        upgradeCheckThread.start();
    }

    public static void startFlatSearch(Handler handler,String search_key,String flat_id){
        // Results arrive as what 2, apart from startFlatList's what 1.
        Thread loginThread = new FlatSearchTask(search_key,flat_id,handler);
        loginThread.start();
    }

    public static void startFileUpload(Handler handler,String house_id,String room_id,String contract_id){
        // house_id, room_id and contract_id go to RoomContractInfoThread in parameter order.
        Thread receiptThread = new RoomContractInfoThread(house_id,room_id,contract_id, handler);
        receiptThread.start();
    }

    public static void startReport(Handler handler,String house_type,String house_id,String room_id,String contract_id){
        // All four strings go to RoomFeesThread in parameter order, handler last.
        Thread receiptThread = new RoomFeesThread(house_type,house_id,room_id,contract_id, handler);
        receiptThread.start();
    }

    public static void startTenantSave(Handler handler,String end_time,String nex_pay_time,String keywords,int page,int size,String focus_id,String room_id,String house_id){
        // page and size are ints here among the strings, and they keep their places in the call.
        Thread receiptThread = new GetContractListTask(end_time,nex_pay_time,keywords,page,size,focus_id,room_id,house_id,handler);
        receiptThread.start();
    }

    public static void startTenantList(Handler handler,String house_id,String room_id,String page,String size){
        // Here page and size are Strings, unlike the int page and size of startTenantSave.
        Thread loginThread = new SaveContractThread(house_id,room_id,page,size,handler);
        loginThread.start();
    }

    /**
     * Overload of startPasswordTask taking the strike-balance fields; the other overload starts a
     * different task class.
     */
    public static void startPasswordTask(Handler handler,String cur_money,String cost_money,String auth_pwd,String serial_detail_id,String mark,String serial_id,String cz_id){
        // The call reorders the values. serial_id, sixth among the parameters, goes first, and
        // auth_pwd is passed before cost_money.
        Thread loginThread = new StrikeBalanceTask(serial_id,cur_money,auth_pwd,cost_money,serial_detail_id,mark,cz_id,handler);
        loginThread.start();
    }

    public static void startMeterTask(Handler handler,String room_id,String pattern,String rental_way,String status,String is_delete,String is_yytz,String is_yd){
        // The seven strings go to SetRoomStatusThread in parameter order.
        Thread meterSaveThread = new SetRoomStatusThread(room_id,pattern,rental_way,status,is_delete,is_yytz,is_yd,handler);
        meterSaveThread.start();
    }

    public static void startBillTask(Handler handler,String reserve_id,String money,String start_time,String end_time,String mark,String source,String name,String phone,String idcard){
        // All nine strings are forwarded in parameter order.
        Thread receiptThread = new UpdateReserveThread(reserve_id,money,start_time,end_time,mark,source,name,phone,idcard,handler);
        receiptThread.start();
    }

    public static void startContractEndFull(Handler handler,String contract_id,String house_type,String status,String r_end_time,String now_meter,String now_add_time,String now_payment_mode,String meter_list,String remarks){
        // meter_list is a single String here, not the List<FeeModel> that startPayment and
        // startBillSubmit take.
        Thread receiptThread = new DebtsInfoThread(contract_id,house_type,status,r_end_time,now_meter, now_add_time,now_payment_mode,meter_list,remarks,handler);
        receiptThread.start();
    }

    public static void startContractTask(Handler handler,String reserve_id,String serial_id,String parent_id,String payment_mode,String rent_start_time,String create_time,String parent_title,String contract_id,String update_time,String amount){
        Thread receiptThread = new RoomRenewalTask(reserve_id, serial_id, parent_id,payment_mode,rent_start_time,create_time,parent_title,contract_id,update_time,amount, handler);
        receiptThread.start();
    }

    public static void startRentContract(Handler handler,String business_id,String time,String start_time,String contract_id,String end_time,String content,String password,String id_card,String contract_name,String pattern,List<TenantModel> dataList,String contract_end_time,String old_contract_id){
        // All thirteen values go on in parameter order, handler last.
        Thread creatTenementThread = new AddContractThread(business_id, time, start_time, contract_id, end_time, content, password, id_card, contract_name, pattern, dataList, contract_end_time, old_contract_id,handler);
        creatTenementThread.start();
    }

    public static void startPayment(Handler handler,String user_id,String contract_id,String flat_id,String flat_room_no,String currency,String address,String name,List<FeeModel> meter_list,String remarks){
        // currency is passed after address and name, though it comes before them in this method's
        // parameters.
        Thread creatTenementThread = new FinancialSaveTask(user_id,contract_id, flat_id, flat_room_no,address,name,currency,meter_list, remarks,handler);
        creatTenementThread.start();
    }

    public static void startMeterReadingSubmit(Handler handler,String house_type,String house_id,String room_id,List<FeeModel> feeList,boolean is_delay){
        // Fixes is_history to false and forwards everything else unchanged.
        startMeterReadingSubmitFull(handler,house_type,house_id,room_id,feeList,false,is_delay);
    }

    public static void startMeterReadingSubmitFull(Handler handler,String house_type,String house_id,String room_id,List<FeeModel> feeList,boolean is_history,boolean is_delay){
        // SubmitArrearsThread receives the same six values, in the same order, as the parameters
        // of postMeterReadings.
        Thread receiptThread = new SubmitArrearsThread(house_type,house_id,room_id,feeList,is_history,is_delay,handler);
        receiptThread.start();
    }

    /**
     * Overload with is_history given explicitly; startFeeRecordDefault passes false.
     */
    public static void startFeeRecord(Handler handler,String house_type,String house_id,String room_id,boolean is_history){
        Thread receiptThread = new MeterReadingThread(house_type,house_id,room_id,is_history,handler);
        receiptThread.start();
    }

    public static void startHouseSaveList(Handler handler,List<HashMap<String, String>> dataList){
        Thread receiptThread = new AddConfigTask(dataList,handler);
        receiptThread.start();
    }

    public static void startBillSubmit(Handler handler,List<FeeModel> meter_list,String document_time,String pay_time,String currency,String share,String user_id,String contract_id,String type,String flat_id,String flat_room_no,String accounts,String face,String num,String remarks){
        // Fifteen values go to FinancialAddTask in parameter order, handler last.
        Thread creatTenementThread = new FinancialAddTask(meter_list,document_time,pay_time,currency, share,user_id,contract_id, type, flat_id, flat_room_no, accounts,face,num,remarks, handler);
        creatTenementThread.start();
    }

    /**
     * Sends empty message 1 only when error.code is 1. Any other code sends nothing, so to the
     * handler a failure looks the same as no reply. handleSecondCode and handleThirdCode differ
     * only in the what value, 2 and 3.
     */
    public static void handleFirstCode(String result, Handler defaultHandler) {
        // Each call parses the whole reply again. Only the error object's code is read, and any
        // data is ignored.
        if (1 == JSONObject.parseObject(result).getJSONObject("error").getIntValue("code")) {
            defaultHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 解析返回json结果,处理统一的message
     *
     * @param result         result
     * @param defaultHandler defaultHandler
     * @param genericityClass genericity
     */
    public static void parseFirstResponse(String result, Handler defaultHandler, Class<?> genericityClass) {

        // The reply is expected to hold an "error" object with a code and, on success, a "data"
        // object. data is written back to text and bound to genericityClass, so its field names
        // must match that class.
        JSONObject jsonObject = JSONObject.parseObject(result);
        int errorCode = jsonObject.getJSONObject("error").getIntValue("code");
        // Any code other than 1, including the 0 given for a missing code, sends nothing, and in
        // that case data is not read at all.
        if (1 == errorCode) {
            //判断请求结果
            String dataString = jsonObject.getJSONObject("data").toJSONString();
            Object responseData = JSONObject.parseObject(dataString, genericityClass);
            // Sends what 1 with the bound object as obj. HouseRoomDetailTask and RoomInfoTask read
            // their detail models from this message.
            Message message = defaultHandler.obtainMessage(1, responseData);
            defaultHandler.sendMessage(message);
        }
    }

    /**
     * Differs from the eight-argument startPasswordTask(Handler, ...) in where the Handler sits. The
     * two overloads start different task classes.
     */
    public static void startPasswordTask(String accountPhone, Handler handler,String phoneType) {
        // The Handler sits between the two strings in the parameters, but the call passes
        // accountPhone, phoneType, handler.
        Thread loadPhoneCodeThread = new SendCodeThread(accountPhone,phoneType,handler);
        loadPhoneCodeThread.start();
    }

    public static void startLoginTask(String username, String password, Handler handler) {
        // A code-1 login reply reaches the handler as an empty what 1, and any other code sends
        // nothing.
        Thread loginThread = new LoginTask(username, password, handler);
        loginThread.start();
    }

    public static void startUnitTask(String phoneCode, String password, String confirmPassword,String phone, Handler handler) {
        // phone is passed before confirmPassword, so the call order differs from the parameter
        // order.
        Thread forgetPasswordThread = new ForgetPasswordTask(phoneCode, password, phone, confirmPassword, handler);
        forgetPasswordThread.start();
    }

    public static void updateRoom(String cityId,String areaId,String communityId,String communityName,String communityAddress,String building,String unit,String floor,String houseNumber,String roomCount,String hallCount,String toiletCount,List<HashMap<String, String>> dataList, Handler handler) {
        // The constructor gets areaId, cityId, communityName, houseNumber, communityId, building,
        // roomCount, communityAddress, floor, unit, toiletCount, hallCount and dataList. That
        // order is far from this method's parameters, so compare both lists before changing
        // either.
        Thread creatTenementThread = new EditHouseTask(areaId,cityId,communityName,houseNumber,communityId,building,roomCount,communityAddress,floor,unit,toiletCount,hallCount,dataList, handler);
        creatTenementThread.start();
    }

    public static void updateRooms(List<HashMap<String, Object>> dataList, Handler handler) {
        // These maps hold Object values, unlike the String maps that updateRoom and
        // startHouseSaveList take.
        Thread creatTenementThread = new SaveRoomListTask(dataList, handler);
        creatTenementThread.start();
    }

    /**
     * Package-private; the task classes here call it from their IOException handlers, on the
     * task's own thread. It broadcasts an Intent with action "toast" and a fixed "info" text
     * through the current activity, then calls ProgressReceiver.dismissShown.
     */
    static void showNetworkError() {

        Intent broadIntent = new Intent("toast");
        broadIntent.putExtra("info", "请检查网络状态");
        // With no current activity, nothing is broadcast and dismissShown is not called either.
        if (TelvonoApplication.getCurrentActivity() != null) {
            TelvonoApplication.getCurrentActivity().sendBroadcast(broadIntent);
            ProgressReceiver.dismissShown();
        }
    }

    public static void startProperty(Handler handler){
        // startServiceList starts the same GetSystemConfigTask with the same single argument.
        Thread loginThread = new GetSystemConfigTask(handler);
        loginThread.start();
    }

    public static void startApartment(Handler handler,int page,int size,String room_type){
        // Takes the same arguments as startConfig, but the thread is an OverdueCountTask.
        Thread loginThread = new OverdueCountTask(page,size, room_type,handler);
        loginThread.start();
    }

    public static void startContractSave(Handler handler,int page,int size,String room_id,String house_type,String rental_way,String reserve_time,String keyword,String tenant_id){
        // Eight values go to ReserveListThread in parameter order.
        Thread receiptThread = new ReserveListThread(page,size,room_id,house_type,rental_way,reserve_time,keyword,tenant_id,handler);
        receiptThread.start();
    }

    public static void startHouseAdd(Handler handler,HouseAddModel houseAddModel){
        AddHouseTask loginThread = new AddHouseTask(houseAddModel, handler);
        loginThread.start();
    }

    public static void startOwner(Handler handler,String community_id){
        // A null or empty community_id posts no filter, and the house list comes back as what 1.
        // The other startOwner overload starts CommentThread.
        Thread loginThread = new CommunityHouseListTask(community_id,handler);
        loginThread.start();
    }

    public static void startRoomInfo(Handler handler,String house_id,String room_id){
        // house_id and room_id are sent only when non-null. A code-1 reply arrives as what 1
        // holding an ApartRoomDetailModel.
        Thread loginThread = new RoomInfoTask(house_id, room_id, handler);
        loginThread.start();
    }

    public static void startAccount(Handler handler,String r_end_time,String now_add_time,String now_payment_mode){
        Thread receiptThread = new ReserveBackRentalTask(r_end_time,now_add_time, now_payment_mode, handler);
        receiptThread.start();
    }

    public static void startRepairTask(Handler handler,String room_id,String type,String start_time,String end_time,String stop_reason){
        Thread receiptThread = new RoomStopThread(room_id,type,start_time,end_time,stop_reason,handler);
        receiptThread.start();
    }

    public static void startReceipt(Handler handler,String cityId,String communityName,String areaId,String business_id,String address){
        // The call passes cityId, areaId, business_id, communityName, address, so communityName
        // moves from second to fourth.
        Thread receiptThread = new CommunityAddThread(cityId, areaId,business_id,communityName,address, handler);
        receiptThread.start();
    }

    public static void startFeeList(Handler handler,String contract_id,String name,String phone,String gender,String idcard,String from){
        // idcard is passed before gender, swapping their parameter order.
        Thread receiptThread = new AddContractTenantThread(contract_id,name,phone,idcard,gender,from,handler);
        receiptThread.start();
    }

    public static void startContractEnd(Handler handler,String old_pwd,String new_pwd,String new_pwd2){
        // startFeeSubmit takes the same three password strings but starts ChangeLoginPwdThread.
        Thread receiptThread = new ChangeSafePwdThread(old_pwd,new_pwd,new_pwd2,handler);
        receiptThread.start();
    }

    public static void startTenantListFull(Handler handler, List<TenantModel> tenantModels) {
        Thread thread = new SaveTenantsThread(tenantModels,handler);
        thread.start();
    }

    /**
     * Same rule as handleFirstCode, but sends what 2.
     */
    public static void handleSecondCode(String result, Handler defaultHandler) {
        if (1 == JSONObject.parseObject(result).getJSONObject("error").getIntValue("code")) {
            defaultHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Same rule as parseFirstResponse, but the bound data goes out as what 2.
     */
    public static void parseSecondResponse(String result, Handler defaultHandler, Class<?> genericityClass) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (1 == jsonObject.getJSONObject("error").getIntValue("code")) {
            defaultHandler.sendMessage(defaultHandler.obtainMessage(2,
                    JSONObject.parseObject(jsonObject.getJSONObject("data").toJSONString(), genericityClass)));
        }
    }

    public static void startAccountTask(String phone, String code, Handler handler) {
        Thread checkPhoneCodeThread = new CheckCodeTask(phone, code, handler);
        checkPhoneCodeThread.start();
    }

    public static void startHouseUpdate(String phone, String phoneCheckCode, String password, String confirmPassword, Handler handler) {
        Thread registerThread = new RegisterThread(phone, phoneCheckCode, password, confirmPassword, handler);
        registerThread.start();
    }

    public static void startFlatList(Handler handler){
        // No parameters are sent, and the ApartmentListModel list arrives as what 1.
        Thread loginThread = new FlatListTask(handler);
        loginThread.start();
    }

    public static void startAreaList(Handler handler,String city_id){
        // city_id is sent even when null, and the area list arrives as what 1.
        Thread loginThread = new AreaListTask(city_id,handler);
        loginThread.start();
    }

    public static void startRoomDetailByRental(Handler handler,String rental_way,String search_key){
        // search_key goes first to the constructor. rental_way "合租" is sent as code "1" and any
        // other value as "2", and results come as what 2.
        Thread loginThread = new HouseSearchTask(search_key,rental_way,handler);
        loginThread.start();
    }

    public static void startHouseRoomDetail(Handler handler,String house_id,String room_id,String rental_way){
        // room_id is dropped when null or empty. On a code-1 reply the HouseRoomDetailModel
        // arrives as what 1.
        Thread loginThread = new HouseRoomDetailTask(house_id,room_id,rental_way,handler);
        loginThread.start();
    }

    public static void startOwner(Handler handler,String user_id,String contract_id,String star_number,String content){
        // This startOwner overload takes four strings and starts CommentThread, not
        // CommunityHouseListTask.
        Thread receiptThread = new CommentThread(user_id, contract_id, star_number,content, handler);
        receiptThread.start();
    }

    public static void startImage(Handler handler,String reserve_ids){
        Thread receiptThread = new DeleteRenewalThread(reserve_ids,handler);
        receiptThread.start();
    }

    /**
     * Same rule as handleFirstCode, but sends what 3.
     */
    public static void handleThirdCode(String result, Handler defaultHandler) {
        if (1 == JSONObject.parseObject(result).getJSONObject("error").getIntValue("code")) {
            defaultHandler.sendEmptyMessage(3);
        }
    }

    public static void startUserHouseList(Handler handler){
        // Posts an empty form to the same endpoint used by startOwner's CommunityHouseListTask and
        // startRoomDetailByRental's HouseSearchTask.
        Thread loginThread = new UserHouseListTask(handler);
        loginThread.start();
    }

    public static void startList(Handler handler,String title){
        Thread loginThread = new SetNameTask(title,handler);
        loginThread.start();
    }

    public static void startFlatDetail(Handler handler,String type,String room_id){
        // getReserveList starts the same RenewalListThread the same way, with room_id passed
        // before type.
        Thread loginThread = new RenewalListThread(room_id,type,handler);
        loginThread.start();
    }

    public static void startService(Handler handler,String user_id,String contract_id,String add_time){
        Thread receiptThread = new SaveStopRoomThread(user_id, contract_id, add_time, handler);
        receiptThread.start();
    }

    public static void startOrder(Handler handler,String flat_id,String rental_time,String content,String user_id){
        Thread loginThread = new RentalBackThread(flat_id, rental_time, content,user_id,handler);
        loginThread.start();
    }

    public static void startProfile(Handler handler){
        Thread loginThread = new GetUserInfoTask(handler);
        loginThread.start();
    }

    public static void startFee(Handler handler,String url){
        Thread loginThread = new SetContactTask(url,handler);
        loginThread.start();
    }

    public static void startRoomList(Handler handler,int page,int size){
        // page and size are ints here, while startDebt and startCommunity take a single String
        // pages.
        Thread receiptThread = new MessageListThread(page,size, handler);
        receiptThread.start();
    }

    public static void startDevice(Handler handler,String room_id,String type){
        Thread loginThread = new CancelRentalBackThread(room_id, type, handler);
        loginThread.start();
    }

    public static void startCheckIn(Handler handler){
        Thread loginThread = new ReadingSelectThread(handler);
        loginThread.start();
    }

    public static void startUnitList(Handler handler,String messageIds){
        Thread loginThread = new DeleteMessageTask(messageIds, handler);
        loginThread.start();
    }

    public static void startResetPassword(Handler handler,String city_id,String area_id){
        Thread receiptThread = new BusinessListThread(city_id,area_id, handler);
        receiptThread.start();
    }

    public static void startSms(Handler handler,String house_type,String room_id,String rental_way){
        // startNotice takes the same three strings but starts ReserveBackThread.
        Thread loginThread = new StopRoomInfoThread(house_type,room_id,rental_way,handler);
        loginThread.start();
    }

    public static void startServiceList(Handler handler){
        Thread loginThread = new GetSystemConfigTask(handler);
        loginThread.start();
    }

    public static void startRoom(Handler handler,String address_id){
        Thread loginThread = new SetPatternTask(address_id,handler);
        loginThread.start();
    }

    public static void startArea(Handler handler,String day){
        Thread receiptThread = new TodayRemindTask(day, handler);
        receiptThread.start();
    }

    public static void startNotice(Handler handler,String house_type,String room_id,String rental_way){
        Thread loginThread = new ReserveBackThread(house_type,room_id,rental_way,handler);
        loginThread.start();
    }

    public static void startMessage(Handler handler){
        Thread loginThread = new UserConfigTask(handler);
        loginThread.start();
    }

    public static void startFinance(Handler handler,String house_id){
        Thread loginThread = new ReserveInfoThread(house_id,handler);
        loginThread.start();
    }

    public static void getReserveList(Handler handler,String type,String room_id){
        Thread loginThread = new RenewalListThread(room_id,type,handler);
        loginThread.start();
    }

    public static void startTenant(Handler handler){
        Thread loginThread = new FinanceSelectListTask(handler);
        loginThread.start();
    }

    public static void startDebt(Handler handler,String pages){
        // pages is a String here, as in startCommunity.
        Thread loginThread = new HomeDataThread(pages,handler);
        loginThread.start();
    }

    public static void startFeeRecordDefault(Handler handler,String house_type,String house_id,String room_id){
        // Fixes is_history to false for startFeeRecord.
        startFeeRecord(handler,house_type,house_id,room_id,false);
    }

    public static void startLandlord(Handler handler){
        Thread loginThread = new ReserveSelectListThread(handler);
        loginThread.start();
    }

    public static void startStat(Handler handler,String tenant_ids){
        Thread loginThread = new GetTenantListTask(tenant_ids, handler);
        loginThread.start();
    }

    public static void startAddress(Handler handler,String contract_id,String tenant_ids){
        Thread receiptThread = new DeleteContractTenantTask(contract_id,tenant_ids,handler);
        receiptThread.start();
    }

    public static void startDebtDetail(Handler handler,String house_id){
        Thread receiptThread = new ReportUuidTask(house_id, handler);
        receiptThread.start();
    }

    public static void startCoupon(Handler handler,String house_id){
        Thread receiptThread = new GetCommentThread(house_id, handler);
        receiptThread.start();
    }

    public static void startVersion(Handler handler,String create_time){
        Thread receiptThread = new DeleteSerialArrearsThread(create_time, handler);
        receiptThread.start();
    }

    public static void startFeeSubmit(Handler handler,String old_pwd,String new_pwd,String new_pwd2){
        Thread receiptThread = new ChangeLoginPwdThread(old_pwd,new_pwd,new_pwd2, handler);
        receiptThread.start();
    }

    public static void startCommunity(Handler handler,String pages){
        Thread receiptThread = new FinanceStatisticsThread(pages, handler);
        receiptThread.start();
    }

    public static void startBillDetail(Handler handler,String contract_id){
        Thread receiptThread = new GetContractInfoTask(contract_id, handler);
        receiptThread.start();
    }

    public static void startDetail(Handler handler,String title) {
        // startList also takes one title string but starts SetNameTask.
        Thread creatTenementThread = new SetCompanyNameTask(title, handler);
        creatTenementThread.start();
    }

    public static void startCity(Handler handler,String rent_type) {
        Thread creatTenementThread = new GetContractFlatHouseListTask(rent_type,handler);
        creatTenementThread.start();
    }

    public static void startUserInfo(Handler handler,String community_id) {
        Thread receiptThread = new DownloadCommunityTask(community_id,handler);
        receiptThread.start();
    }

    public static void startContact(Handler handler,String house_id) {
        Thread receiptThread = new FinanceDetailTask(house_id,handler);
        receiptThread.start();
    }

    public static void startExpense(Handler handler,String type,String house_id,String room_id,String room_focus,String images) {
        // Five strings go to SaveImageAttachmentsTask in parameter order, and images is a single
        // String.
        Thread receiptThread = new SaveImageAttachmentsTask(type,house_id,room_id,room_focus,images,handler);
        receiptThread.start();
    }

}
