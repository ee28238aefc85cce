package com.telvono.model;

import com.telvono.filter.TypedItem;

/**
 * 带类型的筛选项（叶子）：FilterTypeTwoModel 的无子项版本，即带 type 的 FilterOneModel。tag 与 tag2 在设置前为 null。
 */
public class FilterTypeModel extends FilterOneModel implements TypedItem {

	private String type;

	public FilterTypeModel(String id, String name, String type) {
		super(id, name);
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
