/*
 * Provides the form for entering one income or expense record: its type, date, house or room, a
 * list of fees, payment method, totals and remark, which submit() checks and sends through
 * RequestHelper. onCreate inflates the layout and then runs initArguments, bindActivityCallbacks,
 * bindViews and initDialogs in that order. Later steps need the formats, handlers and detailModel
 * that earlier ones set up. Pickers and editors are started with request codes 105 (room), 106
 * (collect mode), 108 (edit fee) and 109 (add fee), and onActivityResult writes their results back
 * into the shared fields. Selected values travel as view tags: the type id on typeText, a key map
 * on houseText, and the pay method id on payMethodText. After any change to feeModels the code
 * calls notifyDataSetChanged, updateEmptyView and refreshTotals, in that order.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.ChargeAdapter;
import com.telvono.adapter.JsonKeyAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.FinanceFeeCacheModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.FeeCollectActivity;
import com.telvono.ui.FeeCollectActivity.FeeCollectFrom;
import com.telvono.ui.FeeEditActivity;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;
import com.telvono.util.DateViewUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is the listener for its own layout and for all four dialogs, so a single onClick
 * and onItemClick switch on view ids handles every tap. Ids that appear in more than one dialog
 * share one case.
 */
@SuppressWarnings("deprecation")
public class FinanceAddFragment extends Fragment implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Holds "1" for income or "2" for expense, copied from typeText's tag in submit.
	 * isOriginStatusLocked compares it without a null check, so submit must have set it first.
	 */
	String feeType;
	private String houseType, houseId, roomId, sourceId, source, payTime, payMethodName;
	/**
	 * refreshTotals sets receivable and money to the same fee sum, and a 106 result may overwrite
	 * them. collectMode and subscribePayTime come only from that result. subscribePayTime is in
	 * seconds, because submit multiplies it by 1000 before formatting.
	 */
	private String receivable, money, collectMode, subscribePayTime, remark;
	/** 加载 */
	Handler feeListHandler;
	/**
	 * Created in initArguments and passed to RequestHelper calls; each one wraps this fragment.
	 */
	private Handler contractDetailHandler,
			addHandler, settleHandler; //提交
	Handler exitRentHandler, exitReserveHandler, collectHandler;
	private TextView typeText, houseText, payMethodText, deleteText, paidText, receivableText, totalLabel, paidLabel, emptyFeeText;
	private EditText remarkEdit;
	private View rootView;
	private ListView feeListView;
	private ImageView typeArrow, dateArrow, houseArrow,
			payMethodArrow, receivableArrow;
	private LinearLayout typeLayout, dateLayout, houseLayout, addFeeLayout, payMethodLayout, receivableLayout;
	private DatePickerDialog datePickerDialog;
	private Dialog typeDialog, payMethodDialog, houseDialog, feeActionDialog;
	private TextView dateText;
	Activity activity;
	/**
	 * Formats dates as yyyy-MM-dd for the date field and for the repayment time sent on submit.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * US symbols keep the decimal separator a dot whatever the device locale, e.g. a sum of 12.5f
	 * shows as "12.50".
	 */
	private DecimalFormat decimalFormat;
	ChargeAdapter feeAdapter;
	/**
	 * Working fee list, handed to the ChargeAdapter in bindViews. It is only changed in place
	 * (clear, add, remove, addAll), so the list object the adapter was given stays the same.
	 */
	List<FeeModel> feeModels;
	FinanceDetailModel detailModel;
	/**
	 * Says where the form was opened from; initArguments falls back to Normal when no value is
	 * passed.
	 */
	FinanceAddFrom addFrom;
	/**
	 * Fee lists keyed by type and house, checked by loadFeeCache before it asks the server again.
	 */
	FinanceFeeCacheModel incomeFeeCache;
	private FinanceFeeCacheModel expenseFeeCache;
	List<String> reserveIds;
	boolean isMoreReserve;
	/**
	 * Read only when addFrom is CollectFee, Rent or ExitRent; it stays null for every other mode.
	 */
	String contractId;
	private SharedPreferences prefs;

	@SuppressWarnings("unchecked")
	private void initArguments() {
		// Fragment arguments take precedence; when there are none, the host activity's intent
		// extras are used instead. Every later read guards against both being null. This runs from
		// onCreate after onAttach has stored activity.
		Bundle args = getArguments();
		if (args == null) {
			args = activity.getIntent().getExtras();
		} 
		addFrom = (FinanceAddFrom) (args == null ? null : args
				.getSerializable("finance_add_from"));
		if (addFrom == null) {
			addFrom = FinanceAddFrom.Normal;
		}
		detailModel = (FinanceDetailModel) (args == null ? null : args
				.getSerializable("finance_detail_model"));
		reserveIds = (List<String>) (args == null ? null : args.getSerializable("reserve_id_list"));
		isMoreReserve = args == null ? false : args.getBoolean("key_is_more_reserve", false);
		// Without a detail model, source and sourceId both default to "0", and submit sends them
		// unchanged.
		if (detailModel != null) {
			source = detailModel.getSource();
			sourceId = detailModel.getSource_id();
		} else {
			source = "0";
			sourceId = "0";
		}
		if (addFrom.equals(FinanceAddFrom.CollectFee)
				|| addFrom.equals(FinanceAddFrom.Rent)
				|| addFrom.equals(FinanceAddFrom.ExitRent)) {
			contractId = args != null ? args.getString("contract_id") : null;
		}
		addHandler = new FinanceAddHandler(this);
		settleHandler = new FinanceArrearageHandler(this);
		exitRentHandler =  new FinanceExitRentHandler(this);
		exitReserveHandler = new FinanceExitReserveHandler(this);
		collectHandler = new FinanceCollectHandler2(this);
		contractDetailHandler = new ContractDetailHandler(this);
		feeListHandler = new FeeListHandler(this);
		
		// Both formats must exist before bindViews runs, because it formats pay_time and calls
		// refreshTotals.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	}

	private void bindActivityCallbacks() {
		// Only MainActivity and FinanceAddActivity hosts get callback objects wired to this
		// fragment; any other host gets none.
		if (activity != null) {
			if(activity instanceof com.telvono.ui.MainActivity){
				((MainActivity)activity).listClickAction = 
						new RetryClickListener(this);
				((MainActivity)activity).rightPanelAction = 
						new PickerDialogListener(this);
			}else if(activity instanceof com.telvono.ui.FinanceAddActivity){
				((FinanceAddActivity)activity).pageHelper = 
						new FinanceAddCallback(this);
				((FinanceAddActivity)activity).backHandler = new FinanceAddDialogListener(this);
			}
		}
	}

	private void bindViews() {
		// Looks up all form views and then configures them. With a detailModel, its fee list,
		// type, pay time and house prefill the form, and some selectors are locked. Without one,
		// type and house stay selectable. Click listeners are attached only to selectors that are
		// not locked.
		typeLayout = (LinearLayout) rootView.findViewById(R.id.finance_type);
		typeText = (TextView) rootView.findViewById(R.id.action_type);
		typeArrow = (ImageView) rootView.findViewById(R.id.finance_type_arrow);
		dateLayout = (LinearLayout) rootView.findViewById(R.id.finance_date);
		dateText = (TextView) rootView.findViewById(R.id.finance_date_text);
		dateArrow = (ImageView) rootView.findViewById(R.id.finance_date_arrow);
		houseLayout = (LinearLayout) rootView.findViewById(R.id.finance_house);
		houseText = (TextView) rootView.findViewById(R.id.finance_house_text);
		houseArrow = (ImageView) rootView
				.findViewById(R.id.finance_house_arrow);
		emptyFeeText = (TextView) rootView
				.findViewById(R.id.empty_fee_list);
		feeListView = (ListView) rootView.findViewById(R.id.list);
		addFeeLayout = (LinearLayout) rootView.findViewById(R.id.add_fee);
		payMethodLayout = (LinearLayout) rootView
				.findViewById(R.id.finance_pay_method);
		payMethodText = (TextView) rootView
				.findViewById(R.id.finance_pay_method_text);
		payMethodArrow = (ImageView) rootView
				.findViewById(R.id.finance_pay_method_arrow);
		receivableLayout = (LinearLayout) rootView
				.findViewById(R.id.finance_receivable);
		paidText = (TextView) rootView.findViewById(R.id.paid_text);
		receivableText = (TextView) rootView
				.findViewById(R.id.receivable_text);
		receivableArrow = (ImageView) rootView
				.findViewById(R.id.finance_receivable_arrow);
		remarkEdit = (EditText) rootView.findViewById(R.id.action_edit);
		totalLabel = (TextView) rootView.findViewById(R.id.total_money);
		paidLabel = (TextView) rootView
				.findViewById(R.id.paid_label);
		if (detailModel != null) {
			String type = detailModel.getType();
			// When the detail model has no fee list, feeModels is still null at this point and a
			// new empty list is created below.
			if (detailModel.getFee_list() != null) {
				feeModels = detailModel.getFee_list();
			}
			if (feeModels == null) {
				feeModels = new ArrayList<FeeModel>();
			}
			feeAdapter = new ChargeAdapter(activity, feeModels);
			feeListView.setAdapter(feeAdapter);
			if (type != null) {
				// Type "1" shows income styling, with the receivable arrow and highlighted fees.
				// Type "2" hides the receivable parts and shows the total as expense. Either value
				// locks the type selector. Any other or null type leaves it open.
				if ((type.equals("1") || type.equals("2"))) {
					if (type.equals("1")) {
						typeText.setText("收入");
						typeText.setTag("1");
						receivableArrow.setVisibility(View.VISIBLE);
						receivableText
								.setTextColor(getResources().getColor(R.color.red));
						paidText.setTextColor(getResources().getColor(
								R.color.dark_green));
						feeAdapter.setHighlighted(true);
					} else {
						typeText.setText("支出");
						typeText.setTag("2");
						totalLabel.setText("共计支出");
						receivableText.setVisibility(View.GONE);
						paidLabel.setVisibility(View.GONE);
						receivableArrow.setVisibility(View.GONE);
						paidText.setTextColor(getResources().getColor(
								R.color.brown));
						feeAdapter.setHighlighted(false);
					}
					typeArrow.setVisibility(View.GONE);
					// No click listener is attached in this branch, so turning off clickability
					// makes taps on the locked type row do nothing.
					typeLayout.setClickable(false);
				} else {
					typeLayout.setOnClickListener(this);
				}
			} else {
				typeLayout.setOnClickListener(this);
			}
			String pay_time = detailModel.getPay_time();
			if (pay_time != null && !pay_time.isEmpty()) {
				// pay_time is seconds since the epoch; it is multiplied by 1000 to get the
				// milliseconds Date expects. A non-numeric value makes Long.valueOf throw
				// NumberFormatException.
				long subZeroAndStr = Long.valueOf(pay_time) * 1000;
				dateText.setText(dateFormat.format(new Date(subZeroAndStr)));
			}
			// In every mode except Normal the house comes from the detail model and cannot be
			// changed. The tag map uses the same keys submit reads, but has no origin_status, so
			// isOriginStatusLocked returns false for it.
			if (addFrom != null && !addFrom.equals(FinanceAddFrom.Normal)) {
				houseText.setText(detailModel.getHouseName());
				Map<String, String> tagMap = new HashMap<String, String>();
				tagMap.put("house_type", detailModel.getHouse_type());
				tagMap.put("house_id", detailModel.getHouse_id());
				tagMap.put("room_id", detailModel.getRoom_id());
				houseText.setTag(tagMap);
				houseArrow.setVisibility(View.GONE);
				houseLayout.setClickable(false);
			} else {
				houseLayout.setOnClickListener(this);
			}
		} else {
			if (feeModels == null) {
				feeModels = new ArrayList<FeeModel>();
			}
			feeAdapter = new ChargeAdapter(activity, feeModels);
			feeListView.setAdapter(feeAdapter);
			typeLayout.setOnClickListener(this);
			houseLayout.setOnClickListener(this);
		}
		dateLayout.setOnClickListener(this);		
		addFeeLayout.setOnClickListener(this);
		payMethodLayout.setOnClickListener(this);
		//空数据
		updateEmptyView();
		//费用结算
		refreshTotals();
		//特殊处理
		if (addFrom.equals(FinanceAddFrom.SettleMoney)) {
			receivableArrow.setVisibility(View.GONE);
		} else {
			//长按
			feeListView.setOnItemLongClickListener(this);
			//跳转到收费界面
			receivableLayout.setOnClickListener(this);
		}
		feeListView.setOnItemClickListener(this);
	}

	/***
	 * 初始化对话框
	 * **/
	private void initDialogs() {
		//类型对话框
		typeDialog = new Dialog(activity, R.style.BottomInAndOutDialog);
		// All four dialogs share this fragment as click listener. The type, pay method and fee
		// action dialogs each have a cancel button with id action_cancel, so onClick handles them
		// in one case that dismisses all three.
		typeDialog.getWindow().setGravity(Gravity.BOTTOM);
		View typeDialogView = View.inflate(activity, R.layout.dialog_finance_type, null);
		typeDialog.setContentView(typeDialogView);
		TextView dialogIncomeText = (TextView) typeDialogView.findViewById(R.id.finance_type_income);
		TextView dialogOutcomeText = (TextView) typeDialogView.findViewById(R.id.finance_type_outcome);
		TextView dialogCancelText = (TextView) typeDialogView.findViewById(R.id.action_cancel);
		
		dialogIncomeText.setOnClickListener(this);
		dialogOutcomeText.setOnClickListener(this);
		dialogCancelText.setOnClickListener(this);
		//日期对话框
		if(datePickerDialog == null){
			// Built only when missing, so repeated calls keep the same picker; onDateSet compares
			// against its DatePicker.
			datePickerDialog = DateViewUtils.createDatePicker(activity, this);
		}
		//收款方式对话框
		payMethodDialog = new Dialog(activity, R.style.BottomInAndOutDialog);
		payMethodDialog.getWindow().setGravity(Gravity.BOTTOM);
		View payMethodDialogView = View.inflate(activity, R.layout.dialog_finance_pay_method, null);
		payMethodDialog.setContentView(payMethodDialogView);
		ListView payMethodListView = (ListView) payMethodDialogView.findViewById(R.id.choice);
		TextView payMethodCancelText = (TextView) payMethodDialogView.findViewById(R.id.action_cancel);
		payMethodListView.setOnItemClickListener(this);
		// The pay method list gets an adapter only when the system config is loaded; otherwise it
		// has no items. onItemClick casts each item to a Map and reads "id" and "name".
		if(TelvonoApplication.getSysConfig() != null){
			payMethodListView.setAdapter(new JsonKeyAdapter(activity, TelvonoApplication.getSysConfig().getSerial_payType()));
		}
		payMethodCancelText.setOnClickListener(this);
		//房间对话框
		houseDialog =  new Dialog(activity, R.style.BottomInAndOutDialog);
		houseDialog.getWindow().setGravity(Gravity.BOTTOM);
		View houseDialogView = View.inflate(activity,
				R.layout.dialog_finance_house, null);
		houseDialog.setContentView(houseDialogView);
		TextView houseAddressText = (TextView) houseDialogView
				.findViewById(R.id.finance_house_text);
		TextView houseAnywayText = (TextView) houseDialogView
				.findViewById(R.id.finance_house_anyway);
		TextView houseCancelText = (TextView) houseDialogView
				.findViewById(R.id.finance_house_cancel);
		houseCancelText.setOnClickListener(this);
		houseAddressText.setOnClickListener(this);
		houseAnywayText.setOnClickListener(this);
		//流水操作
		feeActionDialog = new Dialog(activity, R.style.BottomInAndOutDialog);
		feeActionDialog.getWindow().setGravity(Gravity.BOTTOM);
		View feeActionDialogView = View.inflate(activity, R.layout.dialog_fees, null);
		feeActionDialog.setContentView(feeActionDialogView);
		// Kept as a field because onItemLongClick stores the chosen fee in its tag, and the delete
		// case in onClick reads it back.
		deleteText = (TextView) feeActionDialogView.findViewById(R.id.action_delete);
		TextView cancelText = (TextView) feeActionDialogView.findViewById(R.id.action_cancel);
		deleteText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
	
	/**
	 * 交易提交
	 * */
	final void submit(){
		//类型
		if (typeText.getTag() != null) {
			// Checks run in a fixed order: type, date, house, fees, pay method, totals, collect
			// mode. The first failure shows a toast and returns before any request is sent. If the
			// tag is null, feeType keeps its earlier value.
			feeType = (String) typeText.getTag();
		}
		if (typeText.getText().toString().trim().isEmpty() || feeType == null || feeType.isEmpty()) {
			Toast.makeText(activity, "请选择收支", Toast.LENGTH_SHORT).show();
			return;
		}
		//日期
		payTime = dateText.getText().toString().trim(); //交易时间
		// The date is taken from the displayed text, so it is sent in the yyyy-MM-dd form written
		// by the picker or bindViews.
		if (payTime.isEmpty()) {
			Toast.makeText(activity, "请选择收款时间", Toast.LENGTH_SHORT).show();
			return;
		}
		//房间
		if (houseText.getTag() != null) {
			// Any tag map passes this check. The "非房间流水" choice stores a map whose three values
			// are null, and those nulls are sent as the house and room ids.
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) houseText.getTag();
			houseType = tagMap.get("house_type");
			houseId = tagMap.get("house_id");
			roomId = tagMap.get("room_id");
		} else {
			Toast.makeText(activity, "请选择房间", Toast.LENGTH_SHORT).show();
			return;
		}
		//费用
		if(feeModels != null && !feeModels.isEmpty()){
			// Before sending, each fee's name is overwritten with the config name for its fee type
			// id, or "" when the config has no entry for that id.
			Map<String, String> configMap = TelvonoApplication.getConfigMap();
			for(FeeModel feeModel : feeModels){
				String feeTypeId = feeModel.getFee_type_id();
				String configTypeName = configMap.get(feeTypeId);
				if(configTypeName == null){
					configTypeName = "";
				}
				feeModel.setName(configTypeName);
			}
		}else{
			Toast.makeText(activity, "请添加费用", Toast.LENGTH_SHORT).show();
			return;
		}
		//交易方式
		if (payMethodText.getTag() != null) {
			// The name shown in the text is sent, not the id in the tag; the tag only shows that a
			// method was picked from the list.
			payMethodName = payMethodText.getText().toString().trim(); 
		}
		if (payMethodText.getText().toString().trim().isEmpty() || payMethodName == null) {
			Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		//其他参数
		if (receivable == null || receivable.isEmpty() || money == null || money.isEmpty()) {
			Toast.makeText(activity, "请添加费用", Toast.LENGTH_SHORT).show();
			return;
		}
		// Collected less than receivable means partial payment. For example, receivable "500.0"
		// and money "300.0" need a collect mode, and mode "2" also needs a repayment time. When
		// money is equal or higher, no mode is required.
		if (Float.valueOf(receivable) > Float.valueOf(money)) {
			if (collectMode == null || collectMode.isEmpty()) {
				Toast.makeText(activity, "请在总计里选择处理方式",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (collectMode.equals("2") && (subscribePayTime == null || subscribePayTime.isEmpty())) {
					Toast.makeText(activity, "请在总计里选择还款时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		remark = remarkEdit.getText().toString().trim();
		/** 发送请求 */
		// SettleMoney submits the record passed in the activity intent under
		// "finance_detail_model_of_arrearage". Its receivable, money, status and fee list are
		// sent, and only payTime, payMethodName and remark come from this form.
		if (addFrom.equals(FinanceAddFrom.SettleMoney)) {
			FinanceDetailModel financeDetailModel = (FinanceDetailModel) activity.getIntent().getSerializableExtra("finance_detail_model_of_arrearage");
			// A broadcast with action "progress" goes out just before the request starts.
			activity.sendBroadcast(new Intent("progress"));
			RequestHelper.startPayment(settleHandler, financeDetailModel.getSerial_id(), payTime, financeDetailModel.getReceivable(), financeDetailModel.getMoney(), null ,payMethodName, financeDetailModel.getStatus(), financeDetailModel.getFee_list(), remark);
		} else {
			if (activity != null) {
				activity.sendBroadcast(new Intent("progress"));
			}
			String subTime = null;
			if(subscribePayTime != null && !subscribePayTime.isEmpty()){
				// subscribePayTime is in seconds and is turned into milliseconds, then into a
				// yyyy-MM-dd string. Without a repayment time, subTime stays null.
				Long longTime = Long.valueOf(subscribePayTime) * 1000;
				subTime = dateFormat.format(new Date(longTime));
			}
			RequestHelper.startBillSubmit(addHandler, feeModels, payTime, receivable, money, feeType, houseId, roomId, houseType, 
					sourceId, source, subTime ,payMethodName, collectMode, remark);
		}
	}
	
	/**
	 * 费用结算
	 * */

	final void refreshTotals(){
		// Both values are reset to the same sum, so any list change drops a split entered through
		// the 106 result; collectMode is left as it was. Example: fees "100" and "50.5" sum to
		// 150.5f, stored as "150.5" and shown as "150.50". An empty list gives "0.0", shown as
		// "0.00".
		money = receivable = String.valueOf(sumMoney(feeModels));
		if(receivable != null && !receivable.isEmpty()){
			float receivableLong = Float.valueOf(receivable);
			receivableText.setText(decimalFormat.format(receivableLong));
		}else{
			receivableText.setText(null);
		}
		if(money != null && !money.isEmpty()){
			float moneyLong = Float.valueOf(money);
			paidText.setText(decimalFormat.format(moneyLong));
		}else{
			paidText.setText(null);
		}
	}
	
	/**
	 * 返回前一界面：
	 * 在MainActivity中点击右侧按钮，
	 * 在FinanceAddActivity中结束界面
	 * */
	final void goBack(){
		// In MainActivity going back means performing a click on its rightButton; in
		// FinanceAddActivity the activity is finished. Any other host is left unchanged.
		if(activity != null){
			if (activity instanceof MainActivity) {
				((MainActivity)activity).rightButton.performClick();
			} else if (activity instanceof FinanceAddActivity) {
				activity.finish();
			}
		}
	}
	
	/**
	 * 房间源状态是否为锁定
	 * */
	final boolean isOriginStatusLocked(){
		// Returns true only when the type is "1", the mode is Normal and the house tag's
		// origin_status is one of "5" to "8". Tag maps built in bindViews or by the "no room"
		// choice have no origin_status, so they give false.
		@SuppressWarnings("unchecked")
		Map<String, String> tagMap = (Map<String, String>) houseText.getTag();
		if (tagMap != null) {
			String origin_status = (String) tagMap.get("origin_status");
			if (feeType.equals("1") && addFrom.equals(FinanceAddFrom.Normal) && origin_status != null &&
					(origin_status.equals("5") || 
					origin_status.equals("6") ||
					origin_status.equals("7") || 
					origin_status.equals("8"))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 加载缓存费用
	 * */
	private void loadFeeCache(String cacheType, String cacheHouseType, 
			String cacheHouseId, String cacheRoomId){
		// Works only when all four keys are non-null; otherwise the fee list is left untouched. A
		// matching income or expense cache is copied into feeModels. Any other income key starts a
		// new income cache and requests fees through RequestHelper. Any other expense key clears
		// the list.
		FinanceFeeCacheModel currentCache = new FinanceFeeCacheModel();
		
		currentCache.setType(cacheType);
		currentCache.setHouseType(cacheHouseType);
		currentCache.setHouseId(cacheHouseId);
		currentCache.setRoomId(cacheRoomId);
		
		if(cacheType != null && cacheHouseType != null && cacheHouseId != null && cacheRoomId != null){
			if(cacheType.equals("1") && currentCache.equalsTypeAndHouse(incomeFeeCache)){
				//收入费用模式
				feeModels.clear();
				// The cached fees are copied with addAll instead of replacing feeModels, so the
				// adapter keeps showing the same list object.
				feeModels.addAll(incomeFeeCache.getFeeModels());
				feeAdapter.notifyDataSetChanged();
				updateEmptyView();
				refreshTotals();
			}else if(cacheType.equals("2") && currentCache.equalsTypeAndHouse(expenseFeeCache)){
				//支出费用模式
				feeModels.clear();
				feeModels.addAll(expenseFeeCache.getFeeModels());
				feeAdapter.notifyDataSetChanged();
				updateEmptyView();
				refreshTotals();
			}else{
				if(cacheType.equals("1")){//收入
					// The room picker uses "0" for "no house id" (apartments) and "no room id"
					// (whole rent). These become null in the new cache and in the request.
					if(cacheHouseId.equals("0")){
						cacheHouseId = null;
					}
					if(cacheRoomId.equals("0")){
						cacheRoomId = null;
					}
					incomeFeeCache = new FinanceFeeCacheModel();
					incomeFeeCache.setType(cacheType);
					incomeFeeCache.setHouseType(cacheHouseType);
					incomeFeeCache.setHouseId(cacheHouseId);
					incomeFeeCache.setRoomId(cacheRoomId);
					
					RequestHelper.startFileUpload(contractDetailHandler,
							cacheHouseType, cacheHouseId, cacheRoomId);
				}else if(cacheType.equals("2")){//支出
					feeModels.clear();
					feeAdapter.notifyDataSetChanged();
					updateEmptyView();
					refreshTotals();
				}
			}
		}
	}
	
	/**
	 * 费用列表中是否存在租金
	 * */
	boolean containsRentFee(List<FeeModel> feeModels){
		boolean isRentExists = false;
		// Finds the fee type id whose name is "租金", then reports whether any fee in the list uses
		// it. When no type has that name, the id stays null, nothing matches, and the result is
		// false.
		List<FeeTypeModel> feeTypeModels = TelvonoApplication.getFeeTypes();
		//租金
		String rentTypeFeeId = null;
		for(FeeTypeModel typeModel : feeTypeModels){
			if(typeModel.getType_name().equals("租金")){
				rentTypeFeeId = typeModel.getFee_type_id();
				break;
			}
		}
		for (FeeModel feeModel : feeModels) {
			if (feeModel.getFee_type_id().equals(rentTypeFeeId)) {
				isRentExists = true;
				return isRentExists;
			}
		}
		return isRentExists;
	}
	
	public void updateEmptyView(){
		// Reads the ListView's adapter, so it must not run before bindViews has called setAdapter.
		if(feeListView.getAdapter().getCount() == 0){
			emptyFeeText.setVisibility(View.GONE);
		}else{
			emptyFeeText.setVisibility(View.VISIBLE);
		}
	}
	
	public float sumMoney(List<FeeModel> models){
		float sum = 0f;
		// Each fee's money string is parsed as a float; a null or non-numeric value throws. An
		// empty list sums to 0.
		for(FeeModel model : models){
			sum += Float.valueOf(model.getMoney());
		}
		return sum;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is inflated once in onCreate and returned on every call. A view that still has
		// a parent cannot be added to a new container, so it is removed from the old parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// Detaching first keeps the same rootView usable when the fragment's view is created
			// again.
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 105: //选择房间
			switch (resultCode) {
			case 5://更换房间
				// A room pick with result 5 builds the house tag map. For an apartment ("2") the
				// house id is "0" and the name comes from "apart". For a house ("1") the room id
				// is "0" for whole rent ("2") and the picked room for shared rent ("1"). Any other
				// house type leaves the ids and name null.
				String houseType = data.getStringExtra("house_type");
				String houseId = null, roomId = null, houseName = null;
				if(houseType.equals("2")){//公寓
					houseName = data.getStringExtra("apart");
					houseId = "0";
					roomId = data.getStringExtra("room_id");
				}else if(houseType.equals("1")){//房屋
					String key_rent_type =  data.getStringExtra("key_rent_type");
					houseName = data.getStringExtra("house_name");
					houseId = data.getStringExtra("house_id");
					if(key_rent_type.equals("2")){//整租
						roomId = "0";
					}else if(key_rent_type.equals("1")){//合租
						roomId = data.getStringExtra("room_id");
					}
				}
				/**房间源状态，准备作为流水加载缓存的条件**/
				String origin_status = data.getStringExtra("origin_status");
				Map<String,String> tagMap = new HashMap<String,String>();
				tagMap.put("house_type", houseType);
				tagMap.put("house_id", houseId);
				tagMap.put("room_id", roomId);
				tagMap.put("origin_status", origin_status);
				houseText.setTag(tagMap);
				houseText.setText(houseName);
				String feeType = (String)typeText.getTag();
				/**流水加载缓存**/
				if(feeType != null){
					/**锁定状态**/
					if(origin_status.equals("5") || 
							origin_status.equals("6") ||
							origin_status.equals("7") || 
							origin_status.equals("8")){
						loadFeeCache(feeType, houseType, houseId, roomId);
					}else{
						feeModels.clear();
						feeAdapter.notifyDataSetChanged();
						updateEmptyView();
						refreshTotals();
					}
				}
			default:
				break;
			}
			break;
		case 106:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The key "receiveable" matches the spelling onClick uses when starting
				// FeeCollectActivity. The returned strings are shown as they are, without the
				// two-decimal formatting.
				receivable = data.getStringExtra("receiveable");
				money = data.getStringExtra("money");

				collectMode = data.getStringExtra("collect_mode");
				subscribePayTime = data.getStringExtra("subscribe_pay_time");
				receivableText.setText(receivable);
				paidText.setText(money);
			default:
				break;
			}
			break;
		case 108:
			switch (resultCode) {
			case Activity.RESULT_OK:
				FeeModel newFeeModel = (FeeModel) data.getSerializableExtra("fee_model");
				/** 修改列表 */
				FeeModel oldFeeModel = (FeeModel) feeListView.getTag();
				if (oldFeeModel != null && oldFeeModel != null) {
					for (int i = 0; i < feeModels.size(); i++) {
						if (feeModels.get(i) == oldFeeModel) {
							feeModels.remove(i);
							feeModels.add(i, newFeeModel);

							feeAdapter.notifyDataSetChanged();
							updateEmptyView();
							refreshTotals();
							break;
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		case 109:
			switch (resultCode) {
			case Activity.RESULT_OK:
				FeeModel feeModel = (FeeModel) data.getSerializableExtra("fee_model");
				if (feeModel != null && feeModel != null) {
					// A fee added from FeeEditActivity is appended to the end of the list.
					feeModels.add(feeModel);

					feeAdapter.notifyDataSetChanged();
					updateEmptyView();
					refreshTotals();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for onCreate, which inflates the layout and reads the intent through it before
		// any view exists.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated here with no parent and reused by onCreateView. The calls below
		// depend on each other's order: initArguments first, since bindViews reads detailModel,
		// addFrom and the formats.
		rootView = activity.getLayoutInflater().inflate(R.layout.fragment_new,
				null);
		initArguments();
		bindActivityCallbacks();
		bindViews();
		initDialogs();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_fee: //新增费用
			Intent intent = new Intent(activity, FeeEditActivity.class);
			intent.putExtra("fee_handle_mode", FeeHandleMode.Add);
			// The current fees go along as exclude_fee_models, and the new fee comes back through
			// request code 109.
			intent.putExtra("exclude_fee_models", (Serializable) feeModels);
			startActivityForResult(intent, 109);
			break;
		case R.id.action_delete: //删除费用
			FeeModel feeModel = (FeeModel) v.getTag();
			// Removes by identity the fee that the long press stored in the delete button's tag.
			for (int i = 0; i < feeModels.size(); i++) {
				if (feeModel == feeModels.get(i)) {
					feeModels.remove(i);
					feeAdapter.notifyDataSetChanged();
					//空数据
					updateEmptyView();
					refreshTotals();
					if (feeActionDialog != null) {
						feeActionDialog.dismiss();
					}
				}
			}
			break;
		case R.id.action_cancel: //取消
			if (typeDialog != null) {
				typeDialog.dismiss();
			}
			if (payMethodDialog != null) {
				payMethodDialog.dismiss();
			}
			if (feeActionDialog != null) {
				feeActionDialog.dismiss();
			}
			break;
		case R.id.finance_type: //类型
			typeDialog.show();
			break;
		case R.id.finance_type_income: //选择收入
			totalLabel.setText("共计应收/已收");
			receivableText.setVisibility(View.VISIBLE);
			paidLabel.setVisibility(View.VISIBLE);
			receivableArrow.setVisibility(View.VISIBLE);
			receivableLayout.setEnabled(true);

			// The tag on the pressed option becomes the type id that submit and loadFeeCache read.
			typeText.setTag(v.getTag());
			typeText.setText("收入");
			receivableText.setTextColor(getResources()
					.getColor(R.color.red));
			paidText.setTextColor(getResources().getColor(
					R.color.dark_green));
			feeAdapter.setHighlighted(true);
			feeAdapter.notifyDataSetChanged();
			if (typeDialog != null) {
				typeDialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) houseText.getTag();
			// If a house is already chosen, a status of "5" to "8" loads fees for it; any other
			// status clears the fee list.
			if (tagMap != null) {
				String origin_status = (String) tagMap.get("origin_status");
				/**锁定状态**/
				if(origin_status != null && (origin_status.equals("5") || 
						origin_status.equals("6") ||
						origin_status.equals("7") || 
						origin_status.equals("8"))){
					loadFeeCache((String) typeText.getTag(), 
							tagMap.get("house_type"), tagMap.get("house_id"),
							tagMap.get("room_id"));
				}else{
					feeModels.clear();
					feeAdapter.notifyDataSetChanged();
					updateEmptyView();
					refreshTotals();
				}
			}
			break;
		case R.id.finance_type_outcome: //选择支出
			receivableText.setVisibility(View.GONE);
			paidLabel.setVisibility(View.GONE);
			totalLabel.setText("共计支出");

			receivableArrow.setVisibility(View.GONE);
			receivableLayout.setEnabled(false);

			typeText.setTag(v.getTag());
			typeText.setText("支出");
			paidText.setTextColor(getResources().getColor(
					R.color.brown));

			feeAdapter.setHighlighted(false);
			feeAdapter.notifyDataSetChanged();

			if (typeDialog != null) {
				typeDialog.dismiss();
			}
			//已选房间时清空费用
			if((Map<String, String>) houseText.getTag() != null){
				feeModels.clear();
				feeAdapter.notifyDataSetChanged();
				updateEmptyView();
				refreshTotals();
			}
			break;
		case R.id.finance_date: //日期选择器
			if(datePickerDialog != null){
				datePickerDialog.show();
			}
			break;
		case R.id.finance_pay_method: //支付方式
			if(payMethodDialog != null){
				payMethodDialog.show();
			}
			break;
		case R.id.finance_house: //房间
			if(houseDialog != null){
				houseDialog.show();
			}
			break;
		case R.id.finance_house_text: //选择房间
			// Pattern "01" opens the house list and "10" the apartment list. Anything else,
			// including a missing value, opens the empty-back list. Mode 0 is MODE_PRIVATE.
			prefs = activity.getSharedPreferences("file_user", 0);
			String userPattern = prefs.getString("pattern", null);
			Intent intent2 = null;
			if ("01".equals(userPattern)) {
				intent2 = new Intent(activity, MainHouseFragmentActivity.class);
			} else if ("10".equals(userPattern)) {
				intent2 = new Intent(activity,
						MainApartFragmentActivity.class);
			} else {
				intent2 = new Intent(activity,
						MainHouseEmptyBackFragmentActivity.class);
			}
			// Asks the list screen to return a chosen room, which arrives through request code 105
			// with result 5.
			intent2.putExtra("choose_room", true);
			startActivityForResult(intent2, 105);
			if (houseDialog != null && houseDialog.isShowing()) {
				houseDialog.dismiss();
			}
			break;
		case R.id.finance_house_cancel: //取消选择房间
			if (houseDialog != null && houseDialog.isShowing()) {
				houseDialog.dismiss();
			}
			break;
		case R.id.finance_house_anyway: //无需选择房间
			// Marks the record as not tied to a room. submit accepts this map and sends null ids,
			// and loadFeeCache ignores it because its keys are null.
			Map<String,String> emptyRoomIdMap = new HashMap<String,String>();
			emptyRoomIdMap.put("house_type", null);
			emptyRoomIdMap.put("house_id", null);
			emptyRoomIdMap.put("room_id", null);
			houseText.setTag(emptyRoomIdMap);
			houseText.setText("非房间流水");
			if (houseDialog != null && houseDialog.isShowing()) {
				houseDialog.dismiss();
			}
			break;
		case R.id.finance_receivable: //处理方式
			if (receivable == null || money == null) {
				Toast.makeText(activity, "请先添加费用", Toast.LENGTH_SHORT).show();
			} else {
				Intent intentFinance = new Intent(activity,
						FeeCollectActivity.class);
				intentFinance.putExtra("fee_collect_from",
						FeeCollectFrom.Edit);
				// Current totals and mode are passed to FeeCollectActivity. The repayment time is
				// added only for mode "2". The result returns through request code 106.
				intentFinance.putExtra("receiveable", receivable);
				intentFinance.putExtra("money", money);
				intentFinance.putExtra("collect_mode", collectMode);
				if(collectMode != null && !collectMode.isEmpty() && collectMode.equals("2")){
					intentFinance.putExtra("subscribe_pay_time",subscribePayTime);
				}
				startActivityForResult(intentFinance, 106);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only the fragment's own date dialog updates the date field.
		if (view == datePickerDialog.getDatePicker()) {
			DateViewUtils.setDateText(dateText, year, monthOfYear, dayOfMonth);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Handles both the fee list and the pay method list. A fee click saves the item in the
		// list view's tag so the 108 result can find it. In SettleMoney mode the fee opens
		// read-only (Detail) instead of in Edit mode.
		switch (parent.getId()) {
		case R.id.list:
			Intent intentFinance2 = new Intent(activity,
					FeeEditActivity.class);
			FeeModel item = (FeeModel) parent.getAdapter()
					.getItem(position);
			parent.setTag(item);
			intentFinance2.putExtra("fee_model", item);
			if (addFrom.equals(FinanceAddFrom.SettleMoney)) {
				intentFinance2.putExtra("fee_handle_mode", FeeHandleMode.Detail);
			} else {
				intentFinance2.putExtra("fee_handle_mode", FeeHandleMode.Edit);
			}
			intentFinance2.putExtra("exclude_fee_models", (Serializable) feeModels);
			startActivityForResult(intentFinance2, 108);
			break;
		case R.id.choice:
			Map<String, String> payMethodMap = (Map<String, String>) parent.getAdapter().getItem(position);
			// The map's "id" goes into the tag and its "name" is shown; submit later sends the
			// name.
			payMethodText.setTag(payMethodMap.get("id"));
			payMethodText.setText(payMethodMap.get("name"));
			if (payMethodDialog != null) {
				payMethodDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.list:
			// Returning true consumes the long press. If the dialog is missing, control falls
			// through to default and returns false.
			if (feeActionDialog != null) {
				FeeModel feeModel = (FeeModel) parent.getAdapter().getItem(
						position);
				deleteText.setTag(feeModel);
				feeActionDialog.show();
				return true;
			}
		default:
			return false;
		}
	}

	/**
	 * Where the form was opened from. Normal keeps every selector open. Any other mode with a
	 * detail model locks the house. SettleMoney changes what submit sends and disables deletion.
	 * CollectFee, Rent and ExitRent also read a contract id.
	 */
	public enum FinanceAddFrom {
		Normal,
		TenantRent,
		SettleMoney,
		ExitRent,
		Relet,
		CollectFee,
		Rent,
		ExitReserve,
		Reserve,
		ReceiveRent
	}
}
