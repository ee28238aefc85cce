/*
 * Lets the user view and edit a list of room configuration rows, each an editable name with a
 * check box, and add or delete custom rows. onCreate prepares the empty lists, binds the fixed
 * views and listeners, and builds the bottom delete dialog and the action bar. It then either asks
 * the server for the system config through RequestHelper or, if TelvonoApplication already holds
 * one, posts it straight to the handler as message 4. onClick drives a two-state toggle on
 * editButton: entering edit mode unlocks rows, and leaving it checks every name, locks rows again
 * and sends all names with their ids to RequestHelper.startHouseSaveList. Rows are tracked in
 * parallel lists that are filled together when a row is added.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <P>编辑配置
 * <p>
 * 家居配置选择页面<br>
 */
public class RoomConfigActivity extends BaseActivity implements View.OnClickListener{

	/**配置容器*/
	LinearLayout configContainer;
	/**添加配置时按钮的容器*/
	private LinearLayout addButtonRow;
	/**默认行的容器*/
	private LinearLayout defaultRow;
	/**选择默认家居的CheckBox*/
	private CheckBox defaultCheckBox;
	/**删除dialog中的取消按钮*/
	private TextView cancelButton;
	/**删除dialog中的删除按钮*/
	private TextView deleteButton;
	/**编辑按钮*/
	private TextView editButton;
	/**被选中项的view*/
	View selectedItemView;
	/**
	 * selectedId and selectedItemView are read by the delete branch of onClick; nothing in this
	 * class assigns them, so they must be set before the delete button is tapped.
	 */
	Handler handler;
	String selectedId;
	JSONObject configJson;
	/**装载配置的list*/
	private List<HashMap<String, String>> configItems;
	/**装载配置行的集合*/
	List<LinearLayout> itemLayouts;
	/**装载所有显示配置复选框的集合*/
	List<CheckBox> checkBoxes;
	/**装载配置名称的集合*/
	List<EditText> nameEdits;
	/**传入的配置集合*/
	List<String> facilities;
	List<String> facilityNames;
	/**
	 * 选择后删除dialog
	 */
	Dialog dialog;
	
	private void initActionBar() {
		new RoomConfigBarListener(this, this, getActionBar(), "\u7f16\u8f91\u914d\u7f6e", "\u5b8c\u6210");
	}
	
	private void initViews(){
		configContainer = (LinearLayout) findViewById(R.id.room_config_container);
		defaultCheckBox = (CheckBox) findViewById(R.id.room_config_default_ck_button);
		editButton = (TextView) findViewById(R.id.room_config_default_edit_title);
		addButtonRow = (LinearLayout) findViewById(R.id.room_config_add_btn);
		defaultRow = (LinearLayout) findViewById(R.id.room_config_default_row);
		
		defaultRow.setOnClickListener(this);
		addButtonRow.setOnClickListener(this);
		editButton.setOnClickListener(this);
		defaultCheckBox.setOnCheckedChangeListener(new RoomConfigCheckAllListener(this));
		// The handler is created here, so onCreate must call initViews before it requests or posts
		// the system config.
		handler = new RoomConfigHandler(this);
	}
	
