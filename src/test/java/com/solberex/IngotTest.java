/*
 * Drives the ingot balance through the screen: buying quiz hints, the shop's pack grid and the
 * billing callback. It checks the balance in Progress, on the labels and in the save file. A new
 * Progress starts with 100 ingots, which the assertions rely on.
 */
package com.solberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.Tools;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.PagedGrid;
import app.ui.View;
import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IngotTest extends GameTest {
	/**
	 * Presses 3, 61 and 9 from the home page to reach the quiz that the hint tests use.
	 */
	private void openTimedQuiz() {
		press(3);
		press(61);
		press(9);
	}

	@Test
	public void aHintShowsTheBlankInRedForTenIngots() throws Exception {
		start(false);
		openTimedQuiz();
		press(64);
		assertEquals(-6, popupTag());
		assertTrue(((LabelControl) find(1)).content.contains("每次提示将花费10个元宝"));
		press(2);
		assertEquals(0, popupTag());
		// One confirmed hint takes the balance from 100 to 90.
		assertEquals(90, progress().getIngots());
		assertEquals("元宝:90", ((LabelControl) find(59)).content);
		// The blank's display text now opens with LabelControl's colour code for red.
		assertTrue(current("display").startsWith("&0xFF0000&"));
		press(65);
		assertEquals("元宝:90", ((LabelControl) find(77)).content);
	}

	@Test
	public void tooFewIngotsBuyNoHintAndCancelChangesNothing() throws Exception {
		start(false);
		progress().setIngots(5);
		openTimedQuiz();
		press(64);
		press(2);
		// With 5 of the 10 ingots needed, confirming only shows a toast; the balance and the
		// blank's display stay as they were.
		assertEquals("元宝不足", ShadowToast.getTextOfLatestToast());
		assertEquals(5, progress().getIngots());
		assertEquals("", current("display"));
		press(64);
		press(3);
		assertEquals(0, popupTag());
		assertEquals(5, progress().getIngots());
	}

	@Test
	public void theShopSendsAPackToBillingWhichDoesNotPay() {
		start(false);
		press(12);
		PagedGrid grid = (PagedGrid) find(2);
		assertEquals(6, grid.getCells().length);
		assertEquals("1个元宝", ((LabelControl) find(6)).content);
		// A 340-pixel leftward drag turns the grid to its second page.
		swipe(400, 300, 60, 300);
		assertEquals(1, grid.getPageIndex());
		assertEquals("73个元宝", ((LabelControl) find(6)).content);
		press(7);
		// The billing stub reports no payment until setPaidForTest(true), so the balance stays at
		// 100.
		assertEquals(100, progress().getIngots());
		GridCell lastPage = grid.getCells()[5][0];
		assertTrue(((View) ((GridCell) lastPage.getChildren().get(0)).getChildren().get(1)).visible);
		assertFalse(((View) ((GridCell) lastPage.getChildren().get(1)).getChildren().get(1)).visible);
		press(4);
		assertEquals(-11, pageTag());
	}

	@Test
	public void aPaidPackAddsItsIngotsAndIsSaved() {
		start(false);
		press(12);
		GameInterface.setPaidForTest(true);
		press(7);
		assertEquals(101, progress().getIngots());
		// Reading the save file back shows that the purchase was written.
		assertEquals(101, Tools.readSaveData().getIngots());
	}

	@Test
	public void theBillingIndexNamesThePackAndAnUnpaidAnswerAddsNothing() {
		start(false);
		CmccPayListener listener = new CmccPayListener();
		// Result 1 with index "001" adds 1 (100 to 101), "010" adds 115 (to 216) and "031" adds
		// 1200 (to 1416); result 2 adds nothing.
		listener.onResult(1, "001", null);
		assertEquals(101, progress().getIngots());
		listener.onResult(1, "010", null);
		assertEquals(216, progress().getIngots());
		listener.onResult(1, "031", null);
		assertEquals(1416, progress().getIngots());
		listener.onResult(2, "031", null);
		assertEquals(1416, progress().getIngots());
	}
}
