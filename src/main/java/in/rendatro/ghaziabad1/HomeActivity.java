package in.rendatro.ghaziabad1;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;

import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.HomeScreenBean;
import in.rendatro.ghaziabad.fragments.EventsFragment;
import in.rendatro.ghaziabad.fragments.HomeFragment;
import in.rendatro.ghaziabad.fragments.ImageFragment;
import in.rendatro.ghaziabad.fragments.LocalImpactFragment;
import in.rendatro.ghaziabad.fragments.LocalIssuesFragment;
import in.rendatro.ghaziabad.fragments.MPFragment;
import in.rendatro.ghaziabad.fragments.NotificationFragment;
import in.rendatro.ghaziabad.fragments.PollingFragment;
import in.rendatro.ghaziabad.fragments.SocialFragment;
import in.rendatro.ghaziabad.fragments.StatsFragment;
import in.rendatro.ghaziabad.fragments.SuggestionFragment;
import in.rendatro.ghaziabad.fragments.VolunteerFragment;
import in.rendatro.ghaziabad.listener.OnCreateButtonClickListener;
import in.rendatro.ghaziabad.listener.OnEventTabChangeListener;
import in.rendatro.ghaziabad.listener.OnFilterButtonClickListener;
import in.rendatro.ghaziabad.listeners.OnSlideMenuItemClickListener;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad.views.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity that receives slide-menu item clicks through OnSlideMenuItemClick and the menu-switch
 * button click through onClick.
 */
