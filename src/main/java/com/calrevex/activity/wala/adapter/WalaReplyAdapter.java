/*
 * Feeds a RecyclerView one flat run of positions computed from several lists: position 0 is the
 * wala, 1 the reply bar, then the hot replies followed by the replies, then one middle row (the
 * no-reply tip or load-more) or none, then the related walas, and a final footer. getItemCount,
 * getItemViewType, getComment and the position-mapping methods all derive from
 * getReCommentEndPosition and middleCount. Any change to the lists, noReply or loadMoreVisible
 * therefore shifts every later position. Apart from clearReComments and setFooterHeight, the
 * setters and add methods do not notify, so the caller calls refreshList afterwards. Wala, related
 * and tip rows are bound by the base class's onBindViewHolder.
 */
package com.calrevex.activity.wala.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.drama.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the wala detail screen: the wala itself, the reply bar (reply count and the order
 * switch, "1" oldest first / "0" newest first), the hot replies, the replies, a "no reply" row or
 * the load-more row, the related walas, and a blank footer as tall as the reply input. A tap on a
 * reply asks to answer it.
 */
public class WalaReplyAdapter extends BaseWalaAdapter {
    /**
     * View type codes: TYPE_WALA and TYPE_RELATED share the inflated wala layout, and the other
     * rows are built in code.
     */
    private static final int TYPE_WALA = 1;
    private static final int TYPE_BAR = 101;
    private static final int TYPE_REPLY = 102;
    private static final int TYPE_NO_REPLY = 103;
    private static final int TYPE_LOAD_MORE = 104;
    private static final int TYPE_RELATED = 105;
    private static final int TYPE_FOOTER = 106;
    /**
     * Rows before the first reply (the wala at 0 and the bar at 1); every reply index is shifted
     * by this.
     */
    private static final int HEADER_COUNT = 2;
    /**
     * The two order values: the bar toggles between them, and addReComment compares against
     * SCREEN_DESC to decide where a new reply goes.
     */
    public static final String SCREEN_ASC = "1";
    public static final String SCREEN_DESC = "0";

    /**
     * Reply count shown in the reply bar; -1 takes it from the wala's replycount again.
     */
    public int replyNum = -1;

    private Comment comment;
    private Style style;
    /**
     * Fixed at construction; it is added to footerHeight whenever the footer row is sized.
     */
    private final int footerPadding;
    private int footerHeight;
    private final String walaSource;
    private final String walaParentName;
    private final OnReplyListener replyListener;
    private final List<ReComment> hotReComments = new ArrayList<>();
    private final List<ReComment> reComments = new ArrayList<>();
    private final List<Comment> relatedWalas = new ArrayList<>();
    /**
     * A fresh adapter shows the load-more row until setLoadMoreVisible(false), and noReply starts
     * false, so the tip stays hidden until showNoReply.
     */
    private boolean loadMoreVisible = true;
    private boolean noReply;
    private int loadState;
    private String screenType = SCREEN_ASC;
    private OnImageClickListener imageClickListener;
    private OnScreenTypeChangeListener screenTypeChangeListener;
    private OnLoadMoreClickListener loadMoreClickListener;

