/*
 * Robolectric tests for the post details screen, the variants of it opened from my posts and my
 * collection, and another user's square, all run against the local Backend. They use a tall 2000dp
 * screen so that enough list rows are laid out as children to be found by position. setUp resets
 * the backend, signs in one user, creates a second user and creates the post pid owned by that
 * second user, which most tests open. Comments are added by calling the backend's comment URL for
 * a given user. The screens are then driven through their comment box, rows, pull gestures and
 * like, collect and delete controls, and results are checked both on screen and in the server's
 * stored comments, posts and collections.
 */
package com.evtano.huazhi;

import static com.evtano.huazhi.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtano.huazhi.activity.BaseActivity;
import com.evtano.huazhi.activity.HuaYiDetailsActivity;
import com.evtano.huazhi.activity.ImagePagerActivity;
import com.evtano.huazhi.activity.MyCardNoteDetailsActivity;
import com.evtano.huazhi.activity.NewCardNoteDetailsActivity;
import com.evtano.huazhi.activity.NewHuaYiDetailsActivity;
import com.evtano.huazhi.activity.OtherHueheSquareActivity;
import com.evtano.huazhi.adapter.NewHuaYiDetailsAdapter;
import com.evtano.huazhi.domain.PingLunDomain;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J10 post details, the details of J17 my posts and J18 my collection, and J11 another user's square. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostDetailsTest {
	/**
	 * me is the signed-in user and author owns post pid; the helpers read each one's id and its
	 * session value s.
	 */
	private JsonObject me, author;
	private String pid;

	@Before
	public void setUp() throws Exception {
		Backend.reset();
		me = Backend.signIn("13800000051", "小花");
		author = Backend.server.createUser("13800000052", "secret1", "阿兰");
		// pid is the created post's id field; one test replaces it with a post of its own.
		pid = Backend.server.createPost(author.get("id").getAsString(), Backend.server.host() + "/upload/p.png", "春天的花篮")
				.get("id").getAsString();
	}

	/** Calls the backend directly, as another user's phone would. */
	private static void api(String query) throws Exception {
		// The whole response is read and discarded, so the request has completed before the next
		// call; try-with-resources closes the stream.
		try (InputStream in = new URL(Backend.server.host() + "/api?" + query).openStream()) {
			in.readAllBytes();
		}
	}

	private void comment(JsonObject user, String text) throws Exception {
		// The user's s value identifies the sender, and the text is URL-encoded because it goes in
		// the query string.
		api("m=hualan_comment&a=add&s=" + user.get("s").getAsString() + "&pid=" + pid + "&content="
				+ URLEncoder.encode(text, "UTF-8"));
	}

	private static <T extends Activity> T open(Class<T> screen, String tid) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("tid", tid)).setup().get();
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pullListView)).getRefreshableView();
	}

	private static int comments(Activity a) {
		// Header views, such as a post header, are subtracted so that only comment rows count.
		return list(a).getCount() - list(a).getHeaderViewsCount();
	}

	private static View row(Activity a, int i) {
		// getChildAt indexes only views that are laid out, so a row not on screen gives null; the
		// tall screen and the wait for row 25 in the first test depend on this.
		return list(a).getChildAt(list(a).getHeaderViewsCount() + i);
	}

	private static void tapRow(Activity a, int i) {
		// performItemClick needs the list position, which is offset by the header count; the id is
		// given as 0.
		list(a).performItemClick(row(a, i), list(a).getHeaderViewsCount() + i, 0);
	}

	/** Types the text into the comment box, sends it and waits for its row. */
	private static void send(Activity a, String text) {
		// The count is read before sending, so the wait needs exactly one new row.
		int before = comments(a);
		((EditText) a.findViewById(R.id.chat_message_content_et)).setText(text);
		a.findViewById(R.id.chat_message_content_send).performClick();
		Backend.waitFor("the comment " + text, () -> comments(a) == before + 1);
	}

	/** The reply target the server stored with its i-th comment ("" for a plain comment). */
	private static String ruid(int i) {
		// i is the order in which the server stored comments, counting the seeded ones.
		return Backend.server.comments().get(i).getAsJsonObject().get("ruid").getAsString();
	}

	private static int icon(Activity a, int id) {
		// Reads the resource the background drawable was created from, so the like and collect
		// icons can be compared with R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** A drag up from the bottom of the view, as a finger pulls for more. */
	private static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		// From y=900 through 880 and 600 up to 500, 20 ms apart at x=50: a 400 px upward drag that
		// the list takes as a request to load more.
		float[] ys = {900, 880, 600, 500};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void detailsShowThePostPageCommentsAndTakeAReply() throws Exception {
		// 25 comments: the first page shows 24, newest first, and a pull up loads the last one,
		// 评论1.
		for (int i = 1; i <= 25; i++) {
			comment(author, "评论" + i);
		}
		NewHuaYiDetailsActivity details = open(NewHuaYiDetailsActivity.class, pid);
		// Both the 24-row page and the author's name are awaited before any text is checked.
		Backend.waitFor("the post and a page of comments", () -> comments(details) == 24 && text(details, R.id.name).equals("阿兰"));
		assertTrue(Backend.texts(details).contains("春天的花篮"));
		assertTrue(Backend.texts(details).contains("评论25"));
		assertEquals("25", text(details, R.id.pinglunnum));

		pullUp(details.findViewById(R.id.pullListView));
		Backend.waitFor("the second page", () -> comments(details) == 25);
		// The newline after 评论1 stops it from matching 评论10 to 评论19.
		assertTrue(Backend.texts(details).contains("评论1\n"));
		// With every comment loaded, the mode narrows to PULL_FROM_START, so pulling up no longer
		// loads.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START,
				((PullToRefreshListView) details.findViewById(R.id.pullListView)).getMode());

		// Tapping the author's comment turns the next send into a reply to the author, and the
		// box's hint names them.
		tapRow(details, 0);
		EditText box = (EditText) details.findViewById(R.id.chat_message_content_et);
		assertEquals("回复阿兰:", box.getHint().toString());
		box.setText("谢谢");
		details.findViewById(R.id.chat_message_content_send).performClick();
		Backend.waitForToast("发送成功");
		JsonArray stored = Backend.server.comments();
		JsonObject reply = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals("谢谢", reply.get("content").getAsString());
		assertEquals(me.get("id").getAsString(), reply.get("uid").getAsString());
		assertEquals(author.get("id").getAsString(), reply.get("ruid").getAsString());
		// The 25 seeded comments plus the reply make 26 rows, and the hint returns to its plain
		// text.
		assertEquals(26, comments(details));
		assertEquals("说点什么吧", box.getHint().toString());
		// the next comment, with no row tapped, is a plain comment again
		send(details, "再来一条");
		// Index 26 is the 27th stored comment, the plain one just sent, and it has an empty reply
		// target.
		assertEquals("", ruid(26));

		// Row 0's nickname opens the author's square with their uid; row 25, the sent reply, opens
		// this user's own square.
		row(details, 0).findViewById(R.id.nickname).performClick();
		Intent square = shadowOf(details).getNextStartedActivity();
		assertEquals(OtherHueheSquareActivity.class.getName(), square.getComponent().getClassName());
		assertEquals(author.get("id").getAsString(), square.getStringExtra("uid"));
		Backend.waitFor("the sent reply's row", () -> row(details, 25) != null);
		row(details, 25).findViewById(R.id.nickname).performClick();
		assertEquals(me.get("id").getAsString(), shadowOf(details).getNextStartedActivity().getStringExtra("uid"));

		// imageView1 opens the post image in the pager, and the first url is the one createPost
		// stored.
		details.findViewById(R.id.imageView1).performClick();
		Intent big = shadowOf(details).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), big.getComponent().getClassName());
		ArrayList<?> urls = (ArrayList<?>) big.getSerializableExtra("image_urls");
		assertEquals(Backend.server.host() + "/upload/p.png", urls.get(0));
	}

	/** A client that fails every request at once, as with no network. */
	private static final HttpUtils OFFLINE = new HttpUtils(1000) {
		@Override
		public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
			callBack.onFailure(new HttpException("offline"), "offline");
		}
	};

	/** Puts the client in the screen's place; returns the one it had. */
	private static HttpUtils client(Activity a, HttpUtils http) throws Exception {
		// The field is declared on BaseActivity, so it is looked up there and not on the screen's
		// own class; setAccessible allows reading and setting it whatever its access.
		Field f = BaseActivity.class.getDeclaredField("http");
		f.setAccessible(true);
		HttpUtils was = (HttpUtils) f.get(a);
		f.set(a, http);
		// The old client is returned so the caller can put it back.
		return was;
	}

	@Test
	public void aFailedLoadKeepsTheCommentsAndThePage() throws Exception {
		for (int i = 1; i <= 25; i++) {
			comment(author, "评论" + i);
		}
		// The four details screens are opened on the same post in turn; all is read again on each
		// pass because the pass before added a comment.
		for (Class<? extends Activity> screen : Arrays.asList(NewHuaYiDetailsActivity.class,
				NewCardNoteDetailsActivity.class, HuaYiDetailsActivity.class, MyCardNoteDetailsActivity.class)) {
			int all = Backend.server.comments().size();
			Activity a = open(screen, pid);
			Backend.waitFor("a page of comments", () -> comments(a) == 24);
			// The first pull fails offline; the second, with the real client back, must still load
			// the second page, so the failed load must not have ended paging.
			HttpUtils online = client(a, OFFLINE);
			pullUp(a.findViewById(R.id.pullListView));
			client(a, online);
			pullUp(a.findViewById(R.id.pullListView));
			Backend.waitFor("the second page", () -> comments(a) == all);
			send(a, "新的");
			// With the client offline again, a refresh that fails must leave all plus one rows in
			// place.
			client(a, OFFLINE);
			((PullToRefreshListView) a.findViewById(R.id.pullListView)).onRefreshing(false);
			assertEquals(all + 1, comments(a));
		}
	}

	@Test
	public void theHeaderRowHandedBackForACommentIsNotReused() {
		// Two comment rows go straight to the adapter, with null for the other arguments; position
		// 0 is the header, so position 2 is the second comment.
		ArrayList<PingLunDomain> rows = new ArrayList<PingLunDomain>();
		for (String text : new String[] {"第一", "第二"}) {
			PingLunDomain row = new PingLunDomain();
			row.setUname("阿兰");
			row.setContent(text);
			rows.add(row);
		}
		NewHuaYiDetailsAdapter adapter = new NewHuaYiDetailsAdapter(null, id -> {
		}, rows, RuntimeEnvironment.getApplication(), null);
		// The header view is passed back as the convert view for position 2, and the adapter must
		// still return a comment row whose content is 第二.
		View header = adapter.getView(0, null, null);
		assertEquals("第二", ((TextView) adapter.getView(2, header, null).findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void likeAndCollectToggleFromTheServersFlags() {
		NewHuaYiDetailsActivity details = open(NewHuaYiDetailsActivity.class, pid);
		// Waiting for a like count of 0 means the post has loaded before the icons are checked.
		Backend.waitFor("the post", () -> text(details, R.id.likeNum).equals("0"));
		assertEquals(R.drawable.likesfalse, icon(details, R.id.button1like));
		assertEquals(R.drawable.cang_false, icon(details, R.id.button1shoucang));
		details.findViewById(R.id.likeNumlayout).performClick();
		details.findViewById(R.id.shoucangNumlayout).performClick();
		Backend.waitFor("like and collect", () -> text(details, R.id.likeNum).equals("1") && text(details, R.id.shoucangNum).equals("1"));
		assertEquals(R.drawable.likestrue, icon(details, R.id.button1like));
		assertEquals(R.drawable.cang_true, icon(details, R.id.button1shoucang));
		// On the server, a like is stored as the user's id in the post's likes array and a collect
		// as an entry in collections.
		JsonObject post = Backend.server.posts().get(0).getAsJsonObject();
		assertEquals(me.get("id").getAsString(), post.getAsJsonArray("likes").get(0).getAsString());
		assertEquals(1, Backend.server.collections().size());

		// a new visit reads both flags from the server, so the taps undo them
		NewHuaYiDetailsActivity again = open(NewHuaYiDetailsActivity.class, pid);
		Backend.waitFor("the post again", () -> text(again, R.id.likeNum).equals("1"));
		assertEquals(R.drawable.likestrue, icon(again, R.id.button1like));
		assertEquals(R.drawable.cang_true, icon(again, R.id.button1shoucang));
		again.findViewById(R.id.likeNumlayout).performClick();
		again.findViewById(R.id.shoucangNumlayout).performClick();
		Backend.waitFor("unlike and uncollect", () -> text(again, R.id.likeNum).equals("0") && text(again, R.id.shoucangNum).equals("0"));
		assertEquals(R.drawable.likesfalse, icon(again, R.id.button1like));
		assertEquals(R.drawable.cang_false, icon(again, R.id.button1shoucang));
		// The second pair of taps reversed the server state as well: no likes and no collections.
		assertEquals(0, Backend.server.posts().get(0).getAsJsonObject().getAsJsonArray("likes").size());
		assertEquals(0, Backend.server.collections().size());
	}

	@Test
	public void deleteRemovesOnlyMyOwnPostAndLeaves() {
		NewHuaYiDetailsActivity others = open(NewHuaYiDetailsActivity.class, pid);
		Backend.waitFor("the post", () -> text(others, R.id.name).equals("阿兰"));
		others.findViewById(R.id.dele).performClick();
		// This waits until the server has received the delete request that the screen sends for
		// the other user's post.
		Backend.waitFor("the refusal", () -> Backend.server.requests().contains("GET hualan_pinlun&delete"));
		long answered = System.currentTimeMillis() + 1000; // a second for the refusal to reach the screen
		// A fixed pause is used because the answer changes nothing else that could be awaited.
		Backend.waitFor("the refusal's answer", () -> System.currentTimeMillis() > answered);
		assertFalse(others.isFinishing());
		// The other user's post is still on the server and the screen is still open.
		assertEquals(1, Backend.server.posts().size());

		String mine = Backend.server.createPost(me.get("id").getAsString(), Backend.server.host() + "/upload/m.png", "我的")
				.get("id").getAsString();
		NewHuaYiDetailsActivity details = open(NewHuaYiDetailsActivity.class, mine);
		Backend.waitFor("my post", () -> text(details, R.id.name).equals("小花"));
		details.findViewById(R.id.dele).performClick();
		// Deleting this user's own post closes the screen and leaves only the author's post pid.
		Backend.waitFor("leaving", details::isFinishing);
		assertEquals(1, Backend.server.posts().size());
		assertEquals(pid, Backend.server.posts().get(0).getAsJsonObject().get("id").getAsString());
	}

	@Test
	public void emptyCommentIsRefusedAndTheCollectionsDetailsReplyToTheTappedRow() throws Exception {
		NewHuaYiDetailsActivity details = open(NewHuaYiDetailsActivity.class, pid);
		Backend.waitFor("the post", () -> text(details, R.id.name).equals("阿兰"));
		// The request count is read before the empty send; if it is unchanged after the toast,
		// nothing was sent.
		int sent = Backend.server.requests().size();
		details.findViewById(R.id.chat_message_content_send).performClick();
		Backend.waitForToast("评论内容不能为空");
		assertEquals(sent, Backend.server.requests().size());

		// the details opened from my collection put their header inside the list, after the
		// list's own first row
		JsonObject third = Backend.server.createUser("13800000053", "secret1", "阿梅");
		comment(author, "第一");
		comment(third, "第二");
		HuaYiDetailsActivity collected = open(HuaYiDetailsActivity.class, pid);
		Backend.waitFor("two comments", () -> comments(collected) == 2);
		// The hint names the author, so the tapped position was mapped to the author's comment and
		// not shifted by the header inside the list.
		tapRow(collected, 1);
		EditText box = (EditText) collected.findViewById(R.id.chat_message_content_et);
		assertEquals("回复阿兰:", box.getHint().toString());
		send(collected, "好看");
		// ruid(2) is the third stored comment, the reply; the plain send that follows must store
		// an empty target.
		assertEquals(author.get("id").getAsString(), ruid(2));
		send(collected, "再来一条");
		assertEquals("", ruid(3));
	}

	@Test
	public void myPostsDetailsReplyOnlyToTheTappedRow() throws Exception {
		// this test's post is one of mine
		pid = Backend.server.createPost(me.get("id").getAsString(), Backend.server.host() + "/upload/m.png", "我的")
				.get("id").getAsString();
		comment(author, "第一");
		// Opened on this user's own post, replying to the only row makes the author the target,
		// and the next send must not keep that target.
		NewCardNoteDetailsActivity mine = open(NewCardNoteDetailsActivity.class, pid);
		Backend.waitFor("the comment", () -> comments(mine) == 1);
		tapRow(mine, 0);
		send(mine, "谢谢");
		assertEquals(author.get("id").getAsString(), ruid(1));
		send(mine, "再来一条");
		assertEquals("", ruid(2));
	}

	@Test
	public void anotherUsersSquareShowsThemAndPagesTheirPosts() {
		String uid = author.get("id").getAsString();
		// 40 more posts give the author 41, which the square loads 20 at a time: 20, then 40, then
		// 41, after which the loading view hides.
		for (int i = 2; i <= 41; i++) {
			Backend.server.createPost(uid, Backend.server.host() + "/upload/p" + i + ".png", "作品" + i);
		}
		OtherHueheSquareActivity square = Robolectric
				.buildActivity(OtherHueheSquareActivity.class, new Intent().putExtra("uid", uid)).setup().get();
		View more = square.findViewById(R.id.loading);
		// Both the shown loading view and the author's title are awaited as the sign that the
		// first page is in.
		Backend.waitFor("a full page", () -> more.isShown() && text(square, R.id.title).equals("阿兰"));
		assertEquals(20, cards(square));
		assertTrue(Backend.texts(square).contains("阿兰\n"));
		more.performClick();
		Backend.waitFor("the second page", () -> cards(square) == 40 && more.isShown());
		more.performClick();
		Backend.waitFor("the last post", () -> cards(square) == 41);
		assertFalse(more.isShown());
	}

	/**
	 * The count covers only children that are laid out.
	 */
	private static int cards(Activity a) {
		// the grid's children: the header, a view per post, the footer
		return ((PullToRefreshStaggeredGridView) a.findViewById(R.id.eye_edge_ptrstgv)).getRefreshableView().getChildCount() - 2;
	}
}
