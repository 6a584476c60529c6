package com.calrevex.model.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.model.Feed;
import com.calrevex.model.json.RelationFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.StateAsyncManager;
import com.calrevex.util.AppInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Followed IDs are kept twice: in a static in-memory set for lookups, and as one comma-separated
 * string in shared preferences under FOLLOW_ATTENTIONID, which is what gets submitted. Instance
 * methods rely on static state that only getIntance fills, so get instances through it, not the
 * public constructor.
 */
public class LocationFollowHelper {
    /**
     * Each method first asks PatchProxy whether a hot patch replaces it. If one does, the patch
     * runs and the rest of the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LocationFollowHelper mInstance;
    private static HashSet<String> mHasAttentionId;
    private static final String ATTENTIONID = "FOLLOW_ATTENTIONID";
    private static AppInfo2 sharedPrefUtil;

    public LocationFollowHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bd9394bd3f3e9b3153bfe9552835f7e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bd9394bd3f3e9b3153bfe9552835f7e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Lazy singleton. The context is used only on the first call, when all the static state is
     * built. Later calls return the same instance, even if they pass a different context.
     */
    public static LocationFollowHelper getIntance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d8d0c78c7d838bdd50bac77b56f2777c", 4611686018427387904L, new Class[]{Context.class}, LocationFollowHelper.class)) {
            return (LocationFollowHelper) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d8d0c78c7d838bdd50bac77b56f2777c", new Class[]{Context.class}, LocationFollowHelper.class);
        }
        if (mInstance == null) {
            mHasAttentionId = new HashSet<String>();
            sharedPrefUtil = AppInfo2.getInstance(context);
            mInstance = new LocationFollowHelper();
            String followId = sharedPrefUtil.get(ATTENTIONID);
            if (!TextUtils.isEmpty(followId)) {
                // split drops trailing empty pieces, so a stored "a,b," loads as {"a", "b"}.
                String[] followString = followId.split(",");
                for (String follow : followString) {
                    mHasAttentionId.add(follow);
                }
            }
        }
        return mInstance;
    }

    /**
     * 写入共享参数里面
     */

    public boolean addFollow(String itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, "2bd734e20c144c82005d872c8332df2a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, "2bd734e20c144c82005d872c8332df2a", new Class[]{String.class}, Boolean.TYPE);
        }
        // A duplicate ID leaves the set unchanged and returns false, so preferences are not
        // rewritten.
        boolean isChange = mHasAttentionId.add(itemId);
        if (isChange) {
            String followId = sharedPrefUtil.get(ATTENTIONID);
            // Append without doubling the separator: "a,b" plus "c" gives "a,b,c", "a," plus "c"
            // gives "a,c", and an empty store gives just "c".
            if (!TextUtils.isEmpty(followId) && followId.endsWith(",")) {
                itemId = (TextUtils.isEmpty(followId) ? "" : followId) + itemId;
            } else if (!TextUtils.isEmpty(followId)) {
                itemId = (TextUtils.isEmpty(followId) ? "" : followId + ",") + itemId;
            }
            sharedPrefUtil.put(ATTENTIONID, itemId);
        }
        return isChange;
    }

    public boolean removeFollow(String itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, "0ced06a64f177f3712068462802f204f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, "0ced06a64f177f3712068462802f204f", new Class[]{String.class}, Boolean.TYPE);
        }
        // Only IDs present in the in-memory set are removed from the stored string. The return
        // value says whether anything changed.
        boolean isChange = mHasAttentionId.contains(itemId);
        if (isChange) {
            mHasAttentionId.remove(itemId);
            String followId = sharedPrefUtil.get(ATTENTIONID);
            // 只去掉完全相同的ID，其他ID保持不变
            StringBuilder rest = new StringBuilder();
            // Empty pieces are dropped while rebuilding, so "a,,b," with "b" removed is stored as
            // "a".
            for (String follow : followId.split(",")) {
                if (!TextUtils.isEmpty(follow) && !follow.equals(itemId)) {
                    rest.append(rest.length() > 0 ? "," : "").append(follow);
                }
            }
            followId = rest.toString();
            followId = TextUtils.isEmpty(followId) ? "" : followId;
            sharedPrefUtil.put(ATTENTIONID, followId);
        }
        return isChange;
    }

    /**
     * Checks only the in-memory set, not preferences.
     */
    public boolean hadFollow(String itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, "82bd39939808a967f1b8ba12e9046b1f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, "82bd39939808a967f1b8ba12e9046b1f", new Class[]{String.class}, Boolean.TYPE);
        }
        return mHasAttentionId.contains(itemId);
    }

    public void clearFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd734436f0299581fc7c96e7e80a2d69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd734436f0299581fc7c96e7e80a2d69", new Class[0], Void.TYPE);
            return;
        }
        // Both copies are cleared together so the set and the stored string stay in step.
        mHasAttentionId.clear();
        sharedPrefUtil.remove(ATTENTIONID);
    }

    /**
     * Returns the raw stored string, which may carry a stray comma at either end or be empty.
     */
    public String getAllFollowid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c94a02b99954981ed97a041e9682b1a4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c94a02b99954981ed97a041e9682b1a4", new Class[0], String.class);
        }
        return sharedPrefUtil.get(ATTENTIONID);
    }

    /**
     * 提交本地保存的关注ID
     */
    public void requestAddCollection(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f9895570516e4a6a6d3e20783d8c8580", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f9895570516e4a6a6d3e20783d8c8580", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Nothing is sent when no IDs are stored. One comma is trimmed from each end before
        // sending: ",a,b," becomes "a,b".
        String AlterId = sharedPrefUtil.get(ATTENTIONID);
        if (!TextUtils.isEmpty(AlterId)) {
            if (!TextUtils.isEmpty(AlterId) && AlterId.startsWith(",")) {
                AlterId = AlterId.substring(1, AlterId.length());
            }
            if (!TextUtils.isEmpty(AlterId) && AlterId.endsWith(",")) {
                AlterId = AlterId.substring(0, AlterId.length() - 1);
            }
            addOrCancelFavor(AlterId, "add",context);
        }
    }
    private void addOrCancelFavor(final String attentionid, final String type, final Context context) {
        if (PatchProxy.isSupport(new Object[]{attentionid, type, context}, this, changeQuickRedirect, false, "ff86773b2c36745c96d400cd636fc0de", 4611686018427387904L, new Class[]{String.class, String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attentionid, type, context}, this, changeQuickRedirect, false, "ff86773b2c36745c96d400cd636fc0de", new Class[]{String.class, String.class, Context.class}, Void.TYPE);
            return;
        }
        // type is sent to the server as given; this class only ever passes "add".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("attentionid", attentionid);
        params.put("type", type);
        params.put("method", "com.calrevex.mobile.community.addOrCancelAttention");
        FeedRequest request = new FeedRequest<>(RelationFeed.class, params,
                new n.a<Feed>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e90f821859df9327053202b529b7f2a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e90f821859df9327053202b529b7f2a5", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onResponse(Feed feed) {
                        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "cc330fd909d2abb01da001904d71f7d3", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "cc330fd909d2abb01da001904d71f7d3", new Class[]{Feed.class}, Void.TYPE);
                        } else {
                            // On success the follows that were sent are removed, in memory and in
                            // preferences, and then state is refreshed. The error callback clears
                            // nothing, so the next requestAddCollection sends the same list again.
                            for (String sent : attentionid.split(",")) {
                                LocationFollowHelper.this.removeFollow(sent);
                            }
                            StateAsyncManager.getInstance(context).refresh();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        ImageLoader2.getInstance(context).add("", request, true);
    }
}
