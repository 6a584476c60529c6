/*
 * A BaseTitleBar whose title area is a SubtitleView, which createTitleContentView creates anew on
 * each call. The view is a vertical, horizontally centered stack of a title line over a smaller
 * subtitle line, each single-line and ellipsized at the end. setTitleContentParams fills both
 * lines from JSON, setTitleText sets only the title as HTML, and a tap anywhere on the stack is
 * reported to onTitleBarEventListener.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleTitleBar extends BaseTitleBar {

    public SubtitleTitleBar(Context context) {
        super(context);
    }

    public SubtitleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ITitleContent createTitleContentView() {
        return new SubtitleView(getContext());
    }

    public class SubtitleView extends LinearLayout implements BaseTitleBar.ITitleContent, View.OnClickListener {
        public TextView mTitleTextView;
        public TextView mSubtitleTextView;

        public SubtitleView(Context context) {
            this(context, null);
        }

        public SubtitleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);

            mTitleTextView = new TextView(context);
            // TextView.setTextSize uses sp by default, so the title is 15sp and the subtitle 11sp;
            // the addView order below puts the title on top.
            mTitleTextView.setTextSize(15);
            mTitleTextView.setSingleLine();
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            mSubtitleTextView = new TextView(context);
            mSubtitleTextView.setTextSize(11);
            mSubtitleTextView.setSingleLine();
            mSubtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mSubtitleTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(mTitleTextView);
            addView(mSubtitleTextView);

            setOnClickListener(this);
        }

        @Override
        public String getTitleText() {
            return mTitleTextView.getText().toString();
        }

        @Override
        public void setTitleText(final String titleText) {
            // Empty or null text leaves the current title unchanged. The text is rendered as HTML,
            // and any Throwable from that is swallowed, which also leaves the previous title in
            // place.
            if (!TextUtils.isEmpty(titleText)) {
                try {
                    mTitleTextView.setText(Html.fromHtml(titleText));
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public int getCalculatedWidth() {
            // Measures only the title as currently shown, after HTML tags have been rendered away,
            // using the title's paint; the subtitle's width is not considered.
            return (int) Layout.getDesiredWidth(getTitleText(), mTitleTextView.getPaint());
        }

        @Override
        public void onClick(View v) {
            if (onTitleBarEventListener != null) {
                // Sends {"status":"action"}, and only when a listener is set.
                JSONObject object = new JSONObject();
                try {
                    object.put("status", "action");
                } catch (JSONException ignored) {
                }
                onTitleBarEventListener.onEvent(object);
            }
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
            // Unlike setTitleText, both lines are set as plain text with no HTML parsing. A
            // missing key sets that line to "", clearing it, and params must be non-null.
            String screenTitle = params.optString("subtitle", "");
            String pageTitle = params.optString("title", "");
            mSubtitleTextView.setText(screenTitle);
            mTitleTextView.setText(pageTitle);
        }
    }
}
