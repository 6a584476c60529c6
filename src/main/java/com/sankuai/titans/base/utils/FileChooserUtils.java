package com.sankuai.titans.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.sankuai.titans.base.TitansContext;

import java.io.File;

public class FileChooserUtils {
    public static File cameraFile = null;

    public static void handleActivityResult(ValueCallback<Uri[]> filePathCallback, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                results = new Uri[]{Uri.parse("file://" + cameraFile.getAbsolutePath())};
                cameraFile = null;
            } else {
                ClipData clipData = null;
                String dataString = null;
                try {
                    clipData = data.getClipData();
                    dataString = data.getDataString();
                } catch (Exception e) {
                    TitansContext.getInstance().getLogger().logError("ShowFileChooserUtils", "handleActivityResult", e);
                    clipData = null;
                    dataString = null;
                }
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        filePathCallback.onReceiveValue(results);
    }
}
