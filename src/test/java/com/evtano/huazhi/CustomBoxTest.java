/*
 * Exercises the custom box screen, which draws a box from stacked image layers: base, colour mask,
 * top, and texture. It passes the choice to the editor through the "data" and "wenli" extras and
 * the hue, saturation and lum floats. The tests build the screen, wait for every layer to load,
 * drive the shape, colour, texture and size panels, and check the intent that Next starts. The
 * last test covers the separate custom size form. isCustam is a static flag that outlives a test,
 * so setUp clears it along with the session.
 */
package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtano.huazhi.activity.HuaHeCostamActivity;
import com.evtano.huazhi.activity.HuaHeDaYangActivity;
import com.evtano.huazhi.activity.HuaheCustamSizeActivity;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.evtano.huazhi.utils.UserInfoDefault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J23 the custom box: shapes, colour, texture, size, next. */
@RunWith(RobolectricTestRunner.class)
public class CustomBoxTest {

	/**
	 * Each test assigns the screen it builds, and the helpers read their views from it.
	 */
	private Activity custom;

	@Before
	public void setUp() {
		Backend.reset();
		Backend.signIn("13800000072", "小盒");
		UserInfoDefault.isCustam = false;
	}

	private Bitmap shown(int id) {
		ImageView view = custom.findViewById(id);
		// Returns null while the view has no drawable or a non-bitmap one, which the waits treat
		// as not loaded yet.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** Waits until every layer of the box has its image and the loading overlay is gone. */
	private void waitForLayers() {
		// The wait watches only the top colour mask and the loading overlay. The other three
		// layers must already be loaded by then, so a missing one fails instead of waiting.
		Backend.waitFor("layers", () -> shown(R.id.topColorMask) != null
				&& custom.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
		for (int id : new int[] {R.id.imageView1, R.id.imgColorMask, R.id.topImage}) {
			assertTrue(shown(id) != null);
		}
	}

	private Intent next() {
		custom.findViewById(R.id.next).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only what this
		// click started.
		Intent intent = shadowOf(custom).getNextStartedActivity();
		assertEquals(HuaHeDaYangActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String boxOf(Intent intent) {
		return ((HuaHeItemDomian) intent.getSerializableExtra("data")).getBoxId();
	}

	private ViewGroup openPanel(int tab, int list, int items) {
		custom.findViewById(tab).performClick();
		ViewGroup strip = custom.findViewById(list);
		// isShown is false while the panel or any parent is hidden. items is the number of cells
		// the panel should hold once filled.
		Backend.waitFor("panel", () -> strip.isShown() && strip.getChildCount() == items);
		return strip;
	}

	@Test
	public void customBoxShapesColourTextureSizeAndNext() {
		custom = Robolectric.buildActivity(HuaHeCostamActivity.class).setup().get();
		waitForLayers();
		// The image is 8/10 of the screen width, with the integer division done first: a width of
		// 1080 gives 108 × 8 = 864.
		assertEquals(custom.getResources().getDisplayMetrics().widthPixels / 10 * 8,
				custom.findViewById(R.id.imageView1).getLayoutParams().width);
		Intent first = next();
		assertEquals("901", boxOf(first));
		// Before any change the editor gets no texture and a saturation of 1.
		assertNull(first.getSerializableExtra("wenli"));
		assertEquals(1f, first.getFloatExtra("mSaturationValue", 0), 0f);

		custom.findViewById(R.id.radio_shape_btn).performClick();
		assertTrue(custom.findViewById(R.id.rl_space_layout).isShown());
		int[] shapes = {R.id.radio_shape_round, R.id.radio_shape_hexagon, R.id.radio_shape_octagon,
				R.id.radio_shape_heart, R.id.radio_shape_square};
		String[] boxes = {"902", "903", "904", "905", "901"};
		// Each shape is tested in turn. Square comes last and returns the box to the starting 901.
		for (int i = 0; i < shapes.length; i++) {
			Bitmap before = shown(R.id.imageView1);
			View shape = custom.findViewById(shapes[i]);
			shape.performClick();
			waitForLayers();
			// The Bitmap objects themselves are compared, so each shape must set a new image.
			assertNotEquals(before, shown(R.id.imageView1));
			// The tapped shape shows the costam background as its selected mark.
			assertEquals(R.drawable.costam, shadowOf(shape.getBackground()).getCreatedFromResId());
			assertEquals(boxes[i], boxOf(next()));
		}
		custom.findViewById(R.id.radio_shape_btn).performClick();
		// Tapping the shape tab again closes its panel.
		assertTrue(!custom.findViewById(R.id.rl_msg).isShown());

		custom.findViewById(R.id.radio_color_btn).performClick();
		SeekBar bar = custom.findViewById(R.id.seek_color);
		assertTrue(bar.isShown());
		Bitmap mask = shown(R.id.imgColorMask);
		Bitmap top = shown(R.id.topColorMask);
		bar.setProgress(150);
		// setProgress does not call onStopTrackingTouch, so the test calls the listener itself;
		// after that call both masks are replaced.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertNotEquals(mask, shown(R.id.imgColorMask));
		assertNotEquals(top, shown(R.id.topColorMask));
		// Changing the colour sets the static isCustam flag.
		assertTrue(UserInfoDefault.isCustam);

		ViewGroup textures = openPanel(R.id.radio_texture_btn, R.id.wenli_listview, 2);
		textures.getChildAt(1).findViewById(R.id.check_layout).performClick();
		Backend.waitFor("texture", () -> shown(R.id.imgwenli) != null && shown(R.id.topwenli) != null);

		ViewGroup sizes = openPanel(R.id.radio_size_btn, R.id.horizontallistview, 4);
		assertEquals("20.0x10cm\n40.0x20cm\n60.0x30cm\n自定义\n", Backend.texts(sizes));
		sizes.getChildAt(1).findViewById(R.id.size_layout).performClick();
		// The chosen size takes the costam background, while the others keep custom_size_bj.
		Backend.waitFor("chosen size", () -> R.drawable.costam
				== shadowOf(sizes.getChildAt(1).findViewById(R.id.size_layout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.custom_size_bj,
				shadowOf(sizes.getChildAt(0).findViewById(R.id.size_layout).getBackground()).getCreatedFromResId());
		// The last size, "自定义", opens the custom size screen instead of choosing a size.
		sizes.getChildAt(3).findViewById(R.id.size_layout).performClick();
		Intent size = shadowOf(custom).getNextStartedActivity();
		assertEquals(HuaheCustamSizeActivity.class.getName(), size.getComponent().getClassName());

		Intent editor = next();
		// After all the panels the box is still 901. The texture id and the three colour floats
		// are the values that the chosen texture and bar position produce.
		assertEquals("901", boxOf(editor));
		assertEquals("303", ((HuaHeWenLiDomian) editor.getSerializableExtra("wenli")).getTextureId());
		assertEquals(1f, editor.getFloatExtra("mHueValue", 0), 0f);
		assertEquals(1f, editor.getFloatExtra("mSaturationValue", 0), 0f);
		assertEquals(90f, editor.getFloatExtra("mLumValue", 0), 0f);
	}

	@Test
	public void aShapeTappedBeforeTheBoxesArriveLeavesTheScreenToThem() {
		// Only create() is run, so the shape is tapped before the screen is started. The screen
		// must still settle on box 901 once its data arrives.
		custom = Robolectric.buildActivity(HuaHeCostamActivity.class).create().get();
		custom.findViewById(R.id.radio_shape_btn).performClick();
		custom.findViewById(R.id.radio_shape_round).performClick();
		waitForLayers();
		assertEquals("901", boxOf(next()));
	}

	/** The colour bar turns the colour only: at its middle (no turn) the mask keeps its colour. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colourBarAtItsMiddleKeepsTheMask() {
		// Native graphics mode gives real pixels, so the colour can be compared.
		custom = Robolectric.buildActivity(HuaHeCostamActivity.class).setup().get();
		waitForLayers();
		Bitmap mask = shown(R.id.imgColorMask);
		int x = mask.getWidth() / 2, y = mask.getHeight() / 2;
		SeekBar bar = custom.findViewById(R.id.seek_color);
		// 100 is the bar's middle, which means no turn of the colour.
		bar.setProgress(100);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// The middle pixel is compared as hex strings, so a failure shows readable colours.
		assertEquals(Integer.toHexString(mask.getPixel(x, y)), Integer.toHexString(shown(R.id.imgColorMask).getPixel(x, y)));
	}

	@Test
	public void textureWithoutAColourChangeReachesTheEditor() {
		custom = Robolectric.buildActivity(HuaHeCostamActivity.class).setup().get();
		waitForLayers();
		ViewGroup textures = openPanel(R.id.radio_texture_btn, R.id.wenli_listview, 2);
		textures.getChildAt(1).findViewById(R.id.check_layout).performClick();
		Backend.waitFor("texture", () -> shown(R.id.imgwenli) != null);
		Intent intent = next();
		// Picking a texture alone must leave isCustam false.
		assertTrue(!UserInfoDefault.isCustam);
		Activity editor = Robolectric.buildActivity(HuaHeDaYangActivity.class, intent).setup().get();
		ImageView texture = editor.findViewById(R.id.img_wenli);
		// Waits until the editor's texture view holds a bitmap, so a texture reaches the editor
		// without any colour change.
		EditorTest.await("the texture in the editor", () -> texture.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void customSizeNeedsAWidthAndAHeight() {
		Activity screen = Robolectric.buildActivity(HuaheCustamSizeActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.size_one)).setText("30");
		screen.findViewById(R.id.btn_sure).performClick();
		Backend.waitForToast("请输入正确的宽和高");
		assertTrue(!screen.isFinishing());
		((EditText) screen.findViewById(R.id.size_two)).setText("12.5");
		screen.findViewById(R.id.btn_sure).performClick();
		assertTrue(screen.isFinishing());
	}
}
