package com.calrevex.activity.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.search.adapter.viewholder.ActorViewHolder;
import com.calrevex.activity.search.adapter.viewholder.CinemaViewHolder;
import com.calrevex.activity.search.adapter.viewholder.HotActViewHolder;
import com.calrevex.activity.search.adapter.viewholder.MovieViewHolder;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.ItemClickListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Movie;
import com.calrevex.model.json.LabelRelatedList;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the items tied to one label, which may mix movies, cinemas, actors and activities, and
 * loads them page by page.
 */
public class LabelRelatedListActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {
    public static ChangeQuickRedirect redirect;
    private String labelId;
    private String relatedType;

    private AutoPagedRecyclerView recyclerView;
    private LabelAdapter adapter;

    public LabelRelatedListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0ba0b6e400c9d9429b48070414f8088f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0ba0b6e400c9d9429b48070414f8088f", new Class[0], Void.TYPE);
        }
    }

    public void onCreate(Bundle bundle) {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs it
        // and the body below is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirect, false, "81b2fd0211ee496d13fe77bae4bc8144", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirect, false, "81b2fd0211ee496d13fe77bae4bc8144", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // All three extras may be missing; the label id and type are then null and only the title
        // has a fallback.
        this.labelId = getIntent().getStringExtra("intent_label_id");
        this.relatedType = getIntent().getStringExtra("select_related_type");
        String stringExtra = getIntent().getStringExtra("title");
        if (StringUtils2.isNotEmpty(stringExtra)) {
            setCustomTitle(stringExtra);
        } else {
            setCustomTitle("关联活动");
        }
        this.recyclerView = (AutoPagedRecyclerView) findViewById(R.id.auto_paged_recycler_view);
        // The adapter starts with no list; rows arrive later through recyclerView.fillData.
        this.adapter = new LabelAdapter(this, null);
        // Registering this activity as the loader is what makes the view call loadData.
        this.recyclerView.setAdapterAndLoader(this.adapter, this);
    }

    public int getContentView() {
        return R.layout.activity_list_recomment_layout;
    }

    private void loadPage(int from) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from)}, this, redirect, false, "a68147f7291581682e844c0541f4f528", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from)}, this, redirect, false, "a68147f7291581682e844c0541f4f528", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        HashMap params = new HashMap();
        // The label id is sent even when it is null; only the tag is optional.
        params.put("labelid", this.labelId);
        if (StringUtils2.isNotEmpty(this.relatedType)) {
            params.put("tag", this.relatedType);
        }
        // The position handed over by the paged view is sent as given, as text in "from".
        params.put("from", from + "");
        // Each request asks for at most 10 items, whatever page is being loaded.
        params.put("maxnum", "10");
        params.put("method", "com.calrevex.mobile.bigLabel.bigLabelRelatedList");
        // The callback reaches back into the activity's recyclerView, so it relies on onCreate
        // having set that field before the first load.
        ImageLoader2.getInstance(mthis).addRequest("", new FeedRequest(LabelRelatedList.class, params, new n.a() {
            public static ChangeQuickRedirect redirect;

            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8ac45cb802691e242581c81f11729fd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8ac45cb802691e242581c81f11729fd1", new Class[0], Void.TYPE);
                }
            }

            public void onResponse(Object response) {
                handleResponse((LabelRelatedList) response);
            }

            public void handleResponse(LabelRelatedList labelRelatedList) {
                if (PatchProxy.isSupport(new Object[]{labelRelatedList}, this, redirect, false, "20e3b62f3eb8975c30ca78efccb87b49", 4611686018427387904L, new Class[]{LabelRelatedList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{labelRelatedList}, this, redirect, false, "20e3b62f3eb8975c30ca78efccb87b49", new Class[]{LabelRelatedList.class}, Void.TYPE);
                } else if (labelRelatedList != null) {
                    // The list type is picked again with relatedType, so the same tag that
                    // filtered the request also selects what is shown.
                    LabelRelatedListActivity.this.recyclerView.fillData(labelRelatedList.getDatas(LabelRelatedListActivity.this.relatedType), false);
                } else {
                    // A null parse result is passed to the list the same way as a network error,
                    // so the list cannot tell them apart.
                    LabelRelatedListActivity.this.recyclerView.fillData(null, true);
                }
            }

            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, redirect, false, "834bf8bae4fccbd8a35934dca8630abd", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, redirect, false, "834bf8bae4fccbd8a35934dca8630abd", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // The error is dropped here; the list only gets null with the flag set to
                    // true.
                    LabelRelatedListActivity.this.recyclerView.fillData(null, true);
                }
            }
        }), true);
    }

    /**
     * Called by AutoPagedRecyclerView with the position to fetch from; it only forwards to
     * loadPage.
     */
    public void loadData(int from, AutoPagedRecyclerView autoPagedRecyclerView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), autoPagedRecyclerView}, this, redirect, false, "216a619a6fdd62aa3dd972419385a34f", 4611686018427387904L, new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), autoPagedRecyclerView}, this, redirect, false, "216a619a6fdd62aa3dd972419385a34f", new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE);
        } else {
            loadPage(from);
        }
    }

    /**
     * Holds a mixed list of Movie, Cinema, Actor and CommendAct items, and picks layout and click
     * target from each item's class.
     */
    public class LabelAdapter extends AutoPagedAdapter<Object> {
        public static ChangeQuickRedirect redirect;
        private ItemClickListener clickListener;

        public LabelAdapter(Context context, List<Object> list) {
            super(context, list);
            if (PatchProxy.isSupport(new Object[]{LabelRelatedListActivity.this, context, list}, this, redirect, false, "5fd21a00f036b2b6f95027c2492a149f", 6917529027641081856L, new Class[]{LabelRelatedListActivity.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LabelRelatedListActivity.this, context, list}, this, redirect, false, "5fd21a00f036b2b6f95027c2492a149f", new Class[]{LabelRelatedListActivity.class, Context.class, List.class}, Void.TYPE);
                return;
            }
            // A single listener is shared by every holder and dispatches on the class of the
            // tapped item.
            this.clickListener = new ItemClickListener() {
                public static ChangeQuickRedirect redirect;

                public void onItemClick(View view, int position) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, redirect, false, "5c0f58932447a84801154276384d24f7", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, redirect, false, "5c0f58932447a84801154276384d24f7", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                    } else if (LabelAdapter.this.mContents != null && position >= 0 && position < LabelAdapter.this.mContents.size()) {
                        Object item = LabelAdapter.this.mContents.get(position);
                        if (item instanceof Movie) {
                            MediumRouter.MovieDetailParams movieParams = new MediumRouter.MovieDetailParams();
                            try {
                                movieParams.movieId = Long.parseLong(((Movie) item).movieid);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            movieParams.movieName = ((Movie) item).moviename;
                            LabelAdapter.this.context.startActivity(new CalrevexRouterProvider().movieDetail(movieParams));
                        } else if (item instanceof Cinema) {
                            // A cinema id that is not a number makes the tap do nothing rather
                            // than throw.
                            try {
                                LabelAdapter.this.context.startActivity(RouteIntents.poiCinemaIntent(Long.parseLong(((Cinema) item).cinemaId)));
                            } catch (NumberFormatException e) {
                            }
                        } else if (item instanceof Actor) {
                            Intent intent = new Intent(LabelAdapter.this.context, ActorDetailActivity.class);
                            intent.putExtra("actor_id", ((Actor) item).id);
                            intent.putExtra("actor_name", ((Actor) item).name);
                            LabelAdapter.this.context.startActivity(intent);
                        } else if (item instanceof CommendAct) {
                            Intent intent = new Intent(LabelAdapter.this.context, ActivityDetailActivity.class);
                            intent.putExtra("activityid", ((CommendAct) item).activityid);
                            intent.putExtra("activityname", ((CommendAct) item).title);
                            LabelAdapter.this.context.startActivity(intent);
                        }
                    }
                }
            };
        }

        public void onBindData(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirect, false, "e8ae350df8c38f28f2558d58c30f8eb7", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, redirect, false, "e8ae350df8c38f28f2558d58c30f8eb7", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Each cast is valid only because getItemViewType chose the code from the item's
            // class, so a Movie row always gets a MovieViewHolder.
            switch (getItemViewType(position)) {
                case 28:
                    ((MovieViewHolder) holder).resetView((Movie) this.mContents.get(position));
                    return;
                case 29:
                    ((CinemaViewHolder) holder).resetView((Cinema) this.mContents.get(position));
                    return;
                case 30:
                    ((ActorViewHolder) holder).resetView((Actor) this.mContents.get(position));
                    return;
                case 31:
                    ((HotActViewHolder) holder).resetView((CommendAct) this.mContents.get(position));
                    return;
                default:
                    return;
            }
        }

        public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, redirect, false, "bd28c17327fbaea99f2f354eba2433a0", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, redirect, false, "bd28c17327fbaea99f2f354eba2433a0", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            switch (viewType) {
                case 28:
                    return new MovieViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_search_movie, viewGroup, false)).setOnItemClickListener(this.clickListener);
                case 29:
                    return new CinemaViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_search_cinema, viewGroup, false)).setOnItemClickListener(this.clickListener);
                case 30:
                    return new ActorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_search_cinematic, viewGroup, false)).setOnItemClickListener(this.clickListener);
                case 31:
                    return new HotActViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_movie_hotacticity, viewGroup, false)).setOnItemClickListener(this.clickListener);
                default:
                    // Unknown codes still need a holder, so a bare View is used rather than
                    // returning null.
                    return new DefaultCommnetBaseViewHolder(new View(this.context));
            }
        }

        /**
         * Each row's type is worked out from the class of its item, except for the last row while
         * more pages remain.
         */
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, "bfedceaebce9b4ded0d3f4c264ca8963", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, "bfedceaebce9b4ded0d3f4c264ca8963", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            } else if (!this.isLoadComplete && position == getItemCount() - 1) {
                // last row is the loading footer while more pages remain
                return 2;
            } else {
                // Codes 28 to 31 must stay in step with the cases in onCreateHolder and
                // onBindData, because onBindData casts the holder and the item on the strength of
                // this code alone.
                if (this.mContents != null && position >= 0 && position < this.mContents.size()) {
                    Object item = this.mContents.get(position);
                    if (item instanceof Movie) {
                        return 28;
                    }
                    if (item instanceof Cinema) {
                        return 29;
                    }
                    if (item instanceof Actor) {
                        return 30;
                    }
                    if (item instanceof CommendAct) {
                        return 31;
                    }
                }
                // Rows outside the list, and items of any other class, get type 1; they receive an
                // empty placeholder View, and onBindData leaves them untouched.
                return 1;
            }
        }
    }
}
