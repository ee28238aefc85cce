package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.fragment.FinanceAddFragment;

public class FinanceAddActivity extends BaseActivity{
    
    public OnCancelListener pageHelper;    
    public OnConfirmListener backHandler;
    
    private void initViews(){
        // The form is a support fragment, so it is added here rather than by a <fragment> tag,
        // which the platform inflater would hand to its own fragment manager.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.finance_add_container, new FinanceAddFragment()).commit();
    }
    
    private void initActionBar(){
        new FinanceAddTitleBar(this, this, getActionBar(), "新增财务", "保存");
    }
    
    @Override
    public void onBackPressed(){
        // Back is delegated wholly to backHandler, and super is not called. The screen closes only
        // if the handler does it, and the public field must be set before the first back press.
        backHandler.onAction();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_add);
        
        initViews();
        initActionBar();
    }

}
