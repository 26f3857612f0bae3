/*
 * Text helpers and a shared action-code switch for the lesson screens. escapePunc and stripPunc
 * work through PuncConst.PUNC in order and then drop spaces and newlines. updateLabels fills the
 * three header labels from the progress chapter and ingot count. setState maps an action code to a
 * menu or navigation call and records the code in lastState, so that three of the codes do not
 * reopen their target when repeated.
 */
package app.lesson;

import app.ui.LabelControl;
import cons.PuncConst;
import cons.CustomConst;
import app.menu.MenuManager;
import com.game.GameContext;

public final class FormUtil {
	/**
	 * Starts as CUSTOM_XT, so a first CUSTOM_XT call does not navigate.
	 */
	private static int lastState=CustomConst.CUSTOM_XT;
	/**
	 * Each PUNC entry gains a trailing #, and spaces and newlines are removed afterwards.
	 * ResultForm uses this to format the answer text.
	 */
	public static String escapePunc(String raw) {
		for (int i=0;i<PuncConst.PUNC.length;i++) {
			String ch=PuncConst.PUNC[i];
			raw=raw.replace(ch, ch+"#");
		}
		raw=raw.replace(" ", "").replace("\n", "");
		return raw;
	}

	public static String stripPunc(String raw) {
		for (int i=0;i<PuncConst.PUNC.length;i++) {
			String ch=PuncConst.PUNC[i];
			raw=raw.replace(ch, "");
		}
		raw=raw.replace(" ", "").replace("\n", "");
		return raw;
	}

	public static void updateLabels(LabelControl lblName,LabelControl lblLevel,LabelControl lblMoney) {
		String[] levels=new String[] {"学童","童生","秀才","监生","举人","进士","解元","状元","庶吉士","翰林"}	;
		lblName.setText("");
		// The chapter indexes the ten rank names, so it must be between 0 and 9.
		lblName.setFormattedText(levels[GameContext.instance.progress.getChapter()]);
		lblLevel.setText("Lv:"+GameContext.instance.progress.getChapter());
		lblMoney.setText("元宝:"+GameContext.instance.progress.getIngots());
	}

	public static void setState(final int state) {
		switch (state) {
			case CustomConst.CUSTOM_SY:
				if (lastState!=state)
				{
					MenuManager.instance.openMenu(-3);
				}
				break;
			case CustomConst.CUSTOM_XT:
				if (lastState!=state)
				{
					GameContext.instance.navigate(0);
				}
				break;
			case CustomConst.CUSTOM_SK:
				// The chapter list position is reset even when the menu is not reopened.
				ChapterSelectForm.lastIndex=0;
				if (lastState!=state)
				{
					MenuManager.instance.openMenu(-9);
				}
				break;
			// CUSTOM_SYS and CUSTOM_SHOP open their menu on every call, with no lastState check.
			case CustomConst.CUSTOM_SYS:
				MoreGamesForm.firstVisit=false;
				MenuManager.instance.openMenu(-11);
				break;
			case CustomConst.CUSTOM_SHOP:
				MenuManager.instance.openMenu(-1);
				break;
		}
		// Recorded for every code, including codes that match no case.
		lastState=state;
	}
}
