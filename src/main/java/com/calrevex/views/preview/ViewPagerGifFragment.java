package com.calrevex.views.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.Scheme;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Page fragment that shows asset as an animated GIF read from a local File.
 */
public class ViewPagerGifFragment extends ViewPagerFragmentBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewPagerGifFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d93402d57f3d989751cc9c1bb401394", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d93402d57f3d989751cc9c1bb401394", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5c1777183e179f1d167bda5f8d07f060", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5c1777183e179f1d167bda5f8d07f060", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View inflate = inflater.inflate(R.layout.view_bigimage_img, container, false);
        if (savedInstanceState != null && this.asset == null && savedInstanceState.containsKey("asset")) {
            this.asset = savedInstanceState.getString("asset");
        }
        if (this.asset != null) {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.simpleimg);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The preview bitmap shows first and is replaced only if the GIF opens.
            if (this.iGetter != null) {
                imageView.setImageBitmap(this.iGetter.getPreview());
            }
            try {
                // Any failure to open or decode the GIF is caught and printed, so the preview, if
                // set, stays on screen.
                imageView.setImageDrawable(new GifDrawable(new File(Scheme.FILE.crop(this.asset))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Listeners go on the root view, not the ImageView, and are attached even when asset is
        // null.
        inflate.setOnClickListener(this.mClickListener);
        inflate.setOnLongClickListener(this.mLongClickListener);
        return inflate;
    }
}
