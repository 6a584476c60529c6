/*
 * Builds drama-screen cells in code. dp converts density-independent pixels to whole pixels. color
 * reads a hex colour text, with a fallback. box assembles a vertical cell with a rounded white
 * background, a main line and an optional smaller gray second line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The cells the drama ticket screens' grids and lists draw (area, price, chosen seat). */
final class DramaCells {
    private DramaCells() {
    }

    static int dp(Context context, int value) {
        // The float result is truncated: 6 dp at density 1.75 is 10.5 px, which gives 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** The colour of a "#rrggbb" text, or fallback. */
    static int color(String text, int fallback) {
        if (text == null || text.length() == 0) {
            return fallback;
        }
        try {
            // A missing "#" is added, so "ab12cd" and "#ab12cd" give the same colour; text that
            // Color.parseColor rejects gives the fallback.
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A bordered box with a main and a second line; border in the dot colour when selected. */
    static LinearLayout box(Context context, String main, String second, int dotColor, boolean enabled, boolean selected) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 6);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(dp(context, 3));
        // Selected boxes get a 2 dp stroke in a fixed colour, others a 1 dp light gray one.
        border.setStroke(dp(context, selected ? 2 : 1), selected ? Color.rgb(0xff, 0x55, 0x00) : Color.LTGRAY);
        border.setColor(Color.WHITE);
        box.setBackground(border);
        TextView first = new TextView(context);
        first.setGravity(Gravity.CENTER);
        first.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        first.setText(main);
        // A disabled cell shows its main line in gray, whatever dotColor is.
        first.setTextColor(enabled ? dotColor : Color.GRAY);
        box.addView(first);
        // The second line is added only for non-empty text, so a box has one or two children.
        if (second != null && second.length() > 0) {
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            line.setTextColor(Color.GRAY);
            line.setText(second);
            box.addView(line);
        }
        // The enabled and selected states are set on the box itself, for state-based drawing and
        // clicks; the border colour was already chosen above.
        box.setEnabled(enabled);
        box.setSelected(selected);
        return box;
    }
}
