/*
 * A script step for types 0, 5 and 7. Type 0 reads a static CompConsts field by name and opens
 * that menu through MenuManager, then keeps done true, so it is dropped at once. Types 5 and 7
 * clear the active menu, clear done and set a fixed screen rectangle. Each render draws a pulsing
 * Cursor at the centre of that rectangle until done becomes true.
 */
package script;

import android.graphics.Rect;
import app.common.ImageCache;
import app.menu.MenuManager;
import engine.graphics.core.CachedBitmap;
import engine.graphics.core.Graphics;
import com.game.GameCanvas;
import cons.CompConsts;

import java.lang.reflect.Field;

/**
 * 显示菜单 type: 0 5 7
 */
public final class MenuStep extends ScriptStep {

	private CachedBitmap[] centerFrames;
	Cursor cursor;
	private Rect bounds;

	private CachedBitmap[] cornerFrames;
	private int frame;
	private int mode; // type == 0

	public MenuStep(ScriptPlayer pl, StepData data) {
		super(pl, data);
		// This is the fallback mode for types other than 0. menuConstant also returns 2 when its
		// lookup fails.
		mode = 2;
		cursor = new Cursor();

		switch (data.type) {
		case 0:
			// args[0] names a static int field of CompConsts. For example, a name whose field
			// holds 12 opens menu 12.
			mode = menuConstant(data.args[0]);
			MenuManager.instance.openMenu(mode);
			break;
		case 5: {
			int menuId = Integer.parseInt(data.args[0]);
			String str = " @/menu/main/" + menuId + ".png";
			MenuManager.instance.clearActive();
			new StepListener(this);
			String[] args = data.args;
			done = false;
			// The rectangle uses screen pixels with left 368, top 309, right 468 and bottom 364,
			// which makes it 100 by 55.
			bounds = new Rect(368, 309, 468, 364); // 触击区域
			break;
		}
		case 7: {
			Integer.parseInt(data.args[0]);
			String[] args = data.args;
			MenuManager.instance.clearActive();
			done = false;

			bounds = new Rect(729, 8, 784, 69);
			break;
		}
		default:
			break;
		}
		cornerFrames = new CachedBitmap[3];
		centerFrames = new CachedBitmap[3];
		// The loop loads three corner and three centre images. drawFrame's counter indexes them as
		// frame / 3, so both arrays must hold three entries.
		for (int i = 0; i < 3; i++) {
			cornerFrames[i] = ImageCache.getInstance().getImage("/data/g/frameCornerTp" + (i + 7) + ".png");
			centerFrames[i] = ImageCache.getInstance().getImage("/data/g/frameCenterTp" + (i + 7) + ".png");
		}
	}

	private static int menuConstant(String name) {
		Field field;
		int i = 2;
		try {
			// getDeclaredField followed by getInt(null) reads a static field. Any failure, such as
			// a missing name or a field that can't be read as int, prints the trace and leaves the
			// result at 2.
			field = CompConsts.class.getDeclaredField(name);
			i = field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;

	}

	private void openMenu(int menuId) {
		new StepListener(this);
		String str = " @/menu/main/" + menuId + ".png";
	}

	private void drawFrame(Graphics g, Rect rect) {
		g.reset();
		// frame cycles from 0 to 8, so the image index changes every third call: frames 0-2 use
		// image 0, 3-5 use image 1 and 6-8 use image 2.
		int index = frame / 3;
		// The rectangle grows by half a corner image on each side. With bounds 368..468 and a
		// 20-pixel corner, x = 358 and w = 120, so the cursor centre is 418.
		int x = rect.left - cornerFrames[index].getWidth() / 2;
		int y = rect.top - cornerFrames[index].getHeight() / 2;
		int w = rect.width() + cornerFrames[index].getWidth();
		int h = rect.height() + cornerFrames[index].getHeight();

		g.setColor(0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		frame = (frame + 1) % (centerFrames.length * 3);
		cursor.setX(x + (w / 2));
		cursor.setY(y + (h / 2));
		cursor.draw(g);
	}

	@Override
	public final void render(Graphics g) {
		// Type 0 steps never set bounds, so they draw nothing.
		if (bounds != null) {
			drawFrame(g, bounds);
		}
	}

}
