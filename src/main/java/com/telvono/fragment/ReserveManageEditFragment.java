/*
 * Shows a reservation form (tenant name, phone, ID number, deposit, start and end dates, source
 * channel, remark). It either views and edits an existing reservation or adds a new one.
 * readArguments reads "add_reserve_from". A null value means an existing reservation whose detail
 * is requested by reserve_id. Normal means the user picks a house through a picker activity. House
 * means the house is fixed by a passed detail model. initViews branches on that mode, so it must
 * run after readArguments. houseId and houseType are set either in initViews or in
 * onActivityResult and are read by submit, while setEditable keeps the editing flag that
 * toggleEdit uses to choose between entering edit mode and submitting.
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
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.ui.SelectSourceActivity;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;
import com.telvono.util.DateViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves as the listener for both date pickers and every clickable view; onDateSet
 * and onClick tell the sources apart by widget identity and view id.
 */
public class ReserveManageEditFragment extends Fragment implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {

	/**
	 * Value passed under "add_reserve_from": Normal lets the user choose a house, House takes it
	 * from the passed detail model; when the argument is absent the fragment works on an existing
	 * reservation instead.
	 */
	public enum ReserveAddFrom {
		Normal, House
	}

	Activity activity;
	private View rootView;
	private LinearLayout houseLayout, startDateLayout, endDateLayout,
			sourceLayout;
	private TextView houseNameText, startDateText, endDateText, sourceText,
			reserveHouseButton, cancelReserveButton;
	private ImageView houseArrow, phoneCopyButton, sourceArrow;
	private EditText nameEdit, phoneEdit, idCardEdit, markEdit, moneyEdit;
	/**
	 * Mirrors the enabled state last applied by setEditable; toggleEdit reads it to decide whether
	 * the title action enters edit mode or submits.
	 */
	private boolean editing;
	private DatePickerDialog startDatePicker, endDatePicker;
	private SysCfgModel sysCfg;
	private SimpleDateFormat dateFormat;
	private Dialog confirmDialog;
	/**
	 * houseType codes what houseId identifies: "1" a whole house (house id), "2" a room of a house
	 * (room id), "4" an apartment room (room id); both must be non-empty before a new reservation
	 * is submitted.
	 */
	private String reserveId, houseId, houseType;
	String houseName;
	ReserveAddFrom addFrom;
	ReserveManageDetailModel reserveDetail;
	FinanceAddFragment.FinanceAddFrom financeAddFrom;
	FinanceDetailModel financeDetail;
	/**
	 * Created in readArguments and handed to RequestHelper calls: detailHandler for the detail
	 * request, addHandler for both the add and the edit request, houseHandler for the house status
	 * check.
	 */
	private Handler detailHandler, addHandler, houseHandler;
	Handler statusHandler;
	/**
	 * Set just before each checkHouseStatus call, true from the reserve-house button and false
	 * from the confirmed cancel, to record which action started the status request; it is not read
	 * within this class.
	 */
	boolean reserveHouseFlag;

	/**
	 * Static link to the host while it is a ReserveManageEditActivity; set in onCreate and cleared
	 * in onDestroy, so getEditActivity returns null once the fragment is destroyed.
	 */
	private static ReserveManageEditActivity editActivity;

