package com.drarevel.android.presentation.actor.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;

import com.drarevel.android.common.view.gallery.GalleryImageActivity;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.actor.interactors.ActorInfoUseCase;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.actor.R;
import com.drarevel.android.presentation.actor.dataimpl.ActorRepositoryProvider;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.SnackbarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import rx.functions.Action1;

/**
 * Photo viewer for one actor that adds sharing. Sharing needs the actor info loaded first to build
 * its text and link.
 */
public class ActorGalleryImageActivity extends GalleryImageActivity {

    public ActorInfo actorInfo;
    public boolean needsReload;
    public long actorId;

    public IShareBridge shareBridge;
    public ILoginSession loginSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginSession = ProviderLoader.load(this, ILoginSession.class);
        shareBridge = ProviderLoader.load(this, IShareBridge.class);
        Bundle bundle = getIntent().getExtras();
        // Without an "id" extra nothing is loaded and needsReload stays false. Every share attempt
        // then only shows the not-loaded message.
        if (bundle != null && bundle.containsKey("id")) {
            actorId = bundle.getLong("id");
            loadActor(actorId);
        }
    }

    public final void loadActor(long id) {
        // Cleared before each request and set again only on error, so the next share attempt
        // retries just after a failure.
        needsReload = false;
        ActorRepository repository = ActorRepositoryProvider.getActorRepository(this);
        ActorInfoUseCase actorInfoUseCase = new ActorInfoUseCase(repository, AppSchedulerProvider.INSTANCE);
        // Prefers cached data and sends the current login token with the actor id.
        actorInfoUseCase.execute2(new RequestParams<>(CachePolicy2.PreferCache, new ActorRepository.ActorInfoParams(id, 0, loginSession.getToken()), new PageCursor())).subscribe(new Action1<ActorInfo>() {
            @Override
            public void call(ActorInfo actorInfo) {
                ActorGalleryImageActivity.this.actorInfo = actorInfo;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                needsReload = true;
            }
        });
    }

    @Override
    public void onShare(final Bitmap bitmap, int position, String title) {
        if (actorInfo == null) {
            SnackbarUtils.showMessage(this, "数据尚未加载完成稍后再试！");
            // Reloads only after a failed load, so a request still in progress is not started
            // twice.
            if (needsReload) {
                loadActor(actorId);
            }
            return;
        }
        Set<Integer> channelCodes = shareBridge.getHostAppChannelSet();
        if (CollectionUtils.isEmpty(channelCodes)) {
            SnackbarUtils.showMessage(this, "暂无可用分享渠道！");
            return;
        }
        // The bitmap is saved to a cache file, and that file's path becomes the share content.
        File imageFile = saveToCache(bitmap, null);
        if (imageFile == null) {
            SnackbarUtils.showMessage(this, "图片缓存失败！");
            return;
        }

        // Holds one ShareParams per available channel, keyed by channel code.
        SparseArray<ShareParams> paramsArray = new SparseArray<>(channelCodes.size());
        for (int channel : channelCodes) {
            ShareParams params = new ShareParams();
            // These defaults apply to every channel. The cases below override title, imageUrl or
            // url, and other codes keep the defaults.
            params.content = imageFile.getAbsolutePath();
            params.imageUrl = String.format("#%s#", actorInfo.cnm);
            params.channel = 1;
            params.url = String.format("http://m.cinema.example/movie/celebrity/%s?share=Android", actorInfo.id);
            switch (channel) {
                case 1:
                    params.title = actorInfo.cnm;
                    break;
                case 3:
                    params.imageUrl = params.imageUrl + "@" + getString(R.string.my_share_weibo_name);
                    break;
                case 2:
                    params.imageUrl = String.format("“%s”", actorInfo.cnm);
                    break;
                case 6:
                case 7:
                    params.imageUrl = String.format("分享%s中%s的照片给你", getString(R.string.my_share_app_name), actorInfo.cnm);
                    // For these two channels the url becomes the title resized with sizes 80 and
                    // 80.
                    params.url = ImageUrlUtils.resizeUrlDefault(title, new int[]{80, 80});
                    break;
            }
            paramsArray.append(channel, params);
        }

        shareBridge.share(this, paramsArray);
    }

    public static Intent createIntent(Context context, long actorId, ArrayList<PhotoItem> photoItems, int position) {
        // A null photo list gives a null intent, so callers must check the result.
        if (photoItems == null) {
            return null;
        }
        Intent intent = new Intent(context, ActorGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("disable_save", false);
        bundle.putBoolean("disable_share", false);
        bundle.putInt("index", position);
        bundle.putLong("id", actorId);
        bundle.putSerializable("data", photoItems);
        intent.putExtras(bundle);
        return intent;
    }
}
