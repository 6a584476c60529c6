package unnamed;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/**
 * An advert's text as shown (its HTML markup rendered).
 */
public class AdvertTextFormatter {
    public static CharSequence format(Context context, String content, TextView view) {
        return content == null ? "" : Html.fromHtml(content);
    }
}
