/*
 * Hosts the tenant contract add screen. It reads how the screen was opened, falling back to Other
 * when the tenant_contract_add_from extra is missing, and picks one of two action bar titles from
 * that value. initAddFrom must run before initActionBar, which reads addFrom without a null check.
 * contractAddController is public and is not set here.
 */
package com.telvono.ui;

import android.os.Bundle;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.fragment.TenantContractAddFragment;

/**
 * <P>租客合同添加页面
 * <p>
 * 租客合同添加承载的Activity<br>
 */
public class TenantContractAddActivity extends BaseActivity {

    public TenantContractAddCallback contractAddController;
    /** 租客合同添加的不同方式**/
    private TenantContractAddFragment.TenantContractAddFrom addFrom;

    private void initAddFrom(){
        addFrom = (TenantContractAddFragment.TenantContractAddFrom) getIntent()
                .getSerializableExtra("tenant_contract_add_from");
        // Falling back to Other keeps addFrom non-null, so the equals calls in initActionBar can't
        // throw.
        if(addFrom == null){
            addFrom = TenantContractAddFragment.TenantContractAddFrom.Other;
        }
    }

    private void initActionBar() {
        // 如果addFrom为租客入住或是预定入住，则显示“租客入住”，否则显示“新增合同”
        new TenantContractAddBarListener(this, this, getActionBar(),
                addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.TenantIn) || addFrom.equals(TenantContractAddFragment.TenantContractAddFrom.Reserve)
                        ? "\u79df\u5ba2\u5165\u4f4f" : "\u65b0\u589e\u5408\u540c", "\u4fdd\u5b58");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_contract_add);
        initAddFrom();
        initActionBar();
    }
}
