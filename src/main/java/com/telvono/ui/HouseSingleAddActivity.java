/*
 * Lets the user enter rent details for each room of one house. Each room gets a HouseAddFragment
 * page in a ViewPager and a matching numbered RadioButton tab. onCreate builds the views, then
 * initData reads the "house" and "fee_models" extras, adds the address parts to the house name,
 * and creates one fragment and one tab per room in the count. onNewIntent rereads the extras in
 * loadIntent and grows or shrinks the existing fragment and tab lists to the new count instead of
 * rebuilding them. onPageSelected and onCheckedChanged keep the pager and the tabs in step.
 * submitRooms checks every fragment's input, puts one map per room into the house model and passes
 * it to RequestHelper with submitHandler.
 */
package com.telvono.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.FixedFragmentPagerAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.fragment.HouseAddFragment;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseSingleAddActivity extends BaseActivity implements
		android.support.v4.view.ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * submitHandler is passed to RequestHelper.startHouseAdd in submitRooms; both handlers are
	 * created in initViews.
	 */
	Handler submitHandler;
	Handler pageHandler;

	List<FeeModel> feeModels;
	HouseAddModel houseModel;
	/**
	 * Refilled on every submitRooms call with one key list per room, in the same order as
	 * roomList.
	 */
	List<List<String>> uploadKeyLists;

	private FixedFragmentPagerAdapter pagerAdapter;
	private ViewPager roomPager;
	private RadioGroup roomRadioGroup;
	private TextView houseNameView;
	String images;
	private int screenWidth;
	/**
	 * roomFragments and roomButtons always change together, so index i in both is room i+1, and
	 * button i is also child i of roomRadioGroup.
	 */
	private List<Fragment> roomFragments;
	private List<RadioButton> roomButtons;
	private List<HashMap<String, Object>> roomList;
	private HorizontalScrollView radioScroll;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
	}

	@SuppressWarnings("unchecked")
	private void loadIntent(Intent intent) {
		setIntent(intent);
		Bundle bundle = intent.getExtras();
		houseModel = (HouseAddModel) bundle.getSerializable("house");
		feeModels = (List<FeeModel>) bundle.getSerializable("fee_models");
		// Appends each non-empty part with its Chinese unit word: house_name "A", cost "3", unit
		// "2", floor "5", number "01" gives "A-3栋2单元5楼01号". Null or empty parts are left out.
		String houseName = houseModel.getHouse_name();
		if (houseModel.getCost() != null && !houseModel.getCost().isEmpty())
			houseName += "-" + houseModel.getCost() + "栋";
		if (houseModel.getUnit() != null && !houseModel.getUnit().isEmpty())
			houseName += houseModel.getUnit() + "单元";
		if (houseModel.getFloor() != null && !houseModel.getFloor().isEmpty())
			houseName += houseModel.getFloor() + "楼";
		if (houseModel.getNumber() != null && !houseModel.getNumber().isEmpty())
			houseName += houseModel.getNumber() + "号";
		houseNameView.setText(houseName);
		// The composed name is written back into the model, so the full name is what gets
		// submitted.
		houseModel.setHouse_name(houseName);

		images = houseModel.getImages();

		// Nothing changes when count is null or already equals the number of fragments.
		if (houseModel.getCount() != null
				&& roomFragments.size() != Integer.valueOf(houseModel.getCount())) {
			if (Integer.valueOf(houseModel.getCount()) > roomFragments.size()) {
				int count = (Integer.valueOf(houseModel.getCount())
						- roomFragments.size());
				// position is the index of the first new room, which is checked once the adapter
				// has been refreshed.
				int position = roomFragments.size();
				// Existing tabs are laid out again because the width rule depends on the new
				// total. More than 10 rooms gives fixed 60-pixel tabs inside the horizontal
				// scroll. Otherwise the tabs share the row equally by weight.
				for (int j = 0; j < roomFragments.size(); j++) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) roomRadioGroup
							.getChildAt(j).getLayoutParams();
					if (Integer.valueOf(houseModel.getCount()) > 10)
						lp.width = 60;
					else {
						lp.weight = 1;
						lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
					}
				}
				// Numbering continues from the old count. For example, growing from 3 to 5 adds
				// "04" and "05" at child indexes 3 and 4.
				for (int i = roomFragments.size() + 1; i < Integer
						.valueOf(houseModel.getCount()) + 1; i++) {
					RadioButton rb = new RadioButton(this);
					rb.setButtonDrawable(R.color.white);
					// Numbers below 10 are zero-padded to two digits.
					if (i >= 10)
						rb.setText(i + "");
					else
						rb.setText("0" + i);
					rb.setGravity(Gravity.CENTER);
					rb.setTextColor(getResources().getColor(R.color.info_color));
					// addView comes before getLayoutParams because the group assigns the layout
					// params when the view is added.
					roomRadioGroup.addView(rb, i - 1);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rb
							.getLayoutParams();
					if (Integer.valueOf(houseModel.getCount()) > 10)
						lp.width = 60;
					else {
						lp.weight = 1;
						lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
					}
					lp.height = (int) getResources().getDimension(R.dimen.h40);
					roomButtons.add(rb);
				}
				for (int i = 0; i < count; i++) {
					HouseAddFragment fragment = new HouseAddFragment();
					roomFragments.add(fragment);
				}
				// The refresh only runs once initData has built an adapter that holds pages.
				if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
					pagerAdapter.notifyDataSetChanged();
					roomButtons.get(position).setChecked(true);
				}
			} else {
				// Removes from the end so lower indexes stay valid. Shrinking from 5 to 3 removes
				// index 4, then index 3, from the fragments, the buttons and the group.
				for (int p = roomFragments.size(); p > Integer
						.valueOf(houseModel.getCount()); p--) {
					roomFragments.remove(p - 1);
					roomButtons.remove(p - 1);
					roomRadioGroup.removeViewAt(p - 1);
				}

				for (int j = 0; j < roomFragments.size(); j++) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) roomRadioGroup
							.getChildAt(j).getLayoutParams();
					if (Integer.valueOf(houseModel.getCount()) > 10)
						lp.width = 60;
					else {
						lp.weight = 1;
						lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
					}
				}
				if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
					pagerAdapter.notifyDataSetChanged();
					// After shrinking, the first room is selected again.
					roomButtons.get(0).setChecked(true);
				}
			}
		}
	}

	/**
	 * initViews must run before initData, because initData adds tabs to roomRadioGroup and sets
	 * the pager adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_single_add);
		TelvonoApplication.addFinishableActivity(this);
		initActionBar();
		initViews();
		initData();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		houseModel = (HouseAddModel) bundle.getSerializable("house");
		feeModels = (List<FeeModel>) bundle.getSerializable("fee_models");
		String houseName = houseModel.getHouse_name();
		if (houseModel.getCost() != null && !houseModel.getCost().isEmpty())
			houseName += "-" + houseModel.getCost() + "栋";
		if (houseModel.getUnit() != null && !houseModel.getUnit().isEmpty())
			houseName += houseModel.getUnit() + "单元";
		if (houseModel.getFloor() != null && !houseModel.getFloor().isEmpty())
			houseName += houseModel.getFloor() + "楼";
		if (houseModel.getNumber() != null && !houseModel.getNumber().isEmpty())
			houseName += houseModel.getNumber() + "号";
		houseNameView.setText(houseName);
		houseModel.setHouse_name(houseName);

		images = houseModel.getImages();
		// The lists are created here, and loadIntent and submitRooms rely on them.
		roomList = new ArrayList<HashMap<String, Object>>();
		uploadKeyLists = new ArrayList<List<String>>();
		roomButtons = new ArrayList<RadioButton>();
		roomFragments = new ArrayList<Fragment>();
		if (houseModel.getCount() != null) {
			// The fragments are created before the adapter so that it receives the full list.
			for (int i = 0; i < Integer.valueOf(houseModel.getCount()); i++) {
				HouseAddFragment fragment = new HouseAddFragment();
				roomFragments.add(fragment);
			}
			for (int i = 1; i < Integer.valueOf(houseModel.getCount()) + 1; i++) {
				RadioButton rb = new RadioButton(this);
				rb.setButtonDrawable(R.color.white);
				if (i >= 10)
					rb.setText(i + "");
				else
					rb.setText("0" + i);
				rb.setGravity(Gravity.CENTER);
				rb.setTextColor(getResources().getColor(R.color.info_color));
				roomRadioGroup.addView(rb);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rb
						.getLayoutParams();
				if (Integer.valueOf(houseModel.getCount()) > 10)
					lp.width = 60;
				else {
					lp.weight = 1;
					lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				}
				lp.height = (int) getResources().getDimension(R.dimen.h40);
				roomButtons.add(rb);
			}
			pagerAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager(), roomFragments);
			roomPager.setAdapter(pagerAdapter);

			// Checking the first tab fires onCheckedChanged, which highlights it and shows page 0.
			roomButtons.get(0).setChecked(true);

			// The screen width in pixels that scrollToButton compares tab positions against.
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		}
	}

	private void initViews() {
		roomPager = (ViewPager) findViewById(R.id.pager_room);
		roomPager.setOnPageChangeListener(this);

		roomRadioGroup = (RadioGroup) findViewById(R.id.group_room_tabsbar);
		roomRadioGroup.setOnCheckedChangeListener(this);

		houseNameView = (TextView) findViewById(R.id.tv_house_address_tital);
		radioScroll = (HorizontalScrollView) findViewById(R.id.hscroll_radio);

		pageHandler = new HouseAddHandler(HouseSingleAddActivity.this);
		submitHandler = new HouseUploadHandler(HouseSingleAddActivity.this);
	}

	private void initActionBar() {
		new HouseSingleAddTitleBar(this, this, getActionBar(), "单间信息", "完成");
	}

	final void submitRooms() {

		List<String> customNumberList = new ArrayList<String>();
		// The lists are cleared so that a repeated submit does not append rooms twice.
		roomList.clear();
		uploadKeyLists.clear();

		// Rooms are checked in order, and the first failure shows a toast with the room number
		// (i+1) and returns, so a request is sent only when every room passes.
		for (int i = 0; i < roomFragments.size(); i++) {

			HouseAddFragment fragment = (HouseAddFragment) roomFragments.get(i);
			if (fragment == null)
				return;
			// A room whose images are still uploading blocks the whole submit.
			if (!fragment.imagesSaved) {
				Toast.makeText(HouseSingleAddActivity.this, "图片正在上传，请稍作等待", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			String roomType = null;
			if (fragment.roomTypeText != null)
				roomType = fragment.roomTypeText.getText().toString().trim();

			String pay = fragment.payMonths;
			String detain = fragment.payAmount;
			String money = fragment.moneyEdit.getText().toString().trim();

			String customNumber = null;
			if (fragment.customNumberEdit != null)
				customNumber = fragment.customNumberEdit.getText().toString()
						.trim();

			String area = null;
			if (fragment.houseAreaEdit != null)
				area = fragment.houseAreaEdit.getText().toString().trim();

			boolean depositSet = fragment.depositSet;
			if (money == null || money.isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"请输入第" + (i + 1) + "个房间的租金", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (depositSet == false) {
				Toast.makeText(getApplicationContext(),
						"请输入第" + (i + 1) + "个房间的押付方式", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (area != null && !area.isEmpty()) {
				// An area of exactly 999.99 is accepted; text that is no number is refused.
				try {
					if (Double.valueOf(area) > 999.99) {
						Toast.makeText(getApplicationContext(),
								"第 " + (i + 1) + "个房间的面积不能大于999.99",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(),
							"第 " + (i + 1) + "个房间的面积格式不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Rent that is not a number, such as "abc", gets the same message as empty rent.
			double moneyValue;
			try {
				moneyValue = Double.valueOf(money);
			} catch (NumberFormatException e) {
				Toast.makeText(getApplicationContext(),
						"请输入第" + (i + 1) + "个房间的租金", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Exactly 9999999.99 is accepted.
			if (moneyValue > 9999999.99) {
				Toast.makeText(getApplicationContext(),
						"第 " + (i + 1) + "个房间的租金不能大于9999999.99",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Custom numbers must differ among the rooms that have one, and blank ones are not
			// compared. Rooms with "A1", "", "A1" fail at the third room.
			if (customNumber != null && !customNumber.isEmpty()) {
				if (customNumberList.contains(customNumber)) {
					customNumberList.clear();
					Toast.makeText(getApplicationContext(), "房间编号不能相同",
							Toast.LENGTH_SHORT).show();
					return;
				} else
					customNumberList.add(customNumber);
			}

			String type = null;

			// Room type text maps to "main", "guest" or "second", and any other text leaves type
			// null.
			if ("主卧".equals(roomType)) {
				type = "main";
			} else if ("客卧".equals(roomType)) {
				type = "guest";
			} else if ("次卧".equals(roomType))
				type = "second";

			HashMap<String, Object> roomMap = new HashMap<String, Object>();
			// The map goes into the list before it is filled. The list holds the reference, so the
			// later puts still reach it.
			roomList.add(roomMap);
			roomMap.put("type", type);
			roomMap.put("detain", detain);
			roomMap.put("area", area);
			roomMap.put("occupancy_number", fragment.occupancyCount);
			roomMap.put("custom_number", customNumber);
			roomMap.put("money", money);
			roomMap.put("room_config", fragment.facilityCodes);
			roomMap.put("pay", pay);
			uploadKeyLists.add(fragment.uploadedKeys);
		}

		houseModel.setRoom_list(roomList);
		// A "progress" broadcast is sent just before the request starts.
		sendBroadcast(new Intent("progress"));
		RequestHelper.startHouseAdd(submitHandler, houseModel);
	}

	/**
	 * Returns true as soon as any fee model has payment mode "3", "4" or "5", and false for an
	 * empty list.
	 */
	boolean hasSpecialPayment(List<FeeModel> feeModels) {
		boolean flag = false;
		for (FeeModel model : feeModels) {
			String payMode = model.getPayment_mode();
			if (payMode.equals("3") || payMode.equals("4")
					|| payMode.equals("5")) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Each tab is taken as 60 pixels wide, so tab index ends at (index+1)*60. If that edge lies
	 * within the first screen width, the scroll resets to 0. Otherwise the scroll puts the edge
	 * plus 48 pixels at the right of the screen. With screenWidth 720 and index 14: edge 900,
	 * 900/720 = 1, so the scroll goes to 900+48-720 = 228.
	 */
	private void scrollToButton(int index) {
		int length = 60;
		int radiobuttonLength = (index + 1) * length;

		int displayWight = (radiobuttonLength / screenWidth);

		if (displayWight < 1)
			radioScroll.setScrollX(0);
		else
			// 定位刚好当前点个radiobutton在屏幕最右侧
			radioScroll.scrollTo((radiobuttonLength + 48) - screenWidth, 0);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onPageSelected(int position) {
		// Positions without a tab are ignored. Checking the group fires onCheckedChanged, and the
		// colours are then set again here.
		if (position < roomRadioGroup.getChildCount()) {
			roomRadioGroup.check(roomRadioGroup.getChildAt(position).getId());
			roomRadioGroup.getChildAt(position).setBackgroundColor(
					getResources().getColor(R.color.button_normal));
			((TextView) roomRadioGroup.getChildAt(position))
					.setTextColor(getResources().getColor(R.color.white));
			scrollToButton(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.group_room_tabsbar:

			// All tabs are reset to the unselected colours first, then the tab whose id matches
			// checkedId is highlighted and its index is sent to the pager.
			for (int i = 0; i < roomButtons.size(); i++) {
				roomButtons.get(i).setTextColor(
						getResources().getColor(R.color.info_color));
				roomButtons.get(i).setBackgroundColor(
						getResources().getColor(R.color.white));
			}
			int currentPosition = 0;
			for (; currentPosition < roomButtons.size(); currentPosition++) {
				if (roomButtons.get(currentPosition).getId() == checkedId) {
					roomButtons.get(currentPosition).setTextColor(
							getResources().getColor(R.color.white));
					roomButtons.get(currentPosition).setBackgroundColor(
							getResources().getColor(R.color.button_normal));
					break;
				}
			}
			roomPager.setCurrentItem(currentPosition);
			break;
		default:
			break;
		}
	}

}
