package com.torvira.comm.util;

/**
 * 电台模式下播放到列表末尾时的通知
 */
public interface OnPlaylistEntryNextListener {

	void OnPlaylistEntryNext();
}
