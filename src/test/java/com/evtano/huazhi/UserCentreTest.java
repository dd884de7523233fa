/*
 * Robolectric tests for the user centre tab of the main screen and the screens it leads to. These
 * are profile editing with avatar upload and crop, settings with cache clearing and help pages,
 * the messages list, the help guide and the nickname input. setUp only resets the Backend; each
 * test signs in its own user where it needs one and seeds posts and comments through the backend's
 * comment URL. Screens are started directly with setupActivity, or from a click by taking the next
 * started intent and building it with Backend.start. Picker and chooser results are fed back
 * through receiveResult, and checks read the server's stored user, the shown texts, started
 * intents and toasts.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.next;
import static com.evtano.huazhi.Backend.start;
import static com.evtano.huazhi.Backend.started;
import static com.evtano.huazhi.Backend.text;
import static com.evtano.huazhi.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtano.huazhi.activity.ActivityHtmlLoad;
import com.evtano.huazhi.activity.BaseActivity;
import com.evtano.huazhi.activity.ChooseTimeActivity;
import com.evtano.huazhi.activity.EditUserInfoActivity;
import com.evtano.huazhi.activity.HelpActivity;
import com.evtano.huazhi.activity.IntputActivity;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.MyCardNoteActivity;
import com.evtano.huazhi.activity.MyCollectActivity;
import com.evtano.huazhi.activity.MyHuaYiActivity;
import com.evtano.huazhi.activity.MySuCaiActivity;
import com.evtano.huazhi.activity.RemindMessageActivity;
import com.evtano.huazhi.activity.SetttingActivity;
import com.evtano.huazhi.activity.UserInfoActivity;
import com.evtano.huazhi.activity.WheelViewChooseAddressActivity;
import com.evtano.huazhi.domain.MessageDomian;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.ImageTools;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13 user centre, J14 edit profile, J15 settings, J16 messages, J21 help and nickname screens. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	/** Another user comments on a post, as the app's comment request does. */
	private static void comment(JsonObject from, String pid, String content) throws IOException {
		// The commenting user's s value and the URL-encoded content go in the query; the response
		// is read fully so the comment is stored before the caller goes on.
		String query = "/api?m=hualan_comment&a=add&s=" + from.get("s").getAsString() + "&pid=" + pid
				+ "&content=" + URLEncoder.encode(content, "UTF-8");
		try (InputStream in = new URL(Backend.server.host() + query).openStream()) {
			in.readAllBytes();
		}
	}

	/**
	 * Creates a post owned by the given user with a fixed image url and returns the new post's id.
	 */
	private static String post(JsonObject owner) {
		return Backend.server.createPost(owner.get("id").getAsString(), Backend.server.host() + "/img/box101_thumb.png",
				"我的花").get("id").getAsString();
	}

	/** The main screen with its "mine" tab opened, as the user opens it, and the user centre shown. */
	private static Activity mineTab() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.huayi_mine_radio).performClick();
		// The user centre's rows appear after the tab click, hence the wait on userinfolayout.
		Backend.waitFor("user centre", () -> main.findViewById(R.id.userinfolayout) != null);
		return main;
	}

	@Test
	public void userCentreShowsTheStoredUserTheUnreadCountAndOpensEachRow() throws IOException {
		JsonObject me = Backend.signIn("13900000010", "小花");
		ManagerCurrentUser user = ManagerCurrentUser.getInstance();
		// These profile fields are set on ManagerCurrentUser only, so the centre has to show what
		// is held locally.
		user.setUserWorkYear("5");
		user.setUserArea("浙江省 杭州市 西湖区");
		user.setUserIntroduce("爱花");
		user.setUserIconUrl(Backend.server.host() + "/img/box101_thumb.png");
		JsonObject other = Backend.server.createUser("13900000011", "secret1", "小草");
		String pid = post(me);
		// Two comments by another user on this user's post account for the unread count of 2.
		comment(other, pid, "好看");
		comment(other, pid, "真美");

		Activity main = mineTab();
		View count = main.findViewById(R.id.count);
		Backend.waitFor("badge", count::isShown);
		assertEquals("2", text(main, R.id.count));
		String shown = Backend.texts(main);
		// The expected block is the name, the work year with 年 appended, the area, and the
		// signature after 个性签名：, each followed by a newline.
		assertTrue(shown, shown.contains("小花\n5年\n浙江省 杭州市 西湖区\n个性签名：爱花\n"));
		ImageView avatar = main.findViewById(R.id.edit_avatar_img);
		Backend.waitFor("avatar", () -> avatar.getDrawable() != null);

		// rows and screens are parallel arrays: the i-th row must start the i-th screen, checked
		// through the next started intent.
		int[] rows = {R.id.userinfolayout, R.id.setting, R.id.my_tiezi_layout, R.id.my_collect, R.id.my_huayi,
				R.id.my_sucai, R.id.my_message};
		Class<?>[] screens = {EditUserInfoActivity.class, SetttingActivity.class, MyCardNoteActivity.class,
				MyCollectActivity.class, MyHuaYiActivity.class, MySuCaiActivity.class, RemindMessageActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
	}

	@Test
	public void editedProfileIsSavedAndShownInTheUserCentre() throws Exception {
		String uid = Backend.signIn("13900000012", "小花").get("id").getAsString();
		Activity edit = Robolectric.setupActivity(EditUserInfoActivity.class);
		assertEquals("小花", text(edit, R.id.edit_nickname));
		type(edit, R.id.edit_nickname, "花花");
		type(edit, R.id.edit_message, "爱插花");
		edit.findViewById(R.id.layout_time).performClick();
		// The chooser screens are not run; their results are fed back as they would send them, a
		// time of 7年 and three address parts.
		shadowOf(edit).receiveResult(started(edit, ChooseTimeActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("time", "7年"));
		edit.findViewById(R.id.layout_where).performClick();
		shadowOf(edit).receiveResult(started(edit, WheelViewChooseAddressActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("county", "南山区"));
		edit.findViewById(R.id.but_edit_message).performClick();
		Backend.waitForToast("资料保存成功");
		JsonObject saved = Backend.server.user(uid);
		assertEquals("花花", saved.get("username").getAsString());
		// The year is stored as 7, so the 年 suffix is dropped before sending, and the city is
		// stored as the three parts joined by spaces.
		assertEquals("7", saved.get("year").getAsString());
		assertEquals("广东省 深圳市 南山区", saved.get("city").getAsString());
		assertEquals("爱插花", saved.get("info").getAsString());

		// Each local icon path an upload stores (the profile reply that follows drops it again).
		List<String> iconPaths = new ArrayList<String>();
		// Records every value written under localCoverPath, since the note above says a later
		// reply removes it and only this history shows it was written.
		OnSharedPreferenceChangeListener listener = (prefs, key) -> {
			if ("localCoverPath".equals(key)) {
				iconPaths.add(prefs.getString(key, null));
			}
		};
		SharedPreferences stored = edit.getSharedPreferences("shareLoginUserInfoName", 0);
		stored.registerOnSharedPreferenceChangeListener(listener);
		Backend.pickAvatar(edit);
		// The wait ends when the server's cover field holds a value, which is the uploaded
		// avatar's path.
		Backend.waitFor("avatar saved", () -> !Backend.server.user(uid).get("cover").getAsString().isEmpty());
		String cover = Backend.server.user(uid).get("cover").getAsString();
		assertTrue(Backend.server.uploadedBytes(cover).length > 0);
		// The profile held by ManagerCurrentUser must then carry the same cover url.
		Backend.waitFor("profile stored", () -> cover.equals(ManagerCurrentUser.getInstance().getUserIconUrl()));
		// The picked photo is left as it was; its scaled copy went to the picture cache.
		File picked = new File(edit.getCacheDir(), "avatar.png");
		// The picked file in the cache directory still decodes at 1200 px wide, so the scaled
		// version was written elsewhere.
		assertEquals(1200, BitmapFactory.decodeFile(picked.getPath()).getWidth());
		assertTrue(iconPaths.toString(), iconPaths.contains(new File(ImageTools.getPicCachePath(), "avatar.png").getPath()));

		// The crop editor writes its output file and returns no intent; the cropped image is uploaded.
		Intent crop = next(edit);
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(picked.toPath(), cropped.toPath());
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		// A changed cover shows that the cropped file was uploaded as a second avatar.
		Backend.waitFor("cropped avatar saved", () -> !cover.equals(Backend.server.user(uid).get("cover").getAsString()));
		assertTrue(iconPaths.toString(), iconPaths.contains(cropped.getPath()));
		stored.unregisterOnSharedPreferenceChangeListener(listener);

		// A gallery photo without a file path, as newer systems give it, still opens the crop editor.
		Uri photo = Backend.photoWithoutPath(edit);
		edit.findViewById(R.id.edit_avatar_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.get_photo_phone).performClick();
		shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, new Intent().setData(photo));
		// The crop intent carries the gallery's content uri as its own data.
		assertEquals(photo, next(edit).getData());

		// A noisy photo stays over 100 KB even at quality 0; compression stops there.
		int[] noise = new int[1600 * 1600];
		Random random = new Random(1);
		for (int i = 0; i < noise.length; i++) {
			noise[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		assertEquals(1600, ((BaseActivity) edit).compressImage(Bitmap.createBitmap(noise, 1600, 1600, Bitmap.Config.ARGB_8888)).getWidth());

		// Back in the user centre, the edited name, year, area and signature are shown.
		Activity main = mineTab();
		String shown = Backend.texts(main);
		assertTrue(shown, shown.contains("花花\n7年\n广东省 深圳市 南山区\n个性签名：爱插花\n"));
	}

	@Test
	public void settingsClearTheCacheAndOpenHelpAndContactPages() throws IOException {
		Backend.signIn("13900000013", "小花");
		Activity settings = Robolectric.setupActivity(SetttingActivity.class);
		File cached = new File(settings.getCacheDir(), "old.jpg");
		// A three-byte file in the cache directory that the clear button must delete.
		Files.write(cached.toPath(), new byte[] {1, 2, 3});
		settings.findViewById(R.id.clear).performClick();
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		// Each pair is a row's title and the asset page it opens; the page must load that asset,
		// and the asset's text must contain the title.
		String[][] pages = {{"使用帮助", "help.html"}, {"联系我们", "contact.html"}};
		int[] rows = {R.id.help, R.id.call_mine};
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			Activity page = start(ActivityHtmlLoad.class, next(settings));
			assertEquals(pages[i][0], text(page, R.id.tv_view_titleBar_title));
			WebView web = page.findViewById(R.id.wv_act_huaHeHtmlLoad_url);
			assertEquals("file:///android_asset/" + pages[i][1], shadowOf(web).getLastLoadedUrl());
			try (InputStream in = page.getAssets().open(pages[i][1])) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][0]));
			}
			// The title bar's back button finishes the page.
			page.findViewById(R.id.ib_view_titleBar_back).performClick();
			assertTrue(page.isFinishing());
		}
		// Opened without a kind, the page has no title.
		Activity untitled = start(ActivityHtmlLoad.class, new Intent().putExtra("toHtmlUrl", "file:///android_asset/help.html"));
		assertEquals("", text(untitled, R.id.tv_view_titleBar_title));
	}

	private static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Header views are left out, so only message rows are counted.
		return view.getCount() - view.getHeaderViewsCount();
	}

	/** A finger drag on the list: down from its top refreshes, up from its end loads more. */
	private static void pull(PullToRefreshListView list, boolean down) {
		ListView view = list.getRefreshableView();
		// The list is first scrolled one height at a time to its top for a pull down, or to its
		// end for a pull up, so that the drag starts at that edge.
		while (view.canScrollList(down ? -1 : 1)) {
			view.scrollListBy(down ? -view.getHeight() : view.getHeight());
		}
		// From y=500 the move goes to 1500 for a pull down or to -500 for a pull up, 1000 px
		// either way, and every event has time 0.
		float to = down ? 1500 : -500;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void messagesListRefreshesAndPagesThroughTheUsersMessages() throws IOException {
		JsonObject me = Backend.signIn("13900000014", "小花");
		JsonObject other = Backend.server.createUser("13900000015", "secret1", "小草");
		String pid = post(me);
		// 25 comments: the first page shows 20 and a pull up adds the last 5; the newest, 第25条,
		// comes first and 第1条 ends the list.
		for (int i = 1; i <= 25; i++) {
			comment(other, pid, "第" + i + "条");
		}
		Activity messages = Robolectric.setupActivity(RemindMessageActivity.class);
		PullToRefreshListView list = messages.findViewById(R.id.all_date_list);
		Backend.waitFor("first page", () -> rows(list) == 20);
		String shown = Backend.texts(messages);
		assertTrue(shown, shown.startsWith("返回\n消息提醒\n小草\n"));
		assertTrue(shown, shown.contains("评论了你的花艺：第25条"));

		pull(list, false);
		Backend.waitFor("second page", () -> rows(list) == 25);
		// With nothing more to load the mode narrows to PULL_FROM_START; after a refresh back to
		// 20 rows it returns to BOTH.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		ListView view = list.getRefreshableView();
		assertEquals("评论了你的花艺：第1条", ((MessageDomian) view.getItemAtPosition(view.getCount() - 1)).getContent());
		pull(list, true);
		Backend.waitFor("refreshed", () -> rows(list) == 20);
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
	}

	@Test
	public void helpShowsPinnedSectionsAndNicknameOpensTheInputScreen() throws Exception {
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		ListView guide = help.findViewById(R.id.userguide_lv);
		assertEquals(9, guide.getCount());
		// Idling the main looper runs the posted tasks, so the pinned header has been laid out
		// before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		View header = pinnedHeader(guide);
		assertEquals("一、安装手机客户端软件\n", Backend.texts(header));
		// Selecting position 4 makes the fifth section the pinned one, and its title replaces the
		// first in the header.
		guide.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("五、设置定时\n", Backend.texts(header));

		Backend.signIn("13900000016", "小花");
		Activity info = Robolectric.setupActivity(UserInfoActivity.class);
		assertEquals("小花", text(info, R.id.nicknameText));
		info.findViewById(R.id.nickname_layout).performClick();
		// The nickname row starts IntputActivity with the title 修改名称 and the current name in its
		// field; submit returns the typed name as the result's text extra.
		Activity input = start(IntputActivity.class, next(info));
		assertEquals("修改名称", text(input, R.id.title));
		assertEquals("小花", text(input, R.id.date_languge_date));
		type(input, R.id.date_languge_date, "花花");
		input.findViewById(R.id.submit).performClick();
		assertEquals("花花", shadowOf(input).getResultIntent().getStringExtra("text"));
	}

	private static View pinnedHeader(ListView list) throws ReflectiveOperationException {
		// mHeaderView is looked up on the list's own runtime class, so that class must declare the
		// field itself; getDeclaredField does not search superclasses.
		java.lang.reflect.Field field = list.getClass().getDeclaredField("mHeaderView");
		field.setAccessible(true);
		return (View) field.get(list);
	}
}
