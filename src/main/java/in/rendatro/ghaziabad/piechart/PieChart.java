package in.rendatro.ghaziabad.piechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PieChart extends View {

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<TitleValueColorEntity> data) {
	}
}
