/*
 * Shows the fee entries passed under "fee_list", lets the user open, add or delete them through
 * FeeEditPayconfigActivity, and holds the edited list in feeList. handleMode, Edit by default,
 * decides what is allowed: Edit permits all three, EditOnlyMeter only opening entries for edit,
 * and Detail opening them read-only. The "is_duli_fee" flag is read once and forwarded on every
 * editor launch. Edit results come back under request 108 and replace the entry stored in the list
 * view's tag, while add results come back under 109 and are appended. validateMeterReadings checks
 * a list for missing meter data and names the failing fee type from the application's config map.
 */
package com.telvono.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.FeeNameAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.util.ClickThrottle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FeeListPayconfigActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener{
    
    private ListView listView;
    private LinearLayout addLayout;        
    private FeeNameAdapter feeListAdapter;
    
    private Dialog actionDialog;
    private TextView deleteButton;
    
    List<FeeModel> feeList;  //移除并返回已选择的费用类型 列表
    FeeHandleMode handleMode;    //操作模式, 编辑or详情
    /**
     * Read from the "is_duli_fee" extra, false when absent, and passed unchanged to the editor for
     * both add and edit.
     */
    private boolean isDuliFee;   //保存成租客独立费用 标记
    
    /**
     * Maps a fee type id to its display name. It is used only for the warning text in
     * validateMeterReadings.
     */
    private Map<String, String> feeTypeNames;
    
    /**
     * 计费方式为3, 4, 5的费用需确保"现在电表度数"和"起始时间"字段不为空
     * 有缺失时提示并返回true
     */
    boolean validateMeterReadings(List<FeeModel> feeList){
        // Stops at the first failing fee, so only one toast appears even when several fees lack
        // readings, and an empty list returns false. Each fee's payment_mode must be non-null,
        // since equals is called on it.
        for(FeeModel fee : feeList){
            String payment_mode = fee.getPayment_mode();
            if(payment_mode.equals("3") || payment_mode.equals("4") || payment_mode.equals("5")){
                String now_meter = fee.getNow_meter();
                String add_time = fee.getAdd_time();
                // Null and empty strings both count as missing. Example: a fee with payment_mode
                // "4" and now_meter "" fails here, whatever its add_time, while a fee with
                // payment_mode "1" is never checked. If the type id has no entry in feeTypeNames,
                // Map.get yields null and the toast shows the text "null".
                if(now_meter == null || now_meter.isEmpty() 
                        || add_time == null || add_time.isEmpty()){
                    Toast.makeText(FeeListPayconfigActivity.this, 
                            "请添加\"" + feeTypeNames.get(fee.getFee_type_id()) + "\"抄表信息", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }
        return false;
    }
    
    private void initData(){
        
        // 移除并返回已选择的费用类型 列表
        feeList = (List<FeeModel>)getIntent().getSerializableExtra("fee_list");        
         
        //操作模式, 默认为编辑模式
        handleMode = (FeeHandleMode) getIntent().getSerializableExtra("fee_handle_mode");
        if(handleMode == null) handleMode = FeeHandleMode.Edit;

        isDuliFee = getIntent().getBooleanExtra("is_duli_fee", false);
        feeTypeNames = TelvonoApplication.getConfigMap();
        
        feeListAdapter = new FeeNameAdapter(this, feeList);
    }
    
    private void initActionBar(){
        //actionBar右侧按钮根据模式呈现### 查看模式不需要操作按钮   
        String rightBtnTxt = (handleMode.equals(FeeHandleMode.Edit)
                || handleMode.equals(FeeHandleMode.EditOnlyMeter))?"完成":null;
        // EditOnlyMeter counts as editable here, so it gets the same right-button text as Edit,
        // while Detail passes null.
        new FeeListPayconfigActionListener(this, this, getActionBar(), "费用信息", rightBtnTxt);
    }
    
    private void initListView(){
        listView = (ListView) findViewById(R.id.lv_fee_list);        
        addLayout = (LinearLayout)findViewById(R.id.ll_add_payconfig);
        
        listView.setAdapter(feeListAdapter);
        
        // EditOnlyMeter also hides the add row and gets no long-press, so in that mode existing
        // entries can be changed but not added or deleted.
        if (handleMode.equals(FeeHandleMode.Detail) 
                || handleMode.equals(FeeHandleMode.EditOnlyMeter)) {
            addLayout.setVisibility(View.GONE);
        } else {
            //查看模式下不需要添加和长按操作
            addLayout.setOnClickListener(this);
            listView.setOnItemLongClickListener(this);
        }
        
        listView.setOnItemClickListener(this);
    }
    
    private void initDialog(){
        //删除确认对话框
        this.actionDialog = new Dialog(this, R.style.CustomDialogTheme);        
        this.actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        
        View contentView = View.inflate(this, R.layout.dialog_selector_two_choices, null);
        actionDialog.setContentView(contentView);
        
        this.deleteButton = (TextView)contentView.findViewById(R.id.tv_sc_first);
        TextView cancelButton = (TextView)contentView.findViewById(R.id.tv_sc_cancel);
        
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FeeModel feeModel = null;
        switch(requestCode){
        case 108:  //在FeeEditPayconfigActivity中修改费用信息后
            // Any result other than RESULT_OK leaves feeList and the adapter untouched.
            switch(resultCode){
            case Activity.RESULT_OK:
                feeModel = (FeeModel)data.getSerializableExtra("fee_model");                
                //找到在feeList中对应位置替换之                 
                for(int i=0; i<feeList.size(); i++){
                    // Matches the model tagged in onItemClick using equals and replaces it at the
                    // same index, so order is kept: [A, B, C] with tag B and result B2 becomes [A,
                    // B2, C]. With no match nothing changes.
                    if(feeList.get(i).equals(listView.getTag())){
                        feeList.remove(i);
                        feeList.add(i, feeModel);
                        feeListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            break;
        case 109:  //在FeeEditPayconfigActivity中添加费用信息后
            switch(resultCode){
            case Activity.RESULT_OK:
                feeModel = (FeeModel)data.getSerializableExtra("fee_model");
                //找到在feeList追加
                feeList.add(feeModel);                
                feeListAdapter.notifyDataSetChanged();                
                break;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle flags as too quick are ignored for the add row and both dialog
        // buttons.
        if(ClickThrottle.isRapidClick()){
            return;
        }
        
        Intent intent = null;
        switch(v.getId()){
        //费用列表中添加费用
        case R.id.ll_add_payconfig:
            intent = new Intent(FeeListPayconfigActivity.this, FeeEditPayconfigActivity.class);
            intent.putExtra("fee_handle_mode", FeeHandleMode.Add);
            intent.putExtra("is_duli_fee", isDuliFee);
            // The current list goes under "exclude_fee_models" together with mode Add and the duli
            // flag.
            intent.putExtra("exclude_fee_models", (Serializable)feeList);
            startActivityForResult(intent, 109);
            break;
              
        //确认删除某项已添加费用
        case R.id.tv_sc_first:
            // The target comes from the delete button's tag set on long-press and is matched by
            // reference, so only that exact object is removed. The dialog closes only when a match
            // is found.
            FeeModel toDeleteModel = (FeeModel)v.getTag();
            for(int i=0; i<feeList.size(); i++){
                if(toDeleteModel == feeList.get(i)){
                    feeList.remove(i);;
                    feeListAdapter.notifyDataSetChanged();                
                    if(this.actionDialog != null) actionDialog.dismiss();
                }
            }
             
            break;       
        case R.id.tv_sc_cancel: 
            if(this.actionDialog != null) actionDialog.dismiss();
            break;       
        }        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // initData must come first, because the action bar and list setup read handleMode and the
        // adapter.
        initData();
        initActionBar();
        initListView();
        initDialog();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FeeModel feeModel = null;
        Intent intent = null;
        switch(parent.getId()){         
            //点击已选择费用费用编辑
            case R.id.lv_fee_list: 
                feeModel = (FeeModel)parent.getAdapter().getItem(position);
                intent = new Intent(FeeListPayconfigActivity.this, FeeEditPayconfigActivity.class);
                intent.putExtra("fee_model", feeModel);
                intent.putExtra("fee_handle_mode", handleMode);
                intent.putExtra("exclude_fee_models", (Serializable)feeList);
                intent.putExtra("is_duli_fee", isDuliFee);                
                
                // Edit and EditOnlyMeter both record the clicked model in the list view's tag
                // before starting for result 108, because onActivityResult finds the entry to
                // replace through that tag. Detail starts the editor without a result, and any
                // other mode builds the intent but starts nothing.
                if (handleMode.equals(FeeHandleMode.Edit) 
                        || handleMode.equals(FeeHandleMode.EditOnlyMeter)) {                     
                    this.listView.setTag(feeModel);
                    startActivityForResult(intent, 108);
                } else if (handleMode.equals(FeeHandleMode.Detail)) {
                    startActivity(intent);
                }
                break;
        }        
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        FeeModel feeModel = null;
        switch(parent.getId()) {
            //长按已选费用选项弹出删除选择          
            case R.id.lv_fee_list: 
                // Long-press is only registered outside Detail and EditOnlyMeter. Returning true
                // consumes it so no item click follows.
                if(this.actionDialog != null) {
                    feeModel = (FeeModel)parent.getAdapter().getItem(position);
                    this.deleteButton.setTag(feeModel);
                    this.actionDialog.show();
                    return true;
                }
                break;
        }
        
        return false;
    }
    
}
