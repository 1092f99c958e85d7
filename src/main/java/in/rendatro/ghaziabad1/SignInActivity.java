package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.SignInBean;

public class SignInActivity extends Activity {
	public void signINResponse(SignInBean signInBean) {
	}

	public void ForgotPasswordResponse(SignInBean signInBean) {
	}
}
