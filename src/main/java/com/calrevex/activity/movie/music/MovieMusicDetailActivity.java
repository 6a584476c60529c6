package com.calrevex.activity.movie.music;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.activity.movie.music.qqmusic.MovieQQMusicView;
import com.calrevex.activity.movie.music.qqmusic.QQOnlineSongList;
import com.calrevex.base.BaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Movie;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.MarqueeTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows a movie's soundtrack page with a blurred logo backdrop, the first song, the song count and
 * the song list. The intent must carry a QQOnlineSongList under MODEL_KEY, or the page closes at
 * once.
 */
public class MovieMusicDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String MODEL_KEY = "model_key";

    private String mMovieId;
    private String mMovieName;
    private String mMovieLogo;
    private ImageView mMusicDetailBg;
    private ImageView mMusicDetailIcon;
    private MarqueeTextView mMusicDetailTxt;
    private View mMusicBlackBg;
    private ImageView mMusicDetailBack;
    private Movie mMovie;
    public MovieQQMusicView mMovieMusicView;
    private TextView ablum_name;
    private TextView song_count;

    public QQOnlineSongList qqOnlineSongList;
    private boolean fromNotify;

    public MovieMusicDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "723916d326fa9fa33e6854cc5282f428", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "723916d326fa9fa33e6854cc5282f428", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e931237549f43673eaaa6d7bfb9c506a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e931237549f43673eaaa6d7bfb9c506a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        // The Movie and the song list are read before the null check, but only the song list is
        // required.
        mMovie = (Movie) getIntent().getSerializableExtra("moviemusiclist");
        qqOnlineSongList = (QQOnlineSongList) getIntent().getSerializableExtra(MODEL_KEY);
        // Without a song list nothing else is set up, not even the views, so the page only
        // finishes.
        if (qqOnlineSongList == null) {
            finish();
        } else {
            mMovieId = getIntent().getStringExtra("movieid");
            mMovieName = getIntent().getStringExtra("moviename");
            mMovieLogo = getIntent().getStringExtra("movielogo");
            fromNotify = getIntent().getBooleanExtra("MovieFrom", false);
            // A Movie extra overrides the three separate string extras, even where its own fields
            // are empty.
            if (mMovie != null) {
                mMovieId = mMovie.movieid;
                mMovieName = mMovie.moviename;
                mMovieLogo = mMovie.logo;
            }
            findViews();
            // Build at once when there is no id to look up, or when name and logo are both
            // present. Only an id with a missing name or logo goes through the local query.
            if (!StringUtils2.isNotBlank(mMovieId) || (!StringUtils2.isBlank(mMovieName) && !StringUtils2.isBlank(mMovieLogo))) {
                initViewsBg();
                initMusicDatas();
                mMovieMusicView.putMusicData(qqOnlineSongList);
            } else {
                // 名称或海报缺失时从本地库查询影片信息
                new MovieExecutor().executeQuery(getApplicationContext(), mMovieId, new OnExecutorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result, int statusCode) {
                        if (PatchProxy.isSupport(new Object[]{result, new Integer(statusCode)}, this, changeQuickRedirect, false, "3b37a3cc7abedd9fec1725fd9fa9a42d", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result, new Integer(statusCode)}, this, changeQuickRedirect, false, "3b37a3cc7abedd9fec1725fd9fa9a42d", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Only result code 1 with a Movie replaces name and logo. Otherwise the
                        // page is built with the intent values, and initViewsBg then shows its
                        // error toast if either is still blank.
                        if (statusCode == 1 && result != null && (result instanceof Movie)) {
                            Movie movie = (Movie) result;
                            mMovieName = movie.moviename;
                            mMovieLogo = movie.logo;
                        }
                        initViewsBg();
                        initMusicDatas();
                        mMovieMusicView.putMusicData(qqOnlineSongList);
                    }
                });
            }
            // updateData reads only qqOnlineSongList, so it does not wait for the query callback.
            updateData();
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "580a564b25110ec93b5836f087e5bce6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "580a564b25110ec93b5836f087e5bce6", new Class[0], Void.TYPE);
            return;
        }
        mMusicDetailBg = (ImageView) findViewById(R.id.movie_music_detail_bg);
        mMusicDetailIcon = (ImageView) findViewById(R.id.movie_music_detail_icon);
        mMusicDetailTxt = (MarqueeTextView) findViewById(R.id.movie_music_detail_txt);
        mMusicBlackBg = findViewById(R.id.movie_music_detail_black_bg);
        mMusicDetailBack = (ImageView) findViewById(R.id.movie_music_detail_back);
        mMovieMusicView = (MovieQQMusicView) findViewById(R.id.music_view);
        // The music view keeps this activity, and onDestroy clears the view field again.
        mMovieMusicView.setMusicActivity(this);
        ablum_name = (TextView) findViewById(R.id.ablum_name);
        song_count = (TextView) findViewById(R.id.song_count);
    }

    private void initViewsBg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa339e6a0cd0b4ab7aabd960395e2b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa339e6a0cd0b4ab7aabd960395e2b4", new Class[0], Void.TYPE);
            return;
        }
        // Dim the page with the black overlay at 15% opacity.
        mMusicBlackBg.setAlpha(0.15f);

        // A missing logo or name skips the backdrop and title, but the back button is still wired
        // below.
        if (!StringUtils2.isNotBlank(mMovieLogo) || !StringUtils2.isNotBlank(mMovieName)) {
            DensityUtil.showToast(this, "出错了");
        } else {
            int logoW = getResources().getDimensionPixelSize(R.dimen.movie_music_detail_logo);
            ImageLoader2.getInstance(this).loadBitmap(mMovieLogo, "", DensityUtil.dip2px((Context) this, (float) logoW), DensityUtil.dip2px((Context) this, (float) logoW), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "d23a7954c6b62649543868eaca8cfd6b", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "d23a7954c6b62649543868eaca8cfd6b", new Class[]{Bitmap.class}, Void.TYPE);
                    } else {
                        // The backdrop is a blurred copy of the logo, not the logo itself.
                        final Bitmap bmp = BlurUtils.blur(MovieMusicDetailActivity.this, bitmap, 20);
                        mMusicDetailBg.setImageBitmap(bmp);
                    }
                }
            }, true);
            mMusicDetailTxt.setText("电影原声");
            // Scrolling turns on only when the movie name has 12 or more characters.
            if (mMovieName.length() >= 12)
                mMusicDetailTxt.setStart(true);
            else
                mMusicDetailTxt.setStart(false);

        }

        mMusicDetailBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "773c06ba887555c16e5d475a19af55f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "773c06ba887555c16e5d475a19af55f2", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Closing from the back button runs toMain the same way as the system back
                    // key.
                    MovieMusicDetailActivity.this.finish();
                    toMain();
                }
            }
        });

    }

    private void initMusicDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1d298d0fa3e6456354ba704368b2152", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1d298d0fa3e6456354ba704368b2152", new Class[0], Void.TYPE);
            return;
        }
        // The list needs both id and name. Otherwise the view shows a load error instead of
        // fetching.
        if (StringUtils2.isNotBlank(mMovieId) && StringUtils2.isNotBlank(mMovieName)) {
            mMovieMusicView.setMovie(mMovieId, mMovieName);
        } else {
            mMovieMusicView.showError(new IllegalStateException("音乐列表加载失败"));
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "199d87cbb3a494909ff8cb4dba6b2af4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "199d87cbb3a494909ff8cb4dba6b2af4", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Drop the view field so this destroyed activity no longer holds it.
        if (mMovieMusicView != null) {
            mMovieMusicView = null;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_movie_music_detail;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "531c040b0a030a790c207f1bac3704b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "531c040b0a030a790c207f1bac3704b9", new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        toMain();
    }

    public void toMain() {
    }

    public void updateData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32a9a216863b6aea297363153894613a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32a9a216863b6aea297363153894613a", new Class[0], Void.TYPE);
            return;
        }
        // The icon shows the cover only when the list has one. The album line and count stay
        // unchanged for an empty list.
        if (this.qqOnlineSongList != null) {
            if (!TextUtils.isEmpty(this.qqOnlineSongList.movie_cover)) {
                ImageLoader2.getInstance(this).displayImage(mMusicDetailIcon, this.qqOnlineSongList.movie_cover);
            }
            if (qqOnlineSongList.songList != null && qqOnlineSongList.songList.size() > 0) {
                OnlineSong songTemp = qqOnlineSongList.songList.get(0);
                String song_name = TextUtils.isEmpty(songTemp.song_name) ? "" : songTemp.song_name;
                String singer_name = TextUtils.isEmpty(songTemp.singers) ? "" : songTemp.singers;
                String con = "";
                // The separator appears only with a singer. For song "A" and singer "B" the line
                // reads "A - B", and with no singer just "A".
                if (!TextUtils.isEmpty(singer_name)) {
                    con = " - " + singer_name;
                }
                String show = song_name + con;
                ablum_name.setText(show);
                // For 3 songs the label reads "3首歌曲".
                song_count.setText(qqOnlineSongList.songList.size() + "首歌曲");
            }
        }
    }

    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5bfe5810aa97fec4eea9cd29e065b5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5bfe5810aa97fec4eea9cd29e065b5f", new Class[0], Void.TYPE);
            return;
        }
        // Opens the album of the first song in QQ Music. The album_id is put into the link twice.
        // Nothing happens for an empty list.
        if (qqOnlineSongList.songList != null && qqOnlineSongList.songList.size() > 0) {
            OnlineSong songTemp = qqOnlineSongList.songList.get(0);
            if (!TextUtils.isEmpty(songTemp.album_id)) {
            }

            String url = "androidqqmusic://from=html5page&mid=6&k1=" + songTemp.album_id + "&k2=http%3A%2F%2Fy.qq.com%2Fv3%2Fstatic%2Falbum%2F18%2Falbum_" + songTemp.album_id + "_0.json.z&k3=5LiT6L6R";
            gotoQQMusic(url);

        }
    }

    // 未安装QQ音乐时打开其下载页
    private void gotoQQMusic(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "07579642b14ce745f6bdb42b368d09cb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "07579642b14ce745f6bdb42b368d09cb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The same intent is reused for the fallback with only its data replaced.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                intent.setData(Uri.parse("http://y.qq.com/m/downqqmusic.html?channelId=10020115"));
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
