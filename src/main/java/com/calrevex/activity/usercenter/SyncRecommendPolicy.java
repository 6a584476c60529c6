/*
 * Builds a parameter map for each friend source and sends it through the private send method. send
 * posts a FeedRequest and turns the Feed answer or the VolleyError into exactly one
 * Callback.finish call. The contact upload first turns the cursor into a deduplicated JSON list
 * and sends nothing when that list is empty. The only state is the Context used to queue requests,
 * so separate calls don't affect each other.
 */
package com.calrevex.activity.usercenter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.model.Feed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Friend recommendation sources of the account-binding screen: uploads the address book, or
 * asks the server to pull the bound Sina Weibo account's friends. Either ends in
 * Callback.finish(success, message), message being the text to show ("" for none).
 */
public class SyncRecommendPolicy {

    public interface Callback {
        void finish(boolean success, String message);
    }

    private final Context context;

    /**
     * Private, so instances come from newPolicy.
     */
    private SyncRecommendPolicy(Context context) {
        this.context = context;
    }

    public static SyncRecommendPolicy newPolicy(Context context) {
        return new SyncRecommendPolicy(context);
    }

    /**
     * Uploads the phone rows of the cursor (columns "display_name" and "data1", the number) as a
     * JSON array of {name, mobile}; numbers are stripped of spaces and dashes and sent once each.
     * The cursor is read from its first row and stays open.
     */
    public void startSyncContact(Cursor contacts, Callback callback) {
        JSONArray list = new JSONArray();
        // A null cursor, a closed cursor and an empty cursor all skip the loop and end in the
        // empty-list failure below.
        if (contacts != null && !contacts.isClosed() && contacts.moveToFirst()) {
            // getColumnIndex gives -1 for a missing column. A missing number column makes every
            // row skip; a missing name column sends "" as the name.
            int nameIndex = contacts.getColumnIndex("display_name");
            int numberIndex = contacts.getColumnIndex("data1");
            Set<String> seen = new HashSet<>();
            do {
                String number = numberIndex >= 0 ? contacts.getString(numberIndex) : null;
                if (TextUtils.isEmpty(number)) {
                    // continue inside do-while still evaluates moveToNext, so skipped rows don't
                    // end the loop.
                    continue;
                }
                // Normalised before the duplicate check: "12-34 56" becomes "123456" and so
                // matches a row that already holds "123456".
                number = number.replace(" ", "").replace("-", "");
                // Set.add returns false for a number already seen, so only the first row's name is
                // sent for each number.
                if (!seen.add(number)) {
                    continue;
                }
                // A JSONException drops only this contact; the loop goes on.
                try {
                    JSONObject item = new JSONObject();
                    item.put("name", nameIndex >= 0 ? contacts.getString(nameIndex) : "");
                    item.put("mobile", number);
                    list.put(item);
                } catch (JSONException ignored) {
                }
            } while (contacts.moveToNext());
        }
        // With nothing to upload, the callback gets the fixed failure text at once and no request
        // is sent.
        if (list.length() == 0) {
            if (callback != null) {
                callback.finish(false, "哎哟，找不到小伙伴了哟~");
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.community.uploadMobile");
        // The whole list travels as a single JSON text parameter.
        params.put("mobileList", list.toString());
        send(params, "通讯录导入成功", "通讯录导入失败", callback);
    }

    /** Lets the server pull the friends of the Weibo account that token/uid authorise. */
    public void startSyncWeibo(String token, String uid, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.community.syncSinaFriend");
        // A null token or uid is sent as an empty string rather than left out.
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The empty success text means a successful sync shows no message.
        send(params, "", "同步微博好友失败", callback);
    }

    private void send(HashMap<String, String> params, final String successText, final String failText,
                      final Callback callback) {
        FeedRequest<Feed> request = new FeedRequest<>(Feed.class, params, new n.a<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // Without a callback the answer goes unread, but the request is still sent.
                if (callback == null) {
                    return;
                }
                if (feed != null && feed.success()) {
                    callback.finish(true, successText);
                } else {
                    // A non-empty server error text is shown in preference to the fixed failure
                    // text; a null feed or an empty error falls back to failText.
                    callback.finish(false, feed != null && !TextUtils.isEmpty(feed.error) ? feed.error : failText);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.finish(false, failText);
                }
            }

            @Override
            public void onStart() {
            }
        });
        // Cancelled together with the screen's other requests.
        request.setTag(SocialAccountBindingPresenter.CANCEL_TAG);
        ImageLoader2.get(context).add("", request, true);
    }
}
