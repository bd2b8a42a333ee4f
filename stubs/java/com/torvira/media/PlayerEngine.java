package com.torvira.media;

import android.content.Context;

import com.torvira.comm.bean.Playlist;

/**
 * Stand-in for the player library's engine interface (com.torvira.media, not available): the
 * members the app calls. PlayerEngineManager implements it on android.media.MediaPlayer.
 */
public interface PlayerEngine {

	/**
	 * context, notification id, activity a notification would open, and the title it would show.
	 */
	void PlayerEngineInit(Context context, int notifyId, Class<?> activity, String title);

	/**
	 * Whether to keep a copy of what is played in dir.
	 */
	void setPlayAndSave(boolean save, String dir);

	void openPlaylist(Playlist playlist);

	void play();

	void stop();

	boolean isPlaying();

	/**
	 * True while a track is loaded or being loaded and not playing.
	 */
	boolean isPrepared();

	/**
	 * Length of the current track in milliseconds, 0 before it is loaded.
	 */
	int getDuration();

	PlayerEngineListener getListener();

	void setListener(PlayerEngineListener listener);
}
