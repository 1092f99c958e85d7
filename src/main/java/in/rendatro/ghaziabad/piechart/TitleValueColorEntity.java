package in.rendatro.ghaziabad.piechart;

public class TitleValueColorEntity {

	public TitleValueColorEntity(String title, float value, int color) {
	}
}
