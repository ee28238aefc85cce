/*
 * Holds one row of a sectioned list: a data item in item or a section label in value, told apart
 * by type.
 */
package com.telvono.adapter;

/**
 * 列表数据项
 * 
 * @param <T>
 */
public class ListEntry<T> {
	/**
	 * 0 为数据项, 1 为分组
	 */
	public int type;
	/**
	 * 数据实体
	 */
	public T item;
	/**
	 * 分类名称
	 */
	public Object value;

	public ListEntry(int type, Character value) {
		this.type = type;
		this.value = value;
	}

	public ListEntry(int type, Integer value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * Only this constructor sets item and leaves value null; the Character, Integer and String
	 * overloads set value and leave item null.
	 */
	public ListEntry(int type, T item) {
		this.type = type;
		this.item = item;
	}

	public ListEntry(int type, String value) {
		this.type = type;
		this.value = value;
	}
}
