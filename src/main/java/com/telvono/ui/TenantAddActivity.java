/*
 * Collects a tenant's name, gender, phone, ID card number and source channel, then either hands
 * the tenant back to the caller or sends it to the server. Contact data come back under request
 * code 101 after CommonUtils.pickContact, and the source channel comes back under 113 from
 * TenantFromChooseActivity; both are written into the views in onActivityResult. Gender comes from
 * GenderPickerDialog through onGenderSelected. submitForm checks the fields in order and stops at
 * the first failure. In TenantListFrom.Add mode the result is returned as a TenantModel; otherwise
 * the data go to RequestHelper.startFeeList together with the contract_id extra.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.TenantModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.TenantListFrom;
import com.telvono.util.CommonUtils;
import com.telvono.widget.GenderPickerDialog;
import com.telvono.widget.GenderSelectListener;

/**
 * <p>
 * 添加租客页面
 * </p>
 */
public class TenantAddActivity extends BaseActivity implements View.OnClickListener,
        GenderSelectListener {

    private ImageView contactButton;
    private EditText nameInput;
    private TextView genderText;
    private EditText phoneInput;
    private TextView idCardText;
    private ImageView clearIcon;
    private TextView fromText;

    private TenantListFrom tenantListFrom;
    private String contractId;
    private GenderPickerDialog genderDialog;
    private Handler handler;

    private void initData() {
        handler = new TenantAddHandler(this);
        tenantListFrom = (TenantListFrom) getIntent().getSerializableExtra("tenant_list_from");
        // contract_id is read whenever the screen is not in Add mode, including when no
        // tenant_list_from extra is given. In Add mode contractId stays null.
        if (tenantListFrom == null || !tenantListFrom.equals(TenantListFrom.Add)) {
            contractId = getIntent().getStringExtra("contract_id");
        }
    }

    /**
     * <p>
     * 初始化ActionBar
     * </p>
     */
    private void initActionBar() {
        new TenantAddBarListener(this, this, getActionBar(), "\u79df\u5ba2\u6dfb\u52a0", "\u5b8c\u6210");
    }

    /**
     * <p>
     * 初始化控件
     * </p>
     */
    private void initViews() {
        nameInput = (EditText) findViewById(R.id.tenant_add_name_input);
        contactButton = (ImageView) findViewById(R.id.tenant_add_contact_button);
        genderText = (TextView) findViewById(R.id.tenant_add_gender_spinner);
        phoneInput = (EditText) findViewById(R.id.tenant_add_phone_input);
        idCardText = (TextView) findViewById(R.id.tenant_add_idcard_input);
        clearIcon = (ImageView) findViewById(R.id.input_clear_icon);
        fromText = (TextView) findViewById(R.id.tenant_add_from_spinner);

        clearIcon.setVisibility(View.GONE);

        genderDialog = new GenderPickerDialog(this, this, -1, "\u9009\u62e9\u6027\u522b");

        contactButton.setOnClickListener(this);
        genderText.setOnClickListener(this);
        fromText.setOnClickListener(this);
    }

    /**
     * <p>
     * 提交租客信息
     * </p>
     */
    final void submitForm() {
        // The checks run as name, gender, phone present, phone format, ID card number, then
        // source. Only the first failing check shows its toast, and nothing is submitted.
        String name = nameInput.getText().toString().trim();
        if (name == null || name.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u79df\u5ba2\u59d3\u540d", Toast.LENGTH_SHORT).show();
            return;
        }
        String gender = genderText.getText().toString().trim();
        // The gender text must equal one of the two labels that onGenderSelected writes; any other
        // text fails.
        if (!gender.equals("\u7537") && !gender.equals("\u5973")) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u79df\u5ba2\u6027\u522b", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isMobileNumber(phone)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8054\u7cfb\u7535\u8bdd", Toast.LENGTH_SHORT).show();
            return;
        }
        String idCard = idCardText.getText().toString().trim();
        if (idCard == null || idCard.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u7801", Toast.LENGTH_SHORT).show();
            return;
        }
        // The source id is held in fromText's tag, not its text, and only a successful 113 result
        // sets it.
        String from = (String) fromText.getTag();
        if (from == null || from.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u6765\u6e90\u6e20\u9053", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tenantListFrom != null && tenantListFrom.equals(TenantListFrom.Add)) {
            TenantModel tenant = new TenantModel();
            tenant.setName(name);
            tenant.setPhone(phone);
            // Gender is sent as a code: the first label maps to "1", and anything else maps to
            // "2", which after the check above can only be the second label. The server request
            // below uses the same mapping.
            tenant.setGender(gender.equals("\u7537") ? "1" : "2");
            tenant.setIdcard(idCard);
            tenant.setFrom(from);
            Intent i = new Intent();
            i.putExtra("tenant_model", tenant);
            setResult(RESULT_OK, i);
            this.finish();
        } else {
            RequestHelper.startFeeList(handler, contractId, name, phone, gender.equals("\u7537") ? "1" : "2", idCard, from);
        }
    }

    @Override
    public void onGenderSelected(int gender) {
        // A picker value of 1 selects the first label and every other value selects the second, so
        // after any selection the gender check in submitForm passes.
        String tag = gender == 1 ? "\u7537" : "\u5973";
        genderText.setText(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // readContact must return at least two entries, with the name at index 0 and
                    // the phone at index 1.
                    String[] contacts = CommonUtils.readContact(this, data.getData());
                    nameInput.setText(contacts[0]);
                    phoneInput.setText(contacts[1]);
                }
                break;
            case 113:
                switch (resultCode) {
                    case RESULT_OK:
                        String sourceId = data.getStringExtra("tenant_from");
                        // The returned id is looked up in the cached system config's source map to
                        // get the display name, and the id itself goes into the tag for
                        // submitForm. This needs TelvonoApplication to already hold a system
                        // config.
                        String sourceName = TelvonoApplication.getSysConfig().getSystem_TrenchSouce().getString(sourceId);
                        fromText.setText(sourceName);
                        fromText.setTag(sourceId);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tenant_add_contact_button:
                CommonUtils.pickContact(this);
                break;
            case R.id.tenant_add_gender_spinner:
                genderDialog.show();
                break;
            case R.id.tenant_add_from_spinner:
                // Request code 113 ties this launch to the branch in onActivityResult that reads
                // the tenant_from extra.
                Intent i = new Intent(this, TenantFromChooseActivity.class);
                startActivityForResult(i, 113);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_add);
        initData();
        initActionBar();
        initViews();
    }
}