	/**
	 * 初始化选中配置信息
	 */
	private void initFacilities(){
		// A missing facility extra leaves facilities null; the other lists start empty and grow as
		// rows are added.
		facilities = (List<String>) getIntent().getSerializableExtra("facility");
		facilityNames = new ArrayList<String>();
		checkBoxes = new ArrayList<CheckBox>();
		nameEdits = new ArrayList<EditText>();
		itemLayouts = new ArrayList<LinearLayout>();
		configItems = new ArrayList<HashMap<String,String>>();
	}
	/**
	 * 
	 * <P>配置dialog
	 * <p>
	 */
	private void initDialog(){
		// The dialog uses a custom style and bottom gravity, and both of its buttons route back to
		// this activity's onClick.
		dialog = new Dialog(this, R.style.dialog_floor_num);
        
        Window dialogWindow = dialog.getWindow();  
        dialogWindow.setGravity(Gravity.BOTTOM);     
        View layoutInflaterView = View.inflate(this, R.layout.diloag_room_config, null);
        dialog.setContentView(layoutInflaterView);
        cancelButton = (TextView) layoutInflaterView.findViewById(R.id.room_config_dialog_cancel);
        deleteButton = (TextView) layoutInflaterView.findViewById(R.id.room_config_dialog_delete);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
    // When ClickThrottle reports a rapid repeat tap, the whole click is ignored.
    if(!ClickThrottle.isRapidClick()){
		switch (v.getId() ) {
		case R.id.room_config_default_edit_title:
			// 进入编辑状态
			if("\u7f16\u8f91".equals(editButton.getText())){
				// configItems is emptied when editing starts, so the save at the end of editing
				// sends only the rows present then, without entries left over from an earlier
				// save.
				configItems.clear();
				addButtonRow.setVisibility(View.VISIBLE);
				editButton.setText("\u5b8c\u6210");
				for (EditText nameEdit : nameEdits) {
					// Names equal to one of three fixed values stay disabled and take the
					// room_config_title colour, so they can't be renamed; every other name becomes
					// editable.
					if(nameEdit.getText().toString().equals("\u9633\u53f0") || 
							nameEdit.getText().toString().equals("\u98d8\u7a97") || 
							nameEdit.getText().toString().equals("\u536b\u751f\u95f4")){
                        nameEdit.setTextColor(getResources().getColor(R.color.room_config_title));
						nameEdit.setEnabled(false);
					}else{
						nameEdit.setEnabled(true);
					}
				}
				// While editing, rows ignore plain clicks. Long clicks are enabled on every row
				// except those tagged with the three fixed names.
				for (LinearLayout layout : itemLayouts) {
					layout.setClickable(false);
					if(layout.getTag().equals("\u9633\u53f0") || layout.getTag().equals("\u98d8\u7a97") || 
							layout.getTag().equals("\u536b\u751f\u95f4")){
						layout.setLongClickable(false);
					}else{
						layout.setLongClickable(true);
					}
				}
			// 完成编辑
			}else{
				// Before edit mode ends, every name must be non-empty after trimming. The first
				// blank one shows a toast and returns, so the screen stays in edit mode and
				// nothing is saved.
				for (EditText nameEdit : nameEdits) {
					String name = nameEdit.getText().toString().trim();
					if(name == null || name.isEmpty()){
						Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u914d\u7f6e\u4fe1\u606f", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				addButtonRow.setVisibility(View.GONE);
				editButton.setText("\u7f16\u8f91");
				for (CheckBox checkBox : checkBoxes) {
					checkBox.setEnabled(true);
				}
				// Each name becomes a map holding the EditText's tag as id and its trimmed text as
				// name. The text is then recoloured and locked again.
				for (EditText nameEdit : nameEdits) {
					HashMap<String, String> configItem = new HashMap<String, String>();
					configItem.put("id", (String) nameEdit.getTag());
					configItem.put("name", nameEdit.getText().toString().trim());
					configItems.add(configItem); 
                    nameEdit.setTextColor(getResources().getColor(R.color.room_config_value));
					nameEdit.setEnabled(false);
				}
				// After saving, rows accept plain clicks again and none accept long clicks, so
				// long-press is only on during edit mode.
				for (LinearLayout layout : itemLayouts) {
					layout.setClickable(true);
					layout.setLongClickable(false);
				}	
				RequestHelper.startHouseSaveList(handler, configItems);
			}
			break;
		// A new row can't be added while any existing name is blank.
		case R.id.room_config_add_btn:
			for (EditText nameEdit : nameEdits) {
				String name = nameEdit.getText().toString().trim();
				if(name == null || name.isEmpty()){
					Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u914d\u7f6e\u4fe1\u606f", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			View layout = View.inflate(this, R.layout.item_room_config, null);
			EditText configEdit = (EditText) layout.findViewById(R.id.room_config_diy_name);
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.room_config_ck_button);
			LinearLayout itemLayout = (LinearLayout) layout.findViewById(R.id.room_config_diy_row);
			//设置item的标记
			itemLayout.setTag(configEdit.getText().toString());
			//向集合中填充数据
			checkBoxes.add(checkBox);
			nameEdits.add(configEdit);
			itemLayouts.add(itemLayout);
			configContainer.addView(layout);
			break;
		// Tapping anywhere on the default row acts like tapping its check box, which toggles it
		// and fires RoomConfigCheckAllListener.
		case R.id.room_config_default_row:
			defaultCheckBox.performClick();
			break;
		case R.id.room_config_dialog_cancel:
			dialog.dismiss();
			break;
		case R.id.room_config_dialog_delete:
			// The selected view is removed from the screen. Then the first EditText whose tag
			// equals selectedId is dropped from nameEdits, together with the check box at the same
			// index and the matching entry in facilityNames.
			configContainer.removeView(selectedItemView);
			for(int i = 0; i < nameEdits.size(); i++){
				EditText nameEdit = nameEdits.get(i);
				if(nameEdit.getTag() != null && nameEdit.getTag().equals(selectedId)){
					facilityNames.remove(nameEdit.getTag());
					nameEdits.remove(i);
					checkBoxes.remove(i);
					break;
				}
			}
			dialog.dismiss();
			break;
		default:
			break;
		}
    }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_config);
		//初始化选中的家居信息
		initFacilities();
		initViews();
		initDialog();
		initActionBar();
        //获取系统配置信息
        SysCfgModel mSysConfig = TelvonoApplication.getSysConfig();
        // Without a cached system config, one is requested; otherwise the cached model goes to the
        // same handler as message 4.
        if(mSysConfig == null){
            RequestHelper.startServiceList(handler);
        }else {
            Message msg = handler.obtainMessage(4, mSysConfig);
            handler.sendMessage(msg);
        }
	}
}
