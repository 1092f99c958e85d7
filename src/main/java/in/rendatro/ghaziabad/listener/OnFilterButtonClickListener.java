/*
 * Callback whose code tells which control fired, with an untyped payload.
 */
package in.rendatro.ghaziabad.listener;

/**
 * Code 1: the filter button; 2: the menu switch; 3: the profile was opened.
 */
public interface OnFilterButtonClickListener {

	void onFilterButtonClick(int code, Object object);
}
