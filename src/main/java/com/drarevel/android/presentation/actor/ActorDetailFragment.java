package com.drarevel.android.presentation.actor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.IcsLinearLayout;
import com.drarevel.android.common.view.ViewHelper;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.common.view.recyclerview.PinnedHeaderRecyclerView;
import com.drarevel.android.common.view.recyclerview.adapter.ItemViewProvider;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ActorFollowSyncData;
import com.drarevel.android.domain.actor.interactors.ActorCountUseCase;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.image.service.ImageCallback;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.actor.dataimpl.ActorRepositoryProvider;
import com.drarevel.android.presentation.actor.gallery.ActorGalleryTypesActivity;
import com.drarevel.android.presentation.actor.view.PlusToCheckmarkView;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.Subscribers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.providers.sns.SNSNewsViewProvider;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.utils.BitmapTransformer;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.android.presentation.utils.NetworkUtils;
import com.drarevel.utils.SnackbarUtils;
import com.trello.rxlifecycle.FragmentEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Actor detail page. It binds the first loaded ActorDetailData into the sections of one scroll
 * view and keeps the follow button in sync through SyncManager events.
 */
public class ActorDetailFragment extends BaseGuideFragment {

    public IShareBridge shareBridge = null;
    public ActorShareViewModel viewModel;
    public ViewHelper viewHelper;
    public ILoginSession loginSession;
    public MediumRouter mediumRouter;
    public long actorId;
    public ImageLoader imageLoader;
    public String actorName;
    /**
     * Stays null until the first result is bound; the share action checks it.
     */
    public ActorInfo actorInfo = null;

