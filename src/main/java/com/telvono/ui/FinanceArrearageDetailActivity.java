/*
 * Shows the details of one arrearage entry passed under "arrearage_list_model" and prepares a
 * FinanceDetailModel from it, with type "1" and a house name and ids chosen by house type and
 * rental way. initData sends a contract-end request right away, and its reply goes to
 * balanceHandler. Tapping confirm sends the same request with father_id in place of sn_id, and
 * that reply goes to submitHandler. The tenant row requests stats for the tenant through
 * tenantHandler. The static instance is set in onCreate and cleared in onDestroy, so getInstance
 * returns the live activity or null.
 */
package com.telvono.ui;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.ArrearageDetailModel;
import com.telvono.model.ArrearageListModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FinanceArrearageDetailActivity extends BaseActivity implements OnDateSetListener, OnClickListener{    
    
    /**
     * Holds the current activity from onCreate to onDestroy. A later-created activity overwrites
     * it, and destroying any instance sets it to null.
     */
    private static FinanceArrearageDetailActivity instance;
    
    LinearLayout remarkLayout;
    TextView remarkText;
    LinearLayout amountLayout;
    TextView amountText;
    
    TextView confirmButton;
    
    ArrearageListModel arrearageItem;
    /**
     * Read by the tenant case in onClick, which does nothing while it is null.
     */
    ArrearageDetailModel arrearageDetail;
    FinanceDetailModel financeDetail;
    
    private Handler balanceHandler;
    private Handler tenantHandler;
    private Handler submitHandler;
    
    DatePickerDialog datePickerDialog;
    
    SimpleDateFormat dateFormat;
    DecimalFormat amountFormat;
    
    public static FinanceArrearageDetailActivity getInstance(){
        return instance;
    } 
    
    LinearLayout rentLayout;
    TextView rentText;
    LinearLayout deadlineLayout;
    TextView deadlineText;
    ImageView deadlineArrow;
    LinearLayout paidLayout;
    TextView paidAmountText, paidDateText;    
    LinearLayout tenantLayout;
    TextView tenantText;
    ImageView tenantArrow;
    TextView tenantNameText;    
    
    private void initData(){
        arrearageItem = (ArrearageListModel)getIntent().getSerializableExtra("arrearage_list_model");
        financeDetail = new FinanceDetailModel();
        financeDetail.setSource(arrearageItem.getSource());
        financeDetail.setSource_id(arrearageItem.getSource_id());
        financeDetail.setType("1");
        
        String house_type = arrearageItem.getHouse_type();
        arrearageItem.getHouse_id();
        // A null house_type, or any value other than "1" or "2", labels the entry "非房间流水" and sets
        // neither house_type nor any ids.
        if(house_type == null || (!house_type.equals("2") && !house_type.equals("1"))){
            financeDetail.setHouseName("非房间流水");
        } else {
            financeDetail.setHouse_type(house_type);          
            // For house_type "1", rental_way "1" names the room as h_name plus custom number plus
            // "号" and sets both house and room ids, e.g. "A" and "3" give "A3号". rental_way "2"
            // uses h_name alone with room_id "0". Any other rental_way sets only house_type, and
            // rental_way must be non-null here.
            if(house_type.equals("1")){
                String house_way = arrearageItem.getRental_way();
                if(house_way.equals("1")){
                    financeDetail.setHouseName(arrearageItem.getH_name() + arrearageItem.getR_custom_num() + "号");
                    financeDetail.setHouse_id(arrearageItem.getHouse_id());
                    financeDetail.setRoom_id(arrearageItem.getRoom_id());
                } else if(house_way.equals("2")) {
                    financeDetail.setHouseName(arrearageItem.getH_name());
                    financeDetail.setHouse_id(arrearageItem.getHouse_id());
                    financeDetail.setRoom_id("0");                    
                }
            } else if(house_type.equals("2")){                
                financeDetail.setHouseName(arrearageItem.getFlat_name() + arrearageItem.getFloor() + "楼" + arrearageItem.getRf_custom_num() + "号");
                financeDetail.setHouse_id(arrearageItem.getRoom_focus_id());
                financeDetail.setRoom_id("0");
            }
        }

        // Dates use the yyyy-MM-dd pattern, and amounts always show two decimals, so 12.5 formats
        // as "12.50".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        amountFormat = new DecimalFormat("0.00");
        // The handlers are created before the first request so its reply has a target. Each
        // request gets its own handler, which keeps the load reply and the confirm reply apart.
        balanceHandler = new ArrearageDetailHandler(this);
        submitHandler = new ArrearageDetailHandler2(this);
        tenantHandler = new TenantListHandler(this);
        // The request is sent from initData, which onCreate runs before initViews looks up the
        // views.
        RequestHelper.startContractEndFull(balanceHandler
                , arrearageItem.getSource(), arrearageItem.getSource_id()
                , arrearageItem.getSn_id()
                , arrearageItem.getHouse_id(), arrearageItem.getRoom_id()
                , arrearageItem.getFlat_id(), arrearageItem.getRoom_focus_id()
                , arrearageItem.getHouse_type(), arrearageItem.getUser_id());
    }
    
    private void initActionBar(){
        new ArrearageDetailBar(this, this, getActionBar(), "欠款列表", null);
    }
    
    private void initViews(){
        rentLayout = (LinearLayout)findViewById(R.id.ll_rent_price);
        rentText = (TextView)findViewById(R.id.tv_rent_price);
        deadlineLayout = (LinearLayout)findViewById(R.id.ll_contract_end_time);
        deadlineText = (TextView)findViewById(R.id.tv_contract_end_time);
        deadlineArrow = (ImageView)findViewById(R.id.iv_switch_end_time);
        paidLayout = (LinearLayout)findViewById(R.id.ll_paid);
        paidAmountText = (TextView)findViewById(R.id.tv_paid);
        paidDateText = (TextView)findViewById(R.id.tv_paid_time);
        tenantLayout = (LinearLayout)findViewById(R.id.ll_tenant_info);
        tenantText = (TextView)findViewById(R.id.tv_tenant_info);
        tenantArrow = (ImageView)findViewById(R.id.iv_tenant_go);
        tenantNameText = (TextView)findViewById(R.id.tv_tenant_name);
        
        remarkLayout = (LinearLayout)findViewById(R.id.ll_remark);
        remarkText = (TextView)findViewById(R.id.tv_remark);
        amountLayout = (LinearLayout)findViewById(R.id.ll_overpayment);
        amountText = (TextView)findViewById(R.id.tv_overpayment);
        confirmButton = (TextView)findViewById(R.id.tv_confirm);
        
        tenantLayout.setOnClickListener(this);
    } 
    
    private void refreshDetail(){
        // The confirm button is made unclickable before sending, so repeated taps cannot send a
        // second request from this method.
        confirmButton.setClickable(false);
        // Same request as in initData, but with father_id instead of sn_id and replies routed to
        // submitHandler.
        RequestHelper.startContractEndFull(submitHandler
                , arrearageItem.getSource(), arrearageItem.getSource_id()
                , arrearageItem.getFather_id()
                , arrearageItem.getHouse_id(), arrearageItem.getRoom_id()
                , arrearageItem.getFlat_id(), arrearageItem.getRoom_focus_id()
                , arrearageItem.getHouse_type(), arrearageItem.getUser_id());
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle flags as too quick are dropped for every case below.
        if(ClickThrottle.isRapidClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.ll_contract_end_time:
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                }
                break;
                
            //租客
            case R.id.ll_tenant_info: 
                if (arrearageDetail == null) {
                    break;
                }
                // The tenant row is made unclickable before the stats request is sent, blocking
                // repeat requests.
                tenantLayout.setClickable(false);
                RequestHelper.startStat(tenantHandler, arrearageDetail.getTenant_id());
                break;
            case R.id.tv_confirm:
                refreshDetail();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout and data are set up, so getInstance can return this activity
        // while onCreate is still running.
        instance = this;
        setContentView(R.layout.activity_finance_arrearage_detail);
        
        initData();
        initActionBar();
        initViews();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only a date set from this activity's own picker updates the deadline text.
        if(view == datePickerDialog.getDatePicker()){            
            DateViewUtils.setDateText(this.deadlineText, year, month, day);
        }        
    }    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getInstance returns null once the activity is gone.
        instance = null;
    }    
}
