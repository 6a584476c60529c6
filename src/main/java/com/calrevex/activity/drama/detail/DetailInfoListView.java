/*
 * Wraps a vertical LinearLayout in a ScrollView and fills it with TextViews and ImageViews made
 * from a Drama. Both setters remove all children first, so each call replaces the page, and a null
 * drama leaves it empty. Texts are read as HTML. Pictures are as wide as the screen minus the
 * padding, and their height follows the stated aspect ratio. setHeadHeight pads the scroll top so
 * the content starts below a header but can still scroll under it.
 */
package com.calrevex.activity.drama.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.model.drama.ContentItem;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ImageLoader2;

import java.util.List;

/**
 * A text page of a drama's detail (the "项目详情" or "购票须知" tab): the drama's content items
 * (texts and pictures) or its ticket notice, scrolling below the page header.
 */
public class DetailInfoListView {
    private final Context context;
    private final ScrollView scrollView;
    private final LinearLayout content;

    public DetailInfoListView(Context context) {
        this.context = context;
        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The content has 12dp padding on every side. The dp(24) in addImage is this padding on
        // both sides.
        int pad = dp(12);
        content.setPadding(pad, pad, pad, pad);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public View getView() {
        return scrollView;
    }

    public void setHeadHeight(int headHeight) {
        scrollView.setPadding(0, headHeight, 0, 0);
        // With clipToPadding off, the content still draws inside the top padding while it scrolls,
        // so it passes under the header.
        scrollView.setClipToPadding(false);
    }

    /**
     * The drama's introduction: its content items, or its content / description text without
     * them.
     */
    public void setDetailData(Drama drama) {
        content.removeAllViews();
        if (drama == null) {
            return;
        }
        // The text fields are used only when there are no content items: content first, then
        // description if content is empty.
        if (!showItems(drama.dramaContents)) {
            addText(!TextUtils.isEmpty(drama.content) ? drama.content : drama.description);
        }
    }

    /**
     * The buying notes: the ticket notice and the second content items.
     */
    public void setNoticeData(Drama drama) {
        content.removeAllViews();
        if (drama == null) {
            return;
        }
        addText(drama.ticketnotice);
        // The notice comes first, then the second content items. Whether any items existed does
        // not matter here.
        showItems(drama.dramaContents2);
    }

    private boolean showItems(List<ContentItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (ContentItem item : items) {
            // Items that are not images, or images without a picture, are added as text. Empty
            // text adds nothing.
            if (item.type == ContentItem.ItemType.IMAGE && item.picture != null) {
                addImage(item.picture.getPictureUrl(), item.picture.getWidth(), item.picture.getHeight());
            } else {
                addText(item.text);
            }
        }
        return true;
    }

    private void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setLineSpacing(dp(4), 1f);
        // The text is parsed as HTML, so its tags are shown as formatting rather than as literal
        // characters.
        view.setText(Html.fromHtml(text));
        view.setPadding(0, 0, 0, dp(8));
        content.addView(view);
    }

    private void addImage(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int shown = context.getResources().getDisplayMetrics().widthPixels - dp(24);
        // For example, on a 1080px-wide screen at density 3, dp(24) is 72, so the width is 1008. A
        // 800x600 picture then gets a height of 1008*600/800 = 756. When the size is unknown, the
        // height wraps the content instead. The integer division drops any fraction.
        int shownHeight = width > 0 && height > 0 ? shown * height / width : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(shown, shownHeight);
        params.bottomMargin = dp(8);
        content.addView(image, params);
        ImageLoader2.getInstance(context).displayImage(image, url);
    }

    public void clear() {
        content.removeAllViews();
        // Scrolling back to the top means the next drama shown starts at its beginning.
        scrollView.scrollTo(0, 0);
    }
}
