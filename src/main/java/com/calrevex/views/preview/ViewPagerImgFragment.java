package com.calrevex.views.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Page fragment that downloads asset as raw bytes through ImageLoader2 and plays them as a GIF.
 */
public class ViewPagerImgFragment extends ViewPagerFragmentBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewPagerImgFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6301d0c9ff03603f8a7872397bb49d94", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6301d0c9ff03603f8a7872397bb49d94", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5b70ebbdff4c0e55a9bc240518b7d0ca", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5b70ebbdff4c0e55a9bc240518b7d0ca", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View inflate = inflater.inflate(R.layout.view_bigimage_img, container, false);
        if (savedInstanceState != null && this.asset == null && savedInstanceState.containsKey("asset")) {
            this.asset = savedInstanceState.getString("asset");
        }
        if (this.asset != null) {
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.simpleimg);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The preview bitmap covers the wait for the download; a null preview clears the image
            // view.
            if (this.iGetter != null) {
                imageView.setImageBitmap(this.iGetter.getPreview());
            }
            ImageLoader2.with(getActivity()).loadBytes(this.asset, new n.a<byte[]>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // A failed download leaves the preview, if any, in place; nothing else is shown.
                public void onErrorResponse(VolleyError volleyError) {
                }

                // Nothing happens at start beyond the patch check.
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "168a5785bf5841708bbddebef323c942", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "168a5785bf5841708bbddebef323c942", new Class[0], Void.TYPE);
                    }
                }

                public void onResponse(byte[] bArr) {
                    if (PatchProxy.isSupport(new Object[]{bArr}, this, changeQuickRedirect, false, "7d414ab4dda78b84cd31de68a82c76dd", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bArr}, this, changeQuickRedirect, false, "7d414ab4dda78b84cd31de68a82c76dd", new Class[]{byte[].class}, Void.TYPE);
                        return;
                    }
                    // Bytes that GifDrawable cannot decode raise an exception that is printed, and
                    // the preview stays.
                    try {
                        imageView.setImageDrawable(new GifDrawable(bArr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Listeners are set on the root view and attached even when asset is null.
        inflate.setOnClickListener(this.mClickListener);
        inflate.setOnLongClickListener(this.mLongClickListener);
        return inflate;
    }
}
