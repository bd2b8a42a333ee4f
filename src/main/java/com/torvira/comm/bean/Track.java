/*
 * Holds the data for one song or ringtone as plain fields with getters and setters. These cover
 * the id, name, artist, album, file size, length, several picture addresses, play address,
 * ringtone flags, lyrics text and error text. It is serializable and cloneable. Playlist wraps
 * tracks in PlaylistEntry objects, matches them by trackid, and updates only the play URL through
 * setPlayurl.
 */
package com.torvira.comm.bean;

import java.io.Serializable;

/**
 * 
 * 歌曲类
 * 
 * 
 */
public class Track implements Serializable, Cloneable {

	// 歌曲、铃音分类
	public static final transient int IS_SONG = 0;// 歌曲
	public static final transient int IS_RINGING = 1;// 铃音

	/**
	 * Serialized data written with this class can be read back only while this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;// 版本
	/**
	 * Playlist compares tracks by this id with equals, so two Track objects with the same id count
	 * as the same track there.
	 */
	private String trackid; // id
	private String track; // 歌曲名称
	private String artname; // 艺术家名称
	private int artid; // 艺术家ID
	private String album; // 专辑名称
	private String filesize; // 文件大小
	private int len; // 播放时间
	private String pic_url; // 小图
	/**
	 * The only field that Playlist.updatePlayList copies from a matching track onto one already in
	 * a list.
	 */
	private String playurl; // 下载地址
	private long CreateTime;// 专辑发布时间
	private String ArtPicUrl_Big; // 大图的地址
	private String ArtPicUrl_Normal; // 中图的地址
	private String ArtPicUrl_Small; // 小图的地址
	private String AlbPicUrl_Big; // 大图的地址
	private String AlbPicUrl_Normal; // 中图的地址
	private String AlbPicUrl_Small; // 小图的地址
	private int downloaded; // 已下载 1：已下载 0：未下载
	private int has_mp3;
	private int has_mp3seg;
	private int has_ring;// 全曲彩铃 是否存在
	private int ringtype;// 彩铃类型 0：永久彩铃，1月彩铃
	private String validerrorinfo;//保存服务时间错误时的错误信息
	private String timelrc;// 歌词
	private String track12530;
	private int trackType;

	private String groupcode;
	private String topic;
	private String pid;// 专辑
	
	
	/**
	 * super.clone copies every field. All fields are primitives or Strings, and Strings are
	 * immutable, so the copy shares no mutable state with the original. The class implements
	 * Cloneable, so the catch branch does not run in practice; if it did, null would be returned.
	 */
	public Track clone()
	{
		Track o = null;
		try
		{
			o = (Track) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return o;
	}

	public String getAlbPicUrl_Big() {
		return AlbPicUrl_Big;
	}

	public String getAlbPicUrl_Normal() {
		return AlbPicUrl_Normal;
	}

	public String getAlbPicUrl_Small() {
		return AlbPicUrl_Small;
	}

	/**
	 * 获取专辑
	 * 
	 * @return
	 */
	public String getAlbum() {
		return album;
	}

	public String getArtPicUrl_Big() {
		return ArtPicUrl_Big;
	}

	public String getArtPicUrl_Normal() {
		return ArtPicUrl_Normal;
	}

	public String getArtPicUrl_Small() {
		return ArtPicUrl_Small;
	}

	/**
	 * 获取艺术家ID
	 * 
	 * @return
	 */
	public int getArtid() {
		return artid;
	}

	/**
	 * 获取艺术家名称
	 * 
	 * @return
	 */
	public String getArtname() {
		return artname;
	}

	public long getCreateTime() {
		return CreateTime;
	}

	public int getDownloaded() {
		return downloaded;
	}

	/**
	 * 获取文件大小
	 * 
	 * @return
	 */
	public String getFilesize() {
		return filesize;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public int getHas_mp3() {
		return has_mp3;
	}

	public int getHas_mp3seg() {
		return has_mp3seg;
	}

	public int getHas_ring() {
		return has_ring;
	}

	/**
	 * 获取播放时间
	 * 
	 * @return
	 */
	public int getLen() {
		return len;
	}

	/**
	 * 获取图片地址
	 * 
	 * @return
	 */
	public String getPic_url() {
		return pic_url;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * 获取播放地址
	 * 
	 * @return
	 */
	public String getPlayurl() {
		return playurl;
	}

	public int getRingType() {
		return ringtype;
	}

	public String getTimelrc() {
		return timelrc;
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Returns the song name held in the track field, not a Track object.
	 */
	public String getTrack() {
		return track;
	}

	/**
	 * 高码率播放歌曲
	 * @return
	 */
	public String getTrack12530() {
		return track12530;
	}

	public int getTrackType() {
		return trackType;
	}

	public String getTrackid() {
		return trackid;
	}
	
	public String getValiderrorinfo() {
		return validerrorinfo;
	}
	public void setAlbPicUrl_Big(String albPicUrl_Big) {
		AlbPicUrl_Big = albPicUrl_Big;
	}

	public void setAlbPicUrl_Normal(String albPicUrl_Normal) {
		AlbPicUrl_Normal = albPicUrl_Normal;
	}

	public void setAlbPicUrl_Small(String albPicUrl_Small) {
		AlbPicUrl_Small = albPicUrl_Small;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtPicUrl_Big(String artPicUrl_Big) {
		ArtPicUrl_Big = artPicUrl_Big;
	}

	public void setArtPicUrl_Normal(String artPicUrl_Normal) {
		ArtPicUrl_Normal = artPicUrl_Normal;
	}

	public void setArtPicUrl_Small(String artPicUrl_Small) {
		ArtPicUrl_Small = artPicUrl_Small;
	}

	public void setArtid(int artid) {
		this.artid = artid;
	}

	public void setArtname(String artname) {
		this.artname = artname;
	}

	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	public void setHas_mp3(int hasMp3) {
		has_mp3 = hasMp3;
	}

	public void setHas_mp3seg(int hasMp3seg) {
		has_mp3seg = hasMp3seg;
	}

	public void setHas_ring(int hasRing) {
		has_ring = hasRing;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setRingType(int ringtype) {
		this.ringtype = ringtype;
	}

	public void setTimelrc(String timelrc) {
		this.timelrc = timelrc;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * Sets only the song name; the id that Playlist matches on is set separately through
	 * setTrackid.
	 */
	public void setTrack(String track) {
		this.track = track;
	}

	/**
	 * 设置高码率歌曲
	 * @param track12530
	 */
	public void setTrack12530(String track12530) {
		this.track12530 = track12530;
	}

	public void setTrackType(int trackType) {
		this.trackType = trackType;
	}

	/**
	 * Changing the id changes how Playlist's lookups, such as removebyid, selectOrAdd,
	 * isInPlayList and updatePlayList, find this track.
	 */
	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}
	
	public void setValiderrorinfo(String validerrorinfo) {
		this.validerrorinfo = validerrorinfo;
	}
	
	

}
