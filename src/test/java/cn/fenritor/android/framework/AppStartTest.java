/*
 * Drives the app from its launcher to the home menu with the shared harness. It then checks that
 * every entry in ControlActivity2.function appears among the texts of the home window.
 */
package cn.fenritor.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cn.fenritor.android.framework.ui.activity.ControlActivity2;

/** The start: launcher → splash → home menu. Also the runner that the README names. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherShowsTheSplashThenTheHomeMenuWithItsEntries() throws Exception {
		Activity home = AppHarness.startToHome();
		assertEquals(ControlActivity2.class, home.getClass());
		// The texts come from the whole decor view, so an entry found anywhere in the window
		// passes, and the failure message shows all of them.
		String text = AppHarness.texts(home.getWindow().getDecorView());
		for (String entry : ControlActivity2.function) {
			assertTrue(entry + " missing from the home menu:\n" + text, text.contains(entry));
		}
	}
}
