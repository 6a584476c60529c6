package com.meituan.android.movie.player.core;

// Interface definition for a media player controller.
public interface PlayerControl {

	// Start play
	public void start();

	// Seek to the given position.
	public void seekTo(int position);
}
