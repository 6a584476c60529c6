package com.drarevel.android.presentation.search.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.view.RoundImageView;
import com.drarevel.android.data.actor.ActorDataRepository;
import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.data.search.vertical.model.ActorInfo;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ActorFollowSyncData;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.search.viewmodel.ActorSearchViewModel;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.NetworkUtils;
import com.drarevel.android.presentation.utils.SpannableUtils;
import com.drarevel.android.presentation.view.PlusToCheckmarkView;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.utils.AnimationUtils2;
import com.drarevel.utils.SnackbarUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Search row for one actor: name, alias, follower count and a follow toggle. Clicking opens the
 * actor detail.
 */
public class ActorItemView extends LinearLayout implements ListItemView<ActorInfo> {

    public RoundImageView avatar;
    public TextView name;
    public TextView aliasText;
    public TextView stressText;
    public TextView stressGoalText;
    public TextView typeText;
    public TextView timeText;
    public View followContent;
    public PlusToCheckmarkView followCheckmark;
    public TextView followStateText;

    public String keyword;
    public ActorInfo actor;
    public ILoginSession loginSession;
    public ActorSearchViewModel viewModel;
    public ImageLoader imageLoader;

    public DataChangeListener listener;

    public int position;

    public ActorItemView(Context context) {
        this(context, null);
    }

