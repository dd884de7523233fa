/*
 * Base for the app's fragments, set up like BaseActivity. onCreate fetches the HTTP client,
 * UserInfoModel and Gson through the host activity, starts lifecycle tracking in
 * activityCallBackState for request callbacks, and creates an ImageFetcher. Each later lifecycle
 * method calls super and then records its stage. There is no restart stage, since Fragment has no
 * onRestart.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.evtano.android.bitmapfun.util.ImageFetcher;
import com.evtano.huazhi.utils.GsonInsttence;
import com.evtano.huazhi.utils.UserInfoModel;
import com.evtano.huazhi.utils.XutilsHttpClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import net.talrolor.callback.MyActivityCallBackState;

public class BaseFragment extends Fragment {

	/** HttpUtils组件 */
	protected HttpUtils http;
	/** 用户类 */
	public UserInfoModel userInfoModel;
	/** GSON解析 */
	protected Gson gson;

	protected ImageFetcher imageFetcher;

	MyActivityCallBackState activityCallBackState = null;
	/** xutilsget方式 */
	protected HttpRequest.HttpMethod get = HttpRequest.HttpMethod.GET;
	/** xutilspost方式 */
	protected HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (http == null) {
			// Unlike BaseActivity, this passes the activity itself rather than the application
			// context, so the fragment must already be attached.
			http = XutilsHttpClient.getInstence(this.getActivity());
		}
		userInfoModel = UserInfoModel.getInstance(this.getActivity());
		gson = GsonInsttence.getInstence();

		// 初始化回调方法宏参数
		activityCallBackState = new MyActivityCallBackState();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onCreate);

		// Built anew each time the fragment is created, from its fragment manager and host
		// activity.
		imageFetcher = new ImageFetcher(this.getFragmentManager(), getActivity(), null);

	}

	@Override
	public void onStart() {
		super.onStart();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onStart);

	}

	@Override
	public void onResume() {

		super.onResume();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onResume);
	}

	@Override
	public void onPause() {

		super.onPause();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onPause);
	}

	@Override
	public void onStop() {

		super.onStop();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onStop);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		activityCallBackState.setActivityLifeState(MyActivityCallBackState.onDestroy);
	}

	public Intent StartImageIntent(ArrayList<String> url) {
		Intent i = new Intent();
		// Uses the same extras as BaseActivity's version but opens SendCoteImageBigActivity.
		i.setClass(getActivity(), SendCoteImageBigActivity.class);
		i.putExtra("image_urls", url);
		i.putExtra("image_index", 0);
		return i;
	}
}
