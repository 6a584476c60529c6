package com.calrevex.activity.actor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.drama.detail.viewholder.TheatreViewHolder;
import com.calrevex.activity.drama.detail.viewholder.TitleViewHolder;
import com.calrevex.activity.search.adapter.viewholder.ActorViewHolder;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.ItemClickListener;
import com.calrevex.model.Actor;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;

import java.util.ArrayList;
import java.util.List;

public class ActorListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private CommonLoadView loadView;
    private List<Actor> actors;
    private String movieId;
    private ActorAdapter adapter;

    private String dramaId;
    private int delayMillis = 500;
    /**
     * View type ids. typeOther covers both the bottom spacer and any unrecognised item.
     */
    private int typeActor = 0;
    private int typeOther = 1;
    private int typeTitle = 2;
    private int typeTheatre = 3;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c72c832cef70e8124ff96ecb155b3deb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c72c832cef70e8124ff96ecb155b3deb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Yields null when the extra is absent. A Serializable that is not an ArrayList throws
        // ClassCastException here.
        actors = (ArrayList<Actor>) getIntent().getSerializableExtra("actor_list");
        movieId = getIntent().getStringExtra("movie_id");
        dramaId = getIntent().getStringExtra("drama_id");
        recyclerView = (RecyclerView) findViewById(R.id.wala_write_actor_list);
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        titleView = (TextView) findViewById(R.id.tv_title);

        // A drama id switches the screen title and also enables the section titles the adapter
        // inserts above actors and theatres.
        if (StringUtils2.isNotBlank(dramaId)) {
            titleView.setText("关联");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(itemAnimator);

        findViewById(R.id.wala_write_actor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7e942df8858d803845de7465c695506b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7e942df8858d803845de7465c695506b", new Class[]{View.class}, Void.TYPE);
                } else {
                    finish();
                }
            }
        });

        View topView = findViewById(R.id.wala_write_actor_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // The top view is sized to action bar plus status bar height, because the action bar
        // overlays the content.
        layoutParams.height = getActionBarHeight() + ScreenUtil.getStatusBarHeight(mthis);
        topView.setLayoutParams(layoutParams);

        loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f793bba48d10291387995140183d695", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f793bba48d10291387995140183d695", new Class[0], Void.TYPE);
                } else {
                    loadActors();
                }

            }
        });
        adapter = new ActorAdapter();
        recyclerView.setAdapter(adapter);


        // Posting with a 0 delay defers the first load until after onCreate returns, so the
        // adapter and load view are fully set up first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb4851669523e1b7c81dc95ef783d458", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb4851669523e1b7c81dc95ef783d458", new Class[0], Void.TYPE);
                } else if (actors == null || actors.size() == 0) {
                    if (StringUtils2.isNotBlank(movieId)) {
                        loadActors();
                    } else if (StringUtils2.isNotBlank(dramaId)) {
                        loadTheatres(dramaId);
                    }
                } else {
                    loadView.loadSuccess();
                    postActorItems();
                    if (StringUtils2.isNotBlank(dramaId)) {
                        // For a drama, theatres are requested only after the actors have been
                        // added. With fewer than 10 actors the wait is 100 ms per actor, so 4
                        // actors means 400 ms. From 10 actors on the wait is capped at 1 second.
                        if (actors.size() < 10) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bb9cee864eef56a9c30c78f93fe0496", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bb9cee864eef56a9c30c78f93fe0496", new Class[0], Void.TYPE);
                                    } else {
                                        loadTheatres(dramaId);
                                    }
                                }
                            }, actors.size() * 100);

                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "239eff82996dde0c8248485547c002cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "239eff82996dde0c8248485547c002cb", new Class[0], Void.TYPE);
                                    } else {
                                        loadTheatres(dramaId);
                                    }

                                }
                            }, 1 * 1000);
                        }

                    }
                }
            }
        }, 0);
    }

    /**
     * Created on the main thread, so the handler uses the main looper. Every delayed add therefore
     * runs on the UI thread, in order of due time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "42d12d1f10903aceabf4fcee2c4ceea4", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "42d12d1f10903aceabf4fcee2c4ceea4", new Class[]{Message.class}, Void.TYPE);
            }else {
super.handleMessage(msg);

            }
        }
    };

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_actor_list;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f918245c9a01be92364f2ad7364afb1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f918245c9a01be92364f2ad7364afb1", new Class[0], Void.TYPE);
        } else {
            super.finish();
            // Applies to every finish, including the one after an item is picked, so the screen
            // always slides out downward.
            overridePendingTransition(R.anim.default_anim, R.anim.slide_out_to_bottom_fast);
        }
    }

    public void loadActors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "339dcc66732db3c1b99b20cb297cb0b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "339dcc66732db3c1b99b20cb297cb0b4", new Class[0], Void.TYPE);
        } else {
            // movieId takes precedence. With no movie but a drama id, only theatres are loaded.
            // With neither, this does nothing.
            if (StringUtils2.isNotBlank(movieId)) {
                YPParam ypParam = ActorParamBuilder.getMovieActorsParam(movieId);
                YPCommonJsonRequest<ActorFeed> request = new YPCommonJsonRequest<ActorFeed>(ActorFeed.class, ypParam, new YPCommonJsonRequest.RequestCallback<ActorFeed>() {
                    @Override
                    public void onResponse(ActorFeed response, YPCommonJsonResponse result) {
                        handleFeed(response, result);
                    }

                    private void handleFeed(ActorFeed actorFeed, YPCommonJsonResponse result) {
                        if (PatchProxy.isSupport(new Object[]{actorFeed, result}, this, changeQuickRedirect, false, "1b6357dd503569319a1f8cde084c4c4f", 4611686018427387904L, new Class[]{ActorFeed.class, YPCommonJsonResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{actorFeed, result}, this, changeQuickRedirect, false, "1b6357dd503569319a1f8cde084c4c4f", new Class[]{ActorFeed.class, YPCommonJsonResponse.class}, Void.TYPE);
                            return;
                        }
                        if (actorFeed != null) {
                            // The field is replaced by the feed's list. A null feed or an empty
                            // list shows the no-data state instead of rows.
                            actors = actorFeed.getList();
                            if (actors != null && actors.size() > 0) {
                                loadView.loadSuccess();
                                postActorItems();

                            } else {
                                loadView.noData("没有内容诶~");
                            }
                        } else {
                            loadView.noData("没有内容诶~");
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b70fd5de177737dd0895343b1aa9fb90", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b70fd5de177737dd0895343b1aa9fb90", new Class[0], Void.TYPE);
                            return;
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadView.loadFail();
                    }
                });
                RequestManager.getInstance().addRequest("", request, false);
            } else if (StringUtils2.isNotBlank(dramaId)) {
                loadTheatres(dramaId);
            }
        }
    }

    /**
     * 添加内容到recyclerview adapter中
     */
    private void postActorItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "781f3775c655da4a04cdb164e53c1054", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "781f3775c655da4a04cdb164e53c1054", new Class[0], Void.TYPE);
        } else {
            // Every non-null actor is posted with the same 300 ms delay. They all arrive in list
            // order on the main thread after one pause, not staggered, and null entries are
            // skipped without a row.
            for (int i = 0; i < actors.size(); i++) {
                Actor actor = actors.get(i);
                if (actor != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55b0b15c4ffe760dc21aa1bb0a149e48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55b0b15c4ffe760dc21aa1bb0a149e48", new Class[0], Void.TYPE);
                            } else {
                                adapter.addActor(actor);
                            }

                        }
                    }, 300);
                }
            }
        }
    }

    private void showTheatres(List<Theatre> theatreList) {
        if (PatchProxy.isSupport(new Object[]{theatreList}, this, changeQuickRedirect, false, "3985ee7b126c2b222324ea4f4d1f02fa", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatreList}, this, changeQuickRedirect, false, "3985ee7b126c2b222324ea4f4d1f02fa", new Class[]{List.class}, Void.TYPE);
        } else {
            // The first ten theatres are posted 100 ms apart, at 0, 100, up to 900 ms. Those from
            // index 10 on are added synchronously, so they enter the list before any of the posted
            // first ten.
            for (int i = 0; i < theatreList.size(); i++) {
                if (i < 10) {
                    final int position = i;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc7299ddc3613d0875d2bbbd53aa177f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc7299ddc3613d0875d2bbbd53aa177f", new Class[0], Void.TYPE);
                                return;
                            }
                            adapter.addTheatre(theatreList.get(position));
                        }
                    }, 100 * i);

                } else {
                    adapter.addTheatre(theatreList.get(i));
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e32bd38b82b82aaaefccf6ee1551da3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e32bd38b82b82aaaefccf6ee1551da3", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Clearing with a null token drops every pending post, including the staggered adds.
            // None of them can touch the adapter after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }



    /**
     * Always called with the drama id, despite the parameter name.
     */
    private void loadTheatres(String actorId) {
        if (PatchProxy.isSupport(new Object[]{actorId}, this, changeQuickRedirect, false, "606281e8586913667ab229f2cb723dfb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actorId}, this, changeQuickRedirect, false, "606281e8586913667ab229f2cb723dfb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        DramaApi2.requestTheatres(actorId, new DramaApi2.TheatreCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onTheatresLoaded(List<Theatre> theatres) {
                if (PatchProxy.isSupport(new Object[]{theatres}, this, changeQuickRedirect, false, "e7759964d078433f708857588cba735c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{theatres}, this, changeQuickRedirect, false, "e7759964d078433f708857588cba735c", new Class[]{List.class}, Void.TYPE);
                } else {
                    // Rows are added before the load state is decided. Content counts as present
                    // if either theatres or previously loaded actors exist, and no-data is shown
                    // only when both are empty.
                    showTheatres(theatres);
                    if (theatres != null && theatres.size() > 0) {
                        loadView.loadSuccess();
                    } else {
                        if (actors != null && actors.size() > 0) {
                            loadView.loadSuccess();
                        } else {
                            loadView.noData("没有内容诶~");
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b718be320cab82de2f56fcaab893cd5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b718be320cab82de2f56fcaab893cd5b", new Class[0], Void.TYPE);
                } else {
                    // A failed theatre request still shows the list as loaded when actors are
                    // already present.
                    if (actors != null && actors.size() > 0) {
                        loadView.loadSuccess();
                    } else {
                        loadView.noData("没有内容诶~");
                    }
                }
            }


        });
    }

    /**
     * Every animate callback returns false and the run and end methods do nothing, so added rows
     * appear without the default item animation. The staggered posts are the only pacing.
     */
    private RecyclerView.ItemAnimator itemAnimator = new RecyclerView.ItemAnimator() {
        @Override
        public void runPendingAnimations() {

        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void endAnimations() {

        }

        @Override
        public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preInfo, @Nullable ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            if (PatchProxy.isSupport(new Object[]{holder, preInfo, postInfo}, this, changeQuickRedirect, false, "1b312e2b0f396f2addba9214df3d6e8e", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, ItemHolderInfo.class, ItemHolderInfo.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{holder, preInfo, postInfo}, this, changeQuickRedirect, false, "1b312e2b0f396f2addba9214df3d6e8e", new Class[]{RecyclerView.ViewHolder.class, ItemHolderInfo.class, ItemHolderInfo.class}, Boolean.TYPE);
            } else {
                AnimationUtils.loadAnimation(mthis, R.anim.slide_in_from_bottom).setDuration(200);
                return false;
            }
        }

        @Override
        public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder holder) {

        }
    };

    /**
     * items is the only source of rows: actors, theatres and title strings in display order.
     * actorItems and theatreItems are kept only to detect the first insertion of each kind.
     */
    public class ActorAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Object> items;
        private List<Actor> actorItems;
        private List<Theatre> theatreItems;

        public ActorAdapter() {
            if (PatchProxy.isSupport(new Object[]{ActorListActivity.this}, this, changeQuickRedirect, false, "1eec35c12f2f2c453126c20f9d672f25", 6917529027641081856L, new Class[]{ActorListActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ActorListActivity.this}, this, changeQuickRedirect, false, "1eec35c12f2f2c453126c20f9d672f25", new Class[]{ActorListActivity.class}, Void.TYPE);
            } else {
                // The two empty lists are merged here, so items always starts empty and rows
                // arrive only through addActor and addTheatre.
                items = new ArrayList<>();
                actorItems = new ArrayList<>();
                theatreItems = new ArrayList<>();
                items.addAll(actorItems);
                items.addAll(theatreItems);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "761fbae35007b70470d5fe4619cbb02d", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "761fbae35007b70470d5fe4619cbb02d", new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            } else if (viewType == typeActor) {
                View view = LayoutInflater.from(mthis).inflate(R.layout.item_wala_send_actor, null);
                return new ActorViewHolder(view);
            } else if (viewType == typeTheatre) {
                View view = LayoutInflater.from(mthis).inflate(R.layout.item_wala_send_threater, null);
                return new TheatreViewHolder(view);
            } else if (viewType == typeTitle) {
                View view = LayoutInflater.from(mthis).inflate(R.layout.item_attention_title, null);
                return new TitleViewHolder(view);
            } else {
                // Fallback for typeOther: a full-width, 10 dp blank view used as the bottom
                // spacer.
                View view = new View(mthis);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mthis, 10.0F));
                view.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(view) {
                };
            }
        }

        /**
         * The click listeners capture the position from bind time, not the click's pos argument. A
         * row that moves without being rebound returns the item now at that old index.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "3f6415609d2286f852e95dad8fc94bd6", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "3f6415609d2286f852e95dad8fc94bd6", new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE);
            } else if (getItemViewType(position) == typeActor) {
                ((ActorViewHolder) holder).resetView((Actor) items.get(position));
                ((ActorViewHolder) holder).setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        if (PatchProxy.isSupport(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, "d33c545345b9c36e68cba45c67f179b0", 4611686018427387904L, new Class[]{View.class, int.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, "d33c545345b9c36e68cba45c67f179b0", new Class[]{View.class, int.class}, Void.TYPE);
                        } else {
                            Intent data = new Intent();
                            data.putExtra("intent_actor", (Actor) items.get(position));
                            // Actors and theatres both go back under the
                            // key "intent_actor", so the caller must check the returned type.
                            setResult(RESULT_OK, data);
                            finish();
                        }

                    }
                });
            } else if (getItemViewType(position) == typeTheatre) {
                ((TheatreViewHolder) holder).bindTheatre((Theatre) items.get(position));
                ((TheatreViewHolder) holder).setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        if (PatchProxy.isSupport(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, "dc29a5183172ea64f3e3a36c8ab978ba", 4611686018427387904L, new Class[]{View.class, int.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, "dc29a5183172ea64f3e3a36c8ab978ba", new Class[]{View.class, int.class}, Void.TYPE);
                        } else {
                            // Same extra key as the actor branch, carrying a Theatre here.
                            Intent data = new Intent();
                            data.putExtra("intent_actor", (Theatre) items.get(position));
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
            } else if (getItemViewType(position) == typeTitle) {
                ((TitleViewHolder) holder).setTitle((String) items.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "108b4f9fe3a6bb9682d33aaf109ad2ca", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "108b4f9fe3a6bb9682d33aaf109ad2ca", new Class[]{Integer.TYPE}, Integer.TYPE);
            } else if (position < getItemCount() - 1) {

                if (items.get(position) instanceof Actor) {
                    return typeActor;
                } else if (items.get(position) instanceof String) {
                    return typeTitle;
                } else if (items.get(position) instanceof Theatre) {
                    return typeTheatre;
                }
                // Any item that is not an Actor, String or Theatre also gets typeOther and binds
                // as a blank spacer.
                return typeOther;
            } else {
                return typeOther;
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c81d4548e772339e2a4329175649f1da", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c81d4548e772339e2a4329175649f1da", new Class[0], Integer.TYPE);
            }
            // One extra row past the items is always counted: the last position is a 10 dp spacer,
            // not an item. An empty adapter still reports 1, never 0, until items is null.
            return items == null ? 0 : items.size() + 1;
        }

        public void addActor(Actor actor) {
            if (PatchProxy.isSupport(new Object[]{actor}, this, changeQuickRedirect, false, "27c4c3ca66bf40d646b66eda09a65e90", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{actor}, this, changeQuickRedirect, false, "27c4c3ca66bf40d646b66eda09a65e90", new Class[]{Actor.class}, Void.TYPE);
            } else {
                actorItems.add(actor);
                items.add(actor);
                // The first actor added for a drama gets a title string placed at index 0, so
                // every later row shifts down by one. Counting uses actorItems, not items, because
                // items also holds titles and theatres.
                if (actorItems.size() == 1 && StringUtils2.isNotBlank(dramaId)) {
                    items.add(0, "卡司");
                    // After a title insert, both the title at index 0 and the actor at the last
                    // index are reported, because two rows were added in this call.
                    ActorAdapter.this.notifyItemInserted(0);
                    ActorAdapter.this.notifyItemInserted(items.size() - 1);
                } else {
                    ActorAdapter.this.notifyItemInserted(items.size() - 1);
                }
            }
        }

        public void addTheatre(Theatre theatre) {
            if (PatchProxy.isSupport(new Object[]{theatre}, this, changeQuickRedirect, false, "f3840de0a090db11652512aa1600c35b", 4611686018427387904L, new Class[]{Theatre.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{theatre}, this, changeQuickRedirect, false, "f3840de0a090db11652512aa1600c35b", new Class[]{Theatre.class}, Void.TYPE);
            } else {
                theatreItems.add(theatre);
                items.add(theatre);
                if (theatreItems.size() == 1 && StringUtils2.isNotBlank(dramaId)) {
                    // The title is inserted just before the first theatre. With 3 rows, adding a
                    // theatre makes 4, the title goes in at index 3 and the theatre moves to index
                    // 4.
                    items.add(items.size() - 1, "场馆");
                    ActorAdapter.this.notifyItemInserted(items.size() - 2);
                }
                // The theatre is reported at the last index; a title above it is reported first.
                ActorAdapter.this.notifyItemInserted(items.size() - 1);
            }
        }

    }
}
