package app.lesson;

import app.menu.Screen;
import app.ui.Effect;
import app.ui.LabelControl;
import app.ui.WidgetGroup;

/**
 * Shows text in one label. text must be set before render.
 */
public final class TitleForm extends Screen {
	public static String text;
	public static Effect action;
	
	@Override
	public final void start() {}

	@Override
	public final void handleTouch(final int code,final int param) {
		// The touched control's action code goes to the action. While no action is assigned,
		// touches do nothing.
		if (TitleForm.action!=null) {
			TitleForm.action.perform(code);
		}
		
	}
	
	@Override
	public final void render(final WidgetGroup root) {
		LabelControl titleLabel=(LabelControl) (root.findById(1));
		titleLabel.setTextColor(0xcdea2c);
		titleLabel.setFormattedText(TitleForm.text);
	}
	
	@Override
	public final void update() {
		
	}
	
	@Override
	public final void release() {
		
	}
}
