/*
 * Adapts a mutable list of old-style Comment objects to list rows built entirely in code. It
 * converts api-model comments into that form when pages are appended. Rows are recycled through a
 * RowHolder kept as the view's tag, and bind fills in the name, the body and an info line. The
 * adapter also acts as the list's scroll listener: it records whether a fling is under way,
 * exposes this through isFlinging, and redraws all rows once the fling ends. The list is held by
 * reference and shared with the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.xml.model.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The walas of a cinema or movie on the old detail screens: one row per wala (name, text, time
 * and counts). It also follows the list's scrolling, so rows skip work while the list flings.
 */
public class CommentListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * The caller's own list. addModelComments appends to it, so it must be modifiable. getCount
     * treats a null list as empty.
     */
    private final List<Comment> comments;
    protected final Activity activity;
    private final String relatedId;
    private final String relatedName;
    private final String tag;
    private ActionListener changedTagHandler;
    /**
     * True only while the last reported scroll state was SCROLL_STATE_FLING.
     */
    private boolean flinging;

    public CommentListAdapter(List<Comment> comments, Activity activity, String relatedId,
                              String relatedName, String tag) {
        this.comments = comments;
        this.activity = activity;
        this.relatedId = relatedId;
        this.relatedName = relatedName;
        this.tag = tag;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public String getTag() {
        return tag;
    }

    /** Told when a shown wala changed (see {@link #refresh()}). */
    public void setChangedTagHandler(ActionListener handler) {
        this.changedTagHandler = handler;
    }

    /** Redraws the rows (after a wala was changed elsewhere) and tells the change handler. */
    public void refresh() {
        notifyDataSetChanged();
        if (changedTagHandler != null) {
            // The handler receives the whole list, not just the wala that changed.
            changedTagHandler.onAction(comments);
        }
    }

    /** Adds walas of the api's comment list (com.calrevex.model.Comment) to the end. */
    public void addModelComments(List<com.calrevex.model.Comment> list) {
        // A null page is ignored and causes no redraw.
        if (list == null) {
            return;
        }
        for (com.calrevex.model.Comment c : list) {
            // Each item is converted first; notifyDataSetChanged runs once after the loop rather
            // than once per item.
            comments.add(fromModel(c));
        }
        notifyDataSetChanged();
    }

    /** The old screens' form of a wala of the api's comment list. */
    public static Comment fromModel(com.calrevex.model.Comment c) {
        Comment comment = new Comment();
        comment.commentid = c.commentid;
        comment.body = c.body == null ? "" : c.body;
        comment.memberid = c.memberid;
        comment.nickname = c.nickname == null ? "" : c.nickname;
        comment.tag = c.tag == null ? "" : c.tag;
        comment.relateid = c.relateid;
        comment.logo = c.logo == null ? "" : c.logo;
        comment.picture = c.picture == null ? "" : c.picture;
        comment.middlepicture = c.middlepicture == null ? "" : c.middlepicture;
        comment.tansfersmallpicture = c.tansfersmallpicture == null ? "" : c.tansfersmallpicture;
        comment.transfermiddlepicture = c.transfermiddlepicture == null ? "" : c.transfermiddlepicture;
        comment.replycount = String.valueOf(c.replycount);
        comment.transfercount = c.transfercount == null ? "" : c.transfercount;
        comment.addtime = c.addtime;
        comment.address = c.address == null ? "" : c.address;
        comment.pointx = c.pointx == null ? "" : c.pointx;
        comment.pointy = c.pointy == null ? "" : c.pointy;
        comment.generalmark = c.generalmark == null ? "" : c.generalmark;
        comment.flowernum = c.flowernum;
        return comment;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A view is built only when there is none to recycle. A recycled view must come from this
        // adapter, because its tag is cast back to a RowHolder.
        if (convertView == null) {
            holder = new RowHolder(parent.getContext());
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Rows redraw only on the step out of a fling, for example FLING to IDLE or FLING to
        // TOUCH_SCROLL; TOUCH_SCROLL to IDLE changes nothing.
        boolean wasFlinging = flinging;
        flinging = scrollState == SCROLL_STATE_FLING;
        if (wasFlinging && !flinging) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public boolean isFlinging() {
        return flinging;
    }

    /**
     * addtime is read as epoch milliseconds and formatted as month-day hour:minute. Zero or a
     * negative value gives "", so the info line then starts with just its separators.
     */
    static String formatTime(long addtime) {
        if (addtime <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(addtime));
    }

    /** Views of one wala row, built in code. */
    static class RowHolder {
        final LinearLayout root;
        final TextView name;
        final TextView body;
        final TextView info;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // 10dp is converted to pixels for the current display; at density 2.0 this gives 20px
            // on every side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            root.setPadding(pad, pad, pad, pad);
            name = new TextView(context);
            body = new TextView(context);
            info = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            root.addView(name);
            root.addView(body);
            root.addView(info);
        }

        void bind(Comment comment) {
            name.setText(comment.nickname);
            // optBody, when set, replaces the raw body text.
            body.setText(comment.optBody != null ? comment.optBody : comment.body);
            // The parts are joined with two spaces. An empty address or replycount is left out,
            // and the flower count appears only when it is above zero.
            StringBuilder sb = new StringBuilder(formatTime(comment.addtime));
            if (!TextUtils.isEmpty(comment.address)) {
                sb.append("  ").append(comment.address);
            }
            if (!TextUtils.isEmpty(comment.replycount)) {
                sb.append("  回复 ").append(comment.replycount);
            }
            if (comment.flowernum > 0) {
                sb.append("  赞 ").append(comment.flowernum);
            }
            info.setText(sb.toString());
        }
    }
}
