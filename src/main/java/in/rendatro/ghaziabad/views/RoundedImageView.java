/*
 * Clips the canvas to a circle before ImageView draws, so only the round part of the picture
 * shows.
 */
package in.rendatro.ghaziabad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to a circle.
 */
public class RoundedImageView extends ImageView {

	private final Path mClip = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		// The radius is half the shorter side: a 200x100 view gives a circle of radius 50 centred
		// at 100,50.
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(mClip);
		super.onDraw(canvas);
	}
}
