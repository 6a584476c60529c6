package com.calrevex.activity.drama;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.music.IMovieMusicView;
import com.calrevex.activity.movie.music.MovieMusicPresenter;
import com.calrevex.activity.movie.music.MusicBarViewController;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.views.DramaMusicScrollView;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.HttpRequestManager;

/**
 * Detail screen for one drama song. Playback runs through MovieMusicPresenter, and the bottom
 * music bar appears only once the in-page music row scrolls up past the header.
 */
public class DramaMusicDetailActivity extends BaseActivity implements View.OnClickListener, IMovieMusicView,
        DramaMusicScrollView.OnScrollListener{

    private RelativeLayout detailLayout;
    private ImageView logoImage;
    private ImageView playIcon;
    private TextView songNameView;
    private TextView albumNameView;
    private TextView storyTitleView;
    private LinearLayout storyContainer;
    private ImageView backButton;
    private DramaMusicScrollView scrollView;
    private View musicLayout;
    private MusicBarViewController musicBarController;
    private OnlineSong currentSong;
    private View imageLayout;
    private Drama drama;
    private String collectName;
    private MovieMusicPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        initViews();
        // The extras are read after initViews(). bindSongInfo() and fillStoryContainer()
        // dereference currentSong and drama, so the "song" and "drama" extras must both be
        // present.
        currentSong = (OnlineSong) getIntent().getSerializableExtra("song");
        drama = (Drama) getIntent().getSerializableExtra("drama");
        collectName = getIntent().getStringExtra("collect_name");
        presenter = new MovieMusicPresenter();
        // The flag is set before initialize() and attach(), so it is already in place for both
        // calls.
        presenter.isDramaMusic = true;
        presenter.initialize(this);
        presenter.attach(this);
        presenter.processMusicControllView();
        bindSongInfo();
        fillStoryContainer();
    }

    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.music_logo);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        songNameView = (TextView) findViewById(R.id.music_name);
        albumNameView = (TextView) findViewById(R.id.ablum_name);
        backButton = (ImageView) findViewById(R.id.back);
        storyTitleView = (TextView) findViewById(R.id.music_story_title);
        storyContainer = (LinearLayout) findViewById(R.id.music_story_des);
        detailLayout = (RelativeLayout) findViewById(R.id.music_detatil_rl);
        scrollView = (DramaMusicScrollView) findViewById(R.id.scroll_view);
        imageLayout = findViewById(R.id.img_rl);
        scrollView.setOnScrollListener(this);
        musicLayout = findViewById(R.id.music_rl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
        // The header sits one status-bar height down. onScroll() uses the same status bar height
        // plus header height as the header's bottom edge on screen.
        params.topMargin = DisplayUtils.getStatusBarHeight(this);
        imageLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        musicBarController = new MusicBarViewController(this, findViewById(R.id.music_control_layout));
        musicBarController.attch();
        musicBarController.setMusicType(true);
        // The bar starts hidden. Only onScroll() shows it again.
        musicBarController.hideBar();
    }

    private void bindSongInfo() {
        HttpRequestManager.getInstance(this).displayImage(logoImage, currentSong.album_logo, R.drawable.default_img, R.drawable.default_img);
        songNameView.setText(currentSong.song_name);
        albumNameView.setText(collectName);
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    private void fillStoryContainer() {
        // Clearing first keeps repeated calls from stacking rows.
        storyContainer.removeAllViews();
        // Five passes, each adding a TextView and then an ImageView with the same drama content
        // and logo, so the container ends with 10 children.
        for(int i = 0; i < 5; i ++) {
            TextView view = new TextView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setTextColor(Color.parseColor("#666666"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setText(drama.content);
            storyContainer.addView(view);
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.drama_music_img_margin);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.drama_music_img_margin);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HttpRequestManager.getInstance(this).displayImage(imageView, drama.logo, R.drawable.default_img, R.drawable.default_img);
            storyContainer.addView(imageView);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_show_music_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public String getMovieId() {
        // A fixed id is returned whatever drama was passed in.
        return "2064968";
    }

    @Override
    public String getMovieName() {
        // A fixed name is returned whatever drama was passed in.
        return "麦兜响当当";
    }

    @Override
    public void setSongs(List<OnlineSong> songs, String url) {

    }

    @Override
    public void newSong(OnlineSong song) {
        // The icon shows pause only when the presenter lists the song (indexOf is not -1);
        // otherwise it shows play.
        if(presenter.indexOf(song) == -1) {
            playIcon.setImageResource(R.drawable.play_normal_drama);
        } else {
            playIcon.setImageResource(R.drawable.pause_normal_drama);
        }
    }

    @Override
    public void hotSong(OnlineSong song) {

    }

    @Override
    public void updateProgress(int position) {

    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void paused() {
        playIcon.setImageResource(R.drawable.play_normal_drama);
    }

    @Override
    public void played() {
        playIcon.setImageResource(R.drawable.pause_normal_drama);
    }

    @Override
    public void stopped() {
        playIcon.setImageResource(R.drawable.play_normal_drama);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void toast(@StringRes int message) {

    }

    @Override
    public void dialogPrompt(@NonNull Runnable okAction) {

    }

    @Override
    public void showMoreDialog(@NonNull OnlineSong song) {

    }

    @Override
    public void refList() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_rl:
                // This starts currentSong from the presenter's list when it is listed there, else
                // the presenter's first song.
                int index = presenter.indexOf(currentSong);
                presenter.play(index != -1 ? index : 0);
                break;
        }
    }

    @Override
    public void onScroll() {
        int[] locations = new int[2];
        musicLayout.getLocationOnScreen(locations);
        int top = locations[1];
        // The threshold is the header's bottom edge. Example: status bar 50 and header 100 give
        // 150. A row top of 200 hides the bar. With an 80-tall row, the bar shows only when top <
        // 70, meaning the whole row is above the edge. Between 70 and 150 the bar keeps its
        // current state.
        if(top - (DisplayUtils.getStatusBarHeight(this) + detailLayout.getHeight()) > 0) {
            musicBarController.hideBar();
        } else if(top - (DisplayUtils.getStatusBarHeight(this) + detailLayout.getHeight()) + musicLayout.getHeight() < 0) {
            musicBarController.showBar();
        }
    }
}
