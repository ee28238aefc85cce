/*
 * Pairs a section key of any type with one item of type T.
 */
package com.telvono.model;

import java.io.Serializable;

/**
 * <p>标题: PinnedSectionModel</p>
 * <p>描述: PinnedSectionListView控件中使用到的Model类 </p>
 *
 */
public class PinnedSectionModel<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Object section;
	private T t;
	
	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance must be
	 * built with both values, and either may be null.
	 */
	public PinnedSectionModel(Object section, T t) {
		this.section = section;
		this.t = t;
	}

	public Object getSection() {
		return section;
	}

	public T getT() {
		return t;
	}

	public void setSection(Object section) {
		this.section = section;
	}

	public void setT(T t) {
		this.t = t;
	}
	
	
}
