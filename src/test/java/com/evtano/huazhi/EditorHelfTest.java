/*
 * Exercises HuaHeDaYangHelfActivity, the screen reached from HuaHeDaYangActivity's next-step
 * button, using helpers from EditorTest and the fake Backend. Tests build a design in the first
 * editor, move on, and check that items are re-created at the bounds handed over through
 * UserInfoDefault.intentList, that colour, texture, background, liquify, move, zoom and delete act
 * on the 45° view, and that saving uploads the work so the arrangement and used-material lists
 * report it. UserInfoDefault and AppConstantParam are static state shared with the app, so setUp
 * resets the backend, signs in and clears isCustam before each test.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.startNext;
import static com.evtano.huazhi.Backend.started;
import static com.evtano.huazhi.EditorTest.api;
import static com.evtano.huazhi.EditorTest.await;
import static com.evtano.huazhi.EditorTest.click;
import static com.evtano.huazhi.EditorTest.flower;
import static com.evtano.huazhi.EditorTest.item;
import static com.evtano.huazhi.EditorTest.latestDialog;
import static com.evtano.huazhi.EditorTest.picked;
import static com.evtano.huazhi.EditorTest.tapStrip;
import static com.evtano.huazhi.EditorTest.tool;
import static com.evtano.huazhi.EditorTest.touch;
import static com.evtano.huazhi.EditorTest.waitForItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtano.huahe.view.MoveScaleDelFalseRotateView;
import com.evtano.huazhi.activity.ActivityHuaHePreview;
import com.evtano.huazhi.activity.HuaHeDaYangActivity;
import com.evtano.huazhi.activity.HuaHeDaYangHelfActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.ToolAddBgActivity;
import com.evtano.huazhi.activity.ToolAddHuaHeWeiliActivity;
import com.evtano.huazhi.activity.ToolAddPeishiActivity;
import com.evtano.huazhi.activity.ToolAddfFowerActivity;
import com.evtano.huazhi.constant.AppConstantParam;
import com.evtano.huazhi.domain.BgDomian;
import com.evtano.huazhi.domain.DaYangHeftDomian;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.evtano.huazhi.domain.PeiShiDomian;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J25: the 45° step and saving the work. */
@RunWith(RobolectricTestRunner.class)
public class EditorHelfTest {
	/**
	 * Signed-in user; its id filters the arrangement list queried after a save.
	 */
	private JsonObject user;

	@Before
	public void setUp() {
		Backend.reset();
		user = Backend.signIn("13800000031", "小满");
		// Static flag that OK on the colour tool sets; cleared so a colour change from an earlier
		// test does not carry over.
		UserInfoDefault.isCustam = false;
	}

	/**
	 * Opens box 101 and adds flowers 401 and 403 through the flower picker, waiting after each
	 * pick until the canvas holds i + 1 items, so the second pick lands on an editor that already
	 * shows the first.
	 */
	private static HuaHeDaYangActivity editorWithTwoFlowers() throws Exception {
		HuaHeDaYangActivity editor = EditorTest.openEditor("101");
		String[] ids = {"401", "403"};
		for (int i = 0; i < ids.length; i++) {
			tool(editor, R.id.pop_add_flower);
			picked(editor, ToolAddfFowerActivity.class, flower(ids[i]));
			waitForItems(editor, i + 1);
		}
		return editor;
	}

	/**
	 * Starts the 45° screen and waits until its loading layout is hidden and both the colour mask
	 * and the top image have drawables; only then is the item count checked, so a caller passes 0,
	 * 2 or 3 as built.
	 */
	private static HuaHeDaYangHelfActivity nextStep(HuaHeDaYangActivity editor, int items) {
		click(editor, R.id.btn_next_step);
		HuaHeDaYangHelfActivity helf = startNext(editor, HuaHeDaYangHelfActivity.class);
		await("the 45° box", () -> !helf.findViewById(R.id.loadingLayout).isShown()
				&& ((ImageView) helf.findViewById(R.id.imgColorMask)).getDrawable() != null
				&& ((ImageView) helf.findViewById(R.id.topImage)).getDrawable() != null);
		waitForItems(helf, items);
		return helf;
	}

	/**
	 * Canvas child at index; the tests take 0 as the first flower added (401) and 1 as the second.
	 */
	private static MoveScaleDelFalseRotateView view(HuaHeDaYangHelfActivity helf, int index) {
		return (MoveScaleDelFalseRotateView) EditorTest.canvas(helf).getChildAt(index);
	}

