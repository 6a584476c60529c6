package unnamed;

import android.app.Activity;

import com.calrevex.xml.model.Comment;

import java.util.List;

/** The walas of a member on the old member screen (rows as {@link CommentListAdapter} draws them). */
public class WalaAdapter extends CommentListAdapter {

    public WalaAdapter(List<Comment> comments, Activity activity) {
        super(comments, activity, null, null, "member");
    }

    public void addAll(List<Comment> list) {
        if (list != null) {
            getComments().addAll(list);
        }
    }

    public void clear() {
        getComments().clear();
    }
}
