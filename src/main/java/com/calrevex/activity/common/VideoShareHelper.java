/*
 * Builds the share payloads (title, text, image and link) for a video, one per share target, from
 * state stored on the helper. A caller constructs it with a Context, stores the video fields with
 * setData, may override the link with setShareUrl or put a bitmap in shareBitmap, and may call
 * setMovie; it then asks for a ShareContent with one of the get…Module methods. Before setMovie,
 * the WX, FRIENDS and WEIBO getters build a plain payload themselves. After it, they hand off to
 * the inner VideoExShareModule, which reads the same outer fields and the Movie. All builders
 * share getShareUrl and getShareBitmap for the link and image.
 */
package com.calrevex.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.MediaPlayView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;

public class VideoShareHelper {
    protected String movieId;
    /**
     * Passed to every PatchProxy check in this class; the inner module keeps its own static field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String videoNo;
    public String videoTitle;
    private String walaId;
    /**
     * Null until setMovie runs, and nothing shown ever clears it again. Once set, the WX, FRIENDS
     * and WEIBO getters stop using their own fallback branches.
     */
    private MediaPlayView.MdeiaShareModule mdeiaShareModule;
    private Movie movieModel;
    /**
     * Public and set from outside; when left null, getShareBitmap falls back to the bundled
     * drawable.
     */
    public Bitmap shareBitmap;
    public String videoShareLogo;
    /**
     * Takes priority in getShareUrl whenever it is non-empty; otherwise the link is built from
     * movieId, videoNo and walaId.
     */
    private String shareUrl;
    private Context context;

    public VideoShareHelper(Context context) {
        // Every method here follows this pattern: when PatchProxy.isSupport accepts the call,
        // accessDispatch handles it and the local body is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "851fb92caec2cf4ab2d68d223215479a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "851fb92caec2cf4ab2d68d223215479a", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    /**
     * Stores the values exactly as passed, nulls included. They are read lazily, so calling this
     * again after setMovie still changes what the inner module produces.
     */
    public void setData(String videoNo, String videoTitle, String movieId, String walaId, String videoShareLogo) {
        if (PatchProxy.isSupport(new Object[]{videoNo, videoTitle, movieId, walaId, videoShareLogo}, this, changeQuickRedirect, false, "1311df4a790e64cc90af378c2d6bec7b", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoNo, videoTitle, movieId, walaId, videoShareLogo}, this, changeQuickRedirect, false, "1311df4a790e64cc90af378c2d6bec7b", new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.videoNo = videoNo;
        this.videoTitle = videoTitle;
        this.movieId = movieId;
        this.walaId = walaId;
        this.videoShareLogo = videoShareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * A new VideoExShareModule is installed on every call, even for a null movie. In that case the
     * delegating getters return null instead of falling back to the plain payload.
     */
    public void setMovie(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "a54a1025fd82d05604d88ea0f4b9ac12", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "a54a1025fd82d05604d88ea0f4b9ac12", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        this.movieModel = movie;
        this.mdeiaShareModule = new VideoExShareModule();
    }

    /**
     * Without a movie module this yields shareType 6, the video title, the share bitmap and the
     * share link. With one, the result comes entirely from VideoExShareModule and may be null.
     */
    public ShareContent getShareWXModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ebb71887c3ef8d9f2de8f2f009549f1", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ebb71887c3ef8d9f2de8f2f009549f1", new Class[0], ShareContent.class);
        } else if (this.mdeiaShareModule != null) {
            return this.mdeiaShareModule.getShareWXModule();
        } else {
            ShareContent shareWXModule = new ShareContent();
            shareWXModule.shareType = 6;
            shareWXModule.title = this.videoTitle;
            shareWXModule.bitmap = getShareBitmap();
            shareWXModule.url = getShareUrl();
            return shareWXModule;
        }
    }

