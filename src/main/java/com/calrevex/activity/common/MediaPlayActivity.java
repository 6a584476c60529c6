package com.calrevex.activity.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.MediaPlayView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fullscreen player hosting a MediaPlayView. A subclass may create mediaPlayView and set the video
 * fields before calling onCreate, and those values win over intent extras.
 */
public class MediaPlayActivity extends Activity {
    /**
     * Intent extra keys. H5VideoActivity and MovieVideoActivity read them as string literals, so
     * changing a value here means changing those literals too.
     */
    public static final String FROM_MOVIEDETAIL_LIST = "from_moviedetail_list";
    public static final String INTENT__MOVIE_DETAIL = "intent__movie_detail";
    public static final String MOVIE_ID = "MOVIE_ID";
    private static final String TAG = "MediaPlayActivity";
    public static final String VIDEO_LOGO = "VIDEO_LOGO";
    public static final String VIDEO_NO = "VIDEO_NO";
    public static final String VIDEO_TITLE = "VIDEO_TITLE";
    public static final String WALA_ID = "WALA_ID";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backPlayList;
    public MediaPlayView mediaPlayView;
    protected String movieId;
    protected String videoNo;
    protected String videoTitle;
    protected String vlogo;
    protected String walaId;

    public MediaPlayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6f1dd04e80145478d50fbbe8e66297b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6f1dd04e80145478d50fbbe8e66297b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "170fd0ff33494907114abae0bdec97dd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "170fd0ff33494907114abae0bdec97dd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A view a subclass already created is kept; only a missing one is built here.
        if (this.mediaPlayView == null) {
            this.mediaPlayView = new MediaPlayView(this);
        }
        this.mediaPlayView.setActivity(this);
        setContentView(this.mediaPlayView);
        // Extras fill only fields still empty, so values a subclass set beforehand are kept.
        if (StringUtils2.isEmpty(this.videoNo)) {
            this.videoNo = getIntent().getStringExtra("VIDEO_NO");
        }
        if (StringUtils2.isEmpty(this.videoTitle)) {
            this.videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        }
        if (TextUtils.isEmpty(this.vlogo)) {
            this.vlogo = getIntent().getStringExtra("VIDEO_LOGO");
        }
        if (StringUtils2.isEmpty(this.movieId)) {
            this.movieId = getIntent().getStringExtra("MOVIE_ID");
        }
        if (StringUtils2.isEmpty(this.walaId)) {
            this.walaId = getIntent().getStringExtra("WALA_ID");
        }
        this.mediaPlayView.setData(this.videoNo, this.videoTitle, this.movieId, this.walaId, this.vlogo);
        super.onCreate(bundle);
        // The back button is looked up in the content view set above. Without R.id.backPlayList in
        // it, findViewById returns null and the next call throws.
        this.backPlayList = (ImageView) findViewById(R.id.backPlayList);
        this.backPlayList.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dc98b7be835c236103b6dba26ba962f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dc98b7be835c236103b6dba26ba962f1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // finish only schedules the close, so onFinish still runs on the live view.
                MediaPlayActivity.this.finish();
                MediaPlayActivity.this.mediaPlayView.onFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17552d49527dffaa2012dcda6ec99a3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17552d49527dffaa2012dcda6ec99a3a", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        this.mediaPlayView.onDestroy();
    }

    @TargetApi(17)
    public boolean isFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19bb68120a4a77e55d20d295dd5b03bb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19bb68120a4a77e55d20d295dd5b03bb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // isDestroyed exists only from API 17. Below that this always answers false, even after
        // destruction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        return isDestroyed();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ba9ecd980f0103b1103e6a84fb92c89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ba9ecd980f0103b1103e6a84fb92c89", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.mediaPlayView.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2743a028eb90975ffb3a7e6348cf499", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2743a028eb90975ffb3a7e6348cf499", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.mediaPlayView.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a01d9650c7303b3e3fa5a2a559df00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a01d9650c7303b3e3fa5a2a559df00", new Class[0], Void.TYPE);
        } else {
            // The view stops before super.onStop, the reverse of pause, resume and destroy, where
            // super goes first.
            this.mediaPlayView.onStop();
            super.onStop();
        }
    }
}
