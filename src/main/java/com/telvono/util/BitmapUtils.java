/*
 * Decodes an image file at a reduced resolution and encodes a bitmap as JPEG bytes. The two static
 * methods are independent, but a bitmap from loadCompressedBitmap can be passed to
 * compressToBytes, which recycles it after encoding. The two storage fields are read once, when
 * the class is loaded.
 */
package com.telvono.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.FROYO)
public class BitmapUtils {

    private static String storageState = Environment.getExternalStorageState();
    public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
	 
	  public static Bitmap loadCompressedBitmap(String pathName, int targetWidth, int targetHeight) {

	        Bitmap originalBitmap;
	        BitmapFactory.Options options;
	        int sampleSizeX, sampleSizeY;

	        Log.i("getImageCompress","new BitmapFactory.Options前");
	        options = new BitmapFactory.Options();
	        Log.i("getImageCompress","new BitmapFactory.Options后");
	        
	        // The first decode with inJustDecodeBounds only fills outWidth and outHeight without
	        // allocating pixels. The flag is cleared so that the second decode returns real
	        // pixels.
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(pathName, options);
	        options.inJustDecodeBounds = false;

	        // targetWidth and targetHeight must be non-zero. For a 4000x3000 source and an 800x800
	        // target, the ratios are 5 and 3, and the smaller, 3, is kept so neither side falls
	        // below the target; a source smaller than the target gives 0, which becomes 1.
	        sampleSizeX = options.outWidth / targetWidth;
	        sampleSizeY = options.outHeight / targetHeight;
	        sampleSizeX = (sampleSizeX < sampleSizeY) ? sampleSizeX : sampleSizeY;
	        options.inSampleSize = (sampleSizeX > 0) ? sampleSizeX : 1;

	        Log.i("getImageCompress","BitmapFactory.decodeFile前");
	        originalBitmap = BitmapFactory.decodeFile(pathName, options);
	        Log.i("getImageCompress","BitmapFactory.decodeFile后");

	        return originalBitmap;

	    }

	    public static byte[] compressToBytes(Bitmap bitmap) {

	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        Log.i("getBitmapByte","bitmap.compress前");
	        // Encoding must happen before recycle, since the bitmap's pixels are released
	        // afterwards; callers must not use the bitmap after this method.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	        if (bitmap!=null&&!bitmap.isRecycled()) {
	        	bitmap.recycle();
	        	}
	        Log.i("getBitmapByte","bitmap.compress后");
	        
	        try {
	            baos.flush();
	            baos.close();
	        } catch (Exception e) {
	        	ErrorLogger.logError(e);
	        }
	        // ByteArrayOutputStream keeps its buffer after close, so the bytes can still be read
	        // here.
	        return baos.toByteArray();
	    }

	 
}
