package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.LinearWrapLayout;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.common.view.recyclerview.PinnedHeaderDecoration;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieCommentList;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKey;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.state.ViewState;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Lists short comments for one movie under a header row of tag chips and a comment count. Each
 * chip reloads the list filtered by its tag. Like changes arrive through SyncManager, and edits
 * and deletions through local broadcasts.
 */
public class MYMovieCommentListFragment extends BaseGuideFragment<MovieDetailRepository.CommentListRequest, MovieCommentList> implements View.OnClickListener {

    public ILoginSession loginSession;
    public long movieId;
    /**
     * 0 is the "all" tag, which matches the chip that renderHotKeys prepends. Clicks and the "tag"
     * argument overwrite it.
     */
    public int selectedTag = 0;
    public ShortCommentAdapter adapter;
    public LinearWrapLayout hotContentLayout;
    public ProgressDialog progressDialog;
    public TextView commentCountView;
    public LayoutViewFactory<HeaderFooterRcview> pullRefreshHolder;
    public PopupWindow tipPopup;
    public HotCommentViewModel hotCommentViewModel;
    public BroadcastReceiver commentUpdateReceiver;
    public BroadcastReceiver deleteCommentReceiver;
    public View tipView;

    @Override
    public ViewFactory createViewFactory() {
        pullRefreshHolder = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
        return pullRefreshHolder;
    }

