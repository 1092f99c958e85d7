package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import in.rendatro.ghaziabad.bean.FacebookBeanClass;

import java.util.ArrayList;

public class FacebookFeedsAdapter extends BaseAdapter {

	private ArrayList<FacebookBeanClass> mFeeds;

	public FacebookFeedsAdapter(Context context, ArrayList<FacebookBeanClass> feeds) {
		mFeeds = feeds;
	}

	public void setMoreFeedsListener(FetchMoreFeedsListener listener) {
	}

	public void setList(ArrayList<FacebookBeanClass> feeds) {
		mFeeds = feeds;
	}

	@Override
	public int getCount() {
		return mFeeds.size();
	}

	@Override
	public Object getItem(int position) {
		return mFeeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(parent.getContext());
	}

	public interface FetchMoreFeedsListener {
		void fetchMoreFeeds();
	}
}
