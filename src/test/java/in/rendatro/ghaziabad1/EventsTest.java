/*
 * Drives the Events screen through its list and map tabs against the seeded events, and then the
 * detail screen they open. events() launches home, picks menu position 2 and returns the child
 * fragment with the given tag, pressing the map button first when the map tab is wanted;
 * openFromList and attendees build on it. The attending test signs in before launching, because
 * when signed out the attend button starts SignInActivity instead of sending a request.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class EventsTest {

	/**
	 * Set by events() and used later as the activity whose started intents are read.
	 */
	private HomeActivity home;

	@Before
	public void setUp() {
		AppTestSupport.setUp();
	}

	/** Opens Events from the menu and gives back its child fragment with the given tag. */
	private Fragment events(String tag) {
		home = AppTestSupport.launch();
		AppTestSupport.menu(home, 2);
		Fragment events = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		if (tag.equals("EventMapFragment")) {
			home.findViewById(R.id.btnMap).performClick();
			AppTestSupport.flush();
		}
		// Lets 200 ms of main-looper time pass so delayed work posted while the tab opens has run
		// before the child fragment is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return events.getChildFragmentManager().findFragmentByTag(tag);
	}

	/** Taps the list cell at the given position and shows the details it opens. */
	private EventDetailActivity openFromList(int position) {
		GridView grid = (GridView) events("EventListFragment").getView().findViewById(R.id.eventsGrid);
		Adapter adapter = grid.getAdapter();
		// The seed gives four events. Cell 1 must show its day, month and title as separate
		// pieces, so the check looks for each piece instead of one joined string.
		assertEquals(4, adapter.getCount());
		String cell = AppTestSupport.texts(adapter.getView(1, null, grid));
		assertTrue(cell, cell.contains("12") && cell.contains("Jan") && cell.contains("Free check ups"));
		grid.performItemClick(adapter.getView(position, null, grid), position, position);
		return AppTestSupport.next(home, EventDetailActivity.class);
	}

	/**
	 * Joins the text of every attendee cell in adapter order, binding each cell fresh.
	 */
	private static String attendees(EventDetailActivity detail) {
		GridView grid = (GridView) detail.findViewById(R.id.gv_attendees);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.append(AppTestSupport.texts(grid.getAdapter().getView(i, null, grid)));
		}
		return out.toString();
	}

	@Test
	public void listShowsEventsAndTapOpensDetails() {
		EventDetailActivity detail = openFromList(1);
		String shown = AppTestSupport.texts(detail.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("Health camp in Vijay Nagar") && shown.contains("12 Jan 2027")
				&& shown.contains("You are not attending"));
		assertEquals("Asha Verma\nRavi Kumar\n", attendees(detail));
		// signed out: attending asks to sign in
		detail.findViewById(R.id.btn_attend).performClick();
		assertEquals(SignInActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mapPinsOpenTheirEvent() {
		Fragment map = events("EventMapFragment");
		GoogleMap googleMap = ((MapView) map.getView().findViewById(R.id.map)).getMap();
		// the fourth event has no coordinates, and no pin
		assertEquals(3, googleMap.getMarkers().size());
		assertEquals("Tree planting drive", googleMap.getMarkers().get(2).getTitle());
		// Tapping the third marker's info window must open that same event, which is checked by
		// the title on the detail screen.
		googleMap.performInfoWindowClick(googleMap.getMarkers().get(2));
		EventDetailActivity detail = AppTestSupport.next(home, EventDetailActivity.class);
		assertEquals("Tree planting drive",
				((TextView) detail.findViewById(R.id.tv_eventTitle)).getText().toString());
	}

	@Test
	public void attendingShowsNewStatus() {
		AppTestSupport.signIn();
		EventDetailActivity detail = openFromList(0);
		// Each click is followed by flush so the request runs and its reply updates the toast, the
		// status text and the attendee grid before the asserts.
		detail.findViewById(R.id.btn_attend).performClick();
		AppTestSupport.flush();
		assertEquals("You are attending this event", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.texts(detail.findViewById(android.R.id.content)).contains("You are attending\n"));
		assertTrue(attendees(detail), attendees(detail).contains("Test User"));
		detail.findViewById(R.id.btn_notAttend).performClick();
		AppTestSupport.flush();
		assertEquals("You are not attending this event", ShadowToast.getTextOfLatestToast());
		assertTrue(!attendees(detail).contains("Test User"));
	}
}
