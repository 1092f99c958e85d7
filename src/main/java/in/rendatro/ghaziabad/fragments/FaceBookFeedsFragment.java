/*
 * Shows feeds kept in the local database in a pull-to-refresh list and asks FacebookFeedsAsynctask
 * for more. A fetch runs in mode 0 when the database is empty, mode 2 for feeds newer than the
 * first row, or mode 1 for the page after the last row's token. The fragment never reads a fetch's
 * result directly; instead a "Feeds Fetched" broadcast triggers onFeedsFetched, which reloads
 * every row from the database. New fetches start only while pref reports no feed service running.
 * Footer visibility, previousListSize and shouldLoadMore together decide whether paging continues.
 */
package in.rendatro.ghaziabad.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import in.rendatro.ghaziabad.adater.FacebookFeedsAdapter;
import in.rendatro.ghaziabad.asyncTasks.FacebookFeedsAsynctask;
import in.rendatro.ghaziabad.bean.FacebookBeanClass;
import in.rendatro.ghaziabad.db.DatabaseHelper;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.DateUtils;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;

import twitter4j.Twitter;

public class  FaceBookFeedsFragment extends Fragment implements FacebookFeedsAdapter.FetchMoreFeedsListener,PullToRefreshBase.OnRefreshListener<ListView>
{
	private ArrayList<FacebookBeanClass> feedsList = null;
	private Twitter twitter;
	private PullToRefreshListView listView;
	private View view, footerView;
	private FacebookFeedsAdapter adapter;
	private DatabaseHelper dbHelper;
	private UserPrefrence pref;
	/**
	 * Starts at 0, so the first reload that finds any rows counts as growth and turns paging on.
	 */
	private int previousListSize = 0;
	private boolean shouldLoadMore = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.frag_twitts, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_twitts);
		
		// Registered on every view creation and unregistered in onDestroyView. A view made while a
		// feed service runs waits for its broadcast.
		getActivity().registerReceiver(receiver, new IntentFilter("Feeds Fetched"));
		pref = new UserPrefrence(getActivity());
		footerView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view,
				null, false);
		// The footer is added before the adapter is set, which older ListView versions require. It
		// stays hidden until a next-page fetch starts.
		listView.getRefreshableView().addFooterView(footerView);
		listView.setOnRefreshListener(this);
		footerView.setVisibility(View.GONE);

		dbHelper = new DatabaseHelper(getActivity());
		feedsList = (ArrayList<FacebookBeanClass>) dbHelper.getAllFeeds();

		adapter = new FacebookFeedsAdapter(getActivity(), feedsList);
		adapter.setMoreFeedsListener(this);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapter.setInitialDelayMillis(300);
		swingBottomInAnimationAdapter.setAbsListView(listView
				.getRefreshableView());
		listView.setAdapter(swingBottomInAnimationAdapter);
		// With no fetch running, an empty database starts a full fetch, or shows a toast when
		// offline. Otherwise the rows show at once, and newer feeds are requested if an hour has
		// passed. With a fetch running, the spinner shows only for an empty database, until that
		// fetch's broadcast arrives.
		if (!pref.isFeedServiceRunning())
		{
			if (feedsList == null || feedsList.size() == 0)
			{
				if (NetworkUtils.isInternetOn(getActivity()))
				{
					view.findViewById(R.id.tweets_progress).setVisibility(
							View.VISIBLE);
					listView.setVisibility(View.GONE);
					new FacebookFeedsAsynctask(getActivity(), 0, "").execute();
				}
				else
				{
					ToastUtils.showToast(getActivity(), R.string.internet_error,
							2000);
				}
			}
			else
			{
				onFeedsFetched();
				if (isTimeValidForFeedServiceHit(pref.getFeedTime())
						&& NetworkUtils.isInternetOn(getActivity()))
				{
					// mode 2: fetch feeds newer than the first one
					new FacebookFeedsAsynctask(getActivity(), 2, feedsList.get(0).getId()).execute();
				}
			}
		}
		else
		{
			if (feedsList == null || feedsList.size() == 0)
			{
				view.findViewById(R.id.tweets_progress).setVisibility(
						View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else
			{
				onFeedsFetched();
			}
		}
		
		return view;
	}
	
	/**
	 * Reloads the whole list from the database. The adapter changes only when the list grew, and
	 * shouldLoadMore follows that. For example, 20 rows before and 40 after allows another page;
	 * 20 before and 20 after stops paging when the fetch was for the next page (footer shown),
	 * and a refresh that found nothing newer leaves paging as it was.
	 */
	public void onFeedsFetched()
	{
		if (view.findViewById(R.id.tweets_progress).getVisibility() == View.VISIBLE)
		{
			view.findViewById(R.id.tweets_progress).setVisibility(View.GONE);
		}
		
		// The footer is visible only while a mode 1 fetch is pending, so its state tells a page
		// fetch apart from a refresh.
		boolean fetchedNextPage = footerView.getVisibility() == View.VISIBLE;
		if (fetchedNextPage)
		{
			footerView.setVisibility(View.GONE);
		}
		
		// Ends the pull indicator whether or not a pull started this reload.
		listView.onRefreshComplete();
		
		if (listView.getVisibility() != View.VISIBLE)
		{
			listView.setVisibility(View.VISIBLE);
		}
		
		// A detached fragment skips the reload; the spinner and footer are still reset above.
		if (getActivity() != null)
		{
			feedsList = (ArrayList<FacebookBeanClass>) dbHelper.getAllFeeds();
			int currentListSize = feedsList.size(); 
			
			if(currentListSize > previousListSize)
			{
				adapter.setList(feedsList);
				adapter.notifyDataSetChanged();
				previousListSize = currentListSize;
				shouldLoadMore = true;
			}else if (fetchedNextPage){
				shouldLoadMore = false;
			}
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The filter already limits this receiver to the "Feeds Fetched" action; this check
			// compares the action ignoring case.
			if(intent.getAction().equalsIgnoreCase("Feeds Fetched"))
			{
				onFeedsFetched();
			}
		}
	};
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each view registers once and unregisters
		// once.
		getActivity().unregisterReceiver(receiver);
	}
	
	// true when at least an hour has passed since the last fetch
	private boolean isTimeValidForFeedServiceHit(long lastHitTime)
	{
		long nowInMillies = System.currentTimeMillis();
		long difference = DateUtils.getTimeDiffrence(lastHitTime, nowInMillies);
		// HOUR_IN_MILLIS is 3,600,000 ms, so a gap of 3,599,999 returned by the helper still
		// waits.
		if (difference >= android.text.format.DateUtils.HOUR_IN_MILLIS)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// While a fetch runs, a pull starts nothing, and the indicator stays until that fetch's
		// broadcast calls onFeedsFetched. When offline, the indicator closes at once.
		if (!pref.isFeedServiceRunning())
		{
			if (NetworkUtils.isInternetOn(getActivity()))
			{
				if (feedsList != null && feedsList.size() > 0)
				{
					new FacebookFeedsAsynctask(getActivity(), 2, feedsList.get(0).getId()).execute();
				}
			}
			else
			{
				listView.onRefreshComplete();
			}
		}
	}
	
	@Override
	public void fetchMoreFeeds()
	{
		// Paging needs growth on the last reload and fewer than 200 rows; at 200 rows no next page
		// is requested.
		if (shouldLoadMore && feedsList.size() < 200)
		{
			if (!pref.isFeedServiceRunning())
			{
				if (NetworkUtils.isInternetOn(getActivity()))
				{
					if (feedsList != null && feedsList.size() > 0)
					{
						// The footer is shown before the fetch starts, so the next onFeedsFetched
						// treats that reload as a page fetch.
						footerView.setVisibility(View.VISIBLE);
						// mode 1: fetch the next page after the last feed
						new FacebookFeedsAsynctask(getActivity(), 1, feedsList.get(feedsList.size() - 1).getNextPageToken()).execute();
					}
				}
			}
		}
	}
}
