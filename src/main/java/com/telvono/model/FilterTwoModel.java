/*
 * Acts as a named tree node that holds a list of child TreeItem entries and two free-form tags,
 * exposing them through the TreeParent methods; tag and tag2 start null.
 */
package com.telvono.model;

import com.telvono.filter.TreeItem;
import com.telvono.filter.TreeParent;

import java.util.List;

public class FilterTwoModel implements TreeParent {

	private String id;
	private String name;
	private List<TreeItem> oneIs;
	private Object tag;
	private Object tag2;

	public FilterTwoModel(String id, String name, List<TreeItem> oneIs) {
		this.id = id;
		this.name = name;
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
	 * Delegates to applyTag but returns the node typed as TreeItem, so a chain from here reaches
	 * only TreeItem methods; applyTag keeps the FilterTwoModel type.
	 */
	public TreeItem setTag(Object tag) {
		return applyTag(tag);
	}

	public FilterTwoModel applyTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public TreeItem setTag2(Object tag2) {
		this.tag2 = tag2;
		return this;
	}

	/**
	 * Returns name, so string conversion shows the node's name; a null name yields null here.
	 */
	@Override
	public String toString() {
		return name;
	}

}
