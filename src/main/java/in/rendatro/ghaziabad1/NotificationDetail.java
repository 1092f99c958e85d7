package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommonBean;

public class NotificationDetail extends Activity {
	public void ReadMsgResponse(CommonBean commonBean) {
	}
}
