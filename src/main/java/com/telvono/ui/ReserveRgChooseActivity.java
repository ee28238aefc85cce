/*
 * Shows the reservations passed in through the launching Intent as a list of radio buttons, one
 * row per reservation, so the user can pick one. onCreate sets the layout, then builds the action
 * bar, reads the extras and finally inflates the rows. That order matters because buildReserveList
 * adds to radioButtons and loops over reserveList, and both are set in readIntentExtras. Each
 * button gets its own ReserveRadioCheckedListener holding the activity, its reservation and the
 * button. The contract and finance context, the choose_room_tenant flag and the handler are kept
 * as package-visible fields on the activity.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.fragment.FinanceAddFragment;
import com.telvono.fragment.TenantContractAddFragment;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveListModel;
import com.telvono.model.TenantContractDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定管理RG选择界面
 */
public class ReserveRgChooseActivity extends BaseActivity {

	// 预定管理RG选择界面的预定部分
	private LinearLayout reserveContainer;
	// 预订管理RG选择界面预订列表
	private List<ReserveListModel> reserveList;
	// 用于传递信息，判断管理信息的来源
	TenantContractAddFragment.TenantContractAddFrom tenantAddFrom;
	TenantContractDetailModel tenantContractDetail;
	FinanceAddFragment.FinanceAddFrom financeAddFrom;
	FinanceDetailModel financeDetail;
    String selectedName;

    List<RadioButton> radioButtons;
    Handler handler;

    Boolean chooseRoomTenant;

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar(){
		// The listener receives the activity twice plus fixed title and right-button texts; the
		// created object is not stored here.
		new ReserveRgChooseBarListener(this, this,
				getActionBar(), "\u9009\u62e9\u9884\u5b9a\u4eba", "\u4e0b\u4e00\u6b65");
	}

    /**
     * Every value comes from an Intent extra, and a missing key leaves its field null, except
     * choose_room_tenant, which falls back to false.
     */
    private void readIntentExtras(){
        // 获取传递内容
        reserveList = (List<ReserveListModel>) getIntent().getSerializableExtra("reserve_manage_model");
        tenantAddFrom = (TenantContractAddFragment.TenantContractAddFrom)
                getIntent().getSerializableExtra("tenant_contract_add_from");
        tenantContractDetail = (TenantContractDetailModel) getIntent().getSerializableExtra("tenant_contract_detail_model");
        financeAddFrom = (FinanceAddFragment.FinanceAddFrom) getIntent().getSerializableExtra("finance_add_from");
        financeDetail = (FinanceDetailModel) getIntent().getSerializableExtra("finance_detail_model");
        chooseRoomTenant = getIntent().getBooleanExtra("choose_room_tenant", false);

        // The button list and handler are created here, so this method must run before
        // buildReserveList adds buttons to radioButtons.
        radioButtons = new ArrayList<>();
        handler = new ReserveRgChooseHandler(this);
    }

	/**
	 * 创建预定列表
	 */
	private void buildReserveList(){
		//获取装载预定管理的线性布局
		reserveContainer = (LinearLayout) findViewById(R.id.reserve_manage_container);
		//动态创建预定View，并添加至线性布局
		for(ReserveListModel reserve : reserveList) {
			// reserveList must be non-null at this point; an empty list simply adds no rows. Each
			// row is inflated with no parent and attached to the container below.
			View layout = View.inflate(getApplicationContext(), R.layout.layout_manage_reserve, null);
            RadioButton reserveButton = (RadioButton) layout.findViewById(R.id.reserve_manage_rg_reserve_button);
            reserveButton.setText(reserve.getName());
            // The listener is given both the reservation and its button, and radioButtons keeps
            // each button in the same order as reserveList.
            reserveButton.setOnCheckedChangeListener(new ReserveRadioCheckedListener(this, reserve, reserveButton));
            radioButtons.add(reserveButton);
            reserveContainer.addView(layout);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_rg_choose);

        initActionBar();
        readIntentExtras();
        buildReserveList();
	}
}
