/*
 * Positions are fixed: 0 is the question, 1 the order row, 2 through replies.size() + 1 the
 * replies, and the last one the footer. getItemCount is therefore always replies.size() + 3, even
 * with no question. Every holder is a bare LinearLayout that onBindViewHolder empties and refills
 * with views built in code, so recycled rows never keep old children. The adapter keeps loading,
 * loadingMore and error flags for the footer and the current order mode, reports taps only through
 * the three listeners, and never loads data itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.model.Comment;
import com.calrevex.model.ReComment;
import com.calrevex.model.ReCommentFeed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A question (wala) with its replies (QuestionDetailActivity): the question at position 0 (its
 * flower count opens who gave flowers), then a row choosing the order of the replies ("0" oldest
 * first, "1" newest first), the hot replies, the replies (tap replies to one, its flower toggles
 * it), and a footer that shows loading / loading more / the error / the end, and keeps room for
 * the screen's input bar.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taps on a reply row and on a reply's flower.
     */
    public interface ReplyActionListener {
        void onReplyClick(ReComment reply);

        void onFlowerClick(ReComment reply);
    }

    /**
     * Tap on the question's flower count.
     */
    public interface CommentClickListener {
        void onFlowerMembersClick(Comment comment);
    }

    /**
     * onFilterChanged receives "0" for oldest first or "1" for newest first.
     */
    public interface FilterChangeListener {
        void onFilterChanged(String mode);
    }

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FILTER = 1;
    private static final int TYPE_REPLY = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private Comment comment;
    private final List<ReComment> replies = new ArrayList<ReComment>();
    private boolean loading;
    private boolean loadingMore;
    private boolean error;
    private int bottomHeight;
    /**
     * Starts at oldest first. Only taps in addMode change it; setData does not.
     */
    private String mode = "0";
    private ReplyActionListener replyActionListener;
    private CommentClickListener commentClickListener;
    private FilterChangeListener filterChangeListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setReplyActionListener(ReplyActionListener listener) {
        this.replyActionListener = listener;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    /** The question and its replies (hot ones first); redraws. */
    public void setData(Comment comment, ReCommentFeed feed) {
        // Hot replies come first, then the other replies, all in one list that positions 2 onward
        // index.
        this.comment = comment;
        replies.clear();
        if (feed != null) {
            if (feed.getHotReCommentList() != null) {
                replies.addAll(feed.getHotReCommentList());
            }
            if (feed.getReCommentList() != null) {
                replies.addAll(feed.getReCommentList());
            }
        }
        // Clears error but not loading or loadingMore, so the caller still has to end the load
        // through the setters.
        error = false;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Starting a load clears an old error so the footer shows the loading text. Ending one
        // leaves error unchanged.
        if (loading) {
            error = false;
        }
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // Starting a load clears an old error so the footer shows the loading text. Ending one
        // leaves error unchanged.
        if (loadingMore) {
            error = false;
        }
        notifyDataSetChanged();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** The last load failed: the footer says so. */
    public void onLoadError() {
        // Both flags are cleared because the footer checks them first; otherwise the loading text
        // would hide the error.
        loading = false;
        loadingMore = false;
        error = true;
        notifyDataSetChanged();
    }

    /** Room kept under the last row for the input bar. */
    public void setBottomHeight(int height) {
        // Only the footer, always the last position, is rebound, and only when the height really
        // changes.
        if (bottomHeight != height) {
            bottomHeight = height;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus the replies plus the footer. For example, 5 replies give 8 items,
        // with the footer at position 7.
        return 2 + replies.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_COMMENT;
        }
        if (position == 1) {
            return TYPE_FILTER;
        }
        // With 5 replies, positions 2 to 6 are replies and position 7 is the footer.
        return position < 2 + replies.size() ? TYPE_REPLY : TYPE_FOOTER;
    }

    /**
     * dp to pixels for the current density, truncated by the cast; for example, 12 dp at density
     * 2.5 gives 30 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Adds the view to the parent immediately, so the order of calls is the order of the views.
     */
    private TextView text(LinearLayout parent, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        parent.addView(view);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(context);
        // Only the order row lays its children out side by side.
        box.setOrientation(viewType == TYPE_FILTER ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.setPadding(dp(12), dp(10), dp(12), dp(10));
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous holder is enough because binding works on itemView alone.
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout box = (LinearLayout) holder.itemView;
        // Bind rebuilds every child, so old children are removed first; otherwise views would pile
        // up each time a row is reused.
        box.removeAllViews();
        switch (getItemViewType(position)) {
            case TYPE_COMMENT:
                bindComment(box);
                break;
            case TYPE_FILTER:
                bindFilter(box);
                break;
            case TYPE_REPLY:
                // Subtracts the two fixed rows to index the reply list.
                bindReply(box, replies.get(position - 2));
                break;
            default:
                bindFooter(box);
                break;
        }
    }

    private void bindComment(LinearLayout box) {
        // Without a question, the row stays empty.
        if (comment == null) {
            return;
        }
        if (!TextUtils.isEmpty(comment.title)) {
            text(box, 17, Color.rgb(0x33, 0x33, 0x33)).setText(comment.title);
        }
        // The body is HTML text rendered through Html.fromHtml.
        text(box, 15, Color.rgb(0x33, 0x33, 0x33)).setText(comment.body == null ? "" : Html.fromHtml(comment.body));
        // addtime is taken as epoch milliseconds and formatted in the device's time zone. Zero or
        // less shows no time.
        String time = comment.addtime > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comment.addtime)) : "";
        text(box, 12, Color.GRAY).setText((comment.nickname == null ? "" : comment.nickname) + "  " + time);
        // The flower line appears only when at least one flower was given.
        if (comment.flowernum > 0) {
            TextView flowers = text(box, 12, Color.rgb(0xff, 0x55, 0x00));
            flowers.setText(comment.flowernum + "人送花");
            flowers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentClickListener != null) {
                        commentClickListener.onFlowerMembersClick(comment);
                    }
                }
            });
        }
    }

    private void bindFilter(LinearLayout box) {
        TextView count = text(box, 14, Color.rgb(0x33, 0x33, 0x33));
        // The count comes from the question's replycount, not from the number of replies loaded.
        count.setText("回复 " + (comment == null ? 0 : comment.replycount));
        count.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addMode(box, "最早", "0");
        addMode(box, "最新", "1");
    }

    private void addMode(LinearLayout box, String label, final String value) {
        // The current mode is drawn in the accent colour.
        TextView view = text(box, 13, value.equals(mode) ? Color.rgb(0xff, 0x55, 0x00) : Color.GRAY);
        view.setText(label);
        view.setPadding(dp(10), 0, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current mode does nothing. mode changes without a redraw, so the
                // highlight moves when the rows are next bound, for example after setLoading or
                // setData.
                if (!value.equals(mode)) {
                    mode = value;
                    if (filterChangeListener != null) {
                        filterChangeListener.onFilterChanged("1".equals(value) ? "1" : "0");
                    }
                }
            }
        });
    }

    private void bindReply(LinearLayout box, final ReComment reply) {
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        box.addView(top);
        TextView name = text(top, 13, Color.rgb(0x55, 0x77, 0xaa));
        name.setText(reply.nickname);
        name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Replies this user already gave a flower to are drawn in the accent colour.
        TextView flower = text(top, 12, reply.flowered ? Color.rgb(0xff, 0x55, 0x00) : Color.GRAY);
        // A zero count shows only the flower sign.
        flower.setText("❀ " + (reply.flowernum > 0 ? reply.flowernum : ""));
        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyActionListener != null) {
                    replyActionListener.onFlowerClick(reply);
                }
            }
        });
        text(box, 14, Color.rgb(0x33, 0x33, 0x33)).setText(reply.body == null ? "" : Html.fromHtml(reply.body));
        // Unlike the question's time, a reply's addtime is text and is shown as it comes.
        if (!TextUtils.isEmpty(reply.addtime)) {
            text(box, 11, Color.GRAY).setText(reply.addtime);
        }
        // A tap anywhere on the reply starts a reply. The flower text has its own listener and
        // takes its own taps.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyActionListener != null) {
                    replyActionListener.onReplyClick(reply);
                }
            }
        });
    }

    private void bindFooter(LinearLayout box) {
        // The footer reports no taps.
        box.setOnClickListener(null);
        TextView state = text(box, 13, Color.GRAY);
        state.setGravity(Gravity.CENTER);
        // Loading wins over error, and error wins over the empty text.
        if (loading || loadingMore) {
            state.setText("加载中…");
        } else if (error) {
            state.setText("加载失败");
        } else if (replies.isEmpty()) {
            state.setText("暂无回复");
        } else {
            state.setText("");
        }
        View space = new View(context);
        // A spacer of bottomHeight pixels keeps the last text above the input bar. Its width of 1
        // px only has to be non-zero.
        box.addView(space, new LinearLayout.LayoutParams(1, bottomHeight));
    }
}
