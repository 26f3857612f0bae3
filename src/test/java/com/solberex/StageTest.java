/*
 * Tests the stage map and timed quiz rounds: which stages open, the messages for locked ones, the
 * countdown, winning and timing out. It also tests how Progress opens the next stage. openMap
 * reaches the map from a fresh start through the start card (3) and the lesson list's map tab
 * (61).
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.lesson.ImageForm;
import app.lesson.QuizForm;
import app.lesson.StageForm;
import app.model.Progress;
import app.model.Question;
import app.ui.LabelControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StageTest extends GameTest {
	private void openMap() {
		start(false);
		press(3);
		press(61);
	}

	@Test
	public void aStageOpensBelowTheDayAndTheChapter() throws Exception {
		openMap();
		assertNotNull(field(find(9), "icon"));
		// At start only the first stage button carries an icon; the second is locked.
		assertNull(field(find(10), "icon"));
		press(10);
		assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast());
		// Opening the stage changes the toast, so an open stage can still refuse until its lesson
		// is done.
		progress().openNextStage();
		press(10);
		assertEquals("请到学堂完成相应的课程", ShadowToast.getTextOfLatestToast());
		press(9);
		assertEquals(-7, pageTag());
		assertTrue(QuizForm.timedMode);
		assertEquals(StageForm.ROUNDS_PER_STAGE, StageForm.roundsLeft);
		assertEquals(0, progress().getStage());
	}

	@Test
	public void fiveTimedRoundsCompleteTheStageAndAdvanceTheDay() throws Exception {
		openMap();
		press(9);
		// Id 63 is the quiz page's spare status label, used here as the countdown from 100.
		LabelControl timer = (LabelControl) find(63);
		assertTrue(timer.visible);
		assertEquals("100", timer.content);
		assertTrue(find(64).visible);
		idle(3000);
		int left = Integer.parseInt(timer.content);
		// After 3 s of idle time the count has fallen, but not as far as 95.
		assertTrue(left < 100 && left > 95);
		solve();
		assertEquals(0, StageForm.roundsLeft);
		assertEquals(-10, popupTag());
		assertEquals("d51", ImageForm.image);
		press(1);
		assertEquals(-3, pageTag());
		assertEquals(2, progress().getOpenStages());
	}

	@Test
	public void timeUpOffersARetryAndLeavingReturnsToTheMap() {
		openMap();
		press(9);
		// 106 s runs well past the 100 s countdown, so the time-up box shows and timed mode ends.
		idle(106000);
		assertEquals(-10, popupTag());
		assertEquals("d52", ImageForm.image);
		assertFalse(QuizForm.timedMode);
		press(1);
		assertEquals(-3, pageTag());
		assertEquals(0, popupTag());
		press(9);
		press(65);
		assertEquals(-3, pageTag());
	}

	@Test
	public void theDayAdvancesOnlyFromTheLastOpenedStage() {
		// openNextStage adds a stage only from the last open stage. From stage 0 with two open it
		// stays 2; from stage 1 it goes to 3.
		Progress p = new Progress();
		p.openNextStage();
		assertEquals(2, p.getOpenStages());
		p.openNextStage();
		assertEquals(2, p.getOpenStages());
		p.setStage(1);
		p.openNextStage();
		assertEquals(3, p.getOpenStages());
	}

	@Test
	public void aTimedRoundBlanksAQuarterOfTheVersesForEachTwoDifficultySteps() throws Exception {
		openMap();
		press(9);
		Object quiz = form();
		int difficulty = ((Question) field(quiz, "currentItem")).difficulty;
		int verses = ((String[]) field(quiz, "words")).length;
		// Index difficulty - 10 picks the quarters. Difficulty 12 with 4 verses expects 4 * 2 / 4
		// = 2 blanks, and integer division floors uneven products.
		int[] quarters = { 1, 1, 2, 2, 3, 3, 4 };
		assertEquals(verses * quarters[difficulty - 10] / 4, ((int[]) field(quiz, "indices")).length);
	}
}
