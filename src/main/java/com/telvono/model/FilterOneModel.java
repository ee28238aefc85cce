package com.telvono.model;

import com.telvono.filter.TreeItem;

/**
 * 筛选项（叶子）：FilterTwoModel 的无子项版本。tag 与 tag2 在设置前为 null。
 */
public class FilterOneModel implements TreeItem {

	private String id;
	private String name;
	private Object tag;
	private Object tag2;

	public FilterOneModel(String id, String name) {
		this.id = id;
		this.name = name;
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

	/**
	 * Sets tag and returns this object so calls can chain.
	 */
	public FilterOneModel withTag(Object tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Same as withTag: sets tag (not tag2).
	 */
	public FilterOneModel setTag_2(Object tag) {
		return withTag(tag);
	}

	public FilterOneModel setTag2(Object tag2) {
		this.tag2 = tag2;
		return this;
	}

	/**
	 * Returns name, so this is null when no name was given.
	 */
	@Override
	public String toString() {
		return name;
	}

}
