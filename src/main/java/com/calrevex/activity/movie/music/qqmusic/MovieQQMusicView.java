package com.calrevex.activity.movie.music.qqmusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.music.MovieMusicDetailActivity;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.adapter.SongAdapter;
import com.calrevex.model.Movie;
import com.calrevex.util.AppConfig;
import com.calrevex.util.NetworkUtils;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Shows a song list for one movie. A tapped row opens a web player, asking first when not on
 * Wi-Fi.
 */
public class MovieQQMusicView extends FrameLayout implements SongAdapter.ItemClickListener, SongAdapter.FavorClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonLoadView mLoadingView;
    private RecyclerView mListView;
    private SongAdapter mAdapter;
    private View mContent;
    private String mMovieId;
    private String mMovieName;
    private Context mContext;
    private MovieMusicDetailActivity movieMusicDetailActivity;
    private List<OnlineSong> list;

    public MovieQQMusicView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cc89534433f785892acd409e6ca4212e", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cc89534433f785892acd409e6ca4212e", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.init();
        }
    }

    public MovieQQMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "becc8d25cd906b25d3ea21e0ca50060e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "becc8d25cd906b25d3ea21e0ca50060e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.init();
        }
    }

    /**
     * Runs only when no patch takes over the constructor. Otherwise no views are bound, and every
     * later method would hit null fields.
     */
    private void init() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be4d9a38fab2d9eade867a00089239fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be4d9a38fab2d9eade867a00089239fa", new Class[0], Void.TYPE);
        } else {
            LayoutInflater.from(this.getContext()).inflate(R.layout.movie_music_layout, this);
            // Top and bottom padding are forced to 0 after inflation; left and right keep what the
            // layout gave.
            this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
            this.mLoadingView = (CommonLoadView) this.findViewById(R.id.loading);
            this.mListView = (RecyclerView) this.findViewById(R.id.list);
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            // mContent is the list itself, so showing or hiding content toggles the RecyclerView.
            this.mContent = this.mListView;
            mLoadingView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void commonLoad() {
                }
            });
            mContext = getContext();
        }
    }

    /**
     * musicList must be non-null. Its songList is kept in list, because onItemClick indexes into
     * it by position.
     */
    public void putMusicData(QQOnlineSongList musicList) {
        if (PatchProxy.isSupport(new Object[]{musicList}, this, changeQuickRedirect, false, "8887c5e6398e9cd9ea07f577f31fe4b3", 4611686018427387904L, new Class[]{QQOnlineSongList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{musicList}, this, changeQuickRedirect, false, "8887c5e6398e9cd9ea07f577f31fe4b3", new Class[]{QQOnlineSongList.class}, Void.TYPE);
            return;
        }
        list = musicList.songList;
        // The adapter is built before the visibility switch, so the list is filled when it becomes
        // visible.
        setSongs(list, null );
        // A null or empty song list shows the no-data state on the loading view instead of the
        // content.
        if (list != null && list.size() > 0) {
            mLoadingView.setVisibility(GONE);
            mContent.setVisibility(VISIBLE);
        } else {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.noData();
        }
    }

    public void setCommonLoadListener(CommonLoadView.CommonLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "f9664be59d6e094d0858bc524163f74e", 4611686018427387904L, new Class[]{CommonLoadView.CommonLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "f9664be59d6e094d0858bc524163f74e", new Class[]{CommonLoadView.CommonLoadListener.class}, Void.TYPE);
        } else {
            mLoadingView.setCommonLoadListener(listener);
        }
    }


    /**
     * movie must be non-null.
     */
    public void setMovie(Movie movie) {
        mMovieId = movie.movieid;
        mMovieName = movie.moviename;
    }

    public void setMovie(String movieId, String name) {
        mMovieId = movieId;
        mMovieName = name;
    }

    public RecyclerView getRecyclerView() {
        return mListView;
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd8b932b50569ab1bb9a5f07394b81df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd8b932b50569ab1bb9a5f07394b81df", new Class[0], Void.TYPE);
        } else {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.startLoad();
            mContent.setVisibility(GONE);
        }
    }

    /**
     * Each call creates a new adapter, which drops any state the old one held. title is not used
     * here.
     */
    public void setSongs(List<OnlineSong> songs, String title) {
        if (PatchProxy.isSupport(new Object[]{songs, title}, this, changeQuickRedirect, false, "1d8b90ca9797acdeb85ba722afce4b3b", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{songs, title}, this, changeQuickRedirect, false, "1d8b90ca9797acdeb85ba722afce4b3b", new Class[]{List.class, String.class}, Void.TYPE);
        } else {
            mListView.setAdapter(mAdapter = new SongAdapter(songs, this));
            mAdapter.setShowMore(false);
            mAdapter.setFavorClickListener(this);
        }
    }

    /**
     * Any failure shows the same no-data state as an empty list; the throwable is not inspected.
     */
    public void showError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a486e30df186b03eefa68bf6e869ad8a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a486e30df186b03eefa68bf6e869ad8a", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            mLoadingView.setVisibility(VISIBLE);
            mContent.setVisibility(GONE);
            mLoadingView.noData();
        }
    }

    public void setMusicActivity(MovieMusicDetailActivity activity) {
        this.movieMusicDetailActivity = activity;
    }

    /**
     * The position maps into the list from the last putMusicData, not into songs passed directly
     * to setSongs.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, "04cb67f2a862ea0d795b6e2b51ece430", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, "04cb67f2a862ea0d795b6e2b51ece430", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialogPrompt(list.get(position));
    }

    /**
     * A null song does nothing.
     */
    public void dialogPrompt(final OnlineSong onlineSong) {
        if (PatchProxy.isSupport(new Object[]{onlineSong}, this, changeQuickRedirect, false, "55d07c1b4d98322055b8e0ea703043a5", 4611686018427387904L, new Class[]{OnlineSong.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineSong}, this, changeQuickRedirect, false, "55d07c1b4d98322055b8e0ea703043a5", new Class[]{OnlineSong.class}, Void.TYPE);
            return;
        }
        if (onlineSong != null) {
            // Off Wi-Fi, ask before playing over mobile data
            if (!NetworkUtils.isWifi(AppConfig.appContext)) {
                // The positive button is the cancel action that only dismisses, and the negative
                // button plays. Keep each label with its handler when editing.
                new AlertDialog.Builder(getContext(), R.style.AlertDialog).setTitle("是否继续播放").setMessage("继续播放音乐将会产生流量哟~").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f3f39ce4cafa7d92e529f9008a9d458e", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f3f39ce4cafa7d92e529f9008a9d458e", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("播放", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b95f8e309a506bf5c6ede850d8cfb89d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b95f8e309a506bf5c6ede850d8cfb89d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            gotoPlayMusic(onlineSong);
                        }
                    }
                }).show();
            } else {
                gotoPlayMusic(onlineSong);
            }
        }
    }

    /**
     * onlineSong must be non-null. The title extra is added only when song_name is non-empty.
     */
    private void gotoPlayMusic(OnlineSong onlineSong) {
        if (PatchProxy.isSupport(new Object[]{onlineSong}, this, changeQuickRedirect, false, "c11f324a86286603432c8efb9872ee45", 4611686018427387904L, new Class[]{OnlineSong.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineSong}, this, changeQuickRedirect, false, "c11f324a86286603432c8efb9872ee45", new Class[]{OnlineSong.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(getContext(), AdActivity.class);
        if (!TextUtils.isEmpty(onlineSong.song_name)) {
            intent.putExtra("title", onlineSong.song_name);
        }
        // The link query carries song_id; for example, id 123 becomes songid=123 followed by the
        // fixed ADTAG.
        intent.putExtra("link", "http://i.y.qq.com/v8/playsong.html?songid="+onlineSong.song_id+"&ADTAG=weipiao");
        getContext().startActivity(intent);
    }

    public void onMoreClick(OnlineSong item) {

    }

    /**
     * This is forwarded only after setMusicActivity has supplied an activity; before that, taps
     * are ignored.
     */
    @Override
    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9461eb7996145d51728636ec86e45ca2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9461eb7996145d51728636ec86e45ca2", new Class[0], Void.TYPE);
        } else if (movieMusicDetailActivity != null) {
            movieMusicDetailActivity.onFavorClick();
        }
    }

    /**
     * This shows the loading state first, then detaches and drops the adapter. list keeps the old
     * songs until the next putMusicData.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7fa15e21b8a25773a57f89a39c517bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7fa15e21b8a25773a57f89a39c517bd", new Class[0], Void.TYPE);
        } else {
            showLoading();
            mListView.setAdapter(null);
            mAdapter = null;
        }
    }
}
