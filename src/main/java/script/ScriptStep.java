/*
 * The base for script steps. It holds the owning player, the parsed data and a done flag, and its
 * default input handler returns 1 so events pass on. Subclasses supply render.
 */
package script;

import engine.graphics.core.Graphics;
import com.game.Point2;

/**
 * 脚本的一个步骤
 */
public abstract class ScriptStep {

	/**
	 * The flag defaults to true, so a subclass must clear it to stay active past construction.
	 */
	public boolean done = true;
	public ScriptPlayer player;
	public StepData data;

	public ScriptStep(ScriptPlayer p, StepData d) {
		player = p;
		data = d;
	}

	public int handleInput(Point2 p) {
		return 1; // default don't care
	}

	public abstract void render(Graphics g);

	public static int getConstant(Class clazz, String name) {
		int result = 0;
		try {
			// This reads a static int field by name. Any failure prints the trace and returns 0.
			result = clazz.getDeclaredField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static int parseInt(String str) {
		return Integer.parseInt(str);
	}

}
