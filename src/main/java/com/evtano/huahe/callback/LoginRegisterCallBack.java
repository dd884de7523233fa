/*
 * Implements the success, failure and background hooks of MySimpleAjaxCallBack for the reply to a
 * login or register request.
 */
package com.evtano.huahe.callback;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.evtano.huahe.interfaces.LoginSuccessCallBack;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.GsonInsttence;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.JsonSyntaxException;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册的回调：成功时保存返回的用户并设置当前会话（s、id、name），再通知调用者；失败时提示服务器的msg。
 */
public class LoginRegisterCallBack extends MySimpleAjaxCallBack {

	private LoginSuccessCallBack loginSuccessCallBack;
	private Context context;

	public LoginRegisterCallBack(LoginSuccessCallBack loginSuccessCallBack, Context context,
			MyActivityCallBackState activityCallBackState, FragmentManager fm, int progressLayoutId) {
		super(activityCallBackState, fm, progressLayoutId);
		this.loginSuccessCallBack = loginSuccessCallBack;
		this.context = context;
	}

	/**
	 * The background hook does nothing; all parsing of the reply happens in onPSuccess.
	 */
	@Override
	public void onPinBackground(JSONObject jObj) throws JSONException {
	}

	@Override
	public void onPSuccess(JSONObject jObj) {
		try {
			// If "data" is missing or is not valid UserInfo JSON, the exception is caught below,
			// so the session fields stay unchanged and the caller is not notified.
			UserInfo userInfo = GsonInsttence.getInstence().fromJson(jObj.getString("data"),
					UserInfo.class);
			ManagerCurrentUser.getInstance().setBaseInfo(userInfo);
			UserInfoDefault.s = userInfo.getS();
			UserInfoDefault.id = userInfo.getId();
			UserInfoDefault.name = userInfo.getUsername();
			// The caller is notified only after the session fields are set, so it can read them at
			// once.
			loginSuccessCallBack.LoginSuccessCallBack();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPFailure(JSONObject jObj) {
		try {
			// A failure reply without "msg" shows no toast; the JSONException is only logged.
			Toast.makeText(context, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
