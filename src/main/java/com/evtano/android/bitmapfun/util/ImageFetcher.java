package com.evtano.android.bitmapfun.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.evtano.huazhi.HuaHeApplication;

/**
 * 把网络地址或本地路径的图片异步显示到 ImageView 上。The memory and disk caches are the
 * application's shared image loader caches, so the fragment manager, context and cache parameters
 * of the constructor are not needed to hold a cache.
 */
public class ImageFetcher {

	/**
	 * @param cacheParams 缓存参数；callers pass null for the defaults
	 */
	public ImageFetcher(FragmentManager fm, Context context, Object cacheParams) {
	}

	/**
	 * @param data http(s) 地址或本地文件路径
	 */
	public void loadImage(String data, ImageView imageView) {
		String uri = data;
		if (data != null && !data.startsWith("http://") && !data.startsWith("https://")) {
			uri = "file://" + data;
		}
		HuaHeApplication.imageLoader.displayImage(uri, imageView, HuaHeApplication.options);
	}

}
