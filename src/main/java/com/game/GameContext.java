package com.game;

import android.widget.Toast;

import com.solberex.XWCActivity;

import app.common.Tools;
import app.lesson.ImageForm;
import app.menu.MenuFactory;
import app.menu.MenuManager;
import app.model.Progress;
import app.ui.Effect;

/**
 * The running game: the saved progress and the music, and the moves between pages that the forms
 * ask for.
 */
public final class GameContext {
	public static GameContext instance;
	public Progress progress;
	public Music music;

	public GameContext() {
		progress = Tools.readSaveData();
		music = Music.getInstance();
		instance = this;
	}

	/** Opens the lesson page in a mode: 0 lessons, 1 sections, 2 poems, 3 a poet's poems. */
	public final void navigate(int mode) {
		MenuFactory.instance.mode = mode;
		MenuManager.instance.openMenu(-2);
	}

	/** Opens the scene box with an image of data/g, a text and the action its control runs. */
	public final void runScene(String image, String text, Effect onTouch) {
		ImageForm.image = image;
		ImageForm.text = text;
		ImageForm.action = onTouch;
		MenuManager.instance.openMenu(-10);
	}

	public final void showMessage(final String text) {
		XWCActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(XWCActivity.instance, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
