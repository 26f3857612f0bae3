/*
 * Credits ingots to the saved progress when the billing SDK reports result code 1; any other code
 * leaves progress unchanged.
 */
package com.solberex;

import cn.cmgame.billing.api.GameInterface;

import com.game.GameContext;

import app.common.Tools;
import app.lesson.IngotForm;

public class CmccPayListener implements GameInterface.IPayCallback {
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		switch (resultCode) {

		case 1: {

			int ingot = GameContext.instance.progress.getIngots();
			// the billing index ends with a two-digit, 1-based item number
			int ingotIndex = Integer.valueOf(billingIndex.substring(
					billingIndex.length() - 2, billingIndex.length()))
					.intValue();
			// For example, an index ending in "03" gives 3, which adds ingotAmounts[2] to the
			// current total.
			ingot += IngotForm.ingotAmounts[ingotIndex - 1];

			GameContext.instance.progress.setIngots(ingot);
			// Persists the new total immediately.
			Tools.writeSaveData(GameContext.instance.progress);
			break;
		}
		default:
			break;
		}
	}

}
