/*
 * Binds page posts to ListView rows and reuses each row's views through a ViewHolder stored as the
 * row's tag. The adapter holds the caller's list by reference, and setList only swaps that
 * reference. Nothing here calls notifyDataSetChanged, so the caller must do it after changing or
 * replacing the list. Binding the final row calls the optional FetchMoreFeedsListener, so
 * scrolling to the end is what asks for the next page.
 */
package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.FacebookBeanClass;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.VkSinghApplication;

import java.util.ArrayList;

/**
 * One row per post: text, time and picture. Binding the last row asks the listener for more posts.
 */
public class FacebookFeedsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<FacebookBeanClass> mFeeds;
	private FetchMoreFeedsListener mMoreFeedsListener;
	private DisplayImageOptions options;

	public FacebookFeedsAdapter(Context context, ArrayList<FacebookBeanClass> feeds) {
		mFeeds = feeds;
		inflater = LayoutInflater.from(context);
		// The options come from the application object, so this cast throws unless the context's
		// application is a VkSinghApplication.
		options = ((VkSinghApplication) context.getApplicationContext()).getGalleryImageDisplayOptions();
	}

	public void setMoreFeedsListener(FetchMoreFeedsListener listener) {
		mMoreFeedsListener = listener;
	}

	/**
	 * The caller must notify the adapter afterwards, or the ListView keeps showing the old rows.
	 */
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
		// The id is only the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view to reuse; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inflate_feed_item, parent, false);
			holder = new ViewHolder();
			holder.mText = (TextView) convertView.findViewById(R.id.tv_feedText);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_feedTime);
			holder.mPicture = (ImageView) convertView.findViewById(R.id.iv_feedPicture);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FacebookBeanClass bean = mFeeds.get(position);
		holder.mText.setText(bean.getText());
		holder.mTime.setText(bean.getTime());
		// A null or empty URL hides the image. This stops a recycled row from showing the previous
		// post's picture at its old size.
		if (TextUtils.isEmpty(bean.getPicture())) {
			holder.mPicture.setVisibility(View.GONE);
		} else {
			holder.mPicture.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getPicture(), holder.mPicture, options);
		}
		// With 10 posts, binding position 9 calls fetchMoreFeeds, and every later rebinding of
		// that row calls it again.
		if (position == mFeeds.size() - 1 && mMoreFeedsListener != null) {
			mMoreFeedsListener.fetchMoreFeeds();
		}
		return convertView;
	}

	private static class ViewHolder {
		public TextView mText;
		public TextView mTime;
		public ImageView mPicture;
	}

	public interface FetchMoreFeedsListener {
		void fetchMoreFeeds();
	}
}
