/*
 * Animates the switch between two screens using two snapshots: createStage draws the outgoing
 * WidgetGroup into stageImage, and start draws the incoming one into image and sets the frame
 * range for the chosen mode. Each step call draws one frame and advances it, returning false once
 * the range is used up. Scale modes draw the stage, then the new image scaled about the screen
 * centre by a two-entry table. Slide modes move the new image in from one edge while the stage
 * moves out by the same amount. createStage must run before start, or the mode drops to MODE_NONE.
 */
package app.menu;

import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import app.ui.WidgetGroup;
import com.game.GameCanvas;

public final class ScreenTransition {

	public static final int MODE_NONE = 0;

	public static final int MODE_SCALE_A = MODE_NONE + 1;

	public static final int MODE_SLIDE_LEFT = MODE_SCALE_A + 1;

	public static final int MODE_SLIDE_RIGHT = MODE_SLIDE_LEFT + 1;

	public static final int MODE_SLIDE_DOWN = MODE_SLIDE_RIGHT + 1;

	public static final int MODE_SLIDE_UP = MODE_SLIDE_DOWN + 1;
	
	public static final int MODE_SCALE_B = MODE_SLIDE_UP + 1;

	private CachedBitmap stageImage;

	private CachedBitmap image;

	/**
	 * Number of frames in a slide. With startOffset 0 each frame moves width / 6, e.g. 40 px on a
	 * 240 px wide canvas.
	 */
	private int steps = 6;

	private int startOffset = 0;

	private int mode;

	private int frame;

	private int frameCount;

	/**
	 * Divides by the slide frame count, so the result is only meaningful after start has chosen a
	 * slide mode.
	 */
	private int stepHeight() {
		return GameCanvas.height / (frameCount - startOffset);
	}

	private int stepWidth() {
		return GameCanvas.width / (frameCount - startOffset);
	}

	private void createImage(WidgetGroup container) {
		image = CachedBitmap.create(GameCanvas.width, GameCanvas.height);
		Graphics graphics = image.getGraphics();
		System.out.println("container"+container);
		container.draw(graphics);
	}

	/**
	 * Snapshots the container again on every call, so the image shows the container as drawn at
	 * the moment of the call.
	 */
	public final void start(int mode, WidgetGroup container) {
		this.mode = mode;
		// without a captured stage there is nothing to animate from
		if (stageImage == null) {
			this.mode = MODE_NONE;
		}

		image = CachedBitmap.create(GameCanvas.width, GameCanvas.height);
		Graphics g =image.getGraphics();
		System.out.println("container"+container);
		container.draw(g);
		
		
		// MODE_NONE matches no case, leaving frame and frameCount as they were.
		switch (this.mode) {
		case MODE_SCALE_A:
		case MODE_SCALE_B:
			frame = 0;
			// The two frames index entries 0 and 1 of zoomFrom or zoomTo. Entry 1 is 1.0, so the
			// last frame shows the new screen at full size.
			frameCount = 2;
			break;
		case MODE_SLIDE_LEFT:
		case MODE_SLIDE_RIGHT:
		case MODE_SLIDE_DOWN:
		case MODE_SLIDE_UP:
			frame = 0;
			frameCount = steps + startOffset;
			break;
		}
	}

	public final void createStage(WidgetGroup container) {
		stageImage = CachedBitmap.create(GameCanvas.width, GameCanvas.height);
		Graphics graphics = stageImage.getGraphics();
		container.draw(graphics);
	}

	private void drawStage(Graphics gc, int x, int y) {
		gc.drawImage(stageImage, x, y, 0);
	}

	/**
	 * Once frame reaches steps, frame - steps picks an entry of slideOffsets (0 to 2) on the
	 * moving axis, and -1 marks the axis that gets no offset.
	 */
	private void drawFrame(Graphics gc, int x, int y,
			   int frameMoveHorizontal, int frameMoveVertical) {

		if (frame < steps) {
			gc.drawImage(image, x, y, 0);
		} else {
			// past the slide steps the image settles with a small shake offset
			int dx = 0, dy = 0;
			if (frameMoveHorizontal != -1) {
				dx = slideOffsets[frameMoveHorizontal];
			}
			if (frameMoveVertical != -1) {
				dy = slideOffsets[frameMoveVertical];
			}
			gc.drawImage(image, dx, dy, 0);
		}
	}
	private static final int COLOR_TRANSLUCENT_BLACK = -2030043136;

