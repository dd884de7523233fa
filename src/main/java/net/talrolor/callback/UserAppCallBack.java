/*
 * Turns an xUtils string request callback into a JSON protocol. A reply whose status field equals
 * 1 goes to onPinBackground and then onPSuccess. Any other status, or a body that cannot be
 * parsed, goes to onPFailure with a status-0 object. onStart shows the progress bar when
 * showProgressBar is set, and onSuccess and onFailure hide it in a finally block. onStart,
 * onSuccess and onFailure skip all work once the shared lifecycle state equals onDestroy, and a
 * null state counts as alive.
 */
package net.talrolor.callback;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserAppCallBack extends RequestCallBack<String> {

	public interface ActivityCallBackState {
		public int getActivityLifeState();

		public void setActivityLifeState(int lifeState);
	}

	private boolean progress;
	private int rate;
	protected boolean showProgressBar = false;
	protected MyActivityCallBackState activityCallBackState;

	@Override
	public Object getUserTag() {
		return super.getUserTag();
	}

	@Override
	public void setUserTag(Object userTag) {
		super.setUserTag(userTag);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	public UserAppCallBack(boolean showProgressBar,
			MyActivityCallBackState activityCallBackState) {
		super();
		this.showProgressBar = showProgressBar;
		this.activityCallBackState = activityCallBackState;
	}

	@Override
	public UserAppCallBack progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	@Override
	public final void onStart() {
		// Because a null state counts as alive, callbacks built without one always run.
		if (activityCallBackState == null
				|| activityCallBackState.getActivityLifeState() != MyActivityCallBackState.onDestroy) {
			//第一个入手点
			if (showProgressBar) {
				onPShowProgressBar();
			}
			onPStart();
		}
	}
	/**
	 * 第二个入手点
	 */
	@Override
	public final Object onInBackground(Object t) {
		JSONObject jObj;
		try {
			jObj = new JSONObject((String)t);
			// Only status 1 reaches onPinBackground, and a missing status throws. A JSONException
			// thrown by onPinBackground is also caught, which replaces the result with the
			// status-0 error object.
			if (jObj.getInt("status") == 1) {
				onPinBackground(jObj);
			}
		} catch (JSONException e) {
			jObj = new JSONObject();
			try {
				jObj.put("status", 0);
				jObj.put("msg", "\u8bf7\u6c42\u51fa\u9519");
				Log.e("MyAjaxCallBack", e.getLocalizedMessage());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return jObj;
	}
	
	/**
	 * 第三个入手点
	 */
	@Override
	public final void onSuccess(Object t) {
		// The return comes before the try, so a destroyed activity also skips dismissing the
		// progress bar.
		if(activityCallBackState != null && activityCallBackState.getActivityLifeState() == MyActivityCallBackState.onDestroy){
			return;
		}
		try {
			ResponseInfo<String> responseInfo = (ResponseInfo<String>) t;
			// The body is parsed again here. Any status other than 1, for example 0, is routed to
			// onPFailure.
			JSONObject jobj = new JSONObject(responseInfo.result.toString());
			if (jobj.getInt("status") == 1) {
				onPSuccess(jobj);
			} else {
				onPFailure(jobj);
			}
		} catch (JSONException e) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("status", 0);
				jObj.put("msg", "\u8bf7\u6c42\u51fa\u9519");
				// Logs the raw body that failed to parse.
				Log.e("MyAjaxCallBack", String.valueOf(((ResponseInfo<?>) t).result));
				onPFailure(jObj);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}finally{
			// This runs even when onPSuccess or onPFailure throws. It passes true even for a
			// status-0 or unparsable reply, so onPFailureDismissProgressBar fires only on network
			// failure.
			if (showProgressBar) {
				onPDismissProgressBar(true);
			}
		}
	}

	/**
	 * 第四个入手点
	 */
	@Override
	public final void onFailure(HttpException error, String strMsg) {
		if(activityCallBackState != null && activityCallBackState.getActivityLifeState() == MyActivityCallBackState.onDestroy){
			return;
		}
		// Builds a status-0 object with a fixed message, so network errors reach subclasses
		// through the same onPFailure path as bad replies.
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("status", 0);
			jObj.put("msg", "\u8bf7\u6c42\u7f51\u7edc\u9519\u8bef");
			Log.e("MyAjaxCallBack", "\u8bf7\u6c42\u51fa\u9519");
			onPFailure(jObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			if (showProgressBar) {
				// Passing false makes MySimpleAjaxCallBack also call onPFailureDismissProgressBar.
				onPDismissProgressBar(false);
			}
		}
	}

	/** 第1个入手方法 */
	public void onPStart() {
	}

	/** 第2个入手方法 */
	public abstract void onPinBackground(JSONObject jObj) throws JSONException;

	/** 第3个入手方法 */
	public abstract void onPSuccess(JSONObject jObj);

	/**
	 * 第4个入手点
	 * 
	 * @param jObj
	 */
	public abstract void onPFailure(JSONObject jObj);

	/**
	 * showProgressBar为true时的表现
	 * 
	 * @param success
	 */
	public abstract void onPDismissProgressBar(boolean success);

	/**
	 * showProgressBar为true时的表现
	 */
	public abstract void onPShowProgressBar();

	public MyActivityCallBackState getActivityCallBackState() {
		return activityCallBackState;
	}

	public void setActivityCallBackState(
			MyActivityCallBackState activityCallBackState) {
		this.activityCallBackState = activityCallBackState;
	}

	public boolean isShowProgressBar() {
		return showProgressBar;
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

}
