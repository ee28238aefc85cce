/*
 * Offers the fee types the user may still add and returns the picked FeeTypeModel under
 * "fee_type_model" with RESULT_OK, then finishes. loadFeeTypes filters the application's full type
 * list. It drops the types named "租金" and "押金" and every type whose id already appears in the
 * "exclude_fee_models" list. It must run before initListView, which builds the adapter on the
 * filtered list.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.telvono.R;
import com.telvono.adapter.FeeTypeAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;

import java.util.ArrayList;
import java.util.List;

public class FeeTypeChooseActivity extends BaseActivity implements OnItemClickListener{

    private ListView listView;
    
    /**
     * May be null when the caller sent no such extra; then only the two fixed names are filtered
     * out.
     */
    private List<FeeModel> excludeFeeModels;    //要排除的费用列表
    private List<FeeTypeModel> feeTypes;
    
    private void initActionBar(){
        new FeeTypeChooseActionListener(this, this, getActionBar(), "费用名称", null);
    }
    
    private void loadFeeTypes(){
        // 已选择的费用, 需排除其费用类型
        excludeFeeModels = (List<FeeModel>)getIntent().getSerializableExtra("exclude_fee_models");        
        feeTypes = new ArrayList<FeeTypeModel>();
        List<FeeTypeModel> allFeeTypes = TelvonoApplication.getFeeTypes();
        
        boolean isExclude;
        // Example: types [租金, 押金, X, Y] with one excluded fee of type X yield [Y], in the original
        // order. Each type's name and id must be non-null, since equals is called on them.
        for(FeeTypeModel temp : allFeeTypes){
            //排除"租金", "押金"费用
            String tempFeeTypeName = temp.getType_name();
            isExclude = false;
            if(tempFeeTypeName.equals("租金") || tempFeeTypeName.equals("押金")){
                isExclude = true;
            } else if(excludeFeeModels != null && !excludeFeeModels.isEmpty()){
                //排除列表中所有费用类型.
                for(FeeModel eTemp : excludeFeeModels){
                    // Ids are compared with equals, and the inner loop stops at the first match.
                    if(temp.getFee_type_id().equals(eTemp.getFee_type_id())){
                        isExclude = true;
                        break;
                    }
                }
            }
            
            if(!isExclude){
                feeTypes.add(temp);
            }
        }
    }
    
    private void initListView(){
        listView = (ListView) findViewById(R.id.lv_choose_list);
        listView.setAdapter(new FeeTypeAdapter(FeeTypeChooseActivity.this, feeTypes));
        listView.setOnItemClickListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type_choose);
        
        initActionBar();
        loadFeeTypes();
        initListView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch(parent.getId()){
            case R.id.lv_choose_list:                 
                FeeTypeModel feeTypeModel = (FeeTypeModel)parent.getAdapter().getItem(position);                
                Intent intent = new Intent();
                intent.putExtra("fee_type_model", feeTypeModel);
                
                setResult(Activity.RESULT_OK, intent);
                
                finish();
                break;
        }        
    }

}