public class HomeActivity extends BaseActivity implements
		OnSlideMenuItemClickListener, View.OnClickListener {

	/**
	 * Created in onCreate and handed out by getUserPref; source of login state, profile fields,
	 * user id and unread count.
	 */
	private UserPrefrence mPrefrence;
	private ImageView switchButton;
	private LinearLayout switchButtonLay;
	/**
	 * Fragment now in fl_container. Every open* method replaces it; it stays null until
	 * setSelected(0) runs in onCreate. Read by onActivityResult, the unread-count receiver and
	 * categoryListResponse.
	 */
	private Fragment mFragment;
	private String LOADED_FRAGMENT_TAG;
	private RelativeLayout userProfileLay = null;
	private RoundedImageView userProfilePic = null;
	/**
	 * countUnreadMsg is the badge that shows the unread count; it is INVISIBLE rather than GONE
	 * when the count is zero, so it keeps its space.
	 */
	private TextView userProfileName = null,countUnreadMsg=null;
	private TextView userProfileLocation = null;
	private ImageLoader imageLoader = null;

	/**
	 * Map/list tab bar, made visible only by openEventsTab.
	 */
	private LinearLayout eventsTabLay = null;
	/**
	 * Each of these holds at most one listener, set by a fragment; a later set replaces the
	 * earlier one, and a null listener means the matching clicks reach no fragment.
	 */
	private OnEventTabChangeListener onEventTabChangeListener;
	private Button mapButon;
	private Button listButton;
	private ImageView createButton = null;
	private ImageView filterButton = null;
	private OnCreateButtonClickListener onCreateButtonClickListener;
	private OnFilterButtonClickListener onFilterButtonClickListener;
	
	/**
	 * Passes R.string.app_name as the title id to the BaseActivity constructor.
	 */
	public HomeActivity() {
		this(R.string.app_name);

	}

	/**
	 * Built with no looper argument, so it posts to the thread that constructs the activity; it is
	 * used to defer screen switches and visibility changes to a later pass of the message queue.
	 */
	Handler handler = new Handler();

	public HomeActivity(int title_id) {
		super(title_id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: views are looked up before anything touches them, and
		// setSelected(0) runs before the notification extras, so a notification can replace the
		// first screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		mPrefrence = new UserPrefrence(getApplicationContext());

		switchButton = (ImageView) findViewById(R.id.iv_switchButton);
		switchButtonLay = (LinearLayout) findViewById(R.id.iv_switchButtonLay);

		imageLoader = ImageLoader.getInstance();

		userProfileLay = (RelativeLayout) findViewById(R.id.rl_userInfoLayout);
		userProfilePic = (RoundedImageView) findViewById(R.id.iv_userImage);
		userProfileName = (TextView) findViewById(R.id.tv_userName);
		userProfileLocation = (TextView) findViewById(R.id.tv_userLocation);
		eventsTabLay = (LinearLayout) findViewById(R.id.inc_eventsTabLayout);
		mapButon = (Button) findViewById(R.id.btnMap);
		listButton = (Button) findViewById(R.id.btnList);

		createButton = (ImageView) findViewById(R.id.btn_create);
		filterButton = (ImageView) findViewById(R.id.btn_filter);
		countUnreadMsg=(TextView)findViewById(R.id.tv_counter);
	
		// Paired with the unregisterReceiver call in onDestroy; removing one side of the pair
		// breaks the other.
		registerReceiver(UnreadMsgCount, new IntentFilter("unread_msg_count"));
		// With no connection, no home-screen request is sent, and so the category-list request
		// that depends on its response is never sent either.
		if (NetworkUtils.isInternetOn(getApplicationContext())) {
			homeScreenWS();
		} 
		switchButtonLay.setOnClickListener(this);
		setOnSlideMenuItemClickListener(this);

		showUserProfile();
		// Opening the menu turns the switch icon from 0 to 90 degrees and closing turns it back.
		getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				rotationAnimation(true);

			}
		});
		getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				rotationAnimation(false);
			}
		});
		// currentSelectedFrag starts at -1, so this first call is never skipped and always opens
		// the info screen.
		setSelected(0);
		registerReceiver(CloseHomeScreenReceiver, new IntentFilter(
				"close_home_screen"));
		// On Notifications
		if (getIntent()!=null) {
			// The extra is compared exactly. "gcm" opens the notification list (index 9) and
			// "volunteeer" opens index 1, so the sender must use these exact strings.
			if ("gcm".equals(getIntent().getStringExtra("notification"))) {
				setSelected(9);
			}else if ("volunteeer".equals(getIntent().getStringExtra("notification"))) {
				setSelected(1);
			}
		}

	}

	/**
	 * Lets other screens close this activity by sending the close_home_screen broadcast.
	 */
	private BroadcastReceiver CloseHomeScreenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter only admits this action, so the check passes for every delivered intent.
			if (intent.getAction().equalsIgnoreCase("close_home_screen")) {
				finish();
			}

		}
	};

	/**
	 * Spins the switch icon about its own centre (pivot 0.5, 0.5 relative to self) over 200 ms at
	 * a steady speed. setFillAfter keeps the final angle, so the icon stays at 90 degrees while
	 * the menu is open.
	 */
	private void rotationAnimation(boolean open) {
		RotateAnimation mReverseFlipAnimation;
		if (open)
			mReverseFlipAnimation = new RotateAnimation(0f, 90f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		else
			mReverseFlipAnimation = new RotateAnimation(90f, 0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(200);
		mReverseFlipAnimation.setFillAfter(true);

		switchButton.startAnimation(mReverseFlipAnimation);
	}

	@Override
	public void OnSlideMenuItemClick(final int index, View v, Object object) {
		// The menu stays put only when object is Boolean.TRUE. A null, non-Boolean or false value
		// toggles it. For example, (3, v, null) toggles the menu and then opens the events screen.
		if (object == null || !(object instanceof Boolean)
				|| !(Boolean) object)
			toggle();
		// Index 12 never switches screens; it asks for logout confirmation instead.
		if (index == 12) {

			showLogoutAlert();

		} else {
			// Posted rather than called directly, so the fragment swap runs after the current
			// click handling and menu toggle have finished.
			handler.post(new Runnable() {

				@Override
				public void run() {
					setSelected(index);

				}
			});
		}
	}

	/**
	 * -1 matches no menu index, so the first setSelected call always goes ahead.
	 */
	private int currentSelectedFrag = -1;

	/**
	 * Opens the screen for a menu index unless that index is already current. For example,
	 * choosing 4 twice builds LocalIssuesFragment once and ignores the second choice. The index is
	 * stored after the switch, including for values that match no case.
	 */
	private void setSelected(int index) {
		if (currentSelectedFrag ==index) {
			return;
		}
		switch (index) {
		case 0:
			openInfoTab();
			break;
		case 1:
			openHomeTab();
			break;
		case 2:
			openSocialTab();
			break;
		case 3:
			openEventsTab();
			break;
		case 4:
			openLocalIssuesTab();
			break;
		case 5:
			openLocalImpactTab();
			break;
		case 6:
			openPollingTab();
			break;
		case 7:
			openSuggestionTab();
			break;
		case 8:
			openStatsTab();
			break;
		case 9:
			openNotificationTab();
			break;
		case 10:
			openVolunteerTab();
			break;
		case 11:
			openMPTab();
			break;
		case 12:
			// This case changes no fragment; it only hides the events bar and both action buttons.
			handler.post(new Runnable() {
				
				@Override
				public void run() {					
					if (eventsTabLay.getVisibility() == View.VISIBLE) {
						eventsTabLay.setVisibility(View.GONE);
					}
					if (createButton.getVisibility() == View.VISIBLE) {
						createButton.setVisibility(View.GONE);
					}
					if (filterButton.getVisibility() == View.VISIBLE) {
						filterButton.setVisibility(View.GONE);
					}
				}
			});
			break;
			
		}
		currentSelectedFrag = index;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(switchButtonLay)) {
			if (onFilterButtonClickListener != null) {
				onFilterButtonClickListener.onFilterButtonClick(2, null);
			}
			toggle();
		}
	}

	private void openInfoTab() {
		// When the preference reports the banner as not visible, BannerActivity is started on top,
		// and the info fragment is still loaded underneath it.
		if (!mPrefrence.getIsBannerVisible()) {
			Intent intent = new Intent(HomeActivity.this,BannerActivity.class);
			startActivity(intent);
		}
		// Same steps in every open* method: replace the container content under a tag, commit,
		// then executePendingTransactions so the new fragment is attached at once instead of on a
		// later frame.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new ImageFragment();
		LOADED_FRAGMENT_TAG = "ImageFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		// The visibility update is posted, so it runs after the transaction and the current
		// message. This screen hides the events bar and both buttons.
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openHomeTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new HomeFragment();
		LOADED_FRAGMENT_TAG = "HomeFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openSocialTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new SocialFragment();
		LOADED_FRAGMENT_TAG = "SocialFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openEventsTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new EventsFragment();
		LOADED_FRAGMENT_TAG = "EventsFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				// Only the events screen shows the map/list tab bar; both action buttons stay
				// hidden here.
				if (eventsTabLay.getVisibility() != View.VISIBLE) {
					eventsTabLay.setVisibility(View.VISIBLE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openLocalIssuesTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new LocalIssuesFragment();
		LOADED_FRAGMENT_TAG = "LocalIssuesFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				// Only the local-issues screen shows both the create and filter buttons.
				if (createButton.getVisibility() != View.VISIBLE) {
					createButton.setVisibility(View.VISIBLE);
				}
				if (filterButton.getVisibility() != View.VISIBLE) {
					filterButton.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	private void openLocalImpactTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new LocalImpactFragment();
		LOADED_FRAGMENT_TAG = "LocalImpactFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openPollingTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new PollingFragment();
		LOADED_FRAGMENT_TAG = "PollingFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openSuggestionTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new SuggestionFragment();
		LOADED_FRAGMENT_TAG = "SuggestionFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				// The suggestion screen shows the create button but hides the filter button.
				if (createButton.getVisibility() != View.VISIBLE) {
					createButton.setVisibility(View.VISIBLE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	private void openStatsTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new StatsFragment();
		LOADED_FRAGMENT_TAG = "StatsFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}
			}
		});

	}

	private void openNotificationTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new NotificationFragment();
		LOADED_FRAGMENT_TAG = "NotificationFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}
			}
		});

	}
	

	private void openVolunteerTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new VolunteerFragment();
		LOADED_FRAGMENT_TAG = "VolunteerFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}
	private void openMPTab() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new MPFragment();
		LOADED_FRAGMENT_TAG = "MPFragment";

		ft.replace(R.id.fl_container, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (eventsTabLay.getVisibility() == View.VISIBLE) {
					eventsTabLay.setVisibility(View.GONE);
				}
				if (createButton.getVisibility() == View.VISIBLE) {
					createButton.setVisibility(View.GONE);
				}
				if (filterButton.getVisibility() == View.VISIBLE) {
					filterButton.setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result straight to the current fragment first, then runs the default
		// handling. This depends on mFragment being set, which onCreate ensures.
		mFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the generic two-button layout. camera_btn becomes Yes and gallery_btn becomes No.
		dialog.setContentView(R.layout.two_buton_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		Button mbtnYes = (Button) dialog.findViewById(R.id.camera_btn);
		Button mbtnNo = (Button) dialog.findViewById(R.id.gallery_btn);
		TextView text = (TextView) dialog.findViewById(R.id.message_text_view);
		text.setText(R.string.do_you);
		mbtnYes.setText("Yes");
		mbtnNo.setText("No");
		// Not cancelable, so back or an outside touch cannot dismiss it; one of the two buttons
		// must be pressed.
		dialog.setCancelable(false);
		dialog.show();
		mbtnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();

			}
		});
		mbtnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Same dialog as onBackPressed, but Yes sends the logout request instead of finishing. The
	 * activity stays open until HandleLogoutResponse reports success.
	 */
	private void showLogoutAlert() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.two_buton_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		Button mbtnYes = (Button) dialog.findViewById(R.id.camera_btn);
		Button mbtnNo = (Button) dialog.findViewById(R.id.gallery_btn);
		TextView text = (TextView) dialog.findViewById(R.id.message_text_view);
		text.setText(R.string.do_you);
		mbtnYes.setText("Yes");
		mbtnNo.setText("No");
		dialog.setCancelable(false);
		dialog.show();
		mbtnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogOutWS();
				dialog.dismiss();

			}
		});
		mbtnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**************************** Log Out Webservices ********************************************/

	public void LogOutWS() {
		// Sends a logout request with a JSON body holding the access key and user id, and shows a
		// loading indicator. Any exception while building it, such as from JSONObject.put, is
		// printed and swallowed, and then no request is sent.
		try {
			RequestBean mRequestBean = new RequestBean();
			mRequestBean.setActivity(HomeActivity.this);
			mRequestBean.setMethodName("logout");
			mRequestBean.setLoadingMessage(getResources().getString(
					R.string.loading));
			mRequestBean.setLoader(true);

			JSONObject json = new JSONObject();
			json.put("service_access_key", "SERVICE_ACCESS_KEY");
			json.put("user_id", mPrefrence.getUserId());

			mRequestBean.setJsonObject(json);

			NetworkCall mExecuteNetworkTask = new NetworkCall(mRequestBean);
			mExecuteNetworkTask.execute("");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void HandleLogoutResponse(CommonBean mCommonBean) {
		// Error code 1 is treated as success. Preferences are cleared first, and the login and
		// become-volunteer flags are written after the clear, so the clear does not undo them.
		if (mCommonBean.getError_code() == 1) {

			mPrefrence.ClearUserPrefrence();
			mPrefrence.SetIsLogin(false);
			mPrefrence.SetIsBecomeVolunteer(true);
			Intent intent = new Intent(HomeActivity.this,
					SplashScreenActivity.class);
			startActivity(intent);
			finish();

		}

		// Shown whether or not logout succeeded; string concatenation turns a null response string
		// into the text "null".
		ToastUtils.showToast(HomeActivity.this,
				"" + mCommonBean.getResponse_string(), 2000);

	}

	/**
	 * Lets fragments and other callers reach the same UserPrefrence instance this activity
	 * created.
	 */
	public UserPrefrence getUserPref() {
		return mPrefrence;
	}

	/**
	 * Runs from onCreate and onResume, so changes made in ProfileActivity show when the user
	 * returns. A logged-out user gets no profile block. A null or empty image URL falls back to
	 * the default picture, because TextUtils.isEmpty accepts null.
	 */
	private void showUserProfile() {

		if (mPrefrence.getIsLogin()) {
			userProfileLay.setVisibility(View.VISIBLE);
			// Counts above zero show the badge with the number; zero or negative counts hide it.
			if (mPrefrence.getUnreadMessageCount() > 0) {
				countUnreadMsg.setVisibility(View.VISIBLE);
				countUnreadMsg.setText(mPrefrence.getUnreadMessageCount()+"");
			}else{
				countUnreadMsg.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(mPrefrence.getImage())) {
				ImageLoader.getInstance().displayImage(mPrefrence.getImage(),
						userProfilePic);
			} else {
				userProfilePic
						.setImageResource(R.drawable.user_default_pic);
			}
			userProfileName.setText(mPrefrence.getUserFname());
			userProfileLocation.setText(mPrefrence.getLocation());

			userProfileLay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tells the filter listener code 3 (profile tapped) before opening
					// ProfileActivity.
					if (onFilterButtonClickListener != null) {
						onFilterButtonClickListener.onFilterButtonClick(3,
								null);
					}
					Intent intent = new Intent(HomeActivity.this,
							ProfileActivity.class);
					startActivity(intent);
				}
			});
		} else {
			userProfileLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called by a fragment to receive map/list tab changes; only the latest listener is kept.
	 */
	public void setOnEventTabChangeListener(
			OnEventTabChangeListener onEventTabChangeListener) {
		this.onEventTabChangeListener = onEventTabChangeListener;
	}

	public OnEventTabChangeListener getOnEventTabChangeListener() {
		return onEventTabChangeListener;
	}

	public void onMapTabSelected(View v) {
		// The map tab only restyles the buttons when a listener is registered, while
		// onListTabSelected restyles them unconditionally. The listener gets code 1 for map and 2
		// for list.
		if (onEventTabChangeListener != null) {
			mapButon.setTextColor(getResources().getColor(R.color.menu_bg_simple));
			mapButon.setBackgroundColor(getResources().getColor(R.color.eventNormal));
			listButton.setTextColor(getResources().getColor(R.color.white));
			listButton.setBackgroundColor(getResources().getColor(R.color.eventActive));
			if (onEventTabChangeListener != null) {
				onEventTabChangeListener.onEventTabSelected(1, null);
			}
		}

	}

	public void onListTabSelected(View v) {
		mapButon.setTextColor(getResources().getColor(R.color.white));
		mapButon.setBackgroundColor(getResources().getColor(R.color.eventActive));
		listButton.setTextColor(getResources().getColor(R.color.menu_bg_simple));
		listButton.setBackgroundColor(getResources().getColor(R.color.eventNormal));
		if (onEventTabChangeListener != null) {
			onEventTabChangeListener.onEventTabSelected(2, null);
		}
	}

	/**
	 * Forwards the create tap with code 1. Nothing happens if no fragment has registered.
	 */
	public void onCreateButtonClick(View v) {
		if (onCreateButtonClickListener != null) {
			onCreateButtonClickListener.onCreateButtonClick(1, null);
		}

	}

	public OnCreateButtonClickListener getOnCreateButtonClickListener() {
		return onCreateButtonClickListener;
	}

	public OnFilterButtonClickListener getOnFilterButtonClickListener() {
		return onFilterButtonClickListener;
	}

	public void setOnCreateButtonClickListener(
			OnCreateButtonClickListener onCreateButtonClickListener) {
		this.onCreateButtonClickListener = onCreateButtonClickListener;
	}

	public void setOnFilterButtonClickListener(
			OnFilterButtonClickListener onFilterButtonClickListener) {
		this.onFilterButtonClickListener = onFilterButtonClickListener;
	}

	/**
	 * Filter codes sent by this activity: 1 for the filter button, 2 for the menu switch, 3 for
	 * the profile tap.
	 */
	public void onFilterButtonClick(View v) {
		if (onFilterButtonClickListener != null) {
			onFilterButtonClickListener.onFilterButtonClick(1, null);
		}

	}
	
	/**
	 * Reacts to unread_msg_count only while logged in. The count is read again from preferences
	 * rather than from the intent, then the slide menu adapter is refreshed.
	 */
	private BroadcastReceiver UnreadMsgCount=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("unread_msg_count")) {
				// A missing extra defaults to 0. The notification list reloads only when the value
				// is exactly 1 and it is the screen now shown.
				int refresh=intent.getIntExtra("EXTRA_REFRESH_NOTIFICATION", 0);
				if(mPrefrence.getIsLogin()) {
			    	if (mPrefrence.getUnreadMessageCount()>0) {
			    		countUnreadMsg.setVisibility(View.VISIBLE);
			    		countUnreadMsg.setText(mPrefrence.getUnreadMessageCount()+"");
					}else{
						countUnreadMsg.setVisibility(View.INVISIBLE);
					}
				    getSlideMenu().notifyadapter();
				    if (mFragment instanceof NotificationFragment) {
				    	if (refresh==1) {
				    	((NotificationFragment)mFragment).refresh();
				    	}else{
				    		Logger.debug("hurrahhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
				    	}
						
					}
			    }
			}
		}
	};
	/**
	 * Requests home-screen data as form parameters (access key and user id) without a loading
	 * indicator. Failures while building the request are printed and swallowed.
	 */
	private void homeScreenWS() {
		try {
			RequestBean mRequestBean = new RequestBean();
			mRequestBean.setActivity(HomeActivity.this);
			mRequestBean.setCallingClassObject(HomeActivity.this);
			mRequestBean.setMethodName("homescreen");
			mRequestBean.setLoadingMessage(getResources().getString(
					R.string.loading));
			mRequestBean.setLoader(false);

			Map<String, String> map = new HashMap<String, String>();
			map.put("service_access_key", "SERVICE_ACCESS_KEY");
			map.put("user_id", mPrefrence.getUserId());
			
			mRequestBean.setMap(map);

			NetworkCall mExecuteNetworkTask = new NetworkCall(mRequestBean);
			mExecuteNetworkTask.execute("");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	public void HandleHomeScreenResponse(HomeScreenBean homeScreen) {
		// Code 1 only sends an ACTION_HOME_SCREEN_DATA broadcast with no extras. Any other code
		// starts the category-list request, and only while online.
		if (homeScreen.getError_code() == 1) {
			sendBroadcast(new Intent("ACTION_HOME_SCREEN_DATA"));
		}else{
			if (NetworkUtils.isInternetOn(getApplicationContext())) {
				categoryListService();
			}
		}		
	}
	/**
	 * True from the moment the category request is sent until categoryListResponse runs.
	 */
	private boolean isFetchingCategory = false;
	/**
	 * Sends only the access key as a form parameter; the answer is expected back in
	 * categoryListResponse.
	 */
	private void categoryListService() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(HomeActivity.this);
		mRequestBean.setMethodName("categorylist");
	
		mRequestBean.setCallingClassObject(HomeActivity.this);
		mRequestBean.setLoadingMessage(getResources().getString(
				R.string.loading));
		mRequestBean.setLoader(false);

		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "SERVICE_ACCESS_KEY");
		mRequestBean.setMap(map);
		NetworkCall mNetworkCall = new NetworkCall(mRequestBean);
		mNetworkCall.execute("");

		isFetchingCategory = true;

	}
	
	public void categoryListResponse(CategoryList categorylist) {

		isFetchingCategory = false;
		// The category data is used only on code 1 and only if the stats screen is current at the
		// time of the response; otherwise it is dropped.
		if (categorylist.getError_code() == 1 && mFragment instanceof StatsFragment) {
			((StatsFragment) mFragment).onNewStatsDataFetched(categorylist.getmCategoryBeans());
		}
	}

	
	@Override
	protected void onResume() {
		// Refreshes the profile block and unread badge every time the screen comes back to the
		// front.
		showUserProfile();
		super.onResume();
	}

	
	@Override
	protected void onDestroy() {
		// Both receivers were registered once in onCreate, so each is unregistered exactly once
		// here.
		unregisterReceiver(CloseHomeScreenReceiver);
		unregisterReceiver(UnreadMsgCount);
		super.onDestroy();
	}

}
