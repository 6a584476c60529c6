package com.calbefen.view.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calbefen.R;

/**
 * Page that only shows the preview bitmap, fit-centred. It never loads the asset; a null asset
 * just leaves the image view unfilled.
 */
public class ViewPagerImgFragment extends ViewPagerFragmentBase {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bigimage_img, container, false);
        if (savedInstanceState != null && asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
            asset = savedInstanceState.getString(BUNDLE_ASSET);
        }
        if (asset != null) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.simpleimg);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (iGetter != null) {
                imageView.setImageBitmap(iGetter.getPreview());
            }

        }

        // Clicks attach to the whole page even when no asset is set.
        view.setOnClickListener(mClickListener);
        view.setOnLongClickListener(mLongClickListener);

        return view;
    }
}
