/*
 * Builds the drama detail screen in code inside the given root FrameLayout and fills it from the
 * presenter's data. Calls must come in order: attach first, since the context comes from the
 * presenter, then setRootView, then initView, which creates every view the setters write to.
 * initView stacks the page, the full-poster layer and the load view in the root, and keeps the
 * page invisible until showLoadResult(true). Walas are kept as a list plus an optional draft, and
 * redrawComments rebuilds their rows from both whenever either changes.
 */
package com.calrevex.activity.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.presenter.DramaPresenter;
import com.calrevex.model.Comment;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.CommonLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a drama's details (ShowDetailActivity is its presenter): a title bar (back, share), the
 * poster (tap to show it full, tap again to close), name, score, dates, theatres, pictures, the
 * walas with their count and the bottom bar (collect, write a wala, buy tickets). Its clickable
 * parts carry the ids the presenter's onClick handles, and the presenter is their listener.
 */
public class ShowDetailView implements DramaView {
    /**
     * Also serves as click listener and load listener, but only when it implements those
     * interfaces; see clicks() and initView.
     */
    private DramaPresenter presenter;
    private Context context;
    private FrameLayout root;
    private CommonLoadView loadView;
    private View content;
    private ImageView poster;
    private FrameLayout posterLayer;
    private ImageView posterFull;
    private TextView name;
    private TextView score;
    private TextView dates;
    private TextView theatres;
    private TextView highlight;
    private LinearLayout pictures;
    private TextView commentCount;
    private LinearLayout commentsView;
    private TextView like;
    private Drama drama;
    private Comment walaDraft;
    /**
     * Every wala passed to addComments, in arrival order, kept so redrawComments can rebuild the
     * rows after the draft changes; only destroy empties it.
     */
    private final List<Comment> comments = new ArrayList<>();

    @Override
    public void attach(DramaPresenter presenter) {
        this.presenter = presenter;
        this.context = presenter.getContext();
    }

    @Override
    public void setRootView(View rootView) {
        this.root = (FrameLayout) rootView;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero: at density 2.0,
     * dp(12) is 24; at 1.5, dp(75) is 112, not 113.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private View.OnClickListener clicks() {
        // Null when the presenter does not implement OnClickListener, so the views keep their ids
        // but taps do nothing.
        return presenter instanceof View.OnClickListener ? (View.OnClickListener) presenter : null;
    }

    private TextView text(float sp, int id) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Id 0 marks a plain label with no id and no listener. Views with an id send their taps to
        // the presenter's onClick, which tells them apart by that id.
        if (id != 0) {
            view.setId(id);
            view.setOnClickListener(clicks());
        }
        return view;
    }

