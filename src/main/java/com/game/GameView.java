/*
 * Runs the game on one Android view. The constructor sizes an offscreen bitmap to the logical
 * screen, creates the game context and the menu manager, opens menu -11 and starts the background
 * music. While the view is attached, a main-thread runnable draws the menus and then the script
 * into that bitmap every 40 ms and asks for a repaint, and onDraw stretches the bitmap over the
 * whole view. Touches are scaled back into logical coordinates. Each raw event goes first to the
 * script, and on to the menus when the script lets it through, while a gesture detector turns the
 * same events into down, scroll, fling, tap and long-press calls.
 */
package com.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.menu.MenuManager;
import engine.graphics.core.Graphics;
import script.ScriptManager;

/**
 * The game's screen: starts the game, draws the menus and the script on the logical 480x800 screen
 * every 40 ms, scales it to the view, and turns touches into logical points.
 */
public final class GameView extends View {
	private static final int FRAME_MS = 40;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Bitmap screen;
	private final Canvas screenCanvas;
	private final GestureDetector gestures;
	private boolean running;

	/**
	 * Reposts itself only while running is set, so detaching ends the loop after the current
	 * frame.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			drawFrame();
			invalidate();
			if (running) {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	public GameView(Context context) {
		super(context);
		// GameCanvas.width and height must already be set here, because the bitmap below takes its
		// size from them and createBitmap throws on a zero size.
		GameCanvas.screenWidth = GameCanvas.width;
		GameCanvas.screenHeight = GameCanvas.height;
		screen = Bitmap.createBitmap(GameCanvas.width, GameCanvas.height, Bitmap.Config.ARGB_8888);
		screenCanvas = new Canvas(screen);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				MenuManager.instance.dispatchDown(toPoint(e));
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				MenuManager.instance.dispatchScroll(toPoint(e1), toPoint(e2), dx * scaleX(), dy * scaleY());
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				MenuManager.instance.dispatchFling(toPoint(e1), toPoint(e2), vx * scaleX(), vy * scaleY());
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				MenuManager.instance.handleTap(toPoint(e));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				MenuManager.instance.handleHold(toPoint(e));
			}
		});
		// GameContext has to exist before the music call below, which reads
		// GameContext.instance.music.
		new GameContext();
		new MenuManager();
		MenuManager.instance.openMenu(-11);
		GameContext.instance.music.playMusic("/yo/bg.mp3");
	}

	private float scaleX() {
		// Logical pixels per view pixel, or 1 before layout. For example, a 1080-wide view over a
		// 480-wide screen gives 0.444, so a touch at x=540 maps to 240.
		return getWidth() == 0 ? 1f : GameCanvas.width / (float) getWidth();
	}

	private float scaleY() {
		return getHeight() == 0 ? 1f : GameCanvas.height / (float) getHeight();
	}

	private Point2 toPoint(MotionEvent e) {
		int action;
		// Only down and move are told apart; up, cancel and every other action count as a
		// touch-up.
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = app.ui.View.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = app.ui.View.TOUCH_MOVE;
			break;
		default:
			action = app.ui.View.TOUCH_UP;
			break;
		}
		return new Point2((int) (e.getX() * scaleX()), (int) (e.getY() * scaleY()), action);
	}

	private void drawFrame() {
		screenCanvas.drawColor(Color.BLACK);
		Graphics g = new Graphics(screenCanvas);
		MenuManager.instance.draw(g);
		// Resets the colour, font and clip the menus may have left, so the script draws over the
		// full screen; dispose then puts the canvas back for the next frame.
		g.reset();
		ScriptManager.getInstance().render(g);
		g.dispose();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		running = true;
		handler.post(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Point2 p = toPoint(e);
		// A nonzero result from the script lets the touch reach the menus; the gesture detector
		// gets every event either way.
		if (ScriptManager.getInstance().handleInput(p) != 0) {
			MenuManager.instance.handleTouch(p);
		}
		gestures.onTouchEvent(e);
		return true;
	}
}
