package app.lesson;

import app.common.ImageCache;
import engine.graphics.core.CachedBitmap;
import app.menu.Screen;
import app.ui.Button;
import app.ui.Effect;
import app.ui.LabelControl;
import app.ui.WidgetGroup;

/**
 * Shows an image and formatted text taken from static fields, which must be assigned before
 * render. image names a file under /data/g/ without the .png extension.
 */
public final class ImageForm extends Screen {
	public static String image;
	public static String text;
	public static Effect action;
	
	@Override
	public final void start() {}

	@Override
	public final void handleTouch(final int code,final int param) {
		// The touched control's action code goes to the action. While no action is assigned,
		// touches do nothing.
		if (ImageForm.action!=null) {
			ImageForm.action.perform(code);
		}
	}

	@Override
	public final void render(final WidgetGroup root) {
		CachedBitmap bmp=ImageCache.getInstance().getImage("/data/g/"+ImageForm.image+".png");
		Button card=((Button)root.findById(1));
		card.setFrame(bmp);
		
		LabelControl labelInfo=((LabelControl) root.findById(2));
		labelInfo.setFontSize(1);
		// Plain text is cleared before the formatted text is set.
		labelInfo.setText("");
		labelInfo.setFormattedText(ImageForm.text);
	}
	
	@Override
	public final void update() {
		
	}
	
	@Override
	public final void release() {
		
	}
}
