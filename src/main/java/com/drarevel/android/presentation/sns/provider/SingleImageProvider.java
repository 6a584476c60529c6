package com.drarevel.android.presentation.sns.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarevel.android.common.model.CommunityImage;
import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;

/**
 * Handles items with one or two preview images; only the first one is shown.
 */
public class SingleImageProvider extends NewsItemProvider {
    @Override
    public boolean accepts(NewsItem item) {
        return !CollectionUtils.isEmpty(item.previewImages) && item.previewImages.size() < 3;
    }


    @Override
    public View inflateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_newsitem_image1, parent, false);
    }

    @Override
    public void bindView(View view, NewsItem item) {
        NewsViewProvider.bindBasicInfo(view, item);
        ImageView avatar = view.findViewById(R.id.avatar);
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        // Same size as one cell of the three-image layout.
        params.width = ImageSizeHelper.getWidth();
        params.height = ImageSizeHelper.getHeight();
        // Setting the params back is what triggers a relayout with the new size.
        avatar.setLayoutParams(params);

        CommunityImage ci = item.previewImages.get(0);
        ImageLoader imageLoader = ProviderLoader.load(view.getContext(), ImageLoader.class);
        imageLoader.load(avatar, ImageUrlUtils.resizeWithSizes(ci.getUrl(), new int[]{100, 75}));
    }
}
