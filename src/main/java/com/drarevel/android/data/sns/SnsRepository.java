package com.drarevel.android.data.sns;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.data.sns.model.HybirdHeaderWrap;
import com.drarevel.android.data.sns.model.SuccessWrap;
import com.drarevel.android.domain.base.Preconditions;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.sns.SnsRepository.NewsListRequest;
import com.drarevel.android.domain.repository.sns.SnsRepository.SnsActionRequest;
import com.drarevel.android.domain.repository.sns.model.Entity;
import com.drarevel.android.domain.repository.sns.model.SNSMovie;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Implements the domain SnsRepository over SnsService. Like, like-count and collect state are
 * mirrored into one SharedPreferences file.
 */
public class SnsRepository implements com.drarevel.android.domain.repository.sns.SnsRepository {
    public static volatile SnsRepository instance;
    public Context context;

    public INetService netService;
    public SharedPreferences preferences;

    /**
     * Keeps only the application context, so the long-lived singleton never holds an Activity.
     */
    public SnsRepository(Context context) {
        this.context = context.getApplicationContext();
        netService = ProviderLoader.load(context.getApplicationContext(), INetService.class);
    }

    /**
     * Double-checked locking; volatile makes the built instance visible to all threads. The
     * context matters only on the first call.
     */
    public static SnsRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SnsRepository.class) {
                if (instance == null) {
                    instance = new SnsRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<? extends PageBase<NewsItem>> getNewsList(
            RequestParams<NewsListRequest> request) {
        NewsListRequest newsListRequest = request.extra;
        PageCursor pageCursor = request.cursor;
        // The request's offset fills the type path segment and newsId the target id. Responses may
        // be cached for half an hour.
        return createService(request.policy.getValue(), CacheTimes.HALF_HOUR).getNewsSimpleList(
                newsListRequest.offset, newsListRequest.newsId,
                pageCursor.getTimestamp(), pageCursor.getOffset(), pageCursor.getLimit());
    }

    @Override
    public Observable<HybirdHeaderWrap> getNewsHeader(RequestParams<Long> requestParams) {
        // Header responses may be cached for fifteen minutes, and every emission passes through
        // syncHeaderState.
        return createService(requestParams.policy.getValue(), CacheTimes.FIFTEEN_MINUTES)
                .getNewsDetailHeader(requestParams.extra, "yes")
                .map(hybirdHeaderWrap -> {
                    // A missing entity becomes a null emission, which syncHeaderState skips.
                    if (hybirdHeaderWrap == null || hybirdHeaderWrap.entity == null) return null;
                    return hybirdHeaderWrap;
                }).doOnNext(this::syncHeaderState);
    }

    @Override
    public Observable<Boolean> setNewsLiked(RequestParams<SnsActionRequest> request) {
        // Like and unlike always go to the network and are never cached.
        SnsService service = createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO);
        String action = request.extra.approved ? "add" : "remove";

        return service
                .doSNSApproveAction(action, request.extra.text, 2, request.extra.id)
                .map(wrap -> {
                    // The like state is stored only when the server reports success.
                    if (wrap != null) {
                        if (wrap.success) {
                            saveBoolean(getPreferences(), MY_SNS_NEWS_APPROVE_STATE, request.extra.id,
                                    request.extra.approved);
                        }
                        return wrap.success;
                    } else
                        return false;
                });
    }

    @Override
    public Observable<Boolean> setNewsCollected(RequestParams<SnsActionRequest> request) {
        SnsService service = createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO);
        Observable<SuccessWrap> wrapObservable = null;
        if (request.extra.approved) {
            wrapObservable = service.collect(request.extra.id, 2);
        } else {
            wrapObservable = service.unCollect(request.extra.id, 2, request.extra.text);
        }
        return wrapObservable.map(wrap -> {
            if (wrap != null) {
                // Collect state is stored only when the server reports success.
                if (wrap.success) {
                    saveBoolean(getPreferences(), MY_SNS_NEWS_COLLECT, request.extra.id,
                            request.extra.approved);
                }
                return wrap.success;
            } else
                return false;
        });
    }

    /**
     * Network headers write collect and up count into preferences. Cached headers get both back
     * from preferences, so local actions win over stale cache. Like state always comes from
     * preferences.
     */
    public final void syncHeaderState(HybirdHeaderWrap headerWrap) {
        if (headerWrap == null)
            return;
        final Entity newsDetail = headerWrap.entity;
        // entity must be non-null here; getNewsHeader maps a missing entity to null first.
        final long newsId = newsDetail.id;

        if (headerWrap.originFromNet) {
            if (!Preconditions.isEmpty(headerWrap.entity.movies)) {
                Map<Long, Integer> wishMap = new HashMap<>();
                for (SNSMovie movie: headerWrap.entity.movies) {
                    if (movie.wish != 0) {
                        wishMap.put(movie.id, movie.wish);
                    }
                }
            }
            saveBoolean(getPreferences(), MY_SNS_NEWS_COLLECT, newsId, headerWrap.entity.collect);
            saveInt(getPreferences(), MY_SNS_NEWS_APPROVE, newsId, headerWrap.entity.upCount);
        } else {
            newsDetail.collect = readBoolean(getPreferences(), MY_SNS_NEWS_COLLECT, newsId);
            headerWrap.entity.upCount = readInt(getPreferences(), MY_SNS_NEWS_APPROVE, newsId);
        }
        headerWrap.entity.isApprove = readBoolean(getPreferences(), MY_SNS_NEWS_APPROVE_STATE, newsId);
    }

    public final SnsService createService(String policy, String cacheTimes) {
        return netService.create(SnsService.class, policy, cacheTimes);
    }

    // ---------- sp 保存 属性 ----
    public final void saveInt(SharedPreferences preferences, String field, long newsId, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A count of zero or less removes the key, so readInt falls back to 0.
        if (value <= 0) {
            // Keys join field and id, e.g. "my_news_op_collect_status" and 42 give
            // "my_news_op_collect_status42".
            editor.remove(field + newsId);
        } else {
            editor.putInt(field + newsId, value);
        }
        editor.apply();
    }

    public final void saveBoolean(SharedPreferences preferences, String field, long newsId,
            boolean flag) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only true is stored. false removes the key, and readBoolean's default of false applies.
        if (!flag) {
            editor.remove(field + newsId);
        } else {
            editor.putBoolean(field + newsId, true);
        }
        editor.apply();
    }

    public final boolean readBoolean(SharedPreferences preferences, String field, long id) {
        return preferences.getBoolean(field + id, false);
    }

    public final int readInt(SharedPreferences preferences, String field, long id) {
        return preferences.getInt(field + id, 0);
    }

    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(MY_SNS_NEWS_SP, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static final String MY_SNS_NEWS_SP = "my_sns_news_sp";
    private static final String MY_SNS_NEWS_APPROVE = "my_news_op_approve_count"; // 点赞数量
    private static final String MY_SNS_NEWS_APPROVE_STATE = "my_news_op_approve_status"; // 点赞状态
    private static final String MY_SNS_NEWS_COLLECT = "my_news_op_collect_status"; // 资讯收藏状态

}
