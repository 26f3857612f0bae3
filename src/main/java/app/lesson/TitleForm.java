package app.lesson;

import app.menu.Screen;
import app.ui.Effect;
import app.ui.LabelControl;
import app.ui.WidgetGroup;

/**
 * Shows titleText in one label. titleText must be set before render.
 */
public final class TitleForm extends Screen {
	public static String titleText;
	public static Effect titleImage;
	
	@Override
	public final void start() {}

	@Override
	public final void handleTouch(final int code,final int param) {
		// The touched control number becomes the effect level. While no effect is assigned,
		// touches do nothing.
		if (TitleForm.titleImage!=null) {
			TitleForm.titleImage.setLevel(code);
		}
		
	}
	
	@Override
	public final void render(final WidgetGroup root) {
		LabelControl titleLabel=(LabelControl) (root.findById(1));
		titleLabel.setTextColor(0xcdea2c);
		titleLabel.setFormattedText(TitleForm.titleText);
	}
	
	@Override
	public final void update() {
		
	}
	
	@Override
	public final void release() {
		
	}
}
