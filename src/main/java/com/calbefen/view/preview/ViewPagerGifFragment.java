package com.calbefen.view.preview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calbefen.R;
import com.calbefen.util.ImageSourceType;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Page for GIF files. It shows the preview bitmap first, then replaces it with an animated
 * drawable read from the asset's file path.
 */
public class ViewPagerGifFragment extends ViewPagerFragmentBase
{
    public static final String TAG = ViewPagerGifFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.view_bigimage_img, container, false);
        if (savedInstanceState != null && asset == null && savedInstanceState.containsKey(BUNDLE_ASSET))
        {
            asset = savedInstanceState.getString(BUNDLE_ASSET);
        }
        if (asset != null)
        {
            final ImageView imageView = (ImageView) view.findViewById(R.id.simpleimg);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (iGetter != null)
            {
                imageView.setImageBitmap(iGetter.getPreview());
            }
            try
            {
                // stripScheme turns the asset into a plain path. If the file cannot be opened or
                // decoded, the error is logged and the preview stays in place.
                GifDrawable indicator = new GifDrawable(new File(ImageSourceType.FILE.stripScheme(asset)));
                imageView.setImageDrawable(indicator);


            } catch (Exception e)
            {
                Log.i(TAG, e.toString(), e);
            }

        }

        // Listeners go on the root view, so a tap anywhere on the page counts.
        view.setOnClickListener(mClickListener);
        view.setOnLongClickListener(mLongClickListener);

        return view;
    }
}
