/*
 * Shows one editable page per room of a shared house, with a row of numbered radio buttons to
 * switch rooms, and sends all rooms in one edit request. initData builds a HouseAddFragment and an
 * indicator button for each of the house's count rooms, feeding existing room data to the first
 * pages. onNewIntent grows or shrinks both lists when the count changes. The pager and radio group
 * drive each other through onPageSelected and onCheckedChanged. submitRooms reads every fragment,
 * validates it, writes the room list into the house and calls RequestHelper.startHouseEdit with
 * the handler made in findViews.
 */
package com.telvono.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.EditText;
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
import com.telvono.config.PreferenceKeys;
import com.telvono.fragment.HouseAddFragment;
import com.telvono.model.HouseAddModel;
import com.telvono.request.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HousePublicRoomDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Created in findViews and given to RequestHelper.startHouseEdit on submit.
     */
    Handler submitHandler;
    private List<HashMap<String, Object>> roomList;
    /**
     * Each room's uploadedKeys, in the same order as roomList, rebuilt on every submit.
     */
    List<List<String>> roomImageLists;

    /**
     * 带指示器的viewpager *
     */
    private RadioGroup pageIndicatorGroup;
    /**
     * Indicator buttons in page order. Index i matches roomFragments index i, and onCheckedChanged
     * relies on that to choose the page.
     */
    private List<RadioButton> pageButtons;
    private ViewPager roomPager;
    private List<Fragment> roomFragments;
    private FixedFragmentPagerAdapter roomPagerAdapter;
    private TextView houseNameView;
    private HorizontalScrollView indicatorScroll;

    private SharedPreferences prefs4;
    private String cityId;

    HouseAddModel house;
    String imagesText;
    private int screenWidth;

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        new PublicRoomDetailActionListener(this, this, actionBar, "单间信息", "完成");
    }

    /**
     * Must run before initData, which fills houseNameView and pageIndicatorGroup. The
     * checked-change listener is attached here, so the first setChecked in initData already
     * highlights button 01.
     */
    private void findViews() {
        roomPager = (ViewPager) this.findViewById(R.id.view_house_public_room_detail);
        roomPager.setOnPageChangeListener(this);
        pageIndicatorGroup = (RadioGroup) this.findViewById(R.id.radgroup_tab_indicator);
        indicatorScroll = (HorizontalScrollView) this.findViewById(R.id.scroll_room_indicator);

        pageIndicatorGroup.setOnCheckedChangeListener(this);
        houseNameView = (TextView) this.findViewById(R.id.text_necessary);
        submitHandler = new PublicRoomUploadHandler(this);

    }

    private void initData() {
        house = (HouseAddModel) this.getIntent().getExtras().getSerializable("house");
        houseNameView.setText(house.getHouse_name());
        imagesText = house.getImages();
        roomList = new ArrayList<HashMap<String, Object>>();
        roomImageLists = new ArrayList<List<String>>();
        pageButtons = new ArrayList<RadioButton>();
        roomFragments = new ArrayList<Fragment>();

        // A null count leaves no pages and skips the adapter, the city id, the rental way and
        // screenWidth.
        if (house.getCount() == null) return;

        // Room i gets the i-th stored room as its "data" argument when one exists. Count 4 with
        // two stored rooms gives two filled pages and two blank ones.
        for (int i = 0; i < Integer.valueOf(house.getCount()); i++) {
            HouseAddFragment fragment = new HouseAddFragment();
            if (i < Integer.valueOf(house.getRoom_list().size())) {
                Bundle data = new Bundle();
                data.putSerializable("data", (Serializable) house.getRoom_list().get(i));
                fragment.setArguments(data);
            }
            roomFragments.add(fragment);

        }

        // Labels start at 1 and get a leading zero below 10, so 3 shows "03" and 12 shows "12".
        for (int i = 1; i < Integer.valueOf(house.getCount()) + 1; i++) {
            RadioButton button = (RadioButton) new RadioButton(this);
            button.setButtonDrawable(R.color.white);
            if (i >= 10)
                button.setText(i + "");
            else
                button.setText("0" + i);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColor(R.color.blue1));

            // Layout params are read only after addView, because the group supplies them on
            // insertion and gives the button the id that onCheckedChanged matches. Above 10 rooms
            // each button is fixed at 60 pixels wide; otherwise the buttons share the width
            // equally.
            pageIndicatorGroup.addView(button);
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) button.getLayoutParams();
            if (Integer.valueOf(house.getCount()) > 10) {
                layoutParams.width = 60;
            } else {
                layoutParams.weight = 1;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            layoutParams.height = (int) HousePublicRoomDetailActivity.this.getResources().getDimension(
                    R.dimen.rab_layoutheight);

            pageButtons.add(button);

        }

        roomPagerAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager(), roomFragments);
        roomPager.setAdapter(roomPagerAdapter);
        pageButtons.get(0).setChecked(true);
        // The offscreen limit equals the room count, so no room page is destroyed while paging and
        // submitRooms can read every fragment.
        roomPager.setOffscreenPageLimit(Integer.valueOf(house.getCount()));

        // The city id saved under cityIdKey in "file_city" and rental way "1" are written onto the
        // house; applyHouseIntent reuses cityId for each replacement house.
        prefs4 = getSharedPreferences("file_city", 0);
        cityId = prefs4.getString(PreferenceKeys.cityIdKey, null);
        house.setCity_id(cityId);
        house.setRental_way("1");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Checks each room in order: rent is present, depositSet is true, area is at most 999.99, rent
     * is at most 9999999.99, both parse as numbers, non-blank custom numbers are distinct, and
     * imagesSaved is true. The first failure shows a toast naming the room and returns before the
     * house is changed or any request starts.
     */
    final void submitRooms() {
        List<String> tempCodes = new ArrayList<String>();
        // Replaced so that a retried submit does not append rooms twice.
        roomList = new ArrayList<HashMap<String, Object>>();
        roomImageLists.clear();
        for (int roomIndex = 0; roomIndex < roomFragments.size(); roomIndex++) {
            Fragment item = roomFragments.get(roomIndex);
            if (item == null) return;
            String type = null;
            if (((HouseAddFragment) item).roomTypeText != null)
                type = ((HouseAddFragment) item).roomTypeText.getText().toString().trim();

            String pay = ((HouseAddFragment) item).payMonths;
            String detain = ((HouseAddFragment) item).payAmount;
            String money = null;
            String area = null;
            String customCode = null;
            boolean depositSet = ((HouseAddFragment) item).depositSet;
            if (((HouseAddFragment) item).customNumberEdit != null)
                customCode = ((HouseAddFragment) item).customNumberEdit.getText().toString().trim();

            if (((HouseAddFragment) item).houseAreaEdit != null) {
                area = ((HouseAddFragment) item).houseAreaEdit.getText().toString().trim();
            }
            EditText moneyText = ((HouseAddFragment) item).moneyEdit;
            if (((HouseAddFragment) item).moneyEdit != null) {
                money = ((HouseAddFragment) item).moneyEdit.getText().toString().trim();
            }

            if (money == null || money.isEmpty()) {
                Toast.makeText(getApplicationContext(), "请输入第" + (roomIndex + 1) + "个房间的租金", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!depositSet) {
                Toast.makeText(getApplicationContext(), "请输入第" + (roomIndex + 1) + "个房间的押付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            // Area is checked only when entered. A value such as "12a" in either area or rent
            // lands in the NumberFormatException branch.
            try {
                if (area != null && !area.isEmpty()) {
                    if (Double.valueOf(area) > 999.99) {
                        Toast.makeText(getApplicationContext(), "第 " + (roomIndex + 1) + "个房间的面积不能大于999.99", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (Double.valueOf(money) > 9999999.99) {
                    Toast.makeText(getApplicationContext(), "第 " + (roomIndex + 1) + "个房间的租金不能大于9999999.99", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), "第 " + (roomIndex + 1) + "个房间的面积或租金格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            // Blank custom numbers skip this check. Two rooms both numbered "A1" stop the submit
            // at the second one.
            if (customCode != null && !customCode.isEmpty()) {
                if (tempCodes.contains(customCode)) {
                    tempCodes.clear();
                    Toast.makeText(getApplicationContext(), "房间编号不能相同", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    tempCodes.add(customCode);
                }
            }
            if (!((HouseAddFragment) item).imagesSaved) {
                Toast.makeText(this, "图片正在上传，请稍作等待", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the three known room-type labels map to main, guest and second. Any other text,
            // or a missing type field, stores null under "type".
            String typeCode = null;
            if ("主卧".equals(type))
                typeCode = "main";
            else if ("客卧".equals(type))
                typeCode = "guest";
            else if ("次卧".equals(type))
                typeCode = "second";
            HashMap<String, Object> room = new HashMap<String, Object>();
            room.put("type", typeCode);
            room.put("detain", detain);
            room.put("area", area);
            room.put("occupancy_number", ((HouseAddFragment) item).occupancyCount);
            room.put("custom_number", customCode);
            room.put("money", money);
            room.put("room_config", ((HouseAddFragment) item).facilityCodes);
            room.put("pay", pay);
            // A page that matches a stored room keeps that room's room_id; pages beyond the stored
            // list send an empty string.
            if (roomIndex < house.getRoom_list().size())
                room.put("room_id", ((HashMap<?, ?>) house.getRoom_list().get(roomIndex)).get("room_id"));
            else
                room.put("room_id", "");
            roomList.add(room);
            roomImageLists.add(((HouseAddFragment) item).uploadedKeys);
        }

        // Reached only when every room passes. The room list is set on the house and the progress
        // broadcast is sent before the edit request, whose result goes to submitHandler.
        house.setRoom_list(roomList);
        // 开启滚动条.
        this.sendBroadcast(new Intent("progress"));
        RequestHelper.startHouseEdit(submitHandler, house);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_house_public_room_detail);
        TelvonoApplication.addFinishableActivity(this);
        initTitleBar();
        findViews();
        initData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyHouseIntent(intent);
    }

    /**
     * Replaces the house and reapplies the city id and rental way; count must parse as an integer.
     * When the new count equals the number of pages, nothing else changes.
     */
    private void applyHouseIntent(Intent intent) {

        setIntent(intent);
        house = (HouseAddModel) intent.getExtras().getSerializable("house");
        house.setCity_id(cityId);
        house.setRental_way("1");
        this.houseNameView.setText(house.getHouse_name());
        imagesText = house.getImages();

        if (roomFragments.size() == Integer.valueOf(house.getCount()))
            return;

        if (Integer.valueOf(house.getCount()) > roomFragments.size()) {
            int add_count = Integer.valueOf(house.getCount()) - roomFragments.size();
            int lastIndex = roomFragments.size();

            // Existing buttons are restyled first because crossing 10 rooms switches between fixed
            // 60-pixel and shared widths. Growing from 8 to 12 rooms turns all eight old buttons
            // fixed-width.
            for (int i = 0; i < roomFragments.size(); i++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pageIndicatorGroup.getChildAt(i)
                        .getLayoutParams();
                if (Integer.valueOf(house.getCount()) > 10) {
                    layoutParams.width = 60;
                } else {
                    layoutParams.weight = 1;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
            }

            // Numbering continues from the current size: growing from 3 to 5 adds buttons 04 and
            // 05 at group positions 3 and 4. The added fragments get no arguments, so they start
            // blank.
            for (int i = roomFragments.size() + 1; i < Integer.valueOf(house.getCount()) + 1; i++) {
                RadioButton button = new RadioButton(this);
                button.setButtonDrawable(R.color.white);
                if (i >= 10)
                    button.setText(i + "");
                else
                    button.setText("0" + i);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(getResources().getColor(R.color.blue1));
                pageIndicatorGroup.addView(button, i - 1);
                LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) button.getLayoutParams();
                if (Integer.valueOf(house.getCount()) > 10) {
                    layoutParams.width = 60;
                } else {
                    layoutParams.weight = 1;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                layoutParams.height = (int) HousePublicRoomDetailActivity.this.getResources().getDimension(
                        R.dimen.rab_layoutheight);
                pageButtons.add(button);
            }

            for (int i = 0; i < add_count; i++) {
                HouseAddFragment fragment = new HouseAddFragment();
                roomFragments.add(fragment);
            }
            roomPagerAdapter.notifyDataSetChanged();
            // lastIndex is the old size, so the first added page becomes selected.
            pageButtons.get(lastIndex).setChecked(true);
        } else {
            // Removal walks down from the end. Shrinking from 5 to 3 removes index 4, then index
            // 3, from the fragments, the buttons and the radio group together.
            for (int i = roomFragments.size(); i > Integer.valueOf(house.getCount()); i--) {
                roomFragments.remove(i - 1);
                pageButtons.remove(i - 1);
                pageIndicatorGroup.removeViewAt(i - 1);
            }

            for (int i = 0; i < roomFragments.size(); i++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pageIndicatorGroup.getChildAt(i)
                        .getLayoutParams();
                if (Integer.valueOf(house.getCount()) > 10) {
                    layoutParams.width = 60;
                } else {
                    layoutParams.weight = 1;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
            }
            roomPagerAdapter.notifyDataSetChanged();
            pageButtons.get(0).setChecked(true);
            return;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onPageSelected(int position) {
        // Checking the page's button fires onCheckedChanged, which restyles every button and sets
        // the pager to the same page. The guard skips positions that have no button.
        if (position < pageIndicatorGroup.getChildCount()) {
            pageIndicatorGroup.check(pageIndicatorGroup.getChildAt(position).getId());
            pageIndicatorGroup.getChildAt(position).setBackgroundColor(HousePublicRoomDetailActivity.this.getResources().getColor(R.color.main_blue));
            ((TextView) pageIndicatorGroup.getChildAt(position)).setTextColor(this.getResources().getColor(R.color.white));
            // 向右移动.
            scrollIndicatorTo(position);
        }

    }

    /**
     * Assumes 60 pixels per button and uses integer division. While (pageIndex + 1) * 60 is below
     * screenWidth the row stays at 0; otherwise it scrolls to 48 - screenWidth + (pageIndex + 1) *
     * 60. On a 1080-pixel screen, pages 0 to 16 stay at 0, page 17 scrolls to 48 and page 20 to
     * 228.
     */
    private void scrollIndicatorTo(int pageIndex) {
        int margin = 60;
        if ((pageIndex + 1) * margin / screenWidth < 1) {
            indicatorScroll.setScrollX(0);
            return;
        }
        int paddingLeft = 48;
        int n = screenWidth;
        int shifting = paddingLeft - n + (pageIndex + 1) * margin;

        indicatorScroll.scrollTo(shifting, 0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every button is first reset to blue text on white, so only the checked one stands out.
        // index is the position of the button whose id equals checkedId and becomes the pager's
        // current item; if none matches, index ends at pageButtons.size().
        switch (group.getId()) {
            case R.id.radgroup_tab_indicator:
                int index;
                for (int i = 0; i < pageButtons.size(); i++) {
                    pageButtons.get(i).setTextColor(getResources().getColor(R.color.blue1));
                    pageButtons.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                }
                for (index = 0; index < pageButtons.size(); index++) {
                    if (pageButtons.get(index).getId() == checkedId) {
                        pageButtons.get(index).setTextColor(getResources().getColor(R.color.white));
                        pageButtons.get(index).setBackgroundColor(getResources().getColor(R.color.main_blue));
                        break;
                    }
                }
                roomPager.setCurrentItem(index);
                break;

            default:
                break;
        }
    }


}
