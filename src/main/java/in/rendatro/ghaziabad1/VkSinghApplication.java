/*
 * Sets up the application-wide state and owns the unread-count request. onCreate sets up the
 * ImageLoader singleton once per process. Its options show the default user picture while loading,
 * for an empty URI and on failure, and cache images in memory and on disk.
 * getGalleryImageDisplayOptions hands the same options to callers. unreadMsgWS and
 * HandleMsgResponse are the request and reply pair that the splash screen and sign-in call.
 */
package in.rendatro.ghaziabad1;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

import org.json.JSONObject;

public class VkSinghApplication extends Application {

	private DisplayImageOptions galleryImageDisplayOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		galleryImageDisplayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default_pic)
				.showImageForEmptyUri(R.drawable.user_default_pic)
				.showImageOnFail(R.drawable.user_default_pic)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// Also the default, so a load without options never leaves a recycled row's picture.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(galleryImageDisplayOptions).build());
	}

	public DisplayImageOptions getGalleryImageDisplayOptions() {
		return galleryImageDisplayOptions;
	}

	/**
	 * Asks for the signed-in user's unread message count; the reply comes to HandleMsgResponse.
	 */
	public void unreadMsgWS() {
		try {
			RequestBean mRequestBean = new RequestBean();
			// The Application is the context, and no loader is used because this request has no
			// screen of its own.
			mRequestBean.setActivity(this);
			mRequestBean.setMethodName("unread_msg");
			mRequestBean.setLoader(false);
			JSONObject json = new JSONObject();
			json.put("service_access_key", "SERVICE_ACCESS_KEY");
			// The user id is read at call time, so the call must come after storeUser when it
			// follows a sign-in.
			json.put("user_id", new UserPrefrence(this).getUserId());
			mRequestBean.setJsonObject(json);
			new NetworkCall(mRequestBean).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the count and tells HomeActivity, which redraws its badges.
	 */
	public void HandleMsgResponse(CommonBean commonBean) {
		if (commonBean.getError_code() == 1) {
			// data must be a whole number. Unlike NotificationDetail, this broadcast adds no
			// EXTRA_REFRESH_NOTIFICATION.
			new UserPrefrence(this).SetUnreadMessageCount(Integer.parseInt(commonBean.getData()));
			sendBroadcast(new Intent("unread_msg_count"));
		}
	}
}
