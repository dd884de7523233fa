/*
 * Starts the app's launcher activity under Robolectric the way a device would, by asking the
 * package manager for the launch intent instead of naming a screen. It then prints every visible
 * text and hint and saves a PNG of the whole window. The backend replacement has to be running
 * before the activity is built, so the first step reads Backend.server.
 */
package com.evtano.huazhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend replacement, the host setting pointed at it, and the manifest's launcher
 * activity in Robolectric; prints the texts on screen and writes target/start.png.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Reading Backend.server loads Backend, whose static block starts the server and sets the
		// host property before any app class that reads it is loaded.
		System.out.println("backend at " + Backend.server.host());
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives the intent for the manifest's launcher activity, or null
		// when there is none.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() creates, starts and resumes the screen, so its views are laid out and have the
		// sizes the bitmap below needs.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// The condition is always true, so this only idles the main looper once to run work the
		// first screen posted, then returns.
		Backend.waitFor("the first screen", () -> true);
		System.out.println("== " + launcher.getSimpleName() + "\n" + Backend.texts(activity));
		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view still has a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/start.png");
	}
}
