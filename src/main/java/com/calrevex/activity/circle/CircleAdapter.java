/*
 * Shows a circle wala list in three parts: an optional banner row, the walas, and one footer row.
 * The screen pushes each page in through setData. Binding the footer while it shows loading asks
 * CircleHotWalaPresenter for the next page. The presenter is found by using this adapter's context
 * as the key, so context must be the CircleView that built the presenter. Like and reply events
 * redraw only the affected rows when the positions still match.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VoteViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.json.CommentNtFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.WalaContentTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Wala list of the circle screens: a banner row from the CommentNtFeed (when it carries data),
 * the walas, and a footer that shows loading while more pages may come and asks the screen's
 * CircleHotWalaPresenter for the next page when it comes into view. headFlag (10 news, 11 V talk,
 * 12 hot walas) says which parts each wala row shows (see WalaViewHolder.init); in movie mode the
 * movie preview part is left out.
 */
public class CircleAdapter extends BaseWalaAdapter {
    /**
     * These numbers stay clear of the wala row types 1, 5, 40 and 41, which
     * onChildCreateViewHolder builds.
     */
    private static final int TYPE_BANNER = 36;
    private static final int TYPE_LOADING = 3;
    private static final int TYPE_END = 24;

    private final CommentNtFeed feed;
    private final int headFlag;
    /**
     * True while the last page was a full page, so the footer shows loading and asks for more. It
     * starts true so the first page shows a loading footer.
     */
    private boolean loading = true;
    private RecyclerView.LayoutManager layoutManager;

    public CircleAdapter(CommentNtFeed feed, Context context, int headFlag, boolean hasMovie) {
        this.context = context;
        this.feed = feed;
        // In movie mode, bit 2 is cleared from the flag. For example, 11 becomes 9 and 10 becomes
        // 8, while 12 stays 12 because that bit is already clear.
        this.headFlag = hasMovie ? (headFlag & ~2) : headFlag;
        this.comments = new ArrayList<>();
        // The banner row exists only when the feed carries data. onChildBindViewHolder depends on
        // this, because it reads feed.data without a null check.
        this.HEAD_SIZE = feed != null && feed.data != null ? 1 : 0;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * reset replaces the walas, otherwise the page is appended. A page shorter than the presenter's
     * page size ends the list.
     */
    public void setData(List<Comment> list, boolean reset) {
        if (reset) {
            comments.clear();
            if (layoutManager != null) {
                // The list jumps back to the top so a replaced list does not open in the middle.
                layoutManager.scrollToPosition(0);
            }
        }
        if (list != null) {
            comments.addAll(list);
        }
        // A full page leaves loading on. For example, 20 walas keep the footer loading, 7 walas
        // end the list, and a null page also ends it.
        loading = list != null && list.size() >= CircleHotWalaPresenter.PAGE_SIZE;
    }

    public void updateComments(List<Comment> list, boolean reset) {
        setData(list, reset);
    }

    public void updateData(List<Comment> list, boolean reset) {
        setData(list, reset);
    }

    /**
     * Reloads the list from its first page through the screen's presenter, or only redraws it.
     */
    public void refreshList(boolean reload) {
        // requestReload looks up the presenter by the object the presenter was built with. A
        // context that is not a CircleView can have no presenter, so the list is only redrawn.
        if (reload && context instanceof CircleHotWalaPresenter.CircleView) {
            loading = true;
            notifyDataSetChanged();
            CircleHotWalaPresenter.requestReload(context);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onChildClick(View v, int position) {
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer, so the count is never below 1. For example, a banner plus
        // 3 walas gives 5 rows.
        return HEAD_SIZE + comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEAD_SIZE) {
            return TYPE_BANNER;
        }
        // With 5 rows, position 0 is the banner and position 4 is the footer, which leaves
        // positions 1 to 3 for the walas.
        if (position == getItemCount() - 1) {
            return loading ? TYPE_LOADING : TYPE_END;
        }
        Comment comment = getComment(position);
        // A vote of any type other than COMMON gets the vote row. Every other wala gets the type
        // that getVideoType chooses, with 1 as the base type.
        if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
            return 5;
        }
        return getVideoType(1, comment);
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(context);
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_wala, parent, false);
                WalaViewHolder walaHolder = new WalaViewHolder(view, context, this);
                walaHolder.init(headFlag);
                return walaHolder;
            case 40:
            case 41:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_video, parent, false);
                VideoViewHolder videoHolder = new VideoViewHolder(view, context, this);
                videoHolder.init(headFlag, viewType == 40 ? CommentItem.VedioType.CALREVEX : CommentItem.VedioType.YOUKU);
                return videoHolder;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_vote, parent, false);
                VoteViewHolder voteHolder = new VoteViewHolder(view, context, this);
                voteHolder.init(3);
                return voteHolder;
            // Any other type, including the loading and end footer types, gets a plain empty View
            // here.
            default:
                return new DefaultCommnetBaseViewHolder(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == TYPE_LOADING) {
            // The footer binds each time it scrolls into view. The presenter ignores the request
            // while a page is still loading or after the last page, so repeated binds do not fetch
            // twice.
            CircleHotWalaPresenter.requestMore(context);
        }
    }

    @Override
    public void onChildBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(feed.data);
        }
    }

    public void onEventComment(CommentState state) {
        // The state's kind is used as a row position and is applied only when it falls within 0
        // and the current row count.
        if (state != null && getItemCount() > state.kind && state.kind >= 0) {
            WalaContentTool.applyReplyState(this, state);
        }
    }

    public void onEventLikeWala(WalaState state) {
        Comment cmt = getComment(state.position);
        // If the row still holds the same wala, only that row is redrawn. Otherwise the rows have
        // moved since the event was raised, so the whole list is redrawn.
        if (cmt != null && cmt.isSameComment(state.comment)) {
            notifyItemChanged(state.position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Banner of the list: the feed's picture at its own aspect ratio over the full width, and its
     * title below.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;

        /**
         * The holder is built in code: a vertical LinearLayout holding the picture above the
         * title.
         */
        BannerHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(CommentNtFeed.CommentNt data) {
            if (data == null) {
                return;
            }
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            // The height keeps the picture's aspect ratio across the screen width. For example, a
            // 1080 px screen and a 750x300 picture give 1080*300/750 = 432 px. A width of 0 falls
            // back to wrap content.
            params.height = data.width > 0 ? width * data.height / data.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(params);
            ImageLoader2.getInstance(itemView.getContext()).displayImage(image, data.logo_url);
            title.setText(data.title);
            // An empty or null title hides the text row, so no blank gap remains under the
            // picture.
            title.setVisibility(data.title == null || data.title.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
