/*
 * Keeps at most one looping MediaPlayer for background music, replacing it on each playMusic call.
 * An enabled flag gates starting and resuming the music and, through KeyFeedback, the click sound.
 * Failures leave no player, so the later calls do nothing.
 */
package com.game;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.solberex.XWCActivity;

/**
 * Background music from the assets, and the switch that the settings turn sound on and off with.
 */
public final class Music {
	private static Music instance;
	private MediaPlayer player;
	private boolean enabled = true;

	public static Music getInstance() {
		if (instance == null) {
			instance = new Music();
		}
		return instance;
	}

	/** path is "/dir/file" under assets/. */
	public final void playMusic(String path) {
		// The stop happens even when sound is off, so turning sound off and then calling playMusic
		// silences the current track.
		stopMusic();
		if (!enabled) {
			return;
		}
		try {
			// Drops the leading slash, so "/yo/bg.mp3" opens "yo/bg.mp3" under assets.
			AssetFileDescriptor fd = XWCActivity.instance.getAssets().openFd(path.substring(1));
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
			System.out.println("Music.playMusic()" + path);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure leaves player null, which turns the stop, pause and resume calls into
			// no-ops.
			player = null;
		}
	}

	public final void stopMusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			System.out.println("Music.stopMusic()");
		}
	}

	public final void pauseMusic() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public final void resumeMusic() {
		if (player != null && enabled && !player.isPlaying()) {
			player.start();
		}
	}

	public final void pauseEffects() {
		KeyFeedback.getInstance().pool.autoPause();
	}

	public final void resumeEffects() {
		KeyFeedback.getInstance().pool.autoResume();
	}

	/**
	 * Only affects later calls; a track that is already playing keeps playing.
	 */
	public final void setEnabled(boolean on) {
		enabled = on;
	}

	public final boolean isEnabled() {
		return enabled;
	}


	/** Stops the music and the sound effects. */
	public final void stop() {
		stopMusic();
		pauseEffects();
	}

	public final void release() {
		stopMusic();
		// Goes through getInstance, so it creates the pool first if none had been made yet.
		KeyFeedback.getInstance().pool.release();
	}
}
