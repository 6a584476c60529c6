package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.xml.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot walas block of the old detail screens: one row per wala laid out in the given
 * container; a tap opens the wala (request code 2001), and a change made there is shown again.
 */
public class WalaCommentManager {
    public static final int REQUEST_DETAIL = 2001;

    private final Activity activity;
    private final LinearLayout container;
    private final List<Comment> comments = new ArrayList<Comment>();
    private final ActionListener listener;

    public WalaCommentManager(Activity activity, LinearLayout container, List<Comment> comments,
                              ActionListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        if (comments != null) {
            this.comments.addAll(comments);
        }
        refresh();
    }

    public List<Comment> getComments() {
        return comments;
    }

    /** Lays out the rows again. */
    public void refresh() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (final Comment comment : comments) {
            CommentListAdapter.RowHolder holder = new CommentListAdapter.RowHolder(activity);
            holder.bind(comment);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WalaDetailActivity.class);
                    intent.putExtra("comment", comment);
                    intent.putExtra(WalaDetailActivity.WALA_ID, comment.commentid);
                    activity.startActivityForResult(intent, REQUEST_DETAIL);
                }
            });
            container.addView(holder.root);
        }
    }

    /** A wala opened from here was changed: show the rows again and tell the screen. */
    public void onResultOk() {
        refresh();
        if (listener != null) {
            listener.onAction(comments);
        }
    }
}
