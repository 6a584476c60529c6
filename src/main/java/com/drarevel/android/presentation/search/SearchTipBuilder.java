package com.drarevel.android.presentation.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.drarevel.android.presentation.search.adapter.SearchResultAdapter.KeywordListener;

/**
 * Builds the highlighted tip shown above search results. Type 2 gives two clickable keywords, type
 * 1 gives one, and any other type returns an empty builder.
 */
public class SearchTipBuilder {
    /**
     * keyword, and metaKeyword when type is 2, are dereferenced for their length, so they must not
     * be null.
     */
    public static SpannableStringBuilder buildSearchTip(Context context, int type, final String keyword, final String metaKeyword, final KeywordListener listener) {
        SpannableStringBuilder temp = new SpannableStringBuilder();
        SpannableString keywordSpan = new SpannableString(keyword);
        final int colorMain = context.getResources().getColor(R.color.movie_color_ef4238);
        final int colorBackground = context.getResources().getColor(R.color.movie_color_1Af34d41);
        keywordSpan.setSpan(new ForegroundColorSpan(colorMain), 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        keywordSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onKeywordChanged(keyword, false);
                }
            }

            // Overriding updateDrawState keeps the keyword in colorMain with no underline, instead
            // of the default link styling of ClickableSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorMain);
                ds.setUnderlineText(false);
            }
        }, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        keywordSpan.setSpan(new BackgroundColorSpan(colorBackground), 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first keyword reports fromAlternative false and metaKeyword reports true, so the
        // listener can tell which one was tapped.
        if (type == 2) {
            temp.append("已显示 ");
            temp.append(keywordSpan);
            temp.append(" 的搜索结果，仍然搜索：");
            // Reassigning the variable does not touch the span already appended, because append
            // copies its text and spans into temp.
            keywordSpan = new SpannableString(metaKeyword);
            keywordSpan.setSpan(new ForegroundColorSpan(colorMain), 0, metaKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            keywordSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onKeywordChanged(metaKeyword, true);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(colorMain);
                    ds.setUnderlineText(false);
                }
            }, 0, metaKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            keywordSpan.setSpan(new BackgroundColorSpan(colorBackground), 0, metaKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            temp.append(keywordSpan);
        } else if (type == 1) {
            temp.append("您要找的是不是：");
            temp.append(keywordSpan);
        }
        return temp;
    }
}
