/*
 * Shows a fee-collection form that compares the amount due with the amount paid. When payment
 * falls short, it asks how to handle the gap: reduction (mode "1") or arrears (mode "2"), which
 * also needs a repayment date. initData reads the starting values from intent extras, and
 * initViews formats them, restores the mode tag and date, then lets updateDifference decide
 * whether the shortfall row shows. In Edit mode, money edits rerun updateDifference through the
 * TextWatcher, and the mode and date rows open a bottom dialog and a date picker. The mode view's
 * tag holds the chosen mode code, shared by updateDifference, updatePayTimeVisibility and submit,
 * which returns the values as the activity result.
 */
package com.telvono.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//费用收费编辑界面
public class FeeCollectActivity extends BaseActivity implements 
        DatePickerDialog.OnDateSetListener, TextWatcher, View.OnClickListener {
    
    /**
     * Read from the "fee_collect_from" extra; a missing extra falls back to Normal.
     */
    private FeeCollectFrom feeCollectFrom;
    /**
     * Raw intent strings; subscribePayTime is in seconds (multiplied by 1000 before display) and
     * collectMode uses the codes "1" and "2".
     */
    private String receiveable;
    private String money;
    private String collectMode;
    private String subscribePayTime;
    
    /**
     * US symbols keep "." as the decimal separator, so formatted text parses back with
     * Float.valueOf in updateDifference and submit.
     */
    private DecimalFormat decimalFormat;
    /**
     * The same yyyy-MM-dd pattern displays the pay date and parses it back in submit, so the time
     * of day is lost on the round trip.
     */
    private SimpleDateFormat dateFormat;
    private TextView receivableView;
    private EditText moneyInput;
    private LinearLayout differenceLayout;
    private TextView differenceView;
    private LinearLayout modeLayout;
    private TextView modeView;
    private ImageView modeArrow;
    private LinearLayout payTimeLayout;
    private TextView payTimeView;
    private ImageView payTimeArrow;
    
    private Dialog modeDialog;
    private DatePickerDialog datePickerDialog;
    
    public enum FeeCollectFrom {
        Edit, //编辑
        Normal, //普通
    }
    
    /**
     * initData must run first because initActionBar reads feeCollectFrom and initViews needs the
     * formats and extras; the dialogs come last and onClick checks them for null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feecollect);
        initData();
        initActionBar();
        initViews();
        initDialogs();
    }
    
    private void initData() {
        feeCollectFrom = (FeeCollectFrom) getIntent().getSerializableExtra("fee_collect_from");
        if (feeCollectFrom == null) {
            feeCollectFrom = FeeCollectFrom.Normal;
        }
        receiveable = getIntent().getStringExtra("receiveable");
        money = getIntent().getStringExtra("money");
        subscribePayTime = getIntent().getStringExtra("subscribe_pay_time");
        collectMode = getIntent().getStringExtra("collect_mode");
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
    
    /**
     * Passes null as the button label in Normal mode and "保存" in Edit mode.
     */
    private void initActionBar() {
        new FeeCollectActionListener(this, this, getActionBar(), "收费", 
                feeCollectFrom.equals(FeeCollectFrom.Normal)? null:"保存");
    }
    
    private void initViews() {
        receivableView = (TextView) findViewById(R.id.receivable_text);
        moneyInput = (EditText) findViewById(R.id.money_input);
        differenceLayout = (LinearLayout) findViewById(R.id.difference_layout);
        differenceView = (TextView) findViewById(R.id.difference_text);
        modeLayout = (LinearLayout) findViewById(R.id.mode_layout);
        modeView = (TextView) findViewById(R.id.mode_text);
        modeArrow = (ImageView) findViewById(R.id.right_arrow_of_mode);
        payTimeLayout = (LinearLayout) findViewById(R.id.pay_time_layout);
        payTimeView = (TextView) findViewById(R.id.pay_time_text);
        payTimeArrow = (ImageView) findViewById(R.id.right_arrow_of_time);
        
        if (receiveable != null && !receiveable.isEmpty()) {
            float receiveableF = Float.valueOf(receiveable);
            // Normalises the amount to two decimals, e.g. "100" shows as "100.00".
            receivableView.setText(decimalFormat.format(receiveableF));
        }
        if (money != null && !money.isEmpty()) {
            float moneyF = Float.valueOf(money);
            moneyInput.setText(decimalFormat.format(moneyF));
            // Places the cursor after the prefilled amount.
            moneyInput.setSelection(moneyInput.getText().length());
        }
        if (collectMode != null && !collectMode.isEmpty()) {
            // Only "1" and "2" set a label and tag; any other code leaves both untouched.
            if (collectMode.equals("1")) {
                modeView.setText("减免");
                modeView.setTag("1");
            } else if (collectMode.equals("2")) {
                modeView.setText("欠费");
                modeView.setTag("2");
            }
            // A reduction hides the repayment-date row; any other tag shows it.
            updatePayTimeVisibility(modeView);
            if (subscribePayTime != null && !subscribePayTime.isEmpty()) {
                // Converts seconds to milliseconds for Date, e.g. "86400" becomes 86400000.
                long subscribePayTimeL = Long.valueOf(subscribePayTime) * 1000;
                payTimeView.setText(dateFormat.format(new Date(subscribePayTimeL)));
            }
        }
        // Runs after the mode is restored; if the paid amount covers the amount due, it resets the
        // tag to "0" and clears the restored label.
        updateDifference(receivableView, moneyInput);
        
        // Normal mode is read-only: no text watcher or row clicks are attached, so the difference
        // never changes after this point.
        if (feeCollectFrom.equals(FeeCollectFrom.Normal)) {
            moneyInput.setEnabled(false);
            modeArrow.setVisibility(View.GONE);
            payTimeArrow.setVisibility(View.GONE);
        } else {
            moneyInput.addTextChangedListener(this);
            modeLayout.setOnClickListener(this);
            payTimeLayout.setOnClickListener(this);
        }
    }
    
    private void initDialogs() {
        // A bottom-aligned dialog offering reduction, arrears or cancel, with each option routed
        // to onClick.
        modeDialog = new Dialog(this, R.style.BottomDialogStyle);
        modeDialog.getWindow().setGravity(Gravity.BOTTOM);
        View modeDialogLayout = LayoutInflater.from(this).inflate(
                R.layout.alert_select_of_modify_price, null);
        modeDialog.setContentView(modeDialogLayout);
        TextView reduceTV = (TextView) modeDialogLayout.findViewById(
                R.id.reduce);
        TextView arrearageTV = (TextView) modeDialogLayout.findViewById(
                R.id.arrearage);
        TextView cancelTV = (TextView) modeDialogLayout.findViewById(
                R.id.cancel);
        reduceTV.setOnClickListener(this);
        arrearageTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        
        if (datePickerDialog == null) {
            datePickerDialog = DateViewUtils.createDatePicker(this, this);
        }
    }
    
    /**
     * Checks run in order: amount due, a numeric paid amount, then the handling mode and date only
     * when a shortfall is shown; the first failure shows a toast and returns without a result.
     */
    final void submit() {
        String receiveable = receivableView.getText().toString().trim();
        // The receivable text is set only from the extra, so it is empty when no amount due was
        // passed.
        if (receiveable.isEmpty()) {
            Toast.makeText(this, "请输入应收", Toast.LENGTH_SHORT).show();
            return;
        }
        String money = moneyInput.getText().toString().trim();
        // Parsed only to validate it; the trimmed text itself is returned. Empty text fails too.
        try {
            Float.valueOf(money);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入实收", Toast.LENGTH_SHORT).show();
            return;
        }
        String collectMode = null;
        String payTime = null;
        // A mode is needed only when the shortfall row is visible (paid below due); otherwise
        // collectMode and payTime stay null in the result.
        if (differenceLayout.getVisibility() == View.VISIBLE) {
            collectMode = modeView.getTag()==null ? null : 
                    (String)modeView.getTag();
            String modeStr = modeView.getText().toString().trim();
            // "0" is the reset value written by updateDifference, so it counts as no choice.
            if (modeStr.isEmpty() || collectMode==null || 
                    collectMode.isEmpty() || collectMode.equals("0")) {
                Toast.makeText(this, "请选择处理方式", Toast.LENGTH_SHORT).show();
                return;
            }
            if (collectMode.equals("2")) {//欠费
                payTime = payTimeView.getText().toString().trim();
                if (payTime.isEmpty()) {
                    Toast.makeText(this, "请选择还款时间", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("receiveable", receiveable);
        data.putExtra("money", money);
        data.putExtra("collect_mode", collectMode);
        // Reached only with mode "2", and that mode has already required a non-empty payTime.
        if (collectMode != null && !collectMode.isEmpty() 
                && collectMode.equals("2")) {//欠费
            try {
                Date payTimeDate = dateFormat.parse(payTime);
                long payTimeL = payTimeDate.getTime();
                // Converts milliseconds back to seconds, e.g. 86400000 becomes "86400"; if parsing
                // fails the extra is left out but the result is still RESULT_OK.
                data.putExtra("subscribe_pay_time", ""+payTimeL/1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    
    /**
     * A null or empty tag leaves visibility unchanged; any other value except "1", including "0",
     * shows the date row.
     */
    private void updatePayTimeVisibility(TextView modeTextView) {
        String mode = (String) modeTextView.getTag();
        if (mode != null && !mode.isEmpty()) {
            payTimeLayout.setVisibility(modeTextView.getTag().equals("1")? 
                    View.GONE:View.VISIBLE);
        }
    }
    
    /**
     * Empty or non-numeric input, or money at or above receivable, hides the row and clears the
     * mode (tag "0", no label).
     * Otherwise it shows the shortfall, e.g. 100.00 due and 80.00 paid shows 20.00.
     */
    private void updateDifference(TextView receivable, EditText money) {
        String receivableStr = receivable.getText().toString().trim();
        String moneyStr = money.getText().toString().trim();
        // Float.valueOf refuses empty text too.
        float receivableF;
        float moneyF;
        try {
            receivableF = Float.valueOf(receivableStr);
            moneyF = Float.valueOf(moneyStr);
        } catch (NumberFormatException e) {
            differenceLayout.setVisibility(View.GONE);
            // Clearing the mode means that, when a shortfall reappears, the user must choose again
            // before submit accepts it.
            modeView.setTag("0");
            modeView.setText("");
            return;
        }
        // Equal amounts count as fully paid.
        if (receivableF <= moneyF) {
            differenceLayout.setVisibility(View.GONE);
            modeView.setTag("0");
            modeView.setText("");
            return;
        }
        float difference = receivableF - moneyF;
        // Float subtraction is rounded by the two-decimal format, e.g. 100.00 − 80.10 shows
        // "19.90".
        differenceView.setText(decimalFormat.format(difference));
        differenceLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before,
            int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputes on every edit, including deletions that leave the field empty.
        updateDifference(receivableView, moneyInput);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Ignores date callbacks that do not come from this activity's own picker.
        if (view == datePickerDialog.getDatePicker()) {
            DateViewUtils.setDateText(payTimeView, year, monthOfYear, dayOfMonth);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops taps that ClickThrottle reports as too rapid.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            // Each choice dismisses the dialog, then writes the label and tag code that submit and
            // updatePayTimeVisibility read.
            case R.id.reduce:
                if (modeDialog != null) {
                    modeDialog.dismiss();
                    modeView.setText("减免");
                    modeView.setTag("1");
                    updatePayTimeVisibility(modeView);
                }
                break;
            case R.id.arrearage:
                if (modeDialog != null) {
                    modeDialog.dismiss();
                    modeView.setText("欠费");
                    modeView.setTag("2");
                    updatePayTimeVisibility(modeView);
                }
                break;
            case R.id.cancel:
                if (modeDialog != null) {
                    modeDialog.dismiss();
                }
                break;
            // The mode and date rows get this listener only in Edit mode.
            case R.id.mode_layout:
                if (modeDialog != null) {
                    modeDialog.show();
                }
                break;
            case R.id.pay_time_layout:
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                }
                break;
        }
    }

}
