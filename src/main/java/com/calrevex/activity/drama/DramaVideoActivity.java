package com.calrevex.activity.drama;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Full-screen player for the URL in the "url" extra. The loading view stays up until the player
 * reports it is prepared (success) or reports an error (failure).
 */
public class DramaVideoActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    private VideoView videoView;
    private MediaController mediaController;
    private CommonLoadView loadView;
    private ImageView closeButton;
    private String videoUrl;


    public DramaVideoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f39880d47b303f3f80d9dd4c02a97f0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1f39880d47b303f3f80d9dd4c02a97f0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessors let the anonymous listeners below reach these private fields.
     */
    public static VideoView getVideoView(DramaVideoActivity dramaVideoActivity) {
        return dramaVideoActivity.videoView;
    }

    public static CommonLoadView getLoadView(DramaVideoActivity dramaVideoActivity) {
        return dramaVideoActivity.loadView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // If a Robust patch is registered for this method, the patch runs instead and the rest of
        // the body is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "dca4b47aaa1a4bfed9a6ab38d312f6f9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "dca4b47aaa1a4bfed9a6ab38d312f6f9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The URL must be read before initViews, which uses it to set the video source.
        this.videoUrl = getIntent().getStringExtra("url");
        // The layout must be set before initViews, or every findViewById there finds nothing.
        setContentView(getContentView());
        initViews();
        initData();
    }

    private void initData() {
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "65c2a07742dc3d8d116505a72e6bf116", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "65c2a07742dc3d8d116505a72e6bf116", new Class[0], Void.TYPE);
            return;
        }
        hideActionBar();
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "671394d46d807bae5a892f3db5e56f41", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "671394d46d807bae5a892f3db5e56f41", new Class[]{View.class}, Void.TYPE);
                } else {
                    DramaVideoActivity.this.finish();
                }
            }
        });
        this.loadView = (CommonLoadView) findViewById(R.id.common_loading);
        this.videoView = (VideoView) findViewById(R.id.videoview);
        // Loading starts before any source is set. Only onPrepared (loadSuccess) or onError
        // (loadFail) ends it.
        this.loadView.startLoad();
        this.mediaController = new MediaController(this);
        this.videoView.setMediaController(this.mediaController);
        // A source is set only for a non-empty URL. Otherwise nothing is handed to the player.
        if (StringUtils2.isNotEmpty(this.videoUrl)) {
            this.videoView.setVideoURI(Uri.parse(this.videoUrl));
        }
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, patchRedirect, false, "831c55cc492865fcab62724676c7aaac", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, patchRedirect, false, "831c55cc492865fcab62724676c7aaac", new Class[]{MediaPlayer.class}, Void.TYPE);
                    return;
                }
                DramaVideoActivity.getVideoView(DramaVideoActivity.this).requestFocus();
                // Playback starts from the prepared callback rather than right after setVideoURI,
                // so it never begins before the media is ready.
                mediaPlayer.start();
                DramaVideoActivity.getLoadView(DramaVideoActivity.this).loadSuccess();
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, patchRedirect, false, "ff4f9139c280e5fca32496f25188a994", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, patchRedirect, false, "ff4f9139c280e5fca32496f25188a994", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                DramaVideoActivity.getLoadView(DramaVideoActivity.this).loadFail();
                // Returning false leaves the error unhandled here. VideoView then falls back to
                // its own handling: an error dialog, then the completion listener.
                return false;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_drama_video;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e0458140fe1732558f11c1109ad3f67c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e0458140fe1732558f11c1109ad3f67c", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // stopPlayback runs only while playing. A paused or unprepared video is left as is.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.stopPlayback();
        }
        this.videoView = null;
        // Image requests tagged with TAG are cancelled so none complete after the activity is
        // gone.
        ImageLoader2.getInstance(getApplicationContext()).cancelRequests((Object) TAG);
    }
}
