/*
 * A menu callback bound to one MenuStep. onClose clears the menu overlay, marks that step done and
 * runs ScriptManager.update, which can advance the script to its next section.
 */
package script;

import menu.MenuCallback;
import app.menu.MenuManager;

final class StepListener implements MenuCallback {
	final MenuStep owner;

	StepListener(MenuStep s) {
		owner = s;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose() {
		MenuManager.instance.clearOverlay();
		owner.done = true;
		ScriptManager.getInstance().update();
	}
}
