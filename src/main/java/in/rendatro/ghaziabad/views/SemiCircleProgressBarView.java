package in.rendatro.ghaziabad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SemiCircleProgressBarView extends View {

	public SemiCircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClipping(float progress) {
	}
}
