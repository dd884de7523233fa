/*
 * Lets a user reset a password with a phone number, a new password and a verification code sent to
 * that phone. The code button checks the phone number, starts a 60-second countdown that keeps the
 * button disabled, and sends a GET built by userInfoModel.getCode. The reset button runs
 * getCodeRegister and, only if it passes, POSTs phone, password and code to the "rpassword" user
 * URL. Both requests report to IpageBack, whose type (0 for the code request, 1 for the reset)
 * decides whether a successful reply also opens LoginActivity.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evtano.huazhi.R;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.Utils;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 *
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

	
	private Button but_get_code;
	private Button but_register;
	
	private EditText et_phone;
	private EditText et_password;
	private EditText et_phone_code;

	/**
	 * phone and passwd are filled by getCodeTextView and phone_code by getCodeRegister; onClick
	 * reads all three when building the reset request.
	 */
	private String  phone; //注册用户输入的手机号码
	private String phone_code; //注册用户输入的验证码
	private String passwd;  //注册用户输入的密码
	
	private TimeCount time;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		inintView();
		// 60000 ms total with 1000 ms ticks; the timer must exist before asynGetPhoneCode can call
		// time.start().
		time = new TimeCount(60000, 1000);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_reg_getcode:
			asynGetPhoneCode();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.but_reg_register: // 找回密码
				// getCodeRegister has just refreshed phone, passwd and phone_code from the inputs,
				// so the request always carries the values that passed validation.
				if (getCodeRegister())
					http.send(post, UrlHepler.getUserUrl("rpassword"), userInfoModel.renamePassUrl(phone, passwd, phone_code),new IpageBack(1,false,activityCallBackState));
			break;
		case R.id.forgetpass_layout:
			// After hiding the keyboard this case runs on into default, which only breaks.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),0); // 强制隐藏键盘
		default:
			break;
		}
	}

	/**
	 * Only the code and reset buttons get this activity as their click listener here.
	 */
	public void inintView() {

		et_phone = (EditText) findViewById(R.id.et_reg_phone);
		et_password = (EditText) findViewById(R.id.et_reg_password);
		et_phone_code = (EditText) findViewById(R.id.et_reg_phone_code);
		but_get_code = (Button) findViewById(R.id.but_reg_getcode);
		but_register = (Button) findViewById(R.id.but_reg_register);
		but_get_code.setOnClickListener(this);
		but_register.setOnClickListener(this);
	}

	private void asynGetPhoneCode() {
		// The order matters: validate, start the countdown, then disable the button before
		// sending, so repeated taps cannot send again until onFinish re-enables it.
		if (!getCodeTextView()) return;
		time.start();
		but_get_code.setClickable(false);
		http.send(get, userInfoModel.getCode(phone, ""), new IpageBack(0,false,activityCallBackState));
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			but_get_code.setText("重新验证");
			but_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, e.g. 59999 ms left shows as "59秒".
			but_get_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Reads both phone and password into fields but checks only the phone; on failure it shows a
	 * toast and returns false.
	 */
	public boolean getCodeTextView() {
		phone = Utils.getViewSpaceByStr(et_phone);
		passwd = Utils.getViewSpaceByStr(et_password);

		if (!Utils.isMobile(phone)) {
			showToast(R.string.act_register_phoneMistake);
			return false;
		}
		return true;
	}

	/**
	 * Checks run in order: valid phone, non-empty code, password length 6 to 20 inclusive (5
	 * characters fails, 20 passes), then empty phone or password; the first failure shows its
	 * toast and stops.
	 */
	public boolean getCodeRegister() {
		if (!getCodeTextView()) return false;
		phone_code = Utils.getViewSpaceByStr(et_phone_code);
		if("".equals(phone_code)){
			showToast("输入正确的验证码");	
			return false;
		}

		if(passwd.length() < 6 || passwd.length()> 20){
			showToast("请输入6-20位的密码");
			return false;
		}
		
		if ("".equals(phone) || "".equals(passwd)) {
			showToast("手机号或密码为空");
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * type 0 marks the code request; any other value sends the user to LoginActivity after a
	 * successful reply.
	 */
	public class IpageBack extends MySimpleAjaxCallBack {
		int type;
		public IpageBack(int type,boolean showProgressBar,
				MyActivityCallBackState activityCallBackState) {
			super(showProgressBar, activityCallBackState);
			this.type=type;
		}
		
		@Override
		public void onPSuccess(JSONObject jObj) {
			try {
				// status is compared as the string "1"; other statuses do nothing here, and a
				// missing key throws JSONException, which is caught and printed.
				if(jObj.getString("status").equals("1")){
					String msg = jObj.getString("msg");
					showToast(msg);
					if(type!=0){
						Intent intent = new Intent();
						intent.setClass(ForgetPassWordActivity.this,LoginActivity.class);
						startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}

		@Override
		public void onPFailure(JSONObject jObj) {
			try {
				String msg = jObj.getString("msg");
				
				Log.e("请求是否成功",msg);
				showToast(msg);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
			String msg = jObj.getString("msg");
			Log.e("请求是否成功",msg);
		}
		
	}
}
