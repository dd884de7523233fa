/*
 * Keeps the application singleton, sets up Universal Image Loader once in onCreate and tracks the
 * activities registered through addActiivty so they can be finished together. The static
 * imageLoader and options stay null until onCreate has run. exitFinish finishes the tracked
 * activities and forgets them; exit does the same and then ends the process.
 */
package com.evtano.huazhi;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存单例、初始化图片加载，并记录打开过的界面以便统一关闭。
 */
public class HuaHeApplication extends Application {

	/**
	 * Set in onCreate; null before it runs.
	 */
	private static HuaHeApplication instance;

	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	/** Fades an image in the first time its URL is shown. */
	public static ImageLoadingListener animateFirstListener;

	/**
	 * Nothing here removes a single activity; the list is emptied only by exitFinish.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	public static HuaHeApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initImageLoader();
	}

	private void initImageLoader() {
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory
		// but drops alpha. These options also become the loader's defaults below.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Uses an 8 MB LRU memory cache and a 50 MB disk cache whose file names are MD5 hashes of
		// the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCache(new LruMemoryCache(8 * 1024 * 1024))
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(options)
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		animateFirstListener = new AnimateFirstDisplayListener();
	}

	public void addActiivty(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有界面，进程保留 */
	public void exitFinish() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/** 关闭所有界面并结束应用 */
	public void exit() {
		exitFinish();
		// After the activities are finished, the process is killed at once.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every listener instance and grows with each new URI for as
		 * long as the process lives.
		 */
		private static final List<String> displayedImages = Collections
				.synchronizedList(new ArrayList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in over 500 ms; later loads of it
				// show at once.
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
