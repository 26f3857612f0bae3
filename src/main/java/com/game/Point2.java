package com.game;

/**
 * A touch in the logical 480x800 screen: x, y and the action (0 down, 1 up, 2 move).
 */
public final class Point2 {
	private final int x;
	private final int y;
	private final int action;

	public Point2(int x, int y, int action) {
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getAction() {
		return action;
	}
}
