/*
 * Builds the ticket-card help page in code, with no layout file. The single-coupon and
 * several-coupon explanation strings become two text views, stacked in a padded vertical column
 * under the card-binding title. The column sits inside a scroll view so long text can be scrolled.
 */
package com.calrevex.more;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;

/**
 * How ticket cards and coupons are used in payment: the explanations the ticket-code screen
 * shows for a single coupon and for several, on one page.
 */
public class MoreCardInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.more_card_bind);
        float density = getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at density 2.0 this is 32 px, used for the outer padding and for the
        // gap below each paragraph.
        int pad = (int) (16 * density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        // Fixed order: the single-coupon text first, then the text for several coupons.
        for (int textId : new int[]{R.string.msg_quan_one, R.string.msg_quan_more}) {
            TextView text = new TextView(this);
            text.setText(textId);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(Color.parseColor("#333333"));
            text.setPadding(0, 0, 0, pad);
            content.addView(text);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
