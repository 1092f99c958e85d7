/*
 * Callback for switching between event tabs, with an untyped extra value.
 */
package in.rendatro.ghaziabad.listener;

/**
 * Tab 1 is the map, 2 the list.
 */
public interface OnEventTabChangeListener {

	void onEventTabSelected(int tabIndex, Object extra);
}
