/*
 * Empties the internal and external cache directories by depth-first recursion.
 */
package com.evtano.huazhi.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class CacheUtil {

	/**
	 * 删除内部和外部缓存目录下的所有内容（目录本身保留）
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File child : dir.listFiles()) {
			// Children are emptied first because File.delete removes only empty directories.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}

}