	/**
	 * Collects one string field from every element of an API data array into a set, so list order
	 * and repeats do not matter.
	 */
	private static Set<String> ids(String query, String field) {
		Set<String> out = new HashSet<>();
		for (JsonElement e : api(query).getAsJsonArray()) {
			out.add(e.getAsJsonObject().get(field).getAsString());
		}
		return out;
	}

	/**
	 * True if any pixel lies within 10 levels of rgb on each of red, green and blue, alpha
	 * ignored; for example 0xd02030 matches a pixel 0xc8262a, whose channel gaps are 8, 6 and 6.
	 */
	private static boolean shows(BufferedImage image, int rgb) {
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int found = image.getRGB(x, y);
				// Shifts of 16 and 8 with & 0xff pull out red and green; & 0xff alone gives blue.
				if (Math.abs((found >> 16 & 0xff) - (rgb >> 16 & 0xff)) <= 10 && Math.abs((found >> 8 & 0xff) - (rgb >> 8 & 0xff)) <= 10
						&& Math.abs((found & 0xff) - (rgb & 0xff)) <= 10) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Native graphics mode gives bitmaps real pixels, which the centre-pixel comparison needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colourBarAtItsMiddleKeepsTheMaskInBothSteps() throws Exception {
		HuaHeDaYangActivity editor = EditorTest.openEditor("101");
		middleColourKeepsMask(editor, R.id.imageView2);
		// OK closes the colour tool before the step change, with no items on the canvas, so
		// nextStep expects 0.
		click(editor, R.id.tool_sure);
		middleColourKeepsMask(nextStep(editor, 0), R.id.imgColorMask);
	}

	/** Releases the colour bar at its middle: the mask keeps its colour. */
	private static void middleColourKeepsMask(Activity screen, int maskId) {
		ImageView mask = screen.findViewById(maskId);
		// The bitmap before the release; the check below compares pixel values, so a new bitmap of
		// the same colour still passes.
		Bitmap plain = ((BitmapDrawable) mask.getDrawable()).getBitmap();
		tool(screen, R.id.pop_hua_color);
		SeekBar bar = screen.findViewById(R.id.seek_color);
		bar.setProgress(100);
		// setProgress alone does not recolour in these tests; the listener's onStopTrackingTouch
		// is called as a finger lifting off the bar would.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Bitmap shown = ((BitmapDrawable) mask.getDrawable()).getBitmap();
		// Hex strings make a failure print both ARGB colours.
		assertEquals(Integer.toHexString(plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2)),
				Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savedWorkShowsInMyArrangementsAndMyMaterials() throws Exception {
		HuaHeDaYangActivity editor = editorWithTwoFlowers();
		tool(editor, R.id.pop_add_hua);
		picked(editor, ToolAddPeishiActivity.class,
				item("m=sucai&a=accessorylists&s=&search=", "accessoryId", "502", PeiShiDomian.class));
		waitForItems(editor, 3);
		tool(editor, R.id.pop_add_change);
		picked(editor, ToolAddBgActivity.class, item("m=sucai&a=bglists&s=&search=", "bgId", "601", BgDomian.class));
		// Three canvas items (two flowers and accessory 502); background 601 goes behind the box
		// instead of onto the canvas, so nextStep waits for 3.
		HuaHeDaYangHelfActivity helf = nextStep(editor, 3);

		// every item is re-created where the 90° step left it
		for (int i = 0; i < 3; i++) {
			MoveScaleDelFalseRotateView v = view(helf, i);
			DaYangHeftDomian at = v.getItem();
			// Each view's layout bounds must equal the left, top, right and bottom held in its
			// DaYangHeftDomian.
			assertEquals(at.getLeft() + "," + at.getTop() + "," + at.getRight() + "," + at.getBottom(),
					v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom());
		}

		click(helf, R.id.btn_next_step);
		// Saving finishes the 45° screen, so waiting on isFinishing covers the upload before the
		// server is read.
		await("saved", helf::isFinishing);
		assertEquals("您的作品已成功保存到“我的花艺”中", ShadowToast.getTextOfLatestToast());
		// The next screen started after saving must be MainActivity.
		started(helf, MainActivity.class);
		JsonObject work = Backend.server.arrangements().get(0).getAsJsonObject();
		assertEquals("101", work.get("hes").getAsString());
		// Compared as sets, so the order of ids in the comma-separated huas field does not matter.
		assertEquals(Set.of("401", "403"), Set.of(work.get("huas").getAsString().split(",")));
		assertEquals("502", work.get("fuliaos").getAsString());
		assertEquals("601", work.get("bgs").getAsString());
		JsonArray images = Backend.server.uploads();
		// Two image uploads for this save, and the first must have a positive size.
		assertEquals(2, images.size());
		assertTrue(images.get(0).getAsJsonObject().get("size").getAsInt() > 0);
		// the box's front rim lies over the items' lower part only: each flower shows in its colour
		// (give or take the few levels that the app's JPEG round trips move it)
		BufferedImage img45 = ImageIO.read(new ByteArrayInputStream(Backend.server.uploadedBytes(work.get("img45").getAsString())));
		for (int rgb : new int[] {0xd02030, 0xf4f4f4}) {
			// A failure message names the missing colour in hex.
			assertTrue(Integer.toHexString(rgb), shows(img45, rgb));
		}

		// my arrangements and my materials list them
		String s = UserInfoDefault.s;
		// The session value s from UserInfoDefault is sent as the app sends it; the list must hold
		// exactly the one saved work, with the same img45.
		JsonArray mine = api("m=hualan&a=lists&s=" + s + "&uid=" + user.get("id").getAsString()).getAsJsonArray();
		assertEquals(1, mine.size());
		assertEquals(work.get("img45"), mine.get(0).getAsJsonObject().get("img45"));
		// Each used-material query returns one kind of material, read by its own id field.
		assertEquals(Set.of("101"), ids("m=used&a=getUsedHe&s=" + s, "boxId"));
		assertEquals(Set.of("401", "403"), ids("m=used&a=getUsedHua&s=" + s, "flowerId"));
		assertEquals(Set.of("601"), ids("m=used&a=getUsedBg&s=" + s, "bgId"));
		assertEquals(Set.of("502"), ids("m=used&a=getUsedFuliao&s=" + s, "accessoryId"));
	}

	@Test
	public void stripMovePanelUndoRedoAndZoom() throws Exception {
		HuaHeDaYangHelfActivity helf = nextStep(editorWithTwoFlowers(), 2);
		MoveScaleDelFalseRotateView rose = view(helf, 0);
		MoveScaleDelFalseRotateView star = view(helf, 1);
		// After the step, the second flower holds focus.
		assertTrue(star.isFocus);

		// the strip focuses an item
		tapStrip(helf, R.id.horizontallistview, 0);
		assertTrue(rose.isFocus && !star.isFocus);

		// the move panel's buttons and a drag, undone and redone
		int left = rose.getLeft();
		int top = rose.getTop();
		tool(helf, R.id.pop_move);
		ViewGroup list = helf.findViewById(R.id.removelistview);
		await("move list", () -> list.getChildCount() == 2);
		// One button step each: with the 20 by 10 drag below, the totals +30 left, +10 top and -15
		// degrees mean a step of 10 px and 15 degrees.
		click(helf, R.id.btn_right, R.id.btn_rotate_left);
		touch(rose, 40, 40, 60, 50, 60, 50);
		assertEquals(left + 30, rose.getLeft());
		assertEquals(top + 10, rose.getTop());
		assertEquals(-15, rose.getRotation(), 0.5);
		// Three undos revert the drag, the turn and the move in turn, back to the starting bounds
		// and 0 degrees.
		click(helf, R.id.undo_btn, R.id.undo_btn, R.id.undo_btn);
		assertEquals(left, rose.getLeft());
		assertEquals(top, rose.getTop());
		assertEquals(0, rose.getRotation(), 0.5);
		// Four redos against three undone steps: the extra one has nothing left to redo and
		// changes nothing.
		click(helf, R.id.redo_btn, R.id.redo_btn, R.id.redo_btn, R.id.redo_btn);
		assertEquals(left + 30, rose.getLeft());
		assertEquals(-15, rose.getRotation(), 0.5);
		click(helf, R.id.tool_sure);

		// zoom in grows every item by a tenth, zoom out shrinks it back
		int width = star.getWidth();
		click(helf, R.id.btn_zoom_in);
		// Each side grows by 5% of the width, truncated: a 200 px item gains 2 * 10 and becomes
		// 220.
		assertEquals(width + 2 * (int) (width * 0.05), star.getWidth());
		click(helf, R.id.btn_zoom_out);
		// Zoom out is checked within 2 px, as truncation on the way in and out need not cancel
		// exactly.
		assertEquals(width, star.getWidth(), 2);
	}

	@Test
	public void colourTextureBackgroundLiquifyAndPreview() throws Exception {
		HuaHeDaYangHelfActivity helf = nextStep(editorWithTwoFlowers(), 2);

		// the colour bar recolours both masks; OK keeps the colour
		ImageView mask = helf.findViewById(R.id.imgColorMask);
		ImageView topMask = helf.findViewById(R.id.topColorMask);
		Bitmap plain = ((BitmapDrawable) mask.getDrawable()).getBitmap();
		Bitmap plainTop = ((BitmapDrawable) topMask.getDrawable()).getBitmap();
		tool(helf, R.id.pop_hua_color);
		SeekBar bar = helf.findViewById(R.id.seek_color);
		bar.setProgress(40);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// The 45° step has a box mask and a top mask; one release gives each a new bitmap.
		assertNotSame(plain, ((BitmapDrawable) mask.getDrawable()).getBitmap());
		assertNotSame(plainTop, ((BitmapDrawable) topMask.getDrawable()).getBitmap());
		click(helf, R.id.tool_sure);
		assertTrue(UserInfoDefault.isCustam);

		// a texture lies on the box and its top, a background behind it
		tool(helf, R.id.pop_huahe_weili);
		picked(helf, ToolAddHuaHeWeiliActivity.class,
				item("m=sucai&a=huahetexture&s=&boxID=101&search=", "textureId", "302", HuaHeWenLiDomian.class));
		ImageView texture = helf.findViewById(R.id.imgwenli);
		ImageView topTexture = helf.findViewById(R.id.topwenli);
		await("texture", () -> texture.getDrawable() instanceof BitmapDrawable
				&& topTexture.getDrawable() instanceof BitmapDrawable);
		tool(helf, R.id.pop_add_change);
		picked(helf, ToolAddBgActivity.class, item("m=sucai&a=bglists&s=&search=", "bgId", "603", BgDomian.class));
		ImageView bj = helf.findViewById(R.id.bj);
		await("background", () -> bj.getDrawable() instanceof BitmapDrawable);
		// The chosen background is kept in the static UserInfoDefault.bgUrl.
		assertEquals("603", UserInfoDefault.bgUrl.getId());

		// liquify: OK keeps the item's image before a drag and the warped image after one
		MoveScaleDelFalseRotateView star = view(helf, 1);
		// The item view's current image, compared by identity below.
		Bitmap own = star.bitmap;
		tool(helf, R.id.pop_liquefy);
		await("liquify dialog", () -> latestDialog() != null && latestDialog().isShowing());
		latestDialog().findViewById(R.id.sure_yehua).performClick();
		assertSame(own, star.bitmap);
		tool(helf, R.id.pop_liquefy);
		await("liquify dialog", () -> latestDialog() != null && latestDialog().isShowing());
		ImageView warp = latestDialog().findViewById(R.id.imageView_yehua);
		Bitmap source = ((BitmapDrawable) warp.getDrawable()).getBitmap();
		touch(warp, 240, 250, 270, 280, 270, 280);
		// The warped image can arrive after the touch, so this polls until the dialog shows a
		// bitmap other than the source.
		await("warped", () -> ((BitmapDrawable) warp.getDrawable()).getBitmap() != source);
		latestDialog().findViewById(R.id.sure_yehua).performClick();
		// After OK the warped bitmap is stored as the item's Yehuabitmap and also shown by the
		// item's image view, one and the same object.
		assertSame(((BitmapDrawable) warp.getDrawable()).getBitmap(), star.getItem().getYehuabitmap());
		assertSame(star.getItem().getYehuabitmap(), ((BitmapDrawable) star.getImage().getDrawable()).getBitmap());

		// preview shows the 90° and the 45° captures
		tool(helf, R.id.pop_preview);
		ActivityHuaHePreview preview = startNext(helf, ActivityHuaHePreview.class);
		// Two captures this time, the 90° image passed in and the 45° one, so the page indicator
		// reads 1/2.
		assertEquals(2, preview.getIntent().getStringArrayListExtra("image_urls").size());
		String shown = Backend.texts(preview);
		assertTrue(shown, shown.contains("90°俯视") && shown.contains("1/2"));
	}

	@Test
	public void deleteAsksAndLeavesCanvasStripAndUpload() throws Exception {
		HuaHeDaYangHelfActivity helf = nextStep(editorWithTwoFlowers(), 2);
		ViewGroup strip = helf.findViewById(R.id.horizontallistview);
		MoveScaleDelFalseRotateView star = view(helf, 1);
		String kept = String.valueOf(view(helf, 0).getItem().getId());
		// The padding-left value used as both x and y lands on the item's delete control, which
		// opens the confirm dialog.
		float corner = star.getPaddingLeft();

		touch(star, corner, corner, corner, corner);
		// del_exit cancels, leaving both items on the canvas.
		latestDialog().findViewById(R.id.del_exit).performClick();
		assertEquals(2, EditorTest.canvas(helf).getChildCount());
		touch(star, corner, corner, corner, corner);
		latestDialog().findViewById(R.id.del_sure).performClick();
		assertEquals(1, EditorTest.canvas(helf).getChildCount());
		await("strip of one", () -> strip.getChildCount() == 1);
		// Deleting also drops the item from the shared intentList.
		assertEquals(1, UserInfoDefault.intentList.size());

		// with nothing left, saving says so and sends nothing
		MoveScaleDelFalseRotateView rose = view(helf, 0);
		// The remaining rose is focused through the strip before its delete control is tapped.
		tapStrip(helf, R.id.horizontallistview, 0);
		touch(rose, corner, corner, corner, corner);
		latestDialog().findViewById(R.id.del_sure).performClick();
		click(helf, R.id.btn_next_step);
		assertEquals("请至少添加一朵花", ShadowToast.getTextOfLatestToast());
		// addall is the save endpoint, as usedBefore in EditorTest shows, so no save request was
		// made.
		assertFalse(Backend.server.requests().toString().contains("addall"));

		// undo puts the rose back; the upload has the rose alone
		click(helf, R.id.undo_btn);
		waitForItems(helf, 1);
		await("strip of one", () -> strip.getChildCount() == 1);
		click(helf, R.id.btn_next_step);
		await("saved", helf::isFinishing);
		JsonObject work = Backend.server.arrangements().get(0).getAsJsonObject();
		assertEquals(kept, work.get("huas").getAsString());
	}

	@Test
	public void aTopMaskThatFailsToLoadEndsTheLoading() throws Exception {
		HuaHeDaYangActivity editor = EditorTest.openEditor("101");
		((HuaHeItemDomian) editor.getIntent().getSerializableExtra("data")).setBaseTop45ColorMask(Backend.server.host() + "/none.png");
		nextStep(editor, 0);
	}

	@Test
	public void backReturnsToTheEditorWithTheItemsWhereTheyWereMoved() throws Exception {
		HuaHeDaYangActivity editor = editorWithTwoFlowers();
		HuaHeDaYangHelfActivity helf = nextStep(editor, 2);
		MoveScaleDelFalseRotateView rose = view(helf, 0);
		tapStrip(helf, R.id.horizontallistview, 0);
		tool(helf, R.id.pop_move);
		// Two steps down, then OK confirms the move.
		click(helf, R.id.btn_down, R.id.btn_down, R.id.tool_sure);
		int top = rose.getTop();
		// a later tool's cancel leaves the confirmed move
		tool(helf, R.id.pop_hua_color);
		click(helf, R.id.tool_exit);
		// Cancelling a later tool restores only what that tool changed, so the confirmed move
		// stays.
		assertEquals(top, rose.getTop());

		click(helf, R.id.back);
		// Delivers the finished 45° screen's result to the editor as Android would.
		EditorTest.returnTo(editor, helf);
		// The shared flag is set on the way back, and intentList holds the rose at its moved top.
		assertTrue(AppConstantParam.is45To90);
		assertEquals(top, UserInfoDefault.intentList.get(0).getTop());

		// a flower added now joins the others; the 45° step shows the rose where it was moved
		tool(editor, R.id.pop_add_flower);
		picked(editor, ToolAddfFowerActivity.class, flower("405"));
		waitForItems(editor, 3);
		HuaHeDaYangHelfActivity again = nextStep(editor, 3);
		// Three items: the two from before plus the new flower.
		assertEquals(3, UserInfoDefault.intentList.size());
		MoveScaleDelFalseRotateView moved = null;
		for (int i = 0; i < 3; i++) {
			// Keeps the view whose item is the very object the rose had, so the check does not
			// rely on canvas order after the new add.
			moved = view(again, i).getItem() == rose.getItem() ? view(again, i) : moved;
		}
		assertEquals(top, moved.getTop());
	}
}
