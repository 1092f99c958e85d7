/*
 * A holder with no setters, read by PieChart: value sets the slice's share of the total and color
 * is its paint colour.
 */
package in.rendatro.ghaziabad.piechart;

/**
 * One slice of the pie: its title, its value and its fill colour.
 */
public class TitleValueColorEntity {

	private String title;
	private float value;
	private int color;

	public TitleValueColorEntity(String title, float value, int color) {
		this.title = title;
		this.value = value;
		this.color = color;
	}

	public String getTitle() {
		return title;
	}

	public float getValue() {
		return value;
	}

	/**
	 * A packed colour int, passed straight to Paint.setColor.
	 */
	public int getColor() {
		return color;
	}
}
