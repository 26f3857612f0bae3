package com.game;

/**
 * The logical screen: width and height are set by the activity, screenWidth and screenHeight by
 * GameView to the same size.
 */
public final class GameCanvas {
	public static int width;
	public static int height;
	public static int screenWidth;
	public static int screenHeight;
}
