// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// SuperImageObject: the result of a SuperImageRequest: the downloaded file's path, or the decoded bitmap.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public class SuperImageObject {
    public String mFilePath;
    public Bitmap mBitmap;
    public String mUrl;

    public SuperImageObject() {
    }

    public SuperImageObject(String url, String filePath, Bitmap bitmap) {
        this.mUrl = url;
        this.mFilePath = filePath;
        this.mBitmap = bitmap;
    }
}
