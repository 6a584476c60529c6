package unnamed;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/**
 * Shrunk-name helper: an advert's text as shown (its HTML markup rendered).
 */
public class ahd {
    public static CharSequence a(Context context, String content, TextView view) {
        return content == null ? "" : Html.fromHtml(content);
    }
}
