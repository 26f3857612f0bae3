/*
 * Sound toggle dialog. render copies the music object's enabled flag into soundOn and shows the
 * matching icon. CUSTOM_YYKZ flips only soundOn and the icon. The change reaches the music object
 * only on CUSTOM_SZQD, which also starts or stops the background track and closes the overlay.
 * CUSTOM_BACK closes without applying anything.
 */
package app.lesson;

import app.common.ImageCache;
import app.menu.Screen;
import app.ui.Button;
import app.ui.PanelGroup;
import app.ui.WidgetGroup;
import com.game.GameContext;
import cons.CustomConst;

/** 音量开关对话框 */
public final class SoundForm extends Screen {
	private Button toggleButton;
	private boolean soundOn=true;

	/** 更新声音开关按钮图标 */
	private void refreshToggle() {
		// d16 is shown while sound is on and d15 while it is off.
		if (this.soundOn) {
			this.toggleButton.setFrame(ImageCache.getInstance().getImage("/data/g/d16.png"));
		} else {
			this.toggleButton.setFrame(ImageCache.getInstance().getImage("/data/g/d15.png"));
		}
		
	}
	
	@Override
	public final void start() {
		
	}

	@Override
	public final void handleTouch(final int code,final int param) {
		System.out.println("content:"+code);
		switch (code) {
		case CustomConst.CUSTOM_BACK:
			this.view.clearOverlay();
			break;
		case CustomConst.CUSTOM_YYKZ:
			this.soundOn=!this.soundOn;
			this.refreshToggle();
			break;
		case CustomConst.CUSTOM_SZQD:
			// The flag is applied before the track is started or stopped.
			GameContext.instance.music.setEnabled(this.soundOn);
			if (this.soundOn) {
				GameContext.instance.music.playMusic("/yo/bg.mp3");
			} else {
				GameContext.instance.music.stopMusic();
			}
			this.view.clearOverlay();
			break;
			
		}
	}

	@Override
	public final void render(final WidgetGroup panel) {
		((PanelGroup)panel).dismissible=false;
		this.toggleButton=((Button) panel.findById(3));

		// Reloaded on every render, so a toggle that was not confirmed is dropped when the dialog
		// reopens.
		this.soundOn=GameContext.instance.music.isEnabled();
		this.refreshToggle();
	}
	
	@Override
	public final void update() {
		
	}

	@Override
	public final void release() {
		
	}

}
