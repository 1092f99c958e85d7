// A plain stand-in for the SlidingMenu library, which is not served by any registry.
// Written from its callers here: it holds a content view and a menu view; when open the menu
// shows on the left and the content is shifted right, leaving a strip of it in view.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private View mContent;
	private View mMenu;
	private boolean mMenuShowing;
	private OnOpenListener mOnOpenListener;
	private OnCloseListener mOnCloseListener;
	// width of the content strip left in view while the menu is open
	private final int mOffset;

	public SlidingMenu(Context context) {
		super(context);
		// Fixed at 60 dp here; the library lets callers set it with setBehindOffset.
		mOffset = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOnOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mOnCloseListener = listener;
	}

	public void setContent(View content) {
		mContent = content;
		addView(content, 0);
		showState();
	}

	public void setMenu(View menu) {
		mMenu = menu;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.rightMargin = mOffset;
		addView(menu, lp);
		showState();
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	/**
	 * Opens or closes at once, with no touch dragging; the library's toggle slides the views with
	 * an animation.
	 */
	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (mMenuShowing) {
			return;
		}
		mMenuShowing = true;
		showState();
		if (mOnOpenListener != null) {
			mOnOpenListener.onOpen();
		}
	}

	public void showContent() {
		if (!mMenuShowing) {
			return;
		}
		mMenuShowing = false;
		showState();
		if (mOnCloseListener != null) {
			mOnCloseListener.onClose();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		showState();
	}

	private void showState() {
		if (mMenu != null) {
			mMenu.setVisibility(mMenuShowing ? VISIBLE : GONE);
		}
		if (mContent != null) {
			mContent.setTranslationX(mMenuShowing ? Math.max(0, getWidth() - mOffset) : 0);
		}
	}
}
