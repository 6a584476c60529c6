package com.drarevel.android.calrevex.medium.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.collection.ArraySet;

import com.calrevex.base.share.ShareDialog;
import com.drarevel.android.calrevex.medium.R;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.share.library.OnShareListener;
import com.share.library.ShareData;
import com.share.library.ShareUtil;

import java.util.Arrays;
import java.util.Set;

/**
 * 中介层
 *
 */
public class ShareBridge implements IShareBridge {

    /**
     * Channel ids used by IShareBridge. ShareUtil numbers channels differently. convertChannel and
     * convert2ShareBrideChannel map between them: 1↔2, 3↔1, 4↔4, 5↔3.
     */
    private static final int QQ = 1;
    private static final int WEIBO = 3;
    private static final int WEIXIN_FRIENDS = 4;
    private static final int WEIXIN = 5;

    /**
     * The getters return these public ArraySets as they are, so an edit by one caller is seen by
     * every later caller.
     */
    public static final Set<Integer> SUPPORT_CHANNEL_SET = new ArraySet<>(
            Arrays.asList(QQ, WEIXIN_FRIENDS, WEIXIN, WEIBO));

    public static final Set<Integer> SUPPORT_IMAGE_CHANNEL_SET = new ArraySet<>(
            Arrays.asList(QQ, WEIXIN_FRIENDS, WEIXIN, WEIBO));

    @Override
    public void init(Context context) {

    }

    @Override
    public String getMiniProgramId() {
        return "";
    }

    @Override
    public Set<Integer> getHostAppChannelSet() {
        return SUPPORT_CHANNEL_SET;
    }

    @Override
    public Set<Integer> getHostAppImageChannelSet() {
        return SUPPORT_IMAGE_CHANNEL_SET;
    }

