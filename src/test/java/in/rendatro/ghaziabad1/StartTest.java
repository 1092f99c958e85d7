/*
 * Checks the first screen after launch: fl_container holds an ImageFragment and the sliding menu
 * starts closed. After a click on the switch button and AppTestSupport.flush, the menu is open and
 * shows "Local Issues".
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.rendatro.ghaziabad.fragments.ImageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppTestSupport.setUp();
	}

	@Test
	public void launcherOpensHomeWithInfoScreenAndMenu() {
		HomeActivity home = AppTestSupport.launch();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ImageFragment);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		home.findViewById(R.id.iv_switchButtonLay).performClick();
		AppTestSupport.flush();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		String menuTexts = AppTestSupport.texts(home.getSlideMenu().getView());
		assertTrue(menuTexts, menuTexts.contains("Local Issues"));
	}
}