	/**
	 * Draws the current frame for the active mode the same way step does, but without advancing
	 * frame.
	 */
	private void drawTransition(Graphics g) {
		switch (mode) {
		case MODE_SCALE_A:
		case MODE_SCALE_B:{
			float renderScale = mode == MODE_SCALE_A ? zoomFrom[frame]:zoomTo[frame];

			// Centres the scaled image: width 240 at scale 0.8 gives (240 * 0.2) / 2 = 24 px.
			int imagex = (int) (image.getWidth() * (1.0f - renderScale) / 2.0f);
			int imagey = (int) (image.getHeight() * (1.0f - renderScale) / 2.0f);

			if (renderScale!=1.0f)
				g.setColor(COLOR_TRANSLUCENT_BLACK);
			g.drawImage(stageImage, 0, 0, 0);
			g.drawScaled(image, 0, imagex, imagey, renderScale, renderScale);
			}
			break;
		case MODE_SLIDE_LEFT:
			// The new image starts one width to the left and moves right by stepWidth each frame,
			// while the stage moves right by the same amount. The two stay edge to edge: frame 3
			// at width 240 puts the image at -120 and the stage at 120.
			drawFrame(g, -GameCanvas.width + stepWidth() * frame,
					0, frame-steps, -1);
			drawStage(g, stepWidth() * frame, 0);
			break;
		case MODE_SLIDE_RIGHT:
			drawFrame(g, GameCanvas.width - stepWidth() * frame, 0,
					frame-steps, -1);
			drawStage(g, -stepWidth() * frame, 0);
			break;
		case MODE_SLIDE_DOWN:
			drawFrame(g, 0, GameCanvas.height - stepHeight() * frame,
					-1, frame-steps);
			drawStage(g, 0, -stepHeight() * frame);
			break;
		case MODE_SLIDE_UP:
			drawFrame(g, 0, -GameCanvas.height + stepHeight() * frame,
					-1, frame-steps);
			drawStage(g, 0, stepHeight() * frame);
			break;
		}
	}

	/**
	 * Returns true after drawing and advancing one frame, and false once frame equals frameCount,
	 * so a caller keeps drawing until it gets false.
	 */
	public final boolean step(Graphics g) {

		boolean done = false;
		if (frame != frameCount) {
			switch (mode) {
			case MODE_SCALE_A:
			case MODE_SCALE_B:{
				float renderScaleX = mode == MODE_SCALE_A ? zoomFrom[frame]:zoomTo[frame];
				float renderScaleY = mode == MODE_SCALE_A ? zoomFrom[frame]:zoomTo[frame];

				int imagex = (int) ((1 - renderScaleX) * image.getWidth() / 2);
				int imagey = (int) ((1 - renderScaleY) * image.getHeight() / 2);

				if (renderScaleX!=1.0f)
					g.setColor(COLOR_TRANSLUCENT_BLACK);
				g.drawImage(stageImage, 0, 0, 0);
				g.drawScaled(image, 0, imagex, imagey, renderScaleX, renderScaleY);
				}
				break;
			case MODE_SLIDE_LEFT:
				drawFrame(g, -GameCanvas.width + stepWidth() * frame,
						0, frame-steps, -1);
				drawStage(g, stepWidth() * frame, 0);
				break;
			case MODE_SLIDE_RIGHT:
				drawFrame(g, GameCanvas.width - stepWidth() * frame, 0,
						frame-steps, -1);
				drawStage(g, -stepWidth() * frame, 0);
				break;
			case MODE_SLIDE_DOWN:
				drawFrame(g, 0, GameCanvas.height - stepHeight() * frame,
						-1, frame-steps);
				drawStage(g, 0, -stepHeight() * frame);
				break;
			case MODE_SLIDE_UP:
				drawFrame(g, 0, -GameCanvas.height + stepHeight() * frame,
						-1, frame-steps);
				drawStage(g, 0, stepHeight() * frame);
				break;
			}
			frame++;
			done = true;
		}
		return done;
	}

	/**
	 * MODE_SCALE_A grows the new screen from 0.8 to 1.0; MODE_SCALE_B shrinks it from 1.2 to 1.0.
	 */
	private float zoomFrom[] = { 0.8f, 1.0f };
	private float zoomTo[] = { 1.2f, 1.0f };
	private int slideOffsets[] = { 10, -10, 0 };

}
