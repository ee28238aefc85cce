/*
 * Runs a home screen that shows reminder counts and six status-row counts for one selected day,
 * and routes taps to detail screens. onAttach stores the host activity; onCreate inflates the view
 * once, wires the listeners, builds the HomeDataHandler and sets selectedDate to today. onResume
 * rereads the user pattern from shared preferences and requests data for selectedDate. Picking a
 * day in the dialog or with the previous/next arrows goes through onDateSet to updateDate, which
 * rebuilds selectedDate, sends a new request and relabels the date text. HomeDataHandler writes
 * results back through resolveStatus, getCountText and setRowEnabled, and onClick then routes each
 * row by the status it stored.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.request.RequestHelper;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;
import com.telvono.ui.MainRemindActivity;
import com.telvono.util.ClickThrottle;

import java.util.Calendar;

public class HomeFragment extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private View rootView;
    private LinearLayout menuLayout, pendingRemindLayout, rentRemindLayout, expireRemindLayout;
    private TextView todayRemindText;
    TextView payrentCountText, rentCountText, expireCountText;
    private ImageView datePickerButton, nextDayButton, prevDayButton;
    /**
     * These row layouts, count views and label views are package-visible because HomeDataHandler
     * fills and styles them. Each row is a layout, count and label triple that is passed together
     * to setRowEnabled.
     */
    LinearLayout totalLayout, disableLayout, notRentLayout, hasRentLayout, reserveLayout, rentReservationLayout;
    TextView totalCountText, disableCountText, notRentCountText, hasRentCountText, reserveCountText, rentReservationCountText;
    TextView totalLabelText, disableLabelText, notRentLabelText, hasRentLabelText, reserveLabelText, rentReservationLabelText;
    /**
     * Held as yyyy-MM-dd with a two-digit month and day. It is sent with every data request and
     * passed to the remind screens, and because initDate appends to it, it must start out empty.
     */
    private String selectedDate = "";
    private DatePickerDialog datePickerDialog;
    /**
     * Today's date, captured once in initDate, with the month 0-based as Calendar returns it.
     * updateDate compares against these values to choose a relative-day label.
     */
    private int currentYear, currentMonth, currentDay;
    private Activity hostActivity;
    private Handler dataHandler;

    /**
     * Routing codes written by HomeDataHandler from resolveStatus. "2" opens
     * MainApartFragmentActivity and "1" opens MainHouseFragmentActivity; anything else, including
     * null before any data arrives, opens MainHouseEmptyBackFragmentActivity.
     */
    String totalStatus, disableStatus, notRentStatus, hasRentStatus, reserveStatus, rentReservationStatus;
    /**
     * Value of the "pattern" preference, reread on every onResume. "01" and "10" each force a
     * single routing code and count key, while any other value, including null, combines both
     * keys.
     */
    private String userPattern;

    /**
     * Sent as the "thing" extra to the remind screens. updateDate sets it to a fixed relative-day
     * label, or to empty for any other day.
     */
    private String todayThing = "今日待办";

    /**
     * Must run after rootView is inflated. Every registered view sends its taps to onClick, and
     * the handler created here is the one passed with each data request.
     */
    private void initViews() {
        datePickerButton = (ImageView) rootView.findViewById(R.id.home_date_picker);
        nextDayButton = ((ImageView) rootView.findViewById(R.id.home_days_next_day));
        prevDayButton = ((ImageView) rootView.findViewById(R.id.home_days_prev_day));
        todayRemindText = (TextView) rootView.findViewById(R.id.home_date_text);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.menu_layout);
        pendingRemindLayout = (LinearLayout) rootView.findViewById(R.id.home_pending_remind_layout);
        rentRemindLayout = (LinearLayout) rootView.findViewById(R.id.home_rent_remind_layout);
        expireRemindLayout = (LinearLayout) rootView.findViewById(R.id.home_expire_remind_layout);
        payrentCountText = (TextView) rootView.findViewById(R.id.payrent_count_text);
        rentCountText = (TextView) rootView.findViewById(R.id.rent_count_text);
        expireCountText = (TextView) rootView.findViewById(R.id.expire_count_text);

        totalLayout = (LinearLayout) rootView.findViewById(R.id.home_total_layout);
        totalCountText = (TextView) rootView.findViewById(R.id.count_text);
        totalLabelText = (TextView) rootView.findViewById(R.id.count_label_text);

        disableLayout = (LinearLayout) rootView.findViewById(R.id.home_disable_layout);
        disableCountText = (TextView) rootView.findViewById(R.id.disable_count_text);
        disableLabelText = (TextView) rootView.findViewById(R.id.disable_label_text);

        notRentLayout = (LinearLayout) rootView.findViewById(R.id.home_not_rent_layout);
        notRentCountText = (TextView) rootView.findViewById(R.id.unrent_count_text);
        notRentLabelText = (TextView) rootView.findViewById(R.id.unrent_label_text);

        hasRentLayout = (LinearLayout) rootView.findViewById(R.id.home_has_rent_layout);
        hasRentCountText = (TextView) rootView.findViewById(R.id.rent_count_text1);
        hasRentLabelText = (TextView) rootView.findViewById(R.id.rent_label_text);

        reserveLayout = (LinearLayout) rootView.findViewById(R.id.home_reserve_layout);
        reserveCountText = (TextView) rootView.findViewById(R.id.count_text4);
        reserveLabelText = (TextView) rootView.findViewById(R.id.count_label_text3);

        rentReservationLayout = (LinearLayout) rootView.findViewById(R.id.home_rent_reservation_layout);
        rentReservationCountText = (TextView) rootView.findViewById(R.id.count_text5);
        rentReservationLabelText = (TextView) rootView.findViewById(R.id.count_label_text4);

        datePickerButton.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        pendingRemindLayout.setOnClickListener(this);
        expireRemindLayout.setOnClickListener(this);
        totalLayout.setOnClickListener(this);
        disableLayout.setOnClickListener(this);
        pendingRemindLayout.setOnClickListener(this);
        notRentLayout.setOnClickListener(this);
        hasRentLayout.setOnClickListener(this);
        reserveLayout.setOnClickListener(this);
        rentRemindLayout.setOnClickListener(this);
        rentReservationLayout.setOnClickListener(this);
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        todayRemindText.setOnClickListener(this);

        dataHandler = new HomeDataHandler(this);
    }

    /**
     * Called once, from onCreate. The dialog opens on today and calls back onDateSet. selectedDate
     * pads the 1-based month and the day to two digits, so month index 2 and day 5 give "-03-05"
     * after the year.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(hostActivity, this, currentYear, currentMonth, currentDay);

        selectedDate += currentYear + "-";// yyyy-MM-dd
        if (currentMonth + 1 < 10)
            selectedDate += "0" + (currentMonth + 1) + "-";
        else
            selectedDate += (currentMonth + 1) + "-";

        if (currentDay < 10)
            selectedDate += "0" + currentDay;
        else
            selectedDate += currentDay;
    }

    /**
     * Returns a routing code for one status object whose keys "1" and "2" hold count strings.
     * Pattern "01" always gives "1" and "10" always gives "2", without reading the object.
     * Otherwise a positive key "2" alone gives "2", a positive key "1" alone gives "1", and both
     * or neither positive give "0". Example: {"1":"0","2":"4"} with a null pattern gives "2".
     */
    String resolveStatus(JSONObject statusJSon) {
        String status = "";
        if ("01".equals(userPattern)) {
            status = "1";
        } else if ("10".equals(userPattern)) {
            status = "2";
        } else {
            // Both keys must hold integer strings here, or Integer.valueOf throws
            // NumberFormatException.
            int companyCount = Integer.valueOf(statusJSon.getString("2"));
            int individualCount = Integer.valueOf(statusJSon.getString("1"));
            if (companyCount > 0 && individualCount > 0) {
                status = "0";
            } else if (companyCount > 0) {
                status = "2";
            } else if (individualCount > 0) {
                status = "1";
            } else {
                status = "0";
            }
        }

        return status;
    }

    /**
     * Builds the count text to match resolveStatus: pattern "01" shows key "1", "10" shows key
     * "2", and anything else shows their sum, so {"1":"3","2":"4"} gives "7". Both keys are parsed
     * before the pattern is checked, so they must be integer strings in every case.
     */
    String getCountText(JSONObject statusJson) {
        String count = "";
        int companyCount = Integer.valueOf(statusJson.getString("2"));
        int individualCount = Integer.valueOf(statusJson.getString("1"));
        if ("01".equals(userPattern)) {
            count = individualCount + "";
        } else if ("10".equals(userPattern)) {
            count = companyCount + "";
        } else {
            count = (companyCount + individualCount) + "";
        }

        return count;
    }

    /**
     * Takes a 0-based month, as DatePicker reports it, and sends the request before choosing the
     * label. Relative labels match only within the same year and month, so a day one step across a
     * month boundary falls to the month-day branch. Those fallback texts are unpadded, so month
     * index 0 and day 7 show as 1-7 before the suffix.
     */
    private void updateDate(int year, int monthOfYear, int dayOfMonth) {
        String dayText = String.valueOf(dayOfMonth), monthText = String.valueOf(monthOfYear + 1);
        if (monthOfYear + 1 < 10)
            monthText = "0" + String.valueOf(monthOfYear + 1);
        if (dayOfMonth < 10)
            dayText = "0" + String.valueOf(dayOfMonth);

        selectedDate = String.valueOf(year) + "-" + monthText + "-" + dayText;
        RequestHelper.startDebt(dataHandler, selectedDate);
        if (currentYear == year && currentMonth == monthOfYear && currentDay == dayOfMonth) {
            todayThing = "今日待办";
            todayRemindText.setText(todayThing);
        } else if (currentYear == year && currentMonth == monthOfYear && dayOfMonth == currentDay + 1) {
            todayThing = "明日待办";
            todayRemindText.setText(todayThing);
        } else if (currentYear == year && currentMonth == monthOfYear && dayOfMonth == currentDay - 1) {
            todayThing = "昨日待办";
            todayRemindText.setText(todayThing);
        } else if (currentYear != year) {
            todayThing = "";
            todayRemindText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "待办");
        } else {
            todayThing = "";
            todayRemindText.setText((monthOfYear + 1) + "-" + dayOfMonth + "待办");
        }
    }

    /**
     * Styles the row only while the fragment is attached and has a host, because getResources
     * fails otherwise. A zero count turns the count and label gray and makes the row unclickable,
     * so onClick never routes it; a nonzero count turns them red and makes the row clickable
     * again.
     */
    void setRowEnabled(TextView countText, TextView labelText, LinearLayout rowLayout, Boolean enabled) {
        if (isAdded()) {
            if (null == hostActivity) {
                return;
            }

            if (!enabled) {
                countText.setTextColor(getResources().getColor(R.color.text_gray));
                labelText.setTextColor(getResources().getColor(R.color.text_gray));
                rowLayout.setClickable(enabled);
            } else {
                countText.setTextColor(getResources().getColor(R.color.red));
                labelText.setTextColor(getResources().getColor(R.color.red));
                rowLayout.setClickable(enabled);
            }
        }
    }

    /**
     * rootView is inflated once in onCreate and returned every time the view is recreated. It is
     * first detached from any earlier parent, because a view that still has a parent cannot be
     * added to another container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Stores the activity before onCreate runs, since onCreate and initDate both need it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the pager_main view as the parent for layout params but not attached, so
        // onCreateView can hand it to its container.
        rootView = hostActivity.getLayoutInflater().inflate(R.layout.activity_main_home, (ViewGroup) hostActivity.findViewById(R.id.pager_main), false);
        initViews();
        initDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pattern is reread on every resume so counts and routing follow the latest stored
        // value. The request reuses the current selectedDate, so returning to the screen keeps the
        // chosen day.
        SharedPreferences sp = hostActivity.getSharedPreferences("file_user", Context.MODE_PRIVATE);
        userPattern = sp.getString("pattern", null);
        RequestHelper.startDebt(dataHandler, selectedDate);
    }

    @Override
    public void onClick(View v) {
        // Drops any tap that ClickThrottle.isRapidClick reports, before any dialog or screen is
        // opened.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.home_date_text:
            case R.id.home_date_picker:
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;
            case R.id.menu_layout:
                // This cast requires the host to be a MainActivity; any other host throws
                // ClassCastException here.
                MainActivity mainActivity = (MainActivity) hostActivity;
                mainActivity.slidingMenu.toggle();
                break;
            case R.id.home_pending_remind_layout:
                // The three remind rows open the same screen and differ only in the "name" extra
                // ("2", "1" or "3"); all three send the selected date and the relative label.
                intent = new Intent(hostActivity, MainRemindActivity.class);
                intent.putExtra("name", "2");
                intent.putExtra("date", selectedDate);
                intent.putExtra("thing", todayThing);
                startActivity(intent);
                break;
            case R.id.home_rent_remind_layout:
                intent = new Intent(hostActivity, MainRemindActivity.class);
                intent.putExtra("name", "1");
                intent.putExtra("date", selectedDate);
                intent.putExtra("thing", todayThing);
                startActivity(intent);
                break;
            case R.id.home_expire_remind_layout:
                intent = new Intent(hostActivity, MainRemindActivity.class);
                intent.putExtra("name", "3");
                intent.putExtra("date", selectedDate);
                intent.putExtra("thing", todayThing);
                startActivity(intent);
                break;
            case R.id.home_days_prev_day:
                // Moves the picker one day back, then reads the date from the picker rather than
                // using pDay, so onDateSet and the request get whatever the picker stored. The
                // next-day branch works the same way, one day forward.
                int pYear = datePickerDialog.getDatePicker().getYear();
                int pMonth = datePickerDialog.getDatePicker().getMonth();
                int pDay = datePickerDialog.getDatePicker().getDayOfMonth() - 1;
                this.datePickerDialog.updateDate(pYear, pMonth, pDay);
                this.onDateSet(datePickerDialog.getDatePicker(), datePickerDialog.getDatePicker().getYear(), datePickerDialog
                        .getDatePicker().getMonth(), datePickerDialog
                        .getDatePicker().getDayOfMonth());

                break;
            case R.id.home_days_next_day:
                int nYear = datePickerDialog.getDatePicker().getYear();
                int nMonth = datePickerDialog.getDatePicker().getMonth();
                int nDay = datePickerDialog.getDatePicker().getDayOfMonth() + 1;
                this.datePickerDialog.updateDate(nYear, nMonth, nDay);
                this.onDateSet(datePickerDialog.getDatePicker(), datePickerDialog.getDatePicker().getYear(), datePickerDialog
                        .getDatePicker().getMonth(), datePickerDialog
                        .getDatePicker().getDayOfMonth());
                break;
            case R.id.home_total_layout:
                // The total row routes like the others but sends no "status" extra.
                if ("2".equals(totalStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(totalStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.home_disable_layout:
                if ("2".equals(disableStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(disableStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                // Each of the other rows also sends its own fixed label as the "status" extra,
                // after the target screen is chosen from its stored routing code.
                intent.putExtra("status", "停用");
                startActivity(intent);
                break;
            case R.id.home_not_rent_layout:
                if ("2".equals(notRentStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(notRentStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                intent.putExtra("status", "未租");
                startActivity(intent);
                break;
            case R.id.home_has_rent_layout:
                if ("2".equals(hasRentStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(hasRentStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                intent.putExtra("status", "已租");
                startActivity(intent);
                break;
            case R.id.home_reserve_layout:
                if ("2".equals(reserveStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(reserveStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                intent.putExtra("status", "已预定");
                startActivity(intent);
                break;
            case R.id.home_rent_reservation_layout:
                if ("2".equals(rentReservationStatus)) {
                    intent = new Intent(hostActivity, MainApartFragmentActivity.class);
                } else if ("1".equals(rentReservationStatus)) {
                    intent = new Intent(hostActivity, MainHouseFragmentActivity.class);
                } else {
                    intent = new Intent(hostActivity, MainHouseEmptyBackFragmentActivity.class);
                }
                intent.putExtra("status", "预约退租");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called both by the dialog and directly by the previous/next arrows in onClick.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateDate(year, monthOfYear, dayOfMonth);
    }
}
