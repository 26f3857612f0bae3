/*
 * A step that draws nothing and keeps the base done flag of true, so buildActiveSteps drops it
 * straight after construction.
 */
package script;

import app.animation.Animation;
import engine.graphics.core.Graphics;

// 构造后即完成的步骤
public final class IdleStep extends ScriptStep {

	private Animation page;
	public IdleStep(ScriptPlayer pl, StepData data) {
		super(pl, data);
		int type = data.type;
	}

	@Override
	public final void render(Graphics g) {
		// 无需绘制
	}
}
