package com.calbefen.view.preview;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calbefen.R;
import com.calbefen.util.CallbackHandler;
import com.calbefen.util.ImageSourceType;
import com.calbefen.view.DonutProgress;
import com.calbefen.view.scaleimage.IDecodeErrorListener;
import com.calbefen.view.scaleimage.ImageSource;
import com.calbefen.view.scaleimage.SubsamplingScaleImageView;

/**
 * Pager page backed by a SubsamplingScaleImageView. A preview bitmap is laid over it until the
 * full image is set.
 */
public class ViewPagerFragment extends ViewPagerFragmentBase {

    public SubsamplingScaleImageView scaleImageView;

    /**
     * Null before onCreateView runs. The activity then uses its default rect.
     */
    public Rect getCurrentImageRect() {
        if (scaleImageView != null) {
            return scaleImageView.getCurrentImageRect();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bigimage_scaleimg, container, false);
        final DonutProgress progressBar = (DonutProgress) view.findViewById(R.id.progress);
        final View errorImg = view.findViewById(R.id.error);

        // The saved asset is restored only when no setter supplied one, so an asset set before
        // recreation wins.
        if (savedInstanceState != null && asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
            asset = savedInstanceState.getString(BUNDLE_ASSET);
        }

        scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.scaleimg);

        final ImageView mask = (ImageView) view.findViewById(R.id.maskimg);
        // With no asset the page shows nothing but still takes clicks.
        if (asset != null) {
            // The preview overlay forwards clicks to the same listener, so taps work while it
            // covers the image.
            if (iGetter != null && iGetter.getPreview() != null) {
                mask.setVisibility(View.VISIBLE);
                mask.setImageBitmap(iGetter.getPreview());
                mask.setOnClickListener(mClickListener);
            } else {
                mask.setVisibility(View.GONE);
            }


            ImageSourceType fileType = ImageSourceType.fromUri(asset);

            // Only file assets are loaded. Other types get an error listener but no image.
            if (fileType == ImageSourceType.FILE) {
                scaleImageView.setIDecodeErrorListener(new IDecodeErrorListener() {
                    @Override
                    public void onError() {
                        // Posted to the view, so the error indicator changes on the UI thread.
                        scaleImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                errorImg.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                });
                scaleImageView.setImage(ImageSource.uri(asset));

                progressBar.setVisibility(View.GONE);
                // The preview stays up 500 ms after setImage before it is hidden.
                hideMask(mask, 500);
            } else {
                scaleImageView.setIDecodeErrorListener(new IDecodeErrorListener() {
                    @Override
                    public void onError() {
                        scaleImageView.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                });
            }
        }

        scaleImageView.setOnClickListener(mClickListener);
        scaleImageView.setOnLongClickListener(mLongClickListener);

        return view;
    }

    private void hideMask(final View mask, int _millis) {
        // A mask that is already hidden schedules nothing.
        if (mask.getVisibility() == View.VISIBLE) {
            new CallbackHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mask.setVisibility(View.GONE);
                }
            }, _millis);
        }
    }
}
