package com.calrevex.activity.movie.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DraftViewHolderEx;
import com.calrevex.activity.movie.adapter.viewholder.FriendCountViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.LoadingViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaFilterHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaListNodataViewHolder;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.WalaScreen;
import com.calrevex.views.CommonLoadView;

import java.util.List;

import com.calrevex.activity.circle.CollectedLabelHolder;
import com.calrevex.activity.circle.HotActivityHolder;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.UserHelper;

/**
 * Comment list adapter. Position 0 is a blank head spacer, then come the comment rows, then one or
 * two tail rows: a loading, no-data or "load more" row, and an optional foot spacer.
 */
public class WalaAdapterEx extends BaseWalaAdapterEx {
    /**
     * 每一屏刷新都需要reset
     */
    protected boolean resetFilter = true;
    /**
     * tabhost可以多次点击 标签列表但是一次刷新过程需要reset
     */
    protected boolean resetLabelList = false;
    // Comment数据为空无网络
    private boolean noData = false;
    /**
     * 表示加载的过程中没有数据出现
     */
    private boolean fullLoading = true;
    /**
     * 底部显示"加载更多"
     */
    private boolean loading = true;
    /**
     * 是发送成功还是本地占位，两者显示不同
     */
    private boolean sendWalaSuccess = false;
    private int footMargin = 0;
    private int headMargin = 0;
    private int stateBarHeight = 0;
    public static final int LABEL_LIST_INDEX = 2;
    /**
     * 筛选条件只在影评列表出现
     **/
    private List<WalaScreen> screenTypes;
    private WalaFilterHelper.FilterListener filterListener;