    public WalaReplyAdapter(Context context, Comment comment, int footerPadding, String walaSource, String walaParentName,
                            OnReplyListener replyListener) {
        this.context = context;
        this.comment = comment;
        this.footerPadding = footerPadding;
        this.walaSource = walaSource;
        this.walaParentName = walaParentName;
        this.replyListener = replyListener;
        // The base class gets the relatedWalas list itself, not a copy, so later addRelatedWalas
        // calls are visible there without reassigning.
        this.comments = relatedWalas;
        this.HEAD_SIZE = 0;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setFooterHeight(int footerHeight) {
        // Called on every layout of the reply bar: redrawing the footer only when the height
        // changed keeps the redraw from starting another layout, and so on without end.
        if (this.footerHeight == footerHeight) {
            return;
        }
        this.footerHeight = footerHeight;
        // The footer is always the last position, so getItemCount() - 1 addresses it whatever the
        // list sizes are.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnImageClickListener(final OnImageClickListener listener) {
        this.imageClickListener = listener;
        // Wraps the listener for the base class's image taps. Each Picture becomes its big URL
        // when that is non-empty, else its normal URL, so the listener gets URLs in picture order
        // with the tapped index unchanged. Null pictures give an empty list, and a null listener
        // clears the wrapper.
        setImageViewOnClickListener(listener == null ? null : (ImageView view, List<Picture> pictures, int position) -> {
            List<String> urls = new ArrayList<>();
            if (pictures != null) {
                for (Picture picture : pictures) {
                    urls.add(!TextUtils.isEmpty(picture.bigPictureUrl) ? picture.bigPictureUrl : picture.pictureUrl);
                }
            }
            listener.onImageClick(view, urls, position);
        });
    }

    public void setOnScreenTypeChangeListener(OnScreenTypeChangeListener listener) {
        this.screenTypeChangeListener = listener;
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener listener) {
        this.loadMoreClickListener = listener;
    }

    /**
     * 0 while no page of replies is loading, 1 while one is.
     */
    public int getLoadState() {
        return loadState;
    }

    public void setLoadingMore(boolean loading) {
        // Only read when the load-more row is bound, so a change shows after the next refresh.
        loadState = loading ? 1 : 0;
    }

    public void setLoadMoreVisible(boolean visible) {
        loadMoreVisible = visible;
    }

    public void showNoReply() {
        // Takes effect only while both reply lists are empty, and adding replies clears it again.
        noReply = true;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Offset of the next page: the replies loaded so far.
     */
    public int getPageOffset() {
        // Hot replies are not counted: with 3 hot replies and 20 replies, the next page starts at
        // 20.
        return reComments.size();
    }

    /**
     * With clear false the page is appended; a null list with clear true just empties the hot
     * list. noReply is left untouched.
     */
    public void addHotReCommentList(List<ReComment> list, boolean clear) {
        if (clear) {
            hotReComments.clear();
        }
        if (list != null) {
            hotReComments.addAll(list);
        }
    }

    public void addReCommentList(List<ReComment> list) {
        // An empty or null page leaves noReply as it was, so a no-reply state set earlier survives
        // an empty page.
        if (list != null && !list.isEmpty()) {
            reComments.addAll(list);
            noReply = false;
        }
    }

    /**
     * A reply just sent: first in newest-first order, last otherwise.
     */
    public void addReComment(ReComment reComment, String screenType) {
        if (reComment == null) {
            return;
        }
        if (SCREEN_DESC.equals(screenType)) {
            reComments.add(0, reComment);
        } else {
            reComments.add(reComment);
        }
        noReply = false;
        // Resetting replyNum makes the bar read comment.replycount again on its next bind instead
        // of a count kept here.
        replyNum = -1;
    }

    public void updateReComment(ReComment reComment) {
        replace(hotReComments, reComment);
        replace(reComments, reComment);
    }

    /**
     * Replaces every entry whose non-null recommentid matches, so a reply present in both the hot
     * and normal lists is updated in both. A reComment with a null id matches nothing.
     */
    private static void replace(List<ReComment> list, ReComment reComment) {
        for (int i = 0; i < list.size(); i++) {
            ReComment old = list.get(i);
            if (old.recommentid != null && old.recommentid.equals(reComment.recommentid)) {
                list.set(i, reComment);
            }
        }
    }

    /**
     * Unlike the add methods, this notifies at once. It also puts noReply and loadMoreVisible back
     * to their starting values.
     */
    public void clearReComments() {
        hotReComments.clear();
        reComments.clear();
        noReply = false;
        loadMoreVisible = true;
        notifyDataSetChanged();
    }

    public void addRelatedWalas(List<Comment> walas) {
        if (walas != null) {
            relatedWalas.addAll(walas);
        }
    }

    public List<ReComment> getReCommentList() {
        return reComments;
    }

    public List<ReComment> getHotReCommentList() {
        return hotReComments;
    }

    public int getReCommentCount() {
        return reComments.size();
    }

    /**
     * Adapter position right after the last reply.
     */
    public int getReCommentEndPosition() {
        // Example: 2 header rows + 3 hot + 10 replies gives 15, the position of the middle row, or
        // of the first related wala when there is no middle row.
        return HEADER_COUNT + hotReComments.size() + reComments.size();
    }

    public int getHeaderCount() {
        return HEADER_COUNT;
    }

    private boolean showNoReplyRow() {
        // The tip needs an explicit showNoReply and both reply lists empty.
        return noReply && reComments.isEmpty() && hotReComments.isEmpty();
    }

    private int middleCount() {
        // The no-reply tip takes priority over load-more; both use the same single slot, so at
        // most one of them shows.
        return showNoReplyRow() ? 1 : loadMoreVisible ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 3 hot, 10 replies, load-more shown and 4 related walas give 15 + 1 + 4 + 1
        // footer = 21 rows.
        return getReCommentEndPosition() + middleCount() + relatedWalas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_WALA;
        }
        if (position == 1) {
            return TYPE_BAR;
        }
        // With the example above: positions 2 to 14 are replies, 15 is load-more, 16 to 19 are
        // related walas, and 20 is the footer.
        int end = getReCommentEndPosition();
        if (position < end) {
            return TYPE_REPLY;
        }
        if (position < end + middleCount()) {
            return showNoReplyRow() ? TYPE_NO_REPLY : TYPE_LOAD_MORE;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_RELATED;
    }

    @Override
    public Comment getComment(int position) {
        if (position == 0) {
            return comment;
        }
        // Related walas start after the middle row. The bar, reply and footer positions fall
        // outside 0..size-1 and give null; in the example, position 1 gives -15 and the footer 20
        // gives 4.
        int index = position - getReCommentEndPosition() - middleCount();
        return index >= 0 && index < relatedWalas.size() ? relatedWalas.get(index) : null;
    }

    @Override
    public Comment getComment(int position, int subPosition) {
        // subPosition is ignored, since every row here holds at most one wala.
        return getComment(position);
    }

    @Override
    public int getDataPosition(int adapterPosition) {
        // Inverse of getItemPositin: in the example, adapter position 16 maps to data position 0
        // and back.
        return adapterPosition - getReCommentEndPosition() - middleCount();
    }

    @Override
    public int getItemPositin(int dataPosition) {
        return dataPosition + getReCommentEndPosition() + middleCount();
    }

    @Override
    public void onChildClick(View v, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_WALA:
            case TYPE_RELATED: {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_wala, parent, false);
                WalaViewHolder holder = new WalaViewHolder(view, context, this);
                holder.init(viewType == TYPE_WALA ? 15 : 11);
                return holder;
            }
            case TYPE_BAR:
                return new BarHolder(context);
            case TYPE_REPLY:
                return new ReplyHolder(context);
            case TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(context);
            case TYPE_NO_REPLY: {
                TextView tip = new TextView(context);
                tip.setGravity(Gravity.CENTER);
                tip.setText("还没有回复，快来抢沙发吧");
                int pad = dp(24);
                tip.setPadding(0, pad, 0, pad);
                tip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The tip has no data; onBindViewHolder passes it to the base class like the wala
                // rows.
                return new DefaultCommnetBaseViewHolder(tip);
            }
            default:
                // Only TYPE_FOOTER reaches here: a bare View whose height is set when it is bound.
                return new DefaultCommnetBaseViewHolder(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Dispatch goes by holder class first, then by view type for the footer. Everything else
        // (the wala, related walas and the no-reply tip) falls through to the base class.
        if (holder instanceof BarHolder) {
            ((BarHolder) holder).bind();
        } else if (holder instanceof ReplyHolder) {
            int index = position - HEADER_COUNT;
            // index counts from the first hot reply: with 3 hot replies, position 5 gives index 3,
            // which is reComments[0], bound as not hot.
            ReComment reComment = index < hotReComments.size() ? hotReComments.get(index) : reComments.get(index - hotReComments.size());
            ((ReplyHolder) holder).bind(reComment, index < hotReComments.size());
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).setLoading(loadState == 1);
            // A new listener is set on each bind and reads the position at click time, so a row
            // that has moved since binding reports where it is now.
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreClickListener != null) {
                    loadMoreClickListener.onLoadMoreClick(holder.getAdapterPosition());
                }
            });
        } else if (viewType == TYPE_FOOTER) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // The bare View from onCreateViewHolder may have no params yet, so RecyclerView params
            // are made before the height is set.
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            // The footer height is the reply input height reported through setFooterHeight plus
            // the fixed padding.
            params.height = footerHeight + footerPadding;
            holder.itemView.setLayoutParams(params);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Truncates to whole pixels: 12 dp at density 2.75 gives 33.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnReplyListener {
        void OnReply(ReComment comment);
    }

    public interface OnImageClickListener {
        void onImageClick(ImageView view, List<String> urls, int index);
    }

    public interface OnScreenTypeChangeListener {
        void onScreenTypeChange(String screenType);
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick(int position);
    }

    private class BarHolder extends RecyclerView.ViewHolder {
        private final TextView count;
        private final TextView order;

        BarHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout bar = (LinearLayout) itemView;
            int pad = dp(12);
            bar.setPadding(pad, pad, pad, pad);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            count = new TextView(context);
            bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            order = new TextView(context);
            bar.addView(order);
            order.setOnClickListener(v -> {
                // Flips the order here, relabels the bar at once, then tells the listener; the
                // reply lists are not reordered by this adapter.
                screenType = SCREEN_ASC.equals(screenType) ? SCREEN_DESC : SCREEN_ASC;
                bind();
                if (screenTypeChangeListener != null) {
                    screenTypeChangeListener.onScreenTypeChange(screenType);
                }
            });
        }

        void bind() {
            // A negative replyNum means the count is taken from the wala, or 0 when no wala is
            // set. The value is then kept until addReComment resets it or a caller assigns it.
            if (replyNum < 0) {
                replyNum = comment != null ? comment.replycount : 0;
            }
            // A non-empty style title is put before the count, separated by two spaces.
            String title = style != null && !TextUtils.isEmpty(style.getTitle()) ? style.getTitle() + "  " : "";
            count.setText(title + "回复 " + replyNum);
            order.setText(SCREEN_ASC.equals(screenType) ? "正序" : "倒序");
        }
    }

    private class ReplyHolder extends RecyclerView.ViewHolder {
        private final TextView author;
        private final TextView body;
        private ReComment reComment;

        ReplyHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(12);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            author = new TextView(context);
            row.addView(author);
            body = new TextView(context);
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(body);
            // Answers the reply last bound to this holder, so a recycled row answers the reply it
            // currently shows.
            row.setOnClickListener(v -> {
                if (replyListener != null && reComment != null) {
                    replyListener.OnReply(reComment);
                }
            });
        }

        void bind(ReComment reComment, boolean hot) {
            this.reComment = reComment;
            // Hot replies get a prefix. A null nickname shows as nothing, and the time is appended
            // only when it is non-empty.
            String who = (hot ? "[热] " : "") + (reComment.nickname == null ? "" : reComment.nickname);
            author.setText(TextUtils.isEmpty(reComment.addtime) ? who : who + "  " + reComment.addtime);
            body.setText(reComment.body);
        }
    }
}
