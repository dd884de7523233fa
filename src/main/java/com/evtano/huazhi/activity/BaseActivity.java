/*
 * Base for the app's activities. onCreate gathers shared helpers (the xUtils HttpUtils client,
 * UserInfoModel, a Gson instance and an AsyncImageLoader that caches to files) and registers the
 * activity with HuaHeApplication. Each lifecycle method calls super and then records its stage in
 * activityCallBackState, which subclasses hand to their request callbacks. Helpers build intents
 * for the input, sample and image pager screens, show short toasts, and compress or copy bitmaps.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.utils.AsyncImageLoader;
import com.evtano.huazhi.utils.GsonInsttence;
import com.evtano.huazhi.utils.UserInfoModel;
import com.evtano.huazhi.utils.XutilsHttpClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import net.talrolor.callback.MyActivityCallBackState;

public class BaseActivity extends FragmentActivity {

	/** HttpUtils组件 */
	protected HttpUtils http;
	/** 用户类 */
	public UserInfoModel userInfoModel;
	/** GSON解析 */
	protected Gson gson;
	/** 字体风格--图标字体 */
	protected Typeface tf;
	
	private Canvas canvas;

	/**
	 * xutils的onSuccess回调的Json跳转标識
	 */
	public final static String DATA_TAG = "data";
	
	/**
	 * Taken from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName();
	/** xutilsget方式 */
	protected HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
	/** xutilspost方式 */
	protected HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
	/**图片异步加载句柄*/
	public AsyncImageLoader loader;
	
	/**
	 * Created in onCreate, so it is null before that; subclasses read it when they send requests.
	 */
	MyActivityCallBackState activityCallBackState = null;
	/**偏好设置对象*/
    private static SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (http == null) {
			// Built from the application context, not from the activity.
			http = XutilsHttpClient.getInstence(this.getApplicationContext());
		}
		userInfoModel = UserInfoModel.getInstance(this.getApplicationContext());
		gson = GsonInsttence.getInstence();

		// 初始化回调方法宏参数
		activityCallBackState = new MyActivityCallBackState();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onCreate);

		// Called once per activity instance, from onCreate.
		HuaHeApplication.getInstance().addActiivty(this);
		/**
		 * 异步加载图片句柄--缓存在APP目录下
		 */
		loader = new AsyncImageLoader(getApplicationContext());
		// Loaded images are also written to disk, in the app's cache directory.
		loader.setCache2File(true);
		loader.setCachedDir(this.getCacheDir().getAbsolutePath());

	}

	@Override
	protected void onStart() {
		super.onStart();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onStart);

	}

	@Override
	protected void onRestart() {

		super.onRestart();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onRestart);
	}

	@Override
	protected void onResume() {

		super.onResume();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onResume);
	}

	@Override
	protected void onPause() {

		super.onPause();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onPause);
	}

	@Override
	protected void onStop() {

		super.onStop();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onStop);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onDestroy);
	}
	
	/**
	 * 发送文字页面
	 */
	public Intent startIntent(String title,String defult,int num){
		// Only builds the intent for IntputActivity; the caller starts it. The prompt title,
		// default text and number go under "title", "defult" and "num".
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), IntputActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("defult", defult);
		intent.putExtra("num", num);
		return intent;
	}
	
	public void showToast(String showString) {
		Toast.makeText(getApplicationContext(), showString, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(int showStringRes){
		Toast.makeText(getApplicationContext(), showStringRes, Toast.LENGTH_SHORT).show();
	}
	
	public void startActivityDayang(HuaHeItemDomian item){
		Intent  intent  = new Intent();
		intent.setClass(getApplicationContext(),HuaHeDaYangActivity.class);
		// The item travels as an extra under DATA_TAG, so HuaHeItemDomian must be Serializable or
		// Parcelable for this call to compile.
		intent.putExtra(DATA_TAG, item);
		startActivity(intent);
	}
	
	public Intent StartImageIntent(ArrayList<String> url){
		Intent   i = new Intent();
		// Opens the image pager on the first url of the list, index 0.
		i.setClass(this.getApplicationContext(), ImagePagerActivity.class);
		i.putExtra("image_urls", url);
		i.putExtra("image_index", 0);	
		return i;
	}
	
	//进行图片的质量压缩，按大小压缩
	public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division: the loop stops once the size is under 101 KB, for example 103423 bytes
        // gives 100 and stops, 103424 gives 101 and continues. It also stops after quality 0.
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // The result is a new bitmap decoded from the last JPEG bytes; the input bitmap is not
        // recycled here.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
	
	
	/**
	 * Copies pixels through a memory-mapped file in the app's cache into a new ARGB_8888 bitmap.
	 * The source is first taken as ARGB_8888 (four bytes a pixel), and that copy is recycled.
	 */
	public Bitmap copy(Bitmap srcBmp){
		Bitmap destBmp;
		try {
	        srcBmp = srcBmp.copy(Bitmap.Config.ARGB_8888, false);
	        // Every call reuses the same file under the cache directory.
	        String destFilePath = getCacheDir() + "/temp/" + "tmp.txt";
	        File file = new File(destFilePath);
	        file.getParentFile().mkdirs();
	        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
	        int width = srcBmp.getWidth();
	        int height = srcBmp.getHeight();
	        FileChannel channel = randomAccessFile.getChannel();
	        // The mapping holds four bytes per pixel, so a 100 by 50 bitmap maps 20000 bytes.
	        MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, width*height*4);
	        srcBmp.copyPixelsToBuffer(map);
	        srcBmp.recycle();
	        destBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        ((Buffer) map).position(0);
	        destBmp.copyPixelsFromBuffer(map);
	        channel.close();
	        randomAccessFile.close();
	        return destBmp;
		} catch (Exception e1) {
		}
		
		// Reached when any step throws, such as opening the file or mapping it; the caller then
		// gets null.
		return null;
	}
}
