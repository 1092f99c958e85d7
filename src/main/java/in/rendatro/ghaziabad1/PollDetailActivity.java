/*
 * Shows one poll, received as the "pollingBean" intent extra, with its yes and no percentages, and
 * animates a semicircle progress view and a percentage label up to the yes value. Tapping yes or
 * no sends answer "1" or "2" through a NetworkCall if the user is logged in and online. Otherwise
 * it opens sign-in or shows a toast. HandlePollingAddedResponse takes a returned PollingBean and,
 * on error code 1, updates the labels and restarts the animation. The animation state,
 * currentProgress and maxProgress, is shared by the runnable and that handler, and all of it runs
 * on the main thread through the handler.
 */
package in.rendatro.ghaziabad1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.rendatro.ghaziabad.bean.PollingBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad.views.SemiCircleProgressBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PollDetailActivity extends FragmentActivity implements
		android.view.View.OnClickListener {
	
	Fragment fragment;
	public int nextPageNum = 0;
	private TextView mYesPercentTEXTVIEW, mNoPercentTEXTVIEW;
	private ImageView mYesIMG, mNoIMG;
	private UserPrefrence mPreferences;
	private PollingBean mPollingBean;
    boolean running;
    private SemiCircleProgressBarView progressBarView;
    
    private TextView pollingYes ;
    private TextView pollingQues ;
    private float progress 		= 0;
    /**
     * currentProgress is the integer step the animation has reached; maxProgress is the target,
     * taken from the yes percentage.
     */
    private int currentProgress 	= 0;    
    private int maxProgress     	= 100;
    private List<PollingBean> pollingData = new ArrayList<PollingBean>();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_poll_detail);
		// The activity needs this extra, because the getters below dereference it straight away.
		mPollingBean = (PollingBean) getIntent().getSerializableExtra("pollingBean");
		progressBarView = (SemiCircleProgressBarView)findViewById(R.id.progressBarTwo);
		// setLayerType exists only from API 11, so the software layer for the custom view is set
		// only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)   {
			progressBarView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		pollingYes = (TextView)findViewById(R.id.tv_poll_percentage);
		pollingQues = (TextView)findViewById(R.id.tv_pollques);		
		mPreferences = new UserPrefrence(PollDetailActivity.this);
		mYesPercentTEXTVIEW = (TextView) findViewById(R.id.yes_percent);
		mNoPercentTEXTVIEW = (TextView) findViewById(R.id.no_percent);
		mYesIMG = (ImageView) findViewById(R.id.yes);
		mNoIMG = (ImageView) findViewById(R.id.no);
		mYesIMG.setOnClickListener(PollDetailActivity.this);
		mNoIMG.setOnClickListener(PollDetailActivity.this);
		Log.e("yes %", mPollingBean.getPollingYes() + "");
		Log.e("no %", mPollingBean.getPollingNo() + "");
		mYesPercentTEXTVIEW.setText(mPollingBean.getPollingYes() + "%");
		mNoPercentTEXTVIEW.setText(mPollingBean.getPollingNo() + "%");
		pollingQues.setText(mPollingBean.getPollingQues());
		
		// The animation starts after 500 ms and climbs one percent every 10 ms, so a yes value of
		// 60 finishes after about 500 + 60 × 10 = 1100 ms.
		maxProgress = mPollingBean.getPollingYes();		
		handler.postDelayed(runnable, 500);
		
		findViewById(R.id.bckButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				onBackPressed();
				
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yes:
			try {
				// Only logged-in users can vote; anyone else is sent to SignInActivity, and the
				// vote is not kept.
				if (mPreferences.getIsLogin()) {
					if (NetworkUtils.isInternetOn(PollDetailActivity.this))
						addPollingWS(mPollingBean.getPollingId(), "1",
								mPreferences.getUserId());
					else
						ToastUtils.showToast(
								PollDetailActivity.this,
								R.string.internet_error, 2000);
				} else {
					Intent intent = new Intent(this, SignInActivity.class);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.no:
			try {
				if (mPreferences.getIsLogin()) {
					if (NetworkUtils.isInternetOn(PollDetailActivity.this))
						addPollingWS(mPollingBean.getPollingId(), "2",
								mPreferences.getUserId());
					else
						ToastUtils.showToast(
								PollDetailActivity.this,
								R.string.internet_error, 2000);
				} else {				
					Intent intent = new Intent(this, SignInActivity.class);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Builds a "pollanswer" request that shows a loader with the loading string, and posts a JSON
	 * body of access key, polling id, user id and answer ("1" yes, "2" no).
	 */
	public void addPollingWS(String pollingid, String answer, String userId)
			throws JSONException {
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(PollDetailActivity.this);
		requestBean.setCallingClassObject(PollDetailActivity.this);
		requestBean.setMethodName("pollanswer");
		requestBean.setLoadingMessage(getResources().getString(R.string.loading));
		requestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("polling_id", pollingid);
		jsObj.put("user_id", userId);
		jsObj.put("answer", answer);
		// Log the request without the access key
		JSONObject loggedObj = new JSONObject(jsObj.toString());
		loggedObj.remove("service_access_key");
		Logger.error("####################" + loggedObj.toString());
		requestBean.setJsonObject(jsObj);
		NetworkCall networkCall = new NetworkCall(requestBean);
		networkCall.execute("");
	}

	public void HandlePollingAddedResponse(PollingBean pollAddedList) {
		// Error code 1 is the only case that changes the display; the server's response string is
		// shown as a toast in every case.
		if (pollAddedList.getError_code() == 1) {
			 
			maxProgress = pollAddedList.getPollingYes();
			currentProgress = 0;
			mPollingBean.setPollingYes(pollAddedList.getPollingYes());
			mYesPercentTEXTVIEW.setText(pollAddedList.getPollingYes() + "%");
			mNoPercentTEXTVIEW.setText(pollAddedList.getPollingNo() + "%");
			// Removing pending callbacks before reposting keeps a single animation chain; two
			// chains would each increment, so the count would climb twice as fast.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 500);			
		}
		ToastUtils.showToast(this, "" + pollAddedList.getResponse_string(),
				2000);
	}
	
	
    
    /**
     * Shows a Float sent in msg.obj as a percentage, and falls back to the bean's yes value when
     * the number passes maxProgress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            
            Float value = (Float) msg.obj;
            pollingYes.setText(value +"%");
            if (value>maxProgress) {
            	pollingYes.setText(mPollingBean.getPollingYes() +"%");
			}
            
        }
    };
    
    /**
     * Each run moves one step and reposts itself. With maxProgress 3, the runs show 1, 2, 3, then
     * a fourth run finds 3 < 3 false and shows the bean's value. If maxProgress is 0 or less, the
     * first run goes straight to the final text.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            //Code should execute continuously until progress finished
            if (currentProgress < maxProgress) {
                currentProgress++;
                progressBarView.setClipping(currentProgress);
                pollingYes.setText(currentProgress +"%");
                //Run again after 10 ms until the target progress is reached.
                handler.postDelayed(runnable, 10);
            } else {//Target progress reached: show the final value and stop.
            	pollingYes.setText(mPollingBean.getPollingYes() +"%");
            	handler.removeCallbacks(runnable);
            }
        }
    };
    
	@Override
	public void onBackPressed() {
		// Reports RESULT_OK whichever way the user leaves, so the caller can tell that it came
		// back from this screen.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
