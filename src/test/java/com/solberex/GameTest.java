package com.solberex;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.menu.MenuFactory;
import app.menu.MenuManager;
import app.menu.Screen;
import app.model.Progress;
import app.ui.Card;
import app.ui.View;
import app.ui.WidgetGroup;
import cn.cmgame.billing.api.GameInterface;
import com.game.GameContext;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does and touches its screen, in game coordinates (480x800).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<XWCActivity> controller;

	/** The game's statics outlive a test in the same sandbox: put them back as a new process has them. */
	@Before
	public void newProcess() throws Exception {
		set("app.lesson.FormUtil", "lastState", 6);
		set("app.lesson.MoreGamesForm", "firstVisit", true);
		set("app.lesson.QuizForm", "timedMode", false);
		set("app.lesson.PoemForm", "reviewMode", false);
		set("app.lesson.StageForm", "roundsLeft", 0);
		set("app.lesson.ChapterSelectForm", "lastIndex", 0);
		set("app.lesson.ChapterSelectForm", "chapterIndex", 0);
		set("app.lesson.IntroForm", "showHelp", true);
		set("script.ScriptManager", "instance", null);
		set("com.game.Music", "instance", null);
		set("com.game.KeyFeedback", "instance", null);
		set("app.ui.View", "focusedView", null);
		set("app.ui.View", "activeCount", 0);
		MenuManager.inputLocked = false;
		MenuManager.lastTouchType = -1;
		MenuManager.pendingOpen = false;
		GameInterface.setPaidForTest(false);
		// the host's sound device: any audio plays for an hour
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	static void set(String className, String name, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the game; without tutorials, as after their first visits. */
	protected void start(boolean tutorials) {
		if (!tutorials) {
			SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("guid", 0).edit();
			e.putBoolean("1_tc", false).putBoolean("3_tc", false).putBoolean("7_tc", false).commit();
		}
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(XWCActivity.class).setup();
		idle(300);
	}

	/** Closes the game and starts it again over the same saved data. */
	protected void restart() {
		controller.pause().stop().destroy();
		launch();
	}

	protected void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected android.view.View gameView() {
		return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, int x, int y, long down) {
		android.view.View v = gameView();
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x * v.getWidth() / 480f,
				y * v.getHeight() / 800f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y, down);
		idle(100);
	}

	protected void swipe(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, down);
		for (int i = 1; i <= 10; i++) {
			idle(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, down);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, down);
		idle(500);
	}

	/** Touches the centre of the control with this id, on the popup if it has one, else on the page. */
	protected void press(int id) {
		touchCentre(find(id), "control " + id);
	}

	private void touchCentre(View v, String what) {
		if (v == null) {
			throw new AssertionError("no " + what);
		}
		tap(v.left + v.width / 2, v.top + v.height / 2);
	}

	protected View find(int id) {
		View v = popup() == null ? null : popup().findById(id);
		return v != null ? v : page().findById(id);
	}

	protected WidgetGroup page() {
		return MenuManager.instance.getActivePage();
	}

	protected WidgetGroup popup() {
		try {
			Field f = MenuManager.class.getDeclaredField("activeOverlay");
			f.setAccessible(true);
			return (WidgetGroup) f.get(MenuManager.instance);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected int pageTag() {
		return page().link;
	}

	protected int popupTag() {
		return popup() == null ? 0 : popup().link;
	}

	protected Progress progress() {
		return GameContext.instance.progress;
	}

	protected String title(int id) {
		return ((Card) find(id)).title;
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The form of the page. */
	protected Screen form() throws Exception {
		return (Screen) field(MenuFactory.instance, "primaryForm");
	}

	/** The visible card that shows this title, as a player reads it off the screen. */
	static View findTitle(View v, String title) {
		if (v instanceof Card && v.visible && title.equals(((Card) v).title)) {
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

	/** Touches the cards showing these characters in turn. */
	protected void type(String text) {
		for (String ch : text.split("")) {
			touchCentre(findTitle(page(), ch), "card " + ch);
		}
	}

	/** The quiz's current blank. */
	protected String blank() throws Exception {
		return current("words");
	}

	/** The entry of one of the quiz's per-verse arrays for the current blank. */
	protected String current(String verseArray) throws Exception {
		Object quiz = form();
		int answered = (Integer) field(quiz, "answered");
		return ((String[]) field(quiz, verseArray))[((int[]) field(quiz, "indices"))[answered]];
	}

	/** Types every blank of the quiz. */
	protected void solve() throws Exception {
		while (pageTag() == -7 && popup() == null) {
			type(blank());
		}
	}
}
