/*
 * A single shared manager that holds at most one ScriptPlayer at a time. At construction it lists
 * the script names in the "yo" asset folder. startScriptOnce creates a player only for a listed
 * script whose preference flag is still true. Input and rendering are forwarded to the current
 * player. The player is dropped when input returns 3 or when update finds it finished.
 */
package script;

import android.content.SharedPreferences;

import menu.MenuCallback;
import engine.graphics.core.Graphics;
import com.game.Point2;
import com.solberex.XWCActivity;

import java.io.IOException;

/**
 * 脚本的管理
 */

public final class ScriptManager {

	private static ScriptManager instance;

	private ScriptPlayer player;
	private String[] scriptNames;

	private ScriptManager() {
		try {
			// The asset folder is listed once, when the instance is created; every name lookup
			// compares against this list.
			scriptNames = XWCActivity.instance.getAssets().list("yo");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ScriptManager getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null)
			instance = new ScriptManager();
		return instance;
	}

	private void setListener(MenuCallback l) {
		if (player != null) {
			player.listener = l;
		}
	}

	private boolean hasScript(String name) {
		boolean hasFile = false;
		// check script exists
		for (int i = 0; i < scriptNames.length; i++) {
			// A match needs the exact file name, so the name "intro" matches only "intro.txt".
			if (scriptNames[i].equals(name + ".txt")) {
				hasFile = true;
				break;
			}
		}
		return hasFile;
	}

	private ScriptPlayer getPlayer() {
		return player;
	}

	private boolean hasPlayer() {
		return player != null;
	}

	private void clearIfFinished() {
		if (player != null && player.isFinished())
			player = null;
	}

	private void clearPlayer() {
		player = null;
	}

	public final int handleInput(Point2 p) {
		int result = 1;
		// Only events with action 1 reach the player. Any other event, or the absence of a player,
		// returns 1.
		if (p.getAction() == 1 && player != null) {
			result = player.handleInput(p);
			// 3 means the player's last section has ended, so the player is released.
			if (result == 3) {
				player = null;
			}
		}
		return result;
	}

	public final void render(Graphics g) {
		if (player != null) {
			player.render(g);
		}
	}

	public final boolean startScriptOnce(String name, String record) {
		boolean rst = false;
		// check script exists
		boolean hasFile = false;
		SharedPreferences share = XWCActivity.share;
		for (int i = 0; i < scriptNames.length; i++) {
			if (scriptNames[i].equals(name + ".txt")) {
				hasFile = true;
				break;
			}
		}
		// check script played
		if (hasFile && share.getBoolean(record, true)) {
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean(record, false);
			// commit writes synchronously, so a second call with the same record finds false and
			// returns false. A successful start replaces any player that is already running.
			editor.commit();
			player = new ScriptPlayer(name);
			rst = true;
		}
		return rst;
	}

	public final TouchStep getTouchStep() {
		return (player != null) ? player.findTouchStep() : null;
	}

	public final void update() {

		if (player != null) {
			// Removing done steps can advance the player to its next section. Once no sections
			// remain, the player is cleared.
			player.removeDoneSteps();
			if (player != null && player.isFinished()) {
				player = null;
			}
		}
	}
}
