package com.meituan.android.yoda.fragment.face;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.facedetection.algo.FaceLivenessConfig;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.FeLiveType;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.VideoEncryption;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.interfaces.IRequestListener;
import com.meituan.android.yoda.monitor.log.YodaLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.AppContextHolder;
import com.meituan.android.yoda.widget.tool.FaceStatReporter;
import com.meituan.android.yoda.widget.view.dialog.DialogStyle;
import com.meituan.android.yoda.widget.view.dialog.YodaDialog;
import com.meituan.android.yoda.xxtea.KeyDecoder;
import com.meituan.android.yoda.xxtea.XxteaCipher;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the result of the second face verification request. On success it applies the server's
 * prompt settings to the fragment and camera manager, then starts the preview. On error it shows
 * one of three dialogs.
 */
public class FaceSubFragment2Callback implements IRequestListener<YodaResult> {

    private final FaceFragment fragment;

    public FaceSubFragment2Callback(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult info) {
        YodaLogger.log("FaceSubFrag2", "info.onSuccess, requestCode = " + requestCode, true);
        // Called first in both callbacks, before any parsing or early return.
        FaceFragment.onRequestFinished(fragment);

        Map<String, Object> data = info.data;
        if (data != null) {
            Map prompt = (Map)data.get("prompt");
            JSONObject promptJson = new JSONObject(prompt);
            try {
                if (promptJson.has("specified")) {
                    FaceFragment.setSpecified(fragment, promptJson.getInt("specified"));
                }
                if (promptJson.has("faceAction")) {
                    int faceAction = promptJson.getInt("faceAction");
                }
                if (promptJson.has("returnImageInWeakNetwork")){
                    FaceFragment.setReturnImageInWeakNetwork(fragment, promptJson.optInt("returnImageInWeakNetwork", 0));
                    // Mirrors the flag into the upload config, but only when both the controller
                    // and its upload config exist.
                    if (FaceFragment.getVerifyController(fragment) != null && FaceFragment.getVerifyController(fragment).getUploadConfig() != null) {
                        FaceFragment.getVerifyController(fragment).getUploadConfig().setReturnImageInWeakNetwork(FaceFragment.getReturnImageInWeakNetwork(fragment));
                    }
                }
                if (promptJson.has("faceRay")) {
                    String faceRayParam = promptJson.optString("faceRay");
                    if (!TextUtils.isEmpty(faceRayParam)) {
                        // The requestCode is the decryption key here and for the other encrypted
                        // prompt fields. A result of "a,b" yields two ray strings, and an empty
                        // result yields null.
                        faceRayParam = XxteaCipher.decrypt(faceRayParam, requestCode);
                        String[] rays = null;
                        if (!TextUtils.isEmpty(faceRayParam)) {
                            rays = faceRayParam.split(",");
                        }
                        FaceFragment.getCameraManager(fragment).setFaceRay(rays);
                    } else {
                        FaceFragment.getCameraManager(fragment).setFaceRay(null);
                    }
                } else {
                    FaceFragment.getCameraManager(fragment).setFaceRay(null);
                }
                if (promptJson.has("faceLivenessPicNum")) {
                    FaceFragment.setLivenessPicNum(fragment, promptJson.optInt("faceLivenessPicNum", 3));
                    // Only 1 and 2 are kept; anything else becomes 3. For example, 0 and 5 both
                    // give 3, while 2 stays 2.
                    if (FaceFragment.getLivenessPicNum(fragment) <= 0 || FaceFragment.getLivenessPicNum(fragment) >= 3) {
                        FaceFragment.setLivenessPicNum(fragment, 3);
                    }
                }
                // The fallbacks only apply when the key is present but unreadable. An absent key
                // leaves the fragment's previous value.
                if (promptJson.has("faceLivenessPicLeastNum")) {
                    FaceFragment.setLivenessPicLeastNum(fragment, promptJson.optInt("faceLivenessPicLeastNum", 1));
                }
                if (promptJson.has("faceRayPicLeastNum")) {
                    FaceFragment.setFaceRayPicLeastNum(fragment, promptJson.optInt("faceRayPicLeastNum", 1));
                }
                if (promptJson.has("faceRayDuration")) {
                    FaceFragment.setFaceRayDuration(fragment, promptJson.optInt("faceRayDuration", 700));
                }
                // This runs whether or not the two keys were present, using whatever values the
                // fragment currently holds.
                if (FaceFragment.getCameraManager(fragment) != null) {
                    FaceFragment.getCameraManager(fragment).setFaceRayParam(FaceFragment.getFaceRayPicLeastNum(fragment), FaceFragment.getFaceRayDuration(fragment));
                }

                if (promptJson.has("videoEncryption")) {
                    String videoEncryption = promptJson.optString("videoEncryption");
                    if (!TextUtils.isEmpty(videoEncryption)) {
                        videoEncryption = XxteaCipher.decrypt(videoEncryption, requestCode);
                        try {
                            // The decrypted text is a JSON array of key, iv, authData and mode, in
                            // that order. The first three go through KeyDecoder and mode is read
                            // as an int.
                            JSONArray jsonArray = new JSONArray(videoEncryption);
                            // The object is installed before its fields are filled. If a decode
                            // throws partway, the catch resets it to null so no half-filled value
                            // remains.
                            FaceFragment.setVideoEncryption(fragment, new VideoEncryption());
                            FaceFragment.getVideoEncryption(fragment).key = KeyDecoder.decode(jsonArray.optString(0));
                            FaceFragment.getVideoEncryption(fragment).iv = KeyDecoder.decode(jsonArray.optString(1));
                            FaceFragment.getVideoEncryption(fragment).authData = KeyDecoder.decode(jsonArray.optString(2));
                            FaceFragment.getVideoEncryption(fragment).mode = jsonArray.optInt(3);
                        } catch (Exception e) {
                            FaceStatReporter.report(19, 0, fragment.statExtra);
                            FaceFragment.setVideoEncryption(fragment, (VideoEncryption) null);
                            YodaLogger.log("FaceSubFrag2", "info, videoEncryption parse exception " + e.getMessage(), true);
                        }

                    } else {
                        FaceStatReporter.report(19, 0, fragment.statExtra);
                        FaceFragment.setVideoEncryption(fragment, (VideoEncryption) null);
                    }
                } else {
                    FaceFragment.setVideoEncryption(fragment, (VideoEncryption) null);
                }

                if (promptJson.has("s3")) {
                    String s3 = promptJson.getString("s3");
                    if (s3 != null) {
                        String decryptS3 = XxteaCipher.decrypt(s3, requestCode);
                        Gson gson = new Gson();
                        FaceFragment.setS3Parameter(fragment, gson.fromJson(decryptS3, S3Parameter.class));
                        FaceFragment.applyS3Parameter(fragment);
                    }
                }
                try {
                    if (promptJson.has("livenessAction") && !TextUtils.isEmpty(promptJson.getString("livenessAction"))) {
                        String[] actions;
                        String livenessActionStr = promptJson.getString("livenessAction");
                        YodaLogger.log("FaceSubFrag2", "info, livenessAction = " + livenessActionStr, true);
                        actions = livenessActionStr.split(",");
                        if (actions != null) {
                            FaceFragment.setActionSequence(fragment, new int[actions.length]);
                            // A list such as "1,3,2" becomes {1, 3, 2}. A non-numeric entry throws
                            // into the catch at 166, which skips setActionSeq and lets the rest of
                            // the prompt be applied.
                            for (int i = 0; i < actions.length; i++) {
                                FaceFragment.getActionSequence(fragment)[i] = Integer.parseInt(actions[i]);
                            }
                        }
                        FaceFragment.getCameraManager(fragment).setActionSeq(FaceFragment.getActionSequence(fragment));
                    } else {
                        if (FaceFragment.getVerifyController(fragment) != null) {
                            FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                            FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                        }
                        try {
                            AppContextHolder.showToast(fragment.getActivity(), "参数错误");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FaceFragment.getHandler(fragment).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (FaceFragment.getVerifyController(fragment) != null && FaceFragment.getVerifyController(fragment).resultListener != null) {
                                    FaceFragment.getVerifyController(fragment).resultListener.onError(requestCode, new Error(-1, "参数错误"));
                                }
                            }
                        }, 500);
                        // This return ends onSuccess entirely, so setVerifyData and the preview
                        // start below never run when livenessAction is missing or empty.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (promptJson.has("videoRecord")) {
                    int specifiedVideo = 0;
                    try {
                        specifiedVideo = promptJson.getInt("videoRecord");
                    } catch (Exception e) {
                        // an unreadable value counts as no video recording
                    }
                    // Any positive value turns recording on. An unreadable value turns it off.
                    FaceFragment.getCameraManager(fragment).videoRecord = specifiedVideo > 0 ? true : false;
                }
                if (promptJson.has("returnImage")) {
                    // The value is read as a double and truncated, so 1.9 gives 1. A non-numeric
                    // value throws into the outer catch.
                    Double returnImage = promptJson.getDouble("returnImage");
                    FaceFragment.setReturnImage(fragment, returnImage.intValue());
                }
                // Stays 0 unless the detector is configured, so a missing imageSecretKey, an empty
                // decryption, a null detector or a null edk all lead to the config dialog. Only a
                // result of exactly 1 passes.
                int config = 0;
                // face det init
                try {
                    if (promptJson.has("imageSecretKey")) {
                        String imageSecretKeyDecrypt = XxteaCipher
                                .decrypt(promptJson.getString("imageSecretKey"), requestCode);
                        if (!TextUtils.isEmpty(imageSecretKeyDecrypt)) {
                            FaceFragment.setAesKeys(fragment, new Gson().fromJson(imageSecretKeyDecrypt, AESKeys.class));
                            FaceLivenessDet livenessDet = FaceDetectorManager.getInstance().getLivenessDet();
                            if (livenessDet != null && FaceFragment.getAesKeys(fragment).getEdk() != null) {
                                YodaLogger.log("FaceSubFrag2", "info, face detection set kms edk.", true);
                                int brushFaceWillingness = 0;
                                int flagDetEyeOpen = 0;
                                try {
                                    // faceDetConfig is optional, and any failure reading it falls
                                    // back to 0 for both flags.
                                    if (promptJson.has("faceDetConfig")) {
                                        JSONObject faceConfigJson = new JSONObject(promptJson.getString("faceDetConfig"));
                                        brushFaceWillingness = faceConfigJson.optInt("brushFaceWillingness");
                                        flagDetEyeOpen = faceConfigJson.optInt("flagDetEyeOpen");
                                    }
                                } catch (Exception e) {
                                    brushFaceWillingness = 0;
                                    flagDetEyeOpen = 0;
                                }
                                FaceLivenessConfig faceLivenessConfig = new FaceLivenessConfig(-1,
                                        brushFaceWillingness, FaceFragment.getAesKeys(fragment).getEdk().getBytes(),
                                        flagDetEyeOpen);
                                config = livenessDet.wrapFaceLivenessDetConfigure(faceLivenessConfig);
                                // A -300 result gets one reinit of the detector and one more
                                // configure call. Any other result, or a second -300, goes to the
                                // check at 225.
                                if (config == -300) {
                                    YodaLogger.log("FaceSubFrag2", "retry init livenessDet.", true);
                                    FaceFragment.reinitLivenessDet(fragment);
                                    config = livenessDet.wrapFaceLivenessDetConfigure(faceLivenessConfig);
                                }
                                YodaLogger.log("FaceSubFrag2", "faceDet so config " + config, true);
                            }

                            // The keys reach the upload config even when the detector was not
                            // configured.
                            if (FaceFragment.getVerifyController(fragment) != null && FaceFragment.getVerifyController(fragment).getUploadConfig() != null) {
                                FaceFragment.getVerifyController(fragment).getUploadConfig().setAesKeys(FaceFragment.getAesKeys(fragment));
                            }
                        }
                    }
                } catch (Exception e) {
                    YodaLogger.log("FaceSubFrag2", "faceDet loading " + e.getMessage(), true);
                }
                // The dialog and the early return only happen when confirmDialog exists. Without
                // it, parsing continues as if the config had succeeded.
                if (config != 1) {
                    if (fragment.confirmDialog != null) {
                        if (fragment.confirmDialog.isShowing()) {
                            fragment.confirmDialog.dismiss();
                        }
                        YodaDialog dialog = fragment.confirmDialog;
                        dialog.init(fragment.getContext(), DialogStyle.CONFIRM);
                        dialog.setMessage(AppContextHolder.getString(R.string.yoda_face_config_param_error), 17.0F);
                        // 8 is the value of View.GONE.
                        dialog.setTitleVisibility(8);
                        dialog.setPositiveButton(AppContextHolder.getString(R.string.yoda_face_verify_retry), 17, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posted to the handler so dismissing the dialog and re-requesting
                                // run after the click callback returns.
                                FaceFragment.getHandler(fragment).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        YodaLogger.log("FaceSubFrag2", "faceDet so config onError, click retry button.", true);
                                        fragment.confirmDialog.dismiss();
                                        FaceFragment.setDetectionPaused(fragment, false);
                                        FaceFragment.retryRequest(fragment);
                                    }
                                });
                            }
                        });
                        dialog.setNegativeButton(AppContextHolder.getString(R.string.yoda_dialog_cancel), 17, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                fragment.confirmDialog.dismiss();
                                FaceFragment.setDetectionPaused(fragment, false);
                                // Marks the fragment as exiting before leaving through the
                                // activity's back handling.
                                FaceFragment.setExiting(fragment, true);
                                if (fragment.getActivity() != null) {
                                    fragment.getActivity().onBackPressed();
                                }
                            }
                        });
                        dialog.show();
                        FaceFragment.setDetectionPaused(fragment, true);
                        FaceFragment.stopDetection(fragment);
                        // Skips feLiveType, the file limit and regex, setVerifyData and the
                        // preview start until the user retries or cancels.
                        return;
                    }
                }

                if (promptJson.has("feLiveType")) {
                    String type = promptJson.getString("feLiveType");
                    FaceFragment.setFeLiveType(fragment, new FeLiveType(type));
                    FaceFragment.getCameraManager(fragment).setFeLiveType(FaceFragment.getFeLiveType(fragment));
                }

                // An absent key resets the limit to 0 and the regex, at 283, to "", so values from
                // a previous request don't persist.
                if (promptJson.has("fileListLimitV2")) {
                    FaceFragment.setFileListLimit(fragment, promptJson.optInt("fileListLimitV2", 0));
                    FaceFragment.getCameraManager(fragment).setFileLimit(FaceFragment.getFileListLimit(fragment));
                } else {
                    FaceFragment.getCameraManager(fragment).setFileLimit(0);
                }

                if (promptJson.has("fileRegex")) {
                    String fileRegex = promptJson.optString("fileRegex", "");
                    FaceFragment.getCameraManager(fragment).setFileRegex(fileRegex);
                } else {
                    FaceFragment.getCameraManager(fragment).setFileRegex("");
                }
            } catch (Exception e) {
                if (FaceFragment.getVerifyController(fragment) != null) {
                    FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                    FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                    if (FaceFragment.getVerifyController(fragment).resultListener != null) {
                        FaceFragment.getVerifyController(fragment).resultListener.onError(requestCode, new Error(-1, "参数错误"));
                    }
                }
            }
        } else {
            if (FaceFragment.getVerifyController(fragment) != null) {
                FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
            }
            try {
                AppContextHolder.showToast(fragment.getActivity(), "参数错误");
            } catch (Exception e) {
                e.printStackTrace();
            }
            FaceFragment.getHandler(fragment).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FaceFragment.getVerifyController(fragment) != null && FaceFragment.getVerifyController(fragment).resultListener != null) {
                        FaceFragment.getVerifyController(fragment).resultListener.onError(requestCode, new Error(-1, "参数错误"));
                    }
                }
            }, 500);
        }

        if (FaceFragment.getCameraManager(fragment) != null) {
            FaceFragment.getCameraManager(fragment).setVerifyData(fragment.requestCode, fragment.verifyAction);
        }

        // The preview starts only when specified is positive. The first entry of the action
        // sequence wins over specified as the initial action, so {3, 1} gives setWhich(3).
        if (FaceFragment.getSpecified(fragment) > 0) {
            if (FaceFragment.getActionSequence(fragment) != null && FaceFragment.getActionSequence(fragment).length > 0) {
                FaceFragment.getCameraManager(fragment).setWhich(FaceFragment.getActionSequence(fragment)[0]);
            } else {
                FaceFragment.getCameraManager(fragment).setWhich(FaceFragment.getSpecified(fragment));
            }
            // Starts the preview 200 ms later, and only while the page is active. previewStartTime
            // is set and the launch status committed even when the preview was skipped or failed.
            FaceFragment.getHandler(fragment).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        YodaLogger.log("FaceSubFrag2", "info.onSuccess, start preview.", true);
                        if (fragment.isPageActive()) {
                            FaceFragment.getCameraManager(fragment).startPreview();
                        } else {
                            YodaLogger.log("FaceSubFrag2", "info.onSuccess, prepare start preview, but activity paused. requestCode = "
                                    + fragment.requestCode, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed preview start marks status 707 before the commit below.
                        if (FaceFragment.getVerifyController(fragment) != null) {
                            FaceFragment.getVerifyController(fragment).markLaunchStatus(
                                    "yoda_face_verify_launch_status", "face_fragment2", true, 707
                            );
                        }
                    }

                    fragment.previewStartTime = System.currentTimeMillis();
                    if (FaceFragment.getVerifyController(fragment) != null) {
                        FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onError(final String requestCode, @NonNull final Error info) {

        YodaLogger.log("FaceSubFrag2", "info.onError, requestCode = " + requestCode, true);
        FaceFragment.onRequestFinished(fragment);

        List<String> icons = null;
        // Icons are shown only for codes ErrorConfig allows. The server's list is used when it is
        // non-empty, otherwise the fragment's defaults.
        if (ErrorConfig.showIcons(info.code)) {
            icons = (info.icons == null || info.icons.isEmpty()) ? FaceFragment.getDefaultIcons(fragment) : info.icons;
        }

        // There are three outcomes: a retryable error, a network error, or anything else. Each
        // shows its own dialog built on the shared confirmDialog.
        if (fragment.isRetryError(requestCode, info)) {
            FaceFragment.setDetectionPaused(fragment, true);
            if (fragment.confirmDialog.isShowing()) {
                fragment.confirmDialog.dismiss();
            }
            YodaDialog dialog = fragment.confirmDialog;
            dialog.init(fragment.getContext(), DialogStyle.CONFIRM);
            dialog.setMessage(info.message, 17.0F);
            dialog.setTitleVisibility(8);
            dialog.setNegativeButton(fragment.exitButtonText, 17, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FaceFragment.getVerifyController(fragment) != null) {
                        // Expected errors are recorded as 704 and all others as 703 before the
                        // status is committed.
                        if (FaceFragment.getVerifyController(fragment).isExpectedError(info)) {
                            FaceFragment.getVerifyController(fragment).markLaunchStatus(
                                    "yoda_face_verify_launch_status", "face_fragment2", true, 704);
                        } else {
                            FaceFragment.getVerifyController(fragment).markLaunchStatus(
                                    "yoda_face_verify_launch_status", "face_fragment2", true, 703);
                        }
                        FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                    }

                    FaceFragment.setDetectionPaused(fragment, true);
                    fragment.confirmDialog.dismiss();
                    FaceFragment.setDetectionPaused(fragment, false);
                    FaceFragment.quitVerify(fragment);
                }
            });
            dialog.setPositiveButton(AppContextHolder.getString(R.string.yoda_face_verify_retry), 17, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FaceFragment.getHandler(fragment).post(new Runnable() {
                        @Override
                        public void run() {
                            YodaLogger.log("FaceSubFrag2", "info.onError, click retry button.", true);
                            fragment.confirmDialog.dismiss();
                            FaceFragment.setDetectionPaused(fragment, false);
                            // The preview is stopped before re-requesting, since a successful
                            // response starts it again.
                            FaceFragment.getCameraManager(fragment).stopPreview();
                            FaceFragment.retryRequest(fragment);
                        }
                    });
                }
            });
            dialog.setIcons(icons);
            dialog.show();
        } else if (fragment.isNetworkError(requestCode, info, false)) {
            // Detection stops before the dialog appears.
            FaceFragment.stopDetection(fragment);
            if (fragment.confirmDialog != null) {
                if (fragment.confirmDialog.isShowing()) {
                    fragment.confirmDialog.dismiss();
                }
                // useExitButtonText selects exitButtonText over the help label.
                String postBtn = fragment.useExitButtonText ? fragment.exitButtonText : AppContextHolder.getString(R.string.yoda_face_verify_help);
                YodaDialog dialog = fragment.confirmDialog;
                dialog.init(fragment.getContext(), DialogStyle.CONFIRM);
                dialog.setMessage(AppContextHolder.getString(R.string.yoda_net_check_error_tips2), 17.0F);
                dialog.setTitleVisibility(8);
                dialog.setPositiveButton(AppContextHolder.getString(R.string.yoda_face_verify_retry), 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This retry neither dismisses the dialog nor unpauses detection. It only
                        // pauses and re-requests.
                        FaceFragment.setDetectionPaused(fragment, true);
                        FaceFragment.retryRequest(fragment);
                    }
                });
                dialog.setNegativeButton(postBtn, 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FaceFragment.getVerifyController(fragment) != null) {
                            if (FaceFragment.getVerifyController(fragment).isExpectedError(info)) {
                                FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 704);
                            } else {
                                FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                            }
                            FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                        }
                        fragment.confirmDialog.dismiss();
                        FaceFragment.setDetectionPaused(fragment, false);
                        FaceFragment.quitVerify(fragment);
                    }
                });
                dialog.setIcons(icons);
                dialog.show();
            }
        } else {
            // Marks the error as one the user acted on before it can reach resultListener at 482.
            info.YODErrorUserInteractionKey = 1;
            FaceFragment.setDetectionPaused(fragment, true);
            if (fragment.confirmDialog != null) {
                if (fragment.confirmDialog.isShowing()) {
                    fragment.confirmDialog.dismiss();
                }
                YodaDialog dialog = fragment.confirmDialog;
                dialog.init(fragment.getContext(), DialogStyle.CONFIRM);
                dialog.setMessage(info.message, 17.0F);
                dialog.setTitleVisibility(8);
                dialog.setNegativeButton(AppContextHolder.getString(R.string.yoda_face_verify_help), 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FaceFragment.getVerifyController(fragment) != null) {
                            if (FaceFragment.getVerifyController(fragment).isExpectedError(info)) {
                                FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 704);
                            } else {
                                FaceFragment.getVerifyController(fragment).markLaunchStatus("yoda_face_verify_launch_status", "face_fragment2", true, 703);
                            }
                            FaceFragment.getVerifyController(fragment).commitLaunchStatus("yoda_face_verify_launch_status", "face_fragment2");
                        }
                        fragment.confirmDialog.dismiss();
                        FaceFragment.setDetectionPaused(fragment, false);
                        FaceFragment.quitVerify(fragment);
                    }
                });
                dialog.setPositiveButton(fragment.errorButtonText, 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.confirmDialog.dismiss();
                        FaceFragment.setDetectionPaused(fragment, false);
                        // The fragment's errorAction is applied first, then the same error is
                        // passed on to resultListener.
                        FaceFragment.applyErrorAction(fragment, fragment.errorAction);
                        if (FaceFragment.getVerifyController(fragment) != null && FaceFragment.getVerifyController(fragment).resultListener != null) {
                            FaceFragment.getVerifyController(fragment).resultListener.onError(requestCode, info);
                        }
                    }
                });
                dialog.setIcons(icons);
                dialog.show();
            }
        }
    }
}
