/*
 * Exercises MainActivity for a user signed in during setUp. The first test switches between the
 * square and mine tabs with their radio buttons and checks which content is visible. It then shows
 * that a new intent brings the square back, and that a first back press only shows a toast while a
 * second one finishes the activity. The second test fills the square with 21 posts and a cover
 * image for the author. It pages the feed with the load-more view, reloads the first page through
 * pull to refresh and opens the details of the first cell.
 */
package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huazhi.activity.MainActivity;
import com.evtano.huazhi.activity.NewHuaYiDetailsActivity;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J7 the tabs and double-back exit, and J9 the square feed. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Id of the signed-in user, used as the author of the square's posts.
	 */
	private String uid;

	@Before
	public void setUp() {
		Backend.reset();
		uid = Backend.signIn("13800000011", "小花").get("id").getAsString();
	}

	/**
	 * The null check covers views that are not inflated yet, and isShown is false if the view or
	 * any ancestor is hidden.
	 */
	private static boolean shown(MainActivity main, int viewId) {
		View view = main.findViewById(viewId);
		return view != null && view.isShown();
	}

	@Test
	public void tabsSwitchAndBackTwiceLeaves() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The square loads asynchronously, so every switch waits for its grid or the user centre
		// to appear before asserting.
		Backend.waitFor("square", () -> shown(main, R.id.eye_edge_ptrstgv));

		main.findViewById(R.id.huayi_mine_radio).performClick();
		Backend.waitFor("mine tab", () -> shown(main, R.id.setting));
		assertFalse(shown(main, R.id.eye_edge_ptrstgv));
		main.findViewById(R.id.huayi_square_radio).performClick();
		Backend.waitFor("square tab", () -> !shown(main, R.id.setting));
		assertTrue(shown(main, R.id.eye_edge_ptrstgv));

		main.findViewById(R.id.huayi_mine_radio).performClick();
		// The new intent arrives while the mine tab is showing, and the activity is expected to
		// return to the square.
		controller.newIntent(new Intent(main, MainActivity.class));
		Backend.waitFor("back on the square", () -> shown(main, R.id.eye_edge_ptrstgv));
		assertFalse(shown(main, R.id.setting));

		// The first press only warns with a toast and leaves the activity running; the second
		// press finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void squareShowsBannerAndPostsAndPagesUntilAShortPage() {
		String img = Backend.server.host() + "/img/none.png";
		// Gives the signed-in user a cover image through the API, so post cells have an avatar to
		// load.
		EditorTest.api("m=user&a=edit&s=" + UserInfoDefault.s + "&cover=" + Backend.server.host() + "/img/box101_thumb.png");
		for (int i = 1; i <= 21; i++) {
			Backend.server.createPost(uid, img, "post " + i);
		}
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		StaggeredGridViews grid = ((PullToRefreshStaggeredGridView) main.findViewById(R.id.eye_edge_ptrstgv))
				.getRefreshableView();
		ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
		View more = main.findViewById(R.id.loading);
		// With 21 posts the first page is expected to fill 22 grid children while load-more stays
		// visible.
		Backend.waitFor("first page", () -> grid.getChildCount() == 22 && banner.getAdapter() != null);
		assertEquals(3, banner.getAdapter().getCount());
		assertTrue(more.isShown());
		// Cell text is the author's name followed by three labelled counters, each zero for a new
		// post.
		String cell = Backend.texts(grid.getChildAt(1));
		assertTrue(cell, cell.startsWith("小花\n收藏 \n0\n评论 \n0\n赞 \n0"));
		ImageView avatar = grid.getChildAt(1).findViewById(R.id.avatar_img);
		EditorTest.await("my avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);

		// Loading more adds a single child and hides load-more, which shows that a short page ends
		// the feed.
		more.performClick();
		Backend.waitFor("second page", () -> grid.getChildCount() == 23);
		assertFalse(more.isShown());
		assertTrue(Backend.server.requests().contains("GET hualan_pinlun&lists"));

		// the newest post is by a user with no avatar, so its cell shows none
		String other = Backend.server.createUser("13800000012", "secret1", "阿兰").get("id").getAsString();
		String newest = Backend.server.createPost(other, img, "post 22").get("id").getAsString();
		((PullToRefreshStaggeredGridView) main.findViewById(R.id.eye_edge_ptrstgv)).onRefreshing(false);
		Backend.waitFor("reloaded first page", () -> grid.getChildCount() == 22 && more.isShown());
		// The avatar view captured before the refresh must no longer hold a bitmap, because the
		// newest author has no cover.
		assertFalse(avatar.getDrawable() instanceof BitmapDrawable);

		grid.getChildAt(1).performClick();
		// Clicking the first cell opens the details of the newest post, passing its id as the tid
		// extra.
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(NewHuaYiDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(newest, details.getStringExtra("tid"));
	}
}
