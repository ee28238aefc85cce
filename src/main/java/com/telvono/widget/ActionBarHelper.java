/*
 * Replaces the action bar's built-in home and title area with an inflated custom view that holds a
 * back control, a title and an optional right-hand action shown as text or as an icon. Each
 * constructor fills the fields and then builds the view at once, so everything initActionBar reads
 * is set before it runs. The helper is itself the click listener for every control. Its onClick
 * maps each view id to one of the two abstract callbacks that subclasses implement.
 */
package com.telvono.widget;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;

public abstract class ActionBarHelper implements View.OnClickListener {

    public Context	context;
    public ActionBar	actionBar;
    public String	title, subtitle;
    /**
     * -1 means no icon. The text constructor leaves it at -1, so only the icon constructor wires
     * up the icon side.
     */
    public int		iconRes	= -1;
    public TextView	backText;
    public ImageView	actionIcon;
    public TextView	actionText;

    /* 构造时需要传入一个右侧显示图标 */
    public ActionBarHelper(Context context, ActionBar actionBar, String title, int iconRes) {
        this.context = context;
        this.actionBar = actionBar;
        this.title = title;
        this.iconRes = iconRes;
        initActionBar();
    }

    /* 构造时需要传入一个右侧显示文字 */
    public ActionBarHelper(Context context, ActionBar actionBar, String title, String subtitle) {
        this.context = context;
        this.actionBar = actionBar;
        this.title = title;
        this.subtitle = subtitle;
        initActionBar();
    }

    @SuppressLint("NewApi")
    private void initActionBar() {
        // Hides the built-in home, up and title displays and turns on custom-view mode, so only
        // the inflated layout is shown.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        final View customActionBarView = LayoutInflater.from(context).inflate(R.layout.actionbar_custom_view, null);
        // 返回按钮
        backText = (TextView) customActionBarView.findViewById(R.id.back_text);
        // 显示文字
        actionText = (TextView) customActionBarView.findViewById(R.id.action_text);
        // 显示图标
        actionIcon = (ImageView) customActionBarView.findViewById(R.id.action_icon);
        // 显示标题
        TextView titleText = (TextView) customActionBarView.findViewById(R.id.actionbar_title);
        // 返回按钮
        LinearLayout backAction = (LinearLayout) customActionBarView.findViewById(R.id.back_wrapper);
        // 显示布局
        LinearLayout actionWrapper = (LinearLayout) customActionBarView.findViewById(R.id.action_wrapper);

        titleText.setText(title);
        actionBar.setCustomView(customActionBarView);
        actionBar.show();

        backAction.setOnClickListener(this);
        backText.setOnClickListener(this);
        // With the text constructor the icon check below fails because iconRes stays -1, and with
        // the icon constructor subtitle stays null, so one right-hand form is wired. A null
        // subtitle in the text constructor leaves the action wrapper with no listener.
        if (subtitle != null) {
            actionText.setText(subtitle);
            actionWrapper.setOnClickListener(this);
            actionText.setOnClickListener(this);
        }
        if (iconRes != -1) {
            actionIcon.setImageResource(iconRes);
            actionWrapper.setOnClickListener(this);
            actionIcon.setOnClickListener(this);
        }
    }

    public abstract void onRightClick(View view);

    public abstract void onBackClick(View view);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_wrapper:
        case R.id.back_text:
            onBackClick(backText);
            break;
        case R.id.action_wrapper:
        case R.id.action_icon:
        case R.id.action_text:
            // The right callback receives the text view when a subtitle exists and the icon view
            // otherwise, whichever of the wrapper, icon or text was tapped.
            onRightClick(subtitle != null ? actionText : actionIcon);
            break;
        default:
            break;
        }

    }

}
