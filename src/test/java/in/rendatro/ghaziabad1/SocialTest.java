/*
 * Robolectric tests of the screen that menu entry 1 opens in HomeActivity. Before each test, setUp
 * prepares AppTestSupport, launches HomeActivity and picks that entry. The tests reach a tab's
 * list through feed and list, drive it with pull, and count posts with rows. They check the
 * Facebook tab's paging, that the "Feeds Fetched" receiver is gone once the screen is left during
 * a fetch, and the Twitter tab's timeline.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SocialTest {

	private HomeActivity home;

	@Before
	public void setUp() {
		AppTestSupport.setUp();
		home = AppTestSupport.launch();
		AppTestSupport.menu(home, 1);
	}

	// The feed list of the tab now shown (its tag is the fragment's class name).
	private PullToRefreshListView feed(String tag) {
		// The tabs are child fragments of the fragment in fl_container, so the tag is looked up in
		// its child manager, not the activity's. If no tab with that tag is attached, tab is null
		// and the next line throws NullPointerException.
		Fragment social = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		Fragment tab = social.getChildFragmentManager().findFragmentByTag(tag);
		return (PullToRefreshListView) tab.getView().findViewById(R.id.lv_twitts);
	}

	private ListView list(String tag) {
		return feed(tag).getRefreshableView();
	}

	private static int rows(ListView list) {
		// getCount counts header and footer views as well as posts, so both are taken off. For
		// example, 10 posts with one header give 11 - 1 - 0 = 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	// A pull on the list, as a finger makes it.
	private static void pull(PullToRefreshListView view) {
		long t = SystemClock.uptimeMillis();
		// All five events share down time t and come 50 ms apart, at x 10: a down at y 10, moves
		// to 40, 50 and 600, then an up at 600. The gesture is a long drag downwards from near the
		// top.
		int[] ys = { 10, 40, 50, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 10, ys[i], 0));
		}
	}

	@Test
	public void facebookTabListsPostsAndNextPageOnLastRow() {
		ListView list = list("FaceBookFeedsFragment");
		// Only the first page has loaded, so the older water-tank post is still missing.
		assertEquals(10, rows(list));
		String shown = AppTestSupport.texts(list);
		assertTrue(shown, shown.startsWith("Report local issues through the app.\n2026-12-12T10:00:00+0000\n"));
		assertFalse(shown, shown.contains("Inaugurated the new water tank"));
		// a pull that finds nothing newer leaves the older pages to come
		pull(feed("FaceBookFeedsFragment"));
		assertTrue(feed("FaceBookFeedsFragment").isRefreshing());
		AppTestSupport.flush();
		assertFalse(feed("FaceBookFeedsFragment").isRefreshing());
		assertEquals(10, rows(list));
		// Showing the last row loads one more page, taking the count from 10 to 12. Showing it
		// again must add nothing, so no fetch goes past the end.
		AppTestSupport.showLastRow(list);
		assertEquals(12, rows(list));
		AppTestSupport.showLastRow(list);
		assertEquals(12, rows(list));
		shown = AppTestSupport.texts(list);
		assertTrue(shown, shown.contains("Inaugurated the new water tank"));
	}

	@Test
	public void feedsReceiverGoesWithTheScreenWhileAFetchRuns() {
		pull(feed("FaceBookFeedsFragment"));
		AppTestSupport.menu(home, 2);
		// The pull has started a fetch, so a receiver for "Feeds Fetched" left behind by the
		// Facebook tab would still be listed here after the switch to menu entry 2.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("Feeds Fetched")).isEmpty());
	}

	@Test
	public void twitterTabListsTimeline() {
		home.findViewById(R.id.btnTwitter).performClick();
		AppTestSupport.flush();
		String shown = AppTestSupport.texts(list("TwitterFeedsFragment"));
		assertTrue(shown, shown.startsWith("Report local issues through the app.\n"));
		assertTrue(shown, shown.contains("Met students of the engineering college today."));
	}
}
