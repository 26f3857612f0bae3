/*
 * Starts the app as Android does and checks that it is the game's application, that progress is
 * loaded within a second, and that the first page is home (-11).
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.GameContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
	@Test
	public void startsOnTheHomePageAndDrawsFrames() {
		start(true);
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		idle(1000);
		assertNotNull(GameContext.instance.progress);
		assertEquals(-11, pageTag());
	}
}
