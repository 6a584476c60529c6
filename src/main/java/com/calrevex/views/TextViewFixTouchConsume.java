/*
 * Lets a text view's ClickableSpans handle taps while other touches stay unconsumed so the parent
 * can take them. The view's onTouchEvent clears linkHit and runs the normal TextView handling,
 * which calls the movement method; LocalLinkMovementMethod sets linkHit when a span is under the
 * finger.
 */
package com.calrevex.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose link spans are clickable while touches elsewhere in the text fall through to the
 * parent (so a list row stays clickable).
 */
public class TextViewFixTouchConsume extends TextView {

    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // Returns true when a span was hit; otherwise the touch is declined when
        // LocalLinkMovementMethod is installed, and with any other movement method the super
        // result is kept.
        return linkHit || res && !(getMovementMethod() instanceof LocalLinkMovementMethod);
    }

    /**
     * Movement method that handles taps on ClickableSpans only; other touches are not consumed.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        /**
         * One shared instance, created on the first call.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // The touch point is moved into layout coordinates by removing padding and adding
                // scroll, then mapped to a line and a character offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // A down event only highlights the span's text; the click fires on up.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                } else {
                    // No span here: any highlight is cleared and returning false lets the touch
                    // pass on.
                    Selection.removeSelection(buffer);
                    return false;
                }
            }
            // Moves and other actions fall back to LinkMovementMethod.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
