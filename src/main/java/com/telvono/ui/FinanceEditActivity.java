/*
 * Shows one finance record picked from a list and lets the user change its date, fee rows, payment
 * type, collection settings and remark, then sends them with a payment request. The record's
 * serial id comes from a serializable list model in the launching intent. A request keyed by that
 * id starts at once; its answer goes to one handler, and the save answer goes to a second handler.
 * Fee rows are added or replaced through child screens started for result, and collection settings
 * come back the same way. The fee list, its adapter and the two total fields are shared state:
 * each change to the list is followed by notifyDataSetChanged and updateTotals so the totals match
 * the rows.
 */
package com.telvono.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.ChargeAdapter;
import com.telvono.adapter.JsonKeyAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.FinanceListModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.FeeCollectActivity.FeeCollectFrom;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.ui.FinanceCzEditActivity.CzMode;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is itself the listener for clicks, dates, item taps and long presses, so each
 * callback tells its sources apart by view id or by comparing the adapter view.
 */
public class FinanceEditActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout typeLayout;
    TextView typeText;
    private ImageView typeArrow;

    private LinearLayout dateLayout;
    TextView dateText;
    private ImageView dateArrow;

    private LinearLayout serialLayout;
    private TextView serialNumberText;

    private LinearLayout houseLayout;
    private TextView houseNameText;
    private ImageView houseArrow;

    LinearLayout feeListContainer;
    ListView feeListView;
    private LinearLayout addFeeLayout;
    private LinearLayout payTypeLayout;
    TextView payTypeText;
    private ImageView addFeeIcon;

    LinearLayout collectLayout;
    TextView collectTitleText;
    TextView moneyText;
    TextView receivableText;
    TextView collectStatusText;
    ImageView collectArrow;

    EditText priceEdit;
    EditText remarkEdit;

    private Dialog typeDialog;
    private DatePickerDialog datePickerDialog;
    private Dialog payTypeDialog;
    private Dialog czDialog;
    private TextView czEditText;
    private Dialog feeOptionDialog;
    private TextView deleteOptionText;

    private FinanceListModel listModel;
    private Handler queryHandler;
    /**
     * Read by save and by the cz option for the serial id sent to the server and to the cz screen.
     */
    FinanceDetailModel detailModel;
    /**
     * Null until first filled; save and the 109 result both allow for a null list, and the 109
     * result creates it together with its adapter.
     */
    List<FeeModel> feeModels;

    private Handler saveHandler;

    /**
     * Wraps feeModels, so changes to the list only show after notifyDataSetChanged.
     */
    ChargeAdapter feeAdapter;

    /**
     * Starts false from the field default, so the screen first opens read-only. Row taps, long
     * presses, the cz option and the collect row each branch on it.
     */
    boolean editMode;

    /**
     * Used only in save to turn the repay time, held in seconds, into a yyyy-MM-dd text.
     */
    SimpleDateFormat dateFormat;
    private DecimalFormat moneyFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_edit);

        initData();
        initActionBar();
        initViews();
        initDialogs();
    }

    /**
     * The type row, house row and price field stay disabled and the serial row stays hidden
     * whatever the flag is. Only the date, fee-add, payment-type and remark controls follow it.
     */
    final void setEditable(boolean editable) {
        editMode = editable;
        typeLayout.setEnabled(false);
        typeArrow.setVisibility(View.GONE);
        dateLayout.setEnabled(editable);
        dateArrow.setVisibility(editable ? View.VISIBLE : View.GONE);
        serialLayout.setVisibility(View.GONE);
        houseLayout.setEnabled(false);
        houseArrow.setVisibility(View.GONE);
        addFeeLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        payTypeLayout.setEnabled(editable);
        addFeeIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
        priceEdit.setEnabled(false);
        remarkEdit.setEnabled(editable);
    }

    /**
     * getExtras needs the "finance_list_model" bundle entry that FinanceListActivity puts before
     * starting this screen. The request is sent before any view is looked up.
     */
    private void initData() {
        listModel = (FinanceListModel) getIntent().getExtras().getSerializable(
                "finance_list_model");
        queryHandler = new FinanceEditDataHandler(this);
        saveHandler = new FinanceEditResultHandler(this);
        RequestHelper.startContact(queryHandler, listModel.getSerial_id());

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // US symbols keep the decimal separator a dot whatever the device locale, so Float.valueOf
        // in save can parse the text back; for example 12.5 is shown as "12.50".
        moneyFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    private void initActionBar() {
        // initViews has not yet called setEditable here, so editMode still holds its field default
        // when the button label is chosen.
        new FinanceEditBar(this, this, getActionBar(), "\u8d22\u52a1\u8be6\u60c5",
                editMode ? "\u4fdd\u5b58" : "\u7f16\u8f91");
    }

    private void initViews() {

        // Initialize UI components //

        typeLayout = (LinearLayout) findViewById(R.id.finance_edit_type_layout);
        typeText = (TextView) findViewById(R.id.finance_edit_type_text);
        typeArrow = (ImageView) findViewById(R.id.finance_edit_type_arrow);

        dateLayout = (LinearLayout) findViewById(R.id.finance_edit_date_layout);
        dateText = (TextView) findViewById(R.id.finance_edit_date_text);
        dateArrow = (ImageView) findViewById(R.id.finance_edit_date_arrow);

        serialLayout = (LinearLayout) findViewById(R.id.finance_edit_serial_layout);
        serialNumberText = (TextView) findViewById(R.id.finance_serial_number_text);

        houseLayout = (LinearLayout) findViewById(R.id.finance_house_layout);
        houseNameText = (TextView) findViewById(R.id.finance_house_text);
        houseArrow = (ImageView) findViewById(R.id.finance_house_arrow);

        feeListContainer = (LinearLayout) findViewById(R.id.std_finance_fee_layout);
        feeListView = (ListView) findViewById(R.id.std_finance_fee_list);
        addFeeLayout = (LinearLayout) findViewById(R.id.std_add_finance_layout);
        payTypeLayout = (LinearLayout) findViewById(R.id.std_finance_pay_layout);
        payTypeText = (TextView) findViewById(R.id.std_finance_pay_text);
        addFeeIcon = (ImageView) findViewById(R.id.std_finance_add_icon);

        collectLayout = (LinearLayout) findViewById(R.id.std_finance_collect_layout);
        collectTitleText = (TextView) findViewById(R.id.std_finance_collect_title_text);
        moneyText = (TextView) findViewById(R.id.finance_collect_money_text);
        receivableText = (TextView) findViewById(R.id.finance_collect_receivable_text);
        collectStatusText = (TextView) findViewById(R.id.finance_collect_status_text);
        collectArrow = (ImageView) findViewById(R.id.finance_collect_arrow);

        priceEdit = (EditText) findViewById(R.id.std_finance_price_edit);
        remarkEdit = (EditText) findViewById(R.id.finance_edit_note_edit);

        // Must run after every view above is found, since setEditable touches most of them.
        setEditable(editMode);

        // Event Listeners //

        typeLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        feeListView.setOnItemClickListener(this);
        feeListView.setOnItemLongClickListener(this);
        addFeeLayout.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        // Bind data //

        serialNumberText.setText(listModel.getSerial_number());
        houseNameText.setText(listModel.getHouse_name());
    }

    /**
     * Builds four bottom-aligned action sheets. Each cancel view uses the id std_finance_cancel,
     * so the single cancel case in onClick dismisses all four sheets.
     */
    private void initDialogs() {
        typeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        typeDialog.getWindow().setGravity(Gravity.BOTTOM);
        View contentView = View.inflate(this, R.layout.dialog_finance_edit_type, null);
        typeDialog.setContentView(contentView);

        TextView incomeText = (TextView) contentView.findViewById(R.id.finance_edit_option_income);
        TextView paymentText = (TextView) contentView
                .findViewById(R.id.finance_edit_option_payment);
        TextView cancelText = (TextView) contentView.findViewById(R.id.std_finance_cancel);

        incomeText.setOnClickListener(this);
        paymentText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Creates the date picker only once, even if this method runs again.
        if (datePickerDialog == null) {
            datePickerDialog = DateViewUtils.createDatePicker(this, this);
        }

        payTypeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        payTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
        contentView = View.inflate(this, R.layout.dialog_finance_pay_list, null);
        payTypeDialog.setContentView(contentView);

        ListView payList = (ListView) contentView.findViewById(R.id.pay_list_content);
        cancelText = (TextView) contentView.findViewById(R.id.std_finance_cancel);

        payList.setOnItemClickListener(this);
        // Each item of this adapter is a map; onItemClick shows its "name" value as the payment
        // type.
        payList.setAdapter(new JsonKeyAdapter(this, TelvonoApplication.getSysConfig()
                .getSerial_payType()));
        cancelText.setOnClickListener(FinanceEditActivity.this);

        czDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        czDialog.getWindow().setGravity(Gravity.BOTTOM);
        contentView = View.inflate(this, R.layout.dialog_finance_fee_cz, null);
        czDialog.setContentView(contentView);
        czEditText = (TextView) contentView.findViewById(R.id.finance_fee_cz_text);
        TextView czCancelText = (TextView) contentView.findViewById(R.id.std_finance_cancel);
        czEditText.setOnClickListener(this);
        czCancelText.setOnClickListener(this);

        feeOptionDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        feeOptionDialog.getWindow().setGravity(Gravity.BOTTOM);
        contentView = View.inflate(this, R.layout.dialog_finance_option, null);
        feeOptionDialog.setContentView(contentView);
        deleteOptionText = (TextView) contentView.findViewById(R.id.finance_option_delete);
        cancelText = (TextView) contentView.findViewById(R.id.std_finance_cancel);
        deleteOptionText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }

    /**
     * Checks the date, the fee rows, the payment type and the two totals, in that order. The first
     * failing check shows a toast and returns, so no request is sent.
     */
    final void save() {
        String dateVal = dateText.getText().toString().trim();
        if (dateVal.isEmpty()) {
            Toast.makeText(FinanceEditActivity.this, "\u8bf7\u9009\u62e9\u6536\u6b3e\u65f6\u95f4",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (feeModels == null || feeModels.isEmpty()) {
            Toast.makeText(FinanceEditActivity.this, "\u8bf7\u6dfb\u52a0\u8d39\u7528",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Fills each fee's name from the config map keyed by its fee type id; an unknown id gets
        // an empty name, not null.
        Map<String, String> feeTypes = TelvonoApplication.getConfigMap();
        for (FeeModel f : feeModels) {
            String name = feeTypes.get(f.getFee_type_id());
            if (name == null) {
                name = "";
            }
            f.setName(name);
        }

        String payTypeVal = payTypeText.getText().toString().trim();
        if (payTypeVal == null || payTypeVal.isEmpty()) {
            Toast.makeText(FinanceEditActivity.this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String receiveable = receivableText.getText().toString().trim();
        String money = moneyText.getText().toString().trim();
        if (receiveable == null || receiveable.isEmpty() || money == null || money.isEmpty()) {
            Toast.makeText(FinanceEditActivity.this, "\u8bf7\u6dfb\u52a0\u8d39\u7528",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Both texts come either from moneyFormat in updateTotals or from the strings returned
        // with the 106 result.
        float fReceiveable = Float.valueOf(receiveable);
        float fMoney = Float.valueOf(money);

        // Each load and the 106 result set this tag. It holds "status" (the collect mode) and "time" (the
        // repay time).
        @SuppressWarnings("unchecked")
        Map<String, String> detailParams = (Map<String, String>) collectLayout.getTag();
        String collectMode = detailParams.get("status");
        String repayTime = detailParams.get("time");
        // The collect mode is needed only when less was collected than was due. For example,
        // receivable 100.00 with money 80.00 needs a mode, and mode "2" also needs a repay time.
        // With 100.00 and 100.00 neither is checked.
        if (fReceiveable > fMoney) {
            if (collectMode == null || collectMode.isEmpty()) {
                Toast.makeText(FinanceEditActivity.this,
                        "\u8bf7\u5728\u603b\u8ba1\u91cc\u9009\u62e9\u5904\u7406\u65b9\u5f0f",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (collectMode.equals("2") && (repayTime == null || repayTime.isEmpty())) {
                Toast.makeText(FinanceEditActivity.this,
                        "\u8bf7\u5728\u603b\u8ba1\u91cc\u9009\u62e9\u8fd8\u6b3e\u65f6\u95f4",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String note = remarkEdit.getText().toString().trim();
        String payTime;
        // A missing repay time is sent as null, not as an empty string.
        if(repayTime == null || repayTime.isEmpty()) {
            payTime = null;
        } else {
            // The stored time is in seconds and is multiplied by 1000 for Date; for example
            // "86400" becomes 86,400,000 ms before it is formatted.
            payTime = dateFormat.format(new Date(Long.valueOf(repayTime) * 1000));
        }

        // Excecute save operation //
        RequestHelper.startPayment(saveHandler, detailModel.getSerial_id(), dateVal,
                receiveable, money, payTime, payTypeVal,
                collectMode, feeModels, note);
    }

    /**
     * Sets both receivable and money to the same fee sum, which replaces any totals from the 106
     * result. Fees of 30 and 20.5 give "50.50" in both fields. A sum of exactly zero clears both
     * fields, which makes save and the collect row show a toast.
     */
    private void updateTotals() {
        String receiveable = null, money = null;
        float sSum;
        sSum = sumFees(feeModels);
        if (sSum != 0) {
            money = receiveable = String.valueOf(sSum);
        }
        if (receiveable == null || receiveable.isEmpty()) {
            receivableText.setText(null);
        } else {
            float value = Float.valueOf(receiveable);
            receivableText.setText(moneyFormat.format(value));
        }
        if (money == null || money.isEmpty()) {
            moneyText.setText(null);
        } else {
            float value = Float.valueOf(money);
            moneyText.setText(moneyFormat.format(value));
        }
    }

    private void reloadDetail() {
        RequestHelper.startContact(queryHandler, listModel.getSerial_id());
    }

    /**
     * Parses each fee's money string with Float.valueOf, so a non-numeric value throws
     * NumberFormatException. An empty list gives 0.
     */
    public float sumFees(List<FeeModel> list) {
        float result = 0.0f;
        float money;
        for (FeeModel f : list) {
            money = Float.valueOf(f.getMoney());
            result += money;
        }
        return result;
    }

    /**
     * Dispatches by request code: 106 returns collection settings, 109 a new fee, 108 an edited
     * fee, and 111 a cz change. Code 105 with result code 5 stores a house choice.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 105: {
                switch (resultCode) {
                    case 5: {
                        if (data != null) {
                            String roomId = data.getStringExtra("room_id");
                            String houseId = data.getStringExtra("house_id");
                            String houseType = data.getStringExtra("house_type");
                            String houseName = data.getStringExtra("house_name");
                            Map<String, String> houseInfo = new HashMap<String, String>();
                            houseInfo.put("house_type", houseType);
                            houseInfo.put("house_id", houseId);
                            houseInfo.put("room_id", roomId);
                            // The house, room ids and house type are kept in the text view's tag
                            // instead of in fields.
                            houseNameText.setTag(houseInfo);
                            houseNameText.setText(houseName);
                        }
                    }

                    break;

                    default:
                        break;
                }
            }

            break;

            case 106: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        String receiveable = data
                                .getStringExtra("receiveable");
                        String money = data.getStringExtra("money");
                        String subscribe_pay_time = data
                                .getStringExtra("subscribe_pay_time");
                        String collect_mode = data.getStringExtra("collect_mode");
                        // This map replaces the collect row's tag. save and the collect row read
                        // its "status" and "time" keys.
                        Map<String, String> detailParams = new HashMap<String, String>();
                        detailParams.put("status", collect_mode);
                        detailParams.put("time", subscribe_pay_time);
                        collectLayout.setTag(detailParams);
                        receivableText.setText(receiveable);
                        moneyText.setText(money);
                    }

                    break;

                    default:
                        break;
                }
            }

            break;

            case 109: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        FeeModel item = (FeeModel) data.getSerializableExtra("fee_model");
                        if (item != null) {
                            if (item != null) {
                                // A record loaded without a fee list has no list or adapter yet.
                                if (feeModels == null) {
                                    feeModels = new ArrayList<FeeModel>();
                                    feeAdapter = new ChargeAdapter(this, feeModels);
                                    feeListView.setAdapter(feeAdapter);
                                }
                                // Adding the row and then calling notifyDataSetChanged and
                                // updateTotals keeps the list, the adapter and the totals in step.
                                feeModels.add(item);
                                feeListContainer.setVisibility(feeAdapter.isEmpty() ? View.GONE
                                        : View.VISIBLE);
                                feeAdapter.notifyDataSetChanged();
                                updateTotals();
                            }
                        }
                    }

                    break;

                    default:
                        break;
                }
            }

            break;

            case 108: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        FeeModel item = (FeeModel) data.getSerializableExtra("fee_model");
                        // The row opened in edit mode was stored in this tag by onItemClick. It is
                        // replaced at the same index, so row order is kept. If it is no longer in
                        // the list, the result is ignored.
                        FeeModel old = (FeeModel) feeListView.getTag();
                        int index = feeModels.indexOf(old);
                        if (index != -1) {
                            feeModels.remove(old);
                            feeModels.add(index, item);
                            feeListContainer.setVisibility(feeAdapter.isEmpty() ? View.GONE
                                    : View.VISIBLE);
                            feeAdapter.notifyDataSetChanged();
                            updateTotals();
                        }
                    }

                    break;

                    default:
                        break;
                }
            }

            break;

            case 111: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        // A cz change made on the child screen is applied by asking the server for
                        // the record again.
                        reloadDetail();
                    }

                    break;

                    default:
                        break;
                }
            }

            break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click when ClickThrottle reports it came too soon after the previous one, so a
        // double tap cannot open two sheets or screens.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.finance_edit_type_layout: {
                if (typeDialog != null) {
                    typeDialog.show();
                }
            }

            break;

            // Payment hides the receivable, status and arrow views and disables the collect row.
            // The income case shows them again but does not re-enable the row.
            case R.id.finance_edit_option_payment: {
                receivableText.setVisibility(View.GONE);
                collectStatusText.setVisibility(View.GONE);
                collectTitleText.setText("\u5171\u8ba1\u652f\u51fa");
                collectArrow.setVisibility(View.GONE);
                collectLayout.setEnabled(false);
                // The chosen option's tag is copied to the type text so it is kept with the shown
                // label.
                typeText.setTag(v.getTag());
                typeText.setText("\u652f\u51fa");
                if (typeDialog != null) {
                    typeDialog.dismiss();
                }
            }

            break;

            case R.id.finance_edit_option_income: {
                receivableText.setVisibility(View.VISIBLE);
                collectStatusText.setVisibility(View.VISIBLE);
                collectTitleText.setText("\u5171\u8ba1\u5e94\u6536/\u5df2\u6536");
                collectArrow.setVisibility(View.VISIBLE);
                typeText.setTag(v.getTag());
                typeText.setText("\u6536\u5165");
                if (typeDialog != null) {
                    typeDialog.dismiss();
                }
            }

            break;

            case R.id.std_finance_cancel: {
                if (typeDialog != null) {
                    typeDialog.dismiss();
                }
                if (payTypeDialog != null) {
                    payTypeDialog.dismiss();
                }
                if (czDialog != null) {
                    czDialog.dismiss();
                }
                if (feeOptionDialog != null) {
                    feeOptionDialog.dismiss();
                }
            }

            break;

            // The fee comes from the tag set by a long press in read-only mode. With a cz amount
            // above 0, edit mode opens the cz screen for editing under request 111, and read-only
            // mode opens it for viewing without a result. With an amount of 0 or less, only
            // read-only mode opens it, for adding. In edit mode with 0 or less nothing opens, but
            // the sheet is still dismissed.
            case R.id.finance_fee_cz_text: {
                final FeeModel fee = (FeeModel) czEditText.getTag();
                float cost = Float.valueOf(fee.getCz_money());
                Intent i = new Intent(FinanceEditActivity.this, FinanceCzEditActivity.class);
                i.putExtra("fee_model", fee);
                i.putExtra("serial_id", detailModel.getSerial_id());
                if (cost > 0) {
                    if (editMode) {
                        i.putExtra("cz_mode", CzMode.Edit);
                        startActivityForResult(i, 111);
                    } else {
                        i.putExtra("cz_mode", CzMode.Detail);
                        startActivity(i);
                    }
                } else if (!editMode) {
                    i.putExtra("cz_mode", CzMode.Add);
                    startActivityForResult(i, 111);
                }
                if (czDialog != null && czDialog.isShowing()) {
                    czDialog.dismiss();
                }
            }

            break;

            case R.id.finance_option_delete: {
                // v is the delete option, whose tag was set to the long-pressed fee. The loop
                // compares by reference, so only that exact object is removed, not an equal copy.
                FeeModel fee = (FeeModel) v.getTag();
                int index;
                for (index = 0; index < feeModels.size(); index++) {
                    if (fee == feeModels.get(index)) {
                        feeModels.remove(index);
                        feeAdapter.notifyDataSetChanged();
                        updateTotals();
                        if (feeOptionDialog != null) {
                            feeOptionDialog.dismiss();
                        }
                    }
                }
            }

            break;

            case R.id.finance_edit_date_layout: {
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                }
            }

            break;

            case R.id.std_finance_pay_layout: {
                if (payTypeDialog != null) {
                    payTypeDialog.show();
                }
            }

            break;

            // Both totals must be shown before the collect screen can open. It gets the current
            // totals and mode, and the repay time only when the mode is "2". Its answer comes back
            // under request 106.
            case R.id.std_finance_collect_layout: {
                String receiveable = receivableText.getText().toString().trim();
                String income = moneyText.getText().toString().trim();
                if (receiveable == null || receiveable.isEmpty() || income == null
                        || income.isEmpty()) {
                    Toast.makeText(FinanceEditActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u8d39\u7528",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(FinanceEditActivity.this, FeeCollectActivity.class);
                if (editMode) {
                    intent.putExtra("fee_collect_from", FeeCollectFrom.Edit);
                } else {
                    intent.putExtra("fee_collect_from", FeeCollectFrom.Normal);
                }
                intent.putExtra("receiveable", receivableText.getText()
                        .toString().trim());
                intent.putExtra("money", moneyText.getText().toString()
                        .trim());
                @SuppressWarnings("unchecked")
                Map<String, String> detailParams = (Map<String, String>) collectLayout.getTag();
                if (detailParams != null) {
                    String collect_mode = detailParams.get("status");
                    intent.putExtra("collect_mode", collect_mode);
                    if (collect_mode != null && !collect_mode.isEmpty()) {
                        if (collect_mode.equals("2")) {
                            String subscribe_pay_time = detailParams.get("time");
                            intent.putExtra("subscribe_pay_time", subscribe_pay_time);
                        }
                    }
                }
                startActivityForResult(intent, 106);
            }

            break;

            case R.id.std_add_finance_layout: {
                Intent intent = new Intent(FinanceEditActivity.this, FeeEditActivity.class);
                intent.putExtra("fee_handle_mode", FeeHandleMode.Add);
                // The current fees are passed so the add screen can exclude them; the list may
                // still be null here. The new fee comes back under request 109.
                intent.putExtra("exclude_fee_models", (Serializable) feeModels);
                startActivityForResult(intent, 109);
            }

            break;

            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Writes the date only when the callback comes from this activity's own picker.
        if (view == datePickerDialog.getDatePicker()) {
            DateViewUtils.setDateText(dateText, year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * A fee row tap in edit mode remembers the row in the list's tag and opens it for editing
     * under request 108. In read-only mode it opens the row for viewing with no result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeeModel item;
        Intent intent;
        switch (parent.getId()) {
            case R.id.std_finance_fee_list: {
                item = (FeeModel) parent.getAdapter().getItem(position);
                intent = new Intent(FinanceEditActivity.this, FeeEditActivity.class);
                intent.putExtra("fee_model", item);
                if (editMode) {
                    feeListView.setTag(item);
                    intent.putExtra("fee_handle_mode", FeeHandleMode.Edit);
                    intent.putExtra("exclude_fee_models", (Serializable) feeModels);
                    startActivityForResult(intent, 108);
                } else {
                    intent.putExtra("fee_handle_mode", FeeHandleMode.Detail);
                    startActivity(intent);
                }
            }

            break;

            case R.id.pay_list_content: {
                @SuppressWarnings("unchecked")
                Map<String, String> nv = (Map<String, String>) parent.getAdapter().getItem(
                        position);
                // The shown name is the value that save later sends as the payment type.
                payTypeText.setText(nv.get("name"));
                if (payTypeDialog != null) {
                    payTypeDialog.dismiss();
                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * In edit mode a long press offers deleting the row; otherwise it offers the cz option. Either
     * way the fee goes into the option view's tag for onClick to read. Returning true consumes the
     * press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.std_finance_fee_list: {
                FeeModel fee = (FeeModel) parent.getAdapter().getItem(position);
                if (editMode) {
                    if (feeOptionDialog != null) {
                        deleteOptionText.setTag(fee);
                        feeOptionDialog.show();
                    } else {
                        break;
                    }
                } else {
                    if (czDialog != null) {
                        czDialog.show();
                    }
                    czEditText.setTag(fee);
                }
                return true;
            }

            default:
                break;
        }
        return false;
    }

}
