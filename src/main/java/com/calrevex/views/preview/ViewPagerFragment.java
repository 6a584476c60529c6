package com.calrevex.views.preview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.android.volley.toolbox.Scheme;
import com.android.volley.toolbox.SuperImageObject;
import com.android.volley.toolbox.SuperImageRequest;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.calbefen.view.scaleimage.SubsamplingScaleImageView;
import com.calrevex.R;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.WeakHandler;
import com.calbefen.view.DonutProgress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Page fragment that shows one image in a zoomable SubsamplingScaleImageView, with an optional
 * preview bitmap laid over it as a mask until the full image is set.
 */
public class ViewPagerFragment extends ViewPagerFragmentBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SubsamplingScaleImageView scaleImageView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * body only offers the call to PatchProxy.
     */
    public ViewPagerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97c4873df5a31e65b13620e677f26389", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97c4873df5a31e65b13620e677f26389", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every method here starts the same way: when PatchProxy reports a redirect for it, the
        // call is dispatched there and the local body is skipped.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ed59785014cc301009cad478e8fc2514", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ed59785014cc301009cad478e8fc2514", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View inflate = inflater.inflate(R.layout.view_bigimage_scaleimg, container, false);
        final View error = inflate.findViewById(R.id.error);
        final DonutProgress progressBar = (DonutProgress) inflate.findViewById(R.id.progress);
        // A value from setAsset wins; the saved asset is used only when this instance reached here
        // without one. Only asset is saved, so iGetter and the listeners stay null after
        // re-creation unless the setters run again.
        if (savedInstanceState != null && this.asset == null && savedInstanceState.containsKey("asset")) {
            this.asset = savedInstanceState.getString("asset");
        }
        this.scaleImageView = (SubsamplingScaleImageView) inflate.findViewById(R.id.scaleimg);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.maskimg);
        // With no asset nothing is loaded and the mask keeps its layout visibility, but the
        // listeners below are still attached.
        if (this.asset != null) {
            // The mask is shown only when a preview bitmap exists; once it is GONE, hideMask
            // leaves it alone.
            if (this.iGetter == null || this.iGetter.getPreview() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(this.iGetter.getPreview());
                imageView.setOnClickListener(this.mClickListener);
            }
            // Local files are set directly, with no network request, so the progress bar is hidden
            // at once.
            if (Scheme.ofUri(this.asset) == Scheme.FILE) {
                this.scaleImageView.setIDecodeErrorListener(new com.calbefen.view.scaleimage.IDecodeErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onError() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92c61ef6437061d6db007baf3c5029e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92c61ef6437061d6db007baf3c5029e8", new Class[0], Void.TYPE);
                            return;
                        }
                        // Queued through the view so the error view changes on the UI thread,
                        // whichever thread reports the decode error.
                        ViewPagerFragment.this.scaleImageView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb45fb29317f691555a6920c99c6b0bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb45fb29317f691555a6920c99c6b0bc", new Class[0], Void.TYPE);
                                } else {
                                    error.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                this.scaleImageView.setImage(ImageSource.uri(this.asset));
                progressBar.setVisibility(View.GONE);
                // The mask stays over the image for 500 ms after the image is set.
                hideMask(imageView, 500);
            } else {
                // When decoding fails, fall back to loading the preview image as a bitmap.
                this.scaleImageView.setIDecodeErrorListener(new com.calbefen.view.scaleimage.IDecodeErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onError() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b60240e16984591fbeeac051e6787486", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b60240e16984591fbeeac051e6787486", new Class[0], Void.TYPE);
                            return;
                        }
                        ViewPagerFragment.this.scaleImageView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "419a99538262c53ff1522b5c318d7ded", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "419a99538262c53ff1522b5c318d7ded", new Class[0], Void.TYPE);
                                } else {
                                    // The fallback loads the absolute URL of asset; a null bitmap
                                    // is ignored and the mask stays.
                                    ImageLoader2.with(ViewPagerFragment.this.getActivity()).load(UrlUtils.getAbsoluteUrl(ViewPagerFragment.this.asset), new BitmapResponseListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void onResponse(Bitmap bitmap) {
                                            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "3d64cddcce879c88d23a0cfc0d5a4c19", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "3d64cddcce879c88d23a0cfc0d5a4c19", new Class[]{Bitmap.class}, Void.TYPE);
                                            } else if (bitmap != null) {
                                                ViewPagerFragment.this.scaleImageView.setImage(ImageSource.bitmap(bitmap));
                                                ViewPagerFragment.this.hideMask(imageView, 500);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                // Remote assets go through SuperImageRequest: onStart shows the progress ring,
                // onProgress updates it, and onErrorResponse hides it.
                SuperImageRequest superImageRequest = new SuperImageRequest(this.asset, new n.a<SuperImageObject>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onErrorResponse(VolleyError volleyError) {
                        if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "fe22b610aede3e92e26a1fe854670e2c", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "fe22b610aede3e92e26a1fe854670e2c", new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    public void onResponse(SuperImageObject superImageObject) {
                        if (PatchProxy.isSupport(new Object[]{superImageObject}, this, changeQuickRedirect, false, "72bc1ece851537549f31412554d330ef", 4611686018427387904L, new Class[]{SuperImageObject.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{superImageObject}, this, changeQuickRedirect, false, "72bc1ece851537549f31412554d330ef", new Class[]{SuperImageObject.class}, Void.TYPE);
                        } else if (superImageObject != null) {
                            // A usable file path is preferred over the in-memory bitmap; only the
                            // file-path branch hides the progress bar here.
                            if (StringUtils2.isFilePath(superImageObject.mFilePath)) {
                                DensityUtil.log("load file:" + superImageObject.mFilePath);
                                ViewPagerFragment.this.scaleImageView.setImage(ImageSource.uri(superImageObject.mFilePath));
                                ViewPagerFragment.this.hideMask(imageView, 500);
                                progressBar.setVisibility(View.GONE);
                            } else if (superImageObject.mBitmap != null) {
                                ViewPagerFragment.this.scaleImageView.setImage(ImageSource.bitmap(superImageObject.mBitmap));
                                ViewPagerFragment.this.hideMask(imageView, 500);
                            }
                        }
                    }

                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6eb2224c4029131ab56cc41aa6b0bbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6eb2224c4029131ab56cc41aa6b0bbf", new Class[0], Void.TYPE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }, new n.b() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onProgress(float f) {
                        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "3f96affe863b37b81ea46dc7376c797c", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "3f96affe863b37b81ea46dc7376c797c", new Class[]{Float.TYPE}, Void.TYPE);
                        } else {
                            // f is a fraction scaled to percent and truncated: 0.375 gives 37,
                            // 0.999 gives 99.
                            progressBar.setProgress((int) (100.0f * f));
                        }
                    }
                });
                // The request's preview image is the same asset, made absolute through UrlUtils.
                superImageRequest.setPreviewImg(UrlUtils.getAbsoluteUrl(this.asset));
                ImageLoader2.with(getActivity()).add(superImageRequest);
            }
        }
        // Attached even without an asset, and null if setClickListener was never called.
        this.scaleImageView.setOnClickListener(this.mClickListener);
        this.scaleImageView.setOnLongClickListener(this.mLongClickListener);
        return inflate;
    }

    /**
     * Returns null until onCreateView has assigned scaleImageView.
     */
    public Rect getCurrentImageRect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d90c23f159c26db00796116bad83566", 4611686018427387904L, new Class[0], Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d90c23f159c26db00796116bad83566", new Class[0], Rect.class);
        } else if (this.scaleImageView != null) {
            return this.scaleImageView.getCurrentImageRect();
        } else {
            return null;
        }
    }

    /**
     * Hides view delayMs milliseconds later, and only if it is VISIBLE at call time; a view
     * already GONE schedules nothing.
     */
    private void hideMask(final View view, int delayMs) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(delayMs)}, this, changeQuickRedirect, false, "ca154df8ef124af7f4121f33349d3f40", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(delayMs)}, this, changeQuickRedirect, false, "ca154df8ef124af7f4121f33349d3f40", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view.getVisibility() == View.VISIBLE) {
            new WeakHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02ca6ec187478bd0e25e8892e5e503d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02ca6ec187478bd0e25e8892e5e503d5", new Class[0], Void.TYPE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }, (long) delayMs);
        }
    }
}
