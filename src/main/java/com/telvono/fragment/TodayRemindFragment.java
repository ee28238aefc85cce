/*
 * Shows the today-reminder list passed in the arguments and routes each click by the item's status
 * and module. onCreate builds the root view, list and three handlers, and onCreateView only
 * returns that prebuilt root. onAttach must therefore set activity before onCreate inflates. A 收租
 * click disables the list and requests the contract detail. TenantContractDetailHandler then asks
 * for the fee report, and FinanceCollectHandler opens the fee screen and re-enables the list. 到期
 * clicks fill houseHandle by module and open a detail screen, and 交租 only shows a toast.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telvono.adapter.RemindAdapter;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.MainTodayRemind;
import com.telvono.model.TenantContractDetailModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.HouseStopDetailActivity;
import com.telvono.ui.HouseYytzDetailActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.TenantContractDetailActivity;

import java.util.List;

public class TodayRemindFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Set by TenantContractDetailHandler and read later by FinanceCollectHandler; it stays null
     * until a 收租 click's detail arrives.
     */
    TenantContractDetailModel contractDetail;
    /**
     * Reply target for the fee report; TenantContractDetailHandler reads it from this field, so it
     * must exist before any 收租 click.
     */
    Handler collectHandler;
    /**
     * Receives the contract detail requested on a 收租 click.
     */
    private Handler detailHandler;
    /**
     * The clicked item's house; each click starts a fresh one, so nothing of an earlier item
     * carries over.
     */
    HouseHandleModel houseHandle;
    /**
     * Set in onAttach; the handlers in this package take their intents, toasts and dialogs from
     * it.
     */
    Activity activity;
    /**
     * Its item clicks drive all navigation here; onItemClick reads each item back from its
     * adapter.
     */
    ListView listView;
    private RemindAdapter remindAdapter;
    private Handler receiveHandler;
    /**
     * Inflated once in onCreate without a parent and returned by every onCreateView call.
     */
    private View rootView;
    
    public TodayRemindFragment() {
        super();
        // houseHandle starts non-null, so code that reads it before any click gets an empty model
        // instead of null.
        this.houseHandle = new HouseHandleModel();
    }
    
    /**
     * Needs rootView to exist. It runs from onCreate on the main thread, so each new Handler binds
     * to the main Looper.
     */
    private void initViews() {
        (this.listView = (ListView)this.rootView.findViewById(R.id.lv)).setOnItemClickListener(this);
        // With no adapter or an empty list, the lay_empty view is shown instead.
        this.listView.setEmptyView(this.rootView.findViewById(R.id.lay_empty));
        this.collectHandler = new FinanceCollectHandler(this);
        this.detailHandler = new TenantContractDetailHandler(this);
        this.receiveHandler = new ReceiveRentHandler(this);
    }
    
    /**
     * Without arguments no adapter is set, and the list shows lay_empty.
     */
    private void initAdapter() {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The status argument is cast unchecked to the reminder list.
            this.remindAdapter = new RemindAdapter(this.activity, (List)arguments.getSerializable("status"));
            this.listView.setAdapter(this.remindAdapter);
        }
    }
    
    /**
     * rootView is built earlier, in onCreate. It is detached from any previous parent here, because
     * adding a view that already has a parent throws IllegalStateException.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onViewCreated(this.rootView, bundle);
        final ViewGroup parent = (ViewGroup)this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }
    
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // activity comes from onAttach, which the framework calls before onCreate. Inflating here
        // keeps one view tree and adapter for the fragment's whole life.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_main_today_remind, null);
        this.initViews();
        this.initAdapter();
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // position indexes the adapter directly, so items are read back exactly as RemindAdapter
        // supplies them.
        final MainTodayRemind mainTodayRemind = (MainTodayRemind)((Adapter)adapterView.getAdapter()).getItem(position);
        final String module = mainTodayRemind.getModule();
        final String status = mainTodayRemind.getStatus();
        final String content = mainTodayRemind.getContent();
        final String entity_id = mainTodayRemind.getEntity_id();
        // the house name is the part of the content before the reminder suffix
        String houseName;
        // The checks run in this order, so text holding both 的预定 and 的租金 is cut at the last 的预定.
        // For example, "Room 5的租客合同" gives "Room 5".
        if (content.lastIndexOf("的预定") != -1) {
            houseName = content.substring(0, content.lastIndexOf("的预定"));
        }
        else if (content.lastIndexOf("的租客合同") != -1) {
            houseName = content.substring(0, content.lastIndexOf("的租客合同"));
        }
        else if (content.lastIndexOf("的停用") != -1) {
            houseName = content.substring(0, content.lastIndexOf("的停用"));
        }
        else if (content.lastIndexOf("的预约退租") != -1) {
            houseName = content.substring(0, content.lastIndexOf("的预约退租"));
        }
        else if (content.lastIndexOf("的租金") != -1) {
            houseName = content.substring(0, content.lastIndexOf("的租金"));
        }
        else {
            houseName = content;
        }
        this.houseHandle = new HouseHandleModel();
        this.houseHandle.setHouseName(houseName);
        // The branches below reuse entity_id as a reservation id, contract id, room id or house
        // id, depending on module.
        this.houseHandle.setEntityId(entity_id);
        if ("交租".equals(status)) {
            Toast.makeText(this.activity, "暂时没有业主合同交租功能，请到SAAS系统后台交租", 0).show();
        }
        else if ("收租".equals(status)) {
            // It is disabled before the request, so a second tap cannot start a parallel chain;
            // FinanceCollectHandler turns it back on.
            this.listView.setEnabled(false);
            // The detail reply goes to TenantContractDetailHandler through detailHandler.
            RequestHelper.startBillDetail(this.detailHandler, this.houseHandle.getEntityId());
        }
        else if ("到期".equals(status)) {
            // All three *_RESERVE_OUT modules open ReserveManageEditActivity with entity_id as
            // reserve_id, through the two else branches at the bottom.
            if (!module.equals("FOCUS_RESERVE_OUT") && !module.equals("HOUSE_RESERVE_OUT")) {
                if (!module.equals("ROOM_RESERVE_OUT")) {
                    // Reservation modules store entity_id as the room id and open
                    // HouseYytzDetailActivity. ROOM_FOCUS_RESERVE uses type "4" and house type "2"
                    // with no rental way, HOUSE_RESERVE uses type "1" with rental way "2", and
                    // ROOM_RESERVE uses type "2" with rental way "1".
                    if (module.equals("ROOM_FOCUS_RESERVE")) {
                        this.houseHandle.setHouseType("2");
                        this.houseHandle.setRoomId(this.houseHandle.getEntityId());
                        this.houseHandle.setType("4");
                        final Intent intent = new Intent(this.activity, HouseYytzDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("HOUSE_RESERVE")) {
                        this.houseHandle.setHouseType("1");
                        this.houseHandle.setRoomId(this.houseHandle.getEntityId());
                        this.houseHandle.setType("1");
                        this.houseHandle.setRentalWay("2");
                        final Intent intent = new Intent(this.activity, HouseYytzDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("ROOM_RESERVE")) {
                        this.houseHandle.setHouseType("1");
                        this.houseHandle.setRoomId(this.houseHandle.getEntityId());
                        this.houseHandle.setType("2");
                        this.houseHandle.setRentalWay("1");
                        final Intent intent = new Intent(this.activity, HouseYytzDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("tenant_contract")) {
                        final Intent intent = new Intent(this.activity, TenantContractDetailActivity.class);
                        intent.putExtra("tenant_contract_id", this.houseHandle.getEntityId());
                        intent.putExtra("house", this.houseHandle.getHouseName());
                        this.startActivity(intent);
                    }
                    else if (module.equals("ROOM_STOP")) {
                        this.houseHandle.setType("2");
                        this.houseHandle.setRoomId(this.houseHandle.getEntityId());
                        this.houseHandle.setRentalWay("1");
                        this.houseHandle.setHouseType("1");
                        final Intent intent = new Intent(this.activity, HouseStopDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("HOUSE_STOP")) {
                        this.houseHandle.setType("1");
                        this.houseHandle.setHouseId(this.houseHandle.getEntityId());
                        this.houseHandle.setRentalWay("2");
                        this.houseHandle.setHouseType("1");
                        final Intent intent = new Intent(this.activity, HouseStopDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("ROOM_FOUCS_STOP")) {
                        // rentalWay is not set here; house type "2" needs none.
                        this.houseHandle.setType("4");
                        this.houseHandle.setHouseType("2");
                        this.houseHandle.setRoomId(this.houseHandle.getEntityId());
                        this.houseHandle.setHouseType("2");
                        final Intent intent = new Intent(this.activity, HouseStopDetailActivity.class);
                        intent.putExtra("house", this.houseHandle);
                        this.startActivity(intent);
                    }
                    else if (module.equals("landlord_contract")) {
                        Toast.makeText(this.activity, "暂不支持业主合同功能,敬请期待", 0).show();
                    }
                }
                else {
                    final Intent intent = new Intent(this.activity, ReserveManageEditActivity.class);
                    intent.putExtra("reserve_id", this.houseHandle.getEntityId());
                    intent.putExtra("house", this.houseHandle.getHouseName());
                    this.startActivity(intent);
                }
            }
            else {
                final Intent intent = new Intent(this.activity, ReserveManageEditActivity.class);
                intent.putExtra("reserve_id", this.houseHandle.getEntityId());
                intent.putExtra("house", this.houseHandle.getHouseName());
                this.startActivity(intent);
            }
        }
    }
}
