/*
 * Adds, edits or shows a fee that also carries a billing mode; modes "3", "4" and "5" also need a
 * meter reading and a reading date. The intent supplies the model, handle mode, an is_duli_fee
 * flag and a list of fees passed to the type chooser. In Add mode the type (request 107) and
 * billing mode (request 112) are picked in other screens. In Edit, Detail and EditOnlyMeter both
 * stay fixed, and the amount is editable only in Edit. The views' tags hold the ids that submit
 * reads back, and the date picker exists only once a meter mode has been shown.
 */
package com.telvono.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//添加、编辑带计费方式的费用的界面
public class FeeEditPayconfigActivity extends BaseActivity 
        implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    
    private FeeHandleMode handleMode;
    private FeeModel feeModel;
    /**
     * Not used here except to be forwarded to FeePayconfigChooseActivity.
     */
    private boolean isDuliFee;
    private List<FeeModel> excludeFeeModels;
    private LinearLayout typeLayout;
    private TextView typeView;
    private ImageView typeArrow;
    private LinearLayout payconfigLayout;
    private TextView payconfigView;
    private ImageView payconfigArrow;
    private EditText moneyInput;
    private LinearLayout meterLayout;
    private EditText meterInput;
    private LinearLayout timeLayout;
    private TextView timeView;
    private ImageView timeArrow;
    
    private SimpleDateFormat dateFormat;
    private DecimalFormat decimalFormat;
    /**
     * Created only when a meter mode is prefilled or chosen; it stays null otherwise, so onClick
     * checks it.
     */
    private DatePickerDialog datePickerDialog;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_edit_payconfig);
        initData();
        initActionBar();
        initViews();
    }
    
    private void initData() {
        feeModel = (FeeModel) getIntent().getSerializableExtra("fee_model");
        handleMode = (FeeHandleMode) getIntent().getSerializableExtra("fee_handle_mode");
        isDuliFee = getIntent().getBooleanExtra("is_duli_fee", false);
        excludeFeeModels = (List<FeeModel>) getIntent().getSerializableExtra("exclude_fee_models");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        decimalFormat = new DecimalFormat("0.00");
    }
    
    private void initActionBar() {
        new FeeEditPayconfigActionListener(this, this, getActionBar(), "费用信息", 
                handleMode.equals(FeeHandleMode.Detail)? null:"完成");
    }
    
    private void initViews() {
        typeLayout = (LinearLayout) findViewById(R.id.fee_type_layout);
        typeView = (TextView) findViewById(R.id.fee_type);
        typeArrow = (ImageView) findViewById(R.id.right_arrow);
        payconfigLayout = (LinearLayout) findViewById(R.id.payconfig_layout);
        payconfigView = (TextView) findViewById(R.id.payconfig);
        payconfigArrow = (ImageView) findViewById(R.id.payconfig_arrow);
        typeArrow = (ImageView) findViewById(R.id.right_arrow);
        moneyInput = (EditText) findViewById(R.id.money_input);
        meterLayout = (LinearLayout) findViewById(R.id.meter_layout);
        meterInput = (EditText) findViewById(R.id.meter_input);
        timeLayout = (LinearLayout) findViewById(R.id.pay_time_layout);
        timeView = (TextView) findViewById(R.id.pay_time_text);
        timeArrow = (ImageView) findViewById(R.id.right_arrow_of_time);
        
        // Every mode except Add prefills from the model.
        if (handleMode.equals(FeeHandleMode.Detail) || 
                handleMode.equals(FeeHandleMode.Edit) ||
                handleMode.equals(FeeHandleMode.EditOnlyMeter)) {
            String feeTypeId = feeModel.getFee_type_id();
            String feeTypeName = TelvonoApplication.getConfigMap().get(feeTypeId);
            typeView.setText(feeTypeName);
            typeView.setTag(feeTypeId);
            
            String payConfigId = feeModel.getPayment_mode();
            // The display name comes from the system pay config keyed by the mode id, and the tag
            // keeps the id for submit.
            String payConfName = TelvonoApplication.getSysConfig().getSystem_PayConfig().getString(payConfigId);
            payconfigView.setText(payConfName);
            payconfigView.setTag(payConfigId);
            boolean isMeter = isMeterMode(payConfigId);
            if (isMeter) {
                String mTime = feeModel.getAdd_time(); 
                if (mTime != null && !mTime.isEmpty()) {
                    // Seconds to milliseconds; the picker opens on the stored reading date.
                    long mTimeL = Long.valueOf(mTime) * 1000;
                    timeView.setText(dateFormat.format(new Date(mTimeL)));
                    datePickerDialog = DateViewUtils.createDatePicker(
                            this, this, mTimeL);
                } else {
                    datePickerDialog = DateViewUtils.createDatePicker(this, this);
                }
                meterInput.setText(feeModel.getNow_meter());
            }
            // Meter rows are shown only for meter modes.
            meterLayout.setVisibility(isMeter? View.VISIBLE:View.GONE);
            timeLayout.setVisibility(isMeter? View.VISIBLE:View.GONE);
            String money = feeModel.getMoney();
            if (money != null && !money.isEmpty()) {
                float moneyF = Float.valueOf(money);
                moneyInput.setText(decimalFormat.format(moneyF));
            }
        }
        
        // In these modes the type and billing mode are fixed; only Edit leaves the amount
        // editable.
        if (handleMode.equals(FeeHandleMode.Detail) || 
                handleMode.equals(FeeHandleMode.Edit) || 
                handleMode.equals(FeeHandleMode.EditOnlyMeter)) {
            typeArrow.setVisibility(View.GONE);
            payconfigArrow.setVisibility(View.GONE);
            if (handleMode.equals(FeeHandleMode.Detail) || 
                    handleMode.equals(FeeHandleMode.EditOnlyMeter)) {
                moneyInput.setEnabled(false);
            }
            String paymentMode = feeModel.getPayment_mode();
            feeModel.getMeter_id();
            boolean isFirstMeter = feeModel.isFirstMeter();
            String nowMeter = feeModel.getNow_meter();
            // 已有底度且为首次抄表或计费方式5时，底度不可修改
            if (nowMeter == null || nowMeter.isEmpty() || 
                    (!isFirstMeter && !paymentMode.equals("5"))) {
                timeLayout.setOnClickListener(this);
            } else {
                meterInput.setEnabled(false);
                timeArrow.setVisibility(View.GONE);
            }
            
        } else {
            // Add mode: all three rows open their choosers or the picker.
            typeLayout.setOnClickListener(this);
            payconfigLayout.setOnClickListener(this);
            timeLayout.setOnClickListener(this);
        }
    }
    
    /**
     * Type, billing mode, then amount are checked; the fields are written to feeModel before the
     * meter checks, so a failed meter check still leaves those fields changed on this activity's
     * model.
     */
    final void submit() {
        String tag = (String) typeView.getTag();
        if (tag == null || tag.isEmpty()) {
            Toast.makeText(this, "请选择费用名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String payConfig = (String) payconfigView.getTag();
        if (payConfig == null || payConfig.isEmpty()) {//没有选择计费方式
            Toast.makeText(this, "请选择计费方式", Toast.LENGTH_SHORT).show();
            return;
        }

        String money = moneyInput.getText().toString().trim();
        if (money == null || money.isEmpty()) {
            Toast.makeText(this, "请输入费用金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (feeModel == null) {
            feeModel = new FeeModel();
        }
        feeModel.setFee_type_id(tag);
        feeModel.setPayment_mode(payConfig);
        feeModel.setMoney(money);
        // Meter modes also require a reading and a date.
        if (payConfig != null && isMeterMode(payConfig)) {
            String meterStr = meterInput.getText().toString().trim();
            if (meterStr == null || meterStr.isEmpty()) {
                Toast.makeText(this, "请输入底度", Toast.LENGTH_SHORT).show();
                return;
            }
            String timeStr = timeView.getText().toString().trim();
            if (timeStr == null || timeStr.isEmpty()) {
                Toast.makeText(this, "请选择抄表时间", Toast.LENGTH_SHORT).show();
                return;
            }
            feeModel.setNow_meter(meterStr);
            try {
                Date timeDate = dateFormat.parse(timeStr);
                long timeDateL = timeDate.getTime();
                // Stores the date as seconds, e.g. 86400000 ms becomes "86400"; if parsing fails,
                // add_time keeps its old value.
                feeModel.setAdd_time("" + timeDateL/1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        
        Intent data = new Intent();
        data.putExtra("fee_model", feeModel);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
        case R.id.fee_type_layout:
            Intent intent = new Intent(this, FeeTypeChooseActivity.class);
            intent.putExtra("exclude_fee_models", (Serializable)excludeFeeModels);
            startActivityForResult(intent, 107);
            break;
        case R.id.payconfig_layout:
            Intent cIntent = new Intent(this, FeePayconfigChooseActivity.class);
            cIntent.putExtra("is_duli_fee", isDuliFee);
            // 112 must match the case in onActivityResult.
            startActivityForResult(cIntent, 112);
            break;
        case R.id.pay_time_layout:
            if (datePickerDialog != null) {
                datePickerDialog.show();
            }
            break;
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 107://选择费用名称
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        FeeTypeModel feeType = (FeeTypeModel) data.
                                getSerializableExtra("fee_type_model");
                        typeView.setText(feeType.getType_name());
                        typeView.setTag(feeType.getFee_type_id());
                        break;
                }
                break;
            case 112://选择计费方式
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String selectedPayConfig = data.getStringExtra("fee_payconfig");
                        String payConfName = TelvonoApplication.getSysConfig().getSystem_PayConfig().getString(selectedPayConfig);
                        payconfigView.setText(payConfName);
                        payconfigView.setTag(selectedPayConfig);
                        // The picker is built on the first switch into a meter mode and kept if
                        // the user switches away.
                        if (isMeterMode(selectedPayConfig) && datePickerDialog == null) {
                            datePickerDialog = DateViewUtils.createDatePicker(this, this);
                        }
                        // Hiding the rows keeps any text already entered, but submit reads it only
                        // for meter modes.
                        meterLayout.setVisibility(isMeterMode(selectedPayConfig) ? 
                                View.VISIBLE:View.GONE);
                        timeLayout.setVisibility(isMeterMode(selectedPayConfig) ? 
                                View.VISIBLE:View.GONE);
                        break;
                }
                break;
        }
    }
    
    // 计费方式3、4、5需要填写底度和抄表时间
    private boolean isMeterMode(String payConfig) {
        // Null counts as non-meter, and the match is by exact string.
        return payConfig != null && (payConfig.equals("3") || 
                payConfig.equals("4") || payConfig.equals("5"));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Ignores date callbacks that do not come from this activity's own picker.
        if (view == datePickerDialog.getDatePicker()) {
            DateViewUtils.setDateText(timeView, year, month, dayOfMonth);
        }
    }

}
