/*
 * Builds a wrapped VOD player for a business name: it picks a player class through
 * VodEngineRegistry and instantiates it.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.mtlive.core.MTLivePlayerType;

public class VodPlayerFactory {

    public static VodPlayerWrapper createPlayer(Context context, String bizname) {
        // A null bizname is treated as empty, so the empty string is passed on and becomes the
        // player id.
        if(bizname == null){
            bizname = "";
        }

        Object player;
        //使用对应引擎
        String vodPlayerClassName = VodEngineRegistry.getInstance().getPlayerClassName(MTLivePlayerType.TYPE_ONE_PLAYER);
        // The one-player class is the default; the class name is resolved per biz only when
        // isCompatible holds for TYPE_ONE_PLAYER.
        if(isCompatible(bizname, MTLivePlayerType.TYPE_ONE_PLAYER)) {
            vodPlayerClassName = VodEngineRegistry.getInstance().resolvePlayerClassName(bizname);
        }
        if (TextUtils.isEmpty(vodPlayerClassName)) {
            return null;
        }
        player = VodEngineRegistry.getInstance().createInstance(context, bizname, vodPlayerClassName);
        // An empty class name, or an instance that isn't a VodPlayer, yields null, so callers must
        // handle a null return.
        if (player instanceof VodPlayer) {
            return new VodPlayerWrapper(context, (VodPlayer) player, String.valueOf(bizname));
        }
        return null;
    }

    public static boolean isCompatible(String bizname, int type){
        if(bizname ==null){
            bizname = "";
        }
        return VodEngineRegistry.getInstance().isEngineTypeMatch(String.valueOf(bizname), type);
    }

}