    @Override
    public void initView() {
        int pad = dp(12);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(pad, pad, pad, pad);
        TextView back = text(16, R.id.detail_title_back);
        back.setText("返回");
        titleBar.addView(back);
        TextView title = text(17, 0);
        title.setGravity(Gravity.CENTER);
        title.setText("演出详情");
        // Width 0 with weight 1 gives the title all the room left between back and share, so its
        // centred text sits in the middle of the bar.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView share = text(16, R.id.btn_share);
        share.setText("分享");
        titleBar.addView(share);
        page.addView(titleBar);

        ScrollView scroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, 0, pad, pad);
        poster = new ImageView(context);
        poster.setId(R.id.iv_show_detail_down);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setOnClickListener(clicks());
        // Fixed at 120 by 160 dp and cropped to fill; the whole poster is shown by the separate
        // posterFull layer.
        body.addView(poster, new LinearLayout.LayoutParams(dp(120), dp(160)));
        name = text(18, 0);
        body.addView(name);
        score = text(14, 0);
        score.setTextColor(Color.parseColor("#ff5200"));
        body.addView(score);
        dates = text(14, 0);
        body.addView(dates);
        theatres = text(14, 0);
        body.addView(theatres);
        highlight = text(14, 0);
        body.addView(highlight);
        HorizontalScrollView pictureScroll = new HorizontalScrollView(context);
        pictures = new LinearLayout(context);
        pictureScroll.addView(pictures);
        body.addView(pictureScroll);
        commentCount = text(16, 0);
        commentCount.setPadding(0, pad, 0, pad / 2);
        body.addView(commentCount);
        commentsView = new LinearLayout(context);
        commentsView.setOrientation(LinearLayout.VERTICAL);
        body.addView(commentsView);
        scroll.addView(body);
        // Height 0 with weight 1 lets the scroll area take what is left after both bars, keeping
        // the bottom bar on screen however long the page grows.
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setPadding(pad, pad, pad, pad);
        like = text(15, R.id.show_detail_like);
        like.setGravity(Gravity.CENTER);
        bottom.addView(like, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView write = text(15, R.id.show_detail_writewala);
        write.setGravity(Gravity.CENTER);
        write.setText("写哇啦");
        bottom.addView(write, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView buy = text(15, R.id.show_detail_buyticket);
        buy.setGravity(Gravity.CENTER);
        buy.setText("购票");
        bottom.addView(buy, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        page.addView(bottom);
        content = page;

        // Black full-screen cover showing the same logo fitted whole; it starts GONE and only
        // showPoster and hidePoster change it.
        posterLayer = new FrameLayout(context);
        posterLayer.setBackgroundColor(Color.BLACK);
        posterFull = new ImageView(context);
        posterFull.setId(R.id.show_detail_poster_buttonup);
        posterFull.setScaleType(ImageView.ScaleType.FIT_CENTER);
        posterFull.setOnClickListener(clicks());
        posterLayer.addView(posterFull, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        posterLayer.setVisibility(View.GONE);

        loadView = new CommonLoadView(context);
        if (presenter instanceof CommonLoadView.CommonLoadListener) {
            loadView.setCommonLoadListener((CommonLoadView.CommonLoadListener) presenter);
        }
        // The order of adding is the stacking order: the page at the bottom, the poster layer over
        // it, and the load view last, on top.
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(posterLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE, so the page keeps its layout behind the load view and simply
        // appears on success.
        content.setVisibility(View.INVISIBLE);
        loadView.startLoad();
        // An empty count gives the bare heading with no number.
        setCommentCount("");
    }

    /**
     * Needs initView to have run and drama to be non-null; it also keeps the drama and refreshes
     * the collect label from it.
     */
    public void setDrama(Drama drama) {
        this.drama = drama;
        name.setText(drama.dramaname);
        // A mark of 8.5 shows as 8.5 followed by the unit; an empty mark hides the score line.
        score.setText(TextUtils.isEmpty(drama.generalmark) ? "" : drama.generalmark + "分");
        score.setVisibility(TextUtils.isEmpty(drama.generalmark) ? View.GONE : View.VISIBLE);
        // An end date that is empty or equal to the release date shows only the release date;
        // otherwise both are shown, joined by a spaced dash.
        String period = TextUtils.isEmpty(drama.enddate) || TextUtils.equals(drama.enddate, drama.releasedate)
                ? drama.releasedate : drama.releasedate + " - " + drama.enddate;
        dates.setText(period);
        // An empty theatrenames leaves whatever the line already shows, such as the list set by
        // setTheatres.
        if (!TextUtils.isEmpty(drama.theatrenames)) {
            theatres.setText(drama.theatrenames);
        }
        highlight.setText(drama.highlight);
        highlight.setVisibility(TextUtils.isEmpty(drama.highlight) ? View.GONE : View.VISIBLE);
        // The small poster and the full layer load the same logo; with no logo, both keep their
        // previous image.
        if (!TextUtils.isEmpty(drama.logo)) {
            ImageLoader2.getInstance(context).displayImage(poster, drama.logo);
            ImageLoader2.getInstance(context).displayImage(posterFull, drama.logo);
        }
        updateCollectState(drama);
    }

    /**
     * On failure the page stays invisible and only the load view changes, to its failure state.
     */
    public void showLoadResult(boolean success) {
        if (success) {
            loadView.loadSuccess();
            content.setVisibility(View.VISIBLE);
        } else {
            loadView.loadFail();
        }
    }

    public void setTheatres(List<Theatre> list) {
        // Null or empty leaves the theatre line as it is.
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Theatre theatre : list) {
            // One theatre per line, with the address after two spaces when present: theatres A at
            // X and B without an address give A, two spaces, X, a newline, then B.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(theatre.theatrename);
            if (!TextUtils.isEmpty(theatre.address)) {
                builder.append("  ").append(theatre.address);
            }
        }
        theatres.setText(builder);
    }

    public void setPictures(List<Picture> list) {
        // Cleared before the null check, so null empties the strip instead of keeping the old
        // pictures.
        pictures.removeAllViews();
        if (list == null) {
            return;
        }
        for (Picture picture : list) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pictures are 100 by 75 dp with a 6 dp gap after each; the strip scrolls sideways
            // when they overflow.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(100), dp(75));
            params.rightMargin = dp(6);
            pictures.addView(image, params);
            ImageLoader2.getInstance(context).displayImage(image, picture.pictureUrl);
        }
    }

    public void updateCollectState(Drama drama) {
        // Only iscollect equal to 1 shows the collected label; a null drama or any other value
        // shows the plain collect label.
        like.setText(drama != null && "1".equals(drama.iscollect) ? "已收藏" : "收藏");
    }

    public void setCommentCount(String count) {
        // Count 12 shows the heading with (12) appended; empty or null shows the heading alone.
        commentCount.setText(TextUtils.isEmpty(count) ? "哇啦" : "哇啦(" + count + ")");
    }

    public void addComments(List<Comment> list) {
        if (list == null) {
            return;
        }
        // Appends rows at once without rebuilding. Nothing filters duplicates, so a wala passed
        // twice appears twice.
        for (Comment comment : list) {
            comments.add(comment);
            commentsView.addView(commentRow(comment));
        }
    }

    private View commentRow(Comment comment) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        TextView author = text(13, 0);
        author.setTextColor(Color.GRAY);
        // Author line: the nickname, plus two spaces and timedesc when timedesc is not empty.
        author.setText(TextUtils.isEmpty(comment.timedesc) ? comment.nickname : comment.nickname + "  " + comment.timedesc);
        row.addView(author);
        TextView body = text(15, 0);
        body.setText(comment.body);
        row.addView(body);
        return row;
    }

    private void redrawComments() {
        // Rebuilds every row: the draft first when set, then the kept walas in the order they were
        // added.
        commentsView.removeAllViews();
        if (walaDraft != null) {
            commentsView.addView(commentRow(walaDraft));
        }
        for (Comment comment : comments) {
            commentsView.addView(commentRow(comment));
        }
    }

    public void setWalaDraft(Comment draft) {
        this.walaDraft = draft;
        redrawComments();
    }

    public Comment getWalaDraft() {
        return walaDraft;
    }

    public void onEventWala(WalaState state) {
        // The state is not read; any wala event just rebuilds the rows from the kept list and the
        // draft.
        redrawComments();
    }

    public void onEventComment(CommentState state) {
        redrawComments();
    }

    /**
     * Edits 0, 1, 2 and 4 make the edited wala the shown draft; 5 drops the draft.
     */
    public void onEventEditComment(EditCommentState state) {
        if (state == null) {
            return;
        }
        // Edit types not listed leave the draft as it was, but the rows are still rebuilt.
        if (state.editType == 5) {
            walaDraft = null;
        } else if (state.editType == 0 || state.editType == 1 || state.editType == 2 || state.editType == 4) {
            walaDraft = state.comment;
        }
        redrawComments();
    }

    public void showPoster(boolean animate) {
        // Cancelling first stops a fade that is still running, so a half-done hide cannot keep
        // lowering alpha over the layer being shown.
        posterLayer.animate().cancel();
        posterLayer.setVisibility(View.VISIBLE);
        if (animate) {
            posterLayer.setAlpha(0f);
            posterLayer.animate().alpha(1f).setDuration(200).start();
        } else {
            posterLayer.setAlpha(1f);
        }
    }

    public void hidePoster(boolean animate) {
        // The layer stays VISIBLE until the 200 ms fade ends and only then turns GONE, so
        // isPosterShowing stays true during the fade.
        if (animate) {
            posterLayer.animate().alpha(0f).setDuration(200).withEndAction(() -> posterLayer.setVisibility(View.GONE)).start();
        } else {
            posterLayer.setVisibility(View.GONE);
        }
    }

    public boolean isPosterShowing() {
        // True from showPoster until the layer is GONE, including while a fade-out runs.
        return posterLayer.getVisibility() == View.VISIBLE;
    }

    /**
     * The screen has no pop-up of its own; the share panel is the presenter's dialog.
     */
    public boolean isPopupShowing() {
        return false;
    }

    public void dismissPopup() {
    }

    public void destroy() {
        // Drops only the kept walas and the draft; views already built stay on screen.
        comments.clear();
        walaDraft = null;
    }
}
