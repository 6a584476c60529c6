// Stand-in for PhotoView (uk.co.senab.photoview) as the app's shrunk build names it; no registry serves it: a zoomable ImageView.
// d_2: PhotoViewAttacher as the shrunk build names it; d_2.h_2 is its view-tap listener.
package uk.co.senab.photoview;

public final class d_2 {
    private d_2() {
    }

    public interface h_2 extends PhotoViewAttacher.OnViewTapListener {
    }
}
