package com.calbefen.view.preview;

import android.animation.ObjectAnimator;
import com.drarevel.android.service.share.ShareParams;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbefen.R;
import com.calbefen.model.show.Drama;
import com.calbefen.net.DramaLinkBuilder;
import com.calbefen.share.ShareDialog;
import com.calbefen.util.BitmapUtils;
import com.calbefen.util.StringUtils;
import com.drarevel.android.service.share.IShareBridge;

/**
 * Preview screen for drama posters. It lays a save and share overlay over the inherited preview
 * and turns long clicks off.
 */
public class DramaPosterPreviewActivity extends ShowImagePreviewActivity {
    public Drama dramaModel = null;

    @Override
    public void BigIn() {
        super.BigIn();
        // The overlay fades over 300 ms after the parent transition starts. BigOut, alphaHide and
        // alphaShow run the same fade in the other direction.
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0f, 1f).setDuration(300)
            .start();
    }

    @Override
    public void BigOut() {
        super.BigOut();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 1f, 0f).setDuration(300)
            .start();
    }

    @Override
    public void alphaHide() {
        super.alphaHide();
       ObjectAnimator.ofFloat(frontLayout, "alpha", 1f, 0f).setDuration(300)
            .start();
    }

    @Override
    public void alphaShow() {
        super.alphaShow();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0f, 1f).setDuration(300)
            .start();
    }

    @Override
    public boolean canLongClick() {
        return false;
    }

    public View frontLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This stays null when the extra is missing. The QQ and Weibo builders then return an
        // empty module.
        dramaModel = (Drama) intent.getSerializableExtra("drama_model");
        // It is inflated without a parent, so it takes its size from the MATCH_PARENT params
        // below. It is added after super.onCreate, which places it above the preview content.
        // initView must run after this, or findViewById finds no buttons.
        frontLayout = LayoutInflater.from(this)
            .inflate(
                R.layout.image_preview_movieposter,
                null
            );
        addContentView(frontLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    public Bitmap getShareBitmap() {
        // The bitmap is the one handed over by ImagePreviewActivityHelper. When none is held, a
        // bundled drawable is shared instead.
        Bitmap bitmap = OriginBitmapHelper.getInstance().getOriginBitmap();
        if (bitmap != null) {
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect);
        }
    }

    public ShareParams getShareFRIENDSModule() {
        ShareParams s = new ShareParams();
        s.channel = 1;
        s.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        s.title = "影悦 – 伴你看电影";
        return s;
    }

    public ShareParams getShareQQModule() {
        ShareParams s = new ShareParams();
        if (dramaModel == null) {
            return s;
        }
        // A null dramaname is concatenated as the text "null".
        String sharecontent1 =
            "与你分享#" + dramaModel.dramaname + "#的新海报。@影悦在线";
        s.title = sharecontent1;
        String sharecontent = "《" + dramaModel.dramaname + "》" + "\n";
        // The rating line and highlight are added, and s.imageUrl is set, only when highlight is
        // non-empty. Otherwise s.imageUrl keeps its default.
        if (StringUtils.isNotEmpty(dramaModel.highlight)) {
            sharecontent =
                sharecontent + "评分：" + dramaModel.generalmark + "\n" + dramaModel.highlight;
            s.imageUrl = sharecontent;
        }
        String href = DramaLinkBuilder.buildShareUrl(dramaModel.dramaid, 2);
        s.url = href;
        s.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        s.channel = 1;
        return s;
    }

    public ShareParams getShareWEIBOModule() {
        ShareParams s = new ShareParams();
        if (dramaModel == null) {
            return s;
        }
        String sharecontent =
            "与你分享#" + dramaModel.dramaname + "#的新海报。@影悦在线 更多：" + DramaLinkBuilder.buildShareUrl(
                dramaModel.dramaid, 3);
        s.title = sharecontent;
        s.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        s.channel = 1;
        return s;
    }

    public ShareParams getShareWXModule() {
        ShareParams s = new ShareParams();
        s.channel = 1;
        s.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        return s;
    }

    private void initView() {
        View saveView = findViewById(R.id.preview_save);
        View shareView = findViewById(R.id.preview_share);
        saveView.setOnClickListener(mClickListener);
        shareView.setOnClickListener(mClickListener);
    }

    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.preview_save) {
                savePic();
            } else if (i == R.id.preview_share) {
                // The bridge is looked up on every share click. Each dialog callback captures it
                // and builds its module only when that target is chosen.
                final IShareBridge shareBridge = (IShareBridge) com.drarevel.android.serviceloader.ProviderLoader.load(
                    getApplicationContext(), IShareBridge.class);
                ShareDialog shareDialog =
                    new ShareDialog(DramaPosterPreviewActivity.this.mthis, R.style.shareDialog, new ShareDialog.ShareListener() {

                        @Override public void onShareFriend() {
                            shareBridge.share(DramaPosterPreviewActivity.this.mthis, 4, getShareFRIENDSModule());
                        }

                        @Override public void onShareQQ() {
                            shareBridge.share(DramaPosterPreviewActivity.this.mthis, 1, getShareQQModule());
                        }

                        @Override public void onShareSina() {
                            shareBridge.share(DramaPosterPreviewActivity.this.mthis, 3, getShareWEIBOModule());
                        }

                        @Override public void onShareWeixin() {
                            shareBridge.share(DramaPosterPreviewActivity.this.mthis, 5, getShareWXModule());
                        }
                    });
                shareDialog.show();
            }
        }
    };
}
