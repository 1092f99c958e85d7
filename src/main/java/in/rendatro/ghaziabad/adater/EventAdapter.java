/*
 * Shows EventBean items as rows with a day, a month, a description and an event image loaded from
 * the portal host with the gallery display options. Rows reuse a ViewHolder kept in the view tag.
 * setList can replace the whole list when the new list has items.
 */
package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.VkSinghApplication;

import java.util.List;

public class EventAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	private UserPrefrence mPrefernces;
	private Fragment hostingFragment = null;
	private List<EventBean> mEventBeanList = null;
    private DisplayImageOptions options;

	public EventAdapter(Context context, List<EventBean> eventBeansList,
			Fragment fragment) {
		this.context = context;
		// The given list is kept by reference, so changes the caller makes to it show after the
		// next refresh.
		this.mEventBeanList = eventBeansList;
		this.hostingFragment = fragment;
		mPrefernces = new UserPrefrence(context);
        // The application context must be a VkSinghApplication for this cast to succeed.
        options = ((VkSinghApplication)context.getApplicationContext()).getGalleryImageDisplayOptions();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mEventBeanList.size();
	}

	@Override
	public EventBean getItem(int position) {
		return mEventBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EventBean bean = mEventBeanList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inflate_events_list,
					parent, false);
			holder = new ViewHolder();

			holder.mDate = (TextView) convertView.findViewById(R.id.tv_EventDay);
			holder.mMonth = (TextView) convertView.findViewById(R.id.tv_month);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.eventImage = (ImageView) convertView
					.findViewById(R.id.iv_mainEventImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Day and month come from separate bean fields and go into separate views; no date
		// formatting happens here.
		holder.mContent.setText(bean.getEventDesc());
		holder.mDate.setText(bean.getDate());
		holder.mMonth.setText(bean.getMonth());
		// The stored path is appended to the portal host to form the full image address.
		imageLoader.displayImage("http://portal.example/" + bean.getEvent_Image(),
				holder.eventImage, options);
		return convertView;
	}

	private static class ViewHolder {
		public TextView mDate, mMonth, mTitle, mContent;
		public ImageView eventImage;
	}

	public void setList(List<EventBean> eventBeanList) {
		// Only a non-null, non-empty list replaces the current one, so passing an empty list
		// leaves the old events on screen. Calling notifyDataSetChanged is left to the caller.
		if(eventBeanList != null && eventBeanList.size() > 0){
			this.mEventBeanList = eventBeanList;
		}
	}

}
