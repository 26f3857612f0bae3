/*
 * Main menu screen. render shows card 3 on the first visit and card 1 afterwards. handleTouch
 * routes each button code to a menu, the billing library's more-games view or activity handler
 * message 1. FormUtil.setState clears firstVisit for CUSTOM_SYS before opening menu -11, so the
 * card swap appears on the next render.
 */
package app.lesson;

import app.menu.MenuManager;
import app.menu.Screen;
import app.script.Events;
import script.ScriptManager;
import app.ui.Card;
import app.ui.WidgetGroup;
import cons.CustomConst;
import cn.cmgame.billing.api.GameInterface;
import com.game.GameContext;
import com.solberex.XWCActivity;

public final class MoreGamesForm extends Screen {
	/**
	 * Also decides whether the start button sets MenuManager.pendingOpen.
	 */
	public static boolean firstVisit=true;
	@Override
	public final void start() {
		
	}
	
	@Override
	public final void handleTouch(final int code,final int param) {
		switch (code) {
		case CustomConst.CUSTOM_KSYX:
			// pendingOpen is set only after the first visit. Code -2 is sent either way.
			if (!MoreGamesForm.firstVisit) {
				MenuManager.pendingOpen = true;
			}
			this.view.openMenu(-2);
			break;
		case CustomConst.CUSTOM_GDYX:
			GameInterface.viewMoreGames(XWCActivity.instance);
			break;
		case CustomConst.CUSTOM_SZYX:
			this.view.openMenu(-8);
			break;
		case CustomConst.CUSTOM_BZYX:
			// showHelp must be set before code -4 is sent, because IntroForm reads it.
			IntroForm.showHelp=true;
			this.view.openMenu(-4);
			break;
		case CustomConst.CUSTOM_GYYX:
			// The about button clears showHelp for the same menu.
			IntroForm.showHelp=false;
			this.view.openMenu(-4);
			break;
		case CustomConst.CUSTOM_TCYX:
			// Message 1 goes to the activity handler, and this screen does nothing further.
			XWCActivity.instance.handler.sendEmptyMessage(1);
			break;
		case CustomConst.CUSTOM_SHOP:
			this.view.openMenu(-1);
			break;
		}
	}

	@Override
	public final void render(final WidgetGroup panelHeader) {
		ScriptManager.getInstance().startScriptOnce("1_tc",Events.MENU_TC);
		Card startCard=(Card) panelHeader.findById(3);
		Card continueCard=(Card) panelHeader.findById(1);
		// Exactly one of the two cards is visible after render.
		if (MoreGamesForm.firstVisit) {
			startCard.visible=true;
			continueCard.visible=false;
		}
		else {
			startCard.visible=false;
			continueCard.visible=true;
		}

	}
	
	@Override
	public final void update() {

    }
	
	@Override
	public final void release() {
		
	}
}
