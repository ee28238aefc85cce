/*
 * Lists the reminders passed in the "status" argument and, on tap, opens the page that matches the
 * reminder's status and module. A "收租" reminder starts a chain of requests: startBillDetail
 * replies to RemindRefreshHandler, which stores the contract and calls startReport, whose reply
 * goes to RemindFinanceHandler to open the finance form. The handlers read and write this
 * fragment's package-visible fields directly. onAttach must run before onCreate, because the view
 * is inflated from activity.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.StatusListAdapter;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.MainTodayRemind;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.HouseStopDetailActivity;
import com.telvono.ui.HouseYytzDetailActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.TenantContractDetailActivity;
import com.telvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindListFragment extends Fragment implements OnItemClickListener{
	 
	/**
	 * Disabled while a rent reminder's request chain runs. Only RemindFinanceHandler turns it back
	 * on.
	 */
	ListView remindList;
	/**
	 * Filled by RemindRefreshHandler from the bill detail reply and read afterwards by
	 * RemindFinanceHandler.
	 */
	TenantContractDetailModel contractDetail;
	/**
	 * Replaced on every tap in onItemClick. The handlers read the house name and ids from
	 * whichever instance is current when their reply arrives.
	 */
	HouseHandleModel houseHandle;
	Activity activity;
	private Handler statusHandler;
	Handler financeAddHandler;
	private Handler receiveRentHandler;
	
	public RemindListFragment(){
		// Each tap starts a fresh houseHandle, so nothing of an earlier item carries over.
		houseHandle = new HouseHandleModel();
	}
	
	private StatusListAdapter statusAdapter;
	
	private View rootView;
	
	/**
	 * The handlers are constructed here, inside onCreate, so each one binds to the Looper of the
	 * thread running onCreate.
	 */
	private void initViews(){
		remindList = (ListView) rootView.findViewById(R.id.lv_status);
		remindList.setOnItemClickListener(this);
		remindList.setEmptyView(rootView.findViewById(R.id.layout_no_data));
		financeAddHandler = new RemindFinanceHandler(this);
		statusHandler = new RemindRefreshHandler(this);
		receiveRentHandler = new RemindReceiveRentHandler(this);
	}
	
	private void loadRemindList(){
		// With no arguments, no adapter is set and ListView shows the layout_no_data empty view.
		// If arguments exist but lack "status", statusList is null and the loop throws.
		Bundle bundle = getArguments();
		if(bundle != null){
			@SuppressWarnings("unchecked")
			List<MainTodayRemind> statusList = (List<MainTodayRemind>) bundle.getSerializable("status");
			
			List<Map<String, Object>> statusDisList = new ArrayList<Map<String, Object>>();
			for (final MainTodayRemind remind : statusList) {
				Map<String, Object> statusMap = new HashMap<String, Object>();
				// The map keys written here are the ones onItemClick reads back from the adapter.
				statusMap.put("date", CommonUtils.formatTimestamp(remind.getDeal_time(), "yyyy-MM-dd"));
				statusMap.put("status", remind.getStatus());
				statusMap.put("content", remind.getContent());
				statusMap.put("entity_id", remind.getEntity_id());
				statusMap.put("module", remind.getModule());
				statusDisList.add(statusMap);
			}
			
			statusAdapter = new StatusListAdapter(activity, statusDisList);
			remindList.setAdapter(statusAdapter);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// rootView is inflated once in onCreate, so it may still sit in a container from an
		// earlier view creation and has to be removed before being returned.
		ViewGroup parentView = (ViewGroup) rootView.getParent();
		if (parentView != null) {
			parentView.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity saved in onAttach and a null parent, so no layout params come from any
		// container.
		rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_remind_list, null);
		initViews();
		loadRemindList();
	}
	
	/**
	 * 根据提醒的状态和模块打开对应页面
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		StatusListAdapter adapter = (StatusListAdapter) adapterView.getAdapter();
		// Rows of view type 0, as StatusListAdapter reports them, ignore taps.
		int type = adapter.getItemViewType(position);
		if(type == 0) return;
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) adapterView.getAdapter().getItem(position);
		String module = map.get("module");
		String businessType = map.get("status");
		String houseName = map.get("content");
		String entityId = map.get("entity_id");
		// Cuts the house name before a known suffix, trying the suffixes in this order and cutting
		// at the last occurrence of the first one found. For example, "A栋101的租客合同" becomes
		// "A栋101". If no suffix is found the content is used whole, and null content throws.
		if(houseName.lastIndexOf("的预定") != -1){
			houseName = houseName.substring(0, houseName.lastIndexOf("的预定"));
		}else if(houseName.lastIndexOf("的租客合同") != -1){
			houseName = houseName.substring(0, houseName.lastIndexOf("的租客合同"));
		}else if(houseName.lastIndexOf("的停用") != -1){
			houseName = houseName.substring(0, houseName.lastIndexOf("的停用"));
		}else if(houseName.lastIndexOf("的预约退租") != -1){
			houseName = houseName.substring(0, houseName.lastIndexOf("的预约退租"));
		}else if(houseName.lastIndexOf("的租金") != -1){
			houseName = houseName.substring(0, houseName.lastIndexOf("的租金"));
		}
		// A fresh model on every tap, so ids set for an earlier row never carry over.
		houseHandle = new HouseHandleModel();
		houseHandle.setHouseName(houseName);
		houseHandle.setEntityId(entityId);
		Intent intent = null;
		// Only the statuses "交租", "收租" and "到期" act; any other status ignores the tap.
		if("交租".equals(businessType)){
			Toast.makeText(activity, "暂时没有业主合同交租功能，请到SAAS系统后台交租", Toast.LENGTH_SHORT).show();
		}else if("收租".equals(businessType)){
			// Blocks further taps until RemindFinanceHandler re-enables the list. If the chain
			// stops before that handler runs, nothing in this fragment enables the list again.
			remindList.setEnabled(false);
			// The reply goes to statusHandler, which is the RemindRefreshHandler created in
			// initViews.
			RequestHelper.startBillDetail(statusHandler, houseHandle.getEntityId());
		}else if("到期".equals(businessType)){
			// A null module throws NullPointerException here. The three reserve-out modules open
			// the reservation editor with the entity id as the reservation id.
			if(module.equals("FOCUS_RESERVE_OUT") || module.equals("HOUSE_RESERVE_OUT") || module.equals("ROOM_RESERVE_OUT")){ //预约到期。。。预约退租
				intent = new Intent(activity, ReserveManageEditActivity.class);
				intent.putExtra("reserve_id", houseHandle.getEntityId());
				intent.putExtra("house", houseHandle.getHouseName());
				startActivity(intent);
			}else{
				//如果是经纪模式，房源标示为2  否则为1
				if(module.equals("ROOM_FOCUS_RESERVE")){
					houseHandle.setHouseType("2");		//2 经纪房源
					houseHandle.setRoomId(houseHandle.getEntityId());
					houseHandle.setType("4");
					intent = new Intent(activity, HouseYytzDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("HOUSE_RESERVE")){
					houseHandle.setHouseType("1");
					houseHandle.setRoomId(houseHandle.getEntityId());
					houseHandle.setType("1");
					houseHandle.setRentalWay("2");
					intent = new Intent(activity, HouseYytzDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("ROOM_RESERVE")){
					houseHandle.setHouseType("1");
					houseHandle.setRoomId(houseHandle.getEntityId());
					houseHandle.setType("2");
					houseHandle.setRentalWay("1");
					intent = new Intent(activity, HouseYytzDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("tenant_contract")){
					intent = new Intent(activity , TenantContractDetailActivity.class);
					intent.putExtra("tenant_contract_id", houseHandle.getEntityId());
					intent.putExtra("house", houseHandle.getHouseName());
					startActivity(intent);
				} else if(module.equals("ROOM_STOP")){
					houseHandle.setType("2");
					houseHandle.setRoomId(houseHandle.getEntityId());
					houseHandle.setRentalWay("1");
					houseHandle.setHouseType("1");
					intent = new Intent(activity , HouseStopDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("HOUSE_STOP")){
					houseHandle.setType("1");
					houseHandle.setHouseId(houseHandle.getEntityId());
					houseHandle.setRentalWay("2");
					houseHandle.setHouseType("1");
					intent = new Intent(activity , HouseStopDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("ROOM_FOUCS_STOP")){
					houseHandle.setType("4");
					houseHandle.setHouseType("2");
					houseHandle.setRoomId(houseHandle.getEntityId());
					houseHandle.setHouseType("2");
					intent = new Intent(activity , HouseStopDetailActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}else if(module.equals("landlord_contract")){
					Toast.makeText(activity, "暂不支持业主合同功能,敬请期待", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		}
	}
}
