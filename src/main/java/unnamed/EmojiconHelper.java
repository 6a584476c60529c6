/*
 * Wraps text (null becomes empty) in a SpannableString and has WalaContentTool add emoticon image
 * spans, square at size, with start passed through.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.calrevex.util.WalaContentTool;

/** Text with its emoticon codes drawn as emoticon images of the given size. */
public final class EmojiconHelper {
    private EmojiconHelper() {
    }

    public static SpannableString buildSpannable(Context context, String text, int size, int start) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        WalaContentTool.toEmojiSpannable(context, spannable, size, size, start);
        return spannable;
    }
}
