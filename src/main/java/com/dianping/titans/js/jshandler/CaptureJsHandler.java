package com.dianping.titans.js.jshandler;

import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/** Captures the page as an image (Base64 in "image") through the host. */
public class CaptureJsHandler extends BaseJsHandler {

    /** Receives the captured image. */
    public interface BitmapCallbackListener {
        void onGetBitmap(Bitmap bitmap, Bitmap.CompressFormat format);

        void onOOM();
    }

    @Override
    public void exec() {
        if (!(jsHost() instanceof com.dianping.titans.js.CommonJsHost)) {
            jsCallbackErrorMsg("capture not supported");
            return;
        }
        String type = jsBean().argsJson.optString("captureType", "screen");
        ((com.dianping.titans.js.CommonJsHost) jsHost()).getCapture(type, new BitmapCallbackListener() {
            @Override
            public void onGetBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
                if (bitmap == null) {
                    jsCallbackErrorMsg("capture failed");
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(format, 80, out);
                JSONObject json = new JSONObject();
                try {
                    json.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                } catch (JSONException ignored) {
                    // cannot happen for a string value
                }
                jsCallback(json);
            }

            @Override
            public void onOOM() {
                jsCallbackErrorMsg("out of memory");
            }
        });
    }
}
