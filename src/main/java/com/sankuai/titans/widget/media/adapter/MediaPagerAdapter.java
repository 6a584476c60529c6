/*
 * Builds each page on demand in instantiateItem. A page is a black FrameLayout holding either a
 * VideoView with a MediaController or an ImageView loaded through Picasso, with an optional share
 * button on top. Videos are tracked by position so that onPageSelected can pause the others and
 * destroyItem can stop and forget them. The pausing happens only when the adapter is also
 * registered as the pager's page-change listener. The public flags are read each time a page is
 * built.
 */
package com.sankuai.titans.widget.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sankuai.titans.widget.media.utils.MediaSaver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The pages of the media pager: a picture (Picasso; blurred when isBlur) or a video (played with
 * controls) per path. Optional: a share button, and a long press that saves a web picture (with
 * its headers) to the gallery. Leaving a page stops its video.
 */
public class MediaPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /** Request headers per picture URL (used when saving it). */
    public HashMap<String, HashMap<String, String>> headers;
    public boolean isBlur;
    public boolean showShareBtn;
    public boolean showLongPressSaveImage;

    private final Picasso picasso;
    private final List<String> paths;
    /**
     * Holds only the video pages currently instantiated, keyed by adapter position.
     */
    private final android.util.SparseArray<VideoView> videos = new android.util.SparseArray<>();

    public MediaPagerAdapter(Picasso picasso, List<String> paths) {
        this.picasso = picasso;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty pager.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view returned by instantiateItem is itself the key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged rebuilds all shown pages and changed
        // flags take effect on them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        final String path = paths.get(position);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        // Decided by file extension only; see isVideo.
        if (isVideo(path)) {
            VideoView video = new VideoView(context);
            video.setVideoURI(toUri(path));
            video.setMediaController(new MediaController(context));
            // Full width and natural height, centred in the black page.
            page.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            videos.put(position, video);
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // http and https paths load from the network; everything else is treated as a local
            // file path.
            RequestCreator request = isWeb(path) ? picasso.load(path) : picasso.load(new File(path));
            if (isBlur) {
                request = request.transform(new BlurTransformation());
            }
            request.into(image);
            // Long-press saving is offered only for web pictures, because save downloads the URL
            // with its headers.
            if (showLongPressSaveImage && isWeb(path)) {
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        save(v.getContext(), path);
                        return true;
                    }
                });
            }
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added last so it draws above the media, in the bottom end corner.
        if (showShareBtn) {
            Button share = new Button(context);
            share.setText("分享");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(v.getContext(), path);
                }
            });
            page.addView(share, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VideoView video = videos.get(position);
        if (video != null) {
            // Releases the player before the view is dropped; picture pages have no entry here.
            video.stopPlayback();
            videos.remove(position);
        }
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pauses every other tracked video that is playing. The newly selected video is left as it
        // is and is not started.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.keyAt(i) != position && videos.valueAt(i).isPlaying()) {
                videos.valueAt(i).pause();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void save(final Context context, String url) {
        // A picture with no entry in headers is downloaded with an empty header map.
        HashMap<String, String> h = headers != null && headers.get(url) != null ? headers.get(url) : new HashMap<String, String>();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        MediaSaver.downloadImage(url, h, null, new MediaSaver.DownloadCallback() {
            @Override
            public void onSuccess(String u, Uri picturePath) {
                toast(main, context, "已保存到相册");
            }

            @Override
            public void onFailure(String u, String msg) {
                toast(main, context, "保存失败");
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    private static void toast(android.os.Handler main, final Context context, final String text) {
        // Posted to the main looper so the toast shows whichever thread MediaSaver calls back on.
        main.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void share(Context context, String path) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // A web path is shared as its URL text. A local one is shared as a stream, with read
        // permission granted to the receiver.
        if (isWeb(path)) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, path);
        } else {
            send.setType(isVideo(path) ? "video/*" : "image/*");
            send.putExtra(Intent.EXTRA_STREAM, toUri(path));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, null);
        // NEW_TASK lets the chooser start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (android.content.ActivityNotFoundException ignored) {
            // nothing can share it
        } catch (android.os.FileUriExposedException ignored) {
            // a plain file uri cannot be handed to another app here
        }
    }

    private static boolean isWeb(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private static boolean isVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String p = path.toLowerCase(Locale.US);
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".mkv") || p.endsWith(".webm");
    }

    private static Uri toUri(String path) {
        return isWeb(path) || path.startsWith("content:") || path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    /** A cheap blur: the picture shrunk to an eighth and stretched back. */
    static final class BlurTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // For example, 800x600 shrinks to 100x75 and is scaled back up. The max(1, …) keeps
            // very small images at one pixel, because a zero size makes createScaledBitmap throw.
            int w = Math.max(1, source.getWidth() / 8);
            int h = Math.max(1, source.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            // createScaledBitmap can return its input unchanged, so a bitmap is recycled only when
            // it is not the one returned. Picasso expects the source to be recycled whenever a new
            // bitmap comes back.
            if (small != blurred) {
                small.recycle();
            }
            if (blurred != source) {
                source.recycle();
            }
            return blurred;
        }

        @Override
        public String key() {
            // Picasso caches transformed images under this key, so it has to differ from the keys
            // of other transformations.
            return "titans-blur";
        }
    }
}
