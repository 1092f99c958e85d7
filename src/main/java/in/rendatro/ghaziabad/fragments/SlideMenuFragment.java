/*
 * Builds the slide-out navigation list and reports clicks on it to an OnSlideMenuItemClickListener
 * that the host sets. The list is rebuilt on every resume from the user preferences, where the
 * volunteer flag adds an optional row and the login flag adds a logout row. Clicks on the header
 * send index 0, and clicks on a row send a number derived from its position, so the optional
 * volunteer row does not change the numbers of the rows after it. The row last clicked is tracked
 * by previousIndex and painted orange by the inner adapter, which reads menuList directly.
 */
package in.rendatro.ghaziabad.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import in.rendatro.ghaziabad.listeners.OnSlideMenuItemClickListener;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;

public class SlideMenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Rebuilt from scratch in generateMenuItems on every resume. Its order fixes the positions
	 * that onItemClick translates, and the adapter reads it directly, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<MenuItemBean> menuList = new ArrayList<MenuItemBean>();
	private SlideMenuListAdapter adapter;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageView imageView;
	private TextView textView;
	private OnSlideMenuItemClickListener mSlideMenuItemClickListener;
	/**
	 * Position of the row now marked selected, or -1 when none is; both click handlers use it to
	 * clear the old mark.
	 */
	private int previousIndex = -1;
	private UserPrefrence pref;
	private Activity activity;
	private ListView menuListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.slidemenu, null);
		activity = getActivity();
		pref = new UserPrefrence(getActivity().getApplicationContext());
		// Kept for the adapter's getView, which inflates new rows with it.
		this.inflater = inflater;
		// The header area goes to onClick, which reports index 0 to the listener.
		view.findViewById(R.id.layLoginLogo).setOnClickListener(this);
		adapter = new SlideMenuListAdapter();
		menuListView = (ListView) view.findViewById(R.id.listHomeMenu);
		menuListView.setOnItemClickListener(this);
		menuListView.setAdapter(adapter);
		imageView = (ImageView) view.findViewById(R.id.imgProfile);
		textView = (TextView) view.findViewById(R.id.txtUsername);
		return view;
	}

	private void generateMenuItems() {
		menuList.clear();
		// The rebuilt beans all start unselected, and the list can be shorter than before (logout
		// drops the last row), so an old index could point past the end.
		previousIndex = -1;
		menuList.add(new MenuItemBean(getString(R.string.home),R.drawable.home));
		menuList.add(new MenuItemBean(getString(R.string.social), R.drawable.social));
		menuList.add(new MenuItemBean(getString(R.string.events), R.drawable.events));
		menuList.add(new MenuItemBean(getString(R.string.localIssues), R.drawable.issues));
		menuList.add(new MenuItemBean(getString(R.string.localimpact), R.drawable.impacts));
		menuList.add(new MenuItemBean(getString(R.string.polling), R.drawable.polling));
		menuList.add(new MenuItemBean(getString(R.string.suggestion), R.drawable.suggestions));
		menuList.add(new MenuItemBean(getString(R.string.stats), R.drawable.stats));
		menuList.add(new MenuItemBean(getString(R.string.notification), R.drawable.notification));
		// Optional row at position 9; when it is absent, every later row moves up one and
		// onItemClick adds the difference back.
		if (pref.getIsBecomeVolunteer()) {
			menuList.add(new MenuItemBean(getString(R.string.volunteer), R.drawable.volunteer));
		}
		menuList.add(new MenuItemBean(getString(R.string.list_of_mps), R.drawable.nearby));
		// Logout, when present, is last: position 11 with the volunteer row and 10 without it.
		if (pref.getIsLogin()) {
			menuList.add(new MenuItemBean(getString(R.string.logout), R.drawable.logout));
		} 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here rather than in onCreateView lets a changed login or volunteer state
		// appear whenever the menu resumes.
		generateMenuItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {	
		// Index 0 is reserved for the header, and rows start at 1. The selection is cleared
		// afterwards, so the list repaints with no orange row.
		mSlideMenuItemClickListener.OnSlideMenuItemClick(0, v, null);
		if (previousIndex >= 0) {
			menuList.get(previousIndex).setSelected(false);
			adapter.notifyDataSetChanged();
		}
		previousIndex = -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
		if (previousIndex >= 0) {
			menuList.get(previousIndex).setSelected(false);
		}
			menuList.get(position).setSelected(true);
			// Without the volunteer entry, items from index 9 on are shifted by one
			if (position >= 9 && !pref.getIsBecomeVolunteer()) {
				// Example without volunteer: the MPs list sits at position 9 and is sent as 11,
				// and logout at 10 is sent as 12. These are the same numbers those rows get when
				// the volunteer row is present (10+1 and 11+1).
				mSlideMenuItemClickListener.OnSlideMenuItemClick(position+2, v, itemId == -1);
			} else {
				// Positions 0 to 8, and every position when the volunteer row exists, map to
				// position+1, so home is 1 and notification is 9.
				mSlideMenuItemClickListener.OnSlideMenuItemClick(position+1, v, itemId == -1);
			}
			adapter.notifyDataSetChanged();
		previousIndex = position;
	}

	/**
	 * Serves menuList to the ListView, and getItemId returns the position itself as the id.
	 */
	private class SlideMenuListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlideMenuHolder holder;
			// Recycled rows already carry their holder in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_slide_menu, parent, false);
				holder = new SlideMenuHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (SlideMenuHolder) convertView.getTag();
			}
			// The unread badge shows only at position 8, the notification row in both menu
			// layouts, and only for a logged-in user with a positive count. Every other path hides
			// it, so a recycled row never keeps an old badge.
			if (pref.getIsLogin()) {
				if (position == 8 && pref.getUnreadMessageCount() > 0 ) {
					holder.counter.setVisibility(View.VISIBLE);
					holder.counter.setText(pref.getUnreadMessageCount()+ "");
				} else {
					holder.counter.setVisibility(View.GONE);
				}
			} else {
				holder.counter.setVisibility(View.GONE);
			}
			
			holder.menuText.setText(menuList.get(position).getMenuText());
			holder.menuIcon.setImageResource(menuList.get(position).getDrawableId());
			// Both branches set a color because the row view may be reused from one that was
			// selected.
			if (menuList.get(position).isSelected()) {
				holder.menuText.setTextColor(getResources().getColor(R.color.orange));
			} else {
				holder.menuText.setTextColor(getResources().getColor(R.color.menu_item_text_color));
			}
			return convertView;
		}

		private class SlideMenuHolder {
			protected TextView menuText;
			protected ImageView menuIcon;
			protected TextView counter;
			public SlideMenuHolder(View view) {
				menuText = (TextView) view.findViewById(R.id.tv_menuText);
				menuIcon = (ImageView) view.findViewById(R.id.iv_menuIcon);
				counter = (TextView) view.findViewById(R.id.tv_counter);
			}

		}

	}

	/**
	 * Holds a label, an icon resource and the selection flag that the adapter reads to pick the
	 * text color. setSelected does not repaint by itself, so callers must notify the adapter.
	 */
	private class MenuItemBean {
		private String textString;
		private int drawableId;
		private boolean isSelected;

		protected MenuItemBean(String menuText, int drawableId) {
			this.textString = menuText;
			this.drawableId = drawableId;
		}

		public String getMenuText() {
			return textString;
		}

		public int getDrawableId() {
			return drawableId;
		}

		public void setMenuText(String menuText) {
			this.textString = menuText;
		}

		public void setDrawableId(int drawableId) {
			this.drawableId = drawableId;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	/**
	 * Must be set before the user can click the header or a row, because both click handlers call
	 * the listener directly.
	 */
	public void setOnSlideMenuItemClickListener(OnSlideMenuItemClickListener slideMenuItemClickListener) {
		this.mSlideMenuItemClickListener = slideMenuItemClickListener;
	}
	public OnSlideMenuItemClickListener getOnSlideMenuItemClickListener(){
		return mSlideMenuItemClickListener;
	}

	/**
	 * Redraws the existing rows without rebuilding menuList, so the badge rereads the unread count
	 * from preferences while the set of rows stays as the last onResume built it.
	 */
	public void notifyadapter() {
		adapter.notifyDataSetChanged();
	}
}
