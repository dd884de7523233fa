/*
 * onCreate first asks ManagerCurrentUser for a stored user. If that user has a session token,
 * onCreate copies the session into the UserInfoDefault statics that later requests read, and goes
 * straight to LoginSuccessCallBack without inflating any layout. Otherwise it shows the form.
 * login checks the phone number and password locally, then posts them with a LoginRegisterCallBack
 * that is given this activity as its LoginSuccessCallBack. Both paths end in LoginSuccessCallBack,
 * which opens MainActivity and closes this screen.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evtano.huahe.callback.LoginRegisterCallBack;
import com.evtano.huahe.interfaces.LoginSuccessCallBack;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.evtano.huazhi.utils.Utils;

/**
 * 登录页面，也是启动页：已登录过的用户直接进入主页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginSuccessCallBack {
	private EditText et_name;// 手机号输入框
	private EditText et_password;// 密码输入框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A stored user with a session token skips the form: the session is restored and the home
		// screen opens.
		UserInfo user = ManagerCurrentUser.getInstance().getBaseInfo();
		if (user != null && !StringUtils.isEmpty(user.getS())) {
			// Other screens pass UserInfoDefault.s as the session in their requests, for example
			// the square list, so it is set before the home screen starts.
			UserInfoDefault.s = user.getS();
			UserInfoDefault.id = user.getId();
			UserInfoDefault.name = user.getUsername();
			LoginSuccessCallBack();
			// Returning here skips setContentView and inintView, so the form fields stay null on
			// this path.
			return;
		}
		setContentView(R.layout.activity_login);
		inintView();
	}

	/**
	 * 初始化控件
	 */
	public void inintView() {
		et_name = (EditText) findViewById(R.id.login_name_et);
		et_password = (EditText) findViewById(R.id.login_paswd_et);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		findViewById(R.id.forgetText).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:// 登录
			login();
			break;
		case R.id.forgetText:// 忘记密码
			startActivity(new Intent(getApplicationContext(), ForgetPassWordActivity.class));
			break;
		case R.id.btn_register:// 注册
			startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 发送登录请求
	 */
	private void login() {
		String phone = Utils.getViewSpaceByStr(et_name);
		String passwd = Utils.getViewSpaceByStr(et_password);
		// The phone is checked first, so when both inputs are wrong only the phone-format toast
		// appears.
		if (!Utils.isMobile(phone)) {
			showToast(R.string.mobilea_format_error);
		} else if ("".equals(passwd)) {
			showToast(R.string.no_password);
		} else {
			// The callback stores the returned user and sets UserInfoDefault before calling
			// LoginSuccessCallBack; a failure toasts the server's msg.
			http.send(post, UrlHepler.getUserUrl(UrlHepler.LOGIN), userInfoModel.loginUrl(phone, passwd), new LoginRegisterCallBack(this, getApplicationContext(), activityCallBackState, getSupportFragmentManager(), R.layout.progress_small_view));
		}
	}

	@Override
	public void LoginSuccessCallBack() {
		Intent intent = new Intent();
		// The application context is enough here because the intent only needs the package and the
		// target class.
		intent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		// Finishing keeps the login screen off the back stack, so back from the home screen does
		// not return here.
		finish();
	}
}