    @Override
    public ViewModel createViewModel() {
        hotCommentViewModel = new HotCommentViewModel(MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()));
        return hotCommentViewModel;
    }

    @Override
    public RequestParams<MovieDetailRepository.CommentListRequest> createRequest() {
        // loginSession stays null until this runs. The request captures movieId and selectedTag as
        // they are now, so later tag changes go through setSortType instead.
        loginSession = ProviderLoader.load(this.getContext(), ILoginSession.class);
        MovieDetailRepository.CommentListRequest commentListRequest = new MovieDetailRepository.CommentListRequest();
        commentListRequest.movieId = movieId;
        commentListRequest.offset = selectedTag;
        commentListRequest.userId = loginSession.getUserId();
        commentListRequest.limit = 3;
        return new RequestParams<>(commentListRequest);
    }

    public final void subscribeData() {
        hotCommentViewModel.observeHotKeys()
                .compose(this.<HotCommentKeys>bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<HotCommentKeys>() {
                    @Override
                    public void call(HotCommentKeys hotCommentKeys) {
                        renderHotKeys(hotCommentKeys.hotCommentKeyList);
                    }
                }));
        // Called for every result, including the first load where the dialog was never shown.
        viewModel.observeResults().compose(this.<MovieCommentList>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<MovieCommentList>() {
                    @Override
                    public void call(MovieCommentList data) {
                        progressDialog.dismiss();
                        // The count is only rewritten for the "all" tag, so a filtered list keeps
                        // the overall total. A zero or missing total falls back to the generic
                        // label.
                        if (selectedTag == 0) {
                            if (data != null && data.getPagingTotal() != 0) {
                                commentCountView.setText(getString(R.string.movie_comments_num, data.getPagingTotal()));
                            } else {
                                commentCountView.setText(getString(R.string.movie_comment_all));
                            }
                        }
                        // renderCommentList dereferences data, so the result is expected to be
                        // non-null here.
                        renderCommentList(data);
                    }
                }
        ));
        viewModel.observeStates().compose(this.<ViewState>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<ViewState>() {
                    @Override
                    public void call(ViewState state) {
                        // An empty list has no "my comment", so null is broadcast for listeners to
                        // clear theirs.
                        if (state == ViewState.EMPTY) {
                            broadcastMyComment(null);
                        }
                    }
                }
        ));
        //update likes
        SyncManager.getInstance(this.getContext()).observe(ShortCommentApproveSyncData.class)
                .compose(this.<ShortCommentApproveSyncData>bindToLifecycle())
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler())
                .subscribe(RxObservers.toObserver(new Action1<ShortCommentApproveSyncData>() {
                    @Override
                    public void call(ShortCommentApproveSyncData shortCommentApproveSyncData) {
                        applyLikeState(shortCommentApproveSyncData.isApprove, shortCommentApproveSyncData.commentId);
                    }

                }));


    }

    /**
     * Runs once per onViewCreated and is paired with the unregister calls in onDestroyView, so
     * each view gets a fresh pair of receivers.
     */
    public final void registerReceivers() {

        commentUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra must be present, because replaceComment reads comment.id for every row
                // it checks.
                MovieComment comment = (MovieComment) intent.getSerializableExtra("short_comment");
                replaceComment(comment);
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentUpdateReceiver,
                new IntentFilter("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated"));

        //delete comment receiver
        deleteCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After a deletion, the current request is sent again to reload the list.
                hotCommentViewModel.load(request);
            }
        };
        IntentFilter filter = new IntentFilter("delete_my_short_comment");
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(deleteCommentReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hot_word) {
            HotCommentKey searchHotKey = (HotCommentKey) v.getTag();
            // Tapping the chip that is already selected does nothing, which avoids a redundant
            // reload and progress dialog.
            if (selectedTag == searchHotKey.tag) {
                return;
            }
            selectedTag = searchHotKey.tag;
            int c = hotContentLayout.getChildCount();
            for (int i = 0; i < c; i++) {
                hotContentLayout.getChildAt(i).setSelected(false);
            }
            v.setSelected(true);
            // The dialog stays up until the next result dismisses it in subscribeData.
            progressDialog.show();
            hotCommentViewModel.setSortType(selectedTag);
            hotCommentViewModel.load(this.request);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set, as newInstance does. Missing keys default to movie 0 and the
        // "all" tag.
        movieId = getArguments().getLong("id", 0);
        selectedTag = getArguments().getInt("tag", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receivers are always non-null here because onViewCreated registers both.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(deleteCommentReceiver);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(this.getActivity());
        HeaderFooterRcview rcview = pullRefreshHolder.getRefreshableView();
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rcview.setLayoutManager(lm);
        adapter = new ShortCommentAdapter(this.getActivity(), movieId);
        rcview.setAdapter(adapter);


        LoadMoreHelper helper = new LoadMoreHelper(rcview);
        // The header is inflated against the root view for its layout params but is not attached,
        // since the adapter hosts it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_movie_comment_header, (ViewGroup) view, false);
        hotContentLayout = (LinearWrapLayout) header.findViewById(R.id.hot_content);
        commentCountView = (TextView) header.findViewById(R.id.tv_comment_count);
        tipView = header.findViewById(R.id.v_tip);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipPopup(v);
            }
        });
        adapter.addHeaderView(header);
        PinnedHeaderDecoration.attach(rcview, adapter);
        // Bindings, subscriptions and receivers come last because their callbacks write into the
        // adapter and header views created above.
        hotCommentViewModel.setSortType(selectedTag);
        ViewBindings.bindPage(helper, hotCommentViewModel);
        subscribeData();
        registerReceivers();
    }


    /**
     * Builds one flat list. A placeholder row (id -1) heads each non-empty section, and
     * highPositions holds the placeholder indices. For example, 2 hot and 3 new comments give
     * positions [0, 3] and 7 rows. With no hot comments, the "new" placeholder sits at 0. With
     * both sections empty, the list is empty.
     */
    public final void renderCommentList(MovieCommentList data) {

        broadcastMyComment(data.myComment);

        List<Integer> highPositions = new ArrayList<>();
        List<MovieComment> list = new ArrayList<>();

        if (!CollectionUtils.isEmpty(data.hotComments)) {
            MovieComment placeHolder = new MovieComment();
            placeHolder.content = getString(R.string.hot_comment);
            placeHolder.id = -1;
            highPositions.add(0);
            list.add(placeHolder);
            list.addAll(data.hotComments);
        }
        if (!CollectionUtils.isEmpty(data.comments)) {
            MovieComment placeHolder = new MovieComment();
            placeHolder.content = getString(R.string.new_comment);
            placeHolder.id = -1;
            highPositions.add(list.size());
            list.add(placeHolder);
            list.addAll(data.comments);
        }
        adapter.setHighlightPositions(highPositions);
        adapter.setData(list);
    }

    public final void replaceComment(MovieComment comment) {
        if (adapter == null) {
            return;
        }
        // The adapter's own list is edited in place. Only the first entry with a matching id is
        // replaced. With no match, the data is re-set unchanged.
        List<MovieComment> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == comment.id) {
                list.set(i, comment);
                break;
            }
        }
        adapter.setData(list);

    }

    /**
     * A null comment tells receivers the user has no comment in this list.
     */
    public final void broadcastMyComment(MovieComment comment) {
        Intent intent = new Intent();
        intent.setAction("com.drarevel.android.presentation.mediumstudio.mycommentupdated");
        intent.putExtra("my_comment", comment);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    public final void renderHotKeys(List<HotCommentKey> searchHotKeys) {
        // With no keys, the whole chip row is hidden and the old chips are left in place.
        if (CollectionUtils.isEmpty(searchHotKeys)) {
            hotContentLayout.setVisibility(View.GONE);
            return;
        }
        // The incoming list is copied so that prepending the synthetic "all" chip (tag 0) doesn't
        // alter the caller's list.
        List<HotCommentKey> keys = new ArrayList(searchHotKeys.size());
        keys.addAll(searchHotKeys);
        HotCommentKey all = new HotCommentKey();
        all.tag = 0;
        all.tagName = "全部";
        keys.add(0, all);


        // Chips are rebuilt on every call. Selection is restored from selectedTag, so a tag
        // missing from the new keys leaves no chip selected.
        hotContentLayout.removeAllViews();
        hotContentLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());

        LinearWrapLayout.WrapLayoutParams params = new LinearWrapLayout.WrapLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dpToPx(6);
        params.bottomMargin = DisplayUtils.dpToPx(5);
        params.rightMargin = DisplayUtils.dpToPx(3);
        params.height = DisplayUtils.dpToPx(27);

        for (HotCommentKey searchHotKey : keys) {
            TextView hotText = (TextView) inflater.inflate(R.layout.fragment_search_hot_text, null);
            StringBuffer hotStr = new StringBuffer();
            hotStr.append(searchHotKey.tagName);
            // A count is appended only when positive, e.g. tagName plus " 12". A zero count shows
            // the bare name.
            if (searchHotKey.count > 0) {
                hotStr.append(" ");
                hotStr.append(searchHotKey.count);
            }

            hotText.setText(hotStr.toString());
            hotText.setOnClickListener(this);
            hotText.setTag(searchHotKey);
            if (searchHotKey.tag == selectedTag) {
                hotText.setSelected(true);
            } else {
                hotText.setSelected(false);
            }

            hotText.setPadding(padding, 0, padding, 0);
            hotContentLayout.addView(hotText, params);
        }
    }

    /**
     * Each tap on the tip view toggles the popup: it creates and shows it, or dismisses it and
     * clears the field.
     */
    public final void showTipPopup(View view) {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        } else {
            tipPopup = new PopupWindow(getContext());
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_commentlist_tip, null);
            popupView.findViewById(R.id.tv_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipPopup.dismiss();
                }
            });
            tipPopup.setContentView(popupView);
            tipPopup.setOutsideTouchable(true);
            // PopupWindow needs a background drawable for outside touches to dismiss it.
            tipPopup.setBackgroundDrawable(new BitmapDrawable());
            tipPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int dialogW = tipPopup.getContentView().getMeasuredWidth();
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Right-aligns the popup with the anchor, then shifts it 12 raw pixels right. For
            // example, a 200 px popup under a 40 px anchor gives offX = -148.
            int offX = - dialogW + view.getMeasuredWidth() + 12;
            tipPopup.showAsDropDown(view, offX, 3);
        }
    }

    /**
     * The count changes only when the like state actually flips, so repeated sync events for the
     * same state never double-count. Only the first row with that id is updated.
     */
    public final void applyLikeState(boolean liked, long commentId) {
        if (adapter == null) {
            return;
        }
        List<MovieComment> list = adapter.getData();
        for (MovieComment comment : list) {
            if (comment.id == commentId) {
                if (comment.likedByCurrentUser != liked) {
                    if (liked) {
                        comment.likedByCurrentUser = true;
                        comment.upCount++;
                    } else {
                        comment.likedByCurrentUser = false;
                        comment.upCount--;
                    }
                    adapter.setData(list);
                }
                break;
            }
        }
    }

    /**
     * selecTag picks the chip selected on first load. totalCount is stored under "total".
     */
    public static Fragment newInstance(long movieId, int selecTag, int totalCount) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", movieId);
        bundle.putInt("tag", selecTag);
        bundle.putInt("total", totalCount);
        Fragment fragment = new MYMovieCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
