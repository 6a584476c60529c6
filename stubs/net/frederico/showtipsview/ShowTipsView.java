// Stand-in for ShowTipsView (net.frederico.showtipsview), which no registry serves: a one-time guide overlay.
// ShowTipsView: covers the activity with a translucent colour, leaves a hole (circle or oval) over the target view and shows an image beside it; a tap closes it.
package net.frederico.showtipsview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Darkens the activity, clears a circle or oval over the target and draws the image above the
 * target's centre; unlike the library's view, which also shows a title, a description and a button
 * and can remember that it was shown once, this stub draws only the image and closes on any tap.
 */
public class ShowTipsView extends View {
    private final Activity activity;
    View target;
    int backgroundColor = 0xc8000000;
    int imageResource;
    boolean imgCenter;
    boolean drawOval;
    float ovalScale = 1f;
    int xOffset;
    int yOffset;
    private Bitmap image;

    ShowTipsView(Activity activity) {
        super(activity);
        this.activity = activity;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Adds the overlay over the activity's content. */
    public void show() {
        if (imageResource != 0) {
            image = BitmapFactory.decodeResource(getResources(), imageResource);
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (target == null) {
            return;
        }
        int[] t = new int[2];
        int[] me = new int[2];
        target.getLocationOnScreen(t);
        getLocationOnScreen(me);
        float cx = t[0] - me[0] + target.getWidth() / 2f;
        float cy = t[1] - me[1] + target.getHeight() / 2f;
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (drawOval) {
            float rx = target.getWidth() / 2f * ovalScale;
            float ry = target.getHeight() / 2f * ovalScale;
            canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), clear);
        } else {
            canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f, clear);
        }
        if (image != null) {
            float x = imgCenter ? (getWidth() - image.getWidth()) / 2f : cx - image.getWidth() / 2f;
            float y = cy - image.getHeight();
            canvas.drawBitmap(image, x + xOffset, y + yOffset, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }
}
