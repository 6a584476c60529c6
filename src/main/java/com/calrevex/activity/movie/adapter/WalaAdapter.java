package com.calrevex.activity.movie.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.circle.CollectedLabelHolder;
import com.calrevex.activity.circle.HotActivityHolder;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DraftViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.FriendCountViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.LoadingViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaCommentHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaFilterHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaListNodataViewHolder;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.WalaScreen;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WalaAdapter extends BaseMovieShowWalaAdapter {
    /**
     * A value of 0 or less means no trailing spacer row is shown.
     */
    private int footMargin;
    private WalaFilterHelper.FilterListener filterListener;
    private List<WalaScreen> screenTypes;
    public ActorDetailActivity.WalaSendCallback mCallWala;
    private WalaCommentHolder walaCommentHolder;
    public static final int LABEL_LIST_INDEX = 2;
    private boolean noData = false;
    private boolean fullLoading = true;
    private boolean loading = true;
    private int stateBarHeight = 0;
    private boolean sendWalaSuccess = false;
    protected boolean resetFilter = true;
    protected boolean resetLabelList = false;
    /**
     * This is the default screen type handed to the filter row until setInitScreenType replaces
     * it.
     */
    private String initScreenType = "2";
    private int headMargin = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalaAdapter(Context context, List<Comment> comments, int headSize) {
        if (PatchProxy.isSupport(new Object[]{context, comments, new Integer(headSize)}, this, changeQuickRedirect, false, "cfca384105e4f009406aceac519a241a", 6917529027641081856L, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, comments, new Integer(headSize)}, this, changeQuickRedirect, false, "cfca384105e4f009406aceac519a241a", new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        this.comments = comments;
        // HEAD_SIZE is the number of rows before the first comment. Every comment index is offset
        // by it.
        this.HEAD_SIZE = headSize;
        setIsMovieDetail(true);
    }

    public void setHeadMargin(int headMargin) {
        this.headMargin = headMargin;
    }

    public void setStateBarHeight(int stateBarHeight) {
        this.stateBarHeight = stateBarHeight;
    }

    public void setFootMargin(int footMargin) {
        this.footMargin = footMargin;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setSendWalaSuccess(boolean sendWalaSuccess) {
        this.sendWalaSuccess = sendWalaSuccess;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28793927946e4cddad07b5b4158720fe", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28793927946e4cddad07b5b4158720fe", new Class[0], Integer.TYPE)).intValue();
        }
        // resetFullLoading runs before the count is worked out because it recomputes fullLoading
        // and, once any plain comment exists, clears sendWalaSuccess. Both flags decide how many
        // footer rows there are.
        resetFullLoading();
        if (sendWalaSuccess || noData || fullLoading) {
            return HEAD_SIZE + comments.size() + 1;
        }
        // A trailing spacer row of height footMargin is added only when loading has finished and
        // footMargin is positive. For example, HEAD_SIZE 1, 10 comments and footMargin 40 give 13
        // rows: the end row (type 24) at 11 and the spacer (type 15) at 12.
        return !(footMargin > 0 && !loading) ? HEAD_SIZE + comments.size() + 1 : HEAD_SIZE + comments.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c374d33c7d88483e5faf6c4c53337404", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c374d33c7d88483e5faf6c4c53337404", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Row 0 is always the top spacer, of height headMargin.
        if (position == 0) {
            return 6;
        } else if (noData && position == getItemCount() - 1) {
            if (sendWalaSuccess) {
                return 25;
            }
            if (noData) {
                return 22;
            }
        }
        // The checks below only apply to the last one or two rows, so their order decides footer
        // types before getWalaType sees a position. They must stay in step with getItemCount.
        resetFullLoading();
        if (fullLoading && position == getItemCount() - 1) {
            return 16;
        }
        if (!fullLoading && loading && position == getItemCount() - 1) {
            return 3;
        }
        if (!fullLoading && !loading && position == getItemCount() - 1 && footMargin > 0){
            return 15;
        }
        if (!fullLoading && !loading) {
            if (position == getItemCount() - 2 && footMargin > 0) {
                return 24;
            }
            if (position == getItemCount() - 1 && footMargin <= 0) {
                return 24;
            }
        }
        return getWalaType(position);
    }

    public int getWalaType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "13b3476b9916e3ab69d157e17226fca3", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "13b3476b9916e3ab69d157e17226fca3", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Checks run in priority order and the first match wins. A null comment maps to 0. An
        // onlyMark "1" comment that is neither special type 1 nor by the current member keeps the
        // value 1.
        Comment comment = getComment(position);
        int value = 1;
        if (comment == null) {
            return 0;
        } else if (comment.publishState == 3 || disableDraftWalaShow(comment)) {
            value = 58;
        } else if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
            value = 5;
        } else if ("1".equals(comment.onlyMark)) {
            if (comment.curSpecialType == 1) {
                value = 21;
            } else if (StringUtils2.isNotEmpty(comment.memberid) && comment.memberid.equals(UserManager.getMemberId(context))) {
                value = 10;
            }
        } else if (comment.curSpecialType == 3) {
            value = 14;
        } else if (comment.curSpecialType == 2) {
            value = 23;
        } else if (comment.curSpecialType == 4) {
            value = 19;
        } else if (comment.curSpecialType == 8) {
            // 展示关联标签列表
            value = 33;
        } else if (comment.isSquareActvitiy()) {
            value = 35;
        } else if (comment.curSpecialType == 13 && !TextUtils.isEmpty(comment.type) && "guess".equals(comment.type)) {
            // 猜电影
            value = 56;
        } else {
            value = 1;
        }
        return getVideoType(value, comment);
    }

    /**
     * Always false here. Subclasses can override it to route a comment to the draft layout (type
     * 58).
     */
    public boolean disableDraftWalaShow(Comment comment) {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "6526c7cb3360ff8f16966667028cce52", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "6526c7cb3360ff8f16966667028cce52", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == 14) {
            if (screenTypes != null) {
                ((WalaFilterHolder) holder).resetView(screenTypes, filterListener, resetFilter, initScreenType);
                // Filter state is applied on the first bind only. reset() re-arms it, so later
                // rebinds keep the user's current selection.
                resetFilter = false;
            }
        } else if (viewType == 19) {
            ((FriendCountViewHolder) holder).resetView(friendCommentFeed);
        } else if (viewType == 35) {
            Comment comment = getComment(position);
            ((HotActivityHolder) holder).resetView(comment);
        } else {
            if (viewType == 3) {
                ((LoadingViewHolder) holder).toggleMusicMarginShow(haveMusic);
            } else if (viewType == 70) {
                // This row shows no comment, so it returns before any comment lookup.
                resetCommentCallWala();
                return;
            }
            Comment comment = getComment(position);
            if (comment != null) {
                //关联标签评论列表
                if (viewType == 33) {
                    ((CollectedLabelHolder) holder).resetView(comment.relatedLabelFeed, resetLabelList);
                    // Cleared for the same reason as resetFilter, so the label list is reset once
                    // per reset() call.
                    resetLabelList = false;
                } else {
                    // The bound position is stored on the comment so that its holder can refer
                    // back to it.
                    comment.position = position;
                    ((BaseViewHolder) holder).resetView(comment);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "01ebfe444e4d765e254b92d9509673d6", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "01ebfe444e4d765e254b92d9509673d6", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        switch (viewType) {
            case 6:
                view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headMargin));
                return new DefaultCommnetBaseViewHolder(view);
            case 15:
                view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footMargin));
                return new DefaultCommnetBaseViewHolder(view);
            case 16:
                view = new CommonLoadView(context);
                // The loading view fills the space left on screen. For example, a screen height of
                // 1920 with headMargin 300, footMargin 100 and stateBarHeight 60 gives 1460.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(context) - headMargin - footMargin - stateBarHeight));
                return new DefaultCommnetBaseViewHolder(view);
            case 22:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_nodata, parent, false);
                if (theatreDetail != null) {
                    // Hidden with INVISIBLE, so the button's space stays in the layout.
                    view.findViewById(R.id.send_wala).setVisibility(View.INVISIBLE);
                }
                return new WalaListNodataViewHolder(view, this);
            case 70:
                view = LayoutInflater.from(context).inflate(R.layout.wala_comment, parent, false);
                // Kept so that setCallWala can reach the holder after it has been created.
                return walaCommentHolder = new WalaCommentHolder(view);
            //展示关联标签列表
            case 33:
                view = LayoutInflater.from(context).inflate(R.layout.viewholder_circle_collectedlabel, parent, false);
                return new CollectedLabelHolder(view, context);
            case 35:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_hotacticity, parent, false);
                return new HotActivityHolder(view, context);
            case 58:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_show_draft, parent, false);
                return new DraftViewHolder(view, context, this);
            default:
                view = new View(context);
                return new DefaultCommnetBaseViewHolder(view);
        }

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onChildClick(View view, int position) {
    }

    public void setFilterListener(WalaFilterHelper.FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setScreenTypes(List<WalaScreen> screenTypes) {
        if (PatchProxy.isSupport(new Object[]{screenTypes}, this, changeQuickRedirect, false, "4a172b84f2cb9c32a1e6a5c4d504205b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screenTypes}, this, changeQuickRedirect, false, "4a172b84f2cb9c32a1e6a5c4d504205b", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (screenTypes != null && screenTypes.size() > 0) {
            String screenDes = screenTypes.get(0).screenDes;
            // When the first screen description starts with "0", only the first filter row
            // (curSpecialType 3) is removed. The method then returns early, so screenTypes is not
            // stored.
            if (screenDes != null && screenDes.startsWith("0")) {
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).curSpecialType == 3) {
                        comments.remove(i);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        this.screenTypes = screenTypes;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).curSpecialType == 3) {
                // Filter rows sit after the header rows, so the adapter position is the list index
                // offset by HEAD_SIZE.
                notifyItemChanged(HEAD_SIZE + i);
            }
        }
    }

    public boolean resetFullLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb1f70b0a208211c97acf16f0cf344a4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb1f70b0a208211c97acf16f0cf344a4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // fullLoading stays true, including for an empty list, until at least one comment with
        // curSpecialType 0 is found. Finding one also resets sendWalaSuccess as a side effect.
        fullLoading = true;
        for (Comment comment : comments) {
            if (comment.curSpecialType == 0) {
                fullLoading = false;
                sendWalaSuccess = false;
                break;
            }
        }
        return fullLoading;
    }

    public void reset() {
        // This re-arms the one-time resets of the filter row and the label list row for their next
        // bind.
        resetFilter = true;
        resetLabelList = true;
    }


    public void setInitScreenType(String initScreenType) {
        this.initScreenType = initScreenType;
    }

    public boolean insertLabelListComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "ab0d963629a08fa6ba705388959915b5", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "ab0d963629a08fa6ba705388959915b5", new Class[]{Comment.class}, Boolean.TYPE)).booleanValue();
        } else if (getCustomCommentCount() < 2 || hasSpecialTypeComment(8)) {
            return false;
        } else {
            int k = 0;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).curSpecialType == 0) {
                    k++;
                }
                // The label list goes right after the second plain comment. For example, types
                // [3,0,1,0,0] reach k=2 at index 3, so it is inserted at index 4. The adapter is
                // not notified here.
                if (k >= 2) {
                    comments.add(i + 1, comment);
                    return true;
                }
            }
        }
        return false;
    }

    public void setCallWala(ActorDetailActivity.WalaSendCallback mCallWala) {
        if (PatchProxy.isSupport(new Object[]{mCallWala}, this, changeQuickRedirect, false, "97e7a781db32e20731dd3f33d38870c4", 4611686018427387904L, new Class[]{ActorDetailActivity.WalaSendCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mCallWala}, this, changeQuickRedirect, false, "97e7a781db32e20731dd3f33d38870c4", new Class[]{ActorDetailActivity.WalaSendCallback.class}, Void.TYPE);
            return;
        }
        this.mCallWala = mCallWala;
        // If the comment holder has not been created yet, the callback is applied when row type 70
        // is bound.
        resetCommentCallWala();
    }

    private void resetCommentCallWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2496329f05404bec9df5a6991c9d8b6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2496329f05404bec9df5a6991c9d8b6a", new Class[0], Void.TYPE);
        } else if (mCallWala != null && walaCommentHolder != null) {
            // the comment holder exists only once its view type has been created
            walaCommentHolder.resetView(mCallWala);
        }
    }
}
