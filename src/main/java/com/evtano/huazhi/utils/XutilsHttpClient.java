/*
 * Lazily builds one shared xUtils HttpUtils with a 10000 ms connection timeout and a 500 ms cache
 * expiry. getInstence is synchronized, so concurrent first calls create a single client.
 */
package com.evtano.huazhi.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

public class XutilsHttpClient {
	
	private static HttpUtils client;

	public static synchronized HttpUtils getInstence(Context context) {
		if (client == null) {
			// 设置http请求默认缓存时间
			client=new HttpUtils(10000);
			client.configCurrentHttpCacheExpiry(500l); 
		}
		return client;
	}
}
