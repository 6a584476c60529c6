/*
 * Feeds a RecyclerView three kinds of rows, with each row's kind worked out from its position:
 * strategy rows first, then one row per comment, then a single footer. The constructor splits the
 * strategies once. Those whose raidersType equals "faq" in any letter case share one FAQ row at
 * the end of the strategy rows, every other strategy gets its own row, and nulls are dropped. A
 * QuestionHolder binds each question and keeps its comment and index for the click and like
 * listeners. The footer text follows noMoreData, which the caller sets and must follow with a
 * notify for the change to show.
 */
package com.calrevex.activity.drama.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.drama.view.WalaItemListener;
import com.calrevex.model.Comment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Strategy;
import com.calrevex.stateasync.CommentLikeStateManager;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.ShowStrategyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drama's questions screen: the strategies (one ShowStrategyView each, the FAQ ones
 * grouped into one block), then the questions (title, text, asker and a like button), then a
 * footer that says whether more questions may come. The item listener gets the question's index
 * in the comments list.
 */
public class DramaQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_STRATEGY = 1;
    private static final int TYPE_QUESTION = 2;
    private static final int TYPE_FOOTER = 3;
    private static final String FAQ_TYPE = "faq";

    private final Context context;
    private final int type;
    private final List<Comment> comments;
    private final Drama drama;
    private final List<Strategy> strategyRows = new ArrayList<>();
    private final List<Strategy> faqs = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private WalaItemListener.OnLikeClickListener likeClickListener;
    private boolean noMoreData;

    public DramaQuestionAdapter(Context context, int type, List<Strategy> strategies, List<Comment> comments, Drama drama) {
        this.context = context;
        this.type = type;
        // The caller's list is held as is, so comments added to it appear after a notify. For
        // null, the adapter uses its own empty list instead.
        this.comments = comments != null ? comments : new ArrayList<Comment>();
        this.drama = drama;
        if (strategies != null) {
            for (Strategy strategy : strategies) {
                if (strategy != null && FAQ_TYPE.equalsIgnoreCase(strategy.raidersType)) {
                    faqs.add(strategy);
                } else if (strategy != null) {
                    strategyRows.add(strategy);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLikeClickListener(WalaItemListener.OnLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    private int strategyCount() {
        // For example, 3 plain strategies and 2 faqs give 4 strategy rows. With no faqs, the FAQ
        // row is left out entirely.
        return strategyRows.size() + (faqs.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which is always present, so even with no strategies and no
        // comments there is one row.
        return strategyCount() + comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 4 strategy rows and 5 comments there are 10 rows: positions 0 to 3 are
        // strategies, 4 to 8 are questions, and 9 is the footer.
        if (position < strategyCount()) {
            return TYPE_STRATEGY;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_QUESTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STRATEGY:
                ShowStrategyView strategyView = new ShowStrategyView(context);
                strategyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(strategyView) {
                };
            case TYPE_QUESTION:
                return new QuestionHolder(context);
            default:
                TextView footer = new TextView(context);
                footer.setGravity(Gravity.CENTER);
                int pad = dp(12);
                footer.setPadding(0, pad, 0, pad);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(footer) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_STRATEGY) {
            ShowStrategyView strategyView = (ShowStrategyView) holder.itemView;
            // Positions below strategyRows.size are plain strategies. The only other strategy
            // position is the FAQ block, which comes last.
            if (position < strategyRows.size()) {
                strategyView.setStrategy(strategyRows.get(position));
            } else {
                strategyView.setFAQ(faqs);
            }
            // The divider line is hidden under the last strategy row only.
            strategyView.setLineVisiable(position == strategyCount() - 1 ? View.GONE : View.VISIBLE);
        } else if (viewType == TYPE_QUESTION) {
            ((QuestionHolder) holder).bind(comments.get(position - strategyCount()), position - strategyCount());
        } else {
            ((TextView) holder.itemView).setText(noMoreData ? (comments.isEmpty() ? "" : "没有更多了") : "加载中...");
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class QuestionHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView body;
        private final TextView author;
        private final ImageWithTextView like;
        private Comment comment;
        /**
         * This is the index into comments, not the adapter position, and it is what the item
         * listener receives.
         */
        private int index;

        QuestionHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(12);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(title);
            body = new TextView(context);
            body.setMaxLines(4);
            body.setEllipsize(TextUtils.TruncateAt.END);
            root.addView(body);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            author = new TextView(context);
            bar.addView(author, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            like = new ImageWithTextView(context, null);
            like.setLayoutGravity(Gravity.CENTER);
            bar.addView(like);
            root.addView(bar);
            root.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index);
                }
            });
            like.setOnClickListener(v -> {
                // The comment is null until the first bind, so an early tap does nothing.
                if (likeClickListener != null && comment != null) {
                    likeClickListener.onLikeClicked(like, comment);
                }
            });
        }

        void bind(Comment comment, int index) {
            this.comment = comment;
            this.index = index;
            title.setText(comment.title);
            // An empty title hides its view, so there is no blank gap above the text.
            title.setVisibility(TextUtils.isEmpty(comment.title) ? View.GONE : View.VISIBLE);
            body.setText(comment.body);
            // When timedesc is present, it is appended after two spaces.
            author.setText(TextUtils.isEmpty(comment.timedesc) ? comment.nickname : comment.nickname + "  " + comment.timedesc);
            // The like count and icon come from CommentLikeStateManager, so a like recorded there
            // shows up on the next bind.
            CommentLikeStateManager likeManager = CommentLikeStateManager.getInstance(context);
            like.setTextWithInt(likeManager.getLikeCount(comment));
            like.setImgResource(likeManager.isLiked(comment) ? R.drawable.wala_like : R.drawable.wala_dislike);
        }
    }
}
