package com.torvira.comm.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torvira.comm.util.OnPlaylistEntryNextListener;
import com.torvira.comm.util.OnPlaylistEntryRemoveListener;
import com.torvira.media.PlayerEngineListener;
import com.torvira.media.PlayerEngineManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A voice playlist as the app builds it (play mode 4, tracks by play url, first one selected)
 * played through the player; and the playlist's own stepping and listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistTest {

	private static Track track(String id) {
		Track t = new Track();
		t.setTrackid(id);
		t.setPlayurl("/sdcard/voice/" + id + ".amr");
		return t;
	}

	@Test
	public void playsItsTracksInOrderThenStops() {
		final Playlist playlist = new Playlist();
		playlist.setPlaymode(4);
		for (String id : new String[] { "a", "b", "c" }) {
			playlist.addTrack(track(id));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice/" + id + ".amr"),
					new ShadowMediaPlayer.MediaInfo(2000, 10));
		}
		playlist.select(0);
		final List<String> played = new ArrayList<String>();
		final List<Boolean> stops = new ArrayList<Boolean>();
		PlayerEngineManager engine = new PlayerEngineManager();
		engine.setListener(new PlayerEngineListener() {
			public boolean onTrackStart() {
				played.add(playlist.getSelectedTrack().getTrack().getTrackid());
				return true;
			}
			public void onTrackProgress(int seconds) {
			}
			public void onTrackBuffering(int percent) {
			}
			public void onTrackPause() {
			}
			public void onTrackStop(boolean byUser) {
				stops.add(byUser);
			}
			public void onTrackChanged(PlaylistEntry playlistEntry, boolean bForward) {
			}
			public void onTrackStreamError() {
				played.add("error");
			}
		});
		engine.openPlaylist(playlist);
		engine.play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(Arrays.asList("a", "b", "c"), played);
		assertEquals(Arrays.asList(false), stops);
		assertFalse(engine.isPlaying());
	}

	@Test
	public void stepsAndListenersFollowTheMode() {
		Playlist playlist = new Playlist();
		playlist.addTracks(new Track[] { track("a"), track("b"), track("c") });
		// mode 1 wraps from the last entry to the first
		playlist.select(2);
		playlist.selectNext();
		assertEquals(0, playlist.getSelectedIndex());

		// removing an entry before the selected one keeps the selection on its entry
		final List<String> removed = new ArrayList<String>();
		playlist.setOnPlaylistEntryRomoveListener(new OnPlaylistEntryRemoveListener() {
			public void OnPlaylistEntryRemove(PlaylistEntry entry) {
				removed.add(entry.getTrack().getTrackid());
			}
		});
		playlist.select(2);
		playlist.removebyid("a");
		assertEquals(Arrays.asList("a"), removed);
		assertEquals("c", playlist.getSelectedTrack().getTrack().getTrackid());

		// in radio mode the end of the list asks for more instead of wrapping
		final int[] asked = new int[1];
		playlist.setRadiomode(true);
		playlist.setOnPlaylistEntryNextListener(new OnPlaylistEntryNextListener() {
			public void OnPlaylistEntryNext() {
				asked[0]++;
			}
		});
		assertFalse(playlist.selectNext());
		assertEquals(1, asked[0]);
		assertEquals("c", playlist.getSelectedTrack().getTrack().getTrackid());
	}
}
