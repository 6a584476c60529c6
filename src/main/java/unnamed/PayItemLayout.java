/*
 * Builds both text views in code, with no layout file, so the label fills the spare width and the
 * amount stays at the right edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One line of a pay screen item: a text on the left and one on the right (an amount). */
public class PayItemLayout extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public PayItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 4 dp turned into pixels for the screen's density, e.g. 8 px at density 2.0; the padding
        // is top and bottom only.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        left = new TextView(context);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        left.setTextColor(Color.parseColor("#333333"));
        right = new TextView(context);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The amount is orange-red and the label dark grey; setLeftColor changes only the label's
        // colour.
        right.setTextColor(Color.parseColor("#ff5200"));
        right.setGravity(Gravity.END);
        // Width 0 with weight 1 lets the left view take whatever the wrapped right view leaves.
        addView(left, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLeftText(CharSequence text) {
        left.setText(text);
    }

    public void setRightText(CharSequence text) {
        right.setText(text);
    }

    public void setLeftColor(int color) {
        left.setTextColor(color);
    }

    /**
     * Both views are handed out for settings not covered here, such as the right view's colour.
     */
    public TextView getLeftView() {
        return left;
    }

    public TextView getRightView() {
        return right;
    }
}
