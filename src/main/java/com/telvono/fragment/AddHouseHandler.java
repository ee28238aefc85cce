/*
 * Applies asynchronous results to a HouseAddFragment on the handler's thread. Message 4 carries
 * the system config, and the fragment keeps its public facilities. Message 6 carries newly
 * uploaded image keys in its data bundle. Message 7 names one key to drop from the uploaded list.
 */
package com.telvono.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.SysCfgModel;

import java.util.ArrayList;

class AddHouseHandler extends Handler{
	final HouseAddFragment activity;

	AddHouseHandler(HouseAddFragment activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		switch(msg.what){
		case 4: // 系统配置
			SysCfgModel sysCfgModel = (SysCfgModel) msg.obj;
			activity.publicFacilities = sysCfgModel.getHouse_public_facilities();
			break;
		case 6:
			Toast.makeText(activity.activity, "上传成功", 0).show();
			Bundle bundle = msg.getData();
			ArrayList<String> keys = bundle.getStringArrayList("upload_keys");
			activity.uploadedKeys.addAll(keys);
			// The text is rebuilt from the whole list each time and the trailing comma is cut
			// below, so keys a and b give "a,b".
			activity.uploadedKeysText = "";
			for (String uk : activity.uploadedKeys)
			{
				activity.uploadedKeysText += uk + ","; 
			}
			// 去逗号
			activity.uploadedKeysText = activity.uploadedKeysText.substring(0, activity.uploadedKeysText.length() - 1);
			activity.imagesSaved = true;
			break;
		case 7: // 删除图片
			String key = (String) msg.obj;
			activity.uploadedKeys.remove(key);
			break;
		}
	}
}
