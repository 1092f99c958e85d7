/*
 * Exercises the issue and suggestion lists with a signed-in user: paging, likes, the category
 * filter, creating entries with and without a photo, recycled rows and comments. open() launches
 * home, picks the menu entry, optionally switches to the recent tab and returns the ListView of
 * the ListFragment that tab() finds in the inner container. Every list ends with one footer row,
 * so count() subtracts it, and row() reads ComplaintBean items straight from the adapter. Each
 * step that reaches the server is followed by flush so the reply is applied before the asserts.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.bean.ComplaintBean;
import in.rendatro.ghaziabad.fragments.PopularIssuesFragment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class IssuesTest {

	/**
	 * Set by open() and used by tab() and by the tests that press toolbar buttons or receive
	 * results.
	 */
	private HomeActivity home;

	@Before
	public void setUp() {
		AppTestSupport.setUp();
		AppTestSupport.signIn();
	}

	/** Opens the menu entry (3 issues, 6 suggestions), on its recent tab if asked. */
	private ListView open(int position, boolean recent) {
		home = AppTestSupport.launch();
		AppTestSupport.menu(home, position);
		if (recent) {
			home.findViewById(R.id.btnRecent).performClick();
			AppTestSupport.flush();
		}
		return tab().getListView();
	}

	private ListFragment tab() {
		Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		return (ListFragment) tabs.getChildFragmentManager().findFragmentById(R.id.fl_fragContainer);
	}

	/** Rows shown, without the footer. */
	private static int count(ListView list) {
		// Relies on exactly one footer; for example, an adapter count of 11 means ten rows.
		return list.getAdapter().getCount() - 1;
	}

	private static ComplaintBean row(ListView list, int i) {
		return (ComplaintBean) list.getAdapter().getItem(i);
	}

	@Test
	public void popularListPagesToTheEnd() {
		ListView list = open(3, false);
		PopularIssuesFragment popular = (PopularIssuesFragment) tab();
		// binding the first page's last row calls fetchMoreDetails, which adds the second page
		AppTestSupport.showLastRow(list);
		// One automatic fetch leaves nextPageNum at 2, and the rows are ordered by likes, so row 0
		// has at least as many likes as row 9.
		assertEquals(2, popular.nextPageNum);
		assertTrue(count(list) > 10);
		assertTrue(Integer.parseInt(row(list, 0).getTotalLikes()) >= Integer.parseInt(row(list, 9).getTotalLikes()));
		// Five more explicit fetches page past the seeded issues. A reload after that must toast
		// Data not found and leave the row count unchanged, so an empty reply does not clear the
		// list.
		for (int i = 0; i < 5; i++) {
			popular.fetchMoreDetails();
			AppTestSupport.flush();
		}
		int all = count(list);
		popular.LocalIssueListWS();
		AppTestSupport.flush();
		assertEquals("Data not found", ShadowToast.getTextOfLatestToast());
		assertEquals(all, count(list));
	}

	/** A tap as a finger makes it, in the middle of the view. */
	private static void tap(ListView list, View view) {
		// A down and an up 50 ms apart at the view's centre make a tap rather than a long press,
		// and idling 500 ms lets the list's delayed click handling run.
		long t = SystemClock.uptimeMillis();
		int x = view.getLeft() + view.getWidth() / 2, y = view.getTop() + view.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void nextPageAskedOnceWhileItLoadsAndItsLoadingRowOpensNothing() {
		// Three cases as pairs: issues on the recent tab, suggestions on their first tab, and
		// suggestions on the recent tab.
		int[] positions = { 3, 6, 6 };
		boolean[] recents = { true, false, true };
		for (int i = 0; i < positions.length; i++) {
			ListView list = open(positions[i], recents[i]);
			assertEquals(10, count(list));
			// the list shows its end: the last row is bound, the next page asked for
			list.setSelection(9);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Turns the footer's adapter position into a child index: with ten rows the footer is
			// position 10, so if position 3 is the first visible row, the footer is child 7.
			View loading = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
			assertEquals(View.VISIBLE, loading.getVisibility());
			// bound again and tapped while that page loads
			list.getAdapter().getView(9, null, list);
			tap(list, loading);
			AppTestSupport.flush();
			Set<String> ids = new HashSet<String>();
			for (int row = 0; row < count(list); row++) {
				ids.add(row(list, row).getIssueId());
			}
			assertTrue(count(list) > 10);
			assertEquals(count(list), ids.size());
		}
	}

	@Test
	public void likeTogglesTheCount() {
		ListView list = open(3, false);
		ComplaintBean top = row(list, 0);
		int likes = Integer.parseInt(top.getTotalLikes());
		String status = top.getLikedStatus();
		for (int i = 1; i <= 2; i++) {
			list.getAdapter().getView(0, null, list).findViewById(R.id.icon_of_likes).performClick();
			AppTestSupport.flush();
			// The first click flips the like state: from liked ("1") the count drops by one, and
			// otherwise it rises by one; the second click restores both the count and the status.
			// For example, 5 likes while not liked become 6, then 5 again.
			int expected = i == 2 ? likes : status.equals("1") ? likes - 1 : likes + 1;
			assertEquals(expected, Integer.parseInt(row(list, 0).getTotalLikes()));
			assertEquals(i == 2, status.equals(row(list, 0).getLikedStatus()));
		}
	}

	@Test
	public void categoryFilterNarrowsTheRecentList() {
		int all = count(open(3, true));
		home.findViewById(R.id.btn_filter).performClick();
		AppTestSupport.flush();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker's third item is Water, and picking it keeps only rows with category id 2,
		// which must be fewer than the full recent list.
		assertEquals("Water", shadowOf(picker).getItems()[2]);
		shadowOf(picker).clickOnItem(2);
		AppTestSupport.flush();
		ListView list = tab().getListView();
		assertTrue(count(list) > 0 && count(list) < all);
		for (int i = 0; i < count(list); i++) {
			assertEquals("2", row(list, i).getCategoryId());
		}
		// opening the menu closes the picker
		home.findViewById(R.id.btn_filter).performClick();
		AppTestSupport.flush();
		home.findViewById(R.id.iv_switchButtonLay).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Creates an issue or a suggestion from the recent tab and gives back the list's top row. */
	private ComplaintBean create(int position, Class<? extends CreateIssueActivity> type, boolean photo) {
		// Opens the recent tab and presses create, keeping the started intent, because the result
		// must reach home with that same request to refresh its list.
		open(position, true);
		home.findViewById(R.id.btn_create).performClick();
		Intent request = shadowOf(home).peekNextStartedActivity();
		CreateIssueActivity create = AppTestSupport.next(home, type);
		// nanoTime makes the title unique, so the top row can be matched to this entry even if
		// earlier tests added rows to the same server.
		String title = "New " + System.nanoTime();
		((EditText) create.findViewById(R.id.et_issueTitle)).setText(title);
		create.findViewById(R.id.btn_issueSubmit).performClick();
		// A title without a description must not be submitted, so the activity stays open.
		assertFalse(create.isFinishing());
		((EditText) create.findViewById(R.id.et_issueDesc)).setText("Details");
		if (photo) {
			create.findViewById(R.id.btn_addPhoto).performClick();
			// Confirms in the photo dialog and then answers the two activities it starts, in
			// order: the first with no data, the second with a 300 by 300 bitmap in the data
			// extra.
			ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
			shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, null);
			shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		}
		create.findViewById(R.id.btn_issueSubmit).performClick();
		AppTestSupport.flush();
		assertTrue(create.isFinishing());
		// Passes on create's own result code, so home reacts as it would when the real activity
		// returns.
		shadowOf(home).receiveResult(request, shadowOf(create).getResultCode(), null);
		AppTestSupport.flush();
		ComplaintBean top = row(tab().getListView(), 0);
		assertEquals(title, top.getIssueTitle());
		return top;
	}

	@Test
	public void createdIssueWithPhotoShowsOnTopOfRecent() {
		// With a photo, the created issue's first image is a stored path under uploads/.
		assertTrue(create(3, CreateIssueActivity.class, true).getIssueImage1().startsWith("uploads/"));
	}

	@Test
	public void createdSuggestionShowsOnTopOfRecent() {
		assertEquals("", create(6, CreateSuggestionActivity.class, false).getIssueImage1());
		// the filter is hidden here: create takes its place, clear of the menu switch
		assertTrue(home.findViewById(R.id.btn_create).getLeft() >= home.findViewById(R.id.iv_switchButtonLay).getRight());
	}

	private static int pictureRes(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void posterWithoutPhotoShowsDefaultPictureInARecycledRow() {
		ListView list = open(3, false);
		int withPhoto = 0;
		// Finds the first row whose poster has a picture and the first row whose poster has none.
		while (row(list, withPhoto).getUserImage().isEmpty()) {
			withPhoto++;
		}
		int without = 0;
		while (!row(list, without).getUserImage().isEmpty()) {
			without++;
		}
		View recycled = list.getAdapter().getView(withPhoto, null, list);
		AppTestSupport.flush();
		// Rebinding a view that first showed a poster with a picture onto a row without one must
		// reset the picture to the default drawable instead of keeping the old one.
		recycled = list.getAdapter().getView(without, recycled, list);
		assertEquals(R.drawable.user_default_pic, pictureRes(recycled, R.id.img_user_posted));
	}

	@Test
	public void commentAddedInDetailsAppears() {
		ListView list = open(3, false);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent request = shadowOf(home).peekNextStartedActivity();
		IssueDetailsActivity details = AppTestSupport.next(home, IssueDetailsActivity.class);
		ListView comments = (ListView) details.findViewById(R.id.lv_comments);
		int shown = comments.getAdapter().getCount();
		// The details list as many comments as the row's getTotalComments reports, compared as
		// strings.
		assertEquals(row(list, 0).getTotalComments(), "" + shown);
		String comment = "Seen it " + System.nanoTime();
		((EditText) details.findViewById(R.id.et_comment)).setText(comment);
		details.findViewById(R.id.btn_sendComment).performClick();
		AppTestSupport.flush();
		assertEquals(shown + 1, comments.getAdapter().getCount());
		assertTrue(AppTestSupport.texts(comments.getAdapter().getView(shown, null, comments)).contains(comment));
		// The new comment is the last row, and signIn stores no picture for the user, so that row
		// shows the default drawable.
		assertEquals(R.drawable.user_default_pic, pictureRes(comments.getAdapter().getView(shown, null, comments), R.id.img_user_post));
		// like from details: the server's count, then back
		TextView likes = (TextView) details.findViewById(R.id.tv_issueLikes);
		String before = likes.getText().toString();
		for (int i = 1; i <= 2; i++) {
			details.findViewById(R.id.iv_issueLike).performClick();
			AppTestSupport.flush();
			assertEquals(i == 2, before.equals(likes.getText().toString()));
		}
		// back on the list, it reloads with the new count
		shadowOf(home).receiveResult(request, shadowOf(details).getResultCode(), null);
		AppTestSupport.flush();
		assertEquals("" + (shown + 1), row(tab().getListView(), 0).getTotalComments());
	}
}
