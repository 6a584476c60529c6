// Stand-in for ShowTipsView (net.frederico.showtipsview), which no registry serves: a one-time guide overlay.
// ShowTipsBuilder: configures a ShowTipsView.
package net.frederico.showtipsview;

import android.app.Activity;
import android.view.View;

public class ShowTipsBuilder {
    private final ShowTipsView view;

    public ShowTipsBuilder(Activity activity) {
        view = new ShowTipsView(activity);
    }

    public ShowTipsBuilder setTarget(View target) {
        view.target = target;
        return this;
    }

    public ShowTipsBuilder setBackgroundColor(int color) {
        view.backgroundColor = color;
        return this;
    }

    /** The image shown beside the hole (the library's own spelling). */
    public ShowTipsBuilder setImageResouce(int resId) {
        view.imageResource = resId;
        return this;
    }

    public ShowTipsBuilder setImgCenter(boolean center) {
        view.imgCenter = center;
        return this;
    }

    /** Draws the hole as an oval of the target's size times scale (else a circle). */
    public ShowTipsBuilder setDrawOval(boolean oval, float scale) {
        view.drawOval = oval;
        view.ovalScale = scale;
        return this;
    }

    public ShowTipsBuilder setxOffset(int offset) {
        view.xOffset = offset;
        return this;
    }

    public ShowTipsBuilder setyOffset(int offset) {
        view.yOffset = offset;
        return this;
    }

    public ShowTipsView build() {
        return view;
    }
}
