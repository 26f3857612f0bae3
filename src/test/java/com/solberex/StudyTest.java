/*
 * Tests the study lists, the poem page, quiz answers and how finishing the frontier poem moves
 * progress on. The study lists are lessons, sections, poems and the poet library. mode() reads
 * MenuFactory's list level, which these tests check as 0 for lessons, 1 for sections, 2 for poems
 * and 3 for a poet's poems. On a list page, card ids 5 to 8 are the four slots and 35 is back;
 * form().handleTouch(3, slot) sends the same command as the card in that slot.
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.CourseRepository;
import app.lesson.FormUtil;
import app.lesson.ImageForm;
import app.menu.MenuFactory;
import app.model.Category;
import app.model.Question;
import app.ui.LabelControl;
import app.ui.WidgetGroup;

import org.junit.Test;

public class StudyTest extends GameTest {
	private int mode() {
		return MenuFactory.instance.mode;
	}

	@Test
	public void listsGoOneLevelDownAndBackOneUp() {
		start(false);
		press(3);
		assertEquals("第二课", title(6));
		// Lists stop at the frontier, so the slot after it holds no card.
		assertNull(find(7));
		press(6);
		assertEquals(1, mode());
		assertEquals(1, progress().getLessonIndex());
		assertEquals("第二节", title(6));
		assertNull(find(7));
		press(6);
		assertEquals(2, mode());
		assertEquals(1, progress().getSectionIndex());
		assertEquals("长歌行", title(6));
		assertNull(find(7));
		press(35);
		assertEquals(1, mode());
		press(35);
		assertEquals(0, mode());
	}

	@Test
	public void entriesPastTheFrontierStayLocked() throws Exception {
		start(false);
		press(3);
		WidgetGroup lessons = page();
		// Slot 2 lies past the frontier, so the touch is refused and the same page object stays.
		form().handleTouch(3, 2);
		assertSame(lessons, page());
		press(6);
		WidgetGroup sections = page();
		form().handleTouch(3, 2);
		assertSame(sections, page());
		press(6);
		WidgetGroup poems = page();
		form().handleTouch(3, 2);
		assertSame(poems, page());
		form().handleTouch(3, 1);
		assertEquals(-5, pageTag());
	}

	@Test
	public void thePoemPageShowsTheVersesAndOpensTheQuiz() {
		start(false);
		press(3);
		press(5);
		press(5);
		press(5);
		assertEquals(-5, pageTag());
		LabelControl verses = (LabelControl) find(4);
		// Title, poet and each verse are joined, each followed by #.
		assertEquals("静夜思#李白#床前明月光，#疑是地上霜。#举头望明月，#低头思故乡。#", verses.content);
		verses.style = 1;
		assertTrue(verses.getRowHeight() > 0);
		assertTrue(find(7).visible);
		press(6);
		assertEquals(2, mode());
		press(5);
		press(7);
		assertEquals(-7, pageTag());
	}

	@Test
	public void solvingTheFrontierPoemOpensTheNextPoem() throws Exception {
		start(false);
		press(3);
		press(6);
		press(6);
		press(6);
		press(7);
		LabelControl input = (LabelControl) find(29);
		// wrong repeats the answer's first character up to the answer's length, so its last
		// character completes a wrong answer.
		String first = blank();
		String wrong = first.substring(0, 1).repeat(first.length());
		type(wrong.substring(0, wrong.length() - 1));
		assertEquals(wrong.substring(0, wrong.length() - 1), input.content);
		type(wrong.substring(wrong.length() - 1));
		// A complete wrong answer clears the input and leaves the same blank open.
		assertEquals("", input.content);
		assertEquals(first, blank());
		solve();
		assertEquals(-10, popupTag());
		assertEquals("d51", ImageForm.image);
		// Solving the frontier poem moves the unit from 1 to 2, and back on the poem list the
		// newly opened poem sits in slot 2.
		assertEquals(2, progress().getUnit());
		press(1);
		assertEquals(-2, pageTag());
		assertEquals(2, mode());
		assertEquals(((Question) CourseRepository.getInstance().getQuestions(progress()).get(2)).title, title(7));
	}

	@Test
	public void theLastPoemOfASectionOpensTheNextSectionAndOfALessonTheNextLesson() throws Exception {
		start(false);
		// Unit 3 is the last of the four poems in that section of the course data, so solving it
		// moves to section 2, unit 0.
		progress().setUnit(3);
		press(3);
		press(6);
		press(6);
		form().handleTouch(3, 3);
		press(7);
		solve();
		assertEquals(2, progress().getSection());
		assertEquals(0, progress().getUnit());
		press(1);
		assertEquals(1, mode());
		assertEquals("第三节", title(7));
		// The third section holds five poems, so unit 4 is its last, and solving it opens the next
		// lesson.
		progress().setUnit(4);
		press(7);
		form().handleTouch(3, 4);
		press(7);
		solve();
		assertEquals(2, progress().getChapter());
		assertEquals(0, progress().getSection());
		press(1);
		assertEquals(0, mode());
		assertEquals("第三课", title(7));
	}

	@Test
	public void thePoetLibraryListsAPoetsPoems() throws Exception {
		start(false);
		press(3);
		press(63);
		assertEquals(-9, pageTag());
		Category poet = (Category) CourseRepository.getInstance().getCategories().get(0);
		// Poet cards show "author" followed by the poet's name.
		assertEquals("author" + poet.title, title(10));
		press(10);
		assertEquals(3, mode());
		assertEquals(((Question) poet.items.get(0)).title, title(5));
		press(5);
		assertEquals(-5, pageTag());
		// The challenge card is hidden when the poem is reached from the poet library.
		assertFalse(find(7).visible);
		assertTrue(((LabelControl) find(4)).content.startsWith(((Question) poet.items.get(0)).title + "#" + poet.title));
		press(6);
		assertEquals(3, mode());
		press(35);
		assertEquals(-9, pageTag());
	}

	@Test
	public void punctuationBreaksOrLeavesTheVerses() {
		// escapePunc puts # after every punctuation mark and drops the newline; stripPunc removes
		// punctuation, spaces and the newline.
		assertEquals("鹅，#鹅，#曲项向天歌。#能不忆江南？#", FormUtil.escapePunc("鹅，鹅，曲项向天歌。\n能不忆江南？"));
		assertEquals("鹅鹅曲项向天歌能不忆江南", FormUtil.stripPunc("鹅，鹅， 曲项向天歌。\n能不忆江南？"));
	}
}
