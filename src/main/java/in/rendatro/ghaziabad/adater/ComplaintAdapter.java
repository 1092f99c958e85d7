/*
 * Displays complaint or suggestion items from ComplaintBean. Each row has a photo, the poster's
 * avatar, a date, a title, the poster's name in bold before the description, and like and comment
 * counts. The adapter owns its list: it starts empty, grows through addMoreData and empties
 * through clearList. getView asks the FetchMoreData listener for another page whenever the last
 * row is drawn. A tap on the like icon checks connectivity and then hands the toggle to the
 * hosting fragment's LikeWS, choosing the call by the fragment's concrete type.
 */
package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.ComplaintBean;
import in.rendatro.ghaziabad.fragments.PopularIssuesFragment;
import in.rendatro.ghaziabad.fragments.PopularSuggestionFragment;
import in.rendatro.ghaziabad.fragments.RecentIssuesFragment;
import in.rendatro.ghaziabad.fragments.RecentSuggestionFragment;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.views.RoundedImageView;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.VkSinghApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ComplaintAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ComplaintBean> complaintBeansList;
    private UserPrefrence mPreferences;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * The hosting fragment receives like requests. Its class decides which LikeWS method runs, and
     * any other fragment type makes the like icon do nothing.
     */
    private Fragment hostingFragment = null;
    private FetchMoreData mFetchMoreData;
    private NetworkCall networkCall;

    public ComplaintAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.complaintBeansList = new ArrayList<ComplaintBean>();
        imageLoader = ImageLoader.getInstance();
        hostingFragment = fragment;
        // The cast requires the application context to be a VkSinghApplication, which supplies the
        // shared gallery display options.
        options = ((VkSinghApplication) context.getApplicationContext()).getGalleryImageDisplayOptions();
        mPreferences = new UserPrefrence(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public FetchMoreData getMoreDataListener() {
        return mFetchMoreData;
    }

    public void setMoreDataListener(FetchMoreData mFetchMoreData) {
        this.mFetchMoreData = mFetchMoreData;
    }

    @Override
    public int getCount() {
        return complaintBeansList.size();
    }

    @Override
    public ComplaintBean getItem(int position) {
        return complaintBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the issue ids parsed as int, so an issue id that is not a plain decimal
        // number throws NumberFormatException here. For issue id "42", the row id is 42.
        return Integer.parseInt(complaintBeansList.get(position).getIssueId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ComplaintBean bean = complaintBeansList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inflate_local_issue_complaints,
                    parent, false);
            holder = new ViewHolder();

            holder.mImage = (ImageView) convertView.findViewById(R.id.img_of_user);
            holder.mTitle = (TextView) convertView.findViewById(R.id.complaint_title);
            holder.mTime = (TextView) convertView
                    .findViewById(R.id.date_of_post);
            holder.mContent = (TextView) convertView
                    .findViewById(R.id.complaint_text);
            holder.img = (RoundedImageView) convertView
                    .findViewById(R.id.img_user_posted);
            holder.totalLikes = (TextView) convertView.findViewById(R.id.no_likes);
            holder.totalComments = (TextView) convertView.findViewById(R.id.no_comments);
            holder.imgLike = (ImageView) convertView.findViewById(R.id.icon_of_likes);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The issue photo uses the gallery options and the avatar uses the loader's defaults. Both
        // addresses are the portal host followed by the bean's stored path.
        imageLoader.displayImage("http://portal.example/" + bean.getIssueImage1(), holder.mImage, options);

        imageLoader.displayImage("http://portal.example/" + bean.getUserImage(), holder.img);
        holder.mTime.setText(bean.getIssueDate());
        holder.mTitle.setText(bean.getIssueTitle());
        // User name shown in bold before the description
        SpannableString spannableString = new SpannableString(bean.getUserName() + " : ");
        // Only the name is bold. For user name "Ravi" the text is "Ravi : ", and the span covers
        // indexes 0 to 4, leaving the separator in normal weight.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mContent.setText(TextUtils.concat(spannableString, String.valueOf(bean.getIssueDesc())));
        holder.totalComments.setText(bean.getTotalComments());
        holder.totalLikes.setText(bean.getTotalLikes());
        // A new listener is attached on each bind so it refers to this row's bean and position,
        // not to whatever the recycled row showed before.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection, no request is made and a long toast shows the internet
                // error message instead.
                if (NetworkUtils.isInternetOn(context)) {
                    try {
                        if (hostingFragment instanceof RecentIssuesFragment) {
                            // The status sent is the opposite of the current one: "0" sends "1"
                            // and "1" sends "0", while any other value sends nothing. The row
                            // position and issue id go along with the new status.
                            if (bean.getLikedStatus().equalsIgnoreCase("0")) {
                                ((RecentIssuesFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "1");
                            } else if (bean.getLikedStatus().equalsIgnoreCase("1")) {
                                ((RecentIssuesFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "0");
                            }
                        } else if (hostingFragment instanceof RecentSuggestionFragment) {
                            if (bean.getLikedStatus().equalsIgnoreCase("0")) {
                                ((RecentSuggestionFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "1");
                            } else if (bean.getLikedStatus().equalsIgnoreCase("1")) {
                                ((RecentSuggestionFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "0");
                            }
                        } else if (hostingFragment instanceof PopularIssuesFragment) {
                            if (bean.getLikedStatus().equalsIgnoreCase("0")) {
                                ((PopularIssuesFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "1");
                            } else if (bean.getLikedStatus().equalsIgnoreCase("1")) {
                                ((PopularIssuesFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "0");
                            }
                        } else if (hostingFragment instanceof PopularSuggestionFragment) {
                            if (bean.getLikedStatus().equalsIgnoreCase("0")) {
                                ((PopularSuggestionFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "1");
                            } else if (bean.getLikedStatus().equalsIgnoreCase("1")) {
                                ((PopularSuggestionFragment) hostingFragment).LikeWS(position, bean.getIssueId(), "0");
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException from LikeWS is only printed, and the list is left as it
                        // was.
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(context, R.string.internet_error, Toast.LENGTH_LONG).show();
            }
        });
        // Reaching the last row asks for the next page, for example position 9 when 10 complaints
        // are loaded. Without a listener, the list just ends there.
        if (position == getCount() - 1 && mFetchMoreData != null)
            mFetchMoreData.fetchMoreDetails();
        return convertView;
    }

    private static class ViewHolder {
        public TextView mContent, mTitle, mTime, totalLikes, totalComments;
        public ImageView mImage, imgLike;
        public RoundedImageView img;
    }

    /**
     * A non-null page is appended after the current items, unlike CommentAdapter, which puts new
     * items at the front. A null page leaves the items as they are.
     */
    public void addMoreData(ArrayList<ComplaintBean> mComplaintList) {
        if (mComplaintList != null) {
            // Items are added without notifying observers, so the caller refreshes the list view
            // after adding.
            complaintBeansList.addAll(mComplaintList);
        }
    }

    public void clearList() {
        // Empties the adapter's own list in place, so getCount returns 0 until addMoreData adds a
        // page. Observers are not notified.
        complaintBeansList.clear();
    }

    /**
     * Callback that getView invokes when it binds the last row.
     */
    public interface FetchMoreData {
        void fetchMoreDetails();
    }

}
