/*
 * Static bitmap helpers for reading, downsampling, scaling and writing image files. Also gives the
 * shared directory for photo and crop files under the application's cache.
 */
package com.evtano.huazhi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtano.huazhi.HuaHeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取、缩放、保存
 */
public class ImageTools {

	/**
	 * 读取本地图片，文件不存在时返回null
	 */
	public static Bitmap getBitmap(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 按 2 的幂缩小采样，解码后的宽度不小于 reqWidth
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions into opts, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int inSampleSize = 1;
		// Doubles the sample size while the halved width still reaches reqWidth. For a
		// 4000-pixel-wide file with reqWidth 1200, this stops at 2 and decodes 2000 pixels wide.
		while (opts.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 缩放到 w × h；尺寸相同时返回原图
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static File savePhotoToSDCard(Bitmap bitmap, String path) {
		return savePhotoToSDCard(bitmap, path, 100);
	}

	/**
	 * 保存到 path：扩展名为 .png 时存 PNG，否则存 JPEG
	 */
	public static File savePhotoToSDCard(Bitmap bitmap, String path, int quality) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// Any other extension, or none, gives JPEG. PNG ignores quality.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The file is returned even when the write failed, so callers cannot use it as a success
		// flag.
		return file;
	}

	/**
	 * 拍照、裁剪用的图片目录（应用外部缓存目录下，没有外部存储时用内部缓存目录）
	 */
	public static String getPicCachePath() {
		File base = HuaHeApplication.getInstance().getExternalCacheDir();
		if (base == null) {
			base = HuaHeApplication.getInstance().getCacheDir();
		}
		File dir = new File(base, "pic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

}
