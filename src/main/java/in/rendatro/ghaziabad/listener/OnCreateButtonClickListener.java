/*
 * Callback for a create button, carrying a tab index and an untyped payload.
 */
package in.rendatro.ghaziabad.listener;

public interface OnCreateButtonClickListener {

	void onCreateButtonClick(int tabIndex, Object object);
}