    public ActorItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initServices();
        initViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRouter router = ProviderLoader.load(getContext(), SearchRouter.class);
                // The keyword goes into history on every click, even when the detail page can't be
                // opened.
                SearchHistory.getInstance(getContext()).addKeyword(keyword);
                if (actor != null && router != null) {
                    // Assumes the view was created with an Activity context.
                    IntentUtils.startActivity((Activity) ActorItemView.this.getContext(),
                            router.actorDetail(actor.getId()));
                    Map<String, Object> values = new HashMap<>();
                    values.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(1));
                    // This is whatever bind received. SearchResultAdapter passes the adapter
                    // position.
                    values.put("index", position);
                    SearchFragment.trackEvent(ActorItemView.this.getContext(), "b_sdzxd2kz", "c_j12hn5s3", values);
                }


            }
        });
    }

    public void initServices() {
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        viewModel = new ActorSearchViewModel(ActorDataRepository.getInstance(getContext()));
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        // A positive state means followed, 0 means unfollowed, and negative states are dropped.
        // success is true only for 0.
        viewModel.observeResults().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer state) {
                if (state < 0) {
                    return;
                }
                updateFollow(state, state == 0);
            }
        });
    }

    public void initViews() {
        inflate(getContext(), R.layout.search_actor_list_item, this);
        setBackground(getResources().getDrawable(R.drawable.movie_list_item_selector));
        avatar = findViewById(R.id.image);
        name = findViewById(R.id.title);
        aliasText = findViewById(R.id.alias_name);
        stressText = findViewById(R.id.stress);
        stressGoalText = findViewById(R.id.stress_goal);
        typeText = findViewById(R.id.type);
        followCheckmark = findViewById(R.id.plusToCheckmarkView);
        followStateText = findViewById(R.id.actor_follow_state);
        timeText = findViewById(R.id.time);
        followContent = findViewById(R.id.actor_follow_content);

    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bind(ActorInfo actor, int aPosition) {
        // A null actor leaves the previous binding's content on screen.
        if (actor == null) {
            return;
        }
        position = aPosition;
        this.actor = actor;
        if (!TextUtils.isEmpty(actor.img) && imageLoader != null) {
            imageLoader.loadWithPlaceHolder(avatar, NetworkUtils.formatImageUrl(actor.img), R.drawable.movie_bg_default_cat_gray);
        } else {
            avatar.setImageResource(R.drawable.movie_avatar_empty);
        }

        // Highlight only when both the name and the keyword are non-empty; otherwise show plain
        // text.
        if (!TextUtils.isEmpty(actor.getCnm()) && !TextUtils.isEmpty(keyword)) {
            name.setText(SpannableUtils.highlightMatches(getContext(), actor.getCnm(), keyword));
        } else {
            name.setText(actor.getCnm());
        }

        aliasText.setVisibility(TextUtils.isEmpty(actor.getCelebrityAlias()) ? GONE : VISIBLE);
        if (aliasText.getVisibility() == VISIBLE) {
            aliasText.setText(SpannableUtils.highlightFrom(getContext(), R.string.movie_search_alias, actor.getCelebrityAlias(), 3));
        }

        stressText.setText(String.valueOf(actor.getFollowCount()));
        stressGoalText.setText(getContext().getResources().getString(R.string.movie_text_follow_people));

        // Without an English name, typeText shows the representative work and timeText is cleared.
        // With one, typeText shows the English name and the representative work moves to timeText.
        if (TextUtils.isEmpty(actor.getEnm())) {
            timeText.setText("");
            if (TextUtils.isEmpty(actor.getRepresentative())) {
                typeText.setText("");
            } else {
                typeText.setText(getContext().getResources().getString(R.string.movie_search_presentative, actor.getRepresentative()));
            }
        } else {
            if (TextUtils.isEmpty(keyword)) {
                typeText.setText(actor.getEnm());
            } else {
                typeText.setText(SpannableUtils.highlightMatches(getContext(), actor.getEnm(), keyword));
            }
            if (TextUtils.isEmpty(actor.getRepresentative())) {
                timeText.setText("");
            } else {
                timeText.setText(getContext().getResources().getString(R.string.movie_search_presentative, actor.getRepresentative()));
            }
        }
        // Logged-out users always see "not followed". Locally synced follow data takes priority
        // over the actor's followState.
        boolean actorFollow = false;
        if (loginSession.isLogin()) {
            ActorFollowSyncData syncData = SyncManager.getInstance(getContext()).get(ActorFollowSyncData.class, "" + actor.getId());
            if (syncData != null) {
                actorFollow = syncData.isFollow;
            } else if (actor.getFollowState() > 0) {
                actorFollow = true;
            }
        }
        // The label is left alone while it animates, so a rebind mid-animation doesn't overwrite
        // it. The checkmark status is still updated.
        if (!AnimationUtils2.isAnimating(followStateText)) {
            String string = getContext().getString(actorFollow ? R.string.movie_community_attention_already : R.string.movie_community_attention);
            followStateText.setText(string);
        }
        // Status 2 when followed, 1 otherwise.
        followCheckmark.setStatus(actorFollow ? 2 : 1);
        followContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        // The actor and the bind position are stored as tags on the follow area. The position uses
        // the follow-area id as its key.
        followContent.setTag(actor);
        followContent.setTag(R.id.actor_follow_content, aPosition);
    }

    @Override
    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 关注演员
     */
    public final void follow() {
        // Offline: show a message only. Logged out: log in, then ask the adapter to rebind so
        // follow state reflects the session. Logged in: send a follow request.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            SnackbarUtils.showMessage(getContext(), "请检查网络连接是否正常!");
            return;
        }
        if (!loginSession.isLogin()) {
            loginSession.login(getContext(), new ILoginSession.LoginCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }

                @Override
                public void onFailure() {
                    SnackbarUtils.showMessage(getContext(), "登录失败");
                }
            });
        } else {
            if (!AnimationUtils2.isAnimating(followStateText)) {
                // Skipped while the label animates, so taps during an animation send no request.
                viewModel.load(new RequestParams(new ActorRepository.ActorCountParams(actor.getId(), loginSession.getToken())));
            }
        }

    }

    /**
     * Changes count and followState on the ActorInfo itself, so a later rebind shows them.
     * Example: count 10 with result 1 gives 11; with result 0 it gives 9.
     */
    public final void updateFollow(int result, boolean success) {
        if (result > 0) {
            // 关注
            actor.setFollowCount(actor.getFollowCount() + 1);
            actor.setFollowState(1);
        } else if (result == 0) {
            // 取消关注
            actor.setFollowCount(actor.getFollowCount() - 1);
            actor.setFollowState(0);

        }
        stressText.setText(String.valueOf(actor.getFollowCount()));
        // A successful result (0, unfollowed) shows the plain follow label; otherwise the
        // already-followed label.
        followStateText.setText(getContext().getResources().getString(success ? R.string.movie_community_attention : R.string.movie_community_attention_already));
        followCheckmark.animate(500L);
    }
}
