/*
 * Wraps a MediaPlayer that may fail to be created, so each method that calls the player first
 * checks it for null. Stopping releases the player and clears both flags. The default completion
 * listener calls stop, so a player that finishes without looping is released, and
 * setOnCompletionListener replaces that behaviour.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.media.MediaPlayer;

public class Media {

	private MediaPlayer media;
	private boolean playable = true;
	private boolean pausable = true;

	public Media(int mediaId, Context context) {
		media = MediaPlayer.create(context, mediaId);
		if (media != null)
			media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					Media.this.stop();
				}
			});
	}

	public void play() {
		if (playable && media != null)
			media.start();
	}

	public void stop() {
		if (media != null) {
			media.stop();
			media.release();
			media = null;
		}
		// After stop the object cannot play again even if setPlayable(true) is called, because the
		// player is null.
		this.playable = false;
		this.pausable = false;
	}

	public void setLooping(boolean looping) {
		if (media != null)
			media.setLooping(looping);
	}

	public void pause() {
		if (pausable && media != null) {
			media.pause();
		}
	}

	public MediaPlayer getMedia() {
		return media;
	}

	public void setPlayable(boolean playable) {
		this.playable = playable;
	}

	public void setPausable(boolean pausable) {
		this.pausable = pausable;
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (media != null)
			media.setOnCompletionListener(listener);
	}
	
}
