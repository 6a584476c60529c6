package com.calrevex.activity.movie.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.model.Movie;
import com.calrevex.views.CommonLoadView;

import java.util.List;

import unnamed.SongListAdapter;
import unnamed.ToastUtils;

/**
 * Song list tab for one movie. It owns its presenter from construction. mAdapter stays null until
 * setSongs, so player callbacks that come before then, or after clear(), are ignored.
 */
public class MovieMusicView extends FrameLayout implements SongListAdapter.OnItemClickListener, SongListAdapter.OnMoreClickListener, IMovieMusicView, MovieMusicListenerHelper.MusicListener {

    private RecyclerView mListView;
    private CommonLoadView mLoadingView;
    private View mContent;
    private MovieMusicPresenter mPresenter;
    private String mMovieId;
    private String mMovieName;
    private SongListAdapter mAdapter;

    public MovieMusicView(Context context) {
        super(context);
        init();
    }

    public MovieMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this view itself. Vertical padding is forced to zero while side padding is
        // kept.
        LayoutInflater.from(getContext()).inflate(R.layout.movie_music_layout, this);
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        mLoadingView = (CommonLoadView) findViewById(R.id.loading);
        mListView = (RecyclerView) findViewById(R.id.list);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mContent is the list itself, so the loading, content and error states only switch
        // between the list and the loading view.
        mContent = mListView;
        mPresenter = new MovieMusicPresenter();
        mPresenter.initialize(getContext());
        mPresenter.attach(this);
    }

    public void setMovie(Movie movie) {
        mMovieId = movie.movieid;
        mMovieName = movie.moviename;
    }

    public void setMovie(String movieId, String movieName) {
        mMovieId = movieId;
        mMovieName = movieName;
    }

    public RecyclerView getRecyclerView() {
        return mListView;
    }

    /**
     * Uses the name given to setMovie, so setMovie must be called first or the presenter gets
     * null.
     */
    public void onSelected() {
        mPresenter.getSongs(mMovieName);
    }

    public void onDestroy() {
        mPresenter.detach();
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.startLoad();
        mContent.setVisibility(GONE);
    }

    @Override
    public void setSongs(List<OnlineSong> songs, String moviename) {
        // A new adapter is created for every result, which replaces any playing state held by the
        // old one. hasCurrentSong is then synced from the presenter.
        mListView.setAdapter(mAdapter = new SongListAdapter(moviename, songs, this));
        if (mPresenter.getCurrentSong() != null) {
            mAdapter.setHasCurrentSong(true);
        } else {
            mAdapter.setHasCurrentSong(false);
        }
        mAdapter.setListener(this);
    }

    @Override
    public void showContent() {
        mLoadingView.setVisibility(GONE);
        mContent.setVisibility(VISIBLE);
        mPresenter.onShowContent();
    }

    @Override
    public void showError(Throwable err) {
        mLoadingView.setVisibility(VISIBLE);
        mContent.setVisibility(GONE);
        // The throwable's message is shown as the empty-state text.
        mLoadingView.setNoDataStr(err.getMessage());
        mLoadingView.noData();
    }

    @Override
    public String getMovieId() {
        return mMovieId;
    }

    @Override
    public String getMovieName() {
        return mMovieName;
    }

    @Override
    public void newSong(OnlineSong song) {
        if (mAdapter != null) {
            mAdapter.setPlayingIndex(mPresenter.indexOf(song));
        }
    }

    @Override
    public void hotSong(OnlineSong song) {

    }

    @Override
    public void updateProgress(int percent) {

    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void paused() {
        if (mAdapter != null) {
            mAdapter.setPlaying(false);
        }
    }

    @Override
    public void played() {
        if (mAdapter != null) {
            mAdapter.setPlaying(true);
        }
    }

    @Override
    public void stopped() {
        // -1 marks no row as playing.
        if (mAdapter != null) {
            mAdapter.setPlayingIndex(-1);
        }
    }

    @Override
    public void toast(@StringRes int stringRes) {
        ToastUtils.show(getContext(), stringRes);
    }

    @Override
    public void dialogPrompt(@NonNull final Runnable positiveRunnable) {
        // The runnable runs only from the button labelled 播放, which is set as the negative button.
        // The positive button, labelled 取消, only dismisses the dialog.
        new AlertDialog
                .Builder(getContext(), R.style.AlertDialog)
                .setTitle("是否继续播放")
                .setMessage("继续播放音乐将会产生流量哟~")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveRunnable.run();
                    }
                })
                .show();
    }

    @Override
    public void showMoreDialog(@NonNull OnlineSong song) {
        // This cast throws unless the view's context is an Activity.
        FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        MoreMusicDialog more = new MoreMusicDialog();
        more.setSong(song);
        more.setCallback(mPresenter.getMoreCallback());
        mPresenter.setMoreView(more);
        more.show(fragmentManager, "MORE_MUSIC_DIALOG");
    }

    @Override
    public void refList() {

    }

    @Override
    public void onItemClick(View view, int position) {
        mPresenter.play(position);
    }

    /**
     * Also drops the adapter, so later playback callbacks do nothing until setSongs runs again.
     */
    public void clear() {
        showLoading();
        mListView.setAdapter(null);
        mAdapter = null;
    }

    public void setAutoPlayMusicIndex(int index) {
        mPresenter.setAutoPlayMusicIndex(index);
    }

    @Override
    public void onMoreClick(OnlineSong song) {
        mPresenter.moreBtnClick(song);
    }

    @Override
    public void musicStart() {
        if (mAdapter != null) {
            mAdapter.setHasCurrentSong(true);
        }
    }

    @Override
    public void musicStop() {
        if (mAdapter != null) {
            mAdapter.setHasCurrentSong(false);
        }
    }
}
