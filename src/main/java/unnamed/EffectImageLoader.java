/*
 * Labels a subscription effect's button with its edition as the content description. When the
 * effect has an icon, it loads the image from that icon's full URL into the button.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

import com.calrevex.model.SubscribeEffect;

/** Shows the icon of a subscription effect (an edition such as 3D or IMAX) on its button. */
public final class EffectImageLoader {
    private EffectImageLoader() {
    }

    public static void loadIcon(Context context, SubscribeEffect effect, ImageButton button) {
        if (effect == null || button == null) {
            return;
        }
        button.setContentDescription(effect.edition);
        // Without an icon, the button keeps whatever image it already shows.
        if (effect.icon != null && effect.icon.length() > 0) {
            ImageLoader.getInstance(context).loadImage(ImageUtils.getUrl(effect.icon), context, button);
        }
    }
}
