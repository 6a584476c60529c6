package unnamed;

/** Callbacks of a screen that can be shared. */
public final class ShareCallbacks {
    private ShareCallbacks() {
    }

    /**
     * A shareable detail screen: it gives the share data per channel and the picture drawer (the
     * members of ShareBaseActivity it already has).
     */
    public interface Listener {
        com.share.library.ShareData getShareWEIBOModule();

        com.share.library.ShareData getShareWXModule();

        com.share.library.ShareData getShareFRIENDSModule();

        com.share.library.ShareUtil.BitmapProvider getShareTask();
    }
}
