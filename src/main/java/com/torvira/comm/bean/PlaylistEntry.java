package com.torvira.comm.bean;

import java.io.Serializable;

/**
 * 播放列表项
 */
public class PlaylistEntry implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private Track track;// 歌曲

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}

	/**
	 * 复制列表项, 歌曲也一并复制
	 */
	@Override
	public PlaylistEntry clone() {
		PlaylistEntry o = null;
		try {
			o = (PlaylistEntry) super.clone();
			if (track != null) {
				o.track = track.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
