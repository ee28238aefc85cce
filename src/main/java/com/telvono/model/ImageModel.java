/*
 * Describes an image by numeric id, uuid and path, and can also carry a View and an untyped holder
 * object for display code.
 */
package com.telvono.model;

import android.view.View;

import java.io.Serializable;

public class ImageModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * This field and viewHolder are transient, so a serialized and restored model comes back with
	 * both null and they must be set again. This field is also public, so code may bypass setView.
	 */
	public transient View view ;
	private transient Object viewHolder;
	private int imageId;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	private String uuid;
	private String imagePath;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Object getViewHolder() {
		return viewHolder;
	}

	public void setViewHolder(Object viewHolder) {
		this.viewHolder = viewHolder;
	}

	@Override
	public String toString() {
		// When no uuid is set, this falls back to the literal text null rather than returning a
		// null reference.
		if (uuid != null) {
			return uuid;
		} else {
			return "null";
		}
	}
	
}
