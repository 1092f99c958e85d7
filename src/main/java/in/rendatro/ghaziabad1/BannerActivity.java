package in.rendatro.ghaziabad1;

import android.app.Activity;


public class BannerActivity extends Activity {

}
