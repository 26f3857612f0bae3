/*
 * A step that marks a touch target. Once setBounds supplies a rectangle, it draws a cycling cursor
 * and a drifting touch icon at that rectangle's centre. It passes on only events that land inside
 * the rectangle. Its args describe the target in one of two ways: as a numbered index (mode 0) or
 * as a UI constant with a kind, a menu code and a parameter (mode 1). Other code can then test an
 * action against these values with matchesIndex or matches. done is cleared at construction, so
 * the step stays in the active list.
 */
package script;

import android.graphics.Rect;
import app.common.ImageCache;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import com.game.GameCanvas;
import com.game.Point2;
import cons.CompConsts;
import cons.CustomConst;

/**
 * 显示 触发框的步骤
 */
public final class TouchStep extends ScriptStep {

	private int mode; // 0 序号 1 UI标识
	private int index; // mode == 0时
	private int constId; // mode == 1时
	private int kind; // 0,1,2 3种
	private int menuCode; // 菜单ID
	private int menuParam; // 菜单Arg
	private Rect bounds; // 触发区域的范围
	private CachedBitmap[] cornerFrames;
	private CachedBitmap[] centerFrames;
	private int frameIndex;
	Cursor cursor;
	private CachedBitmap touchIcon;
	int pulseCounter = 0;

	public TouchStep(ScriptPlayer player, StepData data) {
		super(player, data);
		cursor = new Cursor();
		touchIcon = ImageCache.getInstance().getImage("/yo/touch.png");
		done = false;
		String[] args = data.args;

		mode = 0;
		// A first arg of "ui", in any letter case, selects mode 1; any other value makes the
		// target an index.
		if (args[0].equalsIgnoreCase("ui")) 
			mode = 1;
		if (mode == 0) {
			// Mode 0 needs args[1] as an int. A UI target needs five args.
			index = Integer.parseInt(args[1]);
		} else {
			constId = getConstant(CompConsts.class, args[1]);

			// This is the same mapping as parseKind: "show" gives 1, "tab" gives 2 and anything
			// else gives 0.
			if (args[2].equalsIgnoreCase("show"))
				kind = 1;
			else if (args[2].equalsIgnoreCase("tab"))
				kind = 2;
			else
				kind = 0;

			if (kind == 1) {
				if (args[3].contains("MENU")) {
					// A CompConsts name containing MENU is stored as its negated value minus one,
					// so 0 becomes -1 and 5 becomes -6. This keeps it apart from non-negative
					// numeric codes.
					menuCode = getConstant(CompConsts.class, args[3]) * -1 - 1;
					menuParam = Integer.parseInt(args[4]);
				} else {
					menuCode = Integer.parseInt(args[3]);
					menuParam = Integer.parseInt(args[4]);
				}
			} else if (kind == 2) {
				// The tab kind looks its code up in CompConsts, and kind 0 looks it up in
				// CustomConst. An unknown name gives 0 through getConstant.
				menuCode = getConstant(CompConsts.class, args[3]);
				menuParam = Integer.parseInt(args[4]);
			} else {
				menuCode = getConstant(CustomConst.class, args[3]);
				menuParam = Integer.parseInt(args[4]);
			}
		}

		cornerFrames = new CachedBitmap[3];
		centerFrames = new CachedBitmap[3];
		for (int i = 0; i < 3; i++) {
			cornerFrames[i] = ImageCache.getInstance().getImage("/data/g/frameCornerTp" + (i + 7) + ".png");
			centerFrames[i] = ImageCache.getInstance().getImage("/data/g/frameCenterTp" + (i + 7) + ".png");
		}
	}

	private int getMode() {
		return mode;
	}

	private static int parseMode(String str) {
		int mode = 0;
		if (str.equalsIgnoreCase("ui"))
			mode = 1;
		return mode;
	}

	private void drawFrame(Graphics g, Rect rect) {

		g.reset();
		// frameIndex cycles from 0 to 8, so the image index steps 0, 1, 2 every three calls. The
		// image width pads the rectangle by half an image on each side.
		int index = frameIndex / 3;
		int x = rect.left - cornerFrames[index].getWidth() / 2;
		int y = rect.top - cornerFrames[index].getHeight() / 2;
		int w = rect.width() + cornerFrames[index].getWidth();
		int h = rect.height() + cornerFrames[index].getHeight();

		g.setColor(0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		frameIndex = (frameIndex + 1) % (centerFrames.length * 3);
		cursor.setX(x + w / 2);
		cursor.setY(y + h / 2);
		cursor.draw(g);

		// pulseCounter runs from 0 to 9. The icon's top-left corner therefore moves one pixel up
		// and left per call from the centre, then jumps back every ten calls.
		if (pulseCounter >= 10) 
			pulseCounter = 0;
		g.drawImage(touchIcon, x + (w / 2) - pulseCounter, y + (h / 2) - pulseCounter, 0);
		pulseCounter++;		
	}

	private boolean matchesIndex(int i) {
		// Only mode 0 steps compare the index.
		return mode == 0 && index == i;
	}

	private static int parseKind(String s) {
		if (s.equalsIgnoreCase("show"))
			return 1;
		else if (s.equalsIgnoreCase("tab"))
			return 2;
		else
			return 0;

	}

	@Override
	public final int handleInput(Point2 p) {
		// Inside the bounds it returns 1, so the event reaches earlier steps. Elsewhere, or before
		// bounds are set, it returns 0 and ScriptPlayer returns immediately.
		int result = 0;
		if (bounds != null && bounds.contains(p.getX(), p.getY())) {
			result = 1;
		}
		return result;
	}

	public final void setBounds(Rect r) {
		// Only the first rectangle is kept; later calls are ignored.
		if (bounds == null) {
			bounds = r;
		}
	}

	@Override
	public final void render(Graphics g) {
		if (bounds != null) {
			drawFrame(g, bounds);
		}
	}

	public final boolean matches(int constId, int kind, int code, int param) {
		// Only a mode 1 step can match, and all four values must be equal.
		return mode == 1 && this.constId == constId && this.kind == kind && menuCode == code && menuParam == param;
	}

}
