package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	private HomeActivity home;

	@Before
	public void setUp() {
		AppTestSupport.setUp();
		home = AppTestSupport.launch();
		AppTestSupport.menu(home, 1);
	}

	// The feed list of the tab now shown (its tag is the fragment's class name).
	private ListView list(String tag) {
		Fragment social = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		Fragment tab = social.getChildFragmentManager().findFragmentByTag(tag);
		return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_twitts)).getRefreshableView();
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	// Scrolls to the end; the list binds the last row at its next frame.
	private static void showLastRow(ListView list) {
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppTestSupport.flush();
	}

	@Test
	public void facebookTabListsPostsAndNextPageOnLastRow() {
		ListView list = list("FaceBookFeedsFragment");
		assertEquals(10, rows(list));
		String shown = AppTestSupport.texts(list);
		assertTrue(shown, shown.startsWith("Report local issues through the app.\n2026-12-12T10:00:00+0000\n"));
		assertFalse(shown, shown.contains("Inaugurated the new water tank"));
		showLastRow(list);
		assertEquals(12, rows(list));
		showLastRow(list);
		assertEquals(12, rows(list));
		shown = AppTestSupport.texts(list);
		assertTrue(shown, shown.contains("Inaugurated the new water tank"));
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
