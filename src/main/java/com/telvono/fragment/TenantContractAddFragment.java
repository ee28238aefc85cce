/*
 * Builds and checks a tenant contract form, then sends it to the server through
 * RequestHelper.startRentContract. onAttach stores the host activity, and onCreate then inflates
 * the view once, reads arguments, installs callbacks on the host, wires the views and requests the
 * fee record for the room. showContractDetail fills the fields and creates the date and pay-mode
 * pickers. Clicks open pickers or sub-screens whose results return through onActivityResult under
 * request codes 105, 108 and 110. submit checks each field in a fixed order, broadcasts "progress"
 * and starts the request; replies go to Handler objects built around this fragment, and
 * finishAndDismiss closes the host and the shared progress dialog.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.TenantAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;
import com.telvono.ui.FeeEditActivity;
import com.telvono.ui.FeeListPayconfigActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;
import com.telvono.ui.TenantContractAddActivity;
import com.telvono.ui.TenantListActivity;
import com.telvono.ui.TenantListFrom;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.DateRangeListener;
import com.telvono.widget.DateRangePicker;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

 /**
  * Form for adding a tenant contract. The root view is inflated once in onCreate() and returned by
  * onCreateView. It can be hosted by MainActivity or TenantContractAddActivity, and this fragment
  * handles its own clicks, date picks, rent edits and pay-mode changes.
  */
 public class TenantContractAddFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TextWatcher,
         View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DateRangeListener {
     /**
      * Where the form was opened from. TenantIn makes submit require meter readings and makes the
      * fee screen editable with a result. Reserve makes the argument readers also load
      * reserve_id_list. Other is the fallback whenever no value is supplied.
      */
     public enum TenantContractAddFrom {
         Other,
         TenantIn,
         Reserve
     }

     /**
      * Set in onAttach and used by nearly every method, including onCreate, so onAttach must run
      * before any of them.
      */
     Activity hostActivity;
     private View rootView;
     private LinearLayout houseLayout;
     private TextView houseNameText;
     private ImageView houseArrow;
     private EditText contractNumberInput;
     private LinearLayout startDateLayout;
     private TextView startDateText;
     private LinearLayout endDateLayout;
     private TextView endDateText;
     private EditText rentInput;
     private EditText advancePaymentInput;
     private EditText depositInput;
     private LinearLayout payModeLayout;
     private TextView payModeText;
     private LinearLayout tenantEmptyLayout;
     private ListView tenantListView;
     private LinearLayout feeLayout;
     private TextView feeText;
     private EditText remarkInput;
     /**
      * All three pickers stay null until showContractDetail creates them, which is why onClick
      * checks each one before calling show().
      */
     private DatePickerDialog startDatePicker;
     private DatePickerDialog endDatePicker;
     private DateRangePicker payModePicker;

     /**
      * Bottom dialog with a single delete action. The long-pressed tenant travels to onClick as
      * the tag of deleteTenantText.
      */
     private Dialog tenantDialog;
     private TextView deleteTenantText;
     private TenantAdapter tenantAdapter;

     /**
      * Never null once initArguments or the 105 result has run, because both fall back to Other.
      */
     TenantContractAddFrom addFrom;
     TenantContractDetailModel detailModel;
     List<String> reserveIdList;
     FinanceAddFragment.FinanceAddFrom financeAddFrom;
     FinanceDetailModel financeDetailModel;
     boolean keepMoreReserve;
     /**
      * The five handlers below are created in initArguments, each wrapping this fragment.
      * contractAddHandler receives the startRentContract reply and financeDetailHandler receives
      * the startReport reply.
      */
     private Handler contractAddHandler;
     Handler reserveHandler;
     Handler tenantHandler;
     private Handler financeDetailHandler;
     Handler financeSaveHandler;

     /**
      * Built at field initialisation, so it already exists when initViews and onActivityResult
      * pass it to startFeeRecord.
      */
     private Handler detailHandler = new TenantFeeMeterHandler(this);
     /**
      * Static, so one value is shared by every instance of this fragment. It is only set when the
      * host is a TenantContractAddActivity.
      */
     private static TenantContractAddActivity contractActivity;
     /**
      * Passed as the date argument of startReport in requestFinanceDetail.
      */
     String financeDateText;

     /**
      * Request parameters. submit fills them one by one, each only after the earlier checks have
      * passed.
      */
     private String roomId, roomType, contractNumber, startDate, endDate, rentValue, depositValue, detainMonths, payMonths,
             advancePayment, remark;
     private String payModeValue;
     private List<TenantModel> tenantModels;

     /**
      * Reads the fragment arguments, or the host intent's extras when there are none. Every value
      * becomes null, or false for the boolean, when neither bundle exists. reserveIdList is only
      * read for Reserve, so for other sources it keeps its previous value.
      */
     private void initArguments() {
         Bundle bundle = getArguments();
         if (bundle == null) {
             bundle = hostActivity.getIntent().getExtras();
         }
         financeAddFrom = bundle == null ? null :
                 (FinanceAddFragment.FinanceAddFrom) bundle.getSerializable("finance_add_from");
         addFrom = bundle == null ? null : (TenantContractAddFrom) bundle
                 .getSerializable("tenant_contract_add_from");
         if (addFrom == null) {
             addFrom = TenantContractAddFrom.Other;
         }
         detailModel = bundle == null ? null : (TenantContractDetailModel) bundle
                 .getSerializable("tenant_contract_detail_model");
         if (addFrom.equals(TenantContractAddFrom.Reserve)) {
             reserveIdList = bundle == null ? null : (List<String>) bundle
                     .getSerializable("reserve_id_list");
         }
         financeDetailModel = bundle == null ? null : (FinanceDetailModel) bundle
                 .getSerializable("finance_detail_model");
         keepMoreReserve = bundle == null ? false : bundle
                 .getBoolean("key_is_more_reserve", false);

         // The handlers are created here rather than at declaration, so they exist only after
         // onCreate has called this method.
         contractAddHandler = new TenantContractSaveHandler(this);
         reserveHandler = new TenantContractReserveHandler(this);
         tenantHandler = new TenantContractDoneHandler(this);
         financeDetailHandler = new TenantContractFinanceHandler(this);
         financeSaveHandler = new TenantContractRefreshHandler(this);
     }

     /**
      * Gives the host a listener built around this fragment, so host-side actions can reach it.
      * MainActivity gets it as its tab click action, and TenantContractAddActivity as its contract
      * add controller. Any other host gets nothing.
      */
     private void bindActivityCallback() {
         if (hostActivity instanceof MainActivity) {
             ((MainActivity) hostActivity).tabClickAction = new TenantContractAddCheckListener(this);
         } else if (hostActivity instanceof TenantContractAddActivity) {
             ((TenantContractAddActivity) hostActivity).contractAddController = new TenantContractAddGateListener(this);
         }
     }

     private void initViews() {
         houseLayout = (LinearLayout) rootView.findViewById(R.id.layout_house);
         houseNameText = (TextView) rootView.findViewById(R.id.tv_house_name);
         houseArrow = (ImageView) rootView.findViewById(R.id.iv_house_arrow);
         contractNumberInput = (EditText) rootView.findViewById(R.id.et_contract_num);
         startDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_contract_start);
         startDateText = (TextView) rootView.findViewById(R.id.tv_contract_start);
         endDateLayout = (LinearLayout) rootView.findViewById(R.id.layout_contract_end);
         endDateText = (TextView) rootView.findViewById(R.id.tv_contract_end);
         advancePaymentInput = (EditText) rootView.findViewById(R.id.et_advance_payment);
         rentInput = (EditText) rootView.findViewById(R.id.et_rent);
         depositInput = (EditText) rootView.findViewById(R.id.et_deposit);
         payModeLayout = (LinearLayout) rootView.findViewById(R.id.layout_pay_mode);
         payModeText = (TextView) rootView.findViewById(R.id.tv_pay_mode);
         tenantEmptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_tenant_empty);
         tenantListView = (ListView) rootView.findViewById(R.id.lv_tenants);
         feeLayout = (LinearLayout) rootView.findViewById(R.id.layout_fee_config);
         feeText = (TextView) rootView.findViewById(R.id.tv_fee_config);
         remarkInput = (EditText) rootView.findViewById(R.id.et_remark);

         // When the model already names a house, the house row is fixed: the arrow is hidden and
         // no click listener is set. Otherwise the row opens a room picker (request 105).
         if (detailModel != null && detailModel.getHouseName() != null) {
             houseArrow.setVisibility(View.GONE);
             houseNameText.setText(detailModel.getHouseName());
         } else {
             houseLayout.setOnClickListener(this);
             houseNameText.setHint("请选择房源");
         }

         // The fee-record request depends on the type. "1" sends the room id with "0", "2" (a
         // shared room) sends the house id with the room id, as TenantContractSaveHandler does, and
         // any other type sends both ids. Results arrive on detailHandler.
         if (detailModel != null) {
             if (detailModel.getType().equals("1")) {
                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getRoom_id(), "0",
                         false);
             } else if (detailModel.getType().equals("2")) {
                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getHouse_id(),
                         detailModel.getRoom_id(), false);
             } else {
                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getHouse_id(), detailModel.getRoom_id(),
                         false);
             }
         }
     }

     /**
      * Builds the delete dialog once. It is shown again each time an item is long-pressed.
      */
     private void initTenantDialog() {
         tenantDialog = new Dialog(hostActivity, R.style.dialog);
         Window tenantDialogWindow = tenantDialog.getWindow();
         tenantDialogWindow.setGravity(Gravity.BOTTOM);
         View tenantDialogView = View.inflate(hostActivity, R.layout.dialog_tenant, null);
         deleteTenantText = (TextView) tenantDialogView.findViewById(R.id.tv_delete_tenant);
         deleteTenantText.setOnClickListener(this);
         tenantDialogWindow.setContentView(tenantDialogView);
     }

     /**
      * Needs financeDetailModel to be non-null, because its house type and ids form the request.
      */
     final void requestFinanceDetail() {
         RequestHelper.startReport(financeDetailHandler, financeDetailModel.getHouse_type(),
                 financeDetailModel.getHouse_id(), financeDetailModel.getRoom_id(), financeDateText);
     }

     /**
      * A MainActivity host is closed by clicking its right button. A TenantContractAddActivity
      * host has the soft keyboard hidden first and is then finished.
      */
     final void finishAndDismiss() {
         if (hostActivity instanceof MainActivity) {
             ((MainActivity) hostActivity).rightButton.performClick();
         } else if (hostActivity instanceof TenantContractAddActivity) {
             InputMethodManager imm = (InputMethodManager) hostActivity
                     .getSystemService(Context.INPUT_METHOD_SERVICE);
             if (imm.isActive()) {
                 imm.hideSoftInputFromWindow(hostActivity.getCurrentFocus().getWindowToken(),
                         InputMethodManager.HIDE_NOT_ALWAYS);
             }
             hostActivity.finish();
         }
         // hide progress dialog
         if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
             ProgressReceiver.progressDialog.dismiss();
             ProgressReceiver.progressDialog = null;
         }
     }

     /**
      * Fills the form from the model passed in, which shadows the field of the same name. The four
      * listeners at the end are set even when the model is null, but the date and pay-mode rows
      * only become clickable for a non-null model.
      */
     void showContractDetail(TenantContractDetailModel detailModel) {
         if (detailModel != null) {
             houseNameText.setText(detailModel.getHouseName());
             contractNumberInput.setText(detailModel.getCustom_number());
             String createTime = detailModel.getSigning_time();
             if (createTime != null && !createTime.isEmpty()) {
                 // The server time is in seconds. For example, "60" becomes 60,000 ms.
                 long timeInMillis = Long.valueOf(createTime) * 1000;
                 DateViewUtils.setDateFromMillis(startDateText, timeInMillis);
                 startDatePicker = DateViewUtils.createDatePicker(hostActivity, this, timeInMillis);
                 // With no finance source, or for Relet, the start date is locked to a window of
                 // 1000*60*60*24 = 86,400,000 ms (one day) beginning at the signing time.
                 if (financeAddFrom == null || financeAddFrom.equals(FinanceAddFragment.FinanceAddFrom.Relet)) {
                     DatePicker datePicker = startDatePicker.getDatePicker();
                     datePicker.setMinDate(timeInMillis);
                     datePicker.setMaxDate(timeInMillis + 1000 * 60 * 60 * 24);
                 }
             } else {
                 startDatePicker = DateViewUtils.createDatePicker(hostActivity, this);
             }
             startDateLayout.setOnClickListener(this);

             // The end date has no min or max limit, only a preset value when a deadline exists.
             String deadLine = detailModel.getDead_line();
             if (deadLine != null && !deadLine.isEmpty()) {
                 long timeInMillis = Long.valueOf(deadLine) * 1000;
                 DateViewUtils.setDateFromMillis(endDateText, timeInMillis);
                 endDatePicker = DateViewUtils.createDatePicker(hostActivity, this, timeInMillis);
             } else {
                 endDatePicker = DateViewUtils.createDatePicker(hostActivity, this);
             }
             endDateLayout.setOnClickListener(this);

             String advanceTime = detailModel.getAdvance_time();
             if (advanceTime != null) {
                 advancePaymentInput.setText(advanceTime);
             }

             // Rent is only shown when it parses to more than 0. Float.valueOf throws on text that
             // is not a number.
             if (detailModel.getRent() != null && Float.valueOf(detailModel.getRent()) > 0) {
                 rentInput.setText(detailModel.getRent());
             }
             // The watcher is attached after the rent text is set, so filling the form does not
             // trigger afterTextChanged.
             rentInput.addTextChangedListener(this);

             String detainMonths = detailModel.getDetain();
             String payMonths = detailModel.getPay();
             // Both month counts must be present. For example, detain "1" and pay "3" show as 押1付3
             // and preset the picker to 1 and 3. Otherwise the picker defaults to 1 and 3 but the
             // text stays empty, so submit will ask for a pay mode.
             if (detainMonths != null && !detainMonths.isEmpty() && payMonths != null
                     && !payMonths.isEmpty()) {
                 int detainTimes = Integer.valueOf(detainMonths);
                 int payTimes = Integer.valueOf(payMonths);
                 payModeText.setText("押" + detainTimes + "付" + payTimes);
                 payModePicker = DateViewUtils.createNumberPicker(hostActivity, this, detainTimes,
                         payTimes);
             } else {
                 payModePicker = DateViewUtils.createNumberPicker(hostActivity, this, 1, 3);
             }
             payModeLayout.setOnClickListener(this);

             if (detailModel.getDeposit() != null && Float.valueOf(detailModel.getDeposit()) > 0) {
                 depositInput.setText(detailModel.getDeposit());
             }

             // The deposit is only computed here when rent and pay mode are filled and the server
             // sent no deposit, so a deposit that came with the model is kept.
             if (!rentInput.getText().toString().trim().isEmpty()
                     && !payModeText.getText().toString().trim().isEmpty()
                     && depositInput.getText().toString().toString().trim()
                             .isEmpty()) {
                 DateViewUtils.updateProductText(rentInput,
                         payModeText, depositInput);
             }

             // The adapter is only created for a non-empty list. Otherwise tenantAdapter stays
             // null until a tenant list comes back under request 110.
             List<TenantModel> tenants = detailModel.getTenant_list();
             if (tenants != null && !tenants.isEmpty()) {
                 tenantAdapter = new TenantAdapter(hostActivity, detailModel.getTenant_list());
                 tenantListView.setAdapter(tenantAdapter);
                 updateTenantEmptyView();
             }

             showFeeList(detailModel.getFee_list());
             remarkInput.setText(detailModel.getRemark());
         }
         tenantEmptyLayout.setOnClickListener(this);
         tenantListView.setOnItemClickListener(this);
         tenantListView.setOnItemLongClickListener(this);
         feeLayout.setOnClickListener(this);
     }

     /**
      * Joins the configured display name of each fee type with single spaces. A null or empty list
      * leaves the current text unchanged.
      */
     private void showFeeList(List<FeeModel> feeModels) {
         if (feeModels != null && !feeModels.isEmpty()) {
             String feeString = "";
             for (FeeModel feeModel : feeModels) {
                 feeString += TelvonoApplication.getConfigMap().get(feeModel.getFee_type_id())
                         + " ";
             }
             feeText.setText(feeString.trim());
         }
     }

     // payment modes 3, 4 and 5 are billed by meter reading
     boolean hasMeterFee(List<FeeModel> feeModels) {
         // Returns on the first meter-billed fee. A null or empty list yields false.
         if (feeModels == null) return false;
         // Each fee's payment mode is compared with equals, so every fee in the list needs a
         // non-null mode.
         for (FeeModel feeModel : feeModels) {
             String paymentMode = feeModel.getPayment_mode();
             if (paymentMode.equals("3") || paymentMode.equals("4") || paymentMode.equals("5"))
                 return true;
         }
         return false;
     }

     /**
      * Checks the form in a fixed order: room, contract number, dates, rent, deposit, pay mode,
      * advance payment, tenants and meter readings. The first failing check shows a toast and
      * returns without sending anything.
      */
     public void submit() {
         if (detailModel != null) {
             // roomId and roomType only come from detailModel in this class. With no model they
             // keep whatever values they already had.
             roomId = detailModel.getRoom_id();
             roomType = detailModel.getType();
         }
         if (roomId == null || roomId.isEmpty() || roomType == null || roomType.isEmpty()) {
             Toast.makeText(hostActivity, "请选择房间", Toast.LENGTH_SHORT).show();
             return;
         }

         contractNumber = contractNumberInput.getText().toString().trim();
         if (contractNumber.isEmpty()) {
             Toast.makeText(hostActivity, "请输入合同编号", Toast.LENGTH_SHORT).show();
             return;
         }

         startDate = startDateText.getText().toString().trim();
         if (startDate.isEmpty()) {
             Toast.makeText(hostActivity, "请选择合同起始", Toast.LENGTH_SHORT).show();
             return;
         }

         endDate = endDateText.getText().toString().trim();
         if (endDate.isEmpty()) {
             Toast.makeText(hostActivity, "请选择合同终止", Toast.LENGTH_SHORT).show();
             return;
         }

         // isError is only set when both dates parse and the start is later than the end. If
         // parsing throws, the trace is printed and the check passes, so equal dates are accepted.
         boolean isError = false;
         try {
             long startTime = DateViewUtils.dateFormat.parse(startDate).getTime();
             long endTime = DateViewUtils.dateFormat.parse(endDate).getTime();
             if (startTime > endTime) {
                 isError = true;
             }
         } catch (ParseException e) {
             e.printStackTrace();
         }
         if (isError) {
             Toast.makeText(hostActivity, "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
             return;
         }

         rentValue = rentInput.getText().toString().trim();
         if (rentValue.isEmpty()) {
             Toast.makeText(hostActivity, "请输入租金", Toast.LENGTH_SHORT).show();
             return;
         }
         // Text that is not a number is reported with the same toast as empty rent. Only exactly 0
         // is rejected here.
         float rent;
         try {
             rent = Float.valueOf(rentValue);
         } catch (NumberFormatException e) {
             Toast.makeText(hostActivity, "请输入租金", Toast.LENGTH_SHORT).show();
             return;
         }
         if (rent == 0) {
             Toast.makeText(hostActivity, "租金不能为0", Toast.LENGTH_SHORT).show();
             return;
         }
         depositValue = depositInput.getText().toString().trim();
         if (depositValue.isEmpty()) {
             Toast.makeText(hostActivity, "请输入押金", Toast.LENGTH_SHORT).show();
             return;
         }

         payModeValue = payModeText.getText().toString().trim();
         if (payModeValue.isEmpty()) {
             Toast.makeText(hostActivity, "请选择押付方式", Toast.LENGTH_SHORT).show();
             return;
         }
         // Index 0 holds the deposit months and index 1 the pay months. They become the detain and
         // pay request parameters.
         int[] payMode = DateViewUtils.parsePaymentPair(payModeValue);
         detainMonths = String.valueOf(payMode[0]);
         payMonths = String.valueOf(payMode[1]);
         advancePayment = advancePaymentInput.getText().toString().trim();
         if (advancePayment.isEmpty()) {
             Toast.makeText(hostActivity, "请输入提前付款", Toast.LENGTH_SHORT).show();
             return;
         }
         // The tenants are read from the adapter on every submit, so edits made in the list are
         // what gets sent.
         if (tenantAdapter != null) {
             tenantModels = tenantAdapter.getTenants();
         }
         if (tenantModels == null || tenantModels.isEmpty()) {
             Toast.makeText(hostActivity, "租客不能为空", Toast.LENGTH_SHORT).show();
             return;
         }

         // For TenantIn with any meter-billed fee (mode 3, 4 or 5), each such fee needs both a
         // current reading and a reading time. The first fee missing either is named in the toast.
         List<FeeModel> feeModels = detailModel.getFee_list();
         if (addFrom.equals(TenantContractAddFrom.TenantIn) && hasMeterFee(feeModels)) {
             for (FeeModel feeModel : feeModels) {
                 String paymentMode = feeModel.getPayment_mode();
                 String nowMeter = feeModel.getNow_meter();
                 String addTime = feeModel.getAdd_time();
                 if ((paymentMode.equals("3") || paymentMode.equals("4") || paymentMode.equals("5"))
                         && ((nowMeter == null || nowMeter.isEmpty()) || (addTime == null || addTime.isEmpty()))) {
                     Toast.makeText(
                             hostActivity,
                             "请在\"费用信息\"中添加\"" + TelvonoApplication.getConfigMap().get(feeModel.getFee_type_id()) + "\"抄表信息",
                             Toast.LENGTH_SHORT).show();
                     return;
                 }
             }
         }

         // Rebuilds the finance fee list. First comes a rent entry for each fee type named 租金,
         // worth rent times pay months, then a deposit entry for each type named 押金, then the
         // contract's own fees. For example, rent "1500" with pay "3" gives money "4500.0".
         if (financeDetailModel != null) {
             List<FeeModel> financeFees = new ArrayList<FeeModel>();
             for (FeeTypeModel feeTypeModel : TelvonoApplication.getFeeTypes()) {
                 if ("租金".equals(feeTypeModel.getType_name())) {
                     FeeModel rentFeeModel = new FeeModel();
                     rentFeeModel.setFee_type_id(feeTypeModel.getFee_type_id());
                     rentFeeModel.setMoney(String.valueOf(Float.valueOf(rentValue)
                             * Float.valueOf(payMonths)));
                     financeFees.add(rentFeeModel);
                 }
             }
             for (FeeTypeModel feeTypeModel : TelvonoApplication.getFeeTypes()) {
                 if ("押金".equals(feeTypeModel.getType_name())) {
                     FeeModel depositFeeModel = new FeeModel();
                     depositFeeModel.setFee_type_id(feeTypeModel.getFee_type_id());
                     depositFeeModel.setMoney(depositValue);
                     financeFees.add(depositFeeModel);
                 }
             }
             if (feeModels != null) {
                 financeFees.addAll(feeModels);
             }
             financeDetailModel.setFee_list(financeFees);
         }
         // The remark may be empty. It is the only field sent without a check.
         remark = remarkInput.getText().toString().trim();

         // The "progress" broadcast comes before the request. The reply arrives on
         // contractAddHandler, and the model's contract id is sent along with the fields.
         hostActivity.sendBroadcast(new Intent("progress"));
         RequestHelper.startRentContract(contractAddHandler, roomId, roomType, contractNumber,
                 startDate, endDate, rentValue, depositValue, detainMonths, payMonths,
                 advancePayment, tenantModels, remark, detailModel.getContract_id());
     }

     /**
      * Needs an adapter on tenantListView, so it is only called after one has been set.
      */
     public void updateTenantEmptyView() {
         if (tenantListView.getAdapter().getCount() == 0) {
             tenantEmptyLayout.setVisibility(View.VISIBLE);
         } else {
             tenantEmptyLayout.setVisibility(View.GONE);
         }
     }

     /**
      * The same rootView is returned every time. It is detached from any earlier parent first,
      * because a view can only have one parent and adding it again would throw
      * IllegalStateException. Only this view is removed from that parent.
      */
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         ViewGroup parent = (ViewGroup) rootView.getParent();
         if (parent != null) {
             parent.removeView(rootView);
         }
         return rootView;
     }

     /**
      * The request codes match the screens opened in onClick: 105 for the room picker, 110 for the
      * tenant list and 108 for fee meter editing.
      */
     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         switch (requestCode) {
             case 105:
                 switch (resultCode) {
                     // Result code 5 means a room was picked. The same keys as initArguments are
                     // read again from the returned extras, replacing the current state.
                     case 5:
                         if (data != null) {
                             Bundle extra = data.getExtras();
                             financeAddFrom = extra == null ? null :
                                     (FinanceAddFragment.FinanceAddFrom) extra.getSerializable("finance_add_from");
                             addFrom = extra == null ? null : (TenantContractAddFrom) extra
                                     .getSerializable("tenant_contract_add_from");
                             if (addFrom == null) {
                                 addFrom = TenantContractAddFrom.Other;
                             }
                             detailModel = extra == null ? null : (TenantContractDetailModel) extra
                                     .getSerializable("tenant_contract_detail_model");
                             if (addFrom.equals(TenantContractAddFrom.Reserve)) {
                                 reserveIdList = extra == null ? null : (List<String>) extra
                                         .getSerializable("reserve_id_list");
                             }
                             financeDetailModel = extra == null ? null : (FinanceDetailModel) extra
                                     .getSerializable("finance_detail_model");
                             keepMoreReserve = extra == null ? false : extra
                                     .getBoolean("key_is_more_reserve", false);

                             // Requests the fee record for the new room with the same type rules
                             // as initViews, which needs the returned model to be non-null.
                             if (detailModel.getType().equals("1")) {
                                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getRoom_id(),
                                         "0", false);
                             } else if (detailModel.getType().equals("2")) {
                                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getHouse_id(),
                                         detailModel.getRoom_id(), false);
                             } else {
                                 RequestHelper.startFeeRecord(detailHandler, "1", detailModel.getHouse_id(),
                                         detailModel.getRoom_id(), false);
                             }
                         }
                         break;
                     default:
                         break;
                 }
                 break;
             case 110:
                 switch (resultCode) {
                     case Activity.RESULT_OK:
                         // The adapter's list is cleared and refilled in place, so the adapter
                         // keeps the same list object. An empty or missing result leaves the
                         // tenants unchanged.
                         Bundle bundle = data.getExtras();
                         List<TenantModel> selectedTenants = (List<TenantModel>) bundle
                                 .getSerializable("tenant_list");
                         if (selectedTenants != null && !selectedTenants.isEmpty()) {
                             if (tenantAdapter == null) {
                                 tenantAdapter = new TenantAdapter(hostActivity, selectedTenants);
                                 tenantListView.setAdapter(tenantAdapter);
                                 updateTenantEmptyView();
                             } else {
                                 tenantAdapter.getTenants().clear();
                                 tenantAdapter.getTenants().addAll(selectedTenants);
                                 tenantAdapter.notifyDataSetChanged();
                                 updateTenantEmptyView();
                             }
                         }
                         break;
                     default:
                         break;
                 }
                 break;
             case 108:
                 switch (resultCode) {
                     case Activity.RESULT_OK:
                         // The edited fees replace the lists of both the contract model and the
                         // finance model before the summary text is redrawn.
                         List<FeeModel> feeModels = (List<FeeModel>) data
                                 .getSerializableExtra("fee_models");
                         detailModel.setFee_list(feeModels);
                         financeDetailModel.setFee_list(feeModels);
                         showFeeList(feeModels);
                         break;
                     default:
                         break;
                 }
                 break;
             default:
                 break;
         }
     }

     @Override
     public void onAttach(Activity activity) {
         super.onAttach(activity);
         this.hostActivity = activity;
     }

     /**
      * Only the pay-mode picker updates the pay text. Unlike showContractDetail, the deposit is
      * then recomputed even when it is already filled.
      */
     @Override
     public void onDateRangeSet(DateRangePicker picker, int detainMonths, int payMonths) {
         if (picker == payModePicker) {
             DateViewUtils.setPaymentText(payModeText, detainMonths, payMonths);
         }
         if (!rentInput.getText().toString().trim().isEmpty()
                 && !payModeText.getText().toString().trim().isEmpty()) {
             DateViewUtils.updateProductText(rentInput, payModeText,
                     depositInput);
         }
     }

     /**
      * Every non-blank rent edit recomputes the deposit from rent and pay mode, which overwrites
      * any deposit typed by hand.
      */
     @Override
     public void afterTextChanged(Editable s) {
         String rent = s.toString().trim();
         if (rent != null && !rent.isEmpty()) {
             DateViewUtils.updateProductText(rentInput, payModeText, depositInput);
         }
     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
     }

     /**
      * The order of calls matters. The view is inflated first so initViews can find its children,
      * and initArguments runs before initViews because initViews reads detailModel. The view is
      * inflated with no parent so onCreateView can attach it later.
      */
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         rootView = hostActivity.getLayoutInflater().inflate(R.layout.act_add_tenant_contract, null);
         initArguments();
         bindActivityCallback();
         initViews();
         initTenantDialog();
         if (hostActivity instanceof TenantContractAddActivity) {
             // A static reference to the host activity, cleared in onDestroy().
             contractActivity = (TenantContractAddActivity) hostActivity;
         }
     }

     @Override
     public void onDestroy() {
         super.onDestroy();
         contractActivity = null;
     }

     @Override
     public void onClick(View v) {
         // Clicks that come too quickly after the last one are ignored, so a screen or dialog is
         // not opened twice.
         if (ClickThrottle.isRapidClick()) {
             return;
         }
         Intent intent;
         switch (v.getId()) {
             case R.id.layout_house:
                 // The stored "pattern" picks the house list screen: "01" for the houses, "10" for
                 // the apartments, and anything else, including a missing value, for the third.
                 SharedPreferences sharedPreferences = hostActivity.getSharedPreferences(
                         "file_user", Activity.MODE_PRIVATE);
                 String pattern = sharedPreferences.getString("pattern", null);
                 if ("01".equals(pattern)) {
                     intent = new Intent(hostActivity,
                             MainHouseFragmentActivity.class);
                 } else if ("10".equals(pattern)) {
                     intent = new Intent(hostActivity,
                             MainApartFragmentActivity.class);
                 } else {
                     intent = new Intent(hostActivity,
                             MainHouseEmptyBackFragmentActivity.class);
                 }
                 // Both extras are sent with every room-picker launch. The picked room comes back
                 // with result code 5 under request 105.
                 intent.putExtra("choose_room", true);
                 intent.putExtra("choose_room_tenant", true);
                 startActivityForResult(intent, 105);
                 break;
             case R.id.layout_contract_start:
                 if (startDatePicker != null) {
                     startDatePicker.show();
                 }
                 break;
             case R.id.layout_contract_end:
                 if (endDatePicker != null) {
                     endDatePicker.show();
                 }
                 break;
             case R.id.layout_pay_mode:
                 if (payModePicker != null) {
                     payModePicker.show();
                 }
                 break;
             // Only opens when the model has a fee list. TenantIn allows editing meter readings
             // and waits for result 108. Any other source opens a view-only screen with no result.
             case R.id.layout_fee_config:
                 if (detailModel != null && detailModel.getFee_list() != null) {
                     intent = new Intent(hostActivity, FeeListPayconfigActivity.class);
                     if (addFrom.equals(TenantContractAddFrom.TenantIn)) {
                         intent.putExtra("fee_handle_mode", FeeEditActivity.FeeHandleMode.EditOnlyMeter);
                     } else {
                         intent.putExtra("fee_handle_mode", FeeEditActivity.FeeHandleMode.Detail);
                     }
                     intent.putExtra("fee_list", (Serializable) detailModel.getFee_list());
                     if (addFrom.equals(TenantContractAddFrom.TenantIn)) {
                         startActivityForResult(intent, 108);
                     } else {
                         startActivity(intent);
                     }
                 }
                 break;
             case R.id.layout_tenant_empty:
                 // Opens an empty tenant list. Selected tenants return under request 110.
                 intent = new Intent(hostActivity, TenantListActivity.class);
                 intent.putExtra("tenant_list_from", TenantListFrom.Add);
                 intent.putExtra("is_editable_in_tenant_edit", true);
                 startActivityForResult(intent, 110);
                 break;
             // Removing is refused while one or fewer tenants remain, and the dialog then stays
             // open. Otherwise the tenant stored on the tag is removed from the adapter's list.
             case R.id.tv_delete_tenant:
                 List<TenantModel> tenants = tenantAdapter.getTenants();
                 if (tenants != null && tenants.size() <= 1) {
                     Toast.makeText(hostActivity, "至少保留1个租客", Toast.LENGTH_SHORT).show();
                     break;
                 }
                 tenants.remove((TenantModel) v.getTag());
                 tenantAdapter.notifyDataSetChanged();
                 tenantDialog.dismiss();
                 break;
             default:
                 break;
         }
     }

     @Override
     public void onDateSet(DatePicker picker, int year, int month, int day) {
         // The caller is identified by comparing the picker instance against each dialog's own
         // DatePicker.
         if (picker == startDatePicker.getDatePicker()) {
             DateViewUtils.setDateText(startDateText, year, month, day);
         } else if (picker == endDatePicker.getDatePicker()) {
             DateViewUtils.setDateText(endDateText, year, month, day);
         }
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         switch (parent.getId()) {
             case R.id.lv_tenants:
                 // Passes the whole current list, not just the tapped item, so the result under
                 // 110 replaces all tenants.
                 Intent intent = new Intent(hostActivity, TenantListActivity.class);
                 TenantAdapter tenantAdapter = (TenantAdapter) parent.getAdapter();
                 List<TenantModel> tenantList = tenantAdapter.getTenants();
                 intent.putExtra("tenant_list_from", TenantListFrom.Add);
                 intent.putExtra("tenant_list", (Serializable) tenantList);
                 intent.putExtra("is_editable_in_tenant_edit", true);
                 startActivityForResult(intent, 110);
                 break;
             default:
                 break;
         }
     }

     @Override
     public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
         switch (parent.getId()) {
             case R.id.lv_tenants:
                 TenantModel tenantModel = (TenantModel) parent.getAdapter().getItem(position);
                 // The item is stored on the delete text's tag for onClick to read. Returning true
                 // consumes the long press so no item click follows.
                 deleteTenantText.setTag(tenantModel);
                 tenantDialog.show();
                 break;
             default:
                 break;
         }
         return true;
     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
     }
 }
