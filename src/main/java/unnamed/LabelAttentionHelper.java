/*
 * Keeps one lazily made instance per process, and the Context argument is not used. isFollowed is
 * true when the label's isFavored says so or its attentioned field equals "yes" in any case, and
 * false for null.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.json.Label;

/** Whether the user follows a label: its attStatus from the list, or attentioned "yes" once followed here. */
public class LabelAttentionHelper {
    private static LabelAttentionHelper instance;

    private LabelAttentionHelper() {
    }

    public static synchronized LabelAttentionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LabelAttentionHelper();
        }
        return instance;
    }

    public boolean isFollowed(Label label) {
        return label != null && (label.isFavored() || "yes".equalsIgnoreCase(label.attentioned));
    }
}
