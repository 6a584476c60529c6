package com.calrevex.activity.movie.detail;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.DivideViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MarginViewHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailActivityHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailFriendCountViewHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailHeaderHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailMusicHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailNewHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailNewTitleHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailNumberHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailPosterHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailRecommendHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailStoreHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailTicketDataHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailTitleHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailVHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailWonderfulDramaHolder;
import com.calrevex.activity.movie.detail.viewholder.MovieListControl;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.DivideInfo;
import com.calrevex.model.MarginInfo;
import com.calrevex.model.MovieDetailGoodFeed;
import com.calrevex.model.MovieDetailItemNumber;
import com.calrevex.model.MovieDetailItemTitle;
import com.calrevex.model.MovieDetailRecommend;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.MovieTicketData;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.model.json.UserCardShowFeed;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.MovieDetailRootViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieDetailAdapter extends WalaAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieDetailControl movieDetailControl;
    private MovieListControl movieListControl;
    public ArrayList<Object> list;
    private HashMap<Integer, DetailGroup> maps;
    private HashMap<Integer, DetailGroup> groupShort;

    /**
     * The base class gets its own empty list; this adapter renders only from its own `list` field.
     * The three collections must exist before `init()`, because `putData` rebuilds `list` straight
     * away.
     */
    public MovieDetailAdapter(Context context, MovieDetailControl movieDetailControl, MovieListControl movieListControl) {
        super(context, new ArrayList(), 0);
        if (PatchProxy.isSupport(new Object[]{context, movieDetailControl, movieListControl}, this, changeQuickRedirect, false, "016be0a63cfcee3add8bfee2b852ddc9", 6917529027641081856L, new Class[]{Context.class, MovieDetailControl.class, MovieListControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movieDetailControl, movieListControl}, this, changeQuickRedirect, false, "016be0a63cfcee3add8bfee2b852ddc9", new Class[]{Context.class, MovieDetailControl.class, MovieListControl.class}, Void.TYPE);
            return;
        }
        this.list = new ArrayList();
        this.maps = new HashMap();
        this.groupShort = new HashMap();
        this.movieDetailControl = movieDetailControl;
        this.movieListControl = movieListControl;
        init();
    }

    /**
     * Seeds the two groups that are always present: the header row (type 72) and an empty combined
     * short-comment group (type 54). Types 51, 55 and 58 are later merged into group 54.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5794564787ef0f81397741e43a08ead1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5794564787ef0f81397741e43a08ead1", new Class[0], Void.TYPE);
            return;
        }
        DetailGroup headerGroup = new DetailGroup();
        headerGroup.list.add(new MovieDetailRootViewGroup.MovieHeaderModel());
        headerGroup.type = 72;
        // `putData` calls `reinitData`, so after construction `list` already holds the header row
        // and the closing margin.
        putData(headerGroup);
        DetailGroup shortCommentGroup = new DetailGroup();
        shortCommentGroup.type = 54;
        // Put straight into `maps`, bypassing `putData`, so no rebuild runs here. The group has no
        // title, number or items yet, so `putList` adds nothing for it until `reinitShorGroupItem`
        // fills it.
        this.maps.put(54, shortCommentGroup);
    }

    @Override
    public boolean disableDraftWalaShow(Comment comment) {
        // `setDraft` marks the draft comment with special type 6, so only that comment is matched
        // here.
        return comment.curSpecialType == 6;
    }

    /**
     * Maps each item class to a view type. `onChildCreateViewHolder` and `onBindViewHolder` must
     * use the same numbers, because binding casts the holder by type.
     */
    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "93d5a92a87bb0f8b784721fc9e0f91f4", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "93d5a92a87bb0f8b784721fc9e0f91f4", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        Object item = this.list.get(position);
        if (item instanceof MovieDetailTab) {
            return 42;
        }
        if (item instanceof MovieTicketData) {
            return 43;
        }
        if (item instanceof OnlineSong) {
            return 44;
        }
        if (item instanceof CommendAct) {
            return 45;
        }
        if (item instanceof MovieDetailGoodFeed) {
            return 46;
        }
        if (item instanceof UserCardShowFeed) {
            return 47;
        }
        if (item instanceof MovieDetailItemTitle) {
            // A `MovieDetailItemTitle` with `titleType` 1 uses the type-69 title layout; any other
            // `titleType` uses type 48.
            if (((MovieDetailItemTitle) item).titleType == 1) {
                return 69;
            }
            return 48;
        } else if (item instanceof MovieDetailItemNumber) {
            return 49;
        } else {
            if (item instanceof MovieDetailRecommend) {
                return 50;
            }
            if (item instanceof MarginInfo) {
                return 53;
            }
            if (item instanceof DivideInfo) {
                return 57;
            }
            if (item instanceof FriendCommentFeed) {
                return 55;
            }
            if (item instanceof CommentFeed) {
                CommentFeed feed = (CommentFeed) item;
                // A `CommentFeed` whose type is neither 1 nor 2 gets no type here and falls
                // through to the base class's type.
                if (feed.type == 1) {
                    return 65;
                }
                if (feed.type == 2) {
                    return 66;
                }
            } else if (item instanceof PictureListFeed) {
                return 71;
            } else {
                if (item instanceof MovieDetailRootViewGroup.MovieHeaderModel) {
                    return 72;
                }
            }
            // Any item not matched above is typed by the base class, which is why
            // `onBindViewHolder` and `onChildCreateViewHolder` hand their default cases to the
            // base class.
            return super.getWalaType(position);
        }
    }

    @Override
    public Comment getComment(int position, int index) {
        Object obj;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(index)}, this, changeQuickRedirect, false, "9452666d4ade704e2217b853daec2a62", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(index)}, this, changeQuickRedirect, false, "9452666d4ade704e2217b853daec2a62", new Class[]{Integer.TYPE, Integer.TYPE}, Comment.class);
        } else if (this.list == null || position < 0 || position >= this.list.size()) {
            return null;
        } else {
            obj = this.list.get(position);
        }
        // A plain `Comment` row is returned whatever `index` is; `index` is used only to pick from
        // a `CommentFeed`'s `commentList`.
        if (obj instanceof Comment) {
            return (Comment) obj;
        }
        if (!(obj instanceof CommentFeed)) {
            return null;
        }
        CommentFeed feed = (CommentFeed) obj;
        // An out-of-range `index` into the feed's `commentList` returns null.
        if (index < 0 || index >= feed.commentList.size()) {
            return null;
        }
        return feed.commentList.get(index);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec975bb86c1b6bf43256d8fd9f37572f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec975bb86c1b6bf43256d8fd9f37572f", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.list == null) {
            return 0;
        }
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a90f86d8331dd1ae53f4a9c5b084f62c", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a90f86d8331dd1ae53f4a9c5b084f62c", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each cast below relies on the holder having been created by `onChildCreateViewHolder`
        // for the same view type.
        int type = getItemViewType(position);
        switch (type) {
            case 42:
                ((MovieDetailHolder) holder).resetView((MovieDetailTab) this.list.get(position));
                return;
            case 43:
                ((MovieDetailTicketDataHolder) holder).resetView((MovieTicketData) this.list.get(position));
                return;
            case 44:
                ((MovieDetailMusicHolder) holder).resetView((OnlineSong) this.list.get(position));
                return;
            case 45:
                ((MovieDetailActivityHolder) holder).resetView((CommendAct) this.list.get(position));
                return;
            case 46:
                ((MovieDetailStoreHolder) holder).resetView((MovieDetailGoodFeed) this.list.get(position));
                return;
            case 47:
                ((MovieDetailWonderfulDramaHolder) holder).resetView((UserCardShowFeed) this.list.get(position));
                return;
            case 48:
                ((MovieDetailTitleHolder) holder).resetView((MovieDetailItemTitle) this.list.get(position));
                return;
            case 49:
                ((MovieDetailNumberHolder) holder).resetView((MovieDetailItemNumber) this.list.get(position));
                return;
            case 50:
                ((MovieDetailRecommendHolder) holder).resetView((MovieDetailRecommend) this.list.get(position));
                return;
            case 53:
                ((MarginViewHolder) holder).resetView((MarginInfo) this.list.get(position));
                return;
            case 55:
                ((MovieDetailFriendCountViewHolder) holder).resetView((FriendCommentFeed) this.list.get(position));
                return;
            case 57:
                ((DivideViewHolder) holder).resetView((DivideInfo) this.list.get(position));
                return;
            case 65:
                ((MovieDetailVHolder) holder).resetView((CommentFeed) this.list.get(position));
                return;
            case 66:
                ((MovieDetailNewHolder) holder).resetView((CommentFeed) this.list.get(position));
                return;
            case 69:
                ((MovieDetailNewTitleHolder) holder).resetView((MovieDetailItemTitle) this.list.get(position));
                return;
            case 71:
                ((MovieDetailPosterHolder) holder).resetView((PictureListFeed) this.list.get(position));
                return;
            case 72:
                ((MovieDetailHeaderHolder) holder).resetView((MovieDetailRootViewGroup.MovieHeaderModel) this.list.get(position));
                return;
            default:
                super.onBindViewHolder(holder, position);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a6f0f00c38fad0a8014a028389b3cae4", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a6f0f00c38fad0a8014a028389b3cae4", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Types 46, 47, 50 and 65 share one horizontal layout but use different holders.
        switch (viewType) {
            case 42:
                return new MovieDetailHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_info, parent, false), this.context, this.movieDetailControl);
            case 43:
                return new MovieDetailTicketDataHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_ticketdata, parent, false), this.context, this.movieDetailControl);
            case 44:
                return new MovieDetailMusicHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_music, parent, false), this.context, this.movieDetailControl);
            case 45:
                return new MovieDetailActivityHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_activity, parent, false), this.context);
            case 46:
                return new MovieDetailStoreHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_horizontal, parent, false), this.context);
            case 47:
                return new MovieDetailWonderfulDramaHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_horizontal, parent, false), this.context);
            case 48:
                return new MovieDetailTitleHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_title, parent, false), this.context);
            case 49:
                return new MovieDetailNumberHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_number, parent, false), this.context);
            case 50:
                return new MovieDetailRecommendHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_horizontal, parent, false), this.context);
            case 53:
                // The margin row is a bare `View`; `MarginViewHolder` sizes and colours it from
                // `MarginInfo`.
                return new MarginViewHolder(new View(this.context));
            case 55:
                return new MovieDetailFriendCountViewHolder(this.context, LayoutInflater.from(this.context).inflate(R.layout.movie_detail_friendwala, parent, false), this.movieDetailControl);
            case 57:
                return new DivideViewHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_divide, parent, false));
            case 65:
                // Types 65 and 66 receive this adapter itself rather than a control object.
                return new MovieDetailVHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_item_horizontal, parent, false), this.context, this);
            case 66:
                return new MovieDetailNewHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_new, parent, false), this.context, this);
            case 69:
                return new MovieDetailNewTitleHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_new_title, parent, false), this.context);
            case 71:
                return new MovieDetailPosterHolder(LayoutInflater.from(this.context).inflate(R.layout.movie_detail_poster, parent, false), this.movieDetailControl);
            case 72:
                // The header does not inflate a layout; it wraps the view supplied by
                // `movieListControl`.
                return new MovieDetailHeaderHolder(this.movieListControl.getHeadView());
            default:
                return super.onChildCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Adds or replaces the group for `detailGroup.type`, then rebuilds the whole flat list. A null
     * group is ignored. Only one group per type is kept, so a second put with the same type
     * replaces the first.
     */
    public void putData(DetailGroup detailGroup) {
        boolean isShortGroup = false;
        if (PatchProxy.isSupport(new Object[]{detailGroup}, this, changeQuickRedirect, false, "7fa77ba4377cd0fb6803ac3b56a13186", 4611686018427387904L, new Class[]{DetailGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailGroup}, this, changeQuickRedirect, false, "7fa77ba4377cd0fb6803ac3b56a13186", new Class[]{DetailGroup.class}, Void.TYPE);
        } else if (detailGroup != null) {
            if (this.maps.get(Integer.valueOf(detailGroup.type)) != null) {
                // Also clears a type that was earlier stored in `maps`, so a group never stays in
                // both maps at once.
                this.maps.remove(Integer.valueOf(detailGroup.type));
            }
            // Types 51, 55 and 58 are kept only in `groupShort` and are never shown on their own.
            if (detailGroup.type == 51 || detailGroup.type == 55 || detailGroup.type == 58) {
                isShortGroup = true;
            }
            // these groups are merged into the combined group of type 54
            if (isShortGroup) {
                if (this.groupShort.get(Integer.valueOf(detailGroup.type)) != null) {
                    this.groupShort.remove(Integer.valueOf(detailGroup.type));
                }
                this.groupShort.put(Integer.valueOf(detailGroup.type), detailGroup);
                // Group 54 must be refilled before `reinitData`, because `reinitData` only reads
                // `maps`.
                reinitShorGroup();
            } else {
                this.maps.put(Integer.valueOf(detailGroup.type), detailGroup);
            }
            reinitData();
        }
    }

    /**
     * Flattens one group into `list` in this order: an optional title row, the group's items, then
     * an optional number row. An empty or null title or number adds no row.
     */
    private void putList(DetailGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "651e38ead18985f78b6cd66c8fe7bb09", 4611686018427387904L, new Class[]{DetailGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "651e38ead18985f78b6cd66c8fe7bb09", new Class[]{DetailGroup.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(group.title)) {
            MovieDetailItemTitle title = new MovieDetailItemTitle();
            title.title = group.title;
            title.titleType = group.titleType;
            title.iconRes = group.iconRes;
            title.tip = group.tip;
            title.isShowArrow = group.isShowArrow;
            title.titleOnClickListener = group.titleOnClickListener;
            // The group's `bottom` value becomes the title row's bottom padding.
            title.bottomPadding = group.bottom;
            this.list.add(title);
        }
        this.list.addAll(group.list);
        if (!TextUtils.isEmpty(group.number)) {
            MovieDetailItemNumber movieDetailItemNumber = new MovieDetailItemNumber();
            movieDetailItemNumber.title = group.number;
            if (group.numberOnClickListener != null) {
                movieDetailItemNumber.onClickListener = group.numberOnClickListener;
            }
            this.list.add(movieDetailItemNumber);
        }
    }

    /**
     * Rebuilds `list` from scratch, in the fixed order below. Only the types read here are ever
     * shown, and a type with no group is skipped. Moving a block changes the on-screen section
     * order. Ends with `notifyDataSetChanged`, so callers do not need to notify again.
     */
    public void reinitData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5403f5891e4110acc332d1ebbd0f1f93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5403f5891e4110acc332d1ebbd0f1f93", new Class[0], Void.TYPE);
            return;
        }
        this.list.clear();
        DetailGroup group = this.maps.get(Integer.valueOf(72));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(71));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(42));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(43));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(66));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(45));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(65));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(44));
        if (group != null) {
            putList(group);
        }
        // The combined short-comment section (54) sits between the type-44 and type-52 sections.
        group = this.maps.get(Integer.valueOf(54));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(52));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(46));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(47));
        if (group != null) {
            putList(group);
        }
        group = this.maps.get(Integer.valueOf(50));
        if (group != null) {
            putList(group);
        }
        // A closing margin row is always appended, so the rebuilt list is never empty.
        this.list.add(getMarginInfo(this.context.getResources().getDimensionPixelSize(R.dimen.movie_detail_margin_function)));
        notifyDataSetChanged();
    }

    /**
     * Both callers pass a size already in pixels: a dimension resource, or 10dp converted with
     * `dp2px`.
     */
    private MarginInfo getMarginInfo(int dp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, "bfce69d39880b901e5f12a2bb7383473", 4611686018427387904L, new Class[]{Integer.TYPE}, MarginInfo.class)) {
            return (MarginInfo) PatchProxy.accessDispatch(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, "bfce69d39880b901e5f12a2bb7383473", new Class[]{Integer.TYPE}, MarginInfo.class);
        }
        MarginInfo marginInfo = new MarginInfo();
        marginInfo.margin = dp;
        marginInfo.color = this.context.getResources().getColor(R.color.common_bg);
        return marginInfo;
    }

    /**
     * Refills the combined group 54, creating and registering it if it has been removed. After
     * `init()` it normally exists, so the group is filled in place.
     */
    private void reinitShorGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b090e4b49452277ab100c72690a6f23b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b090e4b49452277ab100c72690a6f23b", new Class[0], Void.TYPE);
            return;
        }
        DetailGroup resultGroup = this.maps.get(Integer.valueOf(54));
        if (resultGroup == null) {
            resultGroup = new DetailGroup();
            resultGroup.type = 54;
            reinitShorGroupItem(resultGroup);
            this.maps.put(Integer.valueOf(54), resultGroup);
            return;
        }
        reinitShorGroupItem(resultGroup);
    }

    /**
     * Rebuilds group 54's items from scratch on every call, so repeated calls do not pile up rows.
     * With a draft (58), a friend group (55) and a short-comment group (51) all present, the
     * result is: divider, draft items, divider, friend items, divider, short-comment items.
     */
    private void reinitShorGroupItem(DetailGroup resultGroup) {
        if (PatchProxy.isSupport(new Object[]{resultGroup}, this, changeQuickRedirect, false, "684cfdbf5269b15ec88cbed411ca16ca", 4611686018427387904L, new Class[]{DetailGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resultGroup}, this, changeQuickRedirect, false, "684cfdbf5269b15ec88cbed411ca16ca", new Class[]{DetailGroup.class}, Void.TYPE);
        } else if (resultGroup != null) {
            resultGroup.list.clear();
            resultGroup.title = null;
            resultGroup.number = null;
            resultGroup.bottom = 0;
            resultGroup.numberOnClickListener = null;
            DetailGroup draftGroup = this.groupShort.get(Integer.valueOf(58));
            // The draft is always followed by its own divider, even when no other part follows.
            if (draftGroup != null) {
                // `numberOnClickListener` is overwritten by each group present in turn (58, then
                // 55, then 51), so the last one present wins.
                resultGroup.numberOnClickListener = draftGroup.numberOnClickListener;
                resultGroup.list.addAll(draftGroup.list);
                resultGroup.list.add(getDivideInfo());
            }
            DetailGroup temp = this.groupShort.get(Integer.valueOf(55));
            if (temp != null) {
                resultGroup.numberOnClickListener = temp.numberOnClickListener;
                resultGroup.list.addAll(temp.list);
            }
            DetailGroup shortComment = this.groupShort.get(Integer.valueOf(51));
            if (shortComment != null) {
                // Only the short-comment group (51) supplies the title, number and bottom padding
                // for the combined section.
                resultGroup.title = shortComment.title;
                resultGroup.number = shortComment.number;
                resultGroup.bottom = shortComment.bottom;
                resultGroup.numberOnClickListener = shortComment.numberOnClickListener;
                // A divider separates friend items from short comments only when friend items
                // exist.
                if (temp != null) {
                    resultGroup.list.add(getDivideInfo());
                }
                resultGroup.list.addAll(shortComment.list);
                // The leading divider is inserted last, at index 0, so it lands above everything
                // added earlier.
                resultGroup.list.add(0, getDivideInfo());
            } else if (resultGroup.list.size() > 0) {
                resultGroup.list.add(0, getMarginInfo(DensityUtil.dp2px(this.context, 10.0f)));
            }
        }
    }

    /**
     * Builds a divider row with `size` 1 and a 10dp margin converted to pixels.
     */
    private DivideInfo getDivideInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "569ac86bf89f89837fa1d954fb5bab53", 4611686018427387904L, new Class[0], DivideInfo.class)) {
            return (DivideInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "569ac86bf89f89837fa1d954fb5bab53", new Class[0], DivideInfo.class);
        }
        DivideInfo divideInfo = new DivideInfo();
        divideInfo.size = 1;
        divideInfo.color = this.context.getResources().getColor(R.color.list_divider);
        divideInfo.margin = DensityUtil.dp2px(this.context, 10.0f);
        return divideInfo;
    }

    public boolean haveDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d75f93f1dd90e9cf8cef7645d908f2cb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d75f93f1dd90e9cf8cef7645d908f2cb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True whenever a draft group exists, even if its list is empty; `getDraft` can still
        // return null in that case.
        if (this.groupShort.get(Integer.valueOf(58)) != null) {
            return true;
        }
        return false;
    }

    public Comment getDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30b3a31b2349f78a5d087499f11a7c14", 4611686018427387904L, new Class[0], Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30b3a31b2349f78a5d087499f11a7c14", new Class[0], Comment.class);
        }
        // The draft is always the first item of group 58. The cast assumes that slot holds a
        // `Comment`, which is how `setDraft` fills it.
        DetailGroup group = this.groupShort.get(Integer.valueOf(58));
        if (group == null || group.list.size() <= 0) {
            return null;
        }
        return (Comment) group.list.get(0);
    }

    /**
     * Stores a draft comment in group 58 and rebuilds the list. A null comment is ignored. The
     * comment object itself is mutated: `curSpecialType` is set to 6.
     */
    public void setDraft(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "4c7a02d9c2e1cfa8406a8859e3ee2593", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "4c7a02d9c2e1cfa8406a8859e3ee2593", new Class[]{Comment.class}, Void.TYPE);
        } else if (comment != null) {
            comment.curSpecialType = 6;
            DetailGroup draftGroup = this.groupShort.get(Integer.valueOf(58));
            // With no draft group, or an empty one, a new group goes through `putData`, which also
            // refills group 54 and rebuilds the list.
            if (draftGroup == null || draftGroup.list.size() <= 0) {
                DetailGroup detailGroup = new DetailGroup();
                detailGroup.type = 58;
                detailGroup.list.add(comment);
                putData(detailGroup);
                return;
            }
            // Replaces the existing draft in slot 0. Group 54 and the flat list hold copies of the
            // old reference, so both must be rebuilt.
            draftGroup.list.set(0, comment);
            reinitShorGroup();
            reinitData();
        }
    }

    /**
     * Drops the draft group. The lists are rebuilt only when a draft group actually existed in
     * `groupShort`.
     */
    public void removeDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cb7151e200c51a38499b4b8812f3598", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cb7151e200c51a38499b4b8812f3598", new Class[0], Void.TYPE);
            return;
        }
        this.maps.remove(Integer.valueOf(58));
        if (this.groupShort.remove(Integer.valueOf(58)) != null) {
            reinitShorGroup();
            reinitData();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes a group of any type from either map. Group 54 is refilled only when one of the
     * merged types was removed. Nothing is rebuilt when the type was not present.
     */
    public void removeType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "9a53520a1b845cc30944ee4c213eed46", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "9a53520a1b845cc30944ee4c213eed46", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both removals always run, so a type is cleared from both maps whichever one held it.
        DetailGroup tempGroup = this.maps.remove(Integer.valueOf(type));
        DetailGroup temp1 = this.groupShort.remove(Integer.valueOf(type));
        if (temp1 != null) {
            reinitShorGroup();
        }
        if (tempGroup != null || temp1 != null) {
            reinitData();
            notifyDataSetChanged();
        }
    }

    /**
     * Uses `indexOf`, so it matches by `equals` and returns -1 when the object is not in the flat
     * list.
     */
    public int getIndex(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b48dc6e7f29d16c1b05895a85c66ab7a", 4611686018427387904L, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b48dc6e7f29d16c1b05895a85c66ab7a", new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        return this.list.indexOf(obj);
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public Object getObject(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "eb924696f2dcad5cfc6aaeadacf87b1d", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "eb924696f2dcad5cfc6aaeadacf87b1d", new Class[]{Integer.TYPE}, Object.class);
        } else if (index >= 0 && index < this.list.size()) {
            return this.list.get(index);
        } else {
            return null;
        }
    }

    /**
     * Clears all groups and rows, then re-seeds the header and the empty group 54 through
     * `init()`. `init()` has already rebuilt `list` by the time `notifyDataSetChanged` runs.
     */
    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab46a95ebb16ce48508e5d561f7866aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab46a95ebb16ce48508e5d561f7866aa", new Class[0], Void.TYPE);
            return;
        }
        this.maps.clear();
        this.list.clear();
        this.groupShort.clear();
        init();
        notifyDataSetChanged();
    }

    /**
     * One section of the detail list, keyed by `type`. `putList` turns a non-empty `title` into a
     * leading title row and a non-empty `number` into a trailing number row. `bottom` is applied
     * as the title row's bottom padding.
     */
    public static class DetailGroup {
        public int bottom;
        public int iconRes;
        public String number;
        public View.OnClickListener numberOnClickListener;
        public String tip;
        public String title;
        public View.OnClickListener titleOnClickListener;
        public int type;
        public int titleType = 0;
        public boolean isShowArrow = false;
        public ArrayList<Object> list = new ArrayList<>();
    }
}
