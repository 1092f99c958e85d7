/*
 * Callback for a slide menu row, giving its index, view and a payload.
 */
package in.rendatro.ghaziabad.listeners;

import android.view.View;

public interface OnSlideMenuItemClickListener {

	void OnSlideMenuItemClick(int index, View v, Object object);
}
