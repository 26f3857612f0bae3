/*
 * Walks the pages by pressing control ids and checks the page and popup tags, the lesson page's
 * mode, the page-turn animation, the grid swipe, the first-visit tutorial and the deferred
 * menu-switch command. The tags seen here are -11 for home, -2 for lessons, -3 after control 61,
 * -9 after control 63 and -1 after control 12.
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.lesson.ChapterSelectForm;
import app.lesson.FormUtil;
import app.menu.MenuFactory;
import app.menu.MenuManager;
import app.ui.Card;
import app.ui.PagedGrid;
import app.ui.View;
import app.ui.WidgetGroup;
import script.ScriptManager;
import script.TouchStep;

import java.util.List;

import org.junit.Test;

public class NavigationTest extends GameTest {
	@Test
	public void homeStartsTheLessonsAndShowsContinueOnReturn() {
		start(false);
		// On a fresh start only the start card (3) shows; after a visit to the lessons, the
		// continue card (1) replaces it.
		assertTrue(find(3).visible);
		assertFalse(find(1).visible);
		press(3);
		assertEquals(-2, pageTag());
		assertEquals(0, MenuFactory.instance.mode);
		assertEquals("第一课", title(5));
		press(64);
		assertEquals(-11, pageTag());
		assertTrue(find(1).visible);
		assertFalse(find(3).visible);
		press(12);
		assertEquals(-1, pageTag());
		press(4);
		assertEquals(-11, pageTag());
		press(5);
		assertEquals(-8, popupTag());
	}

	@Test
	public void bottomBarAndBackControlsMoveBetweenPages() throws Exception {
		start(false);
		press(3);
		press(61);
		assertEquals(-3, pageTag());
		Object transition = field(MenuManager.instance, "transition");
		// The move forward to page -3 uses transition mode 3; the mode change on the lesson page
		// below uses mode 2.
		assertEquals(3, field(transition, "mode"));
		press(81);
		assertEquals(-2, pageTag());
		press(63);
		assertEquals(-9, pageTag());
		press(38);
		assertEquals(-2, pageTag());
		press(5);
		assertEquals(1, MenuFactory.instance.mode);
		press(35);
		assertEquals(0, MenuFactory.instance.mode);
		assertEquals(2, field(transition, "mode"));
		// The animation ends at frame 6. Right after the press it is still short of that, and 300
		// ms of idling, over seven 40 ms frames, lets it finish.
		assertTrue((Integer) field(transition, "frame") < 6);
		idle(300);
		assertEquals(6, field(transition, "frame"));
		press(64);
		assertEquals(-11, pageTag());
	}

	@Test
	public void setStateActsOnlyOnAChangeForMapStudyAndPoets() {
		start(false);
		FormUtil.setState(6);
		assertEquals(-11, pageTag());
		FormUtil.setState(5);
		WidgetGroup map = page();
		assertEquals(-3, pageTag());
		// Setting the same state again keeps the same page object, so nothing is reopened.
		FormUtil.setState(5);
		assertSame(map, page());
		FormUtil.setState(8);
		FormUtil.setState(8);
		assertEquals(-11, pageTag());
	}

	@Test
	public void aSwipeOfAThirdTurnsThePageAndATapPressesTheNewPage() {
		start(false);
		press(3);
		press(63);
		PagedGrid grid = (PagedGrid) find(8);
		// A 100-pixel drag is too short to turn the grid. The 340-pixel drag below does turn it,
		// after which page 1's first cell sits at the grid's left edge.
		swipe(300, 300, 200, 300);
		assertEquals(0, grid.getPageIndex());
		swipe(400, 300, 60, 300);
		idle(500);
		assertEquals(1, grid.getPageIndex());
		assertEquals(grid.left, grid.getCells()[1][0].left);
		View first = find(10);
		tap(first.left + 20, first.top + 20);
		// On the second page, control 10 sets chapter index 4 and opens the lesson page in mode 3.
		assertEquals(4, ChapterSelectForm.chapterIndex);
		assertEquals(-2, pageTag());
		assertEquals(3, MenuFactory.instance.mode);
	}

	@Test
	public void theFirstVisitPlaysItsTutorialOnce() throws Exception {
		start(true);
		TouchStep step = ScriptManager.getInstance().getTouchStep();
		assertNotNull(step);
		View startCard = find(3);
		// The tutorial's touch step covers exactly the bounds of the start card.
		assertEquals(new Rect(startCard.left, startCard.top, startCard.left + startCard.width,
				startCard.top + startCard.height), field(step, "bounds"));
		// Pressing control 5, outside the step, changes nothing: the page, popup and step stay as
		// they were, and two steps are still active.
		press(5);
		assertEquals(-11, pageTag());
		assertEquals(0, popupTag());
		assertSame(step, ScriptManager.getInstance().getTouchStep());
		assertEquals(2, ((List) field(field(ScriptManager.getInstance(), "player"), "activeSteps")).size());
		press(3);
		assertEquals(-2, pageTag());
		// Pressing the step's card ends the script, and the script stays gone after the return to
		// home.
		assertNull(field(ScriptManager.getInstance(), "player"));
		press(64);
		assertEquals(-11, pageTag());
		assertNull(field(ScriptManager.getInstance(), "player"));
	}

	/** Menu data may switch menus itself (command type 1): the switch waits for the next draw. */
	@Test
	public void aSwitchMenuCommandRunsOnTheNextDraw() {
		start(false);
		WidgetGroup home = page();
		Card settings = (Card) find(5);
		settings.commandType = 1;
		settings.commandCode = 1;
		long down = SystemClock.uptimeMillis();
		// Touches are sent by hand so that no idle follows the up event before the first check;
		// the switch then happens within the next 100 ms of frames.
		touch(MotionEvent.ACTION_DOWN, settings.left + 10, settings.top + 10, down);
		idle(50);
		touch(MotionEvent.ACTION_UP, settings.left + 10, settings.top + 10, down);
		assertSame(home, page());
		idle(100);
		assertEquals(-2, pageTag());
	}
}
