/*
 * Lists the images in the device's external MediaStore as ImageModel objects holding each row's id
 * and file path, in the provider's default order.
 */
package com.telvono.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.telvono.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class LocalImageLoader {
	private ContentResolver resolver;

	public LocalImageLoader(Context context) {
		resolver = context.getContentResolver();
		
	}

	public List<ImageModel> queryImages() {
		List<ImageModel> list = new ArrayList<ImageModel>();
		String[] projection = { Media._ID, Media.DATA };
		// No selection or sort order is passed, so every row comes back; an empty result skips the
		// loop and returns an empty list.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, projection,
				null, null, null);
		if (cursor.moveToFirst()) {
			do {
				ImageModel albumModel = new ImageModel();
				albumModel.setImageId(cursor.getInt(cursor
						.getColumnIndex(Media._ID)));
				albumModel.setImagePath(cursor.getString(cursor
						.getColumnIndex(Media.DATA)));
				list.add(albumModel);
				
			} while (cursor.moveToNext());
		}
		cursor.close();

		return list;

	}
}
