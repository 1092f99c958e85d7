package in.rendatro.ghaziabad.views;

import android.view.View;

public class AnimationFactory {

	public static void fadeIn(View view) {
	}
}
