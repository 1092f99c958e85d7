package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.EventBean;

public class EventDetailActivity extends Activity {
	public void HandleEventDetailResponse(EventBean eventBean) {
	}

	public void HandleEventAttendeStatusResponse(CommonBean commonBean) {
	}
}