    public WalaAdapterEx(Context context, List<Comment> comments, int headSize) {
        this.context = context;
        this.comments = comments;
        HEAD_SIZE = headSize;
        commonMargin = context.getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin);
        setIsMovieDetail(true);
    }

    /**
     * 头部留白  根绝头部高度计算
     */
    public void setHeadMargin(int headMargin) {
        this.headMargin = headMargin;
    }

    public void setStateBarHeight(int stateBarHeight) {
        this.stateBarHeight = stateBarHeight;
    }

    /**
     * 底部留白，根据底部高度计算
     *
     * @param footMargin
     */
    public void setFootMargin(int footMargin) {
        this.footMargin = footMargin;
    }

    /**
     * 数据为空 无网络
     *
     * @param noData
     */
    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setSendWalaSuccess(boolean sendWalaSuccess) {
        this.sendWalaSuccess = sendWalaSuccess;
    }


    @Override
    public int getItemCount() {
        // This must run first. It recomputes fullLoading and can clear sendWalaSuccess, and both
        // are read on the next line.
        resetFullLoading();
        if (sendWalaSuccess || noData || fullLoading)
            return HEAD_SIZE + comments.size() + 1;

        // For example, with HEAD_SIZE 1, 5 comments, footMargin 10 and loading false there are 8
        // rows: index 6 is type 24 and index 7 is the foot spacer.
        return footMargin > 0 && !loading ? HEAD_SIZE + comments.size() + 2 : HEAD_SIZE + comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the head spacer, whatever the other flags are.
        if (position == 0) {
            return 6;
        }
        // The no-data tail is checked before the loading states, so it wins over them.
        // sendWalaSuccess picks type 25 instead of 22.
        if (noData && position == getItemCount() - 1) {
            if (sendWalaSuccess)//发送评论成功，但是无网络会加载数据
                return 25;
            else if (noData) //无网络
                return 22;
        }

        resetFullLoading();
        //没有评论内容 一屏显示加载中
        if (fullLoading && position == getItemCount() - 1) {
            return 16;
        } else if (!fullLoading && loading && position == getItemCount() - 1) {
            return 3;
        } else if (!fullLoading && !loading && position == getItemCount() - 1 && footMargin > 0) {
            return 15;
        } else if (!fullLoading && !loading && (position == getItemCount() - 2 && footMargin > 0 || position == getItemCount() - 1 && footMargin <= 0)) {
            return 24;
        } else {
            return getWalaType(position);
        }
    }

    /**
     * 获得评论类型，这个可能在子类有所变化
     *
     * @param position
     * @return
     */
    public int getWalaType(int position) {
        int walaType;
        Comment comment = getComment(position);
        if (comment == null) {
            walaType = 0;
        } else {
            //草稿箱和草稿箱视频 单独布局
            if (comment.publishState == 3 || disableDraftWalaShow(comment)) {
                walaType = 56;
            } else if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
                walaType = 5;
            } else if ("1".equals(comment.onlyMark)) {
                if (comment.curSpecialType == 1)
                    walaType = 21;
                else if (StringUtils.isNotEmpty(comment.memberid) && comment.memberid.equals(UserHelper.getMemberId(context))) {
                    walaType = 10;
                } else {
                    walaType = 1;
                }
            } else {
                if (comment.curSpecialType == 3) {//筛选评论
                    walaType = 14;
                } else if (comment.curSpecialType == 2) {
                    walaType = 23;
                } else if (comment.curSpecialType == 4) {
                    walaType = 19;
                } else if (comment.curSpecialType == 8) {//标签列表
                    walaType = 33;
                } else if (comment.isSquareActvitiy()) {//广场活动
                    walaType = 35;
                } else if (comment.curSpecialType == 10) {
                    walaType = 58;
                } else if (comment.curSpecialType == 11) {
                    walaType = 57;
                } else if (comment.curSpecialType == 12) {
                    walaType = 59;
                } else if (comment.curSpecialType == 13 && !TextUtils.isEmpty(comment.type) && "guess".equals(comment.type)) {//竞猜
                    walaType = 55;
                } else {
                    walaType = 1;
                }
            }
            walaType = getVideoType(walaType, comment);
        }
        return walaType;
    }

    /**
     * Always false here, so only publishState 3 selects the draft layout unless a subclass
     * overrides this.
     */
    public boolean disableDraftWalaShow(Comment comment) {
        return false;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Types 14, 19 and 35 return early and never set comment.position.
        if (itemViewType == 14) {
            // With no screenTypes the filter row stays unbound, and resetFilter is kept for a
            // later bind.
            if (screenTypes != null) {
                ((WalaFilterHolder) holder).resetView(screenTypes, filterListener, resetFilter, initScreenType);
                // Only the first bind after reset() passes true. Later binds keep the filter's
                // current state.
                resetFilter = false;
            }
            return;
        } else if (itemViewType == 19) {
            FriendCountViewHolder helper = (FriendCountViewHolder) holder;
            helper.resetView(friendCommentFeed);
            return;
        } else if (itemViewType == 35) {
            Comment comment = getComment(position);
            ((HotActivityHolder) holder).resetView(comment);
            return;
        }
        if (itemViewType == 3) {
            ((LoadingViewHolder) holder).toggleMusicMarginShow(haveMusic);
        }
        Comment comment = getComment(position);
        if (comment != null) {
            if (itemViewType == 33) {
                ((CollectedLabelHolder) holder).setLabelList(comment.relatedLabelFeed, resetLabelList);
                // Cleared after one bind, like resetFilter, so the label list is rebuilt only once
                // per reset().
                resetLabelList = false;
            } else {
                // Store the adapter position on the comment before binding.
                comment.position = position;
                ((BaseViewHolder) holder).resetView(comment);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;
        switch (viewType) {
            case 35:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_hotacticity, parent, false);
                holder = new HotActivityHolder(view, context);
                break;
            case 33:  //标签列表
                view = LayoutInflater.from(context).inflate(R.layout.viewholder_circle_collectedlabel, parent, false);
                holder = new CollectedLabelHolder(view, context);
                break;
            case 56:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_draft_ex, parent, false);
                holder = new DraftViewHolderEx(view, context, this);
                break;
            case 6: {
                view = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headMargin);
                view.setLayoutParams(params);
                holder = new DefaultCommnetBaseViewHolder(view);
            }
            break;
            case 22: {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_nodata, parent, false);
                holder = new WalaListNodataViewHolder(view, this);
            }
            break;
            case 15: {
                view = new View(context);
                ViewGroup.LayoutParams footParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footMargin);
                view.setLayoutParams(footParams);
                holder = new DefaultCommnetBaseViewHolder(view);
            }
            break;
            case 16: {
                view = new CommonLoadView(context);
                // The loading view fills the screen between the head, foot and status bar. For
                // example, 1920 - 300 - 150 - 60 = 1410 px.
                ViewGroup.LayoutParams loadParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context) - headMargin - footMargin - stateBarHeight);
                view.setLayoutParams(loadParams);
                holder = new DefaultCommnetBaseViewHolder(view);
            }
            break;
            // Any type not listed gets an empty, unsized view.
            default:
                view = new View(context);
                holder = new DefaultCommnetBaseViewHolder(view);
        }
        return holder;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onChildClick(View v, int position) {
    }

    public void setFilterListener(WalaFilterHelper.FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setScreenTypes(List<WalaScreen> screenTypes) {
        // If the first option's screenDes starts with "0", only the first filter row (type 3) is
        // removed. The method then returns without storing screenTypes. With no filter row present
        // it goes on normally.
        if (screenTypes != null && screenTypes.size() > 0 && screenTypes.get(0).screenDes != null && screenTypes.get(0).screenDes.startsWith("0")) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).curSpecialType == 3) {
                    comments.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        this.screenTypes = screenTypes;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).curSpecialType == 3) {
                // HEAD_SIZE + i turns a list index into an adapter position.
                notifyItemChanged(HEAD_SIZE + i);
            }
        }
    }

    /***
     * 没有实际内容   要不服网络，要不服没有评论
     *
     * @return
     */
    public boolean resetFullLoading() {
        // Full loading means no ordinary comment (curSpecialType 0) exists. It is true for an
        // empty list. Finding one also clears sendWalaSuccess.
        this.fullLoading = true;
        for (Comment c : comments) {
            if (c.curSpecialType == 0) {
                this.fullLoading = false;
                sendWalaSuccess = false;
                break;
            }
        }
        return fullLoading;
    }

    /**
     * Makes the next bind rebuild the filter row and the label list.
     */
    public void reset() {
        resetFilter = true;
        resetLabelList = true;
    }

    private String initScreenType = "2";

    public void setInitScreenType(String initScreenType) {
        this.initScreenType = initScreenType;
    }

    /**
     * 网络请求获取标签列表，需要插入到Adapter中
     */
    public boolean insertLabelListComment(Comment commentLabel) {
        // Inserts only when there are at least 2 custom comments and no label row (type 8) yet.
        // The label row goes right after the second type 0 comment: in [filter, c, c, c] it lands
        // at index 3. No notify call is made here.
        int custom = getCustomCommentCount();
        if (custom >= 2 && !hasSpecialTypeComment(8)) {
            int count = 0;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).curSpecialType == 0) {
                    count++;
                    if (count >= LABEL_LIST_INDEX) {
                        comments.add(i + 1, commentLabel);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
