// Stand-in for the app's modified xUtils 2 RequestCallBack: the hooks HttpUtils drives for one
// request. onStart runs on the sending thread, onInBackground on the worker with the raw body
// String, then onSuccess (with a ResponseInfo<String>) or onFailure on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;

public abstract class RequestCallBack<T> {

	private Object userTag;

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	/** Called when the request is given up; HttpUtils never cancels, so only subclasses call it. */
	public void onCancelled() {
	}

	/** Asks for upload/download progress reports; HttpUtils sends none, so this only chains. */
	public RequestCallBack<T> progress(boolean progress, int rate) {
		return this;
	}

	public void onStart() {
	}

	/** Runs on the worker thread with the raw response body before onSuccess is posted. */
	public Object onInBackground(Object t) {
		return t;
	}

	public abstract void onSuccess(Object t);

	public abstract void onFailure(HttpException error, String msg);
}
