/*
 * Drives the 90° editor HuaHeDaYangActivity and its picker screens under Robolectric against the
 * fake Backend, and holds static helpers that EditorHelfTest imports. openEditor loads a box from
 * the server's list and starts the editor; tool opens the tools pop-up; pickers are driven cell by
 * cell through startNext, choose and returnTo, or skipped by picked, which answers the started
 * picker with a material. await advances the main looper while polling, and touch sends gestures
 * in a view's own coordinates. The tests cover adding from each picker, the move panel with undo
 * and redo, colour, liquify, zoom, preview, delete, leaving and the user's own materials.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.startNext;
import static com.evtano.huazhi.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.activity.ActivityHuaHePreview;
import com.evtano.huazhi.activity.DayangMySuCaiActivity;
import com.evtano.huazhi.activity.HuaHeDaYangActivity;
import com.evtano.huazhi.activity.HuaHeDaYangHelfActivity;
import com.evtano.huazhi.activity.ToolAddBgActivity;
import com.evtano.huazhi.activity.ToolAddHuaHeWeiliActivity;
import com.evtano.huazhi.activity.ToolAddPeishiActivity;
import com.evtano.huazhi.activity.ToolAddfFowerActivity;
import com.evtano.huazhi.constant.AppConstantParam;
import com.evtano.huazhi.domain.DaYangHeftDomian;
import com.evtano.huazhi.domain.HuaCaiDomian;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.interfaces.OperationEnum;
import com.evtano.huazhi.manager.ManagerOperation;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: the 90° editor and its pickers. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Shared Gson that maps API elements onto the app's domain classes in item.
	 */
	static final Gson GSON = new Gson();

	@Before
	public void setUp() {
		Backend.reset();
		Backend.signIn("13800000021", "小雅");
	}

	// ---- helpers shared with EditorHelfTest ----

	/**
	 * Backend.waitFor that also moves the clock on, as images loaded through Picasso are handed
	 * over after a delay on its own thread.
	 */
	static void await(String what, BooleanSupplier condition) {
		// Each poll first advances the main looper's clock by 100 ms and runs what is due, then
		// reads the condition; how long to keep polling is left to Backend.waitFor.
		Backend.waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** The data of a GET to the backend, as the app reads it. */
	static JsonElement api(String query) {
		try {
			// Plain GET to the fake server's /api with the query as given; callers encode values
			// themselves, as openEditor does.
			HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.host() + "/api?" + query).openConnection();
			// Only the data member of the JSON envelope is returned; an IOException becomes an
			// AssertionError so the test methods need not declare it.
			return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
					.getAsJsonObject().get("data");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Finds the element whose idField string equals id and maps it to type with Gson; if none
	 * matches it throws an AssertionError naming the id and the query instead of returning null.
	 */
	static <T> T item(String query, String idField, String id, Class<T> type) {
		for (JsonElement e : api(query).getAsJsonArray()) {
			if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
				return GSON.fromJson(e, type);
			}
		}
		throw new AssertionError(id + " not in " + query);
	}

	/** Opens the editor as the box chooser does: a box of the server's group list as "data". */
	static HuaHeDaYangActivity openEditor(String boxId) throws Exception {
		// The type value is URL-encoded because it is not ASCII.
		HuaHeItemDomian box = item("m=sucai&a=huahelists&s=&type=" + URLEncoder.encode("经典花盒", "UTF-8"), "boxId",
				boxId, HuaHeItemDomian.class);
		// Cleared before each open, as OK on the colour tool leaves it set.
		UserInfoDefault.isCustam = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaHeDaYangActivity.class).putExtra("data", box);
		HuaHeDaYangActivity editor = Robolectric.buildActivity(HuaHeDaYangActivity.class, intent).setup().get();
		// The editor is ready once its loading layout is no longer shown.
		await("the box", () -> !editor.findViewById(R.id.loadingLayout).isShown());
		return editor;
	}

	/** Opens the tools pop-up and taps one of its entries. */
	static void tool(Activity editor, int entry) {
		// popup() reads the newest PopupWindow from the application shadow, so the entry tapped is
		// in the pop-up just opened.
		editor.findViewById(R.id.btn_open_tool).performClick();
		popup().findViewById(entry).performClick();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnTo(Activity from, Activity finished) {
		// Fails unless the screen has finished, then delivers its request intent, result code and
		// result intent to from.
		assertTrue(finished.isFinishing());
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** A picker answering with the given material, as its confirm button does. */
	static void picked(Activity editor, Class<?> picker, Serializable data) {
		// Skips the picker's screens: answers the intent the editor started for picker with result
		// code 100 and the material under "data"; picked(editor, ToolAddfFowerActivity.class,
		// flower("401")) adds flower 401.
		shadowOf(editor).receiveResult(started(editor, picker), 100, new Intent().putExtra("data", data));
	}

	static HuaCaiDomian flower(String id) {
		return item("m=sucai&a=hualists&s=&shape=&color=&search=", "flowerId", id, HuaCaiDomian.class);
	}

	static ViewGroup waitForCells(Activity picker, int count) {
		ViewGroup grid = picker.findViewById(R.id.messages_list);
		// Waits for exactly count cells, so a list with too many cells also keeps waiting.
		await(count + " cells", () -> grid.getChildCount() == count);
		return grid;
	}

	/** Taps a grid cell, then confirms. */
	static void choose(Activity picker, int cell) {
		ViewGroup grid = picker.findViewById(R.id.messages_list);
		// A cell tap selects it; btn_sure confirms and finishes the picker, whose result returnTo
		// hands back.
		grid.getChildAt(cell).performClick();
		picker.findViewById(R.id.btn_sure).performClick();
	}

	static ViewGroup canvas(Activity editor) {
		return editor.findViewById(R.id.layout);
	}

	static void waitForItems(Activity editor, int count) {
		// The canvas children are the placed items; a background or texture adds none, as the
		// tests below show.
		await(count + " items", () -> canvas(editor).getChildCount() == count);
	}

	static void tapStrip(Activity screen, int id, int position) {
		AdapterView<?> strip = screen.findViewById(id);
		// Waits until the strip has laid out the wanted position, then clicks it with position as
		// both position and id.
		await("strip item " + position, () -> strip.getChildCount() > position);
		strip.performItemClick(strip.getChildAt(position), position, position);
	}

	/** A finger gesture on a view, in its own coordinates: down at the first point, up at the last. */
	static void touch(View view, float... xy) {
		// All events share the down time t; each gets event time t plus its index, so later points
		// come later.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// First pair is DOWN, last is UP, any between are MOVE; four values (x1, y1, x2, y2)
			// give DOWN then UP, a tap when both points match, while two values send a lone DOWN
			// and no UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(e);
			// Returns the event to MotionEvent's pool once dispatched.
			e.recycle();
		}
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	// ---- the job ----

	@Test
	public void editorAddsFromEveryPickerAndHandsTheItemsToTheNextStep() throws Exception {
		HuaHeDaYangActivity editor = openEditor("103");
		ImageView base = editor.findViewById(R.id.imageView1);
		// a landscape box (264 x 240) is shown with its height
		assertNotNull(base.getDrawable());
		// Compared within 0.01, as layout sizes are whole pixels.
		assertEquals(240f / 264, (float) base.getLayoutParams().height / base.getLayoutParams().width, 0.01f);
		assertNotNull(((ImageView) editor.findViewById(R.id.imageView2)).getDrawable());

		// a flower, through the shape filter, a colour and a search
		tool(editor, R.id.pop_add_flower);
		ToolAddfFowerActivity flowers = startNext(editor, ToolAddfFowerActivity.class);
		// Six flowers unfiltered; radio0 in the filter pop-up narrows the grid to two, one of them
		// 向日葵.
		waitForCells(flowers, 6);
		flowers.findViewById(R.id.exit).performClick();
		View filter = popup();
		filter.findViewById(R.id.radio0).performClick();
		waitForCells(flowers, 2);
		assertTrue(Backend.texts(flowers).contains("向日葵"));
		filter.findViewById(R.id.color_layout).performClick();
		ViewGroup swatches = filter.findViewById(R.id.horizontallistview);
		// Fourteen swatches; swatch 0 leaves one flower and swatch 13 leaves two.
		await("swatches", () -> swatches.getChildCount() == 14);
		swatches.getChildAt(0).performClick();
		waitForCells(flowers, 1);
		swatches.getChildAt(13).performClick();
		waitForCells(flowers, 2);
		((EditText) flowers.findViewById(R.id.search_editText1)).setText("玫瑰");
		flowers.findViewById(R.id.search_btn).performClick();
		waitForCells(flowers, 1);
		assertTrue(Backend.texts(flowers).contains("玫瑰"));
		choose(flowers, 0);
		returnTo(editor, flowers);
		waitForItems(editor, 1);
		MoveScaleRotateView rose = (MoveScaleRotateView) canvas(editor).getChildAt(0);
		assertEquals("401", rose.getItem().getId());
		assertTrue(rose.isFocus);
		// 6 cm at the box's scale: 22 cm across 80% of the screen
		int box = (int) (editor.getResources().getDisplayMetrics().widthPixels * 0.8);
		// Integer maths: on a 480 px wide screen box is 384 and the flower 6 * 384 / 22 = 104 px
		// wide.
		assertEquals(6 * box / 22, rose.getImage().getWidth());

		// an accessory: a wide ribbon keeps its height too
		tool(editor, R.id.pop_add_hua);
		ToolAddPeishiActivity accessories = startNext(editor, ToolAddPeishiActivity.class);
		waitForCells(accessories, 3);
		choose(accessories, 0);
		returnTo(editor, accessories);
		waitForItems(editor, 2);
		MoveScaleRotateView ribbon = (MoveScaleRotateView) canvas(editor).getChildAt(1);
		assertEquals("501", ribbon.getItem().getId());
		// A 200 by 60 ribbon should keep a height over width of 0.3, within 0.05.
		assertEquals(60f / 200, (float) ribbon.getImage().getHeight() / ribbon.getImage().getWidth(), 0.05f);
		// The newest item takes focus from the previous one.
		assertTrue(ribbon.isFocus && !rose.isFocus);

		// a texture of this box
		tool(editor, R.id.pop_huahe_weili);
		ToolAddHuaHeWeiliActivity textures = startNext(editor, ToolAddHuaHeWeiliActivity.class);
		// The texture picker gets the box id as its "id" extra.
		assertEquals("103", textures.getIntent().getStringExtra("id"));
		waitForCells(textures, 2);
		choose(textures, 1);
		returnTo(editor, textures);
		ImageView texture = editor.findViewById(R.id.img_wenli);
		// The texture goes into img_wenli, not onto the canvas.
		await("texture", () -> texture.getDrawable() != null);

		// a background goes behind the box, not on the canvas
		tool(editor, R.id.pop_add_change);
		ToolAddBgActivity backgrounds = startNext(editor, ToolAddBgActivity.class);
		waitForCells(backgrounds, 3);
		((EditText) backgrounds.findViewById(R.id.search_editText1)).setText("木");
		backgrounds.findViewById(R.id.search_btn).performClick();
		waitForCells(backgrounds, 1);
		choose(backgrounds, 0);
		returnTo(editor, backgrounds);
		ImageView bj = editor.findViewById(R.id.bj);
		await("background", () -> bj.getDrawable() instanceof BitmapDrawable);
		assertEquals("602", UserInfoDefault.bgUrl.getId());
		assertEquals(2, canvas(editor).getChildCount());

		// the recent strip holds the flower, the accessory and the background; a tap adds again
		AdapterView<?> strip = editor.findViewById(R.id.horizontallistview);
		// The strip lists the flower, the accessory and the background; tapping position 0 adds
		// flower 401 again as the third canvas item.
		await("strip", () -> strip.getChildCount() == 3);
		tapStrip(editor, R.id.horizontallistview, 0);
		waitForItems(editor, 3);
		assertEquals("401", ((MoveScaleRotateView) canvas(editor).getChildAt(2)).getItem().getId());

		// next step hands every item, its bounds and the preview of this view to the 45° step
		editor.findViewById(R.id.btn_next_step).performClick();
		Intent next = started(editor, HuaHeDaYangHelfActivity.class);
		// The items travel in the static intentList, not in the intent; each keeps its view's
		// left, and the accessory has type 3.
		ArrayList<DaYangHeftDomian> items = UserInfoDefault.intentList;
		assertEquals(3, items.size());
		assertEquals(401, items.get(0).getId());
		assertEquals(rose.getLeft(), items.get(0).getLeft());
		assertEquals(3, items.get(1).getType());
		// The box passed as "item" must be the very object held in
		// UserInfoDefault.huaHeItemDomian.
		assertSame(UserInfoDefault.huaHeItemDomian, next.getSerializableExtra("item"));
		// previewImgPathFor90 must name a written, non-empty file.
		assertTrue(new File(next.getStringExtra("previewImgPathFor90")).length() > 0);
	}

	/**
	 * Canvas child at index, as the 90° editor's view type.
	 */
	static MoveScaleRotateView item(Activity editor, int index) {
		return (MoveScaleRotateView) canvas(editor).getChildAt(index);
	}

	@Test
	public void flowerSearchBeforeTheFilterAndASearchThatFindsNothing() {
		ToolAddfFowerActivity flowers = Robolectric.setupActivity(ToolAddfFowerActivity.class);
		// Opened on its own, the flower picker shows six cells.
		ViewGroup grid = waitForCells(flowers, 6);
		((EditText) flowers.findViewById(R.id.search_editText1)).setText("无此花");
		// Waits until every cell's thumbnail has loaded, none null and none still the cb_cover
		// placeholder, so the search starts from a fully loaded grid.
		await("the thumbnails", () -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				Drawable d = ((ImageView) grid.getChildAt(i).findViewById(R.id.imageView1)).getDrawable();
				if (d == null || shadowOf(d).getCreatedFromResId() == R.drawable.cb_cover) {
					return false;
				}
			}
			return true;
		});
		flowers.findViewById(R.id.search_btn).performClick();
		// A search with no match must leave exactly zero cells.
		waitForCells(flowers, 0);
	}

	/**
	 * Clicks each id in order; an id missing from the screen makes findViewById return null and
	 * the click throw.
	 */
	static void click(Activity screen, int... ids) {
		for (int id : ids) {
			screen.findViewById(id).performClick();
		}
	}

	@Test
	public void movePanelGesturesLayersAndUndoRedo() throws Exception {
		HuaHeDaYangActivity editor = openEditor("101");
		tool(editor, R.id.pop_add_flower);
		picked(editor, ToolAddfFowerActivity.class, flower("401"));
		waitForItems(editor, 1);
		tool(editor, R.id.pop_add_flower);
		picked(editor, ToolAddfFowerActivity.class, flower("403"));
		waitForItems(editor, 2);
		MoveScaleRotateView rose = item(editor, 0);
		MoveScaleRotateView star = item(editor, 1);
		int left = rose.getLeft();
		int top = rose.getTop();

		// a tap on the empty canvas leaves nothing focused: the buttons ask for an item, the list picks one
		touch(canvas(editor), 1, 1, 1, 1);
		assertFalse(rose.isFocus || star.isFocus);
		tool(editor, R.id.pop_move);
		assertTrue(editor.findViewById(R.id.remove_layout).isShown());
		click(editor, R.id.btn_left);
		assertEquals("请先选中一个花材", ShadowToast.getTextOfLatestToast());
		// removelistview lists the items; position 0 focuses the rose.
		tapStrip(editor, R.id.removelistview, 0);
		assertTrue(rose.isFocus);

		// a drag, then the handle turned a quarter round the centre
		touch(rose, 40, 40, 55, 50, 70, 60, 70, 60);
		assertEquals(left + 30, rose.getLeft());
		assertEquals(top + 20, rose.getTop());
		// (vx, vy) runs from the content's top-left corner to the view's centre; the gesture
		// starts at the centre plus (vx, vy), the far corner, and ends at the centre plus (-vy,
		// vx), the same vector turned a quarter, so the item should turn 90 degrees.
		float vx = rose.getWidth() / 2f - rose.getPaddingLeft();
		float vy = rose.getHeight() / 2f - rose.getPaddingTop();
		touch(rose, vx * 2 + rose.getPaddingLeft(), vy * 2 + rose.getPaddingTop(), rose.getWidth() / 2f - vy,
				rose.getHeight() / 2f + vx, rose.getWidth() / 2f - vy, rose.getHeight() / 2f + vx);
		assertEquals(90, rose.getRotation(), 1);
		// the buttons move and turn by steps
		click(editor, R.id.btn_left, R.id.btn_rotate_right);
		// One step each: 10 px left from +30 gives +20, 15 degrees right from 90 gives 105.
		assertEquals(left + 20, rose.getLeft());
		assertEquals(105, rose.getRotation(), 1);
		click(editor, R.id.btn_layer_up);
		// Layer up moves the rose above the star in child order; layer down puts it back.
		assertSame(rose, item(editor, 1));
		click(editor, R.id.btn_layer_down);
		assertSame(rose, item(editor, 0));

		// undo steps back through every move and the second add; redo steps forward again
		for (int i = 0; i < 4; i++) {
			click(editor, R.id.undo_btn);
		}
		// Four undos take the rose back to its first bounds and 0 degrees; a fifth removes the
		// second flower, and six redos restore everything.
		assertEquals(left, rose.getLeft());
		assertEquals(top, rose.getTop());
		assertEquals(0, rose.getRotation(), 0.5);
		click(editor, R.id.undo_btn);
		assertEquals(1, canvas(editor).getChildCount());
		click(editor, R.id.redo_btn);
		waitForItems(editor, 2);
		for (int i = 0; i < 5; i++) {
			click(editor, R.id.redo_btn);
		}
		assertEquals(left + 20, rose.getLeft());
		assertEquals(top + 20, rose.getTop());
		assertEquals(105, rose.getRotation(), 1);
		// a new move after an undo ends the redo history
		click(editor, R.id.undo_btn);
		tapStrip(editor, R.id.removelistview, 0);
		click(editor, R.id.btn_left, R.id.redo_btn);
		// The undo takes back the right turn; the new btn_left leaves nothing to redo, so the rose
		// stays at +10 and 90 degrees.
		assertEquals(left + 10, rose.getLeft());
		assertEquals(90, rose.getRotation(), 1);

		// cancel puts the items back where they were when the panel opened
		click(editor, R.id.tool_exit);
		// The panel opened before any move, so cancel returns the rose to its first bounds and 0
		// degrees and closes the tool bar.
		assertEquals(left, rose.getLeft());
		assertEquals(0, rose.getRotation(), 0.5);
		assertFalse(editor.findViewById(R.id.tool_pop_layout).isShown());
		// a confirmed move stays when a later tool is cancelled
		tool(editor, R.id.pop_move);
		click(editor, R.id.btn_left, R.id.tool_sure);
		tool(editor, R.id.pop_hua_color);
		click(editor, R.id.tool_exit);
		// Only the confirmed step is left: one btn_left, 10 px left of the start.
		assertEquals(left - 10, rose.getLeft());
	}

	@Test
	public void operationHistoryEndsItsRedoOnANewOperation() {
		ManagerOperation ops = ManagerOperation.getInstance();
		ops.clearData();
		// A view built with null arguments serves for the rotate calls and the history.
		MoveScaleRotateView view = new MoveScaleRotateView(RuntimeEnvironment.getApplication(), null, null, null, null, null);
		view.rotateViewLeft();
		// Records the left turn already applied; back() undoes it, then a right turn is applied
		// and recorded.
		ops.addOperation(OperationEnum.ROTATE, 0, 0, 0, 0, ManagerOperation.ROTATE_LEFT, 0, view);
		ops.back();
		view.rotateViewRight();
		ops.addOperation(OperationEnum.ROTATE, 0, 0, 0, 0, ManagerOperation.ROTATE_RIGHT, 0, view);
		ops.forward();
		// forward() has nothing left to redo, so the view stays at +15 from the right turn alone.
		assertEquals(15, view.getRotation(), 0.5);
	}

	@Test
	public void colourLiquifyZoomAndPreview() throws Exception {
		HuaHeDaYangActivity editor = openEditor("101");
		tool(editor, R.id.pop_add_flower);
		picked(editor, ToolAddfFowerActivity.class, flower("402"));
		waitForItems(editor, 1);

		// the colour bar recolours the mask; cancel restores it, OK keeps the new colour
		ImageView mask = editor.findViewById(R.id.imageView2);
		Bitmap plain = ((BitmapDrawable) mask.getDrawable()).getBitmap();
		tool(editor, R.id.pop_hua_color);
		SeekBar bar = editor.findViewById(R.id.seek_color);
		assertTrue(bar.isShown());
		bar.setProgress(60);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Bitmap coloured = ((BitmapDrawable) mask.getDrawable()).getBitmap();
		assertNotSame(plain, coloured);
		// Robolectric's bitmap description records how the new bitmap was drawn; it must mention a
		// ColorMatrix.
		assertTrue(shadowOf(coloured).getDescription(), shadowOf(coloured).getDescription().contains("ColorMatrix"));
		click(editor, R.id.tool_exit);
		// tool_exit puts the original bitmap object back.
		assertSame(plain, ((BitmapDrawable) mask.getDrawable()).getBitmap());
		tool(editor, R.id.pop_hua_color);
		// No setProgress this time: the release alone must give a bitmap other than the plain one,
		// which OK keeps.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		click(editor, R.id.tool_sure);
		assertNotSame(plain, ((BitmapDrawable) mask.getDrawable()).getBitmap());

		// liquify warps the focused flower in its dialog; OK keeps its image before a drag and
		// puts the result on the item after one
		MoveScaleRotateView sunflower = item(editor, 0);
		Bitmap before = sunflower.bitmap;
		tool(editor, R.id.pop_liquefy);
		await("liquify dialog", () -> latestDialog() != null && latestDialog().isShowing());
		latestDialog().findViewById(R.id.sure_yehua).performClick();
		assertSame(before, sunflower.bitmap);
		tool(editor, R.id.pop_liquefy);
		await("liquify dialog", () -> latestDialog() != null && latestDialog().isShowing());
		ImageView warp = latestDialog().findViewById(R.id.imageView_yehua);
		Bitmap source = ((BitmapDrawable) warp.getDrawable()).getBitmap();
		touch(warp, 260, 260, 300, 290, 300, 290);
		await("warped", () -> ((BitmapDrawable) warp.getDrawable()).getBitmap() != source);
		Bitmap warped = ((BitmapDrawable) warp.getDrawable()).getBitmap();
		latestDialog().findViewById(R.id.sure_yehua).performClick();
		// After OK the warped bitmap is both the item view's bitmap field and what its image view
		// shows.
		assertSame(warped, sunflower.bitmap);
		assertSame(warped, ((BitmapDrawable) sunflower.getImage().getDrawable()).getBitmap());
		assertNotSame(before, warped);

		// zoom in and out resize the design area
		View design = editor.findViewById(R.id.bg_layout);
		int screen = editor.getResources().getDisplayMetrics().widthPixels;
		click(editor, R.id.btn_zoom_in);
		// Zoom in widens bg_layout to the screen width; zoom out sets it to half.
		assertEquals(screen, design.getLayoutParams().width);
		click(editor, R.id.btn_zoom_out);
		assertEquals(screen / 2, design.getLayoutParams().width);

		// preview shows the captured design
		tool(editor, R.id.pop_preview);
		ActivityHuaHePreview preview = startNext(editor, ActivityHuaHePreview.class);
		ArrayList<String> images = preview.getIntent().getStringArrayListExtra("image_urls");
		// The first preview path names a non-empty file; with one capture the indicator reads 1/1.
		assertTrue(new File(images.get(0)).length() > 0);
		String shown = Backend.texts(preview);
		assertTrue(shown, shown.contains("90°俯视") && shown.contains("1/1"));
	}

	@Test
	public void deleteAndLeaveAskFirst() throws Exception {
		HuaHeDaYangActivity editor = openEditor("101");
		tool(editor, R.id.pop_add_flower);
		picked(editor, ToolAddfFowerActivity.class, flower("401"));
		waitForItems(editor, 1);
		MoveScaleRotateView rose = item(editor, 0);
		// The padding-left value used as both x and y lands on the item's delete control.
		float corner = rose.getPaddingLeft();

		// the item's delete control asks; cancel keeps it, delete removes it; undo brings it back
		touch(rose, corner, corner, corner, corner);
		assertTrue(latestDialog().isShowing());
		latestDialog().findViewById(R.id.del_exit).performClick();
		assertFalse(latestDialog().isShowing());
		assertEquals(1, canvas(editor).getChildCount());
		touch(rose, corner, corner, corner, corner);
		latestDialog().findViewById(R.id.del_sure).performClick();
		assertEquals(0, canvas(editor).getChildCount());
		// Undo re-creates the deleted flower with id 401; redo deletes it again.
		click(editor, R.id.undo_btn);
		waitForItems(editor, 1);
		assertEquals("401", item(editor, 0).getItem().getId());
		click(editor, R.id.redo_btn);
		assertEquals(0, canvas(editor).getChildCount());

		// leaving asks too; OK leaves and forgets the design handed to the next step
		AppConstantParam.is45To90 = true;
		click(editor, R.id.back);
		latestDialog().findViewById(R.id.exit).performClick();
		// The dialog's exit keeps the editor open; sure finishes it and resets is45To90 to false.
		assertFalse(editor.isFinishing());
		click(editor, R.id.back);
		latestDialog().findViewById(R.id.sure).performClick();
		assertTrue(editor.isFinishing());
		assertFalse(AppConstantParam.is45To90);
	}

	/** Saves a work with these materials as the 45° step does, so that they are the user's. */
	static void usedBefore(String hes, String huas, String bgs, String fuliaos) throws Exception {
		// Multipart boundary: each part starts with -- plus it, and the body ends with -- plus it
		// plus --.
		String b = "----editortest";
		StringBuilder body = new StringBuilder();
		String[][] fields = {{"s", UserInfoDefault.s}, {"hes", hes}, {"huas", huas}, {"bgs", bgs}, {"fuliaos", fuliaos}};
		for (String[] f : fields) {
			// One text part per field, lines ended by CRLF as multipart/form-data requires; s is
			// the session value from UserInfoDefault.
			body.append("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n");
		}
		for (String img : new String[] {"img90", "img45"}) {
			// img90 and img45 file parts whose content is the three bytes png.
			body.append("--" + b + "\r\nContent-Disposition: form-data; name=\"" + img + "\"; filename=\"a.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\npng\r\n");
		}
		body.append("--" + b + "--\r\n");
		HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.host() + "/api?m=hualan&a=addall").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		// Writing to the output of a connection with setDoOutput(true) sends the request as a
		// POST.
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		// Fails unless this is the first saved arrangement, so call it at most once per test after
		// reset.
		assertEquals(1, Backend.server.arrangements().size());
	}

	@Test
	public void myMaterialsAddFlowerBackgroundAndAccessory() throws Exception {
		// Saves box 101, flowers 401 and 402, background 603 and accessories 501 to 503, so the
		// my-materials screen lists them.
		usedBefore("101", "401,402", "603", "501,502,503");
		HuaHeDaYangActivity editor = openEditor("101");

		tool(editor, R.id.pop_musucai);
		DayangMySuCaiActivity mine = startNext(editor, DayangMySuCaiActivity.class);
		// The flower tab lists both used flowers, and cell 0 adds 402.
		waitForCells(mine, 2);
		choose(mine, 0);
		returnTo(editor, mine);
		waitForItems(editor, 1);
		MoveScaleRotateView sunflower = item(editor, 0);
		assertEquals("402", sunflower.getItem().getId());
		// The item keeps the width 8 from the material's record.
		assertEquals(8, sunflower.getItem().getWidth());

		tool(editor, R.id.pop_musucai);
		mine = startNext(editor, DayangMySuCaiActivity.class);
		waitForCells(mine, 2);
		// radio_bj switches to backgrounds: one cell, 603.
		click(mine, R.id.radio_bj);
		waitForCells(mine, 1);
		choose(mine, 0);
		returnTo(editor, mine);
		ImageView bj = editor.findViewById(R.id.bj);
		await("background", () -> bj.getDrawable() instanceof BitmapDrawable);
		assertEquals("603", UserInfoDefault.bgUrl.getId());

		tool(editor, R.id.pop_musucai);
		mine = startNext(editor, DayangMySuCaiActivity.class);
		waitForCells(mine, 2);
		click(mine, R.id.radio_fuliao);
		// radio_fuliao lists the three accessories; cell 2 is 501, added as a type 3 item.
		waitForCells(mine, 3);
		choose(mine, 2);
		returnTo(editor, mine);
		waitForItems(editor, 2);
		assertEquals("501", item(editor, 1).getItem().getId());
		assertEquals(3, item(editor, 1).getItem().getType());
	}
}
