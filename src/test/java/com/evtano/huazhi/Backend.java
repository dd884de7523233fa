package com.evtano.huazhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.server.BackendServer;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * Test support: starts the backend replacement once per class loader and points the app's host
 * setting at it before any app class reads it; waits for answers; signs a user in as the app does.
 */
public final class Backend {

	public static final BackendServer server = BackendServer.start();

	static {
		System.setProperty("huahe.host", server.host());
	}

	private Backend() {
	}

	/** Empties the server and forgets the session, as a new install would. */
	public static void reset() {
		server.reset();
		UserInfoDefault.id = "";
		UserInfoDefault.name = "";
		UserInfoDefault.s = "xingming";
		try {
			Constructor<ManagerCurrentUser> c = ManagerCurrentUser.class.getDeclaredConstructor();
			c.setAccessible(true);
			Field f = ManagerCurrentUser.class.getDeclaredField("ManagerCurrentUser");
			f.setAccessible(true);
			f.set(null, c.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the latest toast says the given text. */
	public static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A user made on the server and stored as the session, as a log-in stores it. */
	public static JsonObject signIn(String mobile, String username) {
		JsonObject user = server.createUser(mobile, "secret1", username);
		UserInfo info = new Gson().fromJson(user, UserInfo.class);
		ManagerCurrentUser.getInstance().setBaseInfo(info);
		UserInfoDefault.s = info.getS();
		UserInfoDefault.id = info.getId();
		UserInfoDefault.name = info.getUsername();
		return user;
	}

	/** Every text and hint that is shown under the view, in order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				out.append(shown).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
