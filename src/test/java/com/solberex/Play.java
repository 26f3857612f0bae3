/*
 * Drives the game from a text script under Robolectric. play swaps in a security manager that
 * turns System.exit into a SecurityException and starts the game. It then hands each line of the
 * file named by play.input that is neither blank nor a # line to run, which maps the first word to
 * a GameTest helper, a key event or a dialog button. After every line, state prints one PLAY line.
 * At the end, shot saves the drawn game view. The manager is removed in finally whatever the run
 * threw.
 */
package com.solberex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import app.model.Progress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start a person runs: mvn -q test -Dtest=Play [-Dplay.input=FILE]. Starts the game as Android
 * does and plays FILE line by line: tap X Y, press ID, type TEXT, swipe X1 Y1 X2 Y2, back, wait MS,
 * ok, cancel, restart, shot NAME, solve (types every blank of the open quiz). After each line it prints the state; at the end it writes
 * target/play/last.png. Coordinates are those of the 480x800 game screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Play extends GameTest {
	@Test
	public void play() throws Exception {
		// Only checkExit refuses, so a System.exit reached from the game (for example by
		// confirming the exit dialog) surfaces as a SecurityException instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}

			// Left empty so every other permission passes, including the one that the
			// setSecurityManager(null) reset in finally needs.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			start(true);
			state("start");
			String input = System.getProperty("play.input");
			if (input != null && !input.isEmpty()) {
				try (BufferedReader in = new BufferedReader(new FileReader(input))) {
					String line;
					while ((line = in.readLine()) != null) {
						line = line.trim();
						if (line.isEmpty() || line.startsWith("#")) {
							continue;
						}
						// An exit or a failed assertion ends only this line; the loop goes on and
						// state still prints. Any other exception, such as NumberFormatException
						// from a bad number, ends the whole run.
						try {
							run(line.split("\\s+"));
						} catch (SecurityException e) {
							System.out.println("PLAY exit: " + e.getMessage());
						} catch (AssertionError e) {
							System.out.println("PLAY " + e.getMessage());
						}
						state(line);
					}
				}
			}
			shot("last");
		} finally {
			System.setSecurityManager(null);
		}
	}

	/**
	 * The words after the first are arguments, and a missing one throws
	 * ArrayIndexOutOfBoundsException; "swipe 10 700 400 700" calls swipe(10, 700, 400, 700).
	 */
	private void run(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			break;
		case "press":
			press(Integer.parseInt(a[1]));
			break;
		case "type":
			type(a[1]);
			break;
		case "swipe":
			swipe(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
			break;
		case "back":
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			idle(300);
			break;
		case "wait":
			idle(Integer.parseInt(a[1]));
			break;
		case "ok":
		case "cancel":
			// Acts on the latest dialog Robolectric recorded; if none was ever shown, this throws
			// NullPointerException.
			ShadowAlertDialog.getLatestAlertDialog()
					.getButton(a[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
					.performClick();
			idle(300);
			break;
		case "solve":
			solve();
			break;
		case "restart":
			restart();
			break;
		case "shot":
			shot(a[1]);
			break;
		default:
			System.out.println("PLAY unknown line: " + String.join(" ", a));
		}
	}

	/**
	 * The dialog message appears only while the latest dialog is still showing. The toast is the
	 * last one shown at any time, so it can repeat from an earlier line.
	 */
	private void state(String line) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Progress p = progress();
		System.out.println("PLAY [" + line + "] page=" + (page() == null ? "none" : pageTag()) + " popup="
				+ (popup() == null ? "none" : popupTag()) + " toast=" + ShadowToast.getTextOfLatestToast()
				+ " dialog=" + (d != null && d.isShowing() ? shadowOf(d).getMessage() : "none") + " ingots="
				+ p.getIngots() + " chapter=" + p.getChapter() + " section=" + p.getSection() + " unit="
				+ p.getUnit() + " stages=" + p.getOpenStages() + " stage=" + p.getStage());
	}

	private void shot(String name) throws Exception {
		android.view.View v = gameView();
		// The bitmap takes the view's current laid-out size; the PNG quality argument has no
		// effect because PNG is lossless.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
