/*
 * A PayItemLayout whose left text view carries a notice; the constructor spaces that view's
 * drawable from its text, and showLabel restyles the same view as a filled tag.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/** A pay screen line whose left text is a notice (with an info icon the caller sets). */
public class PayNotifyLayout extends PayItemLayout {

    public PayNotifyLayout(Context context) {
        super(context);
        // Padding is in pixels and separates the caller's info icon from the text.
        getLeftView().setCompoundDrawablePadding(8);
    }

    /** Shows the left text as a label (a framed tag, e.g. the member card's discount name). */
    public void showLabel() {
        TextView label = getLeftView();
        label.setBackgroundColor(0xFFFF5200);
        label.setTextColor(0xFFFFFFFF);
        label.setPadding(8, 2, 8, 2);
        label.setVisibility(VISIBLE);
    }

    /** The notice text on the left. */
    public TextView getNotifyLeft() {
        return getLeftView();
    }
}
