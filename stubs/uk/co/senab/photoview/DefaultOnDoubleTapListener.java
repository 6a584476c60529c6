// Stand-in for PhotoView (uk.co.senab.photoview) as the app's shrunk build names it; no registry serves it: a zoomable ImageView.
// DefaultOnDoubleTapListener: a double tap steps the zoom (minimum, medium, maximum, back); a single tap goes to the view-tap listener.
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewAttacher photoViewAttacher;

    public DefaultOnDoubleTapListener(PhotoViewAttacher photoViewAttacher) {
        setPhotoViewAttacher(photoViewAttacher);
    }

    public void setPhotoViewAttacher(PhotoViewAttacher attacher) {
        this.photoViewAttacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (photoViewAttacher == null) {
            return false;
        }
        PhotoViewAttacher.OnViewTapListener l = photoViewAttacher.getOnViewTapListener();
        if (l != null) {
            l.a(photoViewAttacher.getImageView(), e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (photoViewAttacher == null) {
            return false;
        }
        float scale = photoViewAttacher.getScale();
        float x = ev.getX();
        float y = ev.getY();
        if (scale < photoViewAttacher.getMediumScale()) {
            photoViewAttacher.setScale(photoViewAttacher.getMediumScale(), x, y, true);
        } else if (scale < photoViewAttacher.getMaximumScale()) {
            photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y, true);
        } else {
            photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), x, y, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
