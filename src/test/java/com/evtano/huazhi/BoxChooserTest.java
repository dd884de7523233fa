/*
 * Drives the box-choosing screens against the backend replacement. The chooser shows one row per
 * group, each with a grid of boxes, and the last row holds the user's own boxes. Confirm starts
 * the editor with the picked box in the "data" extra, and tapping a row opens that group's screen.
 * Before each test the server and session are reset and a new user is signed in. saveWorkWithBox
 * posts works straight to the server, so the user's used boxes exist before the chooser loads.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.next;
import static com.evtano.huazhi.Backend.start;
import static com.evtano.huazhi.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evtano.huazhi.activity.HuaHeCostamActivity;
import com.evtano.huazhi.activity.HuaHeDaYangActivity;
import com.evtano.huazhi.activity.HuaHeFristActivity_new;
import com.evtano.huazhi.activity.HuaHeTypeActivity;
import com.evtano.huazhi.activity.HuaheMySuCaiActivity;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.utils.ShareUtils;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22 the box chooser: groups, a group's boxes, the user's boxes, confirm. */
@RunWith(RobolectricTestRunner.class)
public class BoxChooserTest {

	/**
	 * Resetting first keeps users, works and the static session of one test from leaking into the
	 * next; signIn stores the session value sent as "s".
	 */
	@Before
	public void setUp() {
		Backend.reset();
		Backend.signIn("13800000071", "小盒");
	}

	/** Saves an arrangement made with the given box, as the 45° editor sends it. */
	private static void saveWorkWithBox(String boxId) throws Exception {
		// The temporary file is removed when the JVM exits.
		File img = File.createTempFile("work", ".png");
		img.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(img)) {
			// The file holds only the first four bytes of the PNG signature, which is enough for
			// it to be sent as the uploaded image file.
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", UserInfoDefault.s);
		params.addBodyParameter("img45", img);
		params.addBodyParameter("img90", img);
		// "hes" carries the box id, which is how the saved work counts as a use of that box in the
		// user's row.
		params.addBodyParameter("hes", boxId);
		// The post is sent synchronously with HttpURLConnection, so the work is stored before the
		// chooser is opened.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlHepler.newHost + UrlHepler.addall).openConnection();
		c.setDoOutput(true);
		// The content type comes from the params so that it carries the multipart boundary writeTo
		// uses.
		c.setRequestProperty("Content-Type", params.getContentType());
		params.writeTo(c.getOutputStream());
		assertEquals(200, c.getResponseCode());
	}

	/** The chooser with its rows built; the rows are its layout's children. */
	private static ViewGroup openChooser(int rows) {
		Activity chooser = Robolectric.buildActivity(HuaHeFristActivity_new.class).setup().get();
		ViewGroup list = chooser.findViewById(R.id.ll_act_huaheFrist_layout);
		// Both conditions are needed. A row can exist before its grid has laid out any cell, and
		// tapCell needs the cells. rows - 1 is the last row: with 3 rows it is row 2, the user's
		// boxes.
		Backend.waitFor("rows", () -> list.getChildCount() == rows && grid(list, rows - 1).getChildCount() > 0);
		return list;
	}

	private static GridView grid(ViewGroup rows, int row) {
		// Every row has its own grid under the same id, so the search starts at the row; searching
		// the activity would find the first row's grid.
		return rows.getChildAt(row).findViewById(R.id.gv_view_huaHeFrist);
	}

	private static View tapCell(ViewGroup rows, int row, int cell) {
		GridView grid = grid(rows, row);
		// getChildAt indexes laid-out children, so cell equals the adapter position only while the
		// grid is unscrolled.
		View view = grid.getChildAt(cell);
		// Position and id are both passed as cell. The returned check_layout is disabled while its
		// box is selected, which the tests use as the selection mark.
		grid.performItemClick(view, cell, cell);
		return view.findViewById(R.id.check_layout);
	}

	private static String boxOf(Intent intent) {
		assertEquals(HuaHeDaYangActivity.class.getName(), intent.getComponent().getClassName());
		return ((HuaHeItemDomian) intent.getSerializableExtra("data")).getBoxId();
	}

