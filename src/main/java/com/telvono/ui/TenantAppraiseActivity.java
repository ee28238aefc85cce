/*
 * Shows a rating screen for the tenant contract passed in as tenant_contract_model, where the user
 * either rates with stars and a comment or views a rating already given. initData must run first
 * because initActionBar and initViews both read contract. It also starts the requests: the
 * existing rating when is_evaluate is "1", and the contract detail in every case, each answered by
 * its own handler. When the contract is already rated, the action bar gets an empty right-button
 * text and setEditable(false) locks the inputs. submitEvaluation checks the input and posts the
 * rating through a third handler.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.model.TenantContractModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.TenantListFrom;

import java.io.Serializable;

/**
 * <P>
 * 租客评价页面
 * <p>
 */
public class TenantAppraiseActivity extends BaseActivity implements View.OnClickListener{

    // 房源名称
    private TextView houseName;
    private LinearLayout contractRow;
    // 合同信息标题
    TextView ratingTitle;
    // 评价星级
    RatingBar ratingBar;
    // 评价星级文本
    TextView ratingValue;
    // 备注
    EditText commentInput;
    // 评价星级文本对应
    String[] ratingLabels;
    boolean editable;
    private TenantContractModel contract;
    TenantContractDetailModel contractDetail;

    private Handler evaluateHandler;
    private Handler contractHandler;
    private Handler submitHandler;

    private void initData(){
        ratingLabels = getResources().getStringArray(R.array.rating_star);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle and tenant_contract_model must both be present, since they are used
        // without null checks.
        contract = (TenantContractModel) bundle.getSerializable("tenant_contract_model");

        evaluateHandler = new TenantAppraiseRatingHandler(this);
        contractHandler = new TenantContractDetailHandler(this);
        submitHandler = new TenantAppraiseResultHandler(this);
        if(contract.getIs_evaluate().equals("1")){
            // 如果已评价，获取评价信息
            RequestHelper.startCoupon(evaluateHandler, contract.getRental_id());
        }

        // 获取租客合同详情信息
        RequestHelper.startBillDetail(contractHandler, contract.getContract_id());
    }

    private void initActionBar() {
        new TenantAppraiseBarListener(this, this, getActionBar(), "\u8bc4\u4ef7\u79df\u5ba2", contract.getIs_evaluate().equals("1") ? "" : "\u4fdd\u5b58");
    }

    private void initViews(){
        houseName = (TextView) findViewById(R.id.tenant_appraise_room_name);
        houseName.setText(contract.getHouse_name());
        contractRow = (LinearLayout) findViewById(R.id.tenant_appraise_agreement_layout);
        ratingTitle = (TextView) findViewById(R.id.tenant_appraise_title);
        ratingBar = (RatingBar) findViewById(R.id.tenant_appraise_bar);
        ratingValue = (TextView) findViewById(R.id.tenant_appraise_bar_value);
        commentInput = (EditText) findViewById(R.id.tenant_appraise_little);

        contractRow.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new TenantAppraiseRatingListener(this));
        // The bar is set to 1.0 after its listener is attached, so the listener also sees this
        // starting value if it differs from the bar's current rating.
        ratingBar.setRating(1.0f);
        if(contract.getIs_evaluate().equals("1")){
            setEditable(false);
        }else{
            setEditable(true);
        }
    }

    /**
     * 设置租客评价页面数据是否可编辑
     */
    public void setEditable(boolean editable){
        // Only the house name, title, bar and comment are toggled; contractRow keeps its click
        // listener, so the tenant list can still be opened after rating.
        this.editable = editable;
        houseName.setEnabled(editable);
        ratingTitle.setEnabled(editable);
        ratingBar.setEnabled(editable);
        commentInput.setEnabled(editable);
    }

    public void submitEvaluation(){
        float rating = ratingBar.getRating();
        String comment = commentInput.getText().toString().trim();
        // A comment is required for ratings of 3 or below. For example, 3.0 with an empty comment
        // is refused, while 3.5 or 4.0 can be sent without one.
        if(rating <= 3.0f && comment.isEmpty()){
            Toast.makeText(this, "\u8bf7\u586b\u5199\u8bc4\u4ef7\u5907\u6ce8", Toast.LENGTH_SHORT).show();
            return;
        }
        // A broadcast with the action "progress" goes out before the request starts.
        this.sendBroadcast(new Intent("progress"));
        // The rating is sent as the float's string form, so 4.0 becomes "4.0".
        RequestHelper.startOwner(submitHandler, contract.getRental_id(),
                contract.getContract_id(), String.valueOf(rating), comment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tenant_appraise_agreement_layout:
                // contractDetail is not assigned in this class, so taps on the contract row do
                // nothing until it is filled from outside.
                if (contractDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, TenantListActivity.class);
                // The tenant list opens in read-only mode with the contract id and the tenant list
                // taken from the detail.
                intent.putExtra("tenant_list_from", TenantListFrom.ReadOnly);
                intent.putExtra("contract_id", contractDetail.getContract_id());
                intent.putExtra("tenant_list", (Serializable) contractDetail.getTenant_list());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_appraise_rating);
        initData();
        initActionBar();
        initViews();
    }
}
