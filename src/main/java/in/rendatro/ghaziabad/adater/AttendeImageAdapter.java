/*
 * Adapts a list of EventBean items to rows that show each item's title and an image, reusing rows
 * through a ViewHolder kept in the view tag. setList can swap the list, but only for a non-empty
 * replacement.
 */
package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad1.R;

import java.util.List;

public class AttendeImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<EventBean> mEventBeanList = null;

	public AttendeImageAdapter(Context context, List<EventBean> eventBeansList) {
		this.context = context;
		this.mEventBeanList = eventBeansList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final EventBean bean = mEventBeanList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inflate_attende_image,
					parent, false);
			holder = new ViewHolder();

			holder.mTitle = (TextView) convertView
					.findViewById(R.id.text_name_view_attende);
			holder.mImgOfAttende = (ImageView) convertView
					.findViewById(R.id.img_view_attende);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(bean.getEventtitle());
		// The image address is passed exactly as stored, with no server prefix, unlike
		// EventAdapter, which prepends the portal host.
		ImageLoader.getInstance().displayImage(bean.getEvent_Image(),
				holder.mImgOfAttende);
		return convertView;
	}

	private static class ViewHolder {
		public TextView mTitle;
		public ImageView mImgOfAttende;
	}

	public void setList(List<EventBean> eventBeanList) {
		// A null or empty list is ignored, so the adapter keeps showing its old items. The caller
		// still has to call notifyDataSetChanged for a new list to appear.
		if (eventBeanList != null && eventBeanList.size() > 0) {
			this.mEventBeanList = eventBeanList;
		}
	}
}
