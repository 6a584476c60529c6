package com.drarevel.android.presentation.actor;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.domain.base.page.PageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Combined data for the actor detail page. works, news, relatedActors and honor are null when
 * their request fails; photos is null when no list comes back.
 */
public class ActorDetailData {
    public ActorInfo info;

    public List<ActorWork> works;
    /**
     * Paging total from the works response, or 0 when works failed. It can exceed works.size(),
     * since only the first page is loaded.
     */
    public int worksTotal = 0;

    public PageBase<NewsItem> news;

    public ArrayList<PhotoItem> photos;

    public List<RelatedActor> relatedActors;

    public ActorHonor honor;
}