    public static Fragment newInstanceFromUri(Uri uri) {
        Bundle bundle = new Bundle();
        // parseLong throws NumberFormatException when the id parameter is missing or not numeric.
        long actorId = Long.parseLong(uri.getQueryParameter("id"));
        putActorId(bundle, actorId);
        return newInstance(bundle);
    }

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new ActorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle is returned unchanged without storing the id.
     */
    public static Bundle putActorId(Bundle args, long actorId) {
        if (args != null) {
            args.putLong("id", actorId);
        }
        return args;
    }

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
                return inflater.inflate(R.layout.fragment_actor_detail, viewGroup, false);
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        // The view model is kept in a field because the share action builds its contents from it.
        viewModel = new ActorShareViewModel(new ActorDetailUseCase(getContext()));
        return viewModel;
    }

    @Override
    public RequestParams createRequest() {
        return new RequestParams<>(actorId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments must be set before this runs; a missing "id" reads as 0.
        actorId = this.getArguments().getLong("id");
        imageLoader = ProviderLoader.loadFresh(getContext(), ImageLoader.class, true);
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        mediumRouter = ProviderLoader.load(getContext(), MediumRouter.class);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.drarevel_actor_share_actions, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Sharing needs loaded actor data. The share bridge is loaded on first use and then
            // reused.
            if (null != actorInfo && viewModel != null) {
                if (shareBridge == null) {
                    shareBridge = ProviderLoader.load(getContext(), IShareBridge.class);
                }
                shareBridge.share(getActivity(), viewModel.buildShareContents(getContext(), shareBridge.getHostAppChannelSet(), actorInfo));
            } else {
                SnackbarUtils.showMessage(getContext(), "分享失败，请稍候或尝试刷新");
            }
            // The event is consumed even when sharing cannot start.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper = new ViewHelper(view.findViewById(R.id.scrollview));
        // Only the first emitted result is bound; later emissions are ignored, and the
        // subscription ends with the fragment lifecycle. actorInfo is assigned after every section
        // is bound, so sharing stays unavailable until then.
        viewModel.observeResults().first().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(
                new Action1<ActorDetailData>() {
                    @Override
                    public void call(ActorDetailData actorDetailData) {
                        if (actorDetailData != null) {
                            // updateTitle runs before bindPhotos, so actorName is already set when
                            // the gallery click listener reads it.
                            updateTitle(actorDetailData.info);
                            bindActorInfo(actorDetailData.info);
                            bindActorWorks(actorDetailData.works, actorDetailData.worksTotal);
                            bindPhotos(actorDetailData.info, actorDetailData.photos);
                            bindActorNews(actorDetailData);
                            bindRelatedList(actorDetailData.relatedActors);
                            bindHonorSection(actorDetailData.honor);
                            actorInfo = actorDetailData.info;
                        }
                    }
                }));
    }

    public final void onLoaded() {

    }

    /**
     * actorName is set only here and is later passed to the gallery screen.
     */
    public final void updateTitle(ActorInfo actorInfo) {
        if (actorInfo == null) return;
        String name = actorInfo.cnm;
        this.actorName = name;
        if (getActivity() instanceof MovieCompatActivity && (((MovieCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((MovieCompatActivity) getActivity()).getSupportActionBar().setTitle(name);
        }
    }

    public final void bindActorInfo(ActorInfo actorInfo) {
        if (actorInfo == null) {
            return;
        }
        bindAvatar(actorInfo);
        bindNames(actorInfo);
        bindFollowState(actorInfo);
        bindFollowRank(actorInfo);
        bindBasicInfo(actorInfo);
    }

    public final void bindAvatar(final ActorInfo actorInfo) {
        if (viewHelper == null || actorInfo == null) {
            return;
        }
        // Without a background image, the avatar is shown over a grey block and the name area
        // stacks vertically. With one, the layout switches to horizontal and the name area takes
        // the remaining width via weight 1.
        if (TextUtils.isEmpty(actorInfo.bgImg)) {
            // 没有背景图时展示头像
            if (TextUtils.isEmpty(actorInfo.avatar)) {
                viewHelper.setImageResource(R.id.avatar, R.drawable.bg_temp_no_actor);
            } else {
                ImageCallback avatarCallback = new ImageCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        try {
                            viewHelper.setImageBitmap(R.id.avatar, bitmap);
                            // 默认头像不生成模糊背景
                            if (!actorInfo.avatar.equals("http://p1.example/movie/default_avatar.png")) {
                                Bitmap blurredBitmap = new BitmapTransformer(bitmap).blur(120);
                                applyColorOverlay(viewHelper.getChildView(R.id.info), blurredBitmap, R.color._30_000000);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        viewHelper.setImageResource(R.id.avatar, R.drawable.bg_default_load_fail_big);
                    }
                };
                viewHelper.setImageTarget(R.id.avatar, avatarCallback);
                imageLoader.loadTarget(ImageUrlUtils.resizeWithSizes(actorInfo.avatar, new int[]{115, 160}), avatarCallback);
            }
            // This grey stays until the avatar loads and the blurred overlay replaces it.
            viewHelper.setBackgroundColor(R.id.info, Color.parseColor("#cccccc"));
            viewHelper.setVisible(R.id.avatar, View.VISIBLE);
            viewHelper.setVisible(R.id.image_bg, View.GONE);
            ((LinearLayout) viewHelper.getChildView(R.id.actor_text_content)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout.LayoutParams) viewHelper.getChildView(R.id.actor_name_content).getLayoutParams()).weight = 0.0f;
        } else {
            viewHelper.setVisible(R.id.avatar, View.GONE);
            viewHelper.setVisible(R.id.image_bg, View.VISIBLE);
            ImageCallback backgroundCallback = new ImageCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // Cropping runs on the io scheduler and the overlay is applied on the main
                    // thread. If the crop throws, the failure drawable is used, just as when
                    // loading fails.
                    Observable.just(bitmap).map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap source) {
                            // 截取原图底部 460 像素高的区域
                            Bitmap cropped = Bitmap.createBitmap(source.getWidth(), 460, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(cropped);
                            Rect dstRect = new Rect(0, 0, source.getWidth(), 460);
                            canvas.drawBitmap(source,
                                    new Rect(0, source.getHeight() - 460, source.getWidth(), source.getHeight()),
                                    dstRect, null);
                            return cropped;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap cropped) {
                            applyColorOverlay(viewHelper.getChildView(R.id.image_bg), cropped, R.color._30_000000);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            viewHelper.setBackgroundResource(R.id.image_bg, R.drawable.bg_default_load_fail_big);
                        }
                    });
                }

                @Override
                public void onLoadFailed(Exception e) {
                    viewHelper.setBackgroundResource(R.id.image_bg, R.drawable.bg_default_load_fail_big);
                }
            };
            viewHelper.setImageTarget(R.id.image_bg, backgroundCallback);
            // The requested height of 460 matches the crop height used after loading.
            imageLoader.loadTarget(ImageUrlUtils.resizeWithSizes(actorInfo.bgImg, new int[]{750, 460, 3}), backgroundCallback);
            ((LinearLayout) viewHelper.getChildView(R.id.actor_text_content)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout.LayoutParams) viewHelper.getChildView(R.id.actor_name_content).getLayoutParams()).weight = 1.0f;
        }
    }

    public final void bindNames(ActorInfo actorInfo) {
        if (viewHelper == null || actorInfo == null) {
            return;
        }
        // When there is no Chinese name, the English name moves into the main slot and the English
        // line is made INVISIBLE, so it keeps its space. When both names are empty, the views are
        // left unchanged.
        if (TextUtils.isEmpty(actorInfo.cnm)) {
            if (!TextUtils.isEmpty(actorInfo.enm)) {
                viewHelper.setText2(R.id.actor_name, actorInfo.enm);
                viewHelper.setVisible(R.id.text_ename, View.INVISIBLE);
            }
        } else {
            viewHelper.setVisible(R.id.text_ename, View.VISIBLE);
            viewHelper.setText2(R.id.actor_name, actorInfo.cnm);
            viewHelper.setText2(R.id.text_ename, actorInfo.enm);
        }
    }

    public final void bindBasicInfo(ActorInfo actorInfo) {
        if (viewHelper == null) {
            return;
        }

        if (actorInfo == null) {
            viewHelper.setVisible(R.id.desc_layout, View.GONE);
            viewHelper.setVisible(R.id.desc_line, View.GONE);
            return;
        }

        viewHelper.setVisible(R.id.desc_layout, View.VISIBLE);
        viewHelper.setVisible(R.id.desc_line, View.VISIBLE);

        boolean noTitles = TextUtils.isEmpty(formatTagList(actorInfo.titles));
        // 如果 没称谓
        if (noTitles) {
            viewHelper.setVisible(R.id.tv_title, View.GONE);
        } else {
            viewHelper.setVisible(R.id.tv_title, View.VISIBLE);
            viewHelper.setText2(R.id.tv_title, formatTagList(actorInfo.titles));
        }
        if (TextUtils.isEmpty(actorInfo.desc)) {
            if (TextUtils.isEmpty(buildBasicInfoText(actorInfo))) { // 基本信息为空
                viewHelper.setVisible(R.id.actor_info, View.GONE);
                // This reads the tv_title visibility set just above, so the title branch must run
                // before this check. The layout stays visible only for the titles.
                boolean hasTitles = viewHelper.getChildView(R.id.tv_title).getVisibility() == View.VISIBLE;
                viewHelper.setVisible(R.id.actor_base_info_layout, hasTitles ? View.VISIBLE : View.GONE);
            } else {
                viewHelper.setVisible(R.id.actor_info, View.VISIBLE);
                viewHelper.setText2(R.id.actor_info, buildBasicInfoText(actorInfo));
            }
            viewHelper.setVisible(R.id.actor_desc, View.GONE);
        } else {
            // 如果简介不为空，就让简介展示在 actor_desc 里面，actor_info 只展示生日
            viewHelper.setVisible(R.id.actor_desc, View.VISIBLE);
            // When a description exists, actor_info holds only the birthday, and its line spacing
            // is reset to a multiplier of 1.
            viewHelper.setText2(R.id.actor_desc, String.format("简介:%s", actorInfo.desc));
            if (TextUtils.isEmpty(formatBirthday(actorInfo.birthday))) {
                viewHelper.setVisible(R.id.actor_info, View.GONE);
            } else {
                viewHelper.setVisible(R.id.actor_info, View.VISIBLE);
                ((TextView) viewHelper.getChildView(R.id.actor_info)).setLineSpacing(0, 1.0f);
                viewHelper.setText2(R.id.actor_info, formatBirthday(actorInfo.birthday));
            }
            viewHelper.setOnClickListener2(R.id.actor_base_info_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoaded();
                }
            });
        }
        // The detail block is hidden whatever data is present.
        viewHelper.setVisible(R.id.ll_actor_detail, View.GONE);
    }

    public final void bindFollowRank(ActorInfo actorInfo) {
        if (viewHelper != null && actorInfo != null) {
            // A rank of 0 is treated as unranked. Both 0 and anything above 10000 display as
            // "10000+".
            if (actorInfo.followRank <= 10000 && actorInfo.followRank != 0) {
                viewHelper.setText2(R.id.actor_follow_rank, String.valueOf(actorInfo.followRank));
            } else {
                viewHelper.setText2(R.id.actor_follow_rank, "10000+");
            }

            setFollowCount(actorInfo.followCount);

            // 票房
            if (actorInfo.sumBox == 0) {
                viewHelper.setTextColor2(R.id.sumbox_count, Color.parseColor("#999999"));
                viewHelper.setText2(R.id.sumbox_count, "暂无");
                viewHelper.setVisible(R.id.sumbox_unit, View.GONE);
            } else {
                viewHelper.setTextColor2(R.id.sumbox_count, Color.parseColor("#f34d41"));
                viewHelper.setVisible(R.id.sumbox_unit, View.VISIBLE);
                // Below 10000 the raw value is shown with the unit 万, e.g. 8650 displays as "8650"
                // 万.
                if (actorInfo.sumBox < 10000) {
                    viewHelper.setText2(R.id.sumbox_count, String.valueOf(actorInfo.sumBox));
                    viewHelper.setText2(R.id.sumbox_unit, "万");
                } else {
                    // sumBox is counted in units of 万, so 10000 or more is shown in 亿 with one
                    // decimal. For example, 25300 / 10000 = 2.53 is formatted as "2.5", and 10000
                    // is formatted as "1.0".
                    viewHelper.setText2(R.id.sumbox_count, new DecimalFormat("#.0").format((double) actorInfo.sumBox / 10000));
                    viewHelper.setText2(R.id.sumbox_unit, "亿");
                }
            }
        }
    }

    public final void setFollowCount(int followCount) {
        if (viewHelper == null) {
            return;
        }
        // Zero or negative counts show the invitation text in smaller grey type and hide the tip
        // label.
        if (followCount > 0) {
            viewHelper.setText2(R.id.follow_count, String.valueOf(followCount));
            viewHelper.setTextColor2(R.id.follow_count, Color.parseColor("#dd403b"));
            viewHelper.setTextSize2(R.id.follow_count, 19);
            viewHelper.setVisible(R.id.follow_tip_text, View.VISIBLE);
        } else {
            viewHelper.setText2(R.id.follow_count, "快来关注Ta吧");
            viewHelper.setTextColor2(R.id.follow_count, Color.parseColor("#999999"));
            viewHelper.setTextSize2(R.id.follow_count, 13);
            viewHelper.setVisible(R.id.follow_tip_text, View.GONE);
        }
    }

    public final void bindFollowState(ActorInfo actorInfo) {
        if (viewHelper == null || actorInfo == null) {
            return;
        }
        viewHelper.setText2(R.id.actor_follow_state, actorInfo.followState == 0 ? "关注" : "已关注");
        ((PlusToCheckmarkView) viewHelper.getChildView(R.id.plusToCheckmarkView)).setStatus(actorInfo.followState == 0 ? 1 : 2);
        viewHelper.setOnClickListener2(R.id.actor_follow_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, no request is sent; the user is prompted to log in instead.
                if (!loginSession.isLogin()) { // 未登陆
                    SnackbarUtils.showMessage(v.getContext(), "登陆之后才能关注影人");
                    loginSession.login(v.getContext(), null);
                } else if (!NetworkUtils.isNetworkAvailable(v.getContext())) { // 已登陆，但是无网络
                    SnackbarUtils.showMessage(v.getContext(), R.string.network_not_available);
                } else { // 已登陆，且有网络
                    PlusToCheckmarkView followView = (PlusToCheckmarkView) v.findViewById(R.id.plusToCheckmarkView);
                    if (followView == null) {
                        return;
                    }
                    // Taps during the checkmark animation are dropped, so a second request cannot
                    // be sent while the previous toggle is still animating.
                    if (followView.isAnimating()) { // 动画中
                        return;
                    }
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("actorId", actorId);
                    ProviderLoader.load(getContext(), IAnalyseClient.class)
                            .logMge(followView.getStatus() == 1 ? "b_ivdxy0k4" : "b_8h8j6wsb", param);
                    ActorRepository.ActorCountParams actorCountParams = new ActorRepository.ActorCountParams(actorId, loginSession.getToken());
                    ActorCountUseCase actorCountUseCase = new ActorCountUseCase(ActorRepositoryProvider.getActorRepository(getContext()), AppSchedulerProvider.INSTANCE);
                    RequestParams params = new RequestParams<>(actorCountParams);
                    // The result is ignored here; the visible state changes only when the sync
                    // event arrives.
                    actorCountUseCase.execute2(params).compose(bindToLifecycle()).subscribe(Subscribers.EMPTY);
                }
            }
        });
        // Tapping follow does not change the UI directly. The new state arrives through this sync
        // stream, which stays subscribed until the view is destroyed. This method runs once per
        // view because the result is taken with first().
        SyncManager.getInstance(getContext()).observe(ActorFollowSyncData.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(RxObservers.toObserver(new Action1<ActorFollowSyncData>() {
            @Override
            public void call(ActorFollowSyncData actorFollowSyncData) {
                if (viewHelper == null || actorFollowSyncData.actorId != actorId) {
                    return;
                }
                PlusToCheckmarkView followView = (PlusToCheckmarkView) viewHelper.getChildView(R.id.plusToCheckmarkView);
                viewHelper.setText2(R.id.actor_follow_state, actorFollowSyncData.isFollow ? "已关注" : "关注");
                if (actorFollowSyncData.isFollow) {
                    increaseFollowCount(1);
                    // The animation starts before the status changes, and taps are ignored while
                    // it runs.
                    followView.animate(500);
                    followView.setStatus(2);
                } else {
                    increaseFollowCount(-1);
                    followView.animate(500);
                    followView.setStatus(1);
                }
            }
        }));
    }

    /**
     * The new count is derived from the text currently shown. For example, "12" with gap 1 becomes
     * 13. The placeholder text is not digits, so it counts as 0: gap 1 shows 1, and gap -1 gives
     * -1, which setFollowCount renders as the placeholder again.
     */
    public final void increaseFollowCount(int gap) {
        if (viewHelper == null || gap == 0) {
            return;
        }
        TextView followCountView = (TextView) viewHelper.getChildView(R.id.follow_count);
        CharSequence followText = followCountView.getText();
        CharSequence text = followText != null ? followText.toString().trim() : followText;
        int finalGap = gap;
        // isDigitsOnly rejects signs and separators, so only a plain non-negative number is
        // parsed; anything else counts as 0.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            finalGap += Integer.parseInt(text.toString().trim());
        }
        setFollowCount(finalGap);
    }


    public final void bindActorWorks(List<ActorWork> worksList, int total) {
        if (viewHelper == null) {
            return;
        }
        if (CollectionUtils.isEmpty(worksList)) {
            // 影人作品
            viewHelper.setVisible(R.id.actor_work_container, View.GONE);
        } else {
            viewHelper.setVisible(R.id.actor_work_container, View.VISIBLE);
            viewHelper.setVisible(R.id.actor_all_works_num, View.GONE);
            IcsLinearLayout movieLayout = (IcsLinearLayout) viewHelper.getChildView(R.id.movie_list);
            movieLayout.setDividerDrawable(null);
            // Clearing the container first keeps repeated binds from adding a second works list.
            movieLayout.removeAllViews();
            final PinnedHeaderRecyclerView pinnedRecyclerView = new PinnedHeaderRecyclerView(getActivity());
            // Pinned headers are measured at exactly 70dp by 35dp.
            pinnedRecyclerView.setHeaderViewMeasureSpec(new PinnedHeaderRecyclerView.HeaderMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()), View.MeasureSpec.EXACTLY)));

            pinnedRecyclerView.setOrientation(LinearLayout.HORIZONTAL);
            // The height is fixed at 200dp.
            pinnedRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics())));
            pinnedRecyclerView.setHasFixedSize(true);
            pinnedRecyclerView.setFocusable(false);
            final LinearLayoutManager adapterLayoutManager = new LinearLayoutManager(getContext());
            adapterLayoutManager.setOrientation(LinearLayout.HORIZONTAL);

            pinnedRecyclerView.setLayoutManager(adapterLayoutManager);
            pinnedRecyclerView.setAdapter(new ActorWorkAdapter(getContext(), worksList, actorId));
            pinnedRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // When there are no children, position 0 is used, which avoids calling
                    // getChildAt(0) on an empty layout.
                    int itemPos = adapterLayoutManager.getChildCount() == 0 ? 0 : adapterLayoutManager.getPosition(adapterLayoutManager.getChildAt(0));
                    pinnedRecyclerView.updatePinnedHeader(recyclerView, (ItemViewProvider) recyclerView.getAdapter(),
                            itemPos, pinnedRecyclerView.getChildCount());
                }
            });
            movieLayout.addView(pinnedRecyclerView);
        }
    }

    public final void bindPhotos(ActorInfo actorInfo, ArrayList<PhotoItem> photoItems) {
        if (viewHelper == null || actorInfo == null) {
            return;
        }

        // 照片
        if (CollectionUtils.isEmpty(actorInfo.photos)) {
            viewHelper.setVisible(R.id.still_layout, View.GONE);
        } else {
            List<String> sliceResult = new ArrayList<>(); // 超过20张时只取前19张
            viewHelper.setVisible(R.id.still_layout, View.VISIBLE);

            if (actorInfo.photos.size() > 20) {
                sliceResult.addAll(actorInfo.photos.subList(0, 19));
            } else {
                sliceResult.addAll(actorInfo.photos);
            }
            // The label shows the server-side photoNum total, not the number of thumbnails
            // actually listed.
            viewHelper.setText2(R.id.text_all_photo, String.format("全部(%s)", "" + actorInfo.photoNum));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            ((RecyclerView) viewHelper.getChildView(R.id.actor_list)).setLayoutManager(layoutManager);
            ActorPhotoAdapter actorPhotoAdapter = new ActorPhotoAdapter(getContext(), actorId, sliceResult, photoItems);
            ((RecyclerView) viewHelper.getChildView(R.id.actor_list)).setAdapter(actorPhotoAdapter);
            viewHelper.setOnClickListener2(R.id.actor_pic_access, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("actorId", actorId);
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_5tln3ydz", param);
                    Intent intent = new Intent(v.getContext(), ActorGalleryTypesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", actorId);
                    bundle.putString("name", actorName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    public final void bindRelatedList(List<RelatedActor> relatedActors) {
        if (viewHelper == null) {
            return;
        }
        ((ViewGroup) viewHelper.getChildView(R.id.relationship_container)).removeAllViews();
        if (CollectionUtils.isEmpty(relatedActors)) {
            viewHelper.setVisible(R.id.relationship_layout, View.GONE);
        } else {
            viewHelper.setVisible(R.id.relationship_layout, View.VISIBLE);
            RecyclerView actorRecyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.dpToPx(15), 0, 0, DisplayUtils.dpToPx(10));
            actorRecyclerView.setLayoutParams(params);

            actorRecyclerView.setHasFixedSize(true);
            LinearLayoutManager relateLayoutManager = new LinearLayoutManager(getContext());
            relateLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
            actorRecyclerView.setLayoutManager(relateLayoutManager);

            // At most 20 related actors are shown. subList is a view backed by the given list, not
            // a copy.
            List<RelatedActor> relatedActorList = relatedActors.subList(0, Math.min(relatedActors.size(), 20));
            actorRecyclerView.setAdapter(new RelatedActorAdapter(relatedActorList, getContext(), actorId));

            ((ViewGroup) viewHelper.getChildView(R.id.relationship_container)).addView(actorRecyclerView);
        }
    }

    public final void bindActorNews(ActorDetailData actorDetailData) {
        PageBase<NewsItem> actorNews = actorDetailData.news;
        // If no news provider is available, the news section is hidden just as it is when there
        // are no items.
        SNSNewsViewProvider snsNewsProvider = ProviderLoader.load(getContext(), SNSNewsViewProvider.class);
        if (viewHelper == null) {
            return;
        }
        FrameLayout layout = (FrameLayout) viewHelper.getChildView(R.id.newsContainer);
        // Old content is cleared first, so rebinding never stacks news views.
        layout.removeAllViews();

        if (snsNewsProvider != null && actorNews != null && !CollectionUtils.isEmpty(actorNews.getData())) {
            viewHelper.getChildView(R.id.newsDivider).setVisibility(View.VISIBLE);
            SNSNewsViewProvider.RelativeNewsParams params = new SNSNewsViewProvider.RelativeNewsParams();
            params.newsId = actorId;
            params.type = 1;
            params.newsItems = actorNews.getData();
            // The position passed is the number of news items.
            params.position = actorNews.getData().size();
            // This requires info to be non-null whenever news items are present.
            params.source = actorDetailData.info.cnm;
            View newsView = snsNewsProvider.inflateAndFillRelativeNewsView(layout, params);
            if (newsView != null) {
                layout.addView(newsView);
            }
        } else {
            viewHelper.getChildView(R.id.newsDivider).setVisibility(View.GONE);
        }
    }

    public final void bindHonorSection(ActorHonor honor) {
        if (viewHelper == null) {
            return;
        }
        // The whole section is hidden when there is no honor data or when both counts are zero.
        if (honor == null || (honor.awardCount == 0 && honor.nomCount == 0)) {
            //没有获得荣耀
            viewHelper.setVisible(R.id.honor_layout, View.GONE);
        } else {
            viewHelper.setVisible(R.id.honor_layout, View.VISIBLE);
            ((ViewGroup) viewHelper.getChildView(R.id.honor_container)).removeAllViews();
            View honorView = LayoutInflater.from(getContext()).inflate(R.layout.actor_honor_cell, ((ViewGroup) viewHelper.getChildView(R.id.honor_container)), true);
            if (honor.awardCount == 0) {
                honorView.findViewById(R.id.award).setVisibility(View.GONE);
            } else {
                honorView.findViewById(R.id.award).setVisibility(View.VISIBLE);
                ((TextView) honorView.findViewById(R.id.awarwCount)).setText(String.valueOf(honor.awardCount));
            }
            if (honor.nomCount == 0) {
                honorView.findViewById(R.id.nominate).setVisibility(View.GONE);
            } else {
                honorView.findViewById(R.id.nominate).setVisibility(View.VISIBLE);
                ((TextView) honorView.findViewById(R.id.nomCount)).setText(String.valueOf(honor.nomCount));
            }

            // With only nominations, the left margin is removed so the nomination block starts
            // where the award block would have been.
            if (honor.awardCount == 0 && honor.nomCount > 0) {
                RelativeLayout.LayoutParams nomParams = ((RelativeLayout.LayoutParams) honorView.findViewById(R.id.nominate).getLayoutParams());
                nomParams.leftMargin = 0;
                honorView.findViewById(R.id.nominate).setLayoutParams(nomParams);
            }
            // A session of 0 drops the prefix. For example, 23 with a festival name of X renders
            // as "第23届X", and a null festival name renders as an empty string.
            String session = honor.sessionNum == 0 ? "" : String.format("第%d届", honor.sessionNum);
            String festivalName = honor.festivalName == null ? "" : honor.festivalName;
            ((TextView) honorView.findViewById(R.id.festivalName)).setText(session + festivalName);
            ((TextView) honorView.findViewById(R.id.prizeDesc)).setText(honor.prizeDesc == null ? "" : honor.prizeDesc);

            final MediumRouter.WebParams webParams = new MediumRouter.WebParams();
            webParams.url = honor.awardUrl;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is read at click time. An empty url makes the tap do nothing, and
                    // nothing is logged.
                    if (!TextUtils.isEmpty(webParams.url)) {
                        Map<String, Object> param = new HashMap<String, Object>();
                        param.put("actorId", actorId);
                        ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_iyyx4lhd", param);
                        ActivityLauncher.startActivitySafely(v.getContext(), mediumRouter.web(webParams));
                    }
                }
            };
            viewHelper.setOnClickListener2(R.id.honor_title, onClickListener);
            viewHelper.setOnClickListener2(R.id.honor_container, onClickListener);
        }
    }

    public final void applyColorOverlay(View backGroundView, Bitmap origin, @ColorRes int colorResId) {
        // When any guard fails, nothing is drawn and origin is not recycled.
        if (backGroundView == null || !ViewCompat.isAttachedToWindow(backGroundView) || origin == null) {
            return;
        }
        // The copy is made mutable in ARGB_8888 because a Canvas needs a mutable bitmap to draw
        // the tint over it.
        Bitmap blurredBitmap = Bitmap.createBitmap(origin.copy(Bitmap.Config.ARGB_8888, true));
        Canvas canvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(colorResId));
        canvas.drawRect(0, 0, origin.getWidth(), origin.getHeight(), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Only LinearLayout and ImageView targets are handled; any other view type gets no image,
        // but origin is still recycled.
        if (backGroundView instanceof LinearLayout) {
            BitmapDrawable drawable = new BitmapDrawable(blurredBitmap);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            //noinspection deprecation
                backGroundView.setBackground(drawable);
            else {
                backGroundView.setBackgroundDrawable(drawable);
            }
        } else if (backGroundView instanceof ImageView) {
            ((ImageView) backGroundView).setImageBitmap(blurredBitmap);
        }
        // The input bitmap is recycled here, so callers must pass a bitmap they no longer display.
        // The avatar path passes the blurred copy and the background path passes the cropped copy,
        // so the loaded originals stay usable.
        origin.recycle();
    }

    public static String formatTagList(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }

        // Both ASCII and full-width commas become " | ". For example, "演员,歌手" becomes "演员 | 歌手".
        if (tag.contains(",")) {
            tag = tag.replace(",", " | ");
        }

        if (tag.contains("，")) {
            tag = tag.replace("，", " | ");
        }
        return tag;
    }

    /**
     * Each present field ends with three spaces as a separator. A height of 0 is omitted, and 180
     * becomes "身高:180cm   ". If every field is blank, the result is an empty string, which callers
     * test for.
     */
    public static String buildBasicInfoText(ActorInfo actorInfo) {
        if (actorInfo == null) {
            return "";
        }
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(TextUtils.isEmpty(actorInfo.birthday) ? "" : "生日:" + actorInfo.birthday + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.birthplace) ? "" : "出生地:" + actorInfo.birthplace + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.deathDate) ? "" : "逝世日期:" + actorInfo.deathDate + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.dieLoc) ? "" : "逝世地:" + actorInfo.dieLoc + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.sexy) ? "" : "性别:" + actorInfo.sexy + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.nationality) ? "" : "国籍:" + actorInfo.nationality + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.nation) ? "" : "民族:" + actorInfo.nation + "   ");
        infoBuilder.append(actorInfo.height == 0 ? "" : "身高:" + actorInfo.height + "cm   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.constellation) ? "" : "星座:" + actorInfo.constellation + "   ");
        infoBuilder.append(TextUtils.isEmpty(actorInfo.bloodType) ? "" : "血型:" + actorInfo.bloodType + "   ");
        String birthInfo = infoBuilder.toString();
        return birthInfo;
    }

    /**
     * An empty birthday returns "" so callers can decide visibility with isEmpty.
     */
    public static String formatBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        StringBuilder birthText = new StringBuilder();
        birthText.append("生日:").append(birthday);
        return birthText.toString();
    }
}
