/*
 * Local impact tab. The view is created, and the "localimpact" request goes out only when the
 * device is online; otherwise a toast is shown and the list stays empty. HandlelocalListResponse
 * then either fills the list through ArticleAdapter or shows the server's message as a toast.
 * Unlike HomeFragment, this request sends its parameters as a JSON object rather than as a map.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import in.rendatro.ghaziabad.adater.ArticleAdapter;
import in.rendatro.ghaziabad.bean.LocalList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local impact articles from the "localimpact" service; tapping an image opens it full size.
 */
public class LocalImpactFragment extends BaseFragment {

	private ListView mArticleList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.frag_local_impact, container, false);
		mArticleList = (ListView) mView.findViewById(R.id.lv_localImpact);
		if (NetworkUtils.isInternetOn(getActivity())) {
			try {
				LocalImpactWS();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// 2000 is passed as the toast duration.
			ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
		}
		return mView;
	}

	private void LocalImpactWS() throws JSONException {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("localimpact");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		mRequestBean.setJsonObject(jsObj);
		new NetworkCall(mRequestBean).execute("");
	}

	public void HandlelocalListResponse(LocalList localList) {
		if (localList.getError_code() == 1) {
			mArticleList.setAdapter(new ArticleAdapter(getActivity(), localList.getmLocalListBeans()));
		} else {
			// Prefixing "" turns a null message into the text "null" rather than failing.
			ToastUtils.showToast(getActivity(), "" + localList.getResponse_string(), 2000);
		}
	}
}
