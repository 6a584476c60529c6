/*
 * Opens a system file chooser for a web page and later answers the page's ValueCallback with the
 * result. At most one callback is pending, in filePathCallback. startPhotoPickerIntent stores it
 * and launches the chooser under PICKER_REQUEST_CODE, and onActivityResult, which the page's
 * activity must forward, answers it and clears it. A new request first answers any earlier pending
 * callback with null.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.io.IOException;

/**
 * The MRN web view's native module: the file chooser a page opens. The page's activity hands the
 * chooser's result to onActivityResult.
 */
public class MRNWebViewModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MRNWebViewModule";
    /**
     * onActivityResult matches this request code to tell this chooser's result apart from others.
     */
    public static final int PICKER_REQUEST_CODE = 0x4d57;

    /**
     * The one pending callback, which is null when no chooser is open.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public MRNWebViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Opens the chooser; true when it was opened (the callback will be answered), IOException when
     * there is no activity to open it from.
     */
    public boolean startPhotoPickerIntent(ValueCallback<Uri[]> callback, Intent intent, String[] acceptTypes,
                                          boolean allowMultiple) throws IOException {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            throw new IOException("no current activity for the file chooser");
        }
        if (filePathCallback != null) {
            // The previous chooser's callback is answered with null before it is replaced, so it
            // is not left waiting.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        // A caller-supplied intent is used as it is. Otherwise an openable-content picker is
        // built.
        Intent chooser = intent != null ? intent : new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (intent == null) {
            chooser.setType(acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null && !acceptTypes[0].isEmpty()
                    ? acceptTypes[0] : "*/*");
            chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(chooser, null), PICKER_REQUEST_CODE);
            return true;
        } catch (Exception e) {
            // If the launch fails, the callback is dropped without an answer and the error
            // surfaces as an IOException.
            filePathCallback = null;
            throw new IOException(e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or results arriving when nothing is pending, are
        // ignored.
        if (requestCode != PICKER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = filePathCallback;
        // The field is cleared before answering, so each callback gets one answer even if that
        // answer starts another chooser.
        filePathCallback = null;
        // parseResult turns the result code and the returned data into the Uri array the callback
        // expects.
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }
}
