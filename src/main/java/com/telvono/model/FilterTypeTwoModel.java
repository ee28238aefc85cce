/*
 * Acts as a tree node like FilterTwoModel, with an extra type string exposed through getType to
 * meet the TypedTreeParent contract.
 */
package com.telvono.model;

import com.telvono.filter.TreeItem;
import com.telvono.filter.TypedTreeParent;

import java.util.List;

public class FilterTypeTwoModel implements TypedTreeParent {

	private String id;
	private String name;
	private String type;
	private List<TreeItem> oneIs;
	private Object tag;
	private Object tag2;

	/**
	 * Sets id, name, type and the child list from the arguments; tag and tag2 are not parameters,
	 * so they start null.
	 */
	public FilterTypeTwoModel(String id, String name, String type, List<TreeItem> oneIs) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.oneIs = oneIs;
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
	public List<TreeItem> getOneIs() {
		return oneIs;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	@Override
	public Object getTag2() {
		return tag2;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOneIs(List<TreeItem> oneIs) {
		this.oneIs = oneIs;
	}

	/**
	 * Same as applyTag but typed as TreeItem, so calls chained after it reach only TreeItem
	 * methods; use applyTag to keep the FilterTypeTwoModel type.
	 */
	public TreeItem setTag(Object tag) {
		return applyTag(tag);
	}

	public FilterTypeTwoModel applyTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public TreeItem setTag2(Object tag2) {
		this.tag2 = tag2;
		return this;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return name;
	}

}
