package com.torvira.comm.util;

import com.torvira.comm.bean.PlaylistEntry;

/**
 * 播放列表删除歌曲之前的通知
 */
public interface OnPlaylistEntryRemoveListener {

	void OnPlaylistEntryRemove(PlaylistEntry entry);
}
