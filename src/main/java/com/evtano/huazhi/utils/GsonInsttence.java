/*
 * Lazily creates one Gson shared app-wide; the synchronized getter prevents duplicate creation.
 */
package com.evtano.huazhi.utils;

import com.google.gson.Gson;

/**
 * 解析生成工具
 */
public class GsonInsttence {
	private static Gson gson;

	public synchronized static Gson getInstence() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
