/*
 * Derives thumbnail and screen pixel sizes from the default display, then builds two loader
 * configurations and two display-option sets for the shared ImageLoader singleton. Everything is
 * computed once in the constructor and exposed through public fields. The two configurations
 * differ only in the maximum cached bitmap size, and the two option sets are identical. The
 * constructor builds these objects but does not pass either configuration to imageLoader.init.
 */
package com.telvono.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

import com.telvono.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderConfigs {
	// 缩略图大小
	public int thumbWidth;
	public int thumbHeight;

	// 屏幕像素大小
	public int screenWidth;
	public int screenHeight;	

	// 内存缓存容量，单位字节B
	private int memoryCacheSize = 1024 * 1024 * 5;
	// 本地缓存磁盘最大容量，单位字节B
	private int discCacheSize = 1024 * 1024 * 50;
	
	// 缩略图显示参数
	public DisplayImageOptions thumbOptions;
	// 大图显示参数
	public DisplayImageOptions screenOptions;

	// 缩略图片加载配置
	public ImageLoaderConfiguration thumbLoaderConfig;
	// 大图加载配置
	public ImageLoaderConfiguration screenLoaderConfig;
	// 图像加载器
	public ImageLoader imageLoader;
		

		
	/**
	 * Needs a Context that can supply the window service and the app resources; the 5 MB memory
	 * cache (5,242,880 bytes) and 50 MB disk cache (52,428,800 bytes) limits apply identically to
	 * both configurations.
	 */
	public ImageLoaderConfigs(Context context) {
		
		// Only fetches the singleton reference; no configuration is applied to it here.
		imageLoader = ImageLoader.getInstance();
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defDisplay = wm.getDefaultDisplay();
		
		// Thumbnail width is the integer division of screen width by the column-count resource, so
		// a 1080-pixel-wide screen with 4 columns gives 270×270 thumbnails and with 3 columns
		// gives 360×360; a column count of 0 would throw ArithmeticException.
		Resources res = context.getResources();
		// 按一行的图片个数计算缩略图宽度
		thumbWidth = defDisplay.getWidth() / res.getInteger(R.integer.home_number_colums);
		// 进行的是正方形切割
		thumbHeight = thumbWidth;		
		
		
		// The raw display width and height also cap memoryCacheExtraOptions for the screen
		// configuration below.
		screenWidth = defDisplay.getWidth();
		screenHeight = defDisplay.getHeight();
											
		// 初始化缩略图的imageLoader配置
		thumbLoaderConfig = new ImageLoaderConfiguration.Builder(context)
		// 能缓存的最大图片大小
		.memoryCacheExtraOptions(thumbWidth, thumbHeight)
		// 缓存图片的最大容量，单位为字节
		.memoryCacheSize(memoryCacheSize)
		// 本地缓存的容量，同样以字节为单位
		.discCacheSize(discCacheSize)
		// 线程池内加载的数量
		.threadPoolSize(3)
		// 线程的优先级
		.threadPriority(3)
		// 缓存文件的命名方式
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		// 磁盘缓存文件数量
		.diskCacheFileCount(300)
		// 实例化
		.build();
		
		// 初始化全屏大图的imageLoader配置
		screenLoaderConfig = new ImageLoaderConfiguration.Builder(context)
		// 能缓存的最大图片大小
		.memoryCacheExtraOptions(screenWidth, screenHeight)
		// 缓存图片的最大容量，单位为字节
		.memoryCacheSize(memoryCacheSize)
		// 本地缓存的容量，同样以字节为单位
		.discCacheSize(discCacheSize)
		// 线程池内加载的数量
		.threadPoolSize(3)
		// 线程的优先级	
		.threadPriority(3)
		// 缓存文件的命名方式
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		// 磁盘缓存文件数量
		.diskCacheFileCount(300)
		// 实例化
		.build();
		
		// 缩略图显示参数
		thumbOptions = new DisplayImageOptions.Builder()
		// 加载过程中显示的图片
		.showImageOnLoading(R.drawable.default_image)
		// 当url为空时显示的图片
		.showImageForEmptyUri(R.drawable.no_image)
		// 加载失败时显示的图片
		.showImageOnFail(R.drawable.no_image)
		// 允许内存缓存
		.cacheInMemory(true)
		// 允许SD卡缓存
		.cacheOnDisc(true)
		// 设置图片颜色的显示方案
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 加载前重置图像显示控件
		.resetViewBeforeLoading(true)
		// 设置图片大小的缩放方案
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		// 实例化
		.build();
		
		// Built with exactly the same settings as thumbOptions; because it is a separate object,
		// changing one leaves the other untouched.
		screenOptions = new DisplayImageOptions.Builder()
		// 加载过程中显示的图片
		.showImageOnLoading(R.drawable.default_image)
		// 当url为空时显示的图片
		.showImageForEmptyUri(R.drawable.no_image)
		// 加载失败时显示的图片
		.showImageOnFail(R.drawable.no_image)
		// 允许内存缓存
		.cacheInMemory(true)
		// 允许SD卡缓存
		.cacheOnDisc(true)
		// 设置图片颜色的显示方案
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 加载前重置图像显示控件
		.resetViewBeforeLoading(true)
		// 设置图片大小的缩放方案
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		// 实例化
		.build();
	}


}
