/*
 * Gives a one-call fade-in for any view.
 */
package in.rendatro.ghaziabad.views;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationFactory {

	/**
	 * Makes the view visible and fades it in from transparent over 500 ms.
	 */
	public static void fadeIn(View view) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		// The view is made visible first, otherwise a GONE or INVISIBLE view would animate without
		// being seen.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
