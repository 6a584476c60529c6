package com.calbefen.view.pv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.adapter.drama.TicketPlayUtil;
import com.calbefen.model.show.YPShowsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开，收起
 */

public class PlayViewGroup extends FrameLayout {

    /**
     * The main view is limited to 3 rows when collapsed. After collapsing, the extra view shows
     * the row of an item that was clicked below row 3.
     */
    public static final String TAG = PlayViewGroup.class.getSimpleName();

    public MYPlayView mPlayView;

    public MYPlayView mPVExtra;

    public View more;

    public TextView tvMore;

    public ImageView arrow;

    public boolean isPVExtraVisible = false;

    public int mTotalLineCount = -1;

    public List<YPShowsItem> mClickList = new ArrayList<>();

    //上次点击位置，默认-1
    public int exLastPos  = -1;

    //当前点击位置
    public int exCurPos = -1;

    //总点击位置
    public int selectPos = -1;

    public PlayViewGroup(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_playview_group_my, this);

        mPlayView = findViewById(R.id.pv_main);
        mPVExtra = findViewById(R.id.pv_extra);

        more = findViewById(R.id.ll_play_more);
        more.setVisibility(GONE);
        tvMore = findViewById(R.id.tv_more);
        arrow = findViewById(R.id.iv_play_more);
        arrow.setSelected(false);

        mPlayView.setITagClickListener(
                (index, show, list) -> {
                    Log.d("playview", "selectPos = " + index);
                    selectPos = index;
                    mClickList.clear();
                    // Rows 1 to 3 stay visible when collapsed, so clicking them hides the extra
                    // row. A deeper row's items are saved for showClickLine, and if that row is
                    // empty the outer listener is not called.
                    if (show.getPLine() == 1 || show.getPLine() == 2 || show.getPLine() == 3) {
                        if (isPVExtraVisible) {
                            hideClickLine();
                        }
                    }else {
                        if (list != null && list.size() > 0) {
                            mClickList.addAll(list);
                            exLastPos = index;
                        }else {
                            return;
                        }
                    }

                    if (mITicketPlayClickListener != null) {
                        mITicketPlayClickListener.onPlayClick(show);
                    }
                }
        );

        mPVExtra.setITagClickListener(
                (index, show, list) -> {
                    Log.d("playview", "index = " + index);
                    Log.d("playview", "show.getPIndex() = " + show.getPIndex());

                    // Records pIndex, the item's position in the main list, not its index within
                    // the extra row.
                    exCurPos = show.getPIndex();
                    selectPos = exCurPos;

                    if (mITicketPlayClickListener != null) {
                        mITicketPlayClickListener.onPlayClick(show);
                    }
                }
        );

        more.setOnClickListener(
                v -> {
                    if (arrow.isSelected()) {
                        arrow.setSelected(false);
                        arrow.setImageResource(R.drawable.icon_down);
                        tvMore.setText("查看更多场次");
                        collapse();
                        // Must follow collapse so the saved deeper row appears below the 3 visible
                        // rows.
                        showClickLine();
                    } else {
                        arrow.setSelected(true);
                        arrow.setImageResource(R.drawable.icon_up);
                        tvMore.setText("收起");
                        expand();
                        hideClickLine();
                        // With exactly 4 lines, expanding hides the button, so the view stays
                        // expanded.
                        if (mTotalLineCount == 4) {
                            more.setVisibility(GONE);
                        }
                    }
                }
        );
    }

    private void showClickLine(

    ) {

        if (mClickList != null && !mClickList.isEmpty()) {
            // This adapter shares the item objects with the main list, so selecting here changes
            // isSelected on those same items.
            PlayViewAdapter mAdapter = new PlayViewAdapter(getContext(), mClickList);

            // -1 when nothing in the row is selected, which makes setAdapter keep its previous
            // positions.
            int pos = extraClickPosition(mClickList);

            mPVExtra.setAdapter(mAdapter, pos);
            mPVExtra.setVisibility(VISIBLE);
            isPVExtraVisible = true;
        } else {
            mPVExtra.setVisibility(GONE);
            isPVExtraVisible = false;
        }
    }

    private int extraClickPosition(
            List<YPShowsItem> list
    ) {

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void hideClickLine() {
        mPVExtra.setVisibility(GONE);
        isPVExtraVisible = false;
    }

    private void collapse() {

        mPlayView.setLineNotify(3);
    }

    private void expand() {


        // If the extra row gave no new selection, the existing views are re-laid out. Otherwise
        // the remembered item is selected in the main list and all views are rebuilt.
        if (exCurPos == exLastPos) {
            mPlayView.setLineNotify(Integer.MAX_VALUE);
        } else if (exCurPos == -1){
            mPlayView.setLineNotify(Integer.MAX_VALUE);
        }else {
            //记忆之前的选中位置，重新展示
            mPlayView.setClickPosition(selectPos);
            mPlayView.expandRedraw();
        }
    }

    public void initData(
            List<YPShowsItem> list, PlayCount playCount
    ) {

        mTotalLineCount = TicketPlayUtil.totalLineCount(playCount);
        Log.d("playview", "totallinecount = " + mTotalLineCount);
        // The more button is shown only when TicketPlayUtil.overLine3 reports more than three
        // lines.
        more.setVisibility(TicketPlayUtil.overLine3(playCount) ? VISIBLE : GONE);

        PlayViewAdapter mAdapter = new PlayViewAdapter(getContext(), list);

        mPlayView.setAdapter(mAdapter);
    }

    public interface ITicketPlayClickListener {

        void onPlayClick(
                YPShowsItem show
        );
    }

    public ITicketPlayClickListener mITicketPlayClickListener;

    public void setITicketPlayClickListener(ITicketPlayClickListener mITicketPlayClickListener) {

        this.mITicketPlayClickListener = mITicketPlayClickListener;
    }
}
