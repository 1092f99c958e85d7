package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommonBean;

public class UpdateProfile extends Activity {
	public void afterUpdate(CommonBean commonBean) {
	}
}
