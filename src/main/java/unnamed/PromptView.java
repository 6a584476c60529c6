/*
 * Builds an orange, padded notice line in code and shows it only while it has text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** The order confirmation's notice line (the seat feed's prompting); hidden when there is none. */
public class PromptView {
    private final TextView view;

    public PromptView(Activity activity) {
        view = new TextView(activity);
        // 12 dp padding at the sides and half that above and below: at density 3 this is 36 px and
        // 18 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.rgb(0xff, 0x88, 0x00));
        // Starts out GONE so it takes no space before a prompt arrives.
        view.setVisibility(View.GONE);
    }

    public void setPrompt(String prompt) {
        view.setText(prompt);
        // Null or empty text hides the line again.
        view.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
    }

    public View getView() {
        return view;
    }
}
