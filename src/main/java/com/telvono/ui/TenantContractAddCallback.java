/*
 * Declares the single completion hook that an add-contract page implements.
 */
package com.telvono.ui;

// 添加合同页面的回调接口
public interface TenantContractAddCallback {
	void onComplete();
}