    @Override
    public void share(final Activity activity, SparseArray<ShareParams> shareMap) {
        // A null or empty map shows a toast and opens no dialog.
        if (shareMap == null || shareMap.size() == 0) {
            Toast.makeText(activity, "分享数据不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        int flagWeixin, flagfriendCircle, flagWeibo, flagQQ;
        // Each dialog button is shown only when the map holds params for that channel.
        flagQQ = shareMap.get(QQ) != null ? View.VISIBLE : View.GONE;
        flagWeibo = shareMap.get(WEIBO) != null ? View.VISIBLE : View.GONE;
        flagWeixin = shareMap.get(WEIXIN) != null ? View.VISIBLE : View.GONE;
        flagfriendCircle = shareMap.get(WEIXIN_FRIENDS) != null ? View.VISIBLE : View.GONE;

        // The params used for dialog-level analytics come from the first present channel, in the
        // order QQ, Weibo, WeChat, WeChat friends. They stay null when the map holds none of the
        // four, for example only key 2.
        ShareParams selectedParams = null;
        if (flagQQ == View.VISIBLE) {
            selectedParams = shareMap.get(QQ);
        } else if (flagWeibo == View.VISIBLE) {
            selectedParams = shareMap.get(WEIBO);
        } else if (flagWeixin == View.VISIBLE) {
            selectedParams = shareMap.get(WEIXIN);
        } else if (flagfriendCircle == View.VISIBLE) {
            selectedParams = shareMap.get(WEIXIN_FRIENDS);
        }
        final ShareParams params = selectedParams;
        OnShareListener shareListener = new OnShareListener() {
            @Override
            public void onShareResult(int channel, int type) {
                // Result type 2 is logged as a channel tap, with the ShareUtil channel mapped back
                // to a bridge id. Type 3 is logged as a share event. Other types log nothing.
                if (type == 2) {
                    ShareAnalytics.logChannelShareTap(activity, params, convert2ShareBrideChannel(channel));
                } else if (type == 3) {
                    ShareAnalytics.logShareEvent(activity, params);
                }
            }

        };
        // Each button logs and shares with its own channel's params, not the selected ones.
        // Buttons exist only for channels present in the map.
        Dialog mShareDialog = new ShareDialog(activity, R.style.shareDialog, new ShareDialog.ShareListener() {
            @Override
            public void onShareWeixin() {
                ShareAnalytics.logChannelShareEvent(activity, shareMap.get(WEIXIN), WEIXIN);
                ShareUtil.doShare(activity, convertModel(shareMap.get(WEIXIN), WEIXIN), 3, null, shareListener);
            }

            @Override
            public void onShareSina() {
                ShareAnalytics.logChannelShareEvent(activity, shareMap.get(WEIBO), WEIBO);
                ShareUtil.doShare(activity, convertModel(shareMap.get(WEIBO), WEIBO), 1, null, shareListener);
            }

            @Override
            public void onShareQQ() {
                ShareAnalytics.logChannelShareEvent(activity, shareMap.get(QQ), QQ);
                // QQ goes through shareByType with no listener, so no result analytics follow a QQ
                // share.
                ShareUtil.shareByType(activity, convertModel(shareMap.get(QQ), QQ), 2);
            }

            @Override
            public void onShareFriend() {
                ShareAnalytics.logChannelShareEvent(activity, shareMap.get(WEIXIN_FRIENDS), WEIXIN_FRIENDS);
                ShareUtil.doShare(activity, convertModel(shareMap.get(WEIXIN_FRIENDS), WEIXIN_FRIENDS), 4, null, shareListener);
            }
        }, flagWeixin, flagfriendCircle, flagWeibo, flagQQ);
        // Cancelling logs the same share event as a type-3 result. A null params is ignored by
        // logShareEvent.
        mShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareAnalytics.logShareEvent(activity, params);
            }
        });
        // The tap is logged before the dialog shows. It is skipped when the map holds no supported
        // channel.
        if (params != null) {
            ShareAnalytics.logShareTap(activity, params);
        }
        mShareDialog.show();

    }

    /**
     * Maps ShareUtil channel numbers back to bridge ids. An unknown value gives -1, which
     * channelName turns into an empty name.
     */
    private int convert2ShareBrideChannel(int integerChannel) {
        if (integerChannel == 2) {
            return QQ;
        } else if (integerChannel == 1) {
            return WEIBO;
        } else if (integerChannel == 4) {
            return WEIXIN_FRIENDS;
        } else if (integerChannel == 3) {
            return WEIXIN;
        } else {
            return -1;
        }
    }

    @Override
    public void share(final Activity activity, int channelId, final ShareParams params) {
        // An unsupported id does not share. It logs a tap with the original id and shows a toast.
        int channel = convertChannel(channelId);
        if (channel != -1) {
            ShareAnalytics.logChannelShareEvent(activity, params, channelId);
            ShareUtil.doShare(activity, convertModel(params, channelId), channel, null, new OnShareListener() {
                @Override
                public void onShareResult(int channel, int type) {
                    if (type == 2) {
                        ShareAnalytics.logChannelShareTap(activity, params, convert2ShareBrideChannel(channel));
                    } else if (type == 3) {
                        ShareAnalytics.logShareEvent(activity, params);
                    }
                }
            });
        } else {
            ShareAnalytics.logChannelShareTap(activity, params, channelId);
            Toast.makeText(activity, "不支持该分享渠道!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a bridge id to a ShareUtil channel, e.g. 5 (WEIXIN) becomes 3. -1 marks an unsupported
     * id.
     */
    private int convertChannel(int channelId) {
        if (channelId == 1) { // QQ
            return 2;
        } else if (channelId == 3) {
            return 1;
        } else if (channelId == 4) {
            return 4;
        } else if (channelId == 5) {
            return 3;
        } else {
            return -1;
        }
    }


    /**
     * params must be non-null. Where content lands depends on params.channel: for QQ it goes to
     * imagePath with shareType 2, for any other channel to imageUrl.
     */
    private ShareData convertModel(ShareParams params, int channelId) {
        ShareData shareData = new ShareData();
        shareData.title = params.title;
        shareData.description = params.imageUrl;
        shareData.webpageUrl = appendChannelAndroid(params.url);
        if (params.channel == QQ) {
            shareData.imagePath = params.content;
            shareData.shareType = 2;
        } else {
            shareData.imageUrl = params.content;
        }
        return shareData;

    }

    public static String appendChannelAndroid(String link) {
        if (TextUtils.isEmpty(link)) {

            return "";
        }

        Uri uri = Uri.parse(link);

        if (TextUtils.isEmpty(uri.getQueryParameter("share"))) {

            return uri.buildUpon().appendQueryParameter("share", "Android").build().toString();
        } else {

            return link;
        }
    }

}
