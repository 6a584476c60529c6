package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.TextViewFixTouchConsume;

/**
 * Binds a comment's title and body text. When isHideBody is set, the body view stays hidden and
 * its link handling is never installed.
 */
public class WalaTextHolder extends BaseSubHolder<Comment> {

    private TextView commentTitle;
    private TextView bodyTV;
    private WalaBodyHolder bodyHolder;
    private boolean isHideBody;//隐藏bodylayout

    public WalaTextHolder(View rootview, Context context, WalaBodyHolder bodyHolder) {
        super(rootview, context);
        this.bodyHolder = bodyHolder;
        init();
    }

    public WalaTextHolder(View rootview, Context context, WalaBodyHolder bodyHolder, boolean isHideBody) {
        super(rootview, context);
        this.bodyHolder = bodyHolder;
        this.isHideBody = isHideBody;
        init();
    }

    private void init() {
        this.commentTitle = (TextView) rootview.findViewById(R.id.wala_comment_item_title);
        this.bodyTV = (TextView) rootview.findViewById(R.id.wala_comment_item_body);
        // The link movement method lets links in the body string be tapped. It is set only when
        // the body can be shown.
        if (!isHideBody) {
            this.bodyTV.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }
    }

    @Override
    public boolean setViewData(Comment data) {

        if (isHideBody) {
            bodyTV.setVisibility(View.GONE);
        } else {
            SpannableString bodyString = bodyHolder.getBodyString(data);
            // A null or empty body hides the view. Its old text is left in place but stays
            // invisible.
            if (bodyString != null && bodyString.length() > 0) {
                bodyTV.setText(bodyString);
                bodyTV.setVisibility(View.VISIBLE);
            } else {
                bodyTV.setVisibility(View.GONE);
            }
            // Spoiler bodies use 1.0 line spacing and all other bodies use 1.4. Both branches set
            // it, so a reused view never keeps the other value.
            if (data.spoiler) {//剧透
                bodyTV.setLineSpacing(0, 1);
            } else {
                bodyTV.setLineSpacing(0, 1.4f);
            }
        }

        // Empty titles are hidden so they leave no blank line.
        if (StringUtils2.isNotEmpty(data.title)) {
            commentTitle.setText(data.title);
            commentTitle.setVisibility(View.VISIBLE);
        } else {
            commentTitle.setVisibility(View.GONE);
        }
        return true;
    }

}
