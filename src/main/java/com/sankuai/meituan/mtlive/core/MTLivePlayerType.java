/*
 * Integer codes 1 to 4 for the supported player engines. The private constructor stops instances,
 * so the class serves only as a holder of constants.
 */
package com.sankuai.meituan.mtlive.core;

/** The player engines of the Meituan live/VOD SDK (the codes statistics report). */
public final class MTLivePlayerType {

    /** Meituan's own player (OnePlayer). */
    public static final int TYPE_ONE_PLAYER = 1;
    /** Tencent's player. */
    public static final int TYPE_TX = 2;
    /** The system (Android) player. */
    public static final int TYPE_SYSTEM = 3;
    /** Kuaishou's StreamLake player. */
    public static final int TYPE_STREAM_LAKE = 4;

    private MTLivePlayerType() {
    }
}
