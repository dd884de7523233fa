/*
 * Keeps serializable values in files in an ACache folder under the app cache directory, one file
 * per key, named by the key's hash code. put writes an expiry time and then the object;
 * getAsObject reads them back in that order.
 */
package com.evtano.huazhi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的文件缓存：每个键一个文件，内容为过期时间（毫秒）加序列化的对象。
 */
public class ACache {

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new ACache(dir);
	}

	private File fileFor(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存对象，saveTime 秒后过期
	 */
	public void put(String key, Serializable value, int saveTime) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
			// The 1000L makes the product long: saveTime 3600 gives now plus 3,600,000 ms.
			out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取对象，不存在或已过期时返回null（过期的同时删除）
	 */
	public Object getAsObject(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		boolean expired = false;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The expiry is checked before the object is read, so an expired entry is never
			// deserialized.
			if (System.currentTimeMillis() > in.readLong()) {
				expired = true;
				return null;
			}
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs after try-with-resources has closed the stream.
			if (expired) {
				file.delete();
			}
		}
	}

	public void remove(String key) {
		// Removing a key with no file does nothing.
		fileFor(key).delete();
	}

}
