package com.solberex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.menu.MenuManager;
import app.model.Progress;
import app.ui.View;
import app.ui.WidgetGroup;
import com.game.GameContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start a person runs: mvn -q test -Dtest=Play [-Dplay.input=FILE]. Starts the game as Android
 * does and plays FILE line by line: tap X Y, press ID, swipe X1 Y1 X2 Y2, back, wait MS, ok,
 * cancel, restart, shot NAME, and type TEXT (taps the cards that show those
 * characters). After each line it prints the state; at the end it writes
 * target/play/last.png. Coordinates are those of the 480x800 game screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Play {
	private ActivityController<XWCActivity> controller;

	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			start();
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
						try {
							run(line.split("\\s+"));
						} catch (SecurityException e) {
							System.out.println("PLAY exit: " + e.getMessage());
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

	private void start() {
		controller = Robolectric.buildActivity(XWCActivity.class).setup();
		idle(300);
	}

	private void run(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			break;
		case "press": {
			View v = find(Integer.parseInt(a[1]));
			if (v == null) {
				System.out.println("PLAY no control " + a[1]);
			} else {
				tap(v.left + v.width / 2, v.top + v.height / 2);
			}
			break;
		}
		case "type":
			for (String ch : a[1].split("")) {
				View card = findTitle(MenuManager.instance.getActivePage(), ch);
				if (card == null) {
					System.out.println("PLAY no card " + ch);
				} else {
					tap(card.left + card.width / 2, card.top + card.height / 2);
				}
			}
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
		case "cancel": {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(a[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
					.performClick();
			idle(300);
			break;
		}
		case "restart":
			controller.pause().stop().destroy();
			start();
			break;
		case "shot":
			shot(a[1]);
			break;
		default:
			System.out.println("PLAY unknown line: " + String.join(" ", a));
		}
	}

	private android.view.View gameView() {
		return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, int x, int y, long down) {
		android.view.View v = gameView();
		float sx = v.getWidth() / 480f, sy = v.getHeight() / 800f;
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y, down);
		idle(300);
	}

	private void swipe(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, down);
		for (int i = 1; i <= 10; i++) {
			idle(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, down);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, down);
		idle(500);
	}

	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private View find(int id) throws Exception {
		WidgetGroup popup = (WidgetGroup) field(MenuManager.instance, "activeOverlay");
		View v = popup == null ? null : popup.findById(id);
		WidgetGroup page = MenuManager.instance.getActivePage();
		return v != null || page == null ? v : page.findById(id);
	}

	/** The visible card that shows this title, as a player reads it off the screen. */
	private static View findTitle(View v, String title) {
		if (v instanceof app.ui.Card && v.visible && title.equals(((app.ui.Card) v).title)) {
			return v;
		}
		if (v instanceof WidgetGroup) {
			for (Object child : ((WidgetGroup) v).children) {
				View found = findTitle((View) child, title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void state(String line) throws Exception {
		WidgetGroup popup = (WidgetGroup) field(MenuManager.instance, "activeOverlay");
		WidgetGroup page = MenuManager.instance.getActivePage();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Progress p = GameContext.instance.progress;
		System.out.println("PLAY [" + line + "] page=" + (page == null ? "none" : page.visibility) + " popup="
				+ (popup == null ? "none" : popup.visibility) + " toast=" + ShadowToast.getTextOfLatestToast()
				+ " dialog=" + (d != null && d.isShowing() ? shadowOf(d).getMessage() : "none") + " ingots="
				+ p.getDailyGoal() + " chapter=" + p.getChapter() + " section=" + p.getSection() + " unit="
				+ p.getUnit() + " day=" + p.getDay() + " streak=" + p.getStreak());
	}

	private void shot(String name) throws Exception {
		android.view.View v = gameView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
