/*
 * A script step that shows text in one of two ways: type 3 draws a dialog icon near the bottom
 * right with paged text from args[3], and type 4 blanks the screen and centres args[0]. The step
 * stays active until any input reaches it. It then marks itself done and returns 2, which stops
 * ScriptPlayer from passing that event to earlier steps.
 */
package script;

import app.common.ImageCache;
import app.menu.TextMenu;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import com.game.GameCanvas;
import com.game.Point2;

// 显示提示框

public final class DialogStep extends ScriptStep {

	private static final int DEFAULT_MODE = 1;
	private String speaker;
	private String text;
	private int duration;
	private int progress = 0;
	private int elapsed = 0;
	private CachedBitmap dialogIcon;
	private CachedBitmap background;

	public DialogStep(ScriptPlayer player, StepData data) {
		super(player, data);
		// This overrides the base default of true, so buildActiveSteps keeps this step in the
		// active list.
		done = false;

		switch (data.type) {
		case 3: {
			speaker = data.args[0];
			// Type 3 reads args[0], args[2] and args[3], so it needs at least four args. A
			// non-numeric args[2] throws NumberFormatException.
			duration = Integer.parseInt(data.args[2]);
			text = data.args[3];
			dialogIcon = ImageCache.getInstance().getImage("/yo/dialog.png");
			break;
		}

		case 4:
			text = data.args[0];
			break;
		}
	}

	private void loadArgs() {
		speaker = data.args[0];
		duration = Integer.parseInt(data.args[2]);
		text = data.args[3];
		dialogIcon = ImageCache.getInstance().getImage("/yo/dialog.png");
	}

	private static void drawCentered(Graphics g, String str) {
		g.setColor(0xFF000000);
		// The whole screen is painted black before the single line of text is drawn.
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0xFFFFFF);
		g.drawString(str, GameCanvas.screenWidth / 2 - g.stringWidth(str) / 2, GameCanvas.screenHeight / 2 - g.getLineHeight(), 0);
	}

	private void drawDialog(Graphics g, String str) {

		int w = 480, h = 730;

		g.drawImage(dialogIcon, w - dialogIcon.getWidth(), h - dialogIcon.getHeight(), 0);
		g.setColor(0xFFFFFFFF);

		TextMenu menu = new TextMenu();
		menu.setPages(str, 0);
		menu.lineSpacing = 5;
		menu.draw(g);
	}

	@Override
	public final int handleInput(Point2 p) {
		// Any input ends the step, wherever it lands. Returning 2 makes ScriptPlayer stop walking
		// the earlier steps.
		done = true;
		return 2;
	}

	@Override
	public final void render(Graphics g) {
		switch (data.type) {
		case 3:
			drawDialog(g, this.text);
			break;
		case 4:
			drawCentered(g, this.text);
			break;
		}
	}
}
