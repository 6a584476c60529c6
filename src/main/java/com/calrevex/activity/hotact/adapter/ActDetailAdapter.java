package com.calrevex.activity.hotact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.hotact.holder.ActDetailDesHolder;
import com.calrevex.activity.hotact.holder.ActDetailHeaderHolder;
import com.calrevex.activity.hotact.holder.ActDetailWalaHeader;
import com.calrevex.activity.hotact.holder.ViewBinder;
import com.calrevex.activity.movie.adapter.BaseMovieShowWalaAdapter;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.base.PreviewProvider;
import com.calrevex.model.Comment;
import com.calrevex.model.DetailActFeed;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.WalaScreen;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter rows are two fixed detail headers (when a detail model exists) followed by the comments
 * list. In that list, a draft comment sits at index 0 and the wala filter item sits right after it
 * (index 1 with a draft, index 0 without), then the walas.
 */
public class ActDetailAdapter extends BaseMovieShowWalaAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap mBlurPlaceHolderHeadLogo;
    private PreviewProvider<Bitmap> mShareLogoBitmapProvider;
    private List<WalaScreen> mWalaFitlerCondition;
    private WalaFilterHelper.FilterListener mWalaFilterListener;

    private RecyclerView.LayoutManager mManager;
    private DetailActFeed mDetailModle;
    private Comment mDraftComment;

    public ActDetailAdapter(DetailActFeed detailModle, Context context) {
        // If a hot patch is installed for this method, PatchProxy runs it instead and the body
        // below is skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{detailModle, context}, this, changeQuickRedirect, false, "76c913f63edfcf5417835a149acb466d", 6917529027641081856L, new Class[]{DetailActFeed.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailModle, context}, this, changeQuickRedirect, false, "76c913f63edfcf5417835a149acb466d", new Class[]{DetailActFeed.class, Context.class}, Void.TYPE);
            return;
        }
        mDetailModle = detailModle;
        this.comments = new ArrayList<>();
        this.context = context;
        this.hotact = mDetailModle.mActivity;
        // Called for its side effect: it stores the header row count in the inherited HEAD_SIZE.
        getHeadSize();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mManager = manager;
    }

    public void setBlurPlaceHolderHeadLogo(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "f3febdd04d10fb6eb9212579fa47b2a0", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "f3febdd04d10fb6eb9212579fa47b2a0", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        // A null or recycled bitmap is ignored and any earlier placeholder stays, since a recycled
        // bitmap cannot be read for blurring.
        if (bitmap == null || bitmap.isRecycled()) return;

        // Only header holders created after this call receive the placeholder, so it must be set
        // before the header row is first created.
        mBlurPlaceHolderHeadLogo = BlurUtils.blur(context, bitmap);
    }

    public void setWalaFilterCondition(List<WalaScreen> filterItems, WalaFilterHelper.FilterListener listener) {
        if (PatchProxy.isSupport(new Object[]{filterItems, listener}, this, changeQuickRedirect, false, "18ff50d480a87fb992721b7855b1031e", 4611686018427387904L, new Class[]{List.class, WalaFilterHelper.FilterListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filterItems, listener}, this, changeQuickRedirect, false, "18ff50d480a87fb992721b7855b1031e", new Class[]{List.class, WalaFilterHelper.FilterListener.class}, Void.TYPE);
            return;
        }
        mWalaFitlerCondition = filterItems;
        mWalaFilterListener = listener;
        // The filter item goes after the draft so that the draft keeps index 0, which hasDraft()
        // depends on.
        if (hasDraft()) {
            comments.add(1, createFilterComment());
            notifyItemInserted(getItemPositin(1));
        } else {
            comments.add(0, createFilterComment());
            notifyItemInserted(getItemPositin(0));
        }
    }

    public Comment createFilterComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e946788de30d430bba6b246de2c6de8b", 4611686018427387904L, new Class[0], Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e946788de30d430bba6b246de2c6de8b", new Class[0], Comment.class);
        }
        Comment comment = new Comment();
        // special type 3 marks the wala filter header item
        comment.curSpecialType = 3;
        return comment;
    }

    public void setWalaList(List<Comment> comments) {
        if (PatchProxy.isSupport(new Object[]{comments}, this, changeQuickRedirect, false, "5ce45b42444f8d137e53f2c29babc837", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments}, this, changeQuickRedirect, false, "5ce45b42444f8d137e53f2c29babc837", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The given list replaces everything, so any draft or filter item not in it is dropped.
        this.comments = comments;
        notifyDataSetChanged();
        scrollToPosition(getHeadSize());
    }

    public void clearWalaList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f23de07b49a0abe5cfcbd8b8a437f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f23de07b49a0abe5cfcbd8b8a437f1", new Class[0], Void.TYPE);
            return;
        }
        // Keeps at most the draft and the filter item, in that order, and drops all walas.
        List<Comment> newList = new ArrayList<>(2);
        if (hasDraft()) {
            newList.add(comments.get(0));
        }
        if (hasFilter()) {
            // Without a draft the filter item is at index 0; with one it is at index 1.
            if (newList.isEmpty()) {
                if (comments.size() > 0 && comments.get(0).curSpecialType == 3) {
                    newList.add(comments.get(0));
                }
            } else {
                if (comments.size() > 1 && comments.get(1).curSpecialType == 3) {
                    newList.add(comments.get(1));
                }
            }
        }
        this.comments = newList;
        notifyDataSetChanged();
    }

    public void appendWalaList(List<Comment> list, boolean scrollTop) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(scrollTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "84205ccb62c597c699a6564790dbe3dd", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(scrollTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "84205ccb62c597c699a6564790dbe3dd", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int headerCount = getHeadSize();
        // Example: with 2 header rows and 5 list items, appending 3 inserts adapter positions 7 to
        // 9, and the scroll goes to 7.
        int start = comments.size();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Every appended wala gets the same bottom spacing from resources.
                list.get(i).divider = context.getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin);
            }
        }
        if (list == null) {
            return;
        }
        comments.addAll(list);
        notifyItemRangeInserted(start + headerCount, list.size());
        if (scrollTop) {
            scrollToPosition(start + headerCount);
        }
    }

    public void notifyHeadChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9434b88901973a662d779675c9754038", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9434b88901973a662d779675c9754038", new Class[0], Void.TYPE);
            return;
        }
        // Refreshes only the fixed header rows, from position 0 up to the header count.
        notifyItemRangeChanged(0, getHeadSize());
    }

    public void notifyFirstItemChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df31d13d5e1ed3605facdd17ca120e98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df31d13d5e1ed3605facdd17ca120e98", new Class[0], Void.TYPE);
            return;
        }
        notifyItemRangeChanged(0, 1);
    }

    public void notifyDraftItemInsert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef0af098722c301c2d13d2cedbe1a856", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef0af098722c301c2d13d2cedbe1a856", new Class[0], Void.TYPE);
            return;
        }
        // Position 2 is the first row after the two detail headers, where a draft at list index 0
        // is shown.
        notifyItemInserted(2);
    }

    public void scrollToPosition(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "39a4376f140f52f2448e4eb3d9eb24a9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "39a4376f140f52f2448e4eb3d9eb24a9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Does nothing until setLayoutManager has been called.
        if (mManager != null) {
            mManager.scrollToPosition(pos);
        }
    }


    private int getHeadSize() {
        // Two header rows (detail header and description) exist only when a detail model is
        // present.
        int head = mDetailModle != null ? 2 : 0;
        HEAD_SIZE = head;
        return HEAD_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "75fdd2a5ff55cfd8be3be8ffead235ca", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "75fdd2a5ff55cfd8be3be8ffead235ca", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        RecyclerView.ViewHolder holder;
        if (viewType == 38) {
            holder = ActDetailDesHolder.create(parent, parent.getContext());
        } else if (viewType == 39) {
            holder = ActDetailWalaHeader.create(parent, parent.getContext(), mWalaFilterListener);
        } else if (viewType == 37) {
            ActDetailHeaderHolder headerHolder = ActDetailHeaderHolder.create(parent, parent.getContext());
            holder = headerHolder;
            // The header holder also supplies the share logo, so getShareLogo returns null until
            // this row has been created.
            mShareLogoBitmapProvider = headerHolder;
            headerHolder.setPlaceHolderHeaderLogo(mBlurPlaceHolderHeadLogo);
        } else {
            holder = super.onChildCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onChildBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "70f842367c90e9a3f3295380023c1c65", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "70f842367c90e9a3f3295380023c1c65", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only ViewBinder holders are bound here; the filter header gets the filter conditions,
        // and every other binder gets the detail model.
        if (holder instanceof ViewBinder) {
            if (39 == getItemViewType(position)) {
                ((ViewBinder) holder).onBind(mWalaFitlerCondition);
            } else {
                ((ViewBinder) holder).onBind(mDetailModle);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "265a738f3e2363cd3663cba8768dc039", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "265a738f3e2363cd3663cba8768dc039", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Positions 0 and 1 always map to the header and description types, whatever getHeadSize
        // returns.
        if (position == 0) {
            return 37;
        } else if (position == 1) {
            return 38;
        } else {
            int pos = position - getHeadSize();
            Comment comment = comments.get(pos);
            // The filter item is recognised before any other check, so a special type of 3 always
            // gives the filter header here.
            if (comment.curSpecialType == 3) {
                return 39;
            }
            // Comments with publish state 3 get view type 0 before the vote and rating checks run.
            if (comment.publishState == 3) {
                return 0;
            }
            if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
                return 5;
            }
            if ("1".equals(comment.onlyMark)) {
                if (comment.curSpecialType == 1) {
                    return 21;
                }
                // A rating-only comment gets its own type only when it belongs to the logged-in
                // member.
                if (StringUtils2.isNotEmpty(comment.memberid) && comment.memberid.equals(UserManager.getMemberId(context))) {
                    return 10;
                }
                //只看评分但不是自己，按照普通影片
            } else {
                if (comment.curSpecialType == 3) {
                    return 14;
                }
                if (comment.curSpecialType == 2) {
                    return 23;
                }
                if (comment.curSpecialType == 4) {
                    return 19;
                }
                if (comment.curSpecialType == 8) {
                    return 33;
                }
            }
            return 1;
        }
    }

    @Override
    public Comment getComment(int pos) {
        // pos is an adapter position; the header rows are subtracted to index the list.
        return PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "2d2bfea7a3eda212aaa882e860191ba8", 4611686018427387904L, new Class[]{Integer.TYPE}, Comment.class) ? (Comment) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "2d2bfea7a3eda212aaa882e860191ba8", new Class[]{Integer.TYPE}, Comment.class) : comments.get(pos - getHeadSize());
    }

    @Override
    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "491449ea6b4aac22645457fc415c4888", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "491449ea6b4aac22645457fc415c4888", new Class[0], Integer.TYPE)).intValue() : getHeadSize() + comments.size();
    }

    public Bitmap getShareLogo() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2564292eff0121aab60027db95e3b95a", 4611686018427387904L, new Class[0], Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2564292eff0121aab60027db95e3b95a", new Class[0], Bitmap.class) : (mShareLogoBitmapProvider != null ? mShareLogoBitmapProvider.provide() : null);
    }


    public void setDraftComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "2e66ba5a188026c2d5572265d9c1ab51", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "2e66ba5a188026c2d5572265d9c1ab51", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        mDraftComment = comment;
        // The draft is inserted only if it is not already the first list item, which avoids a
        // duplicate row.
        if (mDraftComment != null && !hasDraftComment()) {
            // special type 6 marks a locally edited draft
            mDraftComment.curSpecialType = 6;
            comments.add(0, mDraftComment);
            notifyDraftItemInsert();
        }
    }


    public void onEventComment(CommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "d28a0ac54d7b552c11686f6e6558b301", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "d28a0ac54d7b552c11686f6e6558b301", new Class[]{CommentState.class}, Void.TYPE);
            return;
        }
        // kind is used as a position and must lie between 0 and the item count before the reply
        // state is applied.
        if (state != null && getItemCount() > state.kind && state.kind >= 0) {
            WalaContentTool.applyReplyState(this, state);
        }
    }

    public void onEventLikeWala(WalaState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "0ddc7e549a9796c5d49d2c200e604c02", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "0ddc7e549a9796c5d49d2c200e604c02", new Class[]{WalaState.class}, Void.TYPE);
            return;
        }
        Comment cmt = state.position >= getHeadSize() && state.position < getItemCount() ? getComment(state.position) : null;
        // If the row still holds the same wala, only that row is refreshed; otherwise positions
        // have shifted and the whole list is redrawn.
        if (cmt != null && cmt.isSameComment(state.comment)) {
            notifyItemChanged(state.position);
        } else {
            notifyDataSetChanged();
        }
    }

    public Comment onEventEditComment(EditCommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "08a65008cce94844e0c0dd387aa0e2e1", 4611686018427387904L, new Class[]{EditCommentState.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "08a65008cce94844e0c0dd387aa0e2e1", new Class[]{EditCommentState.class}, Comment.class);
        }
        Comment comment = state.comment;
        int position = state.editType;
        comment.curSpecialType = 6;
        // Edit types 0, 1, 2 and 4 put the edited comment at the front as the draft, and type 5
        // removes the draft; other types change nothing but still return the current draft.
        if (position == 0 || position == 4 || position == 2 || position == 1) {
            if (hasDraft()) {
                // An existing draft is replaced in place, keeping the row count unchanged.
                comments.set(0, comment);
                removeBodyHolder(comment.commentid);
                notifyItemChanged(getItemPositin(0));
            } else {
                comments.add(0, comment);
                notifyItemInserted(getItemPositin(0));
            }
            mDraftComment = comment;
        } else if (position == 5) {
            // Removal only happens if the draft is still in the list, and the draft is cleared
            // either way.
            if (comments.contains(mDraftComment)) {
                comments.remove(mDraftComment);
                notifyItemRemoved(getItemPositin(0));
            }
            mDraftComment = null;
        }
        return mDraftComment;
    }

    private boolean hasDraft() {
        // This is an identity check: the first list item must be the very same draft object,
        // tagged with special type 6.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "242ae3e94d55f9a210d13f1c39ffcc16", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "242ae3e94d55f9a210d13f1c39ffcc16", new Class[0], Boolean.TYPE)).booleanValue() : mDraftComment != null && mDraftComment.curSpecialType == 6 && comments.size() > 0 && comments.get(0) == mDraftComment;
    }

    private boolean hasFilter() {
        // This tests only whether filter conditions were set, not whether the filter item is in
        // the list.
        return mWalaFitlerCondition != null;
    }
}
