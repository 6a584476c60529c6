package com.drarevel.android.presentation.sns.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;

/**
 * Handles items with three or more preview images; entries beyond the third are ignored.
 */
public class ThreeImageProvider extends NewsItemProvider {
    @Override
    public boolean accepts(NewsItem item) {
        return !CollectionUtils.isEmpty(item.previewImages) && item.previewImages.size() > 2;
    }


    public void bindImages(View v, NewsItem newsItem) {
        ImageLoader imageLoader = ProviderLoader.load(v.getContext(), ImageLoader.class);
        // The layout must hold image1..image3 as LinearLayout children, since their params are
        // cast to LinearLayout.LayoutParams.
        ImageView[] images = {v.findViewById(R.id.image1), v.findViewById(R.id.image2), v.findViewById(R.id.image3)};
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) images[i].getLayoutParams();
            params.width = ImageSizeHelper.getWidth();
            params.height = ImageSizeHelper.getHeight();
            // Only the first image has no left margin; the two 2dp gaps match the ones
            // ImageSizeHelper subtracts from the screen width.
            params.leftMargin = i==0 ? 0 : DisplayUtils.dpToPx(2.0F);
        }

        for (int i = 0; i < 3; i++) {
            // A null entry skips loading that slot. get(i) needs at least three entries, which
            // accepts guarantees.
            if (newsItem.previewImages.get(i) != null) {
                imageLoader.load(images[i], ImageUrlUtils.resizeWithSizes(newsItem.previewImages.get(i).getUrl(), new int[]{100, 70}));
            }
        }
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_newsitem_image3, parent, false);
    }

    @Override
    public void bindView(View view, NewsItem item) {
        NewsViewProvider.bindBasicInfo(view, item);
        bindImages(view, item);
    }
}