	public static ReserveManageEditActivity getEditActivity() {
		return editActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreate inflates through this activity, which relies on onAttach running before
		// onCreate in the fragment lifecycle.
		this.activity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String houseName, houseId;
		switch (requestCode) {
		// Request 104 is the source channel picker: the returned id is looked up in the system
		// config's source JSON for its display name, and the id itself is kept as the view's tag
		// for submit to read back.
		case 104:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (intent != null) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						String id = (String) extras.getSerializable("id");
						String name = sysCfg.getSystem_TrenchSouce().getString(
								id);
						sourceText.setText(name);
						sourceText.setTag(id);
					}
				}
				break;
			default:
				break;
			}
			break;
		case 105:
			switch (resultCode) {
			// The house picker answers request 105 with result code 5 rather than RESULT_OK.
			case 5:

				String room_id = intent.getStringExtra("room_id");
				houseId = intent.getStringExtra("house_id");
				String house_type = intent.getStringExtra("house_type");
				String key_rent_type;
				houseName = null;
				// In Normal mode a new finance record of type "1" marked as a Reserve entry is
				// started here; submit later adds the deposit fee and pay time to it.
				if (addFrom.equals(ReserveAddFrom.Normal)) {
					financeDetail = new FinanceDetailModel();
					financeAddFrom = FinanceAddFragment.FinanceAddFrom.Reserve;
					financeDetail.setType("1");
				}
				// Example: an apartment room (house_type "2", room_id "37") gives houseType "4",
				// houseId "37" and finance house_id "0"; a house rented whole (key_rent_type "2")
				// gives houseType "1" with the house id, and one rented by room ("1") gives
				// houseType "2" with the room id.
				if (house_type.equals("2")) {
					ReserveManageEditFragment.this.houseType = "4";
					ReserveManageEditFragment.this.houseId = room_id;
					houseName = intent.getStringExtra("apart");
					financeDetail.setHouse_id("0");
					financeDetail.setRoom_id(room_id);
					financeDetail.setHouse_type("2");
				} else if (house_type.equals("1")) {
					key_rent_type = intent.getStringExtra("key_rent_type");
					if (key_rent_type.equals("2")) {
						ReserveManageEditFragment.this.houseType = "1";
						ReserveManageEditFragment.this.houseId = houseId;
						financeDetail.setHouse_id(houseId);
						financeDetail.setRoom_id("0");
						financeDetail.setHouse_type("1");
					} else if (key_rent_type.equals("1")) {
						ReserveManageEditFragment.this.houseType = "2";
						ReserveManageEditFragment.this.houseId = room_id;
						financeDetail.setHouse_id(houseId);
						financeDetail.setRoom_id(room_id);
						financeDetail.setHouse_type("1");
					}
					houseName = intent.getStringExtra("house_name");
				}

				financeDetail.setHouseName(houseName);

				houseNameText.setText(houseName);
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
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Inflated once with no parent and kept in a field, so the same view and its filled-in
		// form are returned each time onCreateView runs.
		rootView = activity.getLayoutInflater().inflate(
				R.layout.fragment_reserve_manage_edit, null);
		readArguments();
		bindActivityCallbacks();
		initViews();
		// Runs after initViews because fillForm may already have built date pickers preset to
		// stored dates, and initDialogs only creates pickers that are still null.
		initDialogs();
		if (activity instanceof ReserveManageEditActivity) {
			editActivity = ((ReserveManageEditActivity) activity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 根视图在 onCreate 中创建并复用，先把它从原来的父容器中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		editActivity = null;
	}

	private void readArguments() {
		// Fragment arguments take precedence; without them the host activity's intent extras are
		// read, so the fragment works whether it was given arguments or not.
		Bundle args = getArguments();
		if (args == null) {
			args = activity.getIntent().getExtras();
		}

		if (args != null) {
			reserveId = args.getString("reserve_id");
			houseName = args.getString("house");
			addFrom = (ReserveAddFrom) args
					.getSerializable("add_reserve_from");
			reserveDetail = (ReserveManageDetailModel) args
					.getSerializable("reserve_manage_detail_model");
			financeAddFrom = (FinanceAddFragment.FinanceAddFrom) args
					.getSerializable("finance_add_from");
			financeDetail = (FinanceDetailModel) args
					.getSerializable("finance_detail_model");
		}
		sysCfg = TelvonoApplication.getSysConfig();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		detailHandler = new ReserveDetailHandler2(ReserveManageEditFragment.this);
		addHandler = new ReserveEditHandler(this);
		houseHandler = new ReserveContractHandler(ReserveManageEditFragment.this);
		statusHandler = new ReserveRefreshHandler(ReserveManageEditFragment.this);

		// The detail is requested only when viewing an existing reservation with a non-empty id;
		// both add modes already have what they need.
		if (addFrom == null && reserveId != null && !reserveId.isEmpty()) {
			RequestHelper.startFinance(detailHandler, reserveId);
		}
	}

	private void initViews() {
		houseLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_reserve_edit_house);
		houseNameText = (TextView) rootView
				.findViewById(R.id.text_reserve_edit_house);
		houseArrow = (ImageView) rootView
				.findViewById(R.id.image_reserve_edit_house_arrow);
		nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
		phoneEdit = (EditText) rootView.findViewById(R.id.edit_phone);
		phoneCopyButton = (ImageView) rootView
				.findViewById(R.id.image_reserve_edit_phone_copy);
		idCardEdit = (EditText) rootView
				.findViewById(R.id.edit_reserve_edit_id_card);
		moneyEdit = (EditText) rootView.findViewById(R.id.edit_money);

		startDateLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_reserve_edit_start_date);
		startDateText = (TextView) rootView
				.findViewById(R.id.text_reserve_edit_start_date);
		endDateLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_reserve_edit_end_date);
		endDateText = (TextView) rootView
				.findViewById(R.id.text_reserve_edit_end_date);
		sourceLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_reserve_edit_source);
		sourceText = (TextView) rootView
				.findViewById(R.id.text_reserve_edit_source);
		sourceArrow = (ImageView) rootView
				.findViewById(R.id.image_reserve_edit_source_arrow);
		markEdit = (EditText) rootView.findViewById(R.id.edit_reserve_remark);

		reserveHouseButton = (TextView) rootView
				.findViewById(R.id.button_reserve_edit_reserve_house);
		cancelReserveButton = (TextView) rootView
				.findViewById(R.id.button_reserve_edit_cancel_reserve);

		phoneCopyButton.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		sourceLayout.setOnClickListener(this);
		reserveHouseButton.setOnClickListener(this);
		cancelReserveButton.setOnClickListener(this);

		// Existing reservation: editing starts false, so setEditable(false) disables every input,
		// and the house row stays fixed with its arrow hidden and no click listener.
		if (addFrom == null) {
			if (reserveId != null) {
				houseNameText.setText(houseName);
			}
			setEditable(editing);
			houseArrow.setVisibility(View.GONE);
		} else if (addFrom.equals(ReserveAddFrom.Normal)) {
			setEditable(true);
			houseArrow.setVisibility(View.VISIBLE);
			houseLayout.setEnabled(true);
			houseLayout.setOnClickListener(this);
			houseNameText.setHint("请选择房源");
		} else if (addFrom.equals(ReserveAddFrom.House)) {
			houseNameText.setText(reserveDetail.getHouseName());
			setEditable(true);
			houseArrow.setVisibility(View.GONE);

			String houseType = reserveDetail.getHouse_type();
			String room_id = reserveDetail.getRoom_id();
			String house_id = reserveDetail.getHouse_id();

			if (houseType.equals("1")) {
				if (room_id.equals("0")) {
					this.houseType = "1";
					this.houseId = house_id;
				} else {
					this.houseType = "2";
					this.houseId = room_id;
				}
			} else if (houseType.equals("2")) {
				this.houseType = "4";
				this.houseId = room_id;
			}

			fillForm(reserveDetail);
		}
	}

	private void initDialogs() {
		if (startDatePicker == null) {
			startDatePicker = DateViewUtils.createDatePicker(activity, this);
		}

		if (endDatePicker == null) {
			endDatePicker = DateViewUtils.createDatePicker(activity, this);
		}

		// Confirmation dialog for cancelling a reservation; both of its buttons route back into
		// onClick through their view ids.
		confirmDialog = new Dialog(activity, R.style.SelectPhotoDialog);
		View dialogView = View.inflate(activity,
				R.layout.dialog_reserve_cactle, null);
		TextView cactleButton = (TextView) dialogView
				.findViewById(R.id.button_dialog_reserve_cactle_cactle);
		TextView confirmButton = (TextView) dialogView
				.findViewById(R.id.button_dialog_reserve_cactle_confirm);
		cactleButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmDialog.setContentView(dialogView);
	}

	/**
	 * Installs listener objects into public fields of the host so that the host's own controls can
	 * reach this fragment; the fields filled depend on the host type, and any other host gets
	 * none.
	 */
	private void bindActivityCallbacks() {
		if (activity instanceof MainActivity) {

			MainActivity mainActivity = (MainActivity) activity;
			mainActivity.accountAction = new ReserveEditPermissionListener(this);
		} else if (activity instanceof ReserveManageEditActivity) {
			ReserveManageEditActivity reserveActivity = (ReserveManageEditActivity) activity;
			reserveActivity.reserveEditor = new ReserveEditViewClickListener(
					this);
			reserveActivity.reserveSaver = new ReserveEditRefreshListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated clicks are dropped, so a double tap cannot open two pickers or send two
		// requests.
		if (ClickThrottle.isRapidClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.layout_reserve_edit_house:
			SharedPreferences pref = activity.getSharedPreferences("file_user",
					Activity.MODE_PRIVATE);
			String pattern = pref.getString("pattern", null);
			Intent intentAddContract = null;
			// The stored "pattern" chooses the house picker: "01" for platform mode, "10" for
			// apartment mode, anything else or missing for the empty placeholder. Its result
			// returns under request code 105.
			if ("01".equals(pattern)) {
				// 平台模式
				intentAddContract = new Intent(activity,
						MainHouseFragmentActivity.class);
			} else if ("10".equals(pattern)) {
				// 公寓模式
				intentAddContract = new Intent(activity,
						MainApartFragmentActivity.class);
			} else {
				// 当前没有真实房源
				intentAddContract = new Intent(activity,
						MainHouseEmptyBackFragmentActivity.class);
			}
			intentAddContract.putExtra("choose_room", true);
			startActivityForResult(intentAddContract, 105);

			break;
		// The dial icon is visible only while not editing; it dials the trimmed phone number.
		case R.id.image_reserve_edit_phone_copy:
			String phone = phoneEdit.getText().toString().trim();
			CommonUtils.dialPhone(activity, phone);
			break;
		case R.id.layout_reserve_edit_start_date:
			if (startDatePicker != null) {
				startDatePicker.show();
			}
			break;
		case R.id.layout_reserve_edit_end_date:
			if (endDatePicker != null) {
				endDatePicker.show();
			}
			break;
		case R.id.layout_reserve_edit_source:
			// Without the system config there is no source list to pass, so the picker is not
			// opened.
			if (sysCfg != null) {
				Intent intent = new Intent(activity, SelectSourceActivity.class);
				intent.putExtra("source_json", sysCfg.getSystem_TrenchSouce());
				startActivityForResult(intent, 104);
			}
			break;
		case R.id.button_reserve_edit_reserve_house:
			// Status "2" stops the reservation with an "already rented" message; any other status,
			// including null, starts the house status check with the flag set to true.
			String status = reserveDetail.getStatus();
			if (status != null && status.equals("2")) {
				Toast.makeText(activity, "此房源已出租", Toast.LENGTH_SHORT).show();
			} else {
				reserveHouseFlag = true;
				checkHouseStatus(reserveDetail);
			}
			break;
		case R.id.button_reserve_edit_cancel_reserve:
			confirmDialog.show();
			break;
		case R.id.button_dialog_reserve_cactle_cactle:
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			break;
		case R.id.button_dialog_reserve_cactle_confirm:

			// Confirmed cancel: the flag is cleared before the same status check, and the dialog
			// is dismissed without waiting for the reply.
			reserveHouseFlag = false;
			checkHouseStatus(reserveDetail);

			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The date pickers are told apart by their DatePicker widget, compared by identity against
		// the current picker fields, which fillForm may have replaced.
		if (view == startDatePicker.getDatePicker()) {
			DateViewUtils.setDateText(startDateText, year, monthOfYear,
					dayOfMonth);
		} else if (view == endDatePicker.getDatePicker()) {
			DateViewUtils
					.setDateText(endDateText, year, monthOfYear, dayOfMonth);
		}
	}

	/**
	 * Validates in form order and stops at the first failure with a toast, sending nothing. A new
	 * reservation needs a chosen house, while an existing one needs the reserve id from the loaded
	 * detail.
	 */
	private void submit() {
		String tenantId = null;
		if (addFrom != null) {
			if (houseId == null || houseId.isEmpty() || houseType == null
					|| houseType.isEmpty()) {
				Toast.makeText(activity, "请选择房间", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			tenantId = reserveDetail.getReserve_id();
			if (tenantId == null || tenantId.isEmpty()) {
				Toast.makeText(activity, "请输入预定人", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		String name = nameEdit.getText().toString().trim();
		if (name.isEmpty()) {
			Toast.makeText(activity, "请输入预定人", Toast.LENGTH_SHORT).show();
			return;
		}

		String phone = phoneEdit.getText().toString().trim();
		if (phone.isEmpty()) {
			Toast.makeText(activity, "请输入联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		String idCard = idCardEdit.getText().toString().trim();
		if (idCard.isEmpty()) {
			Toast.makeText(activity, "请输入身份证号", Toast.LENGTH_SHORT).show();
			return;
		}

		String money = moneyEdit.getText().toString().trim();
		if (money.isEmpty()) {
			Toast.makeText(activity, "请输入支付定金", Toast.LENGTH_SHORT).show();
			return;
		}
		String startDate = startDateText.getText().toString().trim();
		if (startDate.isEmpty()) {
			Toast.makeText(activity, "请选择预定起始", Toast.LENGTH_SHORT).show();
			return;
		}
		String endDate = endDateText.getText().toString().trim();
		if (endDate.isEmpty()) {
			Toast.makeText(activity, "请选择预定终止", Toast.LENGTH_SHORT).show();
			return;
		}
		String sourceId = (String) sourceText.getTag();
		if (sourceId == null || sourceId.isEmpty()) {
			Toast.makeText(activity, "请选择来源渠道", Toast.LENGTH_SHORT).show();
			return;
		}

		// Dates are compared as parsed milliseconds, so equal start and end dates pass; if parsing
		// throws, the comparison is skipped and submission continues.
		try {

			Date start = DateViewUtils.dateFormat.parse(startDate);
			Date end = DateViewUtils.dateFormat.parse(endDate);

			long startTime = start.getTime();
			long endTime = end.getTime();
			if (startTime > endTime) {
				Toast.makeText(activity, "起始时间不能大于终止时间",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
		}

		String remark = markEdit.getText().toString().trim();

		// New reservation: the contract request is sent, then the finance record is filled with a
		// single deposit fee for the same amount.
		if (addFrom != null) {
			RequestHelper.startContractTask(addHandler, houseId, houseType,
					money, startDate, endDate, sourceId, remark, name, phone,
					idCard);

			// 筛选定金
			FeeModel feeModel = new FeeModel();
			// The fee type is the first whose name is "定金" (deposit); if none matches, fee_type_id
			// stays unset.
			List<FeeTypeModel> feeTypes = TelvonoApplication.getFeeTypes();
			for (FeeTypeModel feeTypeModel : feeTypes) {
				if ("定金".equals(feeTypeModel.getType_name())) {
					feeModel.setFee_type_id(feeTypeModel.getFee_type_id());
					break;
				}
			}
			feeModel.setMoney(money);
			List<FeeModel> feeModels = new ArrayList<FeeModel>();
			feeModels.add(feeModel);
			financeDetail.setFee_list(feeModels);

			// Pay time is stored in whole seconds: a parsed start of 1700000000000 ms becomes
			// "1700000000".
			try {
				Date parsePayTime = dateFormat.parse(startDate);
				long payTime = parsePayTime.getTime();
				financeDetail.setPay_time(String.valueOf(payTime / 1000));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// Existing reservation: the bill request uses the reservation's own id as tenantId.
			RequestHelper.startBillTask(addHandler, tenantId, money, startDate,
					endDate, remark, sourceId, name, phone, idCard);
		}
	}

	/**
	 * Leaves the screen in a way that depends on the host: it simulates a click on MainActivity's
	 * account button or finishes the edit activity; any other host is left as is.
	 */
	final void exit() {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).accountButton.performClick();
		} else if (activity instanceof ReserveManageEditActivity) {
			activity.finish();
		}
	}

	/**
	 * For an existing reservation the first call switches to edit mode and relabels the title to
	 * "完成" (done), and the next call submits; in either add mode every call submits.
	 */
	void toggleEdit(View titleView) {
		if (addFrom == null) {
			if (editing) {
				submit();
			} else {

				Map sharedDataMap = TelvonoApplication.getPermissions();
				// Editing is refused only when the permission map exists, is_manager is true, and
				// reserve.update is missing or false; a null map lets editing go ahead.
				if (sharedDataMap != null
						&& (Boolean) sharedDataMap.get("is_manager")
						&& (((Map) sharedDataMap.get("reserve")).get("update") == null || !(Boolean) ((Map) sharedDataMap
								.get("reserve")).get("update"))) {
					Toast.makeText(activity, "您没有权限执行当前操作",
							Toast.LENGTH_SHORT).show();
					return;
				}

				setEditable(true);
				if (titleView != null) {
					TextView textView = (TextView) titleView;
					textView.setText("完成");
				}
			}
		} else {
			submit();
		}
	}

	/**
	 * Picks the request by type and rental way: an apartment ("2") asks for room info with house
	 * and room ids, and a house ("1") asks for house detail with a null room when rented whole
	 * ("2") or with the room id when rented by room ("1"); other values send nothing.
	 */
	private void checkHouseStatus(ReserveManageDetailModel bean) {
		if (bean.getHouse_type().equals("2")) {
			RequestHelper.startRoomInfo(houseHandler, bean.getHouse_id(),
					bean.getRoom_id());
		} else if (bean.getHouse_type().equals("1")) {

			if (bean.getRental_way().equals("2")) {
				RequestHelper.startHouseRoomDetail(houseHandler,
						bean.getHouse_id(), null, bean.getRental_way());
			} else if (bean.getRental_way().equals("1")) {
				RequestHelper.startHouseRoomDetail(houseHandler,
						bean.getHouse_id(), bean.getRoom_id(),
						bean.getRental_way());
			}

		}
	}

	void fillForm(ReserveManageDetailModel bill) {
		nameEdit.setText(bill.getName());
		phoneEdit.setText(bill.getPhone());
		idCardEdit.setText(bill.getIdcard());
		moneyEdit.setText(bill.getMoney());
		String start = bill.getStime();
		if (start != null && !start.isEmpty()) {
			// stime and etime are seconds since the epoch: "1700000000" becomes 1700000000000 ms.
			// The picker is rebuilt preset to that time and the text shows it as yyyy-MM-dd; with
			// no stored time the picker opens at its default date.
			long time = Long.valueOf(start) * 1000L;
			startDatePicker = DateViewUtils.createDatePicker(activity, this,
					time);
			Date date = new Date(time);
			String startDate = dateFormat.format(date);
			startDateText.setText(startDate);
		} else {
			startDatePicker = DateViewUtils.createDatePicker(activity, this);
		}
		String end = bill.getEtime();
		if (end != null && !end.isEmpty()) {
			long time = Long.valueOf(end) * 1000L;
			endDatePicker = DateViewUtils
					.createDatePicker(activity, this, time);
			Date date = new Date(time);
			String endDate = dateFormat.format(date);
			endDateText.setText(endDate);
		} else {
			endDatePicker = DateViewUtils.createDatePicker(activity, this);
		}
		markEdit.setText(bill.getMark());

		// As in onActivityResult, the stored source id is shown by its configured name and kept as
		// the tag that submit validates.
		JSONObject jsonObject = sysCfg.getSystem_TrenchSouce();
		String value = bill.getSource();
		String name = jsonObject.getString(value);
		sourceText.setText(name);
		sourceText.setTag(value);
	}

	/**
	 * Switches the form between view and edit: while editing, all inputs are enabled and the
	 * source arrow is shown, while the dial icon and the reserve and cancel buttons are hidden;
	 * read-only mode reverses each of these.
	 */
	private void setEditable(boolean editable) {
		editing = editable;
		nameEdit.setEnabled(editable);
		if (editable) {
			Editable text = nameEdit.getText();
			// Places the cursor at the end of any existing name so typing continues after it.
			nameEdit.setSelection(text.length());
		}
		phoneEdit.setEnabled(editable);
		phoneCopyButton.setVisibility(editable ? View.GONE : View.VISIBLE);
		idCardEdit.setEnabled(editable);

		startDateLayout.setEnabled(editable);
		endDateLayout.setEnabled(editable);

		sourceLayout.setEnabled(editable);
		sourceArrow.setVisibility(editable ? View.VISIBLE : View.GONE);
		markEdit.setEnabled(editable);
		moneyEdit.setEnabled(editable);

		reserveHouseButton.setVisibility(editable ? View.GONE : View.VISIBLE);
		cancelReserveButton.setVisibility(editable ? View.GONE : View.VISIBLE);
	}
}
