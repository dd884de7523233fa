/*
 * Drives the login screen under Robolectric against the test Backend, which is reset before each
 * test. The tests cover four cases: the form when no session is stored, the jump to MainActivity
 * when a session already exists, a right password that finishes the form and stores the session,
 * and failed attempts that keep the form open. After three failed attempts only one request is
 * expected on the server, so the empty password and the malformed number must be refused before
 * any request is sent.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.logIn;
import static com.evtano.huazhi.Backend.next;
import static com.evtano.huazhi.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
		// Each test creates its own users and counts server requests, so state left by an earlier
		// test would break these checks.
		Backend.reset();
	}

	@Test
	public void startWithoutSessionShowsTheLoginForm() {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		assertTrue(Backend.texts(login).contains("登录"));
		assertTrue(login.findViewById(R.id.login_name_et).isShown());
		assertNull(next(login));
	}

	@Test
	public void startWithStoredSessionGoesToTheMainScreen() {
		JsonObject user = Backend.signIn("13800000001", "小花");
		// These overwrite the stored values before start, so the checks below pass only if
		// starting the login screen reloads s, id and name from the stored session.
		UserInfoDefault.s = "xingming";
		UserInfoDefault.id = "";
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		started(login, MainActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(user.get("s").getAsString(), UserInfoDefault.s);
		assertEquals(user.get("id").getAsString(), UserInfoDefault.id);
		assertEquals("小花", UserInfoDefault.name);
	}

	@Test
	public void rightPasswordOpensTheMainScreenAndStoresTheSession() {
		// createUser only registers the account on the server, so the app has no session and must
		// log in through the form.
		JsonObject user = Backend.server.createUser("13800000002", "secret1", "阿兰");
		Activity login = logIn("13800000002", "secret1");
		// The login request is asynchronous, so the test waits for the form to finish before
		// looking at what it started.
		Backend.waitFor("main screen", () -> login.isFinishing());
		started(login, MainActivity.class);
		assertEquals(user.get("id").getAsString(), UserInfoDefault.id);
		// Both session holders must agree after login.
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
		// This count covers all three attempts, so only the wrong password may reach the server.
		assertEquals(1, Backend.server.requests().size());
	}
}
