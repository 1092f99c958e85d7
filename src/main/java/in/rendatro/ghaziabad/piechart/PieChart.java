/*
 * Draws a pie chart of TitleValueColorEntity values. setData swaps the list and invalidates the
 * view, and onDraw works out the total and every slice angle again on each draw.
 */
package in.rendatro.ghaziabad.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the entries as a pie from 12 o'clock clockwise: each slice's angle is its share of the
 * total, filled with its colour.
 */
public class PieChart extends View {

	/**
	 * The list starts empty so onDraw has something to loop over before setData is called; setData
	 * keeps the caller's list as is, so later changes to it show on the next redraw.
	 */
	private List<TitleValueColorEntity> mData = new ArrayList<TitleValueColorEntity>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<TitleValueColorEntity> data) {
		mData = data;
		invalidate();
	}

	public List<TitleValueColorEntity> getData() {
		return mData;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (TitleValueColorEntity entity : mData) {
			total += entity.getValue();
		}
		// A sum of zero or less, including an empty list, draws nothing, which also avoids
		// dividing by zero below.
		if (total <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		// This is a centred square on the shorter side, so the pie stays round: a 400x300 view
		// gives the box 50,0 to 350,300.
		mOval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		// drawArc counts 0 degrees at 3 o'clock, so -90 puts the first slice at the top.
		float start = -90;
		for (TitleValueColorEntity entity : mData) {
			// For example, values 1 and 3 give sweeps of 90 and 270 degrees.
			float sweep = 360 * entity.getValue() / total;
			mPaint.setColor(entity.getColor());
			canvas.drawArc(mOval, start, sweep, true, mPaint);
			start += sweep;
		}
	}
}
