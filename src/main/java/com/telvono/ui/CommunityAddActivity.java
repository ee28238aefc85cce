/*
 * Form for proposing a new community in the city stored in the "file_city" preferences. The
 * district and business area are picked in CommunityAreaActivity and CommunityBusinessActivity,
 * both started with request code 0; their results come back in onActivityResult, which stores the
 * chosen ids and shows the names. submitCommunity checks the four inputs in a fixed order and,
 * once all are present, hands them with the city id to RequestHelper.startReceipt, whose replies
 * go to a CommunityAddHandler.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.PreferenceKeys;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

public class CommunityAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by both picker launches; the two are told apart by result code, 1 from
     * the district picker and 2 from the business picker.
     */
    private final int initialFlag = 0;

    private TextView domainText, businessText;
    private EditText nameEdit, streetEdit;
    private LinearLayout domainLayout, businessLayout;
    private SharedPreferences cityPrefs; //city preferences
    /**
     * Read once in onCreate; null when no city has been saved, and passed on as is.
     */
    private String cityId; //保存城市id

    /**
     * Both stay null until chosen; picking a new district clears businessId.
     */
    private String domainId, businessId;
    private Handler handler;

    private void initTitleBar() {
        new CommunityAddTitleBar(
                this,
                this,
                getActionBar(),
                "新增小区",
                "提交");
    }

    private void loadCityPrefs() {
        cityPrefs = getSharedPreferences("file_city", Context.MODE_PRIVATE);
        cityId = cityPrefs.getString(PreferenceKeys.cityIdKey, null);
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        domainText = (TextView) findViewById(R.id.tv_domain);
        businessText = (TextView) findViewById(R.id.tv_business);
        domainLayout = (LinearLayout) findViewById(R.id.ll_domain);
        businessLayout = (LinearLayout) findViewById(R.id.ll_business);
        streetEdit = (EditText) findViewById(R.id.et_street);

        domainLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);

        handler = new CommunityAddHandler(this);
    }

    /**
     * Only the first missing input triggers a toast, checked in the order name, district, business
     * area, street; e.g. a filled name with no district shows "请选择区域" even if the street is also
     * empty. Names and streets of only spaces count as empty because of trim.
     */
    final void submitCommunity() {
        String name = nameEdit.getText().toString().trim();
        String street = streetEdit.getText().toString().trim();
        if (name == null || name.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    "请输入小区名称",
                    Toast.LENGTH_SHORT
            ).show();
        } else if (domainId == null || domainId.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    "请选择区域",
                    Toast.LENGTH_SHORT
            ).show();
        } else if (businessId == null || businessId.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    "请选择商圈",
                    Toast.LENGTH_SHORT
            ).show();
        } else if (street == null || street.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    "请输入街道",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // Results are posted to the handler built in initViews, so initViews must run before
            // any submit.
            RequestHelper.startReceipt(handler, cityId, name, domainId, businessId, street);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == initialFlag) {
            if (resultCode == 1) {
                if (data != null) {
                    domainId = data.getStringExtra("domain_id");
                    String domain_name = data.getStringExtra("domain_name");
                    domainText.setText(domain_name);
                    // The business list is fetched per district (domain_id is passed to it), so a
                    // new district clears the earlier business choice and forces a fresh pick.
                    businessText.setText(null);
                    businessId = null;
                }
            } else if (resultCode == 2) {
                businessId = data.getStringExtra("business_id");
                String business_name = data.getStringExtra("business_name");
                businessText.setText(business_name);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Taps that ClickThrottle reports as rapid are dropped, so a double tap does not open a
        // picker twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_domain:
                Intent i_0 = new Intent(CommunityAddActivity.this,
                        CommunityAreaActivity.class);
                i_0.putExtra("city_id", cityId);
                startActivityForResult(i_0, initialFlag);
                break;
            case R.id.ll_business:
                // The business picker needs a district id, so it stays blocked with a toast until
                // one is chosen.
                if (domainId == null || domainId.isEmpty()) {
                    Toast.makeText(getApplicationContext(),
                            "请先选择区域",
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    Intent i_1 = new Intent(CommunityAddActivity.this,
                            CommunityBusinessActivity.class);
                    i_1.putExtra("city_id", cityId);
                    i_1.putExtra("domain_id", domainId);
                    startActivityForResult(i_1, initialFlag);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_community_add);
        // loadCityPrefs comes first so cityId is set before any click sends it; initViews creates
        // the handler used by submitCommunity.
        loadCityPrefs();
        initTitleBar();
        initViews();
    }
}
