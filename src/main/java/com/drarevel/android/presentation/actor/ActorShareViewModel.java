package com.drarevel.android.presentation.actor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActorShareViewModel extends IdentityViewModel<Long, ActorDetailData> {

    public String defaultAvatarUrl = "http://img.cdn.example/movie/82fe34b8563985b70640f75692da7fa33726.png";

    public  ActorShareViewModel(UseCase<Long, ActorDetailData> useCase) {
        super(useCase);
    }

    public final int[] avatarSize = new int[]{80, 80};

    /**
     * Builds one ShareParams per channel, keyed by channel id. A null or empty channel set returns
     * an empty array. actorInfo must be non-null.
     */
    public SparseArray<ShareParams> buildShareContents(Context context, Set<Integer> channels, ActorInfo actorInfo) {

        SparseArray<ShareParams> contents = new SparseArray<ShareParams>(8);

        if (CollectionUtils.isEmpty(channels)) {
            return contents;
        }

        // The Chinese name is preferred. The English name is used when cnm is empty.
        String name = TextUtils.isEmpty(actorInfo.cnm) ? actorInfo.enm : actorInfo.cnm;
        String title = String.format("关于%s，你想知道的都在这里", name);
        String description = actorInfo.desc;
        // Over 30 characters, the description is cut to 29 plus "...". For example, 40 characters
        // become 32. Exactly 30 stays whole.
        if (description != null && description.length() > 30) {
            description = description.substring(0, 29).concat("...");
        }
        String content = TextUtils.isEmpty(actorInfo.avatar) ? defaultAvatarUrl : ImageUrlUtils.resizeUrlDefault(actorInfo.avatar, avatarSize);
        String url = String.format("http://m.moviesite.example/movie/celebrity/%s?share=Android", actorInfo.id);
        // A single extras map is shared by every channel's params.
        Map<String, Object> extras  = new HashMap<>();
        extras.put("actorId", actorInfo.id);
        for (int i : channels) {
            ShareParams shareParams = new ShareParams();
            shareParams.extras = extras;
            shareParams.title = title;
            shareParams.imageUrl = description;
            shareParams.content = content;
            shareParams.url = url;
            // Channel 3 gets an empty title and the text "#name#", then the description, then " @"
            // with the share account name.
            if (i == 3) {
                shareParams.title = "";
                shareParams.imageUrl = String.format("#%s#", name) + (TextUtils.isEmpty(description) ? "" : description)
                        + " @" + context.getString(R.string.my_share_weibo_name) + " ";
            }
            contents.append(i, shareParams);
        }
        return contents;
    }
}
