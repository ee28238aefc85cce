/*
 * Runs the app's main screen: a four-tab bottom bar over mainPager, a left and a right sliding
 * menu, and two side pagers whose panels replace mainContent when a menu item is picked. onCreate
 * binds views, builds the dialogs and the menus, and sends the startup requests through handler.
 * It also decides, from the saved and the recorded city, whether RequestHelper loads the profile
 * or the initial data, and CityReceiver repeats that choice when a location_success broadcast
 * arrives. Every click lands in onClick, which swaps panel visibility and records the shown page
 * in currentPage. onBackPressed reads currentPage to click its way back to the main content before
 * it allows a double-press exit.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.telvono.R;
import com.telvono.adapter.HomePagerAdapter;
import com.telvono.adapter.MainPagerAdapter;
import com.telvono.adapter.ManagePagerAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.CityModel;
import com.telvono.model.LocationModel;
import com.telvono.request.RequestHelper;
import com.telvono.startup.LocationHelper;
import com.telvono.startup.UpdateDialog;
import com.telvono.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Order matters here: bindViews creates handler and initDialogs creates cityDialog, and both
     * are used further down, so neither call can move below the requests or the city check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // init
        bindViews();
        startLocationTask();
        initDialogs();
        initSlidingMenu();
        // handler already exists at this point because bindViews assigned it as its last step.
        RequestHelper.startProperty(handler);
        
        // 极光推送注册ID
        registrationId = getSharedPreferences("file_login", 0).getString("key_regid", null);
        // The push registration id is cached in the file_login preferences under key_regid. Only
        // when that is null or empty is it fetched from JPush and written back. If JPush also
        // returns nothing, that result is stored and the fetch is tried again on the next launch.
        if (registrationId == null || registrationId.isEmpty()) {
            registrationId = JPushInterface.getRegistrationID(this);
            getSharedPreferences("file_login", 0).edit().putString("key_regid", registrationId).commit();
        }
        // The debt-detail request is sent only with a non-empty id, and like the other
        // RequestHelper calls it is given handler.
        if (registrationId != null && !registrationId.isEmpty()) {
            RequestHelper.startDebtDetail(handler, registrationId);
        }
        
        // 监听定位广播
        receiver = new CityReceiver();
        // The receiver is registered before the location request below can start, so a
        // location_success broadcast sent after this point reaches CityReceiver; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("location_success");
        registerReceiver(receiver, filter);
        SharedPreferences prefs = getSharedPreferences("file_city", 0);
        // isFirstSelectKey reads as false when unset. While it is false, the saved city decides
        // which request runs. When it is true, it is reset to false and the profile is requested
        // at once, so a true value affects a single launch only.
        if (!prefs.getBoolean(PreferenceKeys.isFirstSelectKey, false))
        {
            // The city is read through getUserToken, the same value CityReceiver stores with
            // setUserToken. With none stored yet, a high-accuracy location is started and
            // CityReceiver makes the choice once a result arrives.
            currentCity = TelvonoApplication.getUserToken();
            if (currentCity == null || currentCity.isEmpty()) {
                new LocationHelper(this).startHighAccuracy();
            } else {
                String lastCity = TelvonoApplication.cityPrefs.getString(PreferenceKeys.cityNameKey, null);
                // The profile is loaded when no city was recorded, when the current city equals
                // the recorded one, or when the switch dialog is already open. Only a different
                // recorded city leads to startInitData; for example, recorded 北京 and current 上海
                // takes the else branch.
                if (lastCity == null || currentCity.equals(lastCity) || cityDialog.isShowing()) {
                    RequestHelper.startProfile(handler);
                } else {
                    RequestHelper.startInitData(handler);
                }
            }
        }
        else
        {
            prefs.edit().putBoolean(PreferenceKeys.isFirstSelectKey, false).commit();
            RequestHelper.startProfile(handler);
        }
        
        // selectDrawerItem and selectRightItem later pick pages by menu index, so each adapter's
        // page order must match the item order of its menu. The manage adapter receives the
        // launching Intent.
        mainAdapter = new HomePagerAdapter(getSupportFragmentManager());
        leftPager.setAdapter(mainAdapter);
        rightAdapter = new ManagePagerAdapter(getIntent(), getSupportFragmentManager());
        rightPager.setAdapter(rightAdapter);
        // A progress broadcast is sent once all setup in onCreate has run.
        sendBroadcast(new Intent("progress"));
    }
    
    /**
     * logoutDialog is built in initDialogs. exitToast keeps the last exit hint so that
     * onBackPressed can cancel it when the app really exits.
     */
    private Dialog logoutDialog;
    private Toast exitToast;
    private void startLocationTask()
    {
        // Only the update check of UpdateDialog is started here; no location request is made in
        // this method.
        new UpdateDialog(this).checkUpdate();
    }
    
    /**
     * Looks up the views of the main layout and routes their clicks to onClick. It then builds the
     * parallel lists that selectTab and selectDrawerItem index by position, selects the first tab,
     * and finally creates handler.
     */
    private void bindViews()
    {
        mainPager = (ViewPager) findViewById(R.id.pager_main);
        leftPager = (ViewPager) findViewById(R.id.vp_left);
        rightPager = (ViewPager) findViewById(R.id.right_pager);
        
        firstTab = (LinearLayout) findViewById(R.id.tab1);
        secondTab = (LinearLayout) findViewById(R.id.tab2);
        thirdTab = (LinearLayout) findViewById(R.id.tab3);
        fourthTab = (LinearLayout) findViewById(R.id.tab4);
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
        // drawerAction1 to drawerAction6 are only looked up and stored; they get no click listener
        // here.
        drawerAction1 = (LinearLayout) findViewById(R.id.lay_login_save);
        drawerAction2 = (LinearLayout) findViewById(R.id.lay_entry_save);
        drawerAction3 = (LinearLayout) findViewById(R.id.lay_company_save);
        drawerAction4 = (LinearLayout) findViewById(R.id.lay_phone_save);
        drawerAction5 = (LinearLayout) findViewById(R.id.lay_person_save);
        drawerAction6 = (LinearLayout) findViewById(R.id.lay_house_save);
        messageButton = (ImageView) findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        // Each bottom tab's layout, icon and label all send their clicks to onClick, where the
        // three ids of one tab lead to the same selectTab call.
        tabIcon1 = (ImageView) findViewById(R.id.tab_icon1);
        tabIcon2 = (ImageView) findViewById(R.id.tab_icon2);
        tabIcon3 = (ImageView) findViewById(R.id.tab_icon3);
        tabIcon4 = (ImageView) findViewById(R.id.tab_icon4);
        tabIcon1.setOnClickListener(this);
        tabIcon2.setOnClickListener(this);
        tabIcon3.setOnClickListener(this);
        tabIcon4.setOnClickListener(this);
        tabLabel1 = (TextView) findViewById(R.id.tab_label1);
        tabLabel2 = (TextView) findViewById(R.id.tab_label2);
        tabLabel3 = (TextView) findViewById(R.id.tab_label3);
        tabLabel4 = (TextView) findViewById(R.id.tab_label4);
        
        tabLabel1.setOnClickListener(this);
        tabLabel2.setOnClickListener(this);
        tabLabel3.setOnClickListener(this);
        tabLabel4.setOnClickListener(this);
        
        // main part
        mainContent = (LinearLayout) findViewById(R.id.layout_main);
        // Of the buttons below, btn_close through btn_left return to mainContent in onClick and
        // clear the home adapter. btn_lock also returns to mainContent but keeps those fragments.
        homePanel = (RelativeLayout) findViewById(R.id.layout_home);
        orderPanel = (RelativeLayout) findViewById(R.id.layout_order);
        walletPanel = (RelativeLayout) findViewById(R.id.layout_wallet);
        profilePanel = (RelativeLayout) findViewById(R.id.layout_profile);
        settingsPanel = (RelativeLayout) findViewById(R.id.layout_settings);
        helpPanel = (RelativeLayout) findViewById(R.id.layout_help);
        trackPanel = (RelativeLayout) findViewById(R.id.layout_track);
        trackPanelExtra = (RelativeLayout) findViewById(R.id.layout_track_extra);
        homeButton = (LinearLayout) findViewById(R.id.btn_home);
        searchButton = (LinearLayout) findViewById(R.id.btn_search);
        lockButton = (LinearLayout) findViewById(R.id.btn_lock);
        trackButton = (LinearLayout) findViewById(R.id.btn_track);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);
        helpButton = (LinearLayout) findViewById(R.id.btn_help);
        settingsButton = (LinearLayout) findViewById(R.id.btn_settings);
        leftButton = (LinearLayout) findViewById(R.id.btn_left);
        closeButton = (LinearLayout) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        trackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // secondary parts
        rightPanel1 = (RelativeLayout) findViewById(R.id.layout_right_1);
        // There is one right panel for each right menu item. btn_right_manage, btn_right_account
        // and btn_right_4 close these panels, while btn_right_finance only runs rightPanelAction.
        rightPanel2 = (RelativeLayout) findViewById(R.id.layout_right_2);
        rightPanel3 = (RelativeLayout) findViewById(R.id.layout_right_3);
        rightPanel4 = (RelativeLayout) findViewById(R.id.layout_right_4);
        rightButton = (LinearLayout) findViewById(R.id.btn_right_manage);
        financeButton = (LinearLayout) findViewById(R.id.btn_right_finance);
        accountButton = (LinearLayout) findViewById(R.id.btn_right_account);
        rightButton4 = (LinearLayout) findViewById(R.id.btn_right_4);
        rightButton.setOnClickListener(this);
        financeButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        rightButton4.setOnClickListener(this);
        // tab
        bottomTab1 = (LinearLayout) findViewById(R.id.bottom_tab_1);
        // These four views only run the public callbacks of this activity, if any are set.
        bottomTab2 = (LinearLayout) findViewById(R.id.bottom_tab_2);
        bottomTab3 = (LinearLayout) findViewById(R.id.bottom_tab_3);
        bottomTab4 = (LinearLayout) findViewById(R.id.bottom_tab_4);
        bottomTab1.setOnClickListener(this);
        bottomTab2.setOnClickListener(this);
        bottomTab3.setOnClickListener(this);
        bottomTab4.setOnClickListener(this);
        // list
        tabIcons = new ArrayList<ImageView>();
        // List order is the contract: tabIcons and tabLabels share index i with the drawable
        // arrays in selectTab, mainPanels index i pairs with drawerItems index i, and drawerPanels
        // index i pairs with rightItems index i. Adding or reordering a view means changing the
        // matching list too.
        tabIcons.add(tabIcon1);
        tabIcons.add(tabIcon2);
        tabIcons.add(tabIcon3);
        tabIcons.add(tabIcon4);
        tabLabels = new ArrayList<TextView>();
        tabLabels.add(tabLabel1);
        tabLabels.add(tabLabel2);
        tabLabels.add(tabLabel3);
        tabLabels.add(tabLabel4);
        mainPanels = new ArrayList<RelativeLayout>();
        mainPanels.add(homePanel);
        mainPanels.add(orderPanel);
        mainPanels.add(walletPanel);
        mainPanels.add(profilePanel);
        mainPanels.add(settingsPanel);
        mainPanels.add(helpPanel);
        mainPanels.add(trackPanel);
        mainPanels.add(trackPanelExtra);
        drawerPanels = new ArrayList<RelativeLayout>();
        drawerPanels.add(rightPanel1);
        drawerPanels.add(rightPanel2);
        drawerPanels.add(rightPanel3);
        drawerPanels.add(rightPanel4);
        
        // Selecting the first tab at start also shows the indicator layout, which is visible only
        // on tab 0.
        selectTab(tabIcon1);
        handler = new MainUserInfoHandler(this);
    }
    
    private void initDialogs()
    {
        // The two buttons of cityDialog go to their own listener objects, which take this
        // activity, not to onClick. The logout dialog's buttons, by contrast, reach onClick as
        // logout_cancel and logout_confirm.
        cityDialog = new Dialog(this, R.style.dialog);
        cityDialog.getWindow().setGravity(Gravity.CENTER);
        View cityDialogView = View.inflate(this, R.layout.common_dialog, null);
        TextView switchView = (TextView) cityDialogView.findViewById(R.id.common_switch);
        TextView dismissView = (TextView) cityDialogView.findViewById(R.id.common_dismiss);
        switchView.setOnClickListener(new MainCitySwitchClickListener(this));
        dismissView.setOnClickListener(new MainCityDismissClickListener(this));
        cityDialog.setContentView(cityDialogView);
        
        logoutDialog = new Dialog(this, R.style.dialog);
        logoutDialog.getWindow().setGravity(Gravity.CENTER);
        View logoutDialogView = View.inflate(this, R.layout.main_logout, null);
        TextView logoutCancelView = (TextView) logoutDialogView.findViewById(R.id.logout_cancel);
        TextView logoutConfirmView = (TextView) logoutDialogView.findViewById(R.id.logout_confirm);
        logoutDialog.setContentView(logoutDialogView);
        logoutCancelView.setOnClickListener(this);
        logoutConfirmView.setOnClickListener(this);
    }
    
    private void initSlidingMenu()
    {
        // main_menu is the left menu and main_manage the right (secondary) one, each with its own
        // offset dimension. Touches anywhere on the above view can open them, and a fade degree of
        // 0 leaves the behind view unfaded while sliding.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setBackgroundResource(R.drawable.menu_bg);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        
        slidingMenu.setMenu(R.layout.main_menu);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_margin);
        slidingMenu.setFadeDegree(0.0F);
        
        slidingMenu.setSecondaryMenu(R.layout.main_manage);
        slidingMenu.setSecondaryMenuOffsetRes(R.dimen.sliding_margin_manage);
        // This runs after setContentView, because SLIDING_WINDOW takes the window's existing
        // content as the view above the menus.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setBehindCanvasTransformer(new MainMenuDrawListener(this));
        slidingMenu.setAboveCanvasTransformer(new MainMenuDrawListener2(this));
        
        // Menu views are looked up through slidingMenu because they belong to the two menu layouts
        // set above. drawer_item1 to drawer_item8 and manage_item1 to manage_item4 all route to
        // onClick.
        drawerContainer = (LinearLayout) slidingMenu.findViewById(R.id.main_menu);
        drawerItem1 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item1);
        drawerItem1.setOnClickListener(this);
        drawerItem2 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item2);
        drawerItem2.setOnClickListener(this);
        drawerItem3 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item3);
        drawerItem3.setOnClickListener(this);
        drawerItem4 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item4);
        drawerItem4.setOnClickListener(this);
        drawerItem5 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item5);
        drawerItem5.setOnClickListener(this);
        drawerItem6 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item6);
        drawerItem6.setOnClickListener(this);
        drawerItem7 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item7);
        drawerItem7.setOnClickListener(this);
        drawerItem8 = (LinearLayout) slidingMenu.findViewById(R.id.drawer_item8);
        drawerItem8.setOnClickListener(this);
        
        rightItem1 = (LinearLayout) slidingMenu.findViewById(R.id.manage_item1);
        rightItem1.setOnClickListener(this);
        rightItem2 = (LinearLayout) slidingMenu.findViewById(R.id.manage_item2);
        rightItem2.setOnClickListener(this);
        rightItem3 = (LinearLayout) slidingMenu.findViewById(R.id.manage_item3);
        rightItem3.setOnClickListener(this);
        rightItem4 = (LinearLayout) slidingMenu.findViewById(R.id.manage_item4);
        rightItem4.setOnClickListener(this);
        
        drawerItems = new ArrayList<LinearLayout>();
        drawerItems.add(drawerItem1);
        drawerItems.add(drawerItem2);
        drawerItems.add(drawerItem3);
        drawerItems.add(drawerItem4);
        drawerItems.add(drawerItem5);
        drawerItems.add(drawerItem6);
        drawerItems.add(drawerItem7);
        drawerItems.add(drawerItem8);
        // The menu text views are only stored; they get no listener.
        menuTextThree = (TextView) slidingMenu.findViewById(R.id.item3_text);
        menuTextOne = (TextView) slidingMenu.findViewById(R.id.item1_text);
        menuTextTwo = (TextView) slidingMenu.findViewById(R.id.item2_text);
        menuTextFour = (TextView) slidingMenu.findViewById(R.id.item4_text);
        menuTextFive = (TextView) slidingMenu.findViewById(R.id.item5_text);
        menuTextSix = (TextView) slidingMenu.findViewById(R.id.item6_text);
        menuTextSeven = (TextView) slidingMenu.findViewById(R.id.item7_text);
        // logout
        logoutText = (TextView) slidingMenu.findViewById(R.id.menu_logout);
        // Tapping the logout text only opens logoutDialog; the actual logout happens on
        // logout_confirm.
        logoutText.setOnClickListener(this);
        
        rightItems = new ArrayList<LinearLayout>();
        rightItems.add(rightItem1);
        rightItems.add(rightItem2);
        rightItems.add(rightItem3);
        rightItems.add(rightItem4);
    }
    
    /**
     * Back first closes an open menu. On a drawer page it clicks the button that leads back: the
     * settings, manage and lock buttons reset currentPage to Main in onClick, while the finance
     * button only runs rightPanelAction. On the main page, a second press that ClickThrottle
     * judges to fall within 2000 ms exits, and a first press only shows the hint.
     */
    @Override
    public void onBackPressed()
    {
        if (slidingMenu.isMenuShowing())
            slidingMenu.showContent();
        else if (currentPage.equals(DrawerPage.Left))
            settingsButton.performClick();
        else if (currentPage.equals(DrawerPage.Right))
            rightButton.performClick();
        else if (currentPage.equals(DrawerPage.Lock))
            lockButton.performClick();
        else if (currentPage.equals(DrawerPage.Finance))
            financeButton.performClick();
        else if(ClickThrottle.isRapidClickWithin(2000L))
        {
            // The pending hint is cancelled so it does not stay on screen after the activity
            // finishes.
            if(exitToast != null) {
                exitToast.cancel();
            }
            super.onBackPressed();
        }
        else
        {
            // The hint says to press back once more to exit the program.
            exitToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            exitToast.show();
        }
    }
    
    /** 定位广播接收器 */
    public class CityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As a precondition, the broadcast must carry extras holding a LocationModel under
            // location_model, since both are used directly.
            Bundle extras = intent.getExtras();
            LocationModel model = (LocationModel) extras.getSerializable("location_model");
            
            String variableCity = model.getCity();
            // The stripped name is stored through setUserToken, which onCreate reads back with
            // getUserToken. It is then compared with the recorded city by the same rule that
            // onCreate uses.
            currentCity = stripCitySuffix(variableCity);
            String recordCity = TelvonoApplication.cityPrefs.getString(PreferenceKeys.cityNameKey, null);
            TelvonoApplication.setUserToken(currentCity);
            if (recordCity == null || currentCity.equals(recordCity) || cityDialog.isShowing()) {
                RequestHelper.startProfile(handler);
            } else {
                RequestHelper.startInitData(handler);
            }
        }
    }
    
    private String stripCitySuffix(String city)
    {
        // Removes a single trailing 市: 北京市 becomes 北京, while a name without that character,
        // including an empty one, comes back unchanged. city must not be null.
        if (city.endsWith("市"))
            city = city.substring(0, city.length() - 1);
        return city;
    }
    
    // switch tab between four buttons
    private void selectTab(ImageView tabIcon)
    {
        // Both drawable arrays are indexed by tab position and follow tabIcons order: home,
        // orders, finance, profile. The tab whose icon is the same object as tabIcon gets
        // selected; each other tab gets its normal icon and text colour. For example, tabIcon3
        // gives i = 2, so mainPager moves to page 2 without animation and the indicator is hidden.
        int[] tabIconNormal = new int[] {R.drawable.home_normal,
                R.drawable.orders_normal, R.drawable.finance_normal, R.drawable.profile_normal};
        int[] tabIconSelected = new int[] {R.drawable.home_selected,
                R.drawable.orders_selected, R.drawable.finance_selected,
                R.drawable.profile_selected};
        for (int i = 0; i < tabIcons.size(); i++)
        {
            ImageView icon = tabIcons.get(i);
            TextView label = tabLabels.get(i);
            
            if (icon == tabIcon)
            {
                mainPager.setCurrentItem(i, false);
                icon.setImageResource(tabIconSelected[i]);
                label.setTextColor(getResources().getColor(R.color.orange_bright));
                if (i == 0) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                icon.setImageResource(tabIconNormal[i]);
                label.setTextColor(getResources().getColor(
                        R.color.text_color_bright));
            }
        }
    }
    
    /** 以城市为前缀生成偏好设置的键 */
    static void initCityKeys(String prefix) {
        // With prefix 北京, lockKey becomes 北京lock and isLockKey becomes 北京is_lock. The keys are
        // static fields, so every reader sees the prefix of the latest call.
        PreferenceKeys.lockKey = prefix + "lock";
        PreferenceKeys.isLockKey = prefix + "is_lock";
        PreferenceKeys.trackKey = prefix + "track";
        PreferenceKeys.lockOpenKey = prefix + "lock_open";
    }
    
    private void selectDrawerItem(LinearLayout drawerItem) {
        // Walks drawerItems and mainPanels together; both hold eight entries. The matching index
        // hides mainContent and rightPager, shows leftPager at that page along with its panel,
        // closes the menu and hides every right panel, while every other left panel is hidden.
        // drawerItem3 marks the Lock page, so back returns through btn_lock; any other item marks
        // Left. If no item matches, all eight panels end up hidden.
        for (int i = 0; i < drawerItems.size(); i++) {
            LinearLayout item = drawerItems.get(i);
            RelativeLayout panel = mainPanels.get(i);
            if (item == drawerItem) {
                mainContent.setVisibility(View.GONE);
                leftPager.setVisibility(View.VISIBLE);
                rightPager.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
                leftPager.setCurrentItem(i, false);
                slidingMenu.showContent();
                for (RelativeLayout panel1 : drawerPanels)
                    panel1.setVisibility(View.GONE);
                if (item == drawerItem3) {
                    currentPage = DrawerPage.Lock;
                } else {
                    currentPage = DrawerPage.Left;
                }
            } else {
                panel.setVisibility(View.GONE);
            }
        }
    }
    
    private void selectRightItem(LinearLayout rightItem) {
        // Follows the same pattern for the right menu with drawerPanels, except that toggle closes
        // the menu and all left panels are hidden. The switch has only a default branch, so every
        // index takes the same path. rightItem2 marks the Finance page, so back runs
        // btn_right_finance; the other items mark Right, so back runs btn_right_manage.
        for (int i = 0; i < rightItems.size(); i++) {
            LinearLayout item = rightItems.get(i);
            RelativeLayout panel = drawerPanels.get(i);
            if (item == rightItem) {
                switch (i) {
                default:
                    rightPager.setVisibility(View.VISIBLE);
                    mainContent.setVisibility(View.GONE);
                    leftPager.setVisibility(View.GONE);
                    
                    panel.setVisibility(View.VISIBLE);
                    rightPager.setCurrentItem(i, false);
                    slidingMenu.toggle();
                    for (RelativeLayout panel1 : mainPanels)
                        panel1.setVisibility(View.GONE);
                    
                    if (item == rightItem2) {
                        currentPage = DrawerPage.Finance;
                    } else {
                        currentPage = DrawerPage.Right;
                    }
                    break;
                }
            } else {
                panel.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * One handler serves every view registered in this activity and branches on the view id; ids
     * that lead to the same state share a branch.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.tab1:
        case R.id.tab_icon1:
        case R.id.tab_label1:
            selectTab(tabIcon1);
            break;
        case R.id.tab2:
        case R.id.tab_icon2:
        case R.id.tab_label2:
            selectTab(tabIcon2);
            break;
        case R.id.tab3:
        case R.id.tab_icon3:
        case R.id.tab_label3:
            selectTab(tabIcon3);
            break;
        case R.id.tab4:
        case R.id.tab_icon4:
        case R.id.tab_label4:
            selectTab(tabIcon4);
            break;
        case R.id.btn_close:
        case R.id.btn_home:
        case R.id.btn_search:
        case R.id.btn_track:
        case R.id.btn_share:
        case R.id.btn_help:
        case R.id.btn_settings:
        case R.id.btn_left:
            // Returns to the main content: hides the keyboard for the clicked view's window, hides
            // all eight left panels, clears the home adapter's fragments and notifies it, closes
            // the menu, and resets currentPage so that back uses the double-press check.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mainContent.setVisibility(View.VISIBLE);
            trackPanel.setVisibility(View.GONE);
            profilePanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.GONE);
            trackPanelExtra.setVisibility(View.GONE);
            walletPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.GONE);
            settingsPanel.setVisibility(View.GONE);
            helpPanel.setVisibility(View.GONE);
            mainAdapter.clearFragments();
            mainAdapter.notifyDataSetChanged();
            slidingMenu.showContent();
            currentPage = DrawerPage.Main;
            break;
        case R.id.btn_lock:
            // Same as the branch above, except that the home adapter's fragments are kept.
            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm2 != null)
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mainContent.setVisibility(View.VISIBLE);
            trackPanel.setVisibility(View.GONE);
            profilePanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.GONE);
            trackPanelExtra.setVisibility(View.GONE);
            walletPanel.setVisibility(View.GONE);
            homePanel.setVisibility(View.GONE);
            settingsPanel.setVisibility(View.GONE);
            helpPanel.setVisibility(View.GONE);
            slidingMenu.showContent();
            currentPage = DrawerPage.Main;
            break;
        case R.id.main_menu:
        case R.id.drawer_item1:
        case R.id.drawer_item2:
        case R.id.drawer_item3:
        case R.id.drawer_item4:
        case R.id.drawer_item5:
        case R.id.drawer_item6:
        case R.id.drawer_item7:
        case R.id.drawer_item8:
            selectDrawerItem((LinearLayout) v);
            break;
        case R.id.btn_right_manage:
        case R.id.btn_right_account:
        case R.id.btn_right_4:
            // Leaves a right page: hides the keyboard and all four right panels, clears both the
            // manage adapter and secondaryAdapter, toggles the menu and resets currentPage.
            InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm3 != null)
                imm3.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mainContent.setVisibility(View.VISIBLE);
            rightPanel1.setVisibility(View.GONE);
            rightPanel2.setVisibility(View.GONE);
            rightPanel3.setVisibility(View.GONE);
            rightPanel4.setVisibility(View.GONE);
            rightAdapter.removeAllFragments();
            rightAdapter.notifyDataSetChanged();
            secondaryAdapter.clearFragments();
            secondaryAdapter.notifyDataSetChanged();
            slidingMenu.toggle();
            currentPage = DrawerPage.Main;
            break;
        case R.id.manage_item1:
        case R.id.manage_item2:
        case R.id.manage_item3:
        case R.id.manage_item4:
            selectRightItem((LinearLayout) v);
            break;
        case R.id.btn_message:
            startActivity(new Intent(this, MainMessageActivity.class));
            break;
        // The bottom tabs only delegate to the public callbacks, so an unset callback makes the
        // click do nothing.
        case R.id.bottom_tab_1:
            if (tabClickAction != null)
                tabClickAction.run();
            break;
        case R.id.bottom_tab_2:
            if (listClickAction != null)
                listClickAction.run();
            break;
        case R.id.bottom_tab_3:
            if (financeAction != null)
                financeAction.run();
            break;
        case R.id.bottom_tab_4:
            if (accountAction != null)
                accountAction.run();
            break;
        // The finance button also delegates, and it does not change currentPage here.
        case R.id.btn_right_finance:
            if (rightPanelAction != null)
                rightPanelAction.run();
            break;
        // 注销
        case R.id.menu_logout:
            logoutDialog.show();
            break;
        case R.id.logout_cancel:
            logoutDialog.dismiss();
            break;
        case R.id.logout_confirm:
            // The login screen starts first. Then the saved password in file_login and the token
            // in loginPrefs are cleared with commit, so both are gone before finishAllActivities
            // closes the open activities.
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            getSharedPreferences("file_login", 0).edit().putString("password", null).commit();
            // 用户注销：清空登录令牌
            TelvonoApplication.loginPrefs.edit().putString("token", null).commit();
            TelvonoApplication.finishAllActivities();
            break;
        }
    }
    
    /** 标记当前左右主面板的状态 */
    private DrawerPage currentPage = DrawerPage.Main;
    
    /**
     * These fields are not assigned in this class; onClick runs each of them only when it is
     * non-null.
     */
    public SimpleCallbackOne rightPanelAction;
    public SimpleCallbackTwo listClickAction;
    public SimpleCallbackThree financeAction;
    public SimpleCallbackFour accountAction;
    public SimpleCallbackFive tabClickAction;
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(receiver);
    }
    
    private CityReceiver receiver;
    /**
     * Created in bindViews as a MainUserInfoHandler and handed to each RequestHelper call in this
     * class.
     */
    Handler handler;
    /** 切换城市对话框 */
    Dialog cityDialog;
    /**
     * cityDialog is shown or not by its own listeners; its isShowing state feeds the city check in
     * onCreate and CityReceiver.
     */
    List<CityModel> list;
    String currentCity, lastCity;
    String locationCityId;
    private String registrationId;
    
    /** 侧滑菜单 */
    public SlidingMenu slidingMenu;
    /**
     * mainPager is moved only by selectTab, one page per bottom tab.
     */
    public ViewPager mainPager;
    public MainPagerAdapter secondaryAdapter;
    public HomePagerAdapter mainAdapter;
    public ManagePagerAdapter rightAdapter;
    private LinearLayout mainContent;
    private ViewPager leftPager, rightPager;
    private List<LinearLayout> drawerItems, rightItems;
    private List<RelativeLayout> mainPanels, drawerPanels;
    private RelativeLayout homePanel, orderPanel, walletPanel, profilePanel, settingsPanel, helpPanel, trackPanelExtra;
    /**
     * trackPanel is static, so it holds the view from whichever MainActivity ran bindViews last.
     */
    public static RelativeLayout trackPanel;
    private RelativeLayout indicatorLayout, rightPanel1, rightPanel2, rightPanel3, rightPanel4;
    private LinearLayout drawerContainer, drawerItem1, drawerItem2, drawerItem3, drawerItem4, drawerItem5, drawerItem6,
            drawerItem7, drawerItem8;
    private LinearLayout rightItem1, rightItem2, rightItem3, rightItem4;
    private LinearLayout closeButton;
    public LinearLayout homeButton, searchButton, lockButton, trackButton, shareButton, helpButton, settingsButton, leftButton;
    public LinearLayout rightButton, financeButton, accountButton, rightButton4;
    private LinearLayout firstTab, secondTab, thirdTab, fourthTab, bottomTab1, bottomTab2, bottomTab3, bottomTab4;
    private TextView logoutText;
    private ImageView messageButton;
    // 底部栏变换
    private List<ImageView> tabIcons;
    /**
     * tabLabels runs parallel to tabIcons, and selectTab reads both by the same index.
     */
    private List<TextView> tabLabels;
    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    private TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4;
    // 侧滑菜单文字
    public TextView menuTextOne, menuTextTwo, menuTextThree, menuTextFour,
            menuTextFive, menuTextSix;
    TextView menuTextSeven;
    public LinearLayout drawerAction1, drawerAction2, drawerAction3, drawerAction4, drawerAction5, drawerAction6;
}
