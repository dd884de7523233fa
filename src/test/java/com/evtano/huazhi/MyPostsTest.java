/*
 * Tests sending a post, the user's own posts and the user's collection, against the reset backend
 * with a signed-in user and mounted external storage. Arrangements are created by posting
 * multipart uploads straight to the server; posts and favourites are created by direct server
 * calls or API URLs. The app is then driven through MainActivity, its photo dialog and the
 * activities each screen starts, which startNext picks up. The tall h2000dp screen qualifier gives
 * the staggered grids room to lay out whole pages of cells. Every waitFor is there because
 * loading, uploads and sending run asynchronously.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.cells;
import static com.evtano.huazhi.Backend.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtano.huahe.interfaces.CateNotePhotosInterFaces;
import com.evtano.huahe.view.GetSendCateNotePhotosDialog;
import com.evtano.huazhi.activity.HuaYiDetailsActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.MyCardNoteActivity;
import com.evtano.huazhi.activity.MyCollectActivity;
import com.evtano.huazhi.activity.MyHuaYiChooseActivity;
import com.evtano.huazhi.activity.NewCardNoteDetailsActivity;
import com.evtano.huazhi.activity.SendCateNoteActivity;
import com.evtano.huazhi.domain.MyHuaYi;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J12 sending a post, J17 my posts and J18 my collection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyPostsTest {
	/**
	 * Bytes of a drawable from the app's resources, used as upload content for the arrangement
	 * images and for the gallery photo.
	 */
	private static final byte[] PNG = read("src/main/res/drawable/cb_cover.png");
	/**
	 * The signed-in user from setUp; its s value signs the API calls and its id is checked as the
	 * post author.
	 */
	private JsonObject me;

	@Before
	public void setUp() {
		Backend.reset();
		me = Backend.signIn("13800000061", "小花");
		// Storage is mounted by default; the gallery test removes it first to check the refusal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static byte[] read(String path) {
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (Exception e) {
			// A missing file fails while the class initializes, so every test in the class errors
			// at once.
			throw new AssertionError(e);
		}
	}

	/** Saves an arrangement as the designer does (hualan&a=addall); returns its 90° image. */
	private String arrangement() throws Exception {
		// Builds the multipart body by hand with the boundary "b": one part each for img90 and
		// img45, both carrying PNG, followed by the closing delimiter.
		HttpURLConnection c = (HttpURLConnection) new URL(
				Backend.server.host() + "/api?m=hualan&a=addall&s=" + me.get("s").getAsString()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		try (OutputStream out = c.getOutputStream()) {
			for (String name : new String[] {"img90", "img45"}) {
				// The blank line after the part headers separates them from the file bytes.
				out.write(("--b\r\nContent-Disposition: form-data; name=\"" + name
						+ "\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(PNG);
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write("--b--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response makes sure the server has stored the arrangement before its list is
		// read.
		c.getInputStream().readAllBytes();
		// Only the first call's return is used, when the list holds that arrangement alone.
		return Backend.server.arrangements().get(0).getAsJsonObject().get("img90").getAsString();
	}

	/** The main screen with the square's photo dialog open. */
	private static MainActivity photoDialog() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.get_photo).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/** The main screen's "mine" tab with one of its rows clicked. */
	private static MainActivity mineRow(int row) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.huayi_mine_radio).performClick();
		// Views in the mine tab appear later, so the test waits for the row id before clicking it.
		Backend.waitFor("the user centre", () -> main.findViewById(row) != null);
		main.findViewById(row).performClick();
		return main;
	}

	@Test
	public void aChosenArrangementIsPostedAndShowsInTheSquareAndMyPosts() throws Exception {
		// 25 arrangements in all: the chooser shows 24 per page, so the first one saved appears
		// only after loading more, at index 24.
		String img90 = arrangement();
		for (int i = 0; i < 24; i++) {
			arrangement();
		}
		MainActivity main = photoDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.get_phone_pai).performClick();
		Intent choose = shadowOf(main).getNextStartedActivity();
		MyHuaYiChooseActivity chooser = Robolectric.buildActivity(MyHuaYiChooseActivity.class, choose).setup().get();
		Backend.waitFor("a page of my arrangements", () -> cells(chooser, R.id.eye_edge_ptrstgv).size() == 24);
		chooser.findViewById(R.id.loading).performClick();
		Backend.waitFor("my first arrangement", () -> cells(chooser, R.id.eye_edge_ptrstgv).size() == 25);
		// Confirming with nothing selected leaves the chooser open; after the first arrangement is
		// picked, confirming finishes it.
		chooser.findViewById(R.id.button1).performClick();
		assertFalse(chooser.isFinishing());
		cells(chooser, R.id.eye_edge_ptrstgv).get(24).findViewById(R.id.imageView1).performClick();
		chooser.findViewById(R.id.button1).performClick();
		assertTrue(chooser.isFinishing());

		// The chooser's result is handed to MainActivity, which should start the send screen with
		// the chosen img90 as its url extra.
		shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		SendCateNoteActivity send = startNext(main, SendCateNoteActivity.class);
		assertEquals(img90, send.getIntent().getStringExtra("url"));
		((EditText) send.findViewById(R.id.msg)).setText("我的新作");
		send.findViewById(R.id.but_finish).performClick();
		// The server stores the post with that image, the typed text and the signed-in user as
		// author.
		Backend.waitForToast("操作成功");
		JsonObject post = Backend.server.posts().get(0).getAsJsonObject();
		assertEquals(img90, post.get("img").getAsString());
		assertEquals("我的新作", post.get("content").getAsString());
		assertEquals(me.get("id").getAsString(), post.get("uid").getAsString());

		// After sending, the app returns to the square, where the new post shows under the user's
		// name.
		MainActivity square = startNext(send, MainActivity.class);
		Backend.waitFor("the post in the square", () -> Backend.texts(square).contains("小花\n"));
		MyCardNoteActivity mine = Robolectric.setupActivity(MyCardNoteActivity.class);
		Backend.waitFor("the post in my posts", () -> cells(mine, R.id.eye_edge_ptrstgv).size() == 1);
	}

	@Test
	public void aGalleryPhotoIsUploadedFirstAndNeedsStorage() throws Exception {
		// With storage removed, opening the photo dialog must only show the insert-SD-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.get_photo).performClick();
		Backend.waitForToast("请插入SD卡！");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = photoDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.get_photo_phone).performClick();
		// Choosing the gallery closes the dialog and starts an ACTION_PICK intent.
		assertFalse(dialog.isShowing());
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		Files.write(photo.toPath(), PNG);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		MainActivity host = main;
		// The photo is uploaded before the send screen starts, so the test polls with peek, which
		// leaves the intent for startNext.
		Backend.waitFor("the upload", () -> shadowOf(host).peekNextStartedActivity() != null);
		SendCateNoteActivity send = startNext(main, SendCateNoteActivity.class);
		// The expected url is the server host, /upload/ and the name the server stored for the
		// first upload.
		String url = Backend.server.host() + "/upload/" + Backend.server.uploads().get(0).getAsJsonObject().get("name").getAsString();
		assertEquals(url, send.getIntent().getStringExtra("url"));

		// built to crop, the gallery pick comes back as the crop request; the crop editor writes its
		// output file and returns no intent, and the cropped file is reported
		List<File> reported = new ArrayList<File>();
		GetSendCateNotePhotosDialog cropping = new GetSendCateNotePhotosDialog(main, R.style.FullHeightDialog, main, new CateNotePhotosInterFaces() {
			@Override public void getPhoto(boolean isCrop, MyHuaYi imageUri) { }
			@Override public void getPhoto(boolean isCrop, File imageUri) { reported.add(imageUri); }
		}, true);
		cropping.onClick(R.id.get_photo_phone);
		// With crop enabled, the gallery pick is started with the CROP request code.
		assertEquals(GetSendCateNotePhotosDialog.CROP, shadowOf(main).getNextStartedActivityForResult().requestCode);
		cropping.onActivityResult(GetSendCateNotePhotosDialog.CROP, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The crop editor intent carries EXTRA_OUTPUT, the file the cropped image is written to.
		Uri output = shadowOf(main).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		cropping.onActivityResult(GetSendCateNotePhotosDialog.CROP_PICTURE, Activity.RESULT_OK, null);
		// The original photo is reported on the CROP result and the output file on CROP_PICTURE,
		// in that order.
		assertEquals(Arrays.asList(photo, new File(output.getPath())), reported);
		// a gallery photo without a file path, as newer systems give it, is not reported
		Uri noPath = Backend.photoWithoutPath(main);
		cropping.onActivityResult(GetSendCateNotePhotosDialog.CHOOSE_PICTURE, Activity.RESULT_OK, new Intent().setData(noPath));
		// The count stays at 2, so the path-less photo added no report.
		assertEquals(2, reported.size());

		// Started without an image, the send screen refuses with a toast and creates no post.
		SendCateNoteActivity noImage = Robolectric.setupActivity(SendCateNoteActivity.class);
		noImage.findViewById(R.id.but_finish).performClick();
		Backend.waitForToast("请选择图片");
		assertEquals(0, Backend.server.posts().size());
	}

	@Test
	public void myPostsPageAndADeleteThereAsksFirst() {
		// 49 posts with a page size of 24 give pages of 24, 24 and 1, and the short last page
		// hides load-more.
		for (int i = 1; i <= 49; i++) {
			Backend.server.createPost(me.get("id").getAsString(), Backend.server.host() + "/upload/p" + i + ".png", "作品" + i);
		}
		MyCardNoteActivity mine = startNext(mineRow(R.id.my_tiezi_layout), MyCardNoteActivity.class);
		View more = mine.findViewById(R.id.loading);
		Backend.waitFor("a page of my posts", () -> cells(mine, R.id.eye_edge_ptrstgv).size() == 24 && more.isShown());
		more.performClick();
		Backend.waitFor("the second page", () -> cells(mine, R.id.eye_edge_ptrstgv).size() == 48 && more.isShown());
		more.performClick();
		Backend.waitFor("the last post", () -> cells(mine, R.id.eye_edge_ptrstgv).size() == 49);
		assertFalse(more.isShown());

		cells(mine, R.id.eye_edge_ptrstgv).get(0).performClick();
		// The first cell is the post created last, so the list runs newest first.
		NewCardNoteDetailsActivity details = startNext(mine, NewCardNoteDetailsActivity.class);
		assertEquals("49", details.getIntent().getStringExtra("tid"));
		Backend.waitFor("the post", () -> Backend.texts(details).contains("作品49"));
		details.findViewById(R.id.dele).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Delete only opens a confirmation dialog; nothing is removed until get_del is clicked.
		assertEquals(49, Backend.server.posts().size());
		ask.findViewById(R.id.get_del).performClick();
		// After the delete the details screen closes, and only post 49 is gone from the server.
		Backend.waitFor("leaving", details::isFinishing);
		assertEquals(48, Backend.server.posts().size());
		assertFalse(Backend.server.posts().toString().contains("作品49"));
	}

	@Test
	public void myCollectionListsWhatICollectedAndOpensIt() throws Exception {
		String host = Backend.server.host();
		JsonObject author = Backend.server.createUser("13800000062", "secret1", "阿兰");
		// The author gets a cover image so the collection cell has an avatar to load.
		EditorTest.api("m=user&a=edit&s=" + author.get("s").getAsString() + "&cover=" + host + "/img/box101_thumb.png");
		String pid = Backend.server.createPost(author.get("id").getAsString(), Backend.server.host() + "/upload/p.png", "春天的花篮")
				.get("id").getAsString();
		// A post that is never collected, to show the collection lists only collected posts.
		Backend.server.createPost(author.get("id").getAsString(), Backend.server.host() + "/upload/q.png", "没收藏的");
		// Collects the post as the signed-in user through the API.
		new URL(Backend.server.host() + "/api?m=cang&a=add&s=" + me.get("s").getAsString() + "&pid=" + pid).openStream().close();

		MyCollectActivity collection = startNext(mineRow(R.id.my_collect), MyCollectActivity.class);
		Backend.waitFor("my collection", () -> cells(collection, R.id.eye_edge_ptrstgv).size() == 1);
		assertTrue(Backend.texts(collection).contains("阿兰"));
		ImageView avatar = cells(collection, R.id.eye_edge_ptrstgv).get(0).findViewById(R.id.avatar_img);
		Backend.waitFor("阿兰's avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);
		cells(collection, R.id.eye_edge_ptrstgv).get(0).performClick();
		HuaYiDetailsActivity details = startNext(collection, HuaYiDetailsActivity.class);
		assertEquals(pid, details.getIntent().getStringExtra("tid"));
		Backend.waitFor("the post", () -> Backend.texts(details).contains("春天的花篮"));

		// a newer one by a user with no avatar takes the first cell, which shows none
		JsonObject other = Backend.server.createUser("13800000063", "secret1", "阿梅");
		String newer = Backend.server.createPost(other.get("id").getAsString(), host + "/upload/r.png", "夏天").get("id").getAsString();
		new URL(host + "/api?m=cang&a=add&s=" + me.get("s").getAsString() + "&pid=" + newer).openStream().close();
		((PullToRefreshStaggeredGridView) collection.findViewById(R.id.eye_edge_ptrstgv)).onRefreshing(false);
		Backend.waitFor("the newer post", () -> cells(collection, R.id.eye_edge_ptrstgv).size() == 2);
		// The avatar view captured earlier must lose its bitmap, because the new first post's
		// author has no cover.
		assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
	}
}
