// Stand-in for xUtils 2's ResponseInfo: the response handed to RequestCallBack.onSuccess; the app
// reads only the body, in the public field result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
