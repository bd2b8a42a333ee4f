package com.torvira.media;

import com.torvira.comm.bean.PlaylistEntry;

/**
 * Stand-in for the player library's listener interface (com.torvira.media, not available). All
 * callbacks come on the main thread.
 */
public interface PlayerEngineListener {

	/**
	 * A track is about to play; returning false cancels it.
	 */
	boolean onTrackStart();

	/**
	 * Position of the playing track in seconds, once a second.
	 */
	void onTrackProgress(int seconds);

	void onTrackBuffering(int percent);

	void onTrackPause();

	/**
	 * Playback ended: byUser is true after stop(), false at the end of the playlist.
	 */
	void onTrackStop(boolean byUser);

	void onTrackChanged(PlaylistEntry playlistEntry, boolean bForward);

	/**
	 * The track could not be opened or played.
	 */
	void onTrackStreamError();
}
