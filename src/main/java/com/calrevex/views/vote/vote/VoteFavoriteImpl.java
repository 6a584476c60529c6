package com.calrevex.views.vote.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.views.vote.AnimatorHelper;
import com.calrevex.views.vote.IVoteProxy;
import com.calrevex.views.vote.VoteBaseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Shows a vote's items as FavoriteView rows in one vertical container, which is placed in voteView
 * after its first child. Rows are reused across renders and hidden rather than removed.
 */
public class VoteFavoriteImpl implements IVoteProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout container;
    private VoteBaseView voteView;
    private VoteInfo voteInfo;
    private static final int INIT_ITEM_NUM = 6;
    private static final int MAX_ITEM_NUM = 10;
    private int itemNum;

    public VoteFavoriteImpl(VoteBaseView voteView) {
        if (PatchProxy.isSupport(new Object[]{voteView}, this, changeQuickRedirect, false, "8ae006b6ef23e570e5199eb66c94124b", 6917529027641081856L, new Class[]{VoteBaseView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteView}, this, changeQuickRedirect, false, "8ae006b6ef23e570e5199eb66c94124b", new Class[]{VoteBaseView.class}, Void.TYPE);
            return;
        }
        this.voteView = voteView;
        // The container is only attached to voteView later, in setChilds, once the vote has
        // contents.
        container = new LinearLayout(voteView.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
    }

    private FavoriteView getFavoriteView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5c7ba95b579c4ed8ba789c88e8fb5128", 4611686018427387904L, new Class[]{Integer.TYPE}, FavoriteView.class)) {
            return (FavoriteView) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5c7ba95b579c4ed8ba789c88e8fb5128", new Class[]{Integer.TYPE}, FavoriteView.class);
        }
        // Callers ask for slots in order from 0, so a missing child at i is always the next append
        // and lands at position i.
        FavoriteView favoriteView = (FavoriteView) container.getChildAt(i);
        if (favoriteView == null) {
            favoriteView = (FavoriteView) LayoutInflater.from(voteView.getContext()).inflate(R.layout.layout_favorite, container, false);
            favoriteView.setIVoteProxy(this);
            container.addView(favoriteView);
        }
        // Needed because setItems may have hidden this slot in an earlier, longer render.
        favoriteView.setVisibility(View.VISIBLE);
        return favoriteView;
    }

    @Override
    public void createVoteView(VoteInfo voteInfo) {

        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "3afe8a12d5fe0f9c723582a22898c353", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "3afe8a12d5fe0f9c723582a22898c353", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            // A show-more vote starts with 6 slots; otherwise the 10-slot cap applies at once and
            // items beyond 10 are never shown.
            if (voteInfo.isShowMore()) {
                itemNum = INIT_ITEM_NUM;
            } else {
                itemNum = MAX_ITEM_NUM;
            }
            setChilds(voteInfo, false);
        }

    }

    private void setChilds(VoteInfo voteInfo, boolean isFinished) {
        if (PatchProxy.isSupport(new Object[]{voteInfo, new Byte(isFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f8b54f34eacf63063c453eac5aa61df", 4611686018427387904L, new Class[]{VoteInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo, new Byte(isFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f8b54f34eacf63063c453eac5aa61df", new Class[]{VoteInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Kept so onClickListener can look up the clicked item's status.
        this.voteInfo = voteInfo;
        if (voteInfo.getContents() != null) {
            if (container.getParent() == null) {
                // Keeps voteView's first child and drops everything after it. The container is
                // then attached once; while it stays attached, later calls only refresh rows.
                voteView.removeViews(1, voteView.getChildCount() - 1);
                voteView.addView(container);
            }
            setItems(itemNum, isFinished);
        } else {
            // Null contents also detach the container, so the next call with contents re-attaches
            // it.
            voteView.removeViews(1, voteView.getChildCount() - 1);
        }
    }

    private void setItems(int initCount, boolean isFinished) {
        if (PatchProxy.isSupport(new Object[]{new Integer(initCount), new Byte(isFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da8330758589e704935645edfbacb63d", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(initCount), new Byte(isFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da8330758589e704935645edfbacb63d", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean isShowMore;
        List<VoteItemInfo> voteItemInfoList = voteInfo.getContents();
        // A "more" slot is used only on the first 6-slot render. With 8 items: rows 0–4, slot 5 is
        // "more", later slots hidden. With 12 items at 10 slots: rows 0–9, no "more" slot, items
        // 10–11 not shown.
        isShowMore = voteItemInfoList.size() > initCount && INIT_ITEM_NUM == initCount;
        int i;
        if (isShowMore) {
            i = initCount - 1;
        } else {
            i = Math.min(voteItemInfoList.size(), initCount);
        }
        for (int index = 0; index < i; index++) {
            FavoriteView itemView = getFavoriteView(index);
            itemView.setVoteInfo(voteInfo, index, isFinished);
        }
        // the last visible slot becomes the "show more" entry
        if (isShowMore) {
            FavoriteView moreItem = getFavoriteView(i);
            moreItem.setVoteInfo(voteInfo, -1);
            i++;
        }
        // Slots left over from a longer earlier render stay in the container but are set GONE.
        for (; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e251330af5a2868d492945397d5af898", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e251330af5a2868d492945397d5af898", new Class[0], Void.TYPE);
            return;
        }
        // After expanding, itemNum stays 10, so voteFinished re-renders all rows, not the
        // collapsed set.
        itemNum = MAX_ITEM_NUM;
        setItems(itemNum, false);
    }

    @Override

    public void voteFailed(VoteInfo voteInfo) {

    }

    @Override
    public void voteFinished(VoteInfo voteInfo) {
        if (PatchProxy.isSupport(new Object[]{voteInfo}, this, changeQuickRedirect, false, "d3a56ae89e60226cd6065713e305f6a1", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteInfo}, this, changeQuickRedirect, false, "d3a56ae89e60226cd6065713e305f6a1", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            // Keeps the current itemNum and only switches the rows to the finished state.
            setChilds(voteInfo, true);
        }
    }

    @Override

    public void onClickListener(View view, int index) {

        if (PatchProxy.isSupport(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, "0515be579f93c165a6172ab399866094", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, "0515be579f93c165a6172ab399866094", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            // -1 is the index given to the "more" slot in setItems.
            if (index == -1) {
                showMore();
                return;
            }
            // Uses the stored voteInfo, not the one from the last callback argument. Status "1",
            // in any case, routes to onCancel. Any other value, including null, routes to onVote.
            if ("1".equalsIgnoreCase(voteInfo.getContents().get(index).getStatus())) {
                voteView.onVoteListener.onCancel(voteInfo, index);
                AnimatorHelper.voteAnimator(view, R.drawable.icon_voted_white_circle, true);

            } else {
                voteView.onVoteListener.onVote(voteInfo, index);
                AnimatorHelper.voteAnimator(view, R.drawable.icon_vote, true);

            }
        }

    }
}
