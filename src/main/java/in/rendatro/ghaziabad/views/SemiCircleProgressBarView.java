/*
 * Draws a grey half-ring track with an orange arc over it whose length follows the value given to
 * setClipping; each call to setClipping redraws the view.
 */
package in.rendatro.ghaziabad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import in.rendatro.ghaziabad1.R;

/**
 * A half-circle bar, left to right over the top, filled to the given percent of 100.
 */
public class SemiCircleProgressBarView extends View {

	/**
	 * A percent. Values above 100 are kept as given but are drawn as 100.
	 */
	private float mClipping = 0;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public SemiCircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setClipping(float progress) {
		mClipping = progress;
		invalidate();
	}

	public float getClipping() {
		return mClipping;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = getWidth() / 10f;
		// Half the stroke width is taken off so the thick line stays inside the view: width 200
		// and height 150 give a stroke of 20 and a radius of min(100,150) - 10 = 90.
		float radius = Math.min(getWidth() / 2f, getHeight()) - stroke / 2;
		// The centre sits on the bottom edge, so only the upper half of this oval is on screen.
		mOval.set(getWidth() / 2f - radius, getHeight() - radius, getWidth() / 2f + radius, getHeight() + radius);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(mOval, 180, 180, false, mPaint);
		mPaint.setColor(getResources().getColor(R.color.orange));
		// The arc starts at 180 degrees (9 o'clock) and sweeps clockwise, so 50 percent gives 90
		// degrees and ends at the top.
		canvas.drawArc(mOval, 180, 180 * Math.min(mClipping, 100) / 100, false, mPaint);
	}
}
