/*
 * Chooses which player engine serves a business name, and maps each engine type to the class names
 * of its engine, player and preload implementations. One instance is built lazily. Its constructor
 * seeds a default biz group and loads the AB provider name, while init fills the class-name maps
 * for txType, onePlayerType and TYPE_STREAM_LAKE. resolveEngineType tries suffix rules first, then
 * the biz group tables, then the AB experiment, and falls back to onePlayerType.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.mtlive.core.BaseEngineRegistry;
import com.sankuai.meituan.mtlive.core.MTLiveConfigManager;
import com.sankuai.meituan.mtlive.core.MTLiveEnvironment;
import com.sankuai.meituan.mtlive.core.MTLivePlayerType;
import com.sankuai.meituan.mtlive.core.bean.PlayerBizConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodEngineRegistry extends BaseEngineRegistry {
    public static final String GROUP_MOV_PRELOAD_BIZ = "group_mov_preload_biz";
    /**
     * Local biz-to-group table, used when the remote PlayerBizConfig is missing or its group table
     * is null or empty.
     */
    public final HashMap<String, Integer> bizGroupTypes = new HashMap<String, Integer>();
    public Map<Integer, String> engineClassNames;
    public Map<Integer, String> playerClassNames;
    public Map<Integer, String> preloadClassNames;
    public List<Integer> supportedTypes;
    public VodEngineRegistry() {
        // With this entry, "group_mov_preload_biz" resolves to txType whenever this local table is
        // the one consulted.
        bizGroupTypes.put(GROUP_MOV_PRELOAD_BIZ, MtLiveProviderConfig.tencentGroupType);
        // The AB provider name is loaded here, when the singleton is first created.
        MtLiveProviderConfig.loadProviderConfig(MTLiveEnvironment.getInstance().getContext());
    }

    public static class SingletonHolder {
        /**
         * Class initialization runs only once, so the instance is built on the first getInstance
         * call and shared after that.
         */
        public static final VodEngineRegistry instance = new VodEngineRegistry();
        public static VodEngineRegistry getInstance() {
            return instance;
        }
    }

    public static VodEngineRegistry getInstance(){
        return SingletonHolder.getInstance();
    }

    @Override
    public void init() {
        // The base init runs first. The maps below are assigned only here, so getPlayerClassName
        // needs init to have run.
        super.init();
        supportedTypes = new ArrayList<>();
        supportedTypes.add(txType);
        supportedTypes.add(onePlayerType);
        supportedTypes.add(MTLivePlayerType.TYPE_STREAM_LAKE);

        engineClassNames = new HashMap<>();
        preloadClassNames = new HashMap<>();
        playerClassNames = new HashMap<>();


        // 腾讯点播 VodEngineClass
        playerClassNames.put(txType, "com.sankuai.meituan.mtplayer.tx.MTTxVodPlayer");
        engineClassNames.put(txType, "com.sankuai.meituan.mtplayer.tx.engine.TxVodEngine");
        preloadClassNames.put(txType, "com.sankuai.meituan.mtplayer.tx.MTTxVodPreload");

        engineClassNames.put(onePlayerType, "com.sankuai.meituan.mtplayer.oneplayer.engine.OnePlayerVodEngine");
        playerClassNames.put(onePlayerType, "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerVodPlayer");
        preloadClassNames.put(onePlayerType, "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerPreload");

        engineClassNames.put(MTLivePlayerType.TYPE_STREAM_LAKE, "com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine");
        playerClassNames.put(MTLivePlayerType.TYPE_STREAM_LAKE, "com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer");
        preloadClassNames.put(MTLivePlayerType.TYPE_STREAM_LAKE, "com.sankuai.meituan.mtplayer.streamlake.StreamLakePreload");
    }

    public String getPlayerClassName(int type) {
        return playerClassNames.get(type);
    }

    @Override
    public Map<Integer, String> getEngineClassNames() {
        return this.engineClassNames;
    }

    @Override
    public Map<Integer, String> getPlayerClassNames() {
        return this.playerClassNames;
    }

    @Override
    public int resolveEngineType(String str, int i) {
        // 未指定业务时用oneplayer
        if(str == null) {
            return  onePlayerType;
        }
        // Suffix checks ignore case, so "live_TENCENT" maps to txType and "shop_KS" to
        // TYPE_STREAM_LAKE before any remote config is read.
        if(str.toLowerCase().endsWith("_system")) {
            return  onePlayerType;
        }
        if(str.toLowerCase().endsWith("_tencent")) {
            return  txType;
        }
        if (str.toLowerCase().endsWith("_ks")) {
            return MTLivePlayerType.TYPE_STREAM_LAKE;
        }
        PlayerBizConfig bizConf = MTLiveConfigManager.getInstance().getPlayerBizConfig();
        // The group table applies when no remote config exists or when the config enables biz
        // groups; a remote table that is null or empty falls back to bizGroupTypes.
        if(bizConf == null || bizConf.isBizGroupEnabled()){
            HashMap<String, Integer> finalBizGroupTypes = bizGroupTypes;
            if(bizConf != null) {
                finalBizGroupTypes = bizConf.getBizGroupTypes();
                if(finalBizGroupTypes == null || finalBizGroupTypes.isEmpty()) {
                    finalBizGroupTypes = bizGroupTypes;
                }
            }
            if(finalBizGroupTypes.containsKey(str)){
                Integer groupType = finalBizGroupTypes.get(str);
                // Group 2 maps to txType, 3 to TYPE_STREAM_LAKE and 1 to onePlayerType. Any other
                // value, or a biz not in the table, goes on to the AB step.
                if(groupType == MtLiveProviderConfig.tencentGroupType){
                    return  txType;
                }
                if(groupType == MtLiveProviderConfig.mtGroupType){
                    return  MTLivePlayerType.TYPE_STREAM_LAKE;
                }
                if(groupType == MtLiveProviderConfig.systemGroupType){
                    return  onePlayerType;
                }
            }
        }
        // The AB step applies only to businesses on the remote target list. It looks up the
        // current provider name in the AB group table, where any value other than 2 or 3 yields
        // onePlayerType.
        if (bizConf != null && bizConf.isAbTestEnabled()) {
            List<String> targetBiz = bizConf.getAbTargetBizList();
            boolean isTarget = targetBiz != null && targetBiz.contains(str);
            if(isTarget){
                // AB 实验
                String abName = MtLiveProviderConfig.getProviderName();
                HashMap<String, Integer> abTypes = bizConf.getAbGroupTypes();
                if(abTypes != null && abTypes.containsKey(abName)){
                    Integer groupType = abTypes.get(abName);
                    if(groupType == MtLiveProviderConfig.tencentGroupType){
                        return  txType;
                    }
                    if(groupType == MtLiveProviderConfig.mtGroupType){
                        return  MTLivePlayerType.TYPE_STREAM_LAKE;
                    }
                    return  onePlayerType;
                }
                // When the provider name has no AB group entry, the name itself decides through
                // resolveProviderType, with i as the fallback type.
                if(MtLiveProviderConfig.isVodEnabled()){
                    return MtLiveProviderConfig.resolveProviderType(i);
                }

            }
        }
        //默认oneplayer
        return onePlayerType;
    }

}
