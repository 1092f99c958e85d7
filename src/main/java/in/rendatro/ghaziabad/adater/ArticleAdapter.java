/*
 * Binds a list of LocalListBean articles to recycled list rows showing title, date, an optional
 * description and an optional image from the portal server. getView fills a ViewHolder cached in
 * each row's tag and picks which of the image and the text to show from which fields are empty.
 * Tapping a row's image calls showArticleImage, which opens a cancelable full-screen dialog and
 * loads the same address into a zoomable PhotoView.
 */
package in.rendatro.ghaziabad.adater;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.LocalListBean;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.VkSinghApplication;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ArticleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LocalListBean> mArticleBeanList = null;
    private DisplayImageOptions options;

    public ArticleAdapter(Context context, List<LocalListBean> mArticleBeansList) {
        this.context = context;
        this.mArticleBeanList = mArticleBeansList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Display options come from the application object, so the application context must be a
        // VkSinghApplication or this cast fails.
        options = ((VkSinghApplication)context.getApplicationContext()).getGalleryImageDisplayOptions();
    }

    @Override
    public int getCount() {
        return mArticleBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the bean, so callers can't reach the
        // article through getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LocalListBean bean = mArticleBeanList.get(position);
        final ViewHolder holder;
        // A null convertView means no recycled row is available. The views are looked up once and
        // stored in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inflate_article_view, parent, false);
            holder = new ViewHolder();
            holder.mImage = (ImageView) convertView.findViewById(R.id.imageView_article);
            holder.mTitle = (TextView) convertView.findViewById(R.id.article_heading);
            holder.mTime = (TextView) convertView.findViewById(R.id.article_time);
            holder.mContent = (TextView) convertView.findViewById(R.id.article_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String content = bean.getlocalListDescription();
        String image = bean.getlocalListImage();

        // Every branch sets the visibility of both the image and the description, because a
        // recycled row keeps whatever state its last article left. For example, an article with an
        // image but an empty description hides the text view; without the GONE, the previous
        // article's text would still show.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(image)) {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mContent.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://portal.example/" + bean.getlocalListImage(), holder.mImage, options);
            holder.mContent.setText(bean.getlocalListDescription());
        } else if (!TextUtils.isEmpty(image)) {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mContent.setVisibility(View.GONE);
            // This branch loads without the gallery options, so the loader's defaults apply to
            // articles that have only an image.
            ImageLoader.getInstance().displayImage("http://portal.example/" + bean.getlocalListImage(), holder.mImage);

        } else if (!TextUtils.isEmpty(content)) {
            holder.mImage.setVisibility(View.GONE);
            holder.mContent.setVisibility(View.VISIBLE);
            holder.mContent.setText(bean.getlocalListDescription());
        } else {
            holder.mImage.setVisibility(View.GONE);
            holder.mContent.setVisibility(View.GONE);
        }

        holder.mTime.setText(bean.getDate());
        holder.mTitle.setText(bean.getlocalListTitle());
        // The listener is set again on every bind so it captures the current bean. A GONE image
        // gets no touches, so the dialog opens only for articles with an image.
        holder.mImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showArticleImage("http://portal.example/" +bean.getlocalListImage());

            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public TextView mContent;
        public ImageView mImage;
        public TextView mTitle;
        public TextView mTime;
    }

    private void showArticleImage(String imgUrl){
		// Each tap builds a new dialog. Because it is cancelable, both the cross button and the
		// back key dismiss it.
		final Dialog dialog=new Dialog(context, R.style.transparent_background_dialog);
    	dialog.setCancelable(true);	
    	dialog.setContentView(R.layout.fullview_of_animation);
    	
    	PhotoView mImage = (PhotoView)dialog.findViewById(R.id.phv_imageView_article);
		Button btnCross = (Button)dialog.findViewById(R.id.cross);
		ImageLoader.getInstance().displayImage(imgUrl, mImage);
		
		btnCross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		dialog.show();
    }
}
