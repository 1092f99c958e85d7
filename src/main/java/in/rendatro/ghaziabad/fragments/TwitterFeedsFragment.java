/*
 * Shows the tweet texts from one account's user timeline. TweetsTask builds a twitter4j client
 * from the fixed OAuth keys and fetches the timeline in doInBackground. onPostExecute then hides
 * the progress view and installs a fresh adapter with the texts. The first load runs only when a
 * connection is present; pull-to-refresh starts another task without that check.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.TwitterException;

/**
 * The account's Twitter timeline, fetched with twitter4j off the main thread; pull to refresh
 * fetches it again.
 */
public class TwitterFeedsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	// Keys are placeholders, like the service access keys.
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	private static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
	private static final String ACCESS_TOKEN_SECRET = "YOUR_ACCESS_TOKEN_SECRET";
	private static final String SCREEN_NAME = "YOUR_SCREEN_NAME";

	/**
	 * Kept as a field because onPostExecute runs later and still needs the progress view.
	 */
	private View view;
	private PullToRefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_twitts, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_twitts);
		listView.setOnRefreshListener(this);
		if (NetworkUtils.isInternetOn(getActivity())) {
			// The progress view is shown and the list hidden until the task ends. When offline,
			// both stay as the layout defines them.
			view.findViewById(R.id.tweets_progress).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			new TweetsTask().execute();
		} else {
			ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
		}
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		new TweetsTask().execute();
	}

	private class TweetsTask extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {
			// A failed fetch returns an empty list rather than null, so onPostExecute always has
			// something to show; the list then simply appears empty.
			List<String> texts = new ArrayList<String>();
			try {
				Twitter twitter = Twitter.newBuilder().oAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET)
						.oAuthAccessToken(ACCESS_TOKEN, ACCESS_TOKEN_SECRET).build();
				// Only the text of each status is kept.
				for (twitter4j.v1.Status status : twitter.v1().timelines().getUserTimeline(SCREEN_NAME)) {
					texts.add(status.getText());
				}
			} catch (TwitterException e) {
				e.printStackTrace();
			}
			return texts;
		}

		@Override
		protected void onPostExecute(List<String> texts) {
			// The task can finish after the fragment is detached. getActivity() is then null, and
			// the result is dropped.
			if (getActivity() != null) {
				view.findViewById(R.id.tweets_progress).setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// onRefreshComplete ends the pull indicator. A new adapter replaces the old one
				// each time, so results are never added on top of the previous ones.
				listView.onRefreshComplete();
				listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.inflate_feed_item, R.id.tv_feedText, texts));
			}
		}
	}
}
