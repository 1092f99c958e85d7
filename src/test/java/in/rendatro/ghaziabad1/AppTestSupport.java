/*
 * Gives the tests shared steps for driving the app. setUp starts the server and routes every
 * AsyncTask to one paused executor, and flush drains that executor and the main looper together.
 * launch, next and menu walk through the app as a user would, and each ends with flush, so replies
 * are already on screen when they return. signIn writes the user into UserPrefrence, so it must
 * run before launch for the app to start signed in.
 */
package in.rendatro.ghaziabad1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import in.rendatro.ghaziabad.prefs.UserPrefrence;

/**
 * What the tests share: the stand-in server, AsyncTasks run on demand, and the app started as
 * the launcher starts it.
 */
public class AppTestSupport {

	/**
	 * Shared by every test: tasks wait here and run only when flush calls runAll, so a network
	 * reply arrives only when the test asks for it.
	 */
	private static final PausedExecutorService executor = new PausedExecutorService();

	/** Call from each test's @Before. */
	public static void setUp() {
		standin.StandInServer.ensureStarted();
		// Without this override, AsyncTasks would not queue on this executor, and flush, which
		// only asks this executor, could not run or wait for them.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs every pending request and delivers its reply, until nothing is left. */
	public static void flush() {
		// A reply may post more main-thread work, and that work may start new tasks, so the loop
		// alternates between looper and executor. It returns once a pass runs no task and leaves
		// none queued, and otherwise stops quietly after 20 rounds without failing the test.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (executor.runAll() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (!executor.hasQueuedTasks()) {
					return;
				}
			}
		}
	}

	/** Signs the seeded user in, as SignInActivity stores a user. */
	public static void signIn() {
		UserPrefrence pref = new UserPrefrence(RuntimeEnvironment.getApplication());
		pref.SetUserId("1");
		pref.SetUserFname("Test");
		pref.SetUserLname("User");
		pref.SetEmail("test@example.com");
		pref.SetIsLogin(true);
	}

	/** Starts SplashScreenActivity and then the HomeActivity it opens. */
	public static HomeActivity launch() {
		return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), HomeActivity.class);
	}

	/** The activity that the given one started last, built and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Intents for other activities are consumed and skipped; if none matches, intent ends as
		// null and the activity is built with no intent.
		while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
			intent = shadowOf(from).getNextStartedActivity();
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		flush();
		return activity;
	}

	/** Picks the menu entry at the given position, as a tap on it does. */
	public static void menu(HomeActivity home, int position) {
		ListView list = (ListView) home.getSlideMenu().getView().findViewById(R.id.listHomeMenu);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		flush();
	}

	/** Scrolls to the end; the list binds the last row at its next frame. */
	public static void showLastRow(ListView list) {
		// Footer rows are part of getCount, so the last data row is the count minus the footers
		// minus one; for example, 11 items with one footer select position 9.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		flush();
	}

	/** Every text shown below the view, joined by newlines. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// A view that isn't VISIBLE returns before its own text or any child is read, so nothing
		// under a GONE or INVISIBLE parent is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
