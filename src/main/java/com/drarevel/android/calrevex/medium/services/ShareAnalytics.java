package com.drarevel.android.calrevex.medium.services;

import android.content.Context;

import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that send share analytics through the IAnalyseClient loaded by ProviderLoader.
 * Each does nothing when context or params is null. miniProgramPath is sent as cid, and the bid
 * string tells the events apart.
 */
public final class ShareAnalytics {

    public static void logShareEvent(Context context, ShareParams params) {
        if (context == null || params == null) {
            return;
        }
        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setCid(params.miniProgramPath);
        // extras is passed on as it is and may be null.
        builder.setValLab(params.extras);
        builder.setBid("b_uw85evtm");
        builder.setEventType("click");
        IAnalyseClient client = ProviderLoader.load(context, IAnalyseClient.class);
        client.advancedLogMge(builder.build());
    }

    public static void logChannelShareTap(Context context, ShareParams params, int channel) {
        if (context == null || params == null) {
            return;
        }
        Map<String, Object> infoMap;
        if (params.extras == null) {
            // extras is copied, so adding "channel" never changes the caller's map. Null extras
            // start an empty map.
            infoMap = new HashMap<>();
        } else {
            infoMap = new HashMap<>(params.extras);
        }
        // Any "channel" entry already in extras is overwritten.
        infoMap.put("channel", channelName(channel));
        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setCid(params.miniProgramPath);
        builder.setValLab(infoMap);
        builder.setBid("b_fdgcdypj");
        builder.setEventType("click");
        IAnalyseClient client = ProviderLoader.load(context, IAnalyseClient.class);
        client.advancedLogMge(builder.build());
    }

    /**
     * ShareBridge calls this when a channel is picked, before ShareUtil starts the share.
     */
    public static void logChannelShareEvent(Context context, ShareParams params, int channel) {
        if (context == null || params == null) {
            return;
        }

        Map<String, Object> infoMap;
        if (params.extras == null) {
            infoMap = new HashMap<>();
        } else {
            infoMap = new HashMap<>(params.extras);
        }
        infoMap.put("channel", channelName(channel));
        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setCid(params.miniProgramPath);
        builder.setValLab(infoMap);
        builder.setBid("b_euvlbte9");
        builder.setEventType("click");
        IAnalyseClient client = ProviderLoader.load(context, IAnalyseClient.class);
        client.advancedLogMge(builder.build());
    }

    public static void logShareTap(Context context, ShareParams params) {
        if (context == null || params == null) {
            return;
        }
        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setCid(params.miniProgramPath);
        builder.setValLab(params.extras);
        builder.setBid("b_1ynhbq6e");
        builder.setEventType("click");
        IAnalyseClient client = ProviderLoader.load(context, IAnalyseClient.class);
        client.advancedLogMge(builder.build());
    }

    /**
     * Names follow the bridge channel ids, e.g. 5 gives "weixin". Any value outside 1-8, such as
     * -1 from an unmapped ShareUtil channel, gives an empty string.
     */
    public static String channelName(int channel) {
        String name = "";
        switch (channel) {
            case 1:
                name = "qq";
                break;
            case 2:
                name = "qqzone";
                break;
            case 3:
                name = "sinaweibo";
                break;
            case 4:
                name = "weixinfriends";
                break;
            case 5:
                name = "weixin";
                break;
            case 6:
                name = "sms";
                break;
            case 7:
                name = "more";
                break;
            case 8:
                name = "copylink";
                break;
            default:
                break;
        }
        return name;
    }
}
