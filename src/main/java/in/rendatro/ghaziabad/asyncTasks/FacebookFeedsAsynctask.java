/*
 * Downloads one page of the page feed, turns each post into a FacebookBeanClass and stores the
 * posts through DatabaseHelper. It then clears its running flag and sends the "Feeds Fetched"
 * broadcast. The preference flag is set in onPreExecute and cleared in onPostExecute, so it reads
 * true for the whole fetch. The broadcast goes out even when the request or the parsing failed, so
 * a receiver learns only that the fetch ended, not that rows were added.
 */
package in.rendatro.ghaziabad.asyncTasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import in.rendatro.ghaziabad.bean.FacebookBeanClass;
import in.rendatro.ghaziabad.db.DatabaseHelper;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the page feed into DatabaseHelper and then sends the "Feeds Fetched" broadcast.
 * Mode 0 fetches from scratch, 1 the page after the given token, 2 the posts newer than the given id.
 */
public class FacebookFeedsAsynctask extends AsyncTask<Void, Void, Void> {

	// The page id and the access token are placeholders, like the service access keys.
	public static final String FEEDS_URL = "http://graph.facebook.com/v2.0/YOUR_PAGE_ID/posts?access_token=YOUR_ACCESS_TOKEN&limit=10";

	private Context mContext;
	private int mMode;
	private String mIdOrToken;
	private UserPrefrence mPrefrence;

	public FacebookFeedsAsynctask(Context context, int mode, String idOrToken) {
		// Only the application context is kept, so a task that outlives its activity does not hold
		// that activity.
		mContext = context.getApplicationContext();
		mMode = mode;
		mIdOrToken = idOrToken;
		mPrefrence = new UserPrefrence(mContext);
	}

	@Override
	protected void onPreExecute() {
		mPrefrence.SetFeedServiceRunning(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		String url = FEEDS_URL;
		if (mMode == 1) {
			// The cursor or id is URL-encoded so that characters such as '=' or '&' cannot split
			// the query.
			url += "&after=" + Uri.encode(mIdOrToken);
		} else if (mMode == 2) {
			url += "&since_id=" + Uri.encode(mIdOrToken);
		}
		try {
			// The whole reply body is read into a string and then parsed; a reply that is not JSON
			// throws JSONException, and then nothing is stored.
			JSONObject json = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()));
			JSONArray data = json.getJSONArray("data");
			// paging is optional and gives an empty token when absent; if paging is present but
			// lacks cursors.after, the lookup throws and the whole page is dropped.
			JSONObject paging = json.optJSONObject("paging");
			// Every post keeps its page's token, so the next page follows the last stored post.
			String next = paging == null ? "" : paging.getJSONObject("cursors").getString("after");
			ArrayList<FacebookBeanClass> feeds = new ArrayList<FacebookBeanClass>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject post = data.getJSONObject(i);
				FacebookBeanClass bean = new FacebookBeanClass();
				// id is required, so one post without it loses the whole page. optString gives ""
				// for a missing message, time or picture, and an empty picture hides the image in
				// the adapter.
				bean.setId(post.getString("id"));
				bean.setText(post.optString("message"));
				bean.setTime(post.optString("created_time"));
				bean.setPicture(post.optString("picture"));
				bean.setNextPageToken(next);
				feeds.add(bean);
			}
			// Posts already stored are skipped by the table's key, so overlapping pages add no
			// duplicates.
			new DatabaseHelper(mContext).addFeeds(feeds);
			// The fetch time is recorded only when the posts were stored.
			mPrefrence.SetFeedTime(System.currentTimeMillis());
		} catch (IOException | JSONException e) {
			// Failures are only logged; onPostExecute still runs and still broadcasts.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the main thread after doInBackground, whatever its outcome.
		mPrefrence.SetFeedServiceRunning(false);
		mContext.sendBroadcast(new Intent("Feeds Fetched"));
	}
}
