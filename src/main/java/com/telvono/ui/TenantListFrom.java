package com.telvono.ui;

/**
 * 标识是何处进入的租客信息页面
 */
public enum TenantListFrom {
	/** 只读 */
	ReadOnly,
	/** 正常编辑 */
	Normal,
	/** 新增租客信息 */
	Add;
}
