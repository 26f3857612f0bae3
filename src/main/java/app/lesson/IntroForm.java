/*
 * Help screen. Every touch sets MenuManager.pendingOpen, and CUSTOM_BACK also opens menu -11.
 * render hides control 1 and clears control 2's text.
 */
package app.lesson;

import app.menu.MenuManager;
import app.menu.Screen;
import app.ui.LabelControl;
import app.ui.WidgetGroup;
import cons.CustomConst;
import com.game.GameContext;

public final class IntroForm extends Screen {

	/**
	 * MoreGamesForm sets this before it opens menu -4.
	 */
	public static boolean showHelp=true;
	@Override
	public final void start() {
		
	}


	
	@Override
	public final void handleTouch(final int code,final int param) {
		MenuManager.pendingOpen = true;
		if (code==CustomConst.CUSTOM_BACK) {
			this.view.openMenu(-11);
		}
	}

	@Override
	public final void render(final WidgetGroup root) {
		root.findById(1).visible=false;
		LabelControl intro=((LabelControl)root.findById(2));
		intro.setText(IntroForm.showHelp?"":"");
	}
	@Override
	public final void update() {
		
    }
	
	@Override
	public final void release() {
		
	}
}
