package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: a page of a chapter, with its track. */
public class Page {

	private Track track;

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}
}
