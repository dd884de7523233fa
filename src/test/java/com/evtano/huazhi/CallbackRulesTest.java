/*
 * Checks the common response rules of MySimpleAjaxCallBack without making requests: each test
 * calls its hooks by hand with a fixed body. The anonymous subclass appends each hook it reaches
 * to calls and keeps the JSON it was given in seen. JUnit makes a new instance for each test, so
 * these fields start empty every time.
 */
package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How every response reaches the screens: status 1 succeeds, anything else fails. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRulesTest {

	private final StringBuilder calls = new StringBuilder();
	private JSONObject seen;

	/**
	 * A null state means there is no screen lifecycle to respect.
	 */
	private MySimpleAjaxCallBack callBack(MyActivityCallBackState state) {
		return new MySimpleAjaxCallBack(false, state) {
			@Override
			public void onPinBackground(JSONObject jObj) {
				calls.append("background ");
			}

			@Override
			public void onPSuccess(JSONObject jObj) {
				calls.append("success");
				seen = jObj;
			}

			@Override
			public void onPFailure(JSONObject jObj) {
				calls.append("failure");
				seen = jObj;
			}
		};
	}

	private void deliver(MySimpleAjaxCallBack callBack, String body) {
		// The hooks are called in the order of a finished request: onStart, then onInBackground
		// with the raw body, then onSuccess with the same body.
		callBack.onStart();
		callBack.onInBackground(body);
		callBack.onSuccess(new ResponseInfo<String>(body));
	}

	@Test
	public void statusOneRunsBackgroundThenSuccess() throws Exception {
		// The status is the string "1" here, and it still counts as success.
		deliver(callBack(null), "{\"status\":\"1\",\"data\":{\"id\":\"7\"}}");
		assertEquals("background success", calls.toString());
		assertEquals("7", seen.getJSONObject("data").getString("id"));
	}

	@Test
	public void otherStatusesAndBadBodiesFail() throws Exception {
		// A numeric status of 0 fails, and the server's msg reaches onPFailure unchanged.
		deliver(callBack(null), "{\"status\":0,\"msg\":\"验证码错误\"}");
		assertEquals("failure", calls.toString());
		assertEquals("验证码错误", seen.getString("msg"));

		// calls is cleared between deliveries, and seen is simply overwritten.
		calls.setLength(0);
		// A body that is not JSON still fails through onPFailure, with a msg the callback made
		// itself.
		deliver(callBack(null), "<html>502</html>");
		assertEquals("failure", calls.toString());
		assertEquals("请求出错", seen.getString("msg"));

		calls.setLength(0);
		// A transport error goes straight to onFailure, without onStart or a body.
		callBack(null).onFailure(new HttpException("down"), "down");
		assertEquals("failure", calls.toString());
		assertEquals("请求网络错误", seen.getString("msg"));
	}

	@Test
	public void nothingRunsAfterTheScreenIsDestroyed() {
		MyActivityCallBackState state = new MyActivityCallBackState();
		// Once the screen is marked destroyed, the background hook still runs but neither success
		// nor failure does, so seen stays null.
		state.setActivityLifeState(MyActivityCallBackState.onDestroy);
		deliver(callBack(state), "{\"status\":1,\"data\":{}}");
		assertEquals("background ", calls.toString());
		assertNull(seen);
	}
}
