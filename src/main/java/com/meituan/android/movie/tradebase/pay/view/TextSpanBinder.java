package com.meituan.android.movie.tradebase.pay.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func0;

/**
 * Turns a template whose marked parts are wrapped in braces, such as "a{bc}d", into plain text
 * with one span per marked part.
 */
public class TextSpanBinder {

    public String template;

    public TextSpanBinder(String template) {
        this.template = template;
    }

    /**
     * spanListener must return a new span on each call; setting a span object that is already
     * attached moves it, so reusing one leaves only the last range styled.
     */
    public void applySpans(TextView textview, Func0 spanListener) {
        SpanRanges spanRanges = computeSpanRanges();


        // Ranges from computeSpanRanges index into this brace-free text.
        String content = template.replaceAll("[\\{\\}]", "");
        SpannableString spannableString = new SpannableString(content);

        if (spanRanges.ranges != null && spanRanges.ranges.size() > 0)
            try {
                for (int[] range : spanRanges.ranges) {
                    spannableString.setSpan(spanListener.call(), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textview.setText(spannableString);
            } catch (Exception e) {
                textview.setText(spannableString);
            }
        else {
            textview.setText(spannableString);
        }
    }

    /**
     * Example: "a{bc}d{e}" gives [1,3) and [4,5) in "abcde". Assumes braces come in pairs and do
     * not nest.
     */
    public final SpanRanges computeSpanRanges() {
        SpanRanges spanRanges = new SpanRanges();
        spanRanges.ranges = new ArrayList<>();

        template.replaceAll("[\\{\\}]", "");
        String patternStr = "(\\{[^\\}\\{]*?\\})";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(template);

        Map<String, Integer> rec = new HashMap<>();
        int offset = 0;
        while (matcher.find()) {
            String match = matcher.group(1);

            Integer searchStart = rec.get(match);
            searchStart = searchStart == null ? 0 : searchStart <= 0 ? 0 : (searchStart - 1);

            // positions in the text after every preceding pair of braces was removed
            int start, end;
            start = template.indexOf(match, searchStart);
            // Each earlier pair of braces took two characters out of the text.
            start = start - 2 * (offset);
            end = start + match.length() - 2;
            rec.put(match, template.indexOf(match, searchStart));

            offset++;
            if (start >= 0)
                spanRanges.ranges.add(new int[]{start, end});

        }
        return spanRanges;
    }


    public static class SpanRanges {
        public List<int[]> ranges;
    }

}
