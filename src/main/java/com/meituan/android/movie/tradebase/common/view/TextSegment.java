package com.meituan.android.movie.tradebase.common.view;

/**
 * Plain holder for a text span. Fields not passed to create stay 0 or null.
 */
public class TextSegment {
    public int start;
    public int end;
    public String text;
    public int textColor;
    public int textSize;

    public static TextSegment create() {
        return new TextSegment();
    }

    public static TextSegment create(int start, int end, String text) {
        TextSegment segment = TextSegment.create();
        segment.start = start;
        segment.end = end;
        segment.text = text;
        return segment;
    }

    public static TextSegment create(int start, int end, String text, int textColor, int textSize) {
        TextSegment segment = TextSegment.create(start, end, text);
        segment.textColor = textColor;
        segment.textSize = textSize;
        return segment;
    }
}
