/*
 * Checks the home menu's settings, help, about, more-games and exit actions, and that saved
 * progress is read back after a restart. Each test presses control ids through the GameTest
 * helpers and reads the resulting page, popup, icon, toast or dialog.
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import app.common.ImageCache;
import app.common.Tools;
import com.game.Music;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends GameTest {
	@Test
	public void theSoundToggleAppliesOnlyOnConfirm() throws Exception {
		// In the menus MakeAssets writes, id 5 on home is the settings card; in that popup id 3 is
		// the sound toggle, 4 confirm and 1 cancel.
		start(false);
		Object on = ImageCache.getInstance().getImage("/data/g/d16.png");
		Object off = ImageCache.getInstance().getImage("/data/g/d15.png");
		press(5);
		assertSame(on, field(find(3), "icon"));
		press(3);
		assertSame(off, field(find(3), "icon"));
		// Cancel closes the popup without applying the toggle, so music stays on and the icon
		// reverts when the popup reopens.
		press(1);
		assertEquals(0, popupTag());
		assertTrue(Music.getInstance().isEnabled());
		press(5);
		assertSame(on, field(find(3), "icon"));
		press(3);
		press(4);
		assertFalse(Music.getInstance().isEnabled());
		// Turning sound off drops the player; turning it on again gives a player that is playing.
		assertNull(field(Music.getInstance(), "player"));
		press(5);
		assertSame(off, field(find(3), "icon"));
		press(3);
		press(4);
		assertTrue(Music.getInstance().isEnabled());
		assertTrue(((MediaPlayer) field(Music.getInstance(), "player")).isPlaying());
	}

	@Test
	public void helpAndAboutOpenAndGoBackHome() {
		start(false);
		// Help (6) and about (7) both show page -4, where id 3 is a back card to home (-11).
		press(6);
		assertEquals(-4, pageTag());
		press(3);
		assertEquals(-11, pageTag());
		press(7);
		assertEquals(-4, pageTag());
	}

	@Test
	public void moreGamesShowsTheBillingPlatformsNotice() {
		start(false);
		press(4);
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksAndOnConfirmSavesAndFinishes() {
		start(false);
		press(8);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(1);
		assertFalse(dialog.isShowing());
		assertFalse(controller.get().isFinishing());
		progress().setIngots(70);
		// A back key down opens the same exit dialog as the exit card.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// fail sits after the click, so the test fails if no exit happens; the catch only takes
		// the exit's SecurityException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(1);
			fail("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(controller.get().isFinishing());
		// The ingots set just before confirming are on disk, so saving runs before the exit.
		assertEquals(70, Tools.readSaveData().getIngots());
	}

	@Test
	public void progressIsReadBackOnTheNextStart() {
		start(false);
		progress().setChapter(2);
		progress().setIngots(42);
		Tools.writeSaveData(progress());
		restart();
		assertEquals(2, progress().getChapter());
		assertEquals(42, progress().getIngots());
		// With chapter 2 read back, the lesson list reaches the third lesson, which sits in slot 2
		// (id 7).
		press(3);
		assertEquals("第三课", title(7));
	}
}
