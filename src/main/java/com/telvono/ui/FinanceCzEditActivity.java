/*
 * Edits, adds or shows a write-off against one fee record, with the mode taken from the launching
 * intent. initParams must run first, because initActionBar and initViews read mode and feeModel.
 * The mode sets the title, whether there is a save button, and whether the amount and remark
 * fields are pre-filled and editable. submit checks the inputs in a fixed order and stops at the
 * first failure with a toast. It then calls RequestHelper.startPasswordTask with resultHandler in
 * Add or Edit mode only.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.FeeModel;
import com.telvono.request.RequestHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FinanceCzEditActivity extends BaseActivity {
    public enum CzMode {
        Add, Edit, Detail
    }

    private TextView moneyText;
    private LinearLayout czLayout;
    private EditText passwordEdit;
    private EditText amountEdit;
    private EditText markEdit;

    CzMode mode;
    private String serialId;
    private FeeModel feeModel;
    private Handler resultHandler;
    private DecimalFormat moneyFormat;

    private void initParams() {
        mode = (CzMode) getIntent().getSerializableExtra("cz_mode");
        feeModel = (FeeModel) getIntent().getSerializableExtra("fee_model");
        serialId = getIntent().getStringExtra("serial_id");
        resultHandler = new CzEditHandler(this);
        // Locale.US symbols keep '.' as the decimal separator, so the text can be parsed back with
        // Float.valueOf in submit; for example, 12.5 becomes "12.50", not "12,50".
        moneyFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    private void initActionBar() {
        String title = null;
        String button = null;

        // The intent must carry "cz_mode", or mode is null and equals throws. In Detail mode the
        // button text stays null.
        if (mode.equals(CzMode.Add)) {
            title = "冲账";
            button = "保存";
        } else if (mode.equals(CzMode.Edit)) {
            title = "编辑冲账";
            button = "保存";
        } else if (mode.equals(CzMode.Detail)) {
            title = "查看冲账";
        }

        new CzEditBar(this, this, getActionBar(), title, button);
    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.money);
        czLayout = (LinearLayout) findViewById(R.id.czLayout);
        passwordEdit = (EditText) findViewById(R.id.password);
        amountEdit = (EditText) findViewById(R.id.amount);
        markEdit = (EditText) findViewById(R.id.mark);

        String fee = feeModel.getMoney();
        // A null or empty fee leaves the money text as the layout set it; otherwise "7.5" is shown
        // as "7.50".
        if (fee != null && !fee.isEmpty()) {
            float money = Float.valueOf(fee);
            moneyText.setText(moneyFormat.format(money));
        }

        // Add mode skips pre-filling, so the amount and remark start empty.
        if (!mode.equals(CzMode.Add)) {
            if (mode.equals(CzMode.Edit)) {
                String cz = feeModel.getCz_money();
                if (cz != null && !cz.isEmpty()) {
                    float amount = Float.valueOf(cz);
                    amountEdit.setText(moneyFormat.format(amount));
                }
                markEdit.setText(feeModel.getMark());
            }else {
                String cz = feeModel.getCz_money();
                if (cz != null && !cz.isEmpty()) {
                    float amount = Float.valueOf(cz);
                    amountEdit.setText(moneyFormat.format(amount));
                }
                amountEdit.setEnabled(false);
                czLayout.setVisibility(View.GONE);
                markEdit.setText(feeModel.getMark());
                markEdit.setEnabled(false);
            }
        }
    }

    final void submit() {
        // money is the fee as shown on screen, already rounded to two decimals by initViews.
        String money = moneyText.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String amount = amountEdit.getText().toString().trim();
        String mark = markEdit.getText().toString().trim();

        if (password == null || password.isEmpty()) {
            Toast.makeText(this, "请输入冲账密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount == null || amount.isEmpty()) {
            Toast.makeText(this, "请输入冲账金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mark == null || mark.isEmpty()) {
            Toast.makeText(this, "请输入备注", Toast.LENGTH_SHORT).show();
            return;
        }

        float czMoney;
        try {
            // Text that cannot be parsed gets the same prompt as an empty amount.
            czMoney = Float.valueOf(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入冲账金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // An amount such as "0.00" parses to 0 and is rejected here.
        if (czMoney == 0) {
            Toast.makeText(this, "冲账金额不能为0", Toast.LENGTH_SHORT).show();
            return;
        } else {
            float fee = Float.valueOf(money);
            // The check is against the two-decimal fee shown on screen: with a fee of "10.00",
            // 10.01 is rejected and 10.00 is allowed.
            if (czMoney > fee) {
                Toast.makeText(this, "冲账金额不能大于费用金额", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // In Detail mode neither branch matches, so nothing is sent. Add passes a null cz id, and
        // Edit passes the existing cz_id so that record is updated. The amount is sent as typed,
        // trimmed but not reformatted.
        if (mode.equals(CzMode.Add)) {
            RequestHelper.startPasswordTask(resultHandler, money, amount, password, feeModel.getSerial_detail_id(), mark, serialId, null);
        } else if (mode.equals(CzMode.Edit)) {
            RequestHelper.startPasswordTask(resultHandler, money, amount, password, feeModel.getSerial_detail_id(), mark, serialId, feeModel.getCz_id());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_cz_edit_activity);
        initParams();
        initActionBar();
        initViews();
    }
}
