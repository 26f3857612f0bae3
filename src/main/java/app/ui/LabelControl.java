package app.ui;

import app.menu.TextMenu;
import com.game.GameCanvas;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;

import java.util.ArrayList;

/**
 * A text box. '#' breaks a line and "&0xRRGGBB[;style]&" sets the colour (and style) of what
 * follows, as TextMenu reads them; lines wrap at the box width and are clipped to the box, scrolled
 * up by the vertical offset.
 */
public class LabelControl extends View {
	public String content = "";
	public int textColor;
	/** TextMenu's alignment: 0 top-left, 1 centred, 2 left and centred vertically, 4 centred on top. */
	public byte alignment;
	public byte fontSize;
	public CachedBitmap background;
	public CachedBitmap leftImage;
	public CachedBitmap rightImage;
	public CachedBitmap topImage;
	public CachedBitmap bottomImage;
	public int lineSpacing;
	/** TextMenu's font style: 0 medium, 2 small, 3 large. */
	public int style;
	public int marginTop;
	public int maxLines;
	private int scrollY;

	public final void setText(String text) {
		content = text;
	}

	public final void setText(int value) {
		setText(String.valueOf(value));
	}

	public final void setFormattedText(String text) {
		content = text;
	}

	public final void setTextColor(int color) {
		textColor = color;
	}

	public final void setFontSize(int align) {
		alignment = (byte) align;
	}

	public final int getY() {
		return scrollY;
	}

	public final void setY(int y) {
		scrollY = y;
	}

	public final int getRowHeight() {
		return TextMenu.fontForStyle(style).getHeight() + lineSpacing;
	}

	@Override
	public final void moveBy(int dx, int dy) {
		left += dx;
		top += dy;
	}

	@Override
	public final void layout() {
	}

	@Override
	public void draw(Graphics g) {
		if (!visible) {
			return;
		}
		g.drawImage(background, left, top, 0);
		g.drawImage(topImage, left, top, 0);
		if (leftImage != null) g.drawImage(leftImage, left, top, 0);
		if (rightImage != null) g.drawImage(rightImage, left + width - rightImage.getWidth(), top, 0);
		if (bottomImage != null) g.drawImage(bottomImage, left, top + height - bottomImage.getHeight(), 0);
		if (content == null || content.length() == 0) {
			return;
		}
		ArrayList lines = new ArrayList();
		String[] blocks = content.split("#");
		for (int i = 0; i < blocks.length; i++) {
			lines.addAll(TextMenu.wrapText(blocks[i], width, style));
		}
		while (maxLines > 0 && lines.size() > maxLines) {
			lines.remove(lines.size() - 1);
		}
		g.setClip(left, top, width, height);
		g.setColor(textColor);
		TextMenu.drawLines(g, lines, left, top + marginTop - scrollY, getRowHeight(), width, height, alignment, style);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
