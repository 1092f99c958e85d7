package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.SignInBean;

public class SignUpActivity extends Activity {
	public void signUPResponse(CommonBean commonBean) {
	}

	public void signINResponse(SignInBean signInBean) {
	}
}
