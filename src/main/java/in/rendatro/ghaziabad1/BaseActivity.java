/*
 * Wraps every subclass screen in a SlidingMenu. onCreate makes the menu the window's real content
 * and puts a SlideMenuFragment in its menu frame. The overridden setContentView then inflates the
 * subclass layout as the sliding content. Subclasses must call super.onCreate before
 * setContentView and the menu accessors, because mSlidingMenu and mSlideMenu are null until it
 * runs.
 */
package in.rendatro.ghaziabad1;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.slidingmenu.lib.SlidingMenu;

import in.rendatro.ghaziabad.fragments.SlideMenuFragment;
import in.rendatro.ghaziabad.listeners.OnSlideMenuItemClickListener;

/**
 * Holds the slide menu: the SlideMenuFragment sits in the menu frame, and the layout given to
 * setContentView becomes the sliding menu's content.
 */
public class BaseActivity extends FragmentActivity {

	private int mTitleRes;
	private SlidingMenu mSlidingMenu;
	private SlideMenuFragment mSlideMenu;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
		mSlidingMenu = new SlidingMenu(this);
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.menu_frame);
		mSlidingMenu.setMenu(menuFrame);
		// The menu itself becomes the window content; every later layout is placed inside it.
		super.setContentView(mSlidingMenu);
		mSlideMenu = new SlideMenuFragment();
		// The frame gets its id before this line because replace finds its container by
		// R.id.menu_frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mSlideMenu).commit();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with the menu as parent but not attached to it, so the layout's own layout
		// parameters are kept.
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public SlideMenuFragment getSlideMenu() {
		return mSlideMenu;
	}

	public void setOnSlideMenuItemClickListener(OnSlideMenuItemClickListener listener) {
		// This only works after onCreate, which is where mSlideMenu is created.
		mSlideMenu.setOnSlideMenuItemClickListener(listener);
	}
}
