/*
 * Plays a short click through a two-stream SoundPool, loaded once when the single instance is
 * first requested, and only while Music reports that sound is enabled.
 */
package com.game;

import android.media.AudioManager;
import android.media.SoundPool;

import com.solberex.R;
import com.solberex.XWCActivity;

/**
 * The click of a letter card (res/raw/kakaka), heard while sound is on.
 */
public final class KeyFeedback {
	private static KeyFeedback instance;
	/**
	 * Package-visible so that Music can pause, resume and release this same pool.
	 */
	final SoundPool pool;
	private final int click;

	private KeyFeedback() {
		pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		click = pool.load(XWCActivity.instance, R.raw.kakaka, 1);
	}

	public static KeyFeedback getInstance() {
		if (instance == null) {
			instance = new KeyFeedback();
		}
		return instance;
	}

	public final void play() {
		if (Music.getInstance().isEnabled()) {
			pool.play(click, 1f, 1f, 1, 0, 1f);
		}
	}
}
