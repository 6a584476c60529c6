package com.calrevex.activity.drama.pv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.adapter.drama.DramaPlayUtil;
import com.zalnovan.show.YPShowsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two play views: a main one that lists the shows, and an extra one filled from the extra
 * list of the show picked in the main one. The more panel switches the main view between its
 * collapsed and full state.
 */
public class PlayViewGroup extends FrameLayout {

    private static final String tag = PlayViewGroup.class.getSimpleName();
    private MYPlayView mainView;
    private MYPlayView extraView;
    private View morePanel;
    private TextView moreText;
    private ImageView moreIcon;
    private PlayClickListener playClickListener;

    private boolean extraShown = false;
    /**
     * Stays -1 until setData runs.
     */
    private int totalLineCount = -1;

    private List<YPShowsItem> items = new ArrayList<>();

    /**
     * All three indexes use -1 for "nothing picked yet". expandedPos is the main-view index whose
     * extra list is cached in items. pIndex comes from the last pick in the extra view. selectPos
     * holds whichever pick came last.
     */
    private int expandedPos = -1;

    private int pIndex = -1;

    private int selectPos = -1;


    public PlayViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_playview_group_my, this);
        mainView = (MYPlayView) findViewById(R.id.pv_main);
        extraView = (MYPlayView) findViewById(R.id.pv_extra);
        morePanel = findViewById(R.id.ll_play_more);
        morePanel.setVisibility(View.GONE);
        moreText = (TextView) findViewById(R.id.tv_more);
        moreIcon = (ImageView) findViewById(R.id.iv_play_more);
        moreIcon.setSelected(false);
        mainView.setITagClickListener((index, show, extraList) -> onPlaySelected(index, show, extraList));

        extraView.setITagClickListener((index, show, extraList) -> updateIndex(index, show, extraList));

        morePanel.setOnClickListener(v -> toggleMore(v));
    }


    private void onPlaySelected(int index, YPShowsItem show, List extraList) {
        Log.d("playview", "selectPos = " + index);
        selectPos = index;
        items.clear();
        // Lines 1 and 2 collapse the extra view instead of expanding it
        if (show.getPLine() == 1 || show.getPLine() == 2) {
            if (extraShown) {
                hideExtra();
            }
        } else if (extraList != null && extraList.size() > 0) {
            items.addAll(extraList);
            expandedPos = index;
            if (!moreIcon.isSelected()) refreshExtra();
        } else {
            return;
        }

        if (playClickListener != null) playClickListener.onPlayClick(show);
    }

    private void updateIndex(int index, YPShowsItem show, List extraList) {
        Log.d("playview", "index = " + index);
        Log.d("playview", "show.getPIndex() = " + show.getPIndex());
        pIndex = show.getPIndex();
        selectPos = pIndex;
        if (playClickListener != null) playClickListener.onPlayClick(show);
    }

    /**
     * The icon's selected state is the only record of which way the panel is toggled. Collapsing
     * returns the main view to two lines and shows the extra view again from the cached items.
     * Expanding hides the extra view.
     */
    private void toggleMore(View v) {
        if (moreIcon.isSelected()) {
            moreIcon.setSelected(false);
            moreIcon.setImageResource(R.drawable.icon_down);
            moreText.setText("查看更多场次");
            collapseLines();
            refreshExtra();
        } else {
            moreIcon.setSelected(true);
            moreIcon.setImageResource(R.drawable.icon_up);
            moreText.setText("收起");
            updateClickPosition();
            hideExtra();
            // With exactly three lines the panel is hidden after expanding. It cannot be collapsed
            // again until setData makes it visible.
            if (totalLineCount == 3) {
                morePanel.setVisibility(GONE);
            }
        }
    }

    private void refreshExtra() {
        if (items != null && items.size() > 0) {
            extraView.bindAdapter(new PlayAdapter(getContext(), items), findSelectedIndex(items));
            extraView.setVisibility(VISIBLE);
            extraShown = true;
        } else {
            extraView.setVisibility(GONE);
            extraShown = false;
        }
    }

    /**
     * Returns the first flagged item, or -1 when the list is empty or nothing is flagged.
     */
    private int findSelectedIndex(List<YPShowsItem> items) {
        if (items == null || items.size() <= 0) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) return i;
        }
        return -1;
    }

    private void hideExtra() {
        extraView.setVisibility(GONE);
        extraShown = false;
    }

    /**
     * Only resets the panel and the main adapter. The extra view, the cached items and the pick
     * indexes keep their old values.
     */
    public void setData(List<YPShowsItem> shows, PlayData selectedData) {
        totalLineCount = DramaPlayUtil.getTotalLineCount(selectedData);
        Log.d("playview", "totallinecount = " + totalLineCount);
        morePanel.setVisibility(DramaPlayUtil.shouldShowMore(selectedData) ? VISIBLE : GONE);
        mainView.setAdapter(new PlayAdapter(getContext(), shows));
    }


    private void collapseLines() {
        mainView.setLineNotify(2);
    }


    /**
     * Passes Integer.MAX_VALUE when nothing was picked in the extra view or the pick equals the
     * expanded index. Otherwise it restores the click position before showing all lines.
     */
    private void updateClickPosition() {
        if (pIndex == expandedPos) {
            mainView.setLineNotify(Integer.MAX_VALUE);
        } else if (pIndex == -1) {
            mainView.setLineNotify(Integer.MAX_VALUE);
        } else {
            mainView.setClickPosition(selectPos);
            mainView.showAllLines();
        }
    }

    public interface PlayClickListener {
        void onPlayClick(YPShowsItem show);
    }

    public void setITicketPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

}
