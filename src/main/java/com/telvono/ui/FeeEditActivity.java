/*
 * Adds, edits or shows one fee made of a fee type and an amount. The intent supplies the fee
 * model, the handle mode and a list of fees passed on to the type chooser. Edit and Detail prefill
 * from the model, and Detail is read-only. Tapping the type row opens FeeTypeChooseActivity under
 * request code 107, and onActivityResult puts the returned type's name in the type view and its id
 * in the view's tag. submit checks that tag and the amount, writes them into the passed model or a
 * new one, and returns it as the result.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.telvono.util.ClickThrottle;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

//添加、编辑费用的界面
public class FeeEditActivity extends BaseActivity 
        implements View.OnClickListener {
    
    /**
     * Read from the intent with no default; initActionBar and initViews both branch on it.
     */
    private FeeHandleMode handleMode;
    private FeeModel feeModel;
    private List<FeeModel> excludeFeeModels;
    private LinearLayout typeLayout;
    private TextView typeView;
    private ImageView typeArrow;
    private EditText moneyInput;
    
    private DecimalFormat decimalFormat;
    
    public enum FeeHandleMode {
        Add, //添加
        Edit, //修改
        Detail, //详情
        EditOnlyMeter, //只允许修改底度
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_edit);
        initData();
        initActionBar();
        initViews();
    }
    
    private void initData() {
        feeModel = (FeeModel) getIntent().getSerializableExtra("fee_model");
        handleMode = (FeeHandleMode) getIntent().getSerializableExtra("fee_handle_mode");
        excludeFeeModels = (List<FeeModel>) getIntent().getSerializableExtra("exclude_fee_models");
        // Formats with two decimals in the default locale, e.g. 12.5 shows as "12.50".
        decimalFormat = new DecimalFormat("0.00");
    }
    
    private void initActionBar() {
        new FeeEditActionListener(this, this, getActionBar(), "费用信息", 
                handleMode.equals(FeeHandleMode.Detail)? null:"完成");
    }
    
    private void initViews() {
        typeLayout = (LinearLayout) findViewById(R.id.fee_type_layout);
        typeView = (TextView) findViewById(R.id.fee_type);
        typeArrow = (ImageView) findViewById(R.id.right_arrow);
        moneyInput = (EditText) findViewById(R.id.money_input);
        
        // Only Detail and Edit prefill; Add and EditOnlyMeter start blank, and because they are
        // not Detail the type row stays clickable.
        if (handleMode.equals(FeeHandleMode.Detail) || 
                handleMode.equals(FeeHandleMode.Edit)) {
            String feeTypeId = feeModel.getFee_type_id();
            // The display name is looked up by id in the application's config map, while the tag
            // keeps the id that submit reads.
            String feeTypeName = TelvonoApplication.getConfigMap().get(feeTypeId);
            typeView.setText(feeTypeName);
            typeView.setTag(feeTypeId);
            String money = feeModel.getMoney();
            if (money != null && !money.isEmpty()) {
                float moneyF = Float.valueOf(money);
                moneyInput.setText(decimalFormat.format(moneyF));
                moneyInput.setSelection(moneyInput.getText().length());
            }
        }
        
        if (handleMode.equals(FeeHandleMode.Detail)) {
            typeArrow.setVisibility(View.GONE);
            moneyInput.setEnabled(false);
        } else {
            typeLayout.setOnClickListener(this);
        }
    }
    
    /**
     * The type tag is checked first, then the amount; either failure shows a toast and returns
     * with no result.
     */
    final void submit() {
        String tag = (String) typeView.getTag();
        if (tag == null || tag.isEmpty()) {//没有选择费用名称
            Toast.makeText(this, "请选择费用名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String money = moneyInput.getText().toString().trim();
        if (money == null || money.isEmpty()) {//没有输入费用金额
            Toast.makeText(this, "请输入费用金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Add mode passes no model, so a fresh one is created here.
        if (feeModel == null) {
            feeModel = new FeeModel();
        }
        feeModel.setFee_type_id(tag);
        // Stores the trimmed text as typed, without reformatting.
        feeModel.setMoney(money);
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
                // 107 must match the case in onActivityResult.
                startActivityForResult(intent, 107);
                break;
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 107://选择费用名称
                // Any result other than RESULT_OK leaves the current selection unchanged.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        FeeTypeModel feeType = (FeeTypeModel) data.
                                getSerializableExtra("fee_type_model");
                        typeView.setText(feeType.getType_name());
                        typeView.setTag(feeType.getFee_type_id());
                        break;
                }
                break;
        }
    }

}
