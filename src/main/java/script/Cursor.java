/*
 * Draws a filled circle at a settable point that grows and fades over a ten-call cycle, advancing
 * one phase on each draw.
 */
package script;

import engine.graphics.core.Graphics;

/**
 * 连环的光标
 */
public final class Cursor {
	private static int PERIOD = 10;
	private static final int PADDING = 5; // min size
	private static final int SIZE = 80; // max size
	private int x = 0;
	private int y = 0;
	private int phase;

	private int getX() {
		return x;
	}

	private int getY() {
		return y;
	}

	public final void setX(int x0) {
		x = x0;
	}

	public final boolean draw(Graphics g) {
		// The alpha byte falls from 255 at phase 0 to (10-9)*255/10 = 25 at phase 9, while the RGB
		// part stays white.
		int fade = 0xFFFFFF | (((PERIOD - phase) * 255 / PERIOD) << 24);
		g.setColor(fade);
		// The radius grows from 5 at phase 0 to 5 + (80*9/10)/2 = 41 at phase 9.
		g.fillCircle(x, y, PADDING + ((SIZE * phase / PERIOD) / 2));
		
		phase++;
		if (phase >= PERIOD) {
			phase = 0;
		}

		
		return false;
	}

	public final void setY(int y0) {
		y = y0;
	}
}
