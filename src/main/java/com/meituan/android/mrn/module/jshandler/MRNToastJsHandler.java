package com.meituan.android.mrn.module.jshandler;

import android.view.Gravity;

import com.meituan.android.mrn.module.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Handles "MRN.toast". showType picks the ToastUtils variant, and "data" carries the message,
 * gravity, offsets, viewId and duration.
 */
public class MRNToastJsHandler extends MRNBaseJsHandler {
    public static final String KEY = "MRN.toast";

    public static final String GRAVITY_BOTTOM = "BOTTOM";
    public static final String GRAVITY_TOP = "TOP";
    public static final String GRAVITY_CENTER = "CENTER";

    // showType values
    public static final int DEFAULT = 0;
    public static final int TOP = 1;
    public static final int TOP_WITH_GRAVITY = 2;
    public static final int WITH_GRAVITY = 3;
    public static final int TOP_WITH_GRAVITY_AND_MARGIN = 4;
    public static final int WITH_GRAVITY_AND_MARGIN = 5;

    @Override
    public String getSignature() {
        return "kRvYsScUa9KR4PCjFNq3NyyrqHz/pW5fwNK5JOVh4bsy/+l7mPDr++XBGf05qzy+JHK133bnWkl2DlbCFcjDQQ==";
    }

    @Override
    public void exec() {
        JSONObject jsObj = getParamJSONObject();
        if (jsObj == null) {
            jsCallbackErrorMsg("MRNToastJsHandler: params should not null");
            return;
        }

        // -1 marks a missing or non-numeric showType, and any negative value is rejected. Values
        // above 5 reach the default branch.
        int showType = jsObj.optInt("showType", -1);
        JSONObject data = jsObj.optJSONObject("data");
        if (showType < 0) {
            jsCallbackErrorMsg("toast showType should not empty");
            return;
        }

        if (data != null) {
            parseJsParams(data, showType);
            // Success is reported once the toast has been requested, whatever ToastUtils does with
            // it.
            jsCallback();
        } else {
            jsCallbackErrorMsg("data should not null");
        }
    }

    private void parseJsParams(JSONObject data, int showType) {
        String message = data.optString("message");
        String gravityStr = data.optString("gravity");
        int gravity;
        // Gravity names are case-sensitive. A missing or unknown name gets CENTER, the same as
        // "CENTER".
        if (GRAVITY_TOP.equals(gravityStr)) {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (GRAVITY_BOTTOM.equals(gravityStr)) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (GRAVITY_CENTER.equals(gravityStr)) {
            gravity = Gravity.CENTER;
        } else {
            gravity = Gravity.CENTER;
        }
        // Missing offsets, viewId and duration are read as 0.
        int leftOffset = data.optInt("left");
        int topOffset = data.optInt("top");
        int rightOffset = data.optInt("right");
        int bottomOffset = data.optInt("bottom");
        int viewId = data.optInt("viewId");
        int duration = data.optInt("duration");

        switch (showType) {
            case DEFAULT:
                ToastUtils.show(getCurrentActivity(), message, duration);
                break;
            case TOP:
                ToastUtils.showWithView(getCurrentActivity(), message, duration, viewId);
                break;
            case TOP_WITH_GRAVITY:
                ToastUtils.showWithGravityAndView(getCurrentActivity(), message, duration, gravity, viewId);
                break;
            case WITH_GRAVITY:
                ToastUtils.showWithGravity(getCurrentActivity(), message, duration, gravity);
                break;
            case TOP_WITH_GRAVITY_AND_MARGIN:
                ToastUtils.showWithGravityAndMarginAndView(getCurrentActivity(), message, duration, gravity, leftOffset, topOffset, rightOffset, bottomOffset, viewId);
                break;
            case WITH_GRAVITY_AND_MARGIN:
                ToastUtils.showWithGravityAndMargin(getCurrentActivity(), message, duration, gravity, leftOffset, topOffset, rightOffset, bottomOffset);
                break;
            // An unknown showType is shown like DEFAULT.
            default:
                ToastUtils.show(getCurrentActivity(), message, duration);
        }
    }
}
