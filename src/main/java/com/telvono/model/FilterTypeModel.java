package com.telvono.model;

import com.telvono.filter.TypedItem;

/**
 * 带类型的筛选项（叶子）：FilterTypeTwoModel 的无子项版本。tag 与 tag2 在设置前为 null。
 */
public class FilterTypeModel implements TypedItem {

	private String id;
	private String name;
	private String type;
	private Object tag;
	private Object tag2;

	public FilterTypeModel(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	@Override
	public Object getTag2() {
		return tag2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets tag and returns this object so calls can chain.
	 */
	public FilterTypeModel withTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public FilterTypeModel setTag_2(Object tag) {
		return withTag(tag);
	}

	public FilterTypeModel setTag2(Object tag2) {
		this.tag2 = tag2;
		return this;
	}

	/**
	 * Returns name, or null when none was set.
	 */
	@Override
	public String toString() {
		return name;
	}

}
