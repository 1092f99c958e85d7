package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommonBean;

public class ChangePasswordActivity extends Activity {
	public void HandleChangePasswordResponse(CommonBean commonBean) {
	}
}
