package com.torvira.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.torvira.comm.bean.Playlist;
import com.torvira.comm.bean.PlaylistEntry;

/**
 * Stand-in for the player library's engine (com.torvira.media, not available): a small player
 * that hands each track's play url (a file path or an http url) of the open Playlist to
 * android.media.MediaPlayer and steps through the list by its play mode. It shows no
 * notification and keeps no copy of what it plays.
 */
public class PlayerEngineManager implements PlayerEngine {

	private static final int PROGRESS_INTERVAL = 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Playlist mPlaylist;
	private PlayerEngineListener mListener;
	private MediaPlayer mPlayer;
	private boolean mPrepared;

	private final Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			if (isPlaying()) {
				if (mListener != null) {
					mListener.onTrackProgress(mPlayer.getCurrentPosition() / 1000);
				}
				mHandler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	@Override
	public void PlayerEngineInit(Context context, int notifyId, Class<?> activity, String title) {
		// MediaPlayer needs no context for a path or an url, and no notification is shown
	}

	@Override
	public void setPlayAndSave(boolean save, String dir) {
		// nothing is saved
	}

	@Override
	public void openPlaylist(Playlist playlist) {
		if (mPlayer != null) {
			stop();
		}
		mPlaylist = playlist;
	}

	@Override
	public void play() {
		if (mPlayer != null) {
			// already loading or loaded: a loaded, paused track resumes
			if (mPrepared && !mPlayer.isPlaying()) {
				start();
			}
			return;
		}
		if (mPlaylist != null && !mPlaylist.isEmpty()) {
			openTrack(mPlaylist.getSelectedTrack());
		}
	}

	@Override
	public void stop() {
		if (mPlayer != null) {
			release();
			if (mListener != null) {
				mListener.onTrackStop(true);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return mPlayer != null && mPrepared && mPlayer.isPlaying();
	}

	@Override
	public boolean isPrepared() {
		return mPlayer != null && !isPlaying();
	}

	@Override
	public int getDuration() {
		return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
	}

	@Override
	public PlayerEngineListener getListener() {
		return mListener;
	}

	@Override
	public void setListener(PlayerEngineListener listener) {
		mListener = listener;
	}

	private void openTrack(PlaylistEntry entry) {
		final MediaPlayer player = new MediaPlayer();
		mPlayer = player;
		mPrepared = false;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mp != mPlayer) {
					return;
				}
				mPrepared = true;
				if (mListener == null || mListener.onTrackStart()) {
					start();
				}
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (mp == mPlayer && mListener != null) {
					mListener.onTrackBuffering(percent);
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mp == mPlayer) {
					next();
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mp == mPlayer) {
					streamError();
				}
				return true;
			}
		});
		try {
			player.setDataSource(entry.getTrack().getPlayurl());
			player.prepareAsync();
		} catch (Exception e) {
			// told on the main looper, after the caller has set its listener
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (player == mPlayer) {
						streamError();
					}
				}
			});
		}
	}

	private void start() {
		mPlayer.start();
		mHandler.removeCallbacks(mProgress);
		mHandler.post(mProgress);
	}

	/**
	 * The track ended: play the next one the playlist selects, or stop at the end of the list.
	 */
	private void next() {
		release();
		if (mPlaylist.selectNext()) {
			PlaylistEntry entry = mPlaylist.getSelectedTrack();
			if (mListener != null) {
				mListener.onTrackChanged(entry, true);
			}
			openTrack(entry);
		} else if (mListener != null) {
			mListener.onTrackStop(false);
		}
	}

	private void streamError() {
		release();
		if (mListener != null) {
			mListener.onTrackStreamError();
		}
	}

	private void release() {
		mHandler.removeCallbacks(mProgress);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
	}
}
