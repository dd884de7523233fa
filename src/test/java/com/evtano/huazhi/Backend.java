package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtano.huazhi.activity.LoginActivity;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.server.BackendServer;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: starts the backend replacement once per class loader and points the app's host
 * setting at it before any app class reads it; waits for answers; signs a user in as the app does;
 * and the screen steps that several test classes share.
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

	/** Runs the main looper until the condition holds, for at most twenty seconds (slow machines). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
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

	/** The intent of the next screen the activity started, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The intent of the next screen the activity started, which must be of the given type. */
	public static Intent started(Activity from, Class<?> type) {
		Intent next = next(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the next screen the activity started, which must be of the given type. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) {
		return start(type, started(from, type));
	}

	/** Creates, starts and resumes a screen of the given type with the intent. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Puts the text into the screen's text field. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text of the screen's text view. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Fills in the log-in form and taps log in; returns the log-in screen. */
	public static Activity logIn(String mobile, String password) {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_name_et, mobile);
		type(login, R.id.login_paswd_et, password);
		login.findViewById(R.id.btn_commit).performClick();
		return login;
	}

	/** The item cells (the views holding an imageView1) of the screen's staggered grid. */
	public static List<View> cells(Activity screen, int gridId) {
		ViewGroup grid = ((PullToRefreshStaggeredGridView) screen.findViewById(gridId)).getRefreshableView();
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).findViewById(R.id.imageView1) != null) {
				out.add(grid.getChildAt(i));
			}
		}
		return out;
	}

	/** A gallery photo whose media store row has no file path, as newer systems give it. */
	public static Uri photoWithoutPath(Activity screen) {
		Uri photo = Uri.parse("content://gallery/images/7");
		shadowOf(screen.getContentResolver()).setCursor(photo, new BaseCursor() {
			@Override public int getColumnIndexOrThrow(String column) { return 0; }
			@Override public boolean moveToFirst() { return true; }
			@Override public String getString(int column) { return null; }
			@Override public void close() { }
		});
		return photo;
	}

	/**
	 * Picks an image file (cache/avatar.png, 1200 wide, so the screen scales it) from the gallery
	 * through the avatar's photo dialog.
	 */
	public static void pickAvatar(Activity screen) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.edit_avatar_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.get_photo_phone).performClick();
		Intent pick = next(screen);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File png = new File(screen.getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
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
