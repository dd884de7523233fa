package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtano.huazhi.activity.LoginActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1 the start and J2 logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	private static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void startWithoutSessionShowsTheLoginForm() {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		assertTrue(Backend.texts(login).contains("登录"));
		assertTrue(login.findViewById(R.id.login_name_et).isShown());
		assertNull(nextStarted(login));
	}

	@Test
	public void startWithStoredSessionGoesToTheMainScreen() {
		JsonObject user = Backend.signIn("13800000001", "小花");
		UserInfoDefault.s = "xingming";
		UserInfoDefault.id = "";
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(login));
		assertTrue(login.isFinishing());
		assertEquals(user.get("s").getAsString(), UserInfoDefault.s);
		assertEquals(user.get("id").getAsString(), UserInfoDefault.id);
		assertEquals("小花", UserInfoDefault.name);
	}

	private static Activity logIn(String mobile, String password) {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_name_et)).setText(mobile);
		((EditText) login.findViewById(R.id.login_paswd_et)).setText(password);
		login.findViewById(R.id.btn_commit).performClick();
		return login;
	}

	@Test
	public void rightPasswordOpensTheMainScreenAndStoresTheSession() {
		JsonObject user = Backend.server.createUser("13800000002", "secret1", "阿兰");
		Activity login = logIn("13800000002", "secret1");
		Backend.waitFor("main screen", () -> login.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(login));
		assertEquals(user.get("id").getAsString(), UserInfoDefault.id);
		assertEquals(UserInfoDefault.s, ManagerCurrentUser.getInstance().getBaseInfo().getS());
	}

	@Test
	public void loginFailuresStayOnTheForm() {
		Backend.server.createUser("13800000003", "secret1", "阿兰");
		Activity login = logIn("13800000003", "wrong1");
		Backend.waitForToast("手机号或密码错误");
		assertTrue(!login.isFinishing());

		logIn("13800000003", "");
		Backend.waitForToast("请输入密码");
		logIn("1380000", "secret1");
		Backend.waitForToast("手机号格式不正确");
		assertEquals(1, Backend.server.requests().size());
	}
}
