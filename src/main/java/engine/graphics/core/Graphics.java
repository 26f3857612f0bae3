package engine.graphics.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.game.GameCanvas;

/**
 * Drawing surface over an Android Canvas. Colours with a zero top byte are opaque RGB, 0 is
 * transparent, anything else is ARGB. Transforms follow the J2ME Sprite numbering 0..7.
 */
public final class Graphics {
	/** The turn of each transform, in degrees clockwise. */
	private static final int[] DEGREES = { 0, 180, 0, 180, 270, 90, 270, 90 };
	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int baseCount;
	private int clipCount;
	private int color;
	private int previousColor;
	private Font font;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		this.baseCount = canvas.save();
		this.clipCount = canvas.save();
		reset();
	}

	public final void reset() {
		color = 0xFFFFFF;
		previousColor = color;
		font = Font.getDefault();
		setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}

	public final void setColor(int c) {
		previousColor = color;
		color = c;
	}

	public final void restore() {
		color = previousColor;
	}

	public final void setMode(int mode) {
		// 0 is the normal mode, the only one used
	}

	/** The current colour as ARGB, by the rule above. */
	private int argb() {
		return color == 0 ? 0 : ((color >>> 24) == 0 ? 0xFF000000 | color : color);
	}

	private Paint fill() {
		paint.setColor(argb());
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	public final void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(clipCount);
		clipCount = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public final void setFont(Font f) {
		font = f == null ? Font.getDefault() : f;
	}

	public final Font getFont() {
		return font;
	}

	public final int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public final int getLineHeight() {
		return font.getHeight();
	}

	public final void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, fill());
	}

	public final void fillRoundRect(int x, int y, int w, int h, int radius) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), radius, radius, fill());
	}

	public final void fillCircle(int x, int y, int r) {
		canvas.drawCircle(x, y, r, fill());
	}

	/** y is the top of the text; anchor 1 centres it on x. */
	public final void drawString(String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		Paint p = font.paint;
		p.setColor(argb());
		if (anchor == 1) {
			x -= font.stringWidth(s) / 2;
		}
		canvas.drawText(s, x, y - p.ascent(), p);
	}

	public final void drawImage(CachedBitmap img, int x, int y, int anchor) {
		if (img != null) {
			canvas.drawBitmap(img.bitmap, null, new Rect(x, y, x + img.getWidth(), y + img.getHeight()), null);
		}
	}

	public final void drawRegion(CachedBitmap img, int w, int h, int transform, int x, int y) {
		drawRegion(img, w, h, transform, x, y, 1.0f, 1.0f);
	}

	/** Draws the (0,0,w,h) part of img turned by transform and scaled, with its top-left at x,y. */
	public final void drawRegion(CachedBitmap img, int w, int h, int transform, int x, int y, float sx, float sy) {
		if (img == null) {
			return;
		}
		Matrix m = new Matrix();
		if (transform == 1 || transform == 2 || transform == 4 || transform == 7) {
			m.postScale(-1, 1);
		}
		m.postRotate(DEGREES[transform & 7]);
		m.postScale(sx, sy);
		RectF r = new RectF(0, 0, w, h);
		m.mapRect(r);
		m.postTranslate(x - r.left, y - r.top);
		canvas.save();
		canvas.concat(m);
		Rect part = new Rect(0, 0, w, h);
		canvas.drawBitmap(img.bitmap, part, part, null);
		canvas.restore();
	}

	public final void drawScaled(CachedBitmap img, int transform, int x, int y, float sx, float sy) {
		if (img != null) {
			drawRegion(img, img.getWidth(), img.getHeight(), transform, x, y, sx, sy);
		}
	}

	/** Leaves the canvas as it was before this Graphics was made. */
	public final void dispose() {
		canvas.restoreToCount(baseCount);
	}
}
