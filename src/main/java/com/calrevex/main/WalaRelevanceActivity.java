package com.calrevex.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.search.SearchBaseActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.model.Comment;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.DramaRelevance;
import com.calrevex.model.json.Label;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.model.json.Relevance;
import com.calrevex.model.json.RelevanceFeed;
import com.calrevex.model.json.RelevanceRecommend;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.RelevanceMessage;
import com.calrevex.util.AnimationUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.WalaRelevanceView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Picker of related movies, dramas and actors, shown four per page in a looping ViewPager, with a
 * search mode that slides the panel up. The choice goes back through setResult or an EventBus
 * message. isAnimating lets only one open, search, reverse or close transition run at a time.
 */
public class WalaRelevanceActivity extends SearchBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CACHE_KEY = "recommend_related_item";
    private static final int INFINATE_VIEW_SIZE = 100;
    private static final int ANIM_DURATION = 300;
    private View mView;
    private View mSearchLayout;
    private View mBg;
    private TextView tvSkip;
    private ViewPager vpRelevance;
    private RelativeLayout layoutSearch;
    private View layoutEdit;
    private View layoutSearchResult;
    private boolean isFromCircle;
    private int defaultSize = 1;
    private int movieViewCount = 1;
    private int dramaViewCount = 0;


    private WalaSendService mService;
    private Comment draftComment;
    /** The label the related movies and stars are asked for ("SER_MODEL"); null for the hot list. */
    private Label labelModel;


    private RelevanceAdapter relevanceAdapter;
    private int pageCount = 1;
    private List<MovieRelevance> movieList = new ArrayList<>();
    private List<ActorRelevance> actorList;
    private List<DramaRelevance> dramaList;
    private AtomicBoolean isAnimating = new AtomicBoolean(false);

    public WalaRelevanceActivity() {
        // Every method starts with this check: when changeQuickRedirect supplies a replacement,
        // PatchProxy runs it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f13e773a43c5a3e1a982d25c4cd21cd7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f13e773a43c5a3e1a982d25c4cd21cd7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb8fe52f87373d53059c2781489578dc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb8fe52f87373d53059c2781489578dc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);


        labelModel = (Label) getIntent().getSerializableExtra("SER_MODEL");
        actorList = new ArrayList<>();
        dramaList = new ArrayList<>();

        mBg = findViewById(R.id.walarelevance_bg);
        // Tapping the background closes the screen without opening WalaSend2Activity.
        mBg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "802183878248c0f5f11cce5ed0cda2c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "802183878248c0f5f11cce5ed0cda2c2", new Class[]{View.class}, Void.TYPE);
                } else {
                    finishActivity(false);
                }
            }
        });

        layoutSearch = (RelativeLayout) findViewById(R.id.layout_search_relevance);


        mView = findViewById(R.id.vp_wala_blank);
        mSearchLayout = findViewById(R.id.ll_wala_relevance_search_ll);
        tvSkip = (TextView) findViewById(R.id.tv_wala_relevance_skip);
        vpRelevance = (ViewPager) findViewById(R.id.vp_wala_relevance);

        relevanceAdapter = new RelevanceAdapter(this);
        vpRelevance.setAdapter(relevanceAdapter);
        layoutSearch.setOnClickListener(searchClickListener);
        tvSkip.setOnClickListener(skipClickListener);

        // The empty listener still makes the panel clickable, so taps on it are consumed there
        // instead of reaching views behind it.
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a46fee58b996f8a23c761e0ad76529aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a46fee58b996f8a23c761e0ad76529aa", new Class[]{View.class}, Void.TYPE);
                }
            }
        });

        // Placeholders go in first, then the cache or network fills them.
        if (movieList.size() == 0) {
            initMovieList();
            requestMovieAndActor(true);
        }

        showRecommend();

        findSearchComponent();
    }

    @Override
    public int getContentViewRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ab8ad0429e4475764a65c2299c0792f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ab8ad0429e4475764a65c2299c0792f", new Class[0], Integer.TYPE);
        }
        // isFromCircle is set here as a side effect and picks the layout. startSizeAnim and
        // startReverse also read it to decide how far the panel travels.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("circle")) {
            isFromCircle = true;
        } else {
            isFromCircle = false;
        }
        return isFromCircle ? R.layout.activity_wala_relevance : R.layout.activity_wala_pre_relevance;
    }

    @Override
    public void afterCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2057107783106b614de4b8b2c5240344", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2057107783106b614de4b8b2c5240344", new Class[0], Void.TYPE);
            return;
        }
        mEditText = (EditText) findViewById(R.id.wala_rele_top_search_content);
        rootView = findViewById(R.id.relevance_root);


        Intent intent = new Intent(this, WalaSendService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void beforCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a32855fee7f68272d93d9a45423065ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a32855fee7f68272d93d9a45423065ae", new Class[0], Void.TYPE);
            return;
        }
        overridePendingTransition(R.anim.walarelevance_fadein, R.anim.walarelevance_empty);
    }

    public void findSearchComponent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9570f383bbf9c5e2da7f1cd81bb44362", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9570f383bbf9c5e2da7f1cd81bb44362", new Class[0], Void.TYPE);
            return;
        }
        layoutEdit = findViewById(R.id.wala_rele_top);
        layoutSearchResult = findViewById(R.id.search_bottom);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        searchRecordView = findViewById(R.id.search_record);
        recordList = (RecyclerView) findViewById(R.id.search_record_list);
        recoedTitle = findViewById(R.id.search_record_title);
        recoedTitleLine = findViewById(R.id.search_record_title_line);

        // Cancel runs the reverse transition back to the picker.
        findViewById(R.id.wala_rele_top_search_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6056d3d47bd483acbef2df9146fe97e8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6056d3d47bd483acbef2df9146fe97e8", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                startReverse();
            }
        });
    }

    @Override
    public void toggleRecordTitleShow(boolean hasWala) {
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f446c6717247cc3c053ae46baf0a5052", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f446c6717247cc3c053ae46baf0a5052", new Class[0], Void.TYPE);
            return;
        }
        super.initData();
        // Search covers all three kinds of item the pager shows.
        searchType = "MOVIE,ACTOR,DRAMA";
    }

    private void initMovieList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf2f9b3d2feff80806f7576215a803c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf2f9b3d2feff80806f7576215a803c3", new Class[0], Void.TYPE);
            return;
        }
        // Four empty items fill one page, so the pager can lay out and take its height before any
        // feed arrives. The counters below describe that single, non-looping page.
        for (int i = 0; i < 4; i++) {
            MovieRelevance movieRele = new MovieRelevance();
            movieRele.name = "";
            movieRele.logo = "";
            movieList.add(movieRele);
        }
        movieViewCount = 1;
        defaultSize = 1;
        pageCount = 1;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cc78a451d7e195b4860ad8b075119ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cc78a451d7e195b4860ad8b075119ae", new Class[0], Void.TYPE);
            return;
        }
        // Requests tagged with this activity are cancelled, and the service bound in afterCreate
        // is released, before super.onDestroy.
        ImageLoader2.getInstance(this).cancelAll(this);
        unbindService(conn);
        super.onDestroy();
    }

    private void showRecommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58d3edd55e7062ae2b5666b94b60381d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58d3edd55e7062ae2b5666b94b60381d", new Class[0], Void.TYPE);
            return;
        }
        // This is ignored while another transition runs. The flag is released when the 500 ms
        // background fade ends.
        if (isAnimating.get()) {
            return;
        }
        isAnimating.set(true);
        Animation buttomIn = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_in);
        mSearchLayout.startAnimation(buttomIn);
        mView.startAnimation(buttomIn);
        Animation bgIn = AnimationUtil.createAnimation(true, 500, 0, 0.0f, 1.0f);
        bgIn.setAnimationListener(new AnimationEndListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "215652eadb276c9342ad7ad181fe889d", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "215652eadb276c9342ad7ad181fe889d", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    isAnimating.set(false);
                }
            }
        });
        mBg.startAnimation(bgIn);
    }

    private void requestMovieAndActor(boolean isCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3ed2e220ddeeacf1c0a529cd6a79340", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3ed2e220ddeeacf1c0a529cd6a79340", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        String cacheItemkey = "";
        HashMap<String, String> params = new HashMap<>();

        params.put("format", "json");
        // With a label, up to 24 related movies and stars for that label are requested; without
        // one, the hot movie and star list is requested.
        if (labelModel != null) {
            cacheItemkey += labelModel.id;
            params.put("labelid", cacheItemkey);
            params.put("tag", "movie,star");
            params.put("maxnum", "24");
            params.put("method", "com.calrevex.mobile.bigLabel.relatedMovieAndStar");
        } else {
            params.put("method", "com.calrevex.mobile.movie.getHotMovieAndStar");
        }
        FeedRequest<RelevanceFeed> request = new FeedRequest<>(RelevanceFeed.class, params, new Response.Listener<RelevanceFeed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(RelevanceFeed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "5d5e4696947fcbeacb4b0bdb7f62978d", 4611686018427387904L, new Class[]{RelevanceFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "5d5e4696947fcbeacb4b0bdb7f62978d", new Class[]{RelevanceFeed.class}, Void.TYPE);
                } else if (response != null && response.success()) {
                    setupRelevanceContent(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d143a082cbc6470f71e06279c2b489f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d143a082cbc6470f71e06279c2b489f6", new Class[0], Void.TYPE);
                }
            }
        });
        // The tag is this activity, the same object onDestroy passes to cancelAll.
        request.setTag(this);
        request.setCacheTime(86400);
        // The key combines CACHE_KEY with the label id, so each label gets its own cache entry and
        // the hot list uses the bare key.
        Object recommendData = ImageLoader2.getInstance(this).getCachedOrRequest(CACHE_KEY + cacheItemkey, request, !isCache);
        // A cached feed is shown at once. The method then runs again with isCache false, which
        // passes true as the last argument of getCachedOrRequest.
        if (recommendData != null && recommendData instanceof RelevanceFeed) {
            RelevanceFeed model = (RelevanceFeed) recommendData;
            setupRelevanceContent(model);
            requestMovieAndActor(false);
        }
    }

    private void setupRelevanceContent(RelevanceFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "3fe44eddb9e6230051f35dac639b1080", 4611686018427387904L, new Class[]{RelevanceFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "3fe44eddb9e6230051f35dac639b1080", new Class[]{RelevanceFeed.class}, Void.TYPE);
            return;
        }
        RelevanceRecommend recomRele = feed.recommend;
        if (recomRele == null) {
            return;
        }
        // The counters restart from zero because this method runs twice when a cached feed is
        // shown and then replaced. Without the reset, page counts would add up across calls.
        movieViewCount = 0;
        defaultSize = 0;
        dramaViewCount = 0;
        // A null list keeps the field's previous contents but adds no pages for them, so
        // instantiateItem never reaches those items.
        if (recomRele.movieList != null) {
            movieList.clear();
            movieList.addAll(recomRele.movieList);
            // This is ceiling division by four items per page. Ten movies give 10 / 4 = 2, plus 1
            // for the remainder, so 3 pages; eight movies give exactly 2.
            movieViewCount = movieViewCount + recomRele.movieList.size() / 4 + (recomRele.movieList.size() % 4 == 0 ? 0 : 1);
            defaultSize += movieViewCount;
        }
        if (recomRele.starList != null) {
            actorList.clear();
            actorList.addAll(recomRele.starList);
            defaultSize = defaultSize + recomRele.starList.size() / 4 + (recomRele.starList.size() % 4 == 0 ? 0 : 1);
        }

        if (recomRele.dramaList != null) {
            dramaList.clear();
            dramaList.addAll(recomRele.dramaList);
            dramaViewCount = recomRele.dramaList.size() / 4 + (recomRele.dramaList.size() % 4 == 0 ? 0 : 1);
            defaultSize += dramaViewCount;
        }

        // With defaultSize 0 the adapter is not refreshed and pageCount keeps its earlier value.
        if (defaultSize != 0) {
            // More than one real page switches to INFINATE_VIEW_SIZE virtual pages so the pager
            // can be swiped in a loop; a single page stays at 1 with no looping. For example, 3
            // movie pages and 2 actor pages give defaultSize 5 and pageCount 100.
            pageCount = defaultSize > 1 ? INFINATE_VIEW_SIZE : 1;
            relevanceAdapter.notifyDataSetChanged();
        }
    }


    private void startSizeAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbda74b5a710cf19dacd16423afe3c8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbda74b5a710cf19dacd16423afe3c8d", new Class[0], Void.TYPE);
            return;
        }
        if (isAnimating.get()) {
            return;
        }
        isAnimating.set(true);
        int vpHeight = mView.getHeight();
        int rootHeight = rootView.getHeight();
        int searchLayoutHeight = mSearchLayout.getHeight();


        // The factor is (rootHeight - vpHeight / 2) / vpHeight * 2 with a centre pivot; vpHeight /
        // 2 is integer division. With rootHeight 1800 and vpHeight 600 it is 1500 / 600 * 2 = 5.0.
        // Half the scaled height, 1500, then equals the distance from the root's top to the view's
        // centre when the view sits at the bottom of the root.
        Animation scaleAnim = AnimationUtil.createAnimation(true, ANIM_DURATION, 1.0f, 1.0f, 1.0f, (rootHeight - vpHeight / 2) * 1f / vpHeight * 2, 0.5f, 0.5f);
        mView.startAnimation(scaleAnim);

        final Animator viewShow = ObjectAnimator.ofFloat(layoutEdit, "alpha", 0f, 1f);
        viewShow.setDuration(ANIM_DURATION);
        final Animator resultShow = ObjectAnimator.ofFloat(layoutSearchResult, "alpha", 0f, 1f);
        resultShow.setDuration(ANIM_DURATION);

        final Animator vpHide = ObjectAnimator.ofFloat(vpRelevance, "alpha", 1f, 0f);
        vpHide.setDuration(ANIM_DURATION);
        // The pager fades out at once, alongside the slide. It keeps VISIBLE so startReverse can
        // fade it back in.
        vpHide.start();
        final Animator searchLayoutHide = ObjectAnimator.ofFloat(mSearchLayout, "alpha", 1f, 0f);
        searchLayoutHide.setDuration(ANIM_DURATION);
        searchLayoutHide.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "beb2a39e19923d4abbd6216267c1c184", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "beb2a39e19923d4abbd6216267c1c184", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    layoutEdit.setVisibility(View.VISIBLE);
                    layoutSearchResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "29be752b925bec488b31df2818998ba4", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "29be752b925bec488b31df2818998ba4", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // isAnimating clears only at the end of the second stage, so clicks and key
                // presses stay ignored until focus and the keyboard are set.
                mSearchLayout.setVisibility(View.GONE);
                mEditText.requestFocus();
                KeyboardUtils.showKeyboard(mEditText);
                isAnimating.set(false);
            }
        });
        // The fade set starts only when the slide ends (see the transY listener), so the edit bar
        // appears once the panel is in place.
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(viewShow, resultShow, searchLayoutHide);

        int extra = isFromCircle ? 0 : searchLayoutHeight;
        // This lifts the search panel by rootHeight minus the status bar height, less the panel's
        // own height when not opened from a circle. With rootHeight 1800, status bar 60 and panel
        // height 700, the offset is 700 - 1800 + 60 = -1040; from a circle it is -1740.
        Animator transY = ObjectAnimator.ofFloat(mSearchLayout, "translationY", new float[]{0, extra - rootHeight + getStatusBarHeight()});
        transY.setDuration(ANIM_DURATION);
        transY.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator translateEnd) {
                if (PatchProxy.isSupport(new Object[]{translateEnd}, this, changeQuickRedirect, false, "154f5c191f3d5d5a392da085774a6e28", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{translateEnd}, this, changeQuickRedirect, false, "154f5c191f3d5d5a392da085774a6e28", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                set.start();
            }
        });
        transY.start();


    }

    private void startReverse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21d6293009a8d68b51d1d5e3412d0313", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21d6293009a8d68b51d1d5e3412d0313", new Class[0], Void.TYPE);
            return;
        }
        if (isAnimating.get()) {
            return;
        }
        isAnimating.set(true);
        hideKeyBoard();
        int vpHeight = mView.getHeight();
        int rootHeight = rootView.getHeight();
        int searchLayoutHeight = mSearchLayout.getHeight();

        // This uses the same factor as startSizeAnim, with 1f and the factor in swapped positions.
        Animation scaleAnim = AnimationUtil.createAnimation(true, ANIM_DURATION, 1.0f, 1.0f, (rootHeight - vpHeight / 2) * 1f / vpHeight * 2, 1f, 0.5f, 0.5f);
        int extra = isFromCircle ? 0 : searchLayoutHeight;
        // The slide starts from the offset startSizeAnim ended at and returns to 0. extra must be
        // computed the same way as there, or the panel jumps when the slide begins.
        final Animator transY = ObjectAnimator.ofFloat(mSearchLayout, "translationY", new float[]{extra - rootHeight + getStatusBarHeight(), 0f});
        transY.setDuration(ANIM_DURATION);
        final Animator searchLayoutShow = ObjectAnimator.ofFloat(mSearchLayout, "alpha", 0f, 1f);
        searchLayoutShow.setDuration(ANIM_DURATION);
        final Animator viewHide = ObjectAnimator.ofFloat(layoutEdit, "alpha", 1f, 0f);
        viewHide.setDuration(ANIM_DURATION);
        final Animator resultHide = ObjectAnimator.ofFloat(layoutSearchResult, "alpha", 1f, 0f);
        resultHide.setDuration(ANIM_DURATION);
        final Animator vpShow = ObjectAnimator.ofFloat(vpRelevance, "alpha", 0f, 1f);
        vpShow.setDuration(ANIM_DURATION);
        vpShow.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "292ae5ad6811fd9bdad41ec5b7909fc7", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "292ae5ad6811fd9bdad41ec5b7909fc7", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                vpRelevance.setVisibility(View.VISIBLE);
                // The flag clears only when the pager fade-in, the last stage, ends.
                isAnimating.set(false);

            }
        });

        // The order is the reverse of startSizeAnim. The search views fade first; only when they
        // finish do the scale, the slide back and the pager fade-in start together.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(searchLayoutShow, viewHide, resultHide);
        set.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "56772e90a14f2b72fec3fae2a8f6cb4b", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "56772e90a14f2b72fec3fae2a8f6cb4b", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "65afcdf200fd206b2eddb99b5590219f", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "65afcdf200fd206b2eddb99b5590219f", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                layoutEdit.setVisibility(View.GONE);
                layoutSearchResult.setVisibility(View.GONE);

                mView.startAnimation(scaleAnim);
                transY.start();
                vpShow.start();
            }
        });
        set.start();


    }


    private void finishActivity(boolean write) {
        if (PatchProxy.isSupport(new Object[]{new Byte(write ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922136cf279148b25344f703fb6fed26", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(write ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922136cf279148b25344f703fb6fed26", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isAnimating.get()) {
            return;
        }
        isAnimating.set(true);
        // bgOut has no duration set, so it uses the animator default. Its end listener drives the
        // rest of the close.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_out);
        Animator bgOut = ObjectAnimator.ofFloat(mBg, "alpha", 1f, 0f);
        bgOut.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "4a521fdaffc9377d5de37249b6bb4189", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "4a521fdaffc9377d5de37249b6bb4189", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                isAnimating.set(false);
                // The panels are hidden explicitly so they stay out of view after the slide-out
                // animation ends.
                mSearchLayout.setVisibility(View.INVISIBLE);
                mView.setVisibility(View.INVISIBLE);
                // write is true only from the skip button, which opens WalaSend2Activity without
                // finishing this activity. false comes from the background, the back key or a
                // "finish" event, and closes the screen.
                if (write) {
                    endRelevance();
                } else {
                    finish();
                }
            }
        });
        mSearchLayout.startAnimation(animation);
        mView.startAnimation(animation);
        bgOut.start();


    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "650f5f108a78b64d1194af59c82ea085", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "650f5f108a78b64d1194af59c82ea085", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set and never cleared, so no transition or back handling starts while the
        // activity is closing.
        isAnimating.set(true);
        hideKeyBoard();
        super.finish();
        // There is no enter animation; the fade-out pairs with the fade-in set in beforCreate.
        overridePendingTransition(0, R.anim.walarelevance_fadeout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "6f5f26814a525716aaa5c57db1db1475", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "6f5f26814a525716aaa5c57db1db1475", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // While any transition runs, every key press, including back, is consumed and ignored.
        if (isAnimating.get()) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A panel that is not visible means search mode is open, since startSizeAnim leaves it
            // GONE, so back returns to the picker. Otherwise back closes the screen.
            if (mSearchLayout != null && mSearchLayout.getVisibility() != View.VISIBLE) {
                startReverse();
                return true;
            } else if (mSearchLayout != null && mSearchLayout.getVisibility() == View.VISIBLE) {
                finishActivity(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void endRelevance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f93686ba93bc2d64f097be7f0688b82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f93686ba93bc2d64f097be7f0688b82", new Class[0], Void.TYPE);
            return;
        }
        Toast.makeText(this, "endrelevance", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, WalaSend2Activity.class));

    }

    public class RelevanceAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private boolean first = true;

        public RelevanceAdapter(Context context) {
            if (PatchProxy.isSupport(new Object[]{WalaRelevanceActivity.this, context}, this, changeQuickRedirect, false, "4cbf2016091fc1f21f9b3658a62623e7", 6917529027641081856L, new Class[]{WalaRelevanceActivity.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaRelevanceActivity.this, context}, this, changeQuickRedirect, false, "4cbf2016091fc1f21f9b3658a62623e7", new Class[]{WalaRelevanceActivity.class, Context.class}, Void.TYPE);
                return;
            }
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "f3c2074dbae357c5dfe37b44d8a3a742", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "f3c2074dbae357c5dfe37b44d8a3a742", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            // Pages repeat every defaultSize positions across the virtual range. The first
            // movieViewCount slots show movies, the next dramaViewCount show dramas and the rest
            // show actors, four items per page. With defaultSize 5, position 7 maps to slot 2.
            final int realPosition = position % defaultSize;
            WalaRelevanceView walaRelevanceView = new WalaRelevanceView(context);
            List<Relevance> walaReles = new ArrayList<>();
            int start;
            if (realPosition < movieViewCount) {
                start = realPosition * 4;
                // This equals min(size, start + 4), so the last page of a list holds only the
                // remainder. With ten movies, page 2 starts at 8 and ends at 10, giving two cells.
                int end = Math.min(movieList.size() - start, 4) + start;
                for (int i = start; i < end; i++) {
                    walaReles.add(movieList.get(i));
                }
            } else if (realPosition < movieViewCount + dramaViewCount) {
                start = (realPosition - movieViewCount) * 4;
                int end = Math.min(dramaList.size() - start, 4) + start;
                for (int i = start; i < end; i++) {
                    walaReles.add(dramaList.get(i));
                }
            } else {
                start = (realPosition - movieViewCount - dramaViewCount) * 4;
                int end = Math.min(actorList.size() - start, 4) + start;
                for (int i = start; i < end; i++) {
                    walaReles.add(actorList.get(i));
                }
            }
            walaRelevanceView.setList(walaReles);
            // The pager loses focus at once and regains it 100 ms later, just before the choice is
            // delivered.
            walaRelevanceView.setOnCheckedListener((Relevance relevance) -> {
                if (PatchProxy.isSupport(new Object[]{relevance}, this, changeQuickRedirect, false, "854ae11a961b2931fb5259770197f3bd", 4611686018427387904L, new Class[]{Relevance.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{relevance}, this, changeQuickRedirect, false, "854ae11a961b2931fb5259770197f3bd", new Class[]{Relevance.class}, Void.TYPE);
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{relevance}, this, changeQuickRedirect, false, "895723198368f0335cabf858a3e6246a", 4611686018427387904L, new Class[]{Relevance.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{relevance}, this, changeQuickRedirect, false, "895723198368f0335cabf858a3e6246a", new Class[]{Relevance.class}, Void.TYPE);
                    return;
                }
                WeakHandler weakHandler = new WeakHandler();
                weakHandler.postDelayed(() -> {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc4bb618dd2068f2b1f7fed2ee9ff94a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc4bb618dd2068f2b1f7fed2ee9ff94a", new Class[0], Void.TYPE);
                        return;
                    }
                    if (PatchProxy.isSupport(new Object[]{relevance}, this, changeQuickRedirect, false, "8197386116fed420255d139cf56cfd95", 4611686018427387904L, new Class[]{Relevance.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{relevance}, this, changeQuickRedirect, false, "8197386116fed420255d139cf56cfd95", new Class[]{Relevance.class}, Void.TYPE);
                        return;
                    }
                    vpRelevance.setFocusable(true);
                    // "wala" returns the choice through setResult under the "relevance" extra, and
                    // "vote" posts a "poll" RelevanceMessage on EventBus. Both then close the
                    // screen; any other value only restores focus.
                    switch (businessType) {
                        case "wala":
                            Intent intent = new Intent();
                            intent.putExtra("relevance", relevance);
                            WalaRelevanceActivity.this.setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case "vote":
                            RelevanceMessage message = new RelevanceMessage("poll");
                            message.relevance = relevance;
                            EventBus.getDefault().post(message);
                            finish();
                            break;
                    }
                }, 100);
                vpRelevance.setFocusable(false);
            });

            container.addView(walaRelevanceView);
            // Only the first page created sizes the pager, the blank view and the search panel;
            // later pages are laid out at that height.
            if (first) {
                setVpHeight(walaRelevanceView);
                first = false;
            }
            return walaRelevanceView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "fbacc380ac0c8ba7c03453001ced0731", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "fbacc380ac0c8ba7c03453001ced0731", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                container.removeView((View) object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "b4de0bdc394a1c6b8b7230214cd77876", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "b4de0bdc394a1c6b8b7230214cd77876", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // Repositioning only applies to the looping range; a single page is left alone.
            if (pageCount <= 1) {
                return;
            }
            int current = vpRelevance.getCurrentItem();
            // Reaching either end of the virtual range jumps back into it without animation, so
            // swiping can continue. Position defaultSize shows the same content as position 0,
            // because defaultSize % defaultSize is 0.
            if (current == 0) {
                vpRelevance.setCurrentItem(defaultSize, false);
            } else if (current == INFINATE_VIEW_SIZE - 1) {
                vpRelevance.setCurrentItem(defaultSize - 1, false);
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7976e848e05fb558aeb5f0850dfdc980", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7976e848e05fb558aeb5f0850dfdc980", new Class[0], Integer.TYPE);
            }
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how
            // the blank placeholder page gets replaced once a feed arrives.
            return POSITION_NONE;
        }

        private void setVpHeight(WalaRelevanceView childView) {
            if (PatchProxy.isSupport(new Object[]{childView}, this, changeQuickRedirect, false, "2e30a9cfe9ddac760464897de3b77488", 4611686018427387904L, new Class[]{WalaRelevanceView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{childView}, this, changeQuickRedirect, false, "2e30a9cfe9ddac760464897de3b77488", new Class[]{WalaRelevanceView.class}, Void.TYPE);
                return;
            }
            int childHeight;
            int padding;
            childHeight = childView.getItemHeight();
            padding = vpRelevance.getPaddingTop() + vpRelevance.getPaddingBottom();
            ViewGroup.LayoutParams lp = vpRelevance.getLayoutParams();
            // The pager and the blank view get the same height: child height plus vertical
            // padding. The search panel adds one more pixel and the action bar height.
            lp.height = childHeight + padding;
            vpRelevance.setLayoutParams(lp);
            lp = mView.getLayoutParams();
            lp.height = childHeight + padding;
            mView.setLayoutParams(lp);
            lp = mSearchLayout.getLayoutParams();
            lp.height = childHeight + padding + 1 + getActionBarHeight();
            mSearchLayout.setLayoutParams(lp);
            first = false;
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, "29cb78b8044e384b538264b782975e97", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{name, service}, this, changeQuickRedirect, false, "29cb78b8044e384b538264b782975e97", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                return;
            }
            // The binder is cast to the service's LocalBinder, so the service must run in this
            // process.
            mService = ((WalaSendService.LocalBinder) (service)).getService();
            String userId = UserManager.getUserId(WalaRelevanceActivity.this);
            // Without a signed-in user no draft is looked up, and draftComment stays null.
            if (mService != null && !TextUtils.isEmpty(userId)) {
                if (mService != null && !TextUtils.isEmpty(userId)) {
                    draftComment = mService.findDefaultDraft(userId);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * EventBus delivers onEventMainThread on the main thread. Only a message whose text is
     * "finish" closes the screen.
     */
    public void onEventMainThread(RelevanceMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "88fa4b381ef3d8b3b8a2e4a40f6446bc", 4611686018427387904L, new Class[]{RelevanceMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "88fa4b381ef3d8b3b8a2e4a40f6446bc", new Class[]{RelevanceMessage.class}, Void.TYPE);
            return;
        }
        if (message.text.equals("finish")) {
            finishActivity(false);
        }
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fa7e31f4da6bfccae03ca2e5a788682b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fa7e31f4da6bfccae03ca2e5a788682b", new Class[]{View.class}, Void.TYPE);
                return;
            }
            startSizeAnim();
        }
    };
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a77dbd60f3f783c462c64a75e53831fb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a77dbd60f3f783c462c64a75e53831fb", new Class[]{View.class}, Void.TYPE);
            } else {
                // Skip closes with write true, which opens WalaSend2Activity after the fade
                // instead of finishing.
                finishActivity(true);
            }
        }
    };
}
