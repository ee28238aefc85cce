/*
 * Fades an image view in only the first time a given URL finishes loading in this process. The URL
 * list is static and synchronized, so every listener instance shares it, and the other three
 * callbacks do nothing.
 */
package com.telvono.config;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInListener implements ImageLoadingListener{
	
	/**
	 * Shared by all instances; contains is a linear scan over the LinkedList.
	 */
	static final List<String> loadedUrls =  Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		if(loadedImage != null){
			// The cast assumes the loader was given an ImageView; any other view type throws
			// ClassCastException here.
			ImageView imageView = (ImageView) view;
			// A later completion of the same URL skips the 500 ms fade.
			boolean firstDisplay = !loadedUrls.contains(url);
			if(firstDisplay){
				FadeInBitmapDisplayer.animate(imageView,500);
				loadedUrls.add(url);
			}
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

}
