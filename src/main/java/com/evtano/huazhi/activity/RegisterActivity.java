/*
 * Registration screen where the user enters a nickname, phone number, password and SMS code.
 * Asking for a code checks the phone number, starts a 60-second countdown that keeps the code
 * button unclickable, and sends the phone and nickname in a GET request. Registering checks the
 * fields in order and posts them with LoginRegisterCallBack. The activity passes itself as the
 * LoginSuccessCallBack, whose method opens FinshMessageActivity with the nickname.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtano.huahe.callback.LoginRegisterCallBack;
import com.evtano.huahe.interfaces.LoginSuccessCallBack;
import com.evtano.huazhi.R;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.Utils;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginSuccessCallBack {
	private String phone;// 手机号字符串
	private String passwd;// 密码
	private String phone_code;// 验证码
	private EditText et_phone;// 手机号输入框
	private EditText et_phone_code;// 验证码输入框
	private EditText et_password;// 密码输入框
	private EditText edit_nickname;// 昵称
	private String name;// 昵称
	private Button but_get_code;// 点击获取按钮
	private Button but_register;// 点击注册按钮
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		inintView();
		// Counts 60 s in 1 s ticks; the timer is only started when a code request passes the phone
		// check.
		time = new TimeCount(60000, 1000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.but_reg_getcode:// 用户点击了获取验证码按钮
			asynGetPhoneCode();
			break;
		case R.id.but_reg_register:// 用户点击了点击注册按钮
			getCodeRegister();
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化控件
	 */
	public void inintView() {
		edit_nickname = (EditText) findViewById(R.id.edit_nickname);
		et_phone = (EditText) findViewById(R.id.et_reg_phone);
		et_password = (EditText) findViewById(R.id.et_reg_password);
		et_phone_code = (EditText) findViewById(R.id.et_reg_phone_code);
		but_get_code = (Button) findViewById(R.id.but_reg_getcode);
		but_register = (Button) findViewById(R.id.but_reg_register);
		but_get_code.setOnClickListener(this);
		but_register.setOnClickListener(this);
	}

	/**
	 * 获取手机验证码
	 */
	private void asynGetPhoneCode() {
		name = Utils.getViewSpaceByStr(edit_nickname);
		phone = Utils.getViewSpaceByStr(et_phone);
		if (!Utils.isMobile(phone)) {// 验证手机号
			showToast(R.string.act_register_phoneMistake);
		} else {
			// Started before the request is sent, so the button stays locked whatever the response
			// is, until onFinish makes it clickable again.
			time.start();
			but_get_code.setClickable(false);
			//获取验证码
			http.send(get,userInfoModel.getCode(phone,name),new IpageBack(0, activityCallBackState, getSupportFragmentManager(), R.layout.progress_small_view));

		}
	}

	/**
	 * 发送注册请求
	 */
	public void getCodeRegister() {
		phone = Utils.getViewSpaceByStr(et_phone);
		passwd = Utils.getViewSpaceByStr(et_password);
		// The checks run in order and stop at the first failure: empty phone or password, then
		// phone format, then password length from 6 to 20 inclusive (5 characters fails, 20
		// passes), then an empty code.
		if ("".equals(phone) || "".equals(passwd)) {
			showToast(R.string.act_register_phoneOrPassEmpty);
		} else if (!Utils.isMobile(phone)) {
			showToast(R.string.act_register_phoneMistake);
		} else if (passwd.length() < 6 || passwd.length() > 20) {
			showToast(R.string.act_register_passDigitMistake);
		} else {
			phone_code = Utils.getViewSpaceByStr(et_phone_code);
			// The nickname is read again here, so the value later put in the FinshMessageActivity
			// intent matches what was sent for registration.
			name = Utils.getViewSpaceByStr(edit_nickname);
			if ("".equals(phone_code)) {
				showToast(R.string.act_register_verificationCodeEmpty);
			} else {
				//注册使用
				http.send(post,UrlHepler.getUserUrl("register"),userInfoModel.registerUrl(phone,passwd,passwd,phone_code,name), new LoginRegisterCallBack(this,getApplicationContext(), activityCallBackState, getSupportFragmentManager(),R.layout.progress_small_view));
			}
		}
	}

	/**
	 * 倒计时
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			but_get_code.setText(R.string.act_register_reVerify);
			but_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms left shows 59.
			but_get_code.setText(millisUntilFinished / 1000 + getString(R.string.act_register_second));
		}
	}

	/**
	 * 短信请求
	 */
	public class IpageBack extends MySimpleAjaxCallBack {
		int type;

		/**
		 * @param type
		 * @param activityCallBackState
		 * @param fm
		 * @param progressLayoutId
		 */
		public IpageBack(int type, MyActivityCallBackState activityCallBackState, FragmentManager fm, int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
			this.type = type;
		}

		@Override
		public void onPSuccess(JSONObject jObj) {
			try {
				jObj.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPFailure(JSONObject jObj) {
			try {
				jObj.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
			jObj.getString("msg");
		}

	}

	@Override
	public void LoginSuccessCallBack() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), FinshMessageActivity.class);
		intent.putExtra("registerName", name);
		startActivity(intent);
	}
}
