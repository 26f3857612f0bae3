package app.lesson;

import java.util.ArrayList;

import app.common.ImageCache;
import app.menu.Screen;
import app.script.Events;
import script.ScriptManager;
import app.ui.Button;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.View;
import app.ui.WidgetGroup;
import com.game.GameContext;
import cons.CustomConst;

/** 关卡选择页面 */
public final class StageForm extends Screen {
	public static final int ROUNDS_PER_STAGE=5;
	public static int roundsLeft=0;

	@Override
	public final void start() {
	}

	/** 点击关卡选择页面 */
	@Override
	public final void handleTouch(final int code,final int stage) {
		FormUtil.setState(code);
		switch (code) {
		case CustomConst.CUSTOM_JRDT:
			// A stage opens only when its index is below both the open stages and chapter.
			// Otherwise the stage limit is reported before the chapter limit.
			if (stage<this.progress.getOpenStages()&&stage<this.progress.getChapter())
			{
				// Entering a stage sets roundsLeft to ROUNDS_PER_STAGE and turns on timed quiz mode
				// before menu -7 opens.
				StageForm.roundsLeft=StageForm.ROUNDS_PER_STAGE;
				QuizForm.timedMode=true;
				this.progress.setStage(stage);
				this.view.openMenu(-7);
			}
			else if (stage>=this.progress.getOpenStages())
			{
				GameContext.instance.showMessage("请先完成前面的关卡");	
			}
			else if (stage>=this.progress.getChapter())
			{
				GameContext.instance.showMessage("请到学堂完成相应的课程");	
			}
			break;
		}
	}

	@Override
	public final void render(final WidgetGroup root) {
		ScriptManager.getInstance().startScriptOnce("3_tc",Events.STAGE_TC);

		GridCell gridRoot=(GridCell)root.findById(3);
		ArrayList<View> items=gridRoot.getChildren();

		for (int i=0;i<items.size();i++) {
			if (items.get(i) instanceof Button) {
				Button btn=((Button) items.get(i));

				// Uses the same test as handleTouch, so the changed icon marks exactly the stages
				// that open. i counts every child, not only buttons.
				if (i<this.progress.getOpenStages()&&i<this.progress.getChapter()) {
					btn.setFrame(ImageCache.getInstance().getImage("/data/g/d37.png"));
				}
			}
		}

		LabelControl lbTitle=(LabelControl) root.findById(85);
		root.findById(86).visible=false;
		lbTitle.setText("");
		LabelControl lblLevel=((LabelControl) root.findById(78));
		LabelControl lblMoney=((LabelControl) root.findById(77));
		FormUtil.updateLabels(lbTitle, lblLevel, lblMoney);
	}

	@Override
	public final void update() {

	}

	@Override
	public final void release() {

	}
}
