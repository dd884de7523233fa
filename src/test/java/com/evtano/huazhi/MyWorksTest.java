/*
 * Robolectric tests for the signed-in user's own arrangements (MyHuaYiActivity) and materials
 * (MySuCaiActivity), run against the local Backend server. saveWork puts data on the server
 * through the same addall request the editor sends, with two generated PNG previews and the
 * material id lists. It then waits until the server's arrangement count has grown by one, so each
 * test starts from known works. The screens are reached through the main screen's "mine" tab or
 * built directly. The tests then wait for, tap and check grid cells through the shared Backend
 * helpers, and turn image-pager launches, delete dialogs and the pull gesture into assertions and
 * inputs.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.cells;
import static com.evtano.huazhi.Backend.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.evtano.huahe.view.DelHuayiDialog;
import com.evtano.huazhi.activity.ImagePagerActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.MyHuaYiActivity;
import com.evtano.huazhi.activity.MySuCaiActivity;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19 my arrangements and J20 my materials, reached from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest {

	/**
	 * JUnit runs this before each test, so every test starts from a reset Backend with the same
	 * user signed in; the reset comes first so the sign-in is not cleared by it.
	 */
	@Before
	public void setUp() {
		Backend.reset();
		Backend.signIn("13800000062", "小作");
	}

	/** Saves a work as the editor's save step sends it: both previews and the material ids. */
	private static void saveWork(String s, String hes, String huas, String bgs, String fuliaos) {
		// The count is taken before sending, so the wait below can tell when this one request has
		// been stored even when earlier works exist.
		int before = Backend.server.arrangements().size();
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", s);
		params.addBodyParameter("name", "拼图");
		params.addBodyParameter("img45", png("img45"));
		params.addBodyParameter("img90", png("img90"));
		params.addBodyParameter("info", "示例");
		// Empty id lists are left out of the request rather than sent as empty fields; for example
		// saveWork(s, "103", "", "", "") sends hes=103 and no huas, bgs or fuliaos.
		String[][] ids = {{"hes", hes}, {"huas", huas}, {"bgs", bgs}, {"fuliaos", fuliaos}};
		for (String[] id : ids) {
			if (!id[1].isEmpty()) {
				params.addBodyParameter(id[0], id[1]);
			}
		}
		// The callbacks do nothing, so completion is judged by the server's arrangement count
		// instead; HttpUtils is given a 10000 ms timeout.
		new HttpUtils(10000).send(HttpMethod.POST, Backend.server.host() + "/api?m=hualan&a=addall", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(Object t) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		// Holds the test until exactly one more arrangement is stored, so callers can read the
		// server's list right after.
		Backend.waitFor("saved work", () -> Backend.server.arrangements().size() == before + 1);
	}

	/**
	 * Writes an 8x8 black RGB PNG to a temporary file that is deleted on JVM exit, for the preview
	 * fields; an IOException becomes an AssertionError, so the test fails instead of needing a
	 * throws clause.
	 */
	private static File png(String name) {
		try {
			File f = File.createTempFile(name, ".png");
			f.deleteOnExit();
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
			return f;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the "mine" tab of the main screen, taps the row and starts the screen it opens. */
	private static <T extends Activity> T fromUserCentre(int row, Class<T> screen) {
		// The main screen is built fresh each time, and the wait allows for the row appearing only
		// after the tab click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.huayi_mine_radio).performClick();
		Backend.waitFor("user centre", () -> main.findViewById(row) != null);
		main.findViewById(row).performClick();
		return startNext(main, screen);
	}

	private static void waitForCells(Activity screen, int gridId, int count) {
		// Waits for an exact count, so more cells than expected keep it waiting just as fewer do.
		Backend.waitFor(count + " cells", () -> cells(screen, gridId).size() == count);
	}

	private static void tap(Activity screen, int gridId, int index) {
		// The click goes to the image view inside the cell, the part that opens the big image or,
		// in edit mode, asks to delete.
		cells(screen, gridId).get(index).findViewById(R.id.imageView1).performClick();
	}

	@SuppressWarnings("unchecked")
	private static List<String> bigImages(Activity screen) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
		// a new launch; the pager is built from that same intent so its page count can be compared
		// with the url list.
		Intent big = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), big.getComponent().getClassName());
		// The extra comes back untyped, hence the unchecked cast and the suppression above.
		List<String> urls = (List<String>) big.getSerializableExtra("image_urls");
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, big).setup().get();
		assertEquals(urls.size(), ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
		return urls;
	}

	private static Dialog deleteDialog() {
		// Only the most recent dialog is checked; it must be a DelHuayiDialog that is still
		// showing, so a dismissed earlier one does not pass.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DelHuayiDialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void myArrangementsShowBigImagesAndDeleteAfterAsking() {
		// Three works are saved oldest first; the grid lists them newest first, so cell 0 is
		// works.get(2) and cell 2 is works.get(0).
		saveWork(UserInfoDefault.s, "101", "401", "", "");
		saveWork(UserInfoDefault.s, "102", "402,403", "601", "501");
		saveWork(UserInfoDefault.s, "103", "", "", "");
		JsonArray works = Backend.server.arrangements();
		MyHuaYiActivity screen = fromUserCentre(R.id.my_huayi, MyHuaYiActivity.class);
		waitForCells(screen, R.id.eye_edge_ptrstgv, 3);

		tap(screen, R.id.eye_edge_ptrstgv, 0);
		// The expected urls are the newest work's img90 and then its img45, in that order.
		String img90 = works.get(2).getAsJsonObject().get("img90").getAsString();
		String img45 = works.get(2).getAsJsonObject().get("img45").getAsString();
		assertEquals(Arrays.asList(img90, img45), bigImages(screen));

		// button1 toggles edit mode: its text reads 完成 inside edit mode and 编辑 outside it.
		Button edit = (Button) screen.findViewById(R.id.button1);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// The checkboxes appear only after the toggle, so the test waits on the last cell's box
		// before tapping it.
		Backend.waitFor("checkboxes", () -> cells(screen, R.id.eye_edge_ptrstgv).get(2)
				.findViewById(R.id.checkBox1).isShown());
		tap(screen, R.id.eye_edge_ptrstgv, 2);
		Dialog dialog = deleteDialog();
		// get_exit closes the dialog without deleting, which is why the server still holds 3
		// works.
		dialog.findViewById(R.id.get_exit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, Backend.server.arrangements().size());

		// the last one goes; then a tap on another still asks, with the flags in step
		tap(screen, R.id.eye_edge_ptrstgv, 2);
		// Deleting cell 2 removes works.get(0); the grid is then works.get(2), works.get(1), and
		// deleting its cell 0 leaves only works.get(1), as the last asserts check.
		deleteDialog().findViewById(R.id.get_del).performClick();
		Backend.waitForToast("删除成功");
		waitForCells(screen, R.id.eye_edge_ptrstgv, 2);
		tap(screen, R.id.eye_edge_ptrstgv, 0);
		deleteDialog().findViewById(R.id.get_del).performClick();
		waitForCells(screen, R.id.eye_edge_ptrstgv, 1);
		// The remaining cell must show an unchecked box, so a checked state left at index 0 by the
		// deleted cell shows up here.
		assertFalse(((CheckBox) cells(screen, R.id.eye_edge_ptrstgv).get(0).findViewById(R.id.checkBox1)).isChecked());
		assertEquals(1, Backend.server.arrangements().size());
		assertEquals(works.get(1), Backend.server.arrangements().get(0));

		// out of edit mode a tap does not ask
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
		// Clearing the dialog record lets a null latest dialog prove that this tap opened none.
		ShadowDialog.reset();
		tap(screen, R.id.eye_edge_ptrstgv, 0);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void moreWorksLoadWithTheirCheckboxes() {
		// 25 works with no material ids: a first load shows 24 and the loading view fetches the
		// 25th.
		for (int i = 0; i < 25; i++) {
			saveWork(UserInfoDefault.s, "", "", "", "");
		}
		MyHuaYiActivity screen = Robolectric.setupActivity(MyHuaYiActivity.class);
		waitForCells(screen, R.id.eye_edge_ptrstgv, 24);
		screen.findViewById(R.id.loading).performClick();
		waitForCells(screen, R.id.eye_edge_ptrstgv, 25);
		// Once all 25 are in the grid, the loading view is hidden.
		assertFalse(screen.findViewById(R.id.loading).isShown());
		screen.findViewById(R.id.button1).performClick();
		// The checkbox of cell 24, which arrived with the second load, must also appear in edit
		// mode.
		Backend.waitFor("checkboxes", () -> cells(screen, R.id.eye_edge_ptrstgv).get(24)
				.findViewById(R.id.checkBox1).isShown());
	}

	@Test
	public void aListAskedForBeforeATabSwitchStillFillsItsGridAndDoneCloses() {
		// One work carries two flower ids and one background id, so the flower grid expects 2
		// cells and the background list 1.
		saveWork(UserInfoDefault.s, "", "401,402", "601", "");
		MySuCaiActivity screen = Robolectric.setupActivity(MySuCaiActivity.class);
		// The flower tab is clicked and the background tab right after, so the flower list is
		// asked for before its tab is left.
		screen.findViewById(R.id.radio_hua).performClick();
		screen.findViewById(R.id.radio_bj).performClick();
		waitForCells(screen, R.id.bj_listview, 1);
		View flowers = ((PullToRefreshStaggeredGridView) screen.findViewById(R.id.hua_listview)).getRefreshableView();
		// The flower grid is hidden and is not laid out by the screen, so the condition measures
		// it at exactly 480 px each way on every check so its cells can be counted.
		int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		Backend.waitFor("the flowers in their hidden grid", () -> {
			flowers.measure(spec, spec);
			return cells(screen, R.id.hua_listview).size() == 2;
		});
		screen.findViewById(R.id.button1).performClick();
		// In this screen button1 finishes the activity.
		assertTrue(screen.isFinishing());
	}

	/** Of the four material lists, only the given one shows. */
	private static void onlyListShown(Activity screen, int list) {
		// All four lists are checked each time, so a list left visible by an earlier tab also
		// fails.
		for (int each : new int[] {R.id.huahe_listview, R.id.hua_listview, R.id.bj_listview, R.id.fuliao_listview}) {
			assertEquals(each == list, screen.findViewById(each).isShown());
		}
	}

	/**
	 * Down at y=10, moves to 40 and then 600, and up at 600, 10 ms apart at x=50: a 590 px
	 * downward drag, which the list takes as a pull to refresh.
	 */
	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		int[] ys = {10, 40, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void myMaterialsListEachKindReloadAndShowBig() {
		// One work gives one arrangement box (101), two flowers (401, 402), one background (601)
		// and one accessory (501), matching the cell counts awaited on each tab.
		saveWork(UserInfoDefault.s, "101", "401,402", "601", "501");
		MySuCaiActivity screen = fromUserCentre(R.id.my_sucai, MySuCaiActivity.class);
		waitForCells(screen, R.id.huahe_listview, 1);
		onlyListShown(screen, R.id.huahe_listview);

		screen.findViewById(R.id.radio_hua).performClick();
		waitForCells(screen, R.id.hua_listview, 2);
		onlyListShown(screen, R.id.hua_listview);
		tap(screen, R.id.hua_listview, 0);
		List<String> urls = bigImages(screen);
		assertEquals(2, urls.size());
		// Cell 0 is flower 402, the later id, with its 90 image before its 45 image.
		assertTrue(urls.get(0).endsWith("/img/flower402_90.png") && urls.get(1).endsWith("/img/flower402_45.png"));

		screen.findViewById(R.id.radio_bj).performClick();
		waitForCells(screen, R.id.bj_listview, 1);
		onlyListShown(screen, R.id.bj_listview);
		screen.findViewById(R.id.radio_fuliao).performClick();
		waitForCells(screen, R.id.fuliao_listview, 1);
		onlyListShown(screen, R.id.fuliao_listview);

		// This accessory is saved after the list has loaded, so it shows only after the pull, and
		// then first, as cell 0 is accessory 503.
		saveWork(UserInfoDefault.s, "", "", "", "503");
		pullDown(screen.findViewById(R.id.fuliao_listview));
		waitForCells(screen, R.id.fuliao_listview, 2);
		tap(screen, R.id.fuliao_listview, 0);
		assertTrue(bigImages(screen).get(0).endsWith("/img/accessory503_90.png"));
	}
}
