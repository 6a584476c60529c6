package com.calrevex.activity.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.FriendCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.DetailViewPager;
import com.calrevex.views.TabUnderlinePageIndicator;

import de.greenrobot.event.EventBus;

/**
 * Hosts the movie's comment lists in a pager: short wala, deep read, and a friend tab that exists
 * only for a logged-in user.
 */
public class MovieDetailWalaActivity extends BaseActivity implements WalaControl {
    public static final String KEY_MOVIE_MODEL = "key_movie_model";
    public static final String KEY_HAVE_NEW = "key_have_new";
    public static final String KEY_INDEX = "key_index";
    /**
     * These indices are pager positions, tab positions and slots in isStarted, so all three must
     * stay in step.
     */
    public static final int INDEX_SHORTWALA = 0;
    public static final int INDEX_DEEPWALA = 1;
    public static final int INDEX_FRIENDWALA = 2;

    @BindView(R.id.back)
    public ImageView backImg;

    @BindView(R.id.topPanel)
    public View topPanle;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.logo)
    public ImageView logo;

    @BindView(R.id.indicator)
    public TabUnderlinePageIndicator indicator;

    @BindView(R.id.viewPager)
    public DetailViewPager mainViewPager;

    private Movie movie;

    protected AutoLoadWalaRecycleView shortWalaListView;
    protected AutoLoadWalaRecycleView deepWalaListView;
    protected AutoLoadWalaRecycleView friendWalaListView;

    private boolean isLogined;
    private int SEND_WALA_REQUEST_CODE = 1;
    private int index;
    /**
     * One flag per tab. Once a tab's first load starts, returning to it does not reload. The
     * length of 3 matches the largest tab count.
     */
    private boolean[] isStarted = new boolean[]{false,false,false};
    private Handler handler = new Handler();
    private MainAdapter mainAdapter;

    private String tag;
    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events reach onEventMainThread only between this register and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public int getContentView() {

        return R.layout.activity_movie_detail_wala;
    }

    @Override
    public void findViewBefor() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            movie = (Movie) intent.getSerializableExtra(KEY_MOVIE_MODEL);
            tag = intent.getStringExtra("tag");
            if (movie == null ){
                finish();
                return;
            }
        }else{
            return;
        }

        View view = findViewById(R.id.action_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // The content draws under the action bar (enableActionBarOverlay returns true), so
            // this bar is only as tall as the status bar.
            layoutParams.height = getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams logoLayoutParams = logo.getLayoutParams();
        if (logoLayoutParams != null) {
            // Header image height is status bar + 96dp + 2px. For example, with a 72px status bar
            // and 96dp resolving to 288px: 72 + 288 + 2 = 362px.
            logoLayoutParams.height = getStatusBarHeight() + DensityUtil.dip2px(this, 96.0F) + 2;
            logo.setLayoutParams(logoLayoutParams);
        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        index =intent.getIntExtra(KEY_INDEX, INDEX_SHORTWALA);

        shortWalaListView = new AutoLoadWalaRecycleView(MovieDetailWalaActivity.this);
        shortWalaListView.setMovie(movie);
        shortWalaListView.setIsMovieListWala(true);
        shortWalaListView.setDefWalaScreenType("1");
        shortWalaListView.setHeadMargin(0);
        shortWalaListView.setStateBarHeight(getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.movie_detail_title_height));
        // An empty Comment with curSpecialType 3 is placed first in the short and deep lists. The
        // friend list gets none.
        Comment shortHead = new Comment();
        shortHead.curSpecialType = 3;
        shortWalaListView.insertComment(shortHead);

        deepWalaListView = new AutoLoadWalaRecycleView(MovieDetailWalaActivity.this);
        deepWalaListView.setIsDeepRead(true);
        deepWalaListView.setMovie(movie);
        deepWalaListView.setIsMovieListWala(true);
        deepWalaListView.setHeadMargin(0);
        deepWalaListView.setDefWalaScreenType("1");
        deepWalaListView.setStateBarHeight(getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.movie_detail_title_height));
        Comment deepHead = new Comment();
        deepHead.curSpecialType = 3;
        deepWalaListView.insertComment(deepHead);

        isLogined = UserManager.isLogin();
        mainAdapter = new MainAdapter();
        mainViewPager.setAdapter(mainAdapter);

        // The friend view is built only when logged in. The index is clamped to the last existing
        // tab so setCurrentItem and startLoad never reach a tab that was not built.
        if (isLogined){
            friendWalaListView = new AutoLoadWalaRecycleView(MovieDetailWalaActivity.this);
            friendWalaListView.setMovie(movie);
            friendWalaListView.setHeadMargin(0);
            friendWalaListView.setStateBarHeight(getStatusBarHeight()+ getResources().getDimensionPixelSize(R.dimen.movie_detail_title_height));
            friendWalaListView.setIsLoadFriendWala(true);
            titles = new String[]{"短哇啦","深阅读","好友哇啦"};
            if (index > INDEX_FRIENDWALA) index = INDEX_FRIENDWALA;
        }else{
            if (index > INDEX_DEEPWALA) index = INDEX_DEEPWALA;
            titles = new String[]{"短哇啦","深阅读"};
        }

        indicator.setTabTitles(titles);
        indicator.setViewPager(mainViewPager);
        // The "new" marker goes only on the friend tab, and only when that tab exists.
        if (isLogined && intent.getBooleanExtra(KEY_HAVE_NEW,false)){
            indicator.setNewsVisiabled(INDEX_FRIENDWALA,true);
        }

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                startLoad(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setCurrentItem does not fire onPageSelected when the target page is already current
        // (position 0), so startLoad is called directly. isStarted stops a second load if the
        // listener also fired.
        mainViewPager.setCurrentItem(index);
        startLoad(index);

        if (StringUtils2.isNotBlank(movie.logo)) {
            ImageLoader2.getInstance(this).loadBitmap(UrlUtils.toImageUrl(movie.logo), new BitmapResponseListener() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        // The logo is blurred with radius 20 before being shown as the header
                        // background. A null bitmap leaves the header unchanged.
                        Bitmap blur = BlurUtils.blur(MovieDetailWalaActivity.this, response, 20);
                        logo.setImageBitmap(blur);
                    }
                }
            });
        }
        if (StringUtils2.isNotBlank(movie.moviename)){
            title.setText(movie.moviename);
        }
    }

    /**
     * Every selection records the index and logs an event, but a tab loads only once. A blank tag
     * falls back to "movie".
     */
    private void startLoad(int position){
        index = position;
        if (StringUtils2.isBlank(tag)){
            tag = "movie";
        }
        doUmengEvent();
        if (isStarted[index]) return;
        isStarted[index] = true;
        if (index == INDEX_SHORTWALA){
            shortWalaListView.loadWalaScreenType(movie.calrevexMovieId,tag,true);
            shortWalaListView.loadWalas(movie.calrevexMovieId,tag);
        }else if (index == INDEX_DEEPWALA){
            deepWalaListView.loadWalaScreenType(movie.calrevexMovieId,tag,true);
            deepWalaListView.loadWalas(movie.calrevexMovieId,tag);
        }else if (index == INDEX_FRIENDWALA){
            // Opening the friend tab clears its marker. This tab loads without a screen type.
            indicator.setNewsVisiabled(INDEX_FRIENDWALA,false);
            friendWalaListView.loadWalas(movie.calrevexMovieId,tag);
        }
    }

    /**
     * Reads the field index, so it must run after startLoad has set it.
     */
    private void doUmengEvent() {
        if (index == INDEX_SHORTWALA) {
            doUmengCustomEvent("Movie_Wala_shotwala", "更多");
        } else if (index == INDEX_DEEPWALA) {
            doUmengCustomEvent("Movie_Wala_deepread", "更多");
        } else if (index == INDEX_FRIENDWALA) {
            doUmengCustomEvent("Movie_Wala_friend", "更多");
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void gotoWalaSend() {
        // toEdit blocks a second launch until onActivityResult clears it. Any result code clears
        // it.
        if (movie == null || toEdit ) return;
        doUmengCustomEvent("MovieDetail_WriteWala", TextUtils.isEmpty(movie.moviename) ? "" : movie.moviename);
        toEdit =true;
        Intent sendIntent = new Intent(this, WalaSend2Activity.class);
        sendIntent.putExtra("related_id", movie.calrevexMovieId);
        sendIntent.putExtra("related_name", movie.moviename);
        sendIntent.putExtra("related_tag", "movie");
        sendIntent.putExtra("MOVIE_MODEL", movie);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(sendIntent, SEND_WALA_REQUEST_CODE);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    private boolean toEdit;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        toEdit = false;
    }

    /**
     * The pages are the prebuilt list views themselves. Each view is its own key object, so
     * isViewFromObject is an identity check.
     */
    public class MainAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AutoLoadWalaRecycleView view = null;
            Object item = null;
            switch (position){
                case 0:
                    view = shortWalaListView;
                    item = view;
                    break;
                case 1:
                    view = deepWalaListView;
                    item = view;
                    break;
                case 2:
                    view = friendWalaListView;
                    item = view;
                    break;
            }
            container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // Records the object so destroyItem can find the view by position.
            mainViewPager.setObjectForPosition(item, position);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mainViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            // Follows isLogined as read during setup, matching the views that were built then.
            return isLogined ? 3 : 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be recreated whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    /**
     * Dispatches on eventType and casts the payload to the matching state type. Types not listed
     * are ignored.
     */
    public void onEventMainThread(EventDeliverModel deliverModel) {
        Object payload = deliverModel.payload;
        switch (deliverModel.eventType) {
            case 6:
                walaState((WalaState) payload);
                break;
            case 8:
                commentState((CommentState) payload);
                break;
            case 10:
                voteCommentState((VoteCommentState) payload);
                break;
            case 11:
                editCommentState((EditCommentState) payload);
                break;
            case 12:
                friendCommentState((FriendCommentState) payload);
                break;
        }
    }

    private void walaState(WalaState walaState) {
        // Only the tab currently shown receives the event.
        if (mainViewPager.getCurrentItem() == INDEX_SHORTWALA) {
            shortWalaListView.onEventWala(walaState);
        } else if (mainViewPager.getCurrentItem() == INDEX_DEEPWALA) {
            deepWalaListView.onEventWala(walaState);
        }else if (mainViewPager.getCurrentItem() == INDEX_FRIENDWALA){
            friendWalaListView.onEventWala(walaState);
        }
    }

    private void commentState(CommentState commentState) {
        if (mainViewPager.getCurrentItem() == INDEX_SHORTWALA) {
            shortWalaListView.onEventComment(commentState);
        } else if (mainViewPager.getCurrentItem() == INDEX_DEEPWALA) {
            deepWalaListView.onEventComment(commentState);
        }else if (mainViewPager.getCurrentItem() == INDEX_FRIENDWALA){
            friendWalaListView.onEventComment(commentState);
        }
    }

    private void friendCommentState(FriendCommentState friendCommentState) {


    }

    private void editCommentState(EditCommentState editCommentState) {


    }

    private void voteCommentState(VoteCommentState voteCommentState) {
        if (mainViewPager.getCurrentItem() == INDEX_SHORTWALA) {
            shortWalaListView.onEventVoteComment(voteCommentState);
        } else if (mainViewPager.getCurrentItem() == INDEX_DEEPWALA) {
            deepWalaListView.onEventVoteComment(voteCommentState);
        } else if (mainViewPager.getCurrentItem() == INDEX_FRIENDWALA) {
            friendWalaListView.onEventVoteComment(voteCommentState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
