/*
 * Launches the app's activity and checks that it opens on LOADING, then reaches MENU, and that the
 * shared package's art is available afterwards.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gallenor.MyGame;
import com.selrotra.resources.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherReachesMenuThroughLoading() {
		Host<AndroidLauncher> host = Host.start(AndroidLauncher.class);
		MyGame game = MyGame.getInstance();
		assertEquals("LOADING", game.getScreenHandler().getScreenName());
		host.reach("MENU");
		// getPackage returns null if SharedPackage is neither always loaded nor in the current
		// plan, so the test also fails with a NullPointerException in that case.
		assertNotNull(Resources.getInstance().getPackage("SharedPackage").get("bg-transparency", Sprite.class));
	}
}
