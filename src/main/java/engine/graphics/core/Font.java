package engine.graphics.core;

import android.graphics.Paint;

/**
 * A text size. The specs are J2ME-like: 0 is the default (medium) font, 16 the large one and 64 the
 * small proportional one.
 */
public final class Font {
	private static Font medium, large, small;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int height;

	private Font(float size) {
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		height = (int) Math.ceil(fm.descent - fm.ascent);
	}

	public static Font getFont(int spec) {
		switch (spec) {
		case 16:
			if (large == null) large = new Font(30);
			return large;
		case 64:
			if (small == null) small = new Font(18);
			return small;
		default:
			if (medium == null) medium = new Font(22);
			return medium;
		}
	}

	public static Font getDefault() {
		return getFont(0);
	}

	public final int stringWidth(String s) {
		return s == null ? 0 : (int) paint.measureText(s);
	}

	public final int charWidth(char c) {
		return (int) paint.measureText(String.valueOf(c));
	}

	public final int getHeight() {
		return height;
	}
}
