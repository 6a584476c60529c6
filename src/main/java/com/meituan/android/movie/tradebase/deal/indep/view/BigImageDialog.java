package com.meituan.android.movie.tradebase.deal.indep.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;

/**
 * Full-screen dialog that shows one image enlarged.
 */
public class BigImageDialog extends Dialog {

    public ImageView bigImage;

    public String imageUrl;

    public BigImageDialog(Context context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        imageUrl = url;
    }

    public final void initViews() {

        // This must run after setContentView in onCreate, or the view lookup finds nothing.
        bigImage = super.findViewById(R.id.deal_big_image);

        ViewGroup.LayoutParams bigImageLayoutParam = bigImage.getLayoutParams();

        bigImageLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Height equals the screen width, so a 1080 px wide screen gives a 1080×1080 box.
        bigImageLayoutParam.height = computeScreenWidth();

        bigImage.setLayoutParams(bigImageLayoutParam);

        MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), imageUrl, "/388.388/", bigImage);

        //loding大图动画
        Animation scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.movie_dialog_enter_scal);
        bigImage.startAnimation(scaleAnim);

        //弹出框离焦取消
        super.findViewById(R.id.qrcode_layout).setOnClickListener(view -> super.dismiss());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.movie_dialog_deal_bigimage_layout);
        initViews();
    }

    /**
     * Width in pixels from the context's display metrics.
     */
    public final int computeScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
