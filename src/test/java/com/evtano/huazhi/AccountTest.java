/*
 * Drives the account screens under Robolectric against Backend's server. Each test types into
 * fields and clicks, then checks toasts, started intents, the users the server stores and the
 * in-memory current user. Work that crosses threads is awaited with waitFor or waitForToast.
 * Pickers are driven by scroll and answer, which hand their results back to the calling screen.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.logIn;
import static com.evtano.huazhi.Backend.next;
import static com.evtano.huazhi.Backend.pickAvatar;
import static com.evtano.huazhi.Backend.start;
import static com.evtano.huazhi.Backend.started;
import static com.evtano.huazhi.Backend.text;
import static com.evtano.huazhi.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

import com.evtano.huazhi.activity.ChooseTimeActivity;
import com.evtano.huazhi.activity.FinshMessageActivity;
import com.evtano.huazhi.activity.ForgetPassWordActivity;
import com.evtano.huazhi.activity.LoginActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.RegisterActivity;
import com.evtano.huazhi.activity.SetttingActivity;
import com.evtano.huazhi.activity.WheelViewChooseAddressActivity;
import com.evtano.huazhi.domain.CityListDomian;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3 register, J4 finish profile, J5 forgotten password, J6 log out, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	/** Drags the wheel up by whole items, as a finger does; returns the item it settles on. */
	static int scroll(WheelView wheel, int items) {
		// Takes the item height as twice 18sp in pixels, rounded. Where 18sp is 18 px that gives
		// 36 px, so items 2 drags from y 2000 to 1928.
		float item = Math.round(2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				wheel.getResources().getDisplayMetrics()));
		float to = 2000 - items * item;
		// One down, move and up sequence at x 0. A negative count drags down and moves the wheel
		// back.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 2000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
		return wheel.getCurrentItem();
	}

	/** Opens the picker a click started, lets it act, and hands its result back to the caller. */
	static Activity answer(Activity caller, Class<? extends Activity> picker, Consumer<Activity> act) {
		// started returns the intent the click sent to the picker. The same intent goes to
		// receiveResult so the caller can match its request.
		Intent request = started(caller, picker);
		Activity opened = start(picker, request);
		act.accept(opened);
		// The picker must have called finish inside act; otherwise there is no final result and
		// the test fails here.
		assertTrue(opened.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		return opened;
	}

	/**
	 * A wrong code is rejected without creating the user. The right code then creates the user,
	 * opens the profile screen with the nickname, and stores the id and token the current user
	 * holds.
	 */
	@Test
	public void registerWithAPhoneCodeOpensFinishProfile() {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btn_register).performClick();
		Activity register = start(RegisterActivity.class, next(login));
		type(register, R.id.edit_nickname, "小雨");
		type(register, R.id.et_reg_phone, "13900000001");
		Button getCode = register.findViewById(R.id.but_reg_getcode);
		getCode.performClick();
		// The code exists only once the request reaches the server. A button label ending in 秒
		// shows the countdown has started.
		Backend.waitFor("phone code", () -> Backend.server.smsCode("13900000001") != null);
		assertTrue(getCode.getText().toString().endsWith("秒"));
		String code = Backend.server.smsCode("13900000001");

		type(register, R.id.et_reg_password, "secret1");
		type(register, R.id.et_reg_phone_code, code + "9");
		register.findViewById(R.id.but_reg_register).performClick();
		Backend.waitForToast("验证码错误");
		assertNull(Backend.server.userByMobile("13900000001"));

		type(register, R.id.et_reg_phone_code, code);
		register.findViewById(R.id.but_reg_register).performClick();
		Backend.waitFor("finish profile", () -> shadowOf(register).peekNextStartedActivity() != null);
		Intent finish = next(register);
		assertEquals(FinshMessageActivity.class.getName(), finish.getComponent().getClassName());
		assertEquals("小雨", finish.getStringExtra("registerName"));
		JsonObject user = Backend.server.userByMobile("13900000001");
		assertEquals("小雨", user.get("username").getAsString());
		assertEquals(user.get("id").getAsString(), UserInfoDefault.id);
		assertEquals(UserInfoDefault.s, ManagerCurrentUser.getInstance().getBaseInfo().getS());
	}

	@Test
	public void finishProfileSavesYearsAreaIntroductionAndAvatar() throws Exception {
		String uid = Backend.signIn("13900000002", "小雨").get("id").getAsString();
		Activity finish = start(FinshMessageActivity.class, new Intent().putExtra("registerName", "小雨"));

		finish.findViewById(R.id.layout_time).performClick();
		answer(finish, ChooseTimeActivity.class, time -> {
			// Two items up lands on index 4, which the assertions show as 5年 and which the server
			// stores as year 5.
			assertEquals(4, scroll(time.findViewById(R.id.time), 2));
			time.findViewById(R.id.btn_sure).performClick();
		});
		assertEquals("5年", text(finish, R.id.edit_time));

		finish.findViewById(R.id.layout_where).performClick();
		answer(finish, WheelViewChooseAddressActivity.class, area -> {
			// The wheel is scrolled only after the screen's province list has been filled from the
			// server.
			Backend.waitFor("provinces", () -> !((List<?>) field(area, "listProvice")).isEmpty());
			// Wheel indexes 2, 1 and 1 pick the province, city and county that are joined below
			// with spaces.
			assertEquals(2, scroll(area.findViewById(R.id.provinceWheelView), 2));
			assertEquals(1, scroll(area.findViewById(R.id.cityWheelView), 1));
			assertEquals(1, scroll(area.findViewById(R.id.areaWheelView), 1));
			area.findViewById(R.id.btn_datetime_sure).performClick();
		});
		assertEquals("浙江省 杭州市 西湖区", text(finish, R.id.edit_where));
		type(finish, R.id.edit_message, "喜欢插花");

		pickAvatar(finish);
		// fileStr is set once the upload finishes. The saved avatar.png is then checked to be 1200
		// pixels wide.
		Backend.waitFor("avatar uploaded", () -> field(finish, "fileStr") != null);
		assertEquals(1200, BitmapFactory.decodeFile(finish.getCacheDir() + "/avatar.png").getWidth());
		finish.findViewById(R.id.but_edit_message).performClick();
		// Submitting finishes the screen and starts the main screen. The server then holds every
		// field, and the cover key names uploaded bytes.
		Backend.waitFor("main screen", finish::isFinishing);
		assertEquals(MainActivity.class.getName(), next(finish).getComponent().getClassName());
		JsonObject user = Backend.server.user(uid);
		assertEquals("小雨", user.get("username").getAsString());
		assertEquals("5", user.get("year").getAsString());
		assertEquals("浙江省 杭州市 西湖区", user.get("city").getAsString());
		assertEquals("喜欢插花", user.get("info").getAsString());
		assertTrue(Backend.server.uploadedBytes(user.get("cover").getAsString()).length > 0);
		assertEquals("5", ManagerCurrentUser.getInstance().getBaseInfo().getYear());
	}

	/** A private field of the screen (or view), as it holds it. */
	private static Object field(Object screen, String name) {
		// Looks only at fields declared on the object's own runtime class, not inherited ones. Any
		// lookup or access failure fails the test.
		try {
			Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void forgottenPasswordIsResetWithAPhoneCode() {
		// The user exists on the server before the screens open, with an old password that must
		// stop working after the reset.
		Backend.server.createUser("13900000003", "oldpass1", "阿梅");
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.forgetText).performClick();
		Activity forget = start(ForgetPassWordActivity.class, next(login));
		type(forget, R.id.et_reg_phone, "13900000003");
		forget.findViewById(R.id.but_reg_getcode).performClick();
		Backend.waitForToast("验证码已发送");
		// Read after the sent toast, so the server already holds the code for this number.
		type(forget, R.id.et_reg_phone_code, Backend.server.smsCode("13900000003"));
		type(forget, R.id.et_reg_password, "newpass1");
		forget.findViewById(R.id.but_reg_register).performClick();
		Backend.waitForToast("密码重置成功");
		assertEquals(LoginActivity.class.getName(), next(forget).getComponent().getClassName());

		// The old password must now fail with the wrong-credentials toast, while the new one
		// reaches the main screen.
		logIn("13900000003", "oldpass1");
		Backend.waitForToast("手机号或密码错误");
		Activity again = logIn("13900000003", "newpass1");
		Backend.waitFor("main screen", again::isFinishing);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheSessionAndShowsTheLoginForm() {
		Backend.signIn("13900000004", "小雨");
		Activity settings = Robolectric.setupActivity(SetttingActivity.class);
		// Logging out happens at once: the screen finishes and starts login, and both the current
		// user and the stored token become null.
		settings.findViewById(R.id.btn_exit).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
		assertNull(ManagerCurrentUser.getInstance().getBaseInfo());
		assertNull(UserInfoDefault.s);

		// A fresh login screen with no session shows the form and starts nothing.
		Activity restart = Robolectric.setupActivity(LoginActivity.class);
		assertTrue(restart.findViewById(R.id.login_name_et).isShown());
		assertNull(next(restart));
	}

	private static void assertToast(String text) {
		// Reads the latest toast at once, unlike waitForToast, so it suits checks made before any
		// request is sent.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerAndResetCheckTheirFormsAndTheCodeButtonCountsDown() {
		// The checks run in order: empty fields, then a number failing the phone check, then a
		// password under six characters, then a missing code. Each step fixes one input to reach
		// the next check.
		Activity register = Robolectric.setupActivity(RegisterActivity.class);
		register.findViewById(R.id.but_reg_register).performClick();
		assertToast("手机号或密码为空");
		type(register, R.id.et_reg_phone, "1390000");
		type(register, R.id.et_reg_password, "secret1");
		register.findViewById(R.id.but_reg_register).performClick();
		assertToast("请输入正确的手机号");
		register.findViewById(R.id.but_reg_getcode).performClick();
		assertToast("请输入正确的手机号");
		type(register, R.id.et_reg_phone, "13900000005");
		type(register, R.id.et_reg_password, "12345");
		register.findViewById(R.id.but_reg_register).performClick();
		assertToast("请输入6-20位的密码");
		type(register, R.id.et_reg_password, "secret1");
		register.findViewById(R.id.but_reg_register).performClick();
		assertToast("请输入验证码");

		Activity forget = Robolectric.setupActivity(ForgetPassWordActivity.class);
		type(forget, R.id.et_reg_phone, "1390000");
		forget.findViewById(R.id.but_reg_getcode).performClick();
		assertToast("请输入正确的手机号");
		// A rejected number leaves the label unchanged, so no countdown began.
		assertEquals("获取验证码", text(forget, R.id.but_reg_getcode));
		type(forget, R.id.et_reg_phone, "13900000005");
		type(forget, R.id.et_reg_password, "secret1");
		forget.findViewById(R.id.but_reg_register).performClick();
		assertToast("输入正确的验证码");
		shadowOf(Looper.getMainLooper()).idle();
		// After the main looper idles, the server has received no request from any rejected form.
		assertTrue(Backend.server.requests().isEmpty());

		Button getCode = register.findViewById(R.id.but_reg_getcode);
		getCode.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The countdown starts at 60 with the button unclickable. Thirty seconds later it reads
		// 30秒. After 31 more seconds, 61 in all, it shows 重新获取 and can be clicked again.
		assertEquals("60秒", getCode.getText().toString());
		assertFalse(getCode.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30秒", getCode.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("重新获取", getCode.getText().toString());
		assertTrue(getCode.isClickable());
		Backend.waitFor("the code request", () -> Backend.server.smsCode("13900000005") != null);
	}

	@Test
	public void addressPickerNeedsAllThreeLevels() {
		Activity area = Robolectric.setupActivity(WheelViewChooseAddressActivity.class);
		Backend.waitFor("provinces", () -> !((List<?>) field(area, "listProvice")).isEmpty());
		// With nothing chosen, confirming is refused at the province level first.
		area.findViewById(R.id.btn_datetime_sure).performClick();
		assertToast("请选择省份");
		// One item up selects index 1, which passes the province check but leaves the city
		// unchosen.
		assertEquals(1, scroll(area.findViewById(R.id.provinceWheelView), 1));
		area.findViewById(R.id.btn_datetime_sure).performClick();
		assertToast("请选择城市");
		scroll(area.findViewById(R.id.cityWheelView), 2);
		area.findViewById(R.id.btn_datetime_sure).performClick();
		assertToast("请选择区县");
		assertFalse(area.isFinishing());
	}

	/** The text the wheel shows at the index. */
	private static String shown(WheelView wheel, int index) {
		// Reads the label through the wheel's private adapter, so it gives what the wheel displays
		// rather than the screen's list.
		return ((ArrayWheelAdapter<?>) field(wheel, "viewAdapter")).getItemText(index).toString();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void addressWheelsShowTheLevelsThatAreFetched() {
		// Clears two levels of the loaded tree so the screen must fetch them, then checks that the
		// wheels show what was fetched.
		Activity area = Robolectric.setupActivity(WheelViewChooseAddressActivity.class);
		Backend.waitFor("provinces", () -> !((List<?>) field(area, "listProvice")).isEmpty());
		// As a backend may send them: Beijing without its cities, Ningbo without its counties.
		List<CityListDomian> provinces = (List<CityListDomian>) field(area, "listProvice");
		// Province list index 0 is Beijing and index 1 is Zhejiang, and Ningbo is Zhejiang's city
		// at index 1. Each wheel shows list item 0 at wheel index 1, which is why province wheel
		// index 2 is Zhejiang.
		provinces.get(0).getLevelDownArea().clear();
		provinces.get(1).getLevelDownArea().get(1).getLevelDownArea().clear();
		WheelView province = area.findViewById(R.id.provinceWheelView);
		WheelView city = area.findViewById(R.id.cityWheelView);
		scroll(province, 2); // Zhejiang, cities at hand
		scroll(city, 1); // Hangzhou, counties at hand
		scroll(city, 1); // Ningbo, counties fetched
		Backend.waitFor("Ningbo's counties",
				() -> "海曙区".equals(((List<CityListDomian>) field(area, "listCounty")).get(0).getName()));
		assertEquals("海曙区", shown(area.findViewById(R.id.areaWheelView), 1));

		synchronized (Backend.server) { // no reply before both requests are out
			scroll(province, -1); // Beijing, cities fetched
			// Idling the main looper lets the screen send Beijing's city request before the city
			// wheel moves.
			shadowOf(Looper.getMainLooper()).idle();
			scroll(city, -1);
			scroll(city, 1); // Ningbo again, before Beijing's cities are in
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Index 1 holds Beijing's first city. The wait passes only if Beijing's fetched cities end
		// up on the city wheel, even though Ningbo's counties were requested after them.
		Backend.waitFor("Beijing's cities on the city wheel", () -> "北京城区".equals(shown(city, 1)));
	}
}
