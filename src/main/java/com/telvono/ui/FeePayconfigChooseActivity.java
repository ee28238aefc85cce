/*
 * Lists the billing methods from the system config's pay-config JSON and returns the chosen item's
 * id to the caller under "fee_payconfig" with RESULT_OK, then finishes. readIntentExtras must run
 * before initListView, because the adapter is built with the isDuliFee flag.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.JsonItemAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.BaseModel;

public class FeePayconfigChooseActivity extends BaseActivity implements OnItemClickListener{

    private ListView listView;    
    /**
     * Read from the "is_duli_fee" extra, false when absent, and only handed to the adapter.
     */
    private boolean isDuliFee;  //保存成租客独立费用 标记
    
    private void initActionBar(){
        new FeePayconfigChooseActionListener(this, this, getActionBar(), "计费方式", null);
    }
    
    private void readIntentExtras(){
        isDuliFee = getIntent().getBooleanExtra("is_duli_fee", false);
    }
    
    private void initListView(){
        listView = (ListView) findViewById(R.id.lv_choose_list);
        final JSONObject obj = TelvonoApplication.getSysConfig().getSystem_PayConfig();
        listView.setAdapter(new JsonItemAdapter(this, obj, isDuliFee));
        listView.setOnItemClickListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type_choose);
        
        readIntentExtras();
        initActionBar();
        initListView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch(parent.getId()){
            case R.id.lv_choose_list:                 
                // The adapter's items must be BaseModel instances, or this cast throws
                // ClassCastException.
                BaseModel baseModel = (BaseModel)parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("fee_payconfig", baseModel.getId());        
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }        
    }

}
