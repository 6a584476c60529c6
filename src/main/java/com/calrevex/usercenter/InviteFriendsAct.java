/*
 * Builds its whole layout in code from three intent extras: an optional title, a
 * remaining-invitations line and the html rules, stacked in a padded vertical column inside a
 * scroll view so that long rules can scroll.
 */
package com.calrevex.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The invite-friends activity of the user center: its title, its rules (html) and how many
 * invitations the user has left, as the starter passes them ("title", "rule", "remainnumber").
 */
public class InviteFriendsAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String rule = getIntent().getStringExtra("rule");
        String remain = getIntent().getStringExtra("remainnumber");
        // A missing or empty title leaves the activity's default title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // 16dp converted to pixels for the screen's density, e.g. 32px at density 2; used as the
        // outer padding and as the gap above the rules.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        // Each block is added only when its extra is non-empty, so with neither extra the screen
        // shows an empty padded page.
        if (!TextUtils.isEmpty(remain)) {
            TextView remainView = new TextView(this);
            remainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            remainView.setText("剩余邀请次数：" + remain);
            content.addView(remainView);
        }
        if (!TextUtils.isEmpty(rule)) {
            TextView ruleView = new TextView(this);
            ruleView.setPadding(0, pad, 0, 0);
            ruleView.setText(Html.fromHtml(rule));
            content.addView(ruleView);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
