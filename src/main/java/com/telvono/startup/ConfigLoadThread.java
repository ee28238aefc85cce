/*
 * Background thread that loads startup configuration from the server in a fixed order of five
 * requests: system config, fee types, user config, an image-server token and permissions. Each
 * reply is stored in static state on TelvonoApplication. A step proceeds only when the reply's
 * error.code is 1. Once all five succeed, it sends message 1 to the controller's handler, which
 * then runs launch(). Any exception stops the sequence and sends the user to LoginActivity
 * instead.
 */
package com.telvono.startup;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.SysCfgModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.ApiClient;
import com.telvono.ui.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 配置加载线程
 * */

class ConfigLoadThread extends Thread {

	private final LaunchController controller;
	
	ConfigLoadThread(LaunchController controller){
		super();
		this.controller = controller;
	}
	
	@Override
	public void run() {
		try {
			/*
			 * 获取系统配置信息
	         */
			String res = ApiClient.postApi("systemconfig/getSystemConfigList");
			JSONObject jsonObject = JSON.parseObject(res);
			switch(jsonObject.getJSONObject("error").getIntValue("code")){
				case 1:
					SysCfgModel sysCfg = JSON.parseObject(jsonObject.getString("data"), SysCfgModel.class);
					TelvonoApplication.setSysConfig(sysCfg);
					break;
				default:
					throw new Exception("\"\u7cfb\u7edf\u914d\u7f6e\u4fe1\u606f\"\u52a0\u8f7d\u5f02\u5e38");
			}
			
			/*
			 * 获取费用类型列表
	         */
			res = ApiClient.postApi("feetype/getFeeTypeList");
			jsonObject = JSON.parseObject(res);
			switch(jsonObject.getJSONObject("error").getIntValue("code")){
				case 1:
					List<FeeTypeModel> feeTypes = JSON.parseArray(jsonObject.getString("data"), FeeTypeModel.class);
					TelvonoApplication.setFeeTypes(feeTypes);
					// The map links fee_type_id to type_name for lookups. A repeated id keeps the
					// last name: ids "1"→"Water" then "1"→"Power" leave "1" mapped to "Power".
					Map<String, String> configMap = new HashMap<String, String>();
					for(FeeTypeModel feeType : feeTypes){
						configMap.put(feeType.getFee_type_id(), feeType.getType_name());
					}
					TelvonoApplication.setConfigMap(configMap);
					break;
				default:
					throw new Exception("\"\u8d39\u7528\u7c7b\u578b\u5217\u8868\"\u52a0\u8f7d\u5f02\u5e38");
			}
			
			/*
			 * 获取用户自定义配置信息
	         */
			res = ApiClient.postApi("Systemconfig/getUserConfigList");
			jsonObject = JSON.parseObject(res);
			switch(jsonObject.getJSONObject("error").getIntValue("code")){
			case 1:
				// This step depends on the config stored by setSysConfig in the first step, which
				// is why it comes after it.
				TelvonoApplication.getSysConfig().setHouse_public_facilities(jsonObject.getJSONObject("data").getJSONObject("House_public_facilities"));
				break;
			default:
				throw new Exception("\"\u7528\u6237\u81ea\u5b9a\u4e49\u914d\u7f6e\"\u52a0\u8f7d\u5f02\u5e38");
			}
			
			/*
			 * 获取图片服务器的token
			 */
			res = ApiClient.postApi("Systemconfig/getQiNiuToken/");
			jsonObject = JSONObject.parseObject(res);
			switch (jsonObject.getJSONObject("error").getIntValue("code")) {
				case 1:
					// The token taken from data is stored in TelvonoApplication.selectedCity.
					TelvonoApplication.selectedCity = jsonObject.getJSONObject("data").getString("token");
					break;
				default:
					throw new Exception("\"\u4e03\u725b\u4e91token\"\u52a0\u8f7d\u5f02\u5e38");
			}

			/**
			 * 获取权限模块
			 */
			res = ApiClient.postApi("systemconfig/jurisdiction/");
			jsonObject = JSON.parseObject(res);
			switch (jsonObject.getJSONObject("error").getIntValue("code")) {
				case 1:
					JSONObject data = jsonObject.getJSONObject("data");
					// An is_manager of "0" stores true and records permissions. Each auth entry
					// becomes a map from its action strings to true, stored under the entry's
					// name. For example, name "house" with auth ["add","edit"] gives sharedData
					// "house" → {add: true, edit: true}. Any other value stores false and no
					// permission maps.
					if ("0".equals(data.getString("is_manager"))) {
						TelvonoApplication.sharedData.put("is_manager", true);
						JSONArray auths = data.getJSONArray("auths");
						for (int i = 0; i < auths.size(); i++) {
							JSONObject auth = auths.getJSONObject(i);
							JSONArray jsonArray = auth.getJSONArray("auth");
							Map<String, Object> jurisdictionMap = new HashMap<String, Object>();
							for (int j = 0; j < jsonArray.size(); j++) {
								jurisdictionMap.put((String) jsonArray.get(j), true);
							}
							TelvonoApplication.sharedData.put(auth.getString("name"), jurisdictionMap);
						}
					} else {
						TelvonoApplication.sharedData.put("is_manager", false);
					}
					// Completion is signalled only after all five loads succeed; launch() then
					// runs on the handler's thread.
					controller.handler.sendEmptyMessage(1);
					break;
				default:
					throw new Exception("\"\u7528\u6237\u7684\u64cd\u4f5c\u6743\u9650\"\u52a0\u8f7d\u5f02\u5e38");

			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the user is sent to LoginActivity. The context is finished only when
			// it is an Activity, and any progress dialog still shown is dismissed.
			Intent intent = new Intent(controller.context, LoginActivity.class);
			controller.context.startActivity(intent);
			if (controller.context instanceof Activity) {
				Activity at = (Activity) controller.context;
				at.finish();
			}
			ProgressReceiver.dismissShown();
		}
	}

}
