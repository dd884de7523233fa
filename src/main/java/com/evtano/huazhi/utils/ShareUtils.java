/*
 * Persists objects by reflection. setShareForEntry writes each non-static String field into a
 * private preference file. getEntryForShare builds a new instance through the no-argument
 * constructor and fills those fields back. Fields of other types are neither saved nor restored.
 */
package com.evtano.huazhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 偏好设置工具：一个对象存在一个以 file 命名的偏好文件里，每个 String 字段一个键（键名即字段名）。
 */
public class ShareUtils {

	private Context context;

	public ShareUtils(Context context) {
		this.context = context;
	}

	private SharedPreferences getShare(String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * 保存对象的所有 String 字段；为 null 的字段删除其键
	 */
	public void setShareForEntry(String file, Object entry) {
		SharedPreferences.Editor editor = getShare(file).edit();
		for (Field field : entry.getClass().getDeclaredFields()) {
			if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				String value = (String) field.get(entry);
				if (value == null) {
					// Removing the key means a later read gives null for this field instead of a
					// stale value.
					editor.remove(field.getName());
				} else {
					editor.putString(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// commit writes synchronously, so the values are stored when this returns.
		editor.commit();
	}

	/**
	 * 读取对象，没有保存过时返回null
	 */
	public <T> T getEntryForShare(String file, Class<T> clazz) {
		SharedPreferences share = getShare(file);
		// Any key at all counts as saved, including one written by setStringForShare.
		if (share.getAll().isEmpty()) {
			return null;
		}
		try {
			T entry = clazz.newInstance();
			for (Field field : clazz.getDeclaredFields()) {
				if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				field.set(entry, share.getString(field.getName(), null));
			}
			return entry;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached when the class cannot be instantiated or a field cannot be set.
		return null;
	}

	public void setStringForShare(String file, String key, String value) {
		getShare(file).edit().putString(key, value).commit();
	}

	public void clearShare(String file) {
		getShare(file).edit().clear().commit();
	}

}
