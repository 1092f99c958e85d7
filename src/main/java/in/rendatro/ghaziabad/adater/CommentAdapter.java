/*
 * Shows CommentBean rows with the commenter's name, time, text and round avatar, and asks a
 * registered listener for more comments when the last row is drawn. Further pages arrive through
 * addMoreData and are inserted at the front of the same list, so the caller adds a page and then
 * refreshes the view. Avatar addresses equal to the signed-in user's stored image are used as
 * given; all others get the portal host prefix.
 */
package in.rendatro.ghaziabad.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.CommentBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.views.RoundedImageView;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CommentBean> mCommentList = null;
    private UserPrefrence userPrefrence;
    private FetchMoreComment fetchMoreComment;

    public CommentAdapter(Context context, ArrayList<CommentBean> commentList) {
        this.context = context;
        this.mCommentList = commentList;
        // getView reads the stored preference image to tell the current user's avatar apart from
        // other users' avatars.
        this.userPrefrence = new UserPrefrence(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentBean bean = mCommentList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_list,
                    parent, false);
            holder = new ViewHolder();

            holder.mImage = (RoundedImageView) convertView
                    .findViewById(R.id.img_user_post);
            holder.mTitle = (TextView) convertView.findViewById(R.id.user_name);
            holder.mTime = (TextView) convertView
                    .findViewById(R.id.chat_date);
            holder.mContent = (TextView) convertView
                    .findViewById(R.id.chat_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Each text field is reset to empty when its value is null, so a recycled row never keeps
        // the previous comment's text.
        if (bean.getComment() != null) {
            holder.mContent.setText(bean.getComment());
        } else {
            holder.mContent.setText("");
        }
        if (bean.getCommentTime() != null) {
            holder.mTime.setText(bean.getCommentTime());
        } else {
            holder.mTime.setText("");
        }
        if (bean.getUserName() != null) {
            holder.mTitle.setText(bean.getUserName());
        } else {
            holder.mTitle.setText("");
        }
        if (bean.getUserImage() != null) {
            // The current user's own image is stored as a full URL, others are server-relative
            if (bean.getUserImage().equalsIgnoreCase(userPrefrence.getImage())) {
                ImageLoader.getInstance().displayImage(bean.getUserImage(), holder.mImage);
            }else {
                ImageLoader.getInstance().displayImage("http://portal.example/" + bean.getUserImage(), holder.mImage);
            }
        } else {
            // No address: the default picture, and no earlier load lands in this row.
            ImageLoader.getInstance().displayImage(null, holder.mImage);
        }

        // Drawing the last row calls the listener, for example position 19 of 20 comments. It does
        // so on each bind of that row; with no listener set, nothing is fetched.
        if (position == getCount() - 1 && fetchMoreComment != null) {
            fetchMoreComment.fetchMoreDetails();
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView mContent, mTitle, mTime;
        public RoundedImageView mImage;
    }

    public void addMoreData(ArrayList<CommentBean> commentList) {
        if (mCommentList != null) {
            // New comments go in front of the current ones, and the existing order is kept after
            // them. With 10 shown and 5 added, the old first comment moves to position 5.
            // Observers are not notified here.
            mCommentList.addAll(0, commentList);
        } else {
            // With no list yet, the given list itself becomes the backing list, so later additions
            // also change the caller's list.
            mCommentList = commentList;
        }
    }

    public interface FetchMoreComment {
        void fetchMoreDetails();
    }

    public void setMoreDataListener(FetchMoreComment fetchMoreData) {
        this.fetchMoreComment = fetchMoreData;
    }

}