    public ShareContent getShareFRIENDSModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e037c13fc1d1e9dc10e2fee2445f5084", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e037c13fc1d1e9dc10e2fee2445f5084", new Class[0], ShareContent.class);
        } else if (this.mdeiaShareModule != null) {
            return this.mdeiaShareModule.getShareFRIENDSModule();
        } else {
            ShareContent shareFRIENDSModule = new ShareContent();
            shareFRIENDSModule.shareType = 6;
            shareFRIENDSModule.title = this.videoTitle;
            shareFRIENDSModule.bitmap = getShareBitmap();
            shareFRIENDSModule.url = getShareUrl();
            return shareFRIENDSModule;
        }
    }

    public ShareContent getShareWEIBOModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41a56d209990b2c99bd1739218df388", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41a56d209990b2c99bd1739218df388", new Class[0], ShareContent.class);
        } else if (this.mdeiaShareModule != null) {
            return this.mdeiaShareModule.getShareFRIENDSModule();
        } else {
            ShareContent shareFRIENDSModule = new ShareContent();
            shareFRIENDSModule.bitmap = getShareBitmap();
            shareFRIENDSModule.text = this.videoTitle + getShareUrl();
            return shareFRIENDSModule;
        }
    }

    /**
     * Never consults the movie module, so the result is the same before and after setMovie. It
     * carries no bitmap, and imageUrl is filled only when videoShareLogo is non-empty; otherwise
     * that field is left at whatever ShareContent defaults to.
     */
    public ShareContent getShareQQModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b71ad62a11cc615e926a6d3863a8dcb", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b71ad62a11cc615e926a6d3863a8dcb", new Class[0], ShareContent.class);
        }
        ShareContent shareFRIENDSModule = new ShareContent();
        shareFRIENDSModule.title = this.videoTitle;
        if (!TextUtils.isEmpty(this.videoShareLogo)) {
            shareFRIENDSModule.imageUrl = this.videoShareLogo;
        }
        shareFRIENDSModule.url = getShareUrl();
        return shareFRIENDSModule;
    }

    /**
     * An explicit non-empty shareUrl wins. Otherwise ShareUrls.build receives the three ids from
     * setData, which may still be null if setData was never called.
     */
    private String getShareUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b5bd5ef86e57da3b573abb8f74b8dcc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b5bd5ef86e57da3b573abb8f74b8dcc", new Class[0], String.class);
        } else if (!TextUtils.isEmpty(this.shareUrl)) {
            return this.shareUrl;
        } else {
            return ShareUrls.build(this.movieId, this.videoNo, this.walaId);
        }
    }

    private Bitmap getShareBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03ed2c8a4b0c6233ba29a18d3030749c", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03ed2c8a4b0c6233ba29a18d3030749c", new Class[0], Bitmap.class);
        } else if (this.shareBitmap != null) {
            return this.shareBitmap;
        } else {
            // Decodes the resource again on every call rather than caching it. This path needs a
            // non-null context.
            return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_rect);
        }
    }

    /**
     * A non-static inner class, so each call reads the enclosing helper's fields as they are at
     * that moment rather than copies taken at construction.
     */
    public class VideoExShareModule implements MediaPlayView.MdeiaShareModule {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoExShareModule() {
            if (PatchProxy.isSupport(new Object[]{VideoShareHelper.this}, this, changeQuickRedirect, false, "ec1afabb3eb12c5948875c2a74f8d20c", 6917529027641081856L, new Class[]{VideoShareHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VideoShareHelper.this}, this, changeQuickRedirect, false, "ec1afabb3eb12c5948875c2a74f8d20c", new Class[]{VideoShareHelper.class}, Void.TYPE);
            }
        }

        @Override // com.calrevex.views.MediaPlayView.MdeiaShareModule
        public ShareContent getShareWXModule() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae23ca41fac3478933118e74e6dcda7d", 4611686018427387904L, new Class[0], ShareContent.class)) {
                return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae23ca41fac3478933118e74e6dcda7d", new Class[0], ShareContent.class);
            } else if (VideoShareHelper.this.movieModel == null) {
                return null;
            } else {
                ShareContent shareContent = new ShareContent();
                shareContent.shareType = 6;
                shareContent.title = VideoShareHelper.this.videoTitle;
                // With a non-empty highlight, the text is the movie name, a rating label with
                // generalMark, then the highlight on its own line. Otherwise it lists director and
                // actors under their labels and the show date, each on its own line.
                if (StringUtils2.isNotEmpty(VideoShareHelper.this.movieModel.highlight)) {
                    shareContent.text = VideoShareHelper.this.movieModel.moviename + "评分：" + VideoShareHelper.this.movieModel.generalMark + "\n" + VideoShareHelper.this.movieModel.highlight;
                } else {
                    shareContent.text = "导演：" + VideoShareHelper.this.movieModel.director + "\n主演：" + VideoShareHelper.this.movieModel.actors + "\n" + VideoShareHelper.this.movieModel.showDate;
                }
                shareContent.bitmap = VideoShareHelper.this.getShareBitmap();
                shareContent.url = VideoShareHelper.this.getShareUrl();
                return shareContent;
            }
        }

        @Override // com.calrevex.views.MediaPlayView.MdeiaShareModule
        public ShareContent getShareFRIENDSModule() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c11630f18b38707fb10ebcca973161c1", 4611686018427387904L, new Class[0], ShareContent.class)) {
                return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c11630f18b38707fb10ebcca973161c1", new Class[0], ShareContent.class);
            } else if (VideoShareHelper.this.movieModel == null) {
                return null;
            } else {
                ShareContent shareContent = new ShareContent();
                shareContent.shareType = 6;
                shareContent.title = VideoShareHelper.this.videoTitle;
                // Text and title are both the video title; no movie fields are used, though a null
                // movie still returns null above.
                shareContent.text = VideoShareHelper.this.videoTitle;
                shareContent.bitmap = VideoShareHelper.this.getShareBitmap();
                shareContent.url = VideoShareHelper.this.getShareUrl();
                return shareContent;
            }
        }

        @Override // com.calrevex.views.MediaPlayView.MdeiaShareModule
        public ShareContent getShareWEIBOModule() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2843d9bf1fb694ad18dbfb42f5aac2c0", 4611686018427387904L, new Class[0], ShareContent.class)) {
                return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2843d9bf1fb694ad18dbfb42f5aac2c0", new Class[0], ShareContent.class);
            } else if (VideoShareHelper.this.movieModel == null) {
                return null;
            } else {
                ShareContent shareContent = new ShareContent();
                shareContent.bitmap = VideoShareHelper.this.getShareBitmap();
                // Same concatenation as the outer fallback: title followed directly by the link,
                // with no title or url field set.
                shareContent.text = VideoShareHelper.this.videoTitle + VideoShareHelper.this.getShareUrl();
                return shareContent;
            }
        }
    }
}
