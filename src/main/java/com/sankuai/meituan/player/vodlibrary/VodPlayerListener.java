package com.sankuai.meituan.player.vodlibrary;

/** Told of a VOD player's events; player engines define the callbacks they send. */
public interface VodPlayerListener {
}
