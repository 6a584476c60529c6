package com.calrevex.views.autoloadview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.views.BigImagePreview;

import unnamed.TheatreWalaAdapter;
import unnamed.ToastUtils;

public class TheatreWalaRecycleView extends AutoLoadWalaRecycleView {

    private CinemaWalaRecycleView.onShowTitleLisener listener;

    public interface onShowTitleLisener {
        public void showTitle(int top);
    }

    public TheatreWalaRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBigImg(BigImagePreview bigImagePreview) {
        super.setBigImg(bigImagePreview);
        // walaAdapter is null until initWalaAdapter has run. Until then the preview is only stored
        // by the superclass.
        if (walaAdapter != null) {
            walaAdapter.setImgBig(mImgBig);
        }
    }

    @Override
    public void setTheatre(TheatreDetail theatre) {
        // The cast below needs walaAdapter to be the TheatreWalaAdapter created in
        // initWalaAdapter.
        super.setTheatre(theatre);
        ((TheatreWalaAdapter) walaAdapter).setShowTheatre(true);
        walaAdapter.notifyDataSetChanged();
    }

    @Override
    public void initWalaAdapter() {
        walaAdapter = new TheatreWalaAdapter(mContext, comments, 1);
        ((TheatreWalaAdapter) walaAdapter).setOnShowTitleListener(this);
        setDefWalaScreenType("2");
        divider = ToastUtils.dip2px(mContext, 10);
    }

    @Override
    public void onShowTitle(LinearLayoutManager layoutManager) {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            try {
                // findViewByPosition(0) can return null while the header row is not attached. The
                // catch swallows that NullPointerException, and the title callback is skipped for
                // this scroll pass.
                View topTV = layoutManager.findViewByPosition(0).findViewById(R.id.cinema_detail_header_divider);
                int[] top = new int[]{0, 0};
                // top[1] is the divider's y on the screen, so the listener gets an absolute screen
                // position, not one relative to this list.
                topTV.getLocationOnScreen(top);
                if (listener != null)
                    listener.showTitle(top[1]);
            } catch (Exception e) {

            }
        }
    }

    public void setListener(CinemaWalaRecycleView.onShowTitleLisener listener) {
        this.listener = listener;
    }
}
