/*
 * Shows the fee entries handed in under "fee_list" and lets the user open, add or delete them,
 * keeping the changed list in feeList. onCreate must call initData first, because initActionBar
 * and initListView read handleMode and the adapter that it builds. Editing and adding go to
 * FeeEditActivity for a result, 108 for an edit and 109 for an add. onActivityResult then writes
 * the returned model back into feeList before notifying the adapter. The item being edited travels
 * in the list view's tag, and the item to delete travels in the delete button's tag, which is set
 * on long-press.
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

import com.telvono.R;
import com.telvono.adapter.FeeNameAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.FeeModel;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.util.ClickThrottle;

import java.io.Serializable;
import java.util.List;

public class FeeListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener{
    
    private ListView listView;
    private LinearLayout addLayout;        
    private FeeNameAdapter feeListAdapter;
    
    private Dialog actionDialog;
    /**
     * Kept as a field so onItemLongClick can tag it with the pressed model, which onClick reads
     * back when the delete is confirmed.
     */
    private TextView deleteButton;
    
    //移除并返回已选择的费用类型 列表
    List<FeeModel> feeList;
    
    /**
     * Read from the "fee_handle_mode" extra. Detail makes the list read-only, while Edit allows
     * editing, adding and deleting.
     */
    FeeHandleMode handleMode;    //操作模式, 编辑or详情
    
    private void initData(){
        
        // 移除并返回已选择的费用类型 列表
        feeList = (List<FeeModel>)getIntent().getSerializableExtra("fee_list");        
         
        //操作模式, 默认为编辑模式
        handleMode = (FeeHandleMode) getIntent().getSerializableExtra("fee_handle_mode");
        // getSerializableExtra returns null when the caller sent no mode, so Edit is the fallback
        // and the later equals calls on handleMode never see null.
        if(handleMode == null) handleMode = FeeHandleMode.Edit;

        feeListAdapter = new FeeNameAdapter(this, feeList);
    }
    
    private void initActionBar(){
        //actionBar右侧按钮根据模式呈现### 查看模式不需要操作按钮   
        String rightBtnTxt = handleMode.equals(FeeHandleMode.Edit)?"完成":null;
        new FeeListActionListener(this, this, getActionBar(), "费用信息", rightBtnTxt);
    }
    
    private void initListView(){
        listView = (ListView) findViewById(R.id.lv_fee_list);        
        addLayout = (LinearLayout)findViewById(R.id.ll_add_payconfig);
        
        listView.setAdapter(feeListAdapter);
        
        // Only Detail hides the add row and skips the long-press listener; every other mode,
        // including Add, gets both. The item-click listener below is set in all modes.
        if (handleMode.equals(FeeHandleMode.Detail)) {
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
        // Pins the delete confirmation to the bottom of the screen.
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
        // Results other than RESULT_OK leave feeList untouched and data is not read, so a
        // cancelled editor changes nothing.
        switch(requestCode){
        case 108:  //在FeeEditActivity中修改费用信息后
            switch(resultCode){
            case Activity.RESULT_OK:
                feeModel = (FeeModel)data.getSerializableExtra("fee_model");
                //找到在feeList中对应位置替换之                 
                for(int i=0; i<feeList.size(); i++){
                    // The tag is the model recorded in onItemClick before the editor started.
                    // Matching it by equals and replacing at index i keeps the order, e.g. [A, B,
                    // C] with tag B and result B2 becomes [A, B2, C]. With no match the list stays
                    // as it was.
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
        case 109:  //在FeeEditActivity中添加费用信息后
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
        // Drops taps that ClickThrottle reports as too quick, for the add row and both dialog
        // buttons alike.
        if(ClickThrottle.isRapidClick()){
            return;
        }
        
        Intent intent = null;
        switch(v.getId()){
        //费用列表中添加费用
        case R.id.ll_add_payconfig:
            intent = new Intent(FeeListActivity.this, FeeEditActivity.class);
            // The current list is sent under "exclude_fee_models" together with mode Add.
            intent.putExtra("exclude_fee_models", (Serializable)feeList);
            intent.putExtra("fee_handle_mode", FeeHandleMode.Add);
            startActivityForResult(intent, 109);
            break;
              
        //确认删除某项已添加费用
        case R.id.tv_sc_first:
            // The model comes from the tag set in onItemLongClick and is matched by reference
            // (==), not equals, so only that exact object is removed. The dialog is dismissed only
            // when a match is found.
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
        // initData must run before the next two calls, which read handleMode and the adapter.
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
            //点击已选择费用编辑
            case R.id.lv_fee_list: 
                feeModel = (FeeModel)parent.getAdapter().getItem(position);
                intent = new Intent(FeeListActivity.this, FeeEditActivity.class);
                
                intent.putExtra("exclude_fee_models", (Serializable)feeList);
                intent.putExtra("fee_model", feeModel);
                
                intent.putExtra("fee_handle_mode", handleMode);
                // In Edit the clicked model is stored in the list view's tag so onActivityResult
                // can find the entry to replace. Detail opens the editor without expecting a
                // result, and any other mode builds the intent but starts nothing.
                if (handleMode.equals(FeeHandleMode.Edit)) {                     
                    this.listView.setTag(feeModel);
                    startActivityForResult(intent, 108);
                } else if (handleMode.equals(FeeHandleMode.Detail)) {
                    startActivity(intent);
                }
                break;
        }        
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        FeeModel feeModel = null;
        switch(parent.getId()){
            //长按已选费用选项弹出删除选择          
            case R.id.lv_fee_list: 
                // Returning true consumes the long-press so no item click follows. False is
                // returned only when the dialog was not created or the view is not the fee list.
                if(this.actionDialog != null){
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
