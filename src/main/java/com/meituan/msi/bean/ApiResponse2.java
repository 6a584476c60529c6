/*
 * Answers one API call. onSuccess wraps the data in a JSON envelope with code 0 and hands the text
 * to the callback; the onError family passes a code and message to onFail instead. onEvent
 * forwards named events through the separate event sender, which must be set before any event goes
 * out. The class also lets an API request runtime permissions, and start an activity whose result
 * comes back through a headless ResultFragment added to the page.
 */
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.context.ActivityCallback;
import com.meituan.msi.context.AdvertConfigProvider;
import com.meituan.msi.privacy.permission.PermissionChecker2;
import com.meituan.msi.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The answer channel of one API call: success ({"code":0,"data":...}), error (code and message),
 * events, and the helpers an API needs from its page (activity, permissions, activity results).
 */
public class ApiResponse2 {
    public final ApiRequest<?> request;
    public final Activity activity;
    public final ApiCallback<String> callback;
    public com.meituan.msi.dispather.ApiCallback eventSender;
    /**
     * Volatile, so a thread checking it sees a write made on another thread. onSuccess sets it
     * only when a callback exists, while onError sets it before its null check.
     */
    public volatile boolean answered;

    public ApiResponse2(ApiRequest<?> request, Activity activity, ApiCallback<String> callback) {
        this.request = request;
        this.activity = activity;
        // An explicit callback wins; otherwise the request's own callback is used. With neither,
        // every answer is dropped.
        this.callback = callback != null ? callback : request != null ? request.getApiCallback() : null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setEventSender(com.meituan.msi.dispather.ApiCallback eventSender) {
        this.eventSender = eventSender;
    }

    public void onSuccess(Object data) {
        if (callback == null) {
            return;
        }
        answered = true;
        try {
            JSONObject json = new JSONObject();
            json.put("code", ApiResponse.SUCCESS);
            // A String is put as is, so "ok" gives {"code":0,"data":"ok"}. Any other object goes
            // through JsonUtils.toJson and must parse as a JSON object. A null data leaves the
            // data key out.
            if (data instanceof String) {
                json.put("data", data);
            } else if (data != null) {
                json.put("data", new JSONObject(JsonUtils.toJson(data)));
            }
            callback.onSuccess(json.toString());
        } catch (Exception e) {
            // If conversion fails, the caller still gets a success, but as the bare envelope
            // without data.
            callback.onSuccess("{\"code\":0}");
        }
    }

    public void respond(Object data) {
        onSuccess(data);
    }

    public void onError(String message) {
        onError(ApiResponse.API_EXCEPTION, message);
    }

    public void onError(int code, String message) {
        answered = true;
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    public void respondError(int code, String message) {
        onError(code, message);
    }

    public void fail(String message) {
        onError(ApiResponse.API_EXCEPTION, message);
    }

    /**
     * An event of this API (e.g. "onGetWifiList") to the page.
     */
    public void onEvent(String event, Object data) {
        if (eventSender != null) {
            eventSender.sendEvent(event, data);
        }
    }

    /**
     * Asks for the permissions behind the MSI ids. Those already held report 0; the others are
     * requested from the user, and report -1 (the answer of the dialog is not awaited).
     */
    public void requestPermission(String[] ids, String token, AdvertConfigProvider listener) {
        // A null ids array gives an empty result and requests nothing. With two ids where only the
        // first is held, results are [0, -1] and only the second id's Android permissions are
        // requested.
        int[] results = new int[ids == null ? 0 : ids.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            boolean granted = PermissionChecker2.hasPermission(activity, token, ids[i]);
            results[i] = granted ? 0 : -1;
            if (!granted) {
                String[] android = PermissionChecker2.androidPermissions(ids[i]);
                if (android != null) {
                    for (String p : android) {
                        missing.add(p);
                    }
                }
            }
        }
        // Runtime requests exist only from API 23. On older systems, or without an activity,
        // nothing is asked and the results stay as computed.
        if (!missing.isEmpty() && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(missing.toArray(new String[0]), 0x4d53);
        }
        if (listener != null) {
            // The summary is "granted" exactly when no Android permission had to be requested.
            listener.onPermissionResult(token, ids, results, missing.isEmpty() ? "granted" : "denied");
        }
    }

    /**
     * Starts the activity; its result comes back through the callback (through a headless fragment
     * of the page). Without a page that can host one, the callback fails.
     */
    public void startActivityForResult(Intent intent, ActivityCallback activityCallback) {
        // Hosting the result fragment needs a FragmentActivity that is not finishing.
        if (!(activity instanceof FragmentActivity) || ((FragmentActivity) activity).isFinishing()) {
            if (activityCallback != null) {
                activityCallback.onFail(500, "no activity to start from");
            }
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = activityCallback;
        // A tag unique to each fragment lets several requests run at once. commitAllowingStateLoss
        // lets the add go through even after the page has saved its state. The fragment then
        // starts the activity from its own onResume.
        fm.beginTransaction().add(fragment, "msi_result_" + System.identityHashCode(fragment)).commitAllowingStateLoss();
    }

    /**
     * Starts the activity once attached, hands its result on and removes itself.
     */
    public static class ResultFragment extends Fragment {
        public static final int REQUEST_CODE = 0x4d54;
        public Intent intent;
        public ActivityCallback callback;
        /**
         * Keeps the activity from starting twice, since onResume runs again when the page returns
         * from the started activity.
         */
        public boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (started || intent == null) {
                return;
            }
            started = true;
            try {
                // Starting from the fragment sends the result to this fragment's onActivityResult
                // under REQUEST_CODE. If starting throws, for example because no activity handles
                // the intent, the callback fails and the fragment removes itself.
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFail(500, e.getMessage());
                }
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results with other request codes are ignored, and the fragment stays attached.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
            // The fragment is removed after one result, so each fragment serves exactly one
            // request.
            remove();
        }

        public final void remove() {
            // getFragmentManager returns null once the fragment is detached, and removal is
            // skipped then.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