	@Test
	public void chooseABoxFromTheGroupsAGroupOrMyBoxes() throws Exception {
		// Two works with different boxes give the user's row, and later the user's screen, two
		// entries: 20×20cm and 16×24cm.
		saveWorkWithBox("201");
		saveWorkWithBox("902");
		ViewGroup rows = openChooser(3);
		Activity chooser = (Activity) rows.getContext();
		String shown = Backend.texts(rows);
		// texts walks the tree in order, so each row reads as its group title, the "全部 ›" link,
		// then each box's size.
		assertTrue(shown, shown.startsWith("经典花盒\n全部 ›\n20×20cm\n18×18cm\n22×20cm\n抱抱桶\n"));
		assertTrue(shown, shown.endsWith("我的素材\n全部 ›\n20×20cm\n16×24cm\n"));

		tapCell(rows, 1, 2);
		// It is set true here so the assertion after confirm shows that confirming clears it.
		UserInfoDefault.isCustam = true;
		rows.getRootView().findViewById(R.id.btn_sure).performClick();
		HuaHeItemDomian box = (HuaHeItemDomian) next(chooser).getSerializableExtra("data");
		assertEquals("203", box.getBoxId());
		assertEquals(24f, box.getBoxWidth(), 0f);
		assertEquals(0, box.getColorMask());
		assertTrue(box.getBase90().endsWith("/img/box203_base90.png"));
		assertFalse(UserInfoDefault.isCustam);

		rows.getRootView().findViewById(R.id.zidingyi).performClick();
		assertEquals(HuaHeCostamActivity.class.getName(), next(chooser).getComponent().getClassName());

		// Tapping the row itself, not a cell, opens that group's screen, with the group name in
		// "type".
		rows.getChildAt(1).performClick();
		Intent group = next(chooser);
		assertEquals("抱抱桶", group.getStringExtra("type"));
		// The group screen must list 3 boxes, and its second box is 202.
		pickAndConfirm(start(HuaHeTypeActivity.class, group), 3, "202");

		rows.getChildAt(2).performClick();
		// The user's screen is started with no extras at all.
		Intent mine = started(chooser, HuaheMySuCaiActivity.class);
		assertNull(mine.getExtras());
		GridView boxes = start(HuaheMySuCaiActivity.class, mine).findViewById(R.id.messages_list);
		Backend.waitFor("my boxes", () -> boxes.getChildCount() == 2);
		assertEquals("20×20cm\n16×24cm\n", Backend.texts(boxes));
	}

	/** Waits for the grid of a group screen, picks the second box and confirms. */
	private static void pickAndConfirm(Activity screen, int count, String boxId) {
		GridView grid = screen.findViewById(R.id.messages_list);
		Backend.waitFor("boxes", () -> grid.getChildCount() == count);
		// Confirm with nothing picked must start no screen.
		screen.findViewById(R.id.btn_sure).performClick();
		assertNull(next(screen));
		grid.getChildAt(1).findViewById(R.id.check_layout).performClick();
		screen.findViewById(R.id.btn_sure).performClick();
		assertEquals(boxId, boxOf(next(screen)));
	}

	@Test
	public void oneBoxIsSelectedAcrossGroupsAndConfirmNeedsOne() {
		// Only the server is emptied, so the stored session is unknown to it now. The used-boxes
		// request fails, and the chooser shows 2 rows instead of 3.
		Backend.server.reset(); // the stored session is unknown now: my boxes fail, the groups still show
		ViewGroup rows = openChooser(2);
		// The request log records the used-boxes call even though it failed.
		assertTrue(Backend.server.requests().contains("GET used&getUsedHe"));
		View sure = rows.getRootView().findViewById(R.id.btn_sure);
		sure.performClick();
		assertNull(next((Activity) rows.getContext()));

		View first = tapCell(rows, 0, 1);
		// Selecting a cell disables its check mark.
		assertFalse(first.isEnabled());
		View second = tapCell(rows, 1, 0);
		// Selecting a cell in another row re-enables the first one, so only one box is selected
		// across all grids.
		assertTrue(first.isEnabled());
		assertFalse(second.isEnabled());
		// Tapping the selected cell again leaves it selected instead of clearing it.
		tapCell(rows, 1, 0);
		assertFalse(second.isEnabled());
	}

	@Test
	public void groupsShowWithNoStoredLoginAndAReusedCellShowsItsOwnBox() {
		// The stored log-in preference is cleared, and the groups must still load.
		new ShareUtils(RuntimeEnvironment.getApplication()).clearShare("shareLoginUserInfoName");
		GridView grid = grid(openChooser(2), 0);
		// The adapter is asked for position 1 with position 0's view as the recycled view, so the
		// view must be refilled with position 1's size, not keep position 0's.
		View reused = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		assertEquals("18×18cm", ((TextView) reused.findViewById(R.id.space)).getText().toString());
	}

	@Test
	public void myGroupShowsFiveUsedBoxesButOnlyFourOfSix() throws Exception {
		String[] used = {"101", "102", "103", "201", "202", "203"};
		// Five works use five different boxes.
		for (int i = 0; i < 5; i++) {
			saveWorkWithBox(used[i]);
		}
		// With five used boxes, the row shows all five.
		assertEquals(5, grid(openChooser(3), 2).getCount());
		saveWorkWithBox(used[5]);
		// A new chooser is opened so the row is rebuilt from the server's six works. The count
		// drops to four rather than rising, so it is not a simple cap at five.
		GridView mine = grid(openChooser(3), 2);
		assertEquals(4, mine.getCount());
		assertEquals("24×36cm", ((TextView) mine.getChildAt(0).findViewById(R.id.space)).getText());
	}
}
