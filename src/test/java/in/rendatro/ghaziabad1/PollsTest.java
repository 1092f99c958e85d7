/*
 * Covers local impact articles, statistics and polling against the seeded server data. Each test
 * launches home and picks its menu entry. The polling tests sign in first so their votes are sent
 * as user 1, and the stats test posts an issue itself through NetworkCall to see the chart change.
 * row() binds a fresh view each time, so the texts it gives reflect the adapter's current data.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.piechart.PieChart;
import in.rendatro.ghaziabad.piechart.TitleValueColorEntity;
import in.rendatro.ghaziabad.views.SemiCircleProgressBarView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Local impact (menu 4), polling (menu 5) and stats (menu 7). */
@RunWith(AppTestRunner.class)
public class PollsTest {

	@Before
	public void setUp() {
		AppTestSupport.setUp();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void localImpactListsArticlesAndOpensImage() {
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 4);
		ListView list = (ListView) home.findViewById(R.id.lv_localImpact);
		assertEquals(4, list.getAdapter().getCount());
		// Title and date are separate text views, so texts() joins them with a newline.
		assertTrue(AppTestSupport.texts(row(list, 1)).contains("GT Road repaired\n28 Nov 2026"));
		// a title-only article shows neither the image nor the text of the row it reuses
		View reused = list.getAdapter().getView(3, row(list, 0), list);
		assertEquals("Ward office open on Saturdays\n10 Dec 2026\n", AppTestSupport.texts(reused));
		assertEquals(View.GONE, reused.findViewById(R.id.imageView_article).getVisibility());
		assertTrue(AppTestSupport.texts(row(list, 2)).contains("Night doctors at district hospital"));
		row(list, 0).findViewById(R.id.imageView_article).performClick();
		// idle lets the image dialog open; its decor view must then match the home window's width
		// and height, so the picture fills the screen.
		shadowOf(Looper.getMainLooper()).idle();
		View full = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(full.findViewById(R.id.phv_imageView_article) != null);
		View screen = home.getWindow().getDecorView();
		assertEquals(screen.getWidth() + "x" + screen.getHeight(), full.getWidth() + "x" + full.getHeight());
	}

	@Test
	public void statsSliceFollowsNewIssue() {
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 7);
		List<TitleValueColorEntity> before = ((PieChart) home.findViewById(R.id.pieGraph1)).getData();
		assertEquals(7, before.size());
		// Builds the addissue request by hand, with empty strings for the fields this test
		// ignores, so one issue with category_id 3 is added without the create screen.
		RequestBean request = new RequestBean();
		request.setActivity(home);
		request.setMethodName("addissue");
		Map<String, String> map = new HashMap<String, String>();
		for (String key : new String[] {"service_access_key", "issue_id", "issue_desc", "issue_image1", "issue_image2",
				"issue_image3", "issue_image4", "issue_image5"}) {
			map.put(key, "");
		}
		map.put("user_id", "1");
		map.put("issue_title", "Bribe " + System.nanoTime());
		map.put("category_id", "3");
		map.put("issue_type", "1");
		request.setMap(map);
		// execute only queues the task on the paused executor; flush runs it and delivers the
		// reply.
		new NetworkCall(request).execute("");
		AppTestSupport.flush();
		// Moving to another entry and back makes the stats fragment load again from the server.
		AppTestSupport.menu(home, 4);
		AppTestSupport.menu(home, 7);
		List<TitleValueColorEntity> after = ((PieChart) home.findViewById(R.id.pieGraph1)).getData();
		for (int i = 0; i < 7; i++) {
			// Only slice 2 grows, by exactly one, after an issue with category_id 3; every other
			// slice keeps its value, and delta 0 demands exact equality.
			assertEquals(before.get(i).getValue() + (i == 2 ? 1 : 0), after.get(i).getValue(), 0);
		}
		assertEquals(home.getResources().getColor(R.color.corruption), after.get(2).getColor());
		// The legend lists the category names in order, one per line.
		assertTrue(AppTestSupport.texts(home.findViewById(R.id.showOffLay)).contains("Hospitals\nSnatching\nOthers"));
	}

	@Test
	public void pollListShowsPollsAndVotes() {
		AppTestSupport.signIn();
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 5);
		ListView list = (ListView) home.findViewById(R.id.lv_polling);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(AppTestSupport.texts(row(list, 0)).contains("Should the city get a metro line to Vaishali?"));
		assertTrue(AppTestSupport.texts(row(list, 1)).contains("Should markets close at 10 pm?"));
		// seed: one yes and one no; user 1 adds a no
		row(list, 1).findViewById(R.id.btn_pollNo).performClick();
		AppTestSupport.flush();
		// With one yes and two no votes, 1/3 shows as 33% and 2/3 as 67%.
		assertTrue(AppTestSupport.texts(row(list, 1)).contains("Yes\n33%\nNo\n67%"));
		assertEquals("Thank you for voting", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pollDetailVotesAndListReloads() {
		AppTestSupport.signIn();
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 5);
		ListView list = (ListView) home.findViewById(R.id.lv_polling);
		list.performItemClick(row(list, 0), 0, 0);
		PollDetailActivity detail = AppTestSupport.next(home, PollDetailActivity.class);
		assertEquals("Should the city get a metro line to Vaishali?", ((TextView) detail.findViewById(R.id.tv_pollques)).getText().toString());
		// seed: two yes; user 1 adds a no
		detail.findViewById(R.id.no).performClick();
		AppTestSupport.flush();
		assertEquals("67%", ((TextView) detail.findViewById(R.id.yes_percent)).getText().toString());
		assertEquals("33%", ((TextView) detail.findViewById(R.id.no_percent)).getText().toString());
		// Three seconds of looper time pass before the semicircle's clipping is read; it must end
		// at 67, the same as the yes share.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(67f, ((SemiCircleProgressBarView) detail.findViewById(R.id.progressBarTwo)).getClipping(), 0);
		detail.findViewById(R.id.bckButton).performClick();
		// Hands RESULT_OK to home with the detail's intent as the request, after which the list
		// reloads and row 0 shows the new split.
		shadowOf(home).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
		AppTestSupport.flush();
		assertTrue(AppTestSupport.texts(row(list, 0)).contains("Yes\n67%\nNo\n33%"));
	}
}
