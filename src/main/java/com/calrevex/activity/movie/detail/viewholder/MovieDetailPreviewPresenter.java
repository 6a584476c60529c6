package com.calrevex.activity.movie.detail.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.common.H5VideoActivity;
import com.calrevex.activity.common.MovieVideoActivity;
import com.calrevex.base.SimplePagerAdapter;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailPreviewVideo;
import com.calrevex.model.pay.MovieDetailPreviewVideoFeed;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.FeedRequest;
import com.calrevex.util.PrefKeys;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.views.MoviePosterListView;
import com.calrevex.views.NoScrollViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the trailer header on the movie detail screen. One radio tab per video group selects a
 * pager page, and each page is a horizontal strip of that group's videos.
 */
public class MovieDetailPreviewPresenter {
    private Activity activity;
    public Movie movie;
    public View preLayout;
    private LayoutInflater layoutInflater;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView photoNum;
    private TextView videoNum;
    private TextView topTitle;
    private TextView topTime;
    private ImageView movieLogo;
    private ImageView adPicture;
    private ImageView picMask;
    private RadioGroup videoGroup;
    private NoScrollViewPager detailViewPager;
    private MovieDetailPreviewVideoFeed movieDetailPreviewVideoFeed;
    private SimplePagerAdapter simplePagerAdapter;
    private View videoTabPanel;
    private View bottomPanel;
    private MoviePosterListView moviePosterListView;
    private DetailCallback detailCallback;

    /**
     * The inflated layout must contain every id looked up below. The callback is asked for the
     * poster list once, here.
     */
    public MovieDetailPreviewPresenter(Activity activity, View inflate, DetailCallback callback) {
        // When a patch is installed for this method, PatchProxy runs it in place of the body and
        // the method returns. Every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{activity, inflate, callback}, this, changeQuickRedirect, false, "3083a5a9c3c8f16094ef9a5b26b39629", 6917529027641081856L, new Class[]{Activity.class, View.class, DetailCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, inflate, callback}, this, changeQuickRedirect, false, "3083a5a9c3c8f16094ef9a5b26b39629", new Class[]{Activity.class, View.class, DetailCallback.class}, Void.TYPE);
            return;
        }
        this.activity = activity;
        this.preLayout = inflate;
        this.detailCallback = callback;
        this.layoutInflater = LayoutInflater.from(activity);
        this.detailViewPager = (NoScrollViewPager) this.preLayout.findViewById(R.id.viewpager);
        // Swiping is disabled, so the pager changes page only through the radio tabs.
        this.detailViewPager.setNoScroll(true);
        this.photoNum = (TextView) this.preLayout.findViewById(R.id.moviepre_photo_num);
        this.videoNum = (TextView) this.preLayout.findViewById(R.id.moviepre_video_num);
        this.topTitle = (TextView) this.preLayout.findViewById(R.id.pshow_title);
        this.topTime = (TextView) this.preLayout.findViewById(R.id.pshow_time);
        this.movieLogo = (ImageView) this.preLayout.findViewById(R.id.movie_picture_logo);
        this.adPicture = (ImageView) this.preLayout.findViewById(R.id.movie_picture_ads);
        this.picMask = (ImageView) this.preLayout.findViewById(R.id.movie_picture_mask);
        this.videoGroup = (RadioGroup) this.preLayout.findViewById(R.id.moviepre_tab_group);
        this.videoTabPanel = this.preLayout.findViewById(R.id.movie_detai_pre_video);
        this.bottomPanel = this.preLayout.findViewById(R.id.bottom_panel);
        this.moviePosterListView = callback.getMoviePosterListView();
        this.videoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "b2f8aae6ef783c82c39e443c3c07ffdc", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "b2f8aae6ef783c82c39e443c3c07ffdc", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Maps the checked button to its child index, which equals its page index. The
                // index is -1 when the id is not a child of this group, and that case is ignored.
                int pos = MovieDetailPreviewPresenter.this.videoGroup.indexOfChild(MovieDetailPreviewPresenter.this.videoGroup.findViewById(checkedId));
                if (pos >= 0) {
                    MovieDetailPreviewPresenter.this.detailViewPager.setCurrentItem(pos);
                }
            }
        });
        // Starts from the placeholder state until requstData delivers a feed.
        init();
    }

    /**
     * Resets to a placeholder: one default checked tab, an empty pager, the overlay hidden, the
     * texts blank and no feed. Later calls to initVideo see a null feed and add nothing.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93b8366537ff5c27c0b532e483bde876", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93b8366537ff5c27c0b532e483bde876", new Class[0], Void.TYPE);
            return;
        }
        initGroupView(true);
        this.detailViewPager.setAdapter(new SimplePagerAdapter(this.detailViewPager, new SimplePagerAdapter.PageItemProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public View instantiateItem(int position) {
                return null;
            }
        }));
        // Keeps pages within 3 of the current one alive. From page 0 that holds pages 0 to 3, one
        // per fixed-id tab, so switching among them does not rebuild a page.
        this.detailViewPager.setOffscreenPageLimit(3);
        toggleShowPre(false);
        this.photoNum.setText("");
        this.videoNum.setText("");
        this.topTitle.setText("");
        this.topTime.setText("");
        this.movieDetailPreviewVideoFeed = null;
    }

    /**
     * Fills videoContainer with one clickable item per video of the group at this position.
     */
    private void initVideo(int position, LinearLayout videoContainer) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), videoContainer}, this, changeQuickRedirect, false, "cb75c58ea33094b7080182450b8c6adf", 4611686018427387904L, new Class[]{Integer.TYPE, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), videoContainer}, this, changeQuickRedirect, false, "cb75c58ea33094b7080182450b8c6adf", new Class[]{Integer.TYPE, LinearLayout.class}, Void.TYPE);
            return;
        }
        if (this.movieDetailPreviewVideoFeed != null && this.movieDetailPreviewVideoFeed.data.size() >= 1) {
            // The size check only rules out an empty list. position must be below data.size(),
            // which the pager adapter's count guarantees.
            MovieDetailPreviewVideoFeed.MovieDetailPreviewVideoGroup videoGroup = this.movieDetailPreviewVideoFeed.data.get(position);
            if (videoGroup.videoInfoList != null && videoGroup.videoInfoList.size() >= 1) {
                // Cleared first so that re-instantiating a page does not stack a second copy of
                // the items.
                videoContainer.removeAllViews();
                for (int i = 0; i < videoGroup.videoInfoList.size(); i++) {
                    final MovieDetailPreviewVideo videoInfo = videoGroup.videoInfoList.get(i);
                    View itemView = this.layoutInflater.inflate(R.layout.movie_detail_moviepre_pre_item, null);
                    ImageView videoLogo = (ImageView) itemView.findViewById(R.id.logo);
                    TextView videoTime = (TextView) itemView.findViewById(R.id.time);
                    TextView videoTitle = (TextView) itemView.findViewById(R.id.title);
                    // With no logo URL, the item keeps whatever image its layout sets.
                    if (!TextUtils.isEmpty(videoInfo.logo)) {
                        ImageLoader2.with(this.activity).display(videoLogo, videoInfo.logo, this.activity.getResources().getDimensionPixelOffset(R.dimen.moviepre_video_logo_width), this.activity.getResources().getDimensionPixelOffset(R.dimen.moviepre_video_logo_height));
                    }
                    // An item with no length shows no time field and takes up no space for it.
                    if (!TextUtils.isEmpty(videoInfo.timelength)) {
                        videoTime.setVisibility(View.VISIBLE);
                        videoTime.setText(videoInfo.timelength);
                    } else {
                        videoTime.setVisibility(View.GONE);
                    }
                    videoTitle.setText(videoInfo.videotitle);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "853b906a3671c925dadbc32e297be80c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "853b906a3671c925dadbc32e297be80c", new Class[]{View.class}, Void.TYPE);
                            } else if (!TextUtils.isEmpty(videoInfo.videono) && MovieDetailPreviewPresenter.this.movie != null) {
                                MovieDetailPreviewPresenter.verifyWifiState(MovieDetailPreviewPresenter.this.activity, MovieDetailPreviewPresenter.this.movie, videoInfo.videono, videoInfo.videotitle, MovieDetailPreviewPresenter.this.movie.movieid, videoInfo.logo);
                            } else if (!TextUtils.isEmpty(videoInfo.url)) {
                                Intent intent = new Intent(MovieDetailPreviewPresenter.this.activity, H5VideoActivity.class);
                                intent.putExtra("title", videoInfo.videotitle);
                                intent.putExtra("VIDEO_TITLE", videoInfo.videotitle);
                                intent.putExtra("link", videoInfo.url);
                                intent.putExtra("VIDEO_LOGO", videoInfo.logo);
                                intent.putExtra("useport", false);
                                MovieDetailPreviewPresenter.this.activity.startActivity(intent);
                            }
                        }
                    });
                    videoContainer.addView(itemView);
                    // A 10dp spacer follows every item, but only when the group has two or more
                    // videos. A single video gets no spacer.
                    if (videoGroup.videoInfoList.size() > 1) {
                        View gap = new View(this.activity);
                        gap.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(this.activity, 10.0f), 10));
                        videoContainer.addView(gap);
                    }
                }
            }
        }
    }

    /**
     * With no network, this only shows a toast. On a non-WiFi network, while the SHOW_WIFI_TIP
     * flag is true (default true), it asks first. On WiFi, or once the flag is false, playback
     * starts at once.
     */
    public static void verifyWifiState(final Activity activity, final Movie movie) {
        if (PatchProxy.isSupport(new Object[]{activity, movie}, null, changeQuickRedirect, true, "1640b428e4b4333d356a7669d385ceb8", 4611686018427387904L, new Class[]{Activity.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, movie}, null, changeQuickRedirect, true, "1640b428e4b4333d356a7669d385ceb8", new Class[]{Activity.class, Movie.class}, Void.TYPE);
            return;
        }
        boolean doShowTip = ToastUtil.get(activity, PrefKeys.SHOW_WIFI_TIP, true);
        boolean doGoon = doShowTip;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DensityUtil.showToast(activity, "网络异常，请检查网络状态");
        } else if (!NetworkUtils.isWifi(activity) && doGoon) {
            // The positive button only dismisses. The negative button stores false for
            // SHOW_WIFI_TIP and plays, so later plays on mobile data skip this dialog.
            new AlertDialog.Builder(activity, R.style.AlertDialog).setTitle("提示").setMessage("当前使用的不是WiFi网络，观看预告片将消耗较多流量且可能加载较慢。是否继续？").setPositiveButton("忍痛不看", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2feb01620b005f8ada2fd8bd3fea7386", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2feb01620b005f8ada2fd8bd3fea7386", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton("土豪一把", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f1a7afcbf034efb38ef8392e46b84fce", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f1a7afcbf034efb38ef8392e46b84fce", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    ToastUtil.put(activity, PrefKeys.SHOW_WIFI_TIP, Boolean.valueOf(false));
                    MovieDetailPreviewPresenter.startCCVedioPlay(activity, movie);
                }
            }).show();
        } else {
            startCCVedioPlay(activity, movie);
        }
    }

    /**
     * Same flow as the two-argument form for one chosen video. Any change to the prompt has to be
     * made in both.
     */
    public static void verifyWifiState(final Activity activity, final Movie movie, final String videoNo, final String videoTitle, final String movieid, final String logo) {
        if (PatchProxy.isSupport(new Object[]{activity, movie, videoNo, videoTitle, movieid, logo}, null, changeQuickRedirect, true, "a7ab9b0107579d3f5cf8ab6f883fb194", 4611686018427387904L, new Class[]{Activity.class, Movie.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, movie, videoNo, videoTitle, movieid, logo}, null, changeQuickRedirect, true, "a7ab9b0107579d3f5cf8ab6f883fb194", new Class[]{Activity.class, Movie.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        boolean doShowTip = ToastUtil.get(activity, PrefKeys.SHOW_WIFI_TIP, true);
        boolean doGoon = doShowTip;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DensityUtil.showToast(activity, "网络异常，请检查网络状态");
        } else if (!NetworkUtils.isWifi(activity) && doGoon) {
            new AlertDialog.Builder(activity, R.style.AlertDialog).setTitle("提示").setMessage("当前使用的不是WiFi网络，观看预告片将消耗较多流量且可能加载较慢。是否继续？").setPositiveButton("忍痛不看", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a9cccbba6ee15813731ffa610a983406", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a9cccbba6ee15813731ffa610a983406", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton("土豪一把", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "195942dc90fb743d76c5e124a81926b3", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "195942dc90fb743d76c5e124a81926b3", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    ToastUtil.put(activity, PrefKeys.SHOW_WIFI_TIP, Boolean.valueOf(false));
                    MovieDetailPreviewPresenter.startCCVedioPlay(activity, movie, videoNo, videoTitle, movieid, logo);
                }
            }).show();
        } else {
            startCCVedioPlay(activity, movie, videoNo, videoTitle, movieid, logo);
        }
    }

    /**
     * Opens the player for the movie as a whole, with no video number. movie must be non-null.
     */
    public static void startCCVedioPlay(Activity activity, Movie movie) {
        if (PatchProxy.isSupport(new Object[]{activity, movie}, null, changeQuickRedirect, true, "e6cb0d41ed51c6d54c211209aeaf84b6", 4611686018427387904L, new Class[]{Activity.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, movie}, null, changeQuickRedirect, true, "e6cb0d41ed51c6d54c211209aeaf84b6", new Class[]{Activity.class, Movie.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, MovieVideoActivity.class);
        intent.putExtra("MOVIE_ID", movie.movieid);
        intent.putExtra("intent__movie_detail", movie);
        activity.startActivity(intent);
    }

    /**
     * Opens the player at a given video and marks the launch as coming from the detail list.
     */
    public static void startCCVedioPlay(Activity activity, Movie movie, String videoNo, String videoTitle, String movieid, String logo) {
        if (PatchProxy.isSupport(new Object[]{activity, movie, videoNo, videoTitle, movieid, logo}, null, changeQuickRedirect, true, "f9d8283a4979eb74668dfb4000910cac", 4611686018427387904L, new Class[]{Activity.class, Movie.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, movie, videoNo, videoTitle, movieid, logo}, null, changeQuickRedirect, true, "f9d8283a4979eb74668dfb4000910cac", new Class[]{Activity.class, Movie.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, MovieVideoActivity.class);
        intent.putExtra("VIDEO_NO", videoNo);
        intent.putExtra("MOVIE_ID", movieid);
        intent.putExtra("from_moviedetail_list", true);
        intent.putExtra("intent__movie_detail", movie);
        intent.putExtra("VIDEO_TITLE", videoTitle);
        intent.putExtra("VIDEO_LOGO", logo);
        activity.startActivity(intent);
    }

    /**
     * A null or empty value leaves the current text unchanged. Only init clears this field.
     */
    public void setPhotoNum(String photoNum) {
        if (PatchProxy.isSupport(new Object[]{photoNum}, this, changeQuickRedirect, false, "c473974d8421d75de80ef05867f7492d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoNum}, this, changeQuickRedirect, false, "c473974d8421d75de80ef05867f7492d", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(photoNum)) {
            this.photoNum.setText(this.activity.getString(R.string.moviepre_photo_num, photoNum));
        }
    }

    /**
     * A null or empty value leaves the current text unchanged. putData clears it explicitly when a
     * feed has no groups.
     */
    public void setVideoNum(String videoNum) {
        if (PatchProxy.isSupport(new Object[]{videoNum}, this, changeQuickRedirect, false, "4d70c510ca3c18e896f2097707ead414", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoNum}, this, changeQuickRedirect, false, "4d70c510ca3c18e896f2097707ead414", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(videoNum)) {
            this.videoNum.setText(this.activity.getString(R.string.moviepre_video_num, videoNum));
        }
    }

    /**
     * The mask is shown exactly when the title, time and bottom panel are hidden, and the reverse.
     */
    public void toggleShowPre(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2e3b6ed175625ee31fe82c3862ac01e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2e3b6ed175625ee31fe82c3862ac01e", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isShow) {
            this.picMask.setVisibility(View.GONE);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.topTitle.setVisibility(View.VISIBLE);
            this.topTime.setVisibility(View.VISIBLE);
        } else {
            this.picMask.setVisibility(View.VISIBLE);
            this.bottomPanel.setVisibility(View.GONE);
            this.topTitle.setVisibility(View.GONE);
            this.topTime.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the video groups for movieid. Results are cached under a key derived from movieid.
     */
    public void requstData(String movieid) {
        if (PatchProxy.isSupport(new Object[]{movieid}, this, changeQuickRedirect, false, "7082372aac15700e3ccbf2f5194c367e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieid}, this, changeQuickRedirect, false, "7082372aac15700e3ccbf2f5194c367e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("movieId", movieid);
        params.put("method", "com.calrevex.mobile.movie.video");
        FeedRequest request = new FeedRequest<>(MovieDetailPreviewVideoFeed.class, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c51111f31b35f637bece45c48227d719", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c51111f31b35f637bece45c48227d719", new Class[0], Void.TYPE);
                }
            }

            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "77d5ed943228af2872d6d34d3a5241e9", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "77d5ed943228af2872d6d34d3a5241e9", new Class[]{Feed.class}, Void.TYPE);
                } else if (feed != null && (feed instanceof MovieDetailPreviewVideoFeed)) {
                    MovieDetailPreviewPresenter.this.putData((MovieDetailPreviewVideoFeed) feed);
                }
            }

            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4cb59a9a8fe4e73277e80b6abd4482c3", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4cb59a9a8fe4e73277e80b6abd4482c3", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // A failed request hides the video panel and re-inserts the header at its
                    // height without the panel.
                    MovieDetailPreviewPresenter.this.toggleVideoShow(false);
                }
            }
        });
        String key = CacheKeyUtil.generateKey("movie_detail_moviepre_video", movieid);
        // Cached responses for this key are reused within this cache time.
        request.setCacheTime(600);
        // a cached response is applied right away
        Object cached = ImageLoader2.with(this.activity).getCachedOrRequest(key, request, false);
        if (cached != null) {
            putData((MovieDetailPreviewVideoFeed) cached);
        }
    }

    private void putData(MovieDetailPreviewVideoFeed data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1c2f998d04e4cd258057b3a351d27721", 4611686018427387904L, new Class[]{MovieDetailPreviewVideoFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1c2f998d04e4cd258057b3a351d27721", new Class[]{MovieDetailPreviewVideoFeed.class}, Void.TYPE);
        } else if (data.data == null || data.data.size() <= 0) {
            this.videoNum.setText("");
            toggleVideoShow(false);
        } else {
            // The feed must be stored before initGroupView(false), which builds one tab per entry
            // of this field. Tabs and pager pages both come from this same list, so tab index i
            // always matches page i.
            this.movieDetailPreviewVideoFeed = data;
            initGroupView(false);
            toggleVideoShow(true);
            setVideoNum(data.videoTotal);
            this.simplePagerAdapter = new SimplePagerAdapter(this.detailViewPager, new SimplePagerAdapter.PageItemProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View instantiateItem(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "99015cbd8c07982abf7c7de57a507a8c", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
                        return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "99015cbd8c07982abf7c7de57a507a8c", new Class[]{Integer.TYPE}, View.class);
                    }
                    // Each page is a horizontal scroll strip without a scroll bar. The strip wraps
                    // a horizontal row that initVideo fills.
                    HorizontalScrollView scrollView = new HorizontalScrollView(MovieDetailPreviewPresenter.this.activity);
                    scrollView.setHorizontalScrollBarEnabled(false);
                    LinearLayout parentLayout = new LinearLayout(MovieDetailPreviewPresenter.this.activity);
                    parentLayout.setOrientation(LinearLayout.HORIZONTAL);
                    scrollView.addView(parentLayout);
                    MovieDetailPreviewPresenter.this.initVideo(position, parentLayout);
                    return scrollView;
                }

                @Override
                public int getCount() {
                    // The page count is the size of the captured list. This keeps every position
                    // passed to instantiateItem, and so to initVideo, within range.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15857e43a8e4c2c907dd5ec9f2927383", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15857e43a8e4c2c907dd5ec9f2927383", new Class[0], Integer.TYPE)).intValue() : data.data.size();
                }
            });
            this.detailViewPager.setAdapter(this.simplePagerAdapter);
        }
    }

    /**
     * With isDefault true, this shows one checked placeholder tab. Otherwise it builds one tab per
     * group of the stored feed, which must be non-null.
     */
    private void initGroupView(boolean isDefault) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae522d5e26268b1aa76cc4ff4919ac83", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae522d5e26268b1aa76cc4ff4919ac83", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.videoGroup.removeAllViews();
        if (isDefault) {
            // The placeholder tab has no id set. It stays the only tab until a feed arrives.
            RadioButton itemView = (RadioButton) this.layoutInflater.inflate(R.layout.movie_detail_moviepre_group_item, null);
            itemView.setText("预告片");
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtil.dip2px(this.activity, 12.0f);
            itemView.setLayoutParams(lp);
            itemView.setChecked(true);
            this.videoGroup.addView(itemView);
            return;
        }
        for (int i = 0; i < this.movieDetailPreviewVideoFeed.data.size(); i++) {
            MovieDetailPreviewVideoFeed.MovieDetailPreviewVideoGroup videoGroup = this.movieDetailPreviewVideoFeed.data.get(i);
            RadioButton itemView2 = (RadioButton) this.layoutInflater.inflate(R.layout.movie_detail_moviepre_group_item, null);
            RadioGroup.LayoutParams lp2 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // The first tab sits flush and each later tab is indented 12dp. For three groups the
            // margins are 0, 12dp and 12dp.
            lp2.leftMargin = i == 0 ? 0 : DensityUtil.dip2px(this.activity, 12.0f);
            itemView2.setLayoutParams(lp2);
            itemView2.setText(videoGroup.name);
            switch (i) {
                // The first four tabs get fixed ids and any further tabs get generated ids. A real
                // id lets the check listener resolve the tab with findViewById and map it back to
                // its index.
                case 0:
                    itemView2.setId(R.id.pre_video_pre);
                    break;
                case 1:
                    itemView2.setId(R.id.pre_video_egg);
                    break;
                case 2:
                    itemView2.setId(R.id.pre_video_talk);
                    break;
                case 3:
                    itemView2.setId(R.id.pre_video_other);
                    break;
                default:
                    itemView2.setId(DensityUtil.generateViewId());
                    break;
            }
            // Checked before addView so the group records it as the checked tab. Page 0 is the one
            // shown, so tab 0 must match it.
            if (i == 0) {
                itemView2.setChecked(true);
            }
            this.videoGroup.addView(itemView2);
        }
    }

    /**
     * movie must be non-null. Empty title or length fields blank their text, so values from a
     * previously set movie do not stay on screen.
     */
    public void setMovie(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "bea7c9f1b8513f1d8c488d8f198d9f5e", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "bea7c9f1b8513f1d8c488d8f198d9f5e", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        this.movie = movie;
        if (!TextUtils.isEmpty(movie.videoTitle)) {
            this.topTitle.setText(movie.videoTitle);
        } else {
            this.topTitle.setText("");
        }
        if (!TextUtils.isEmpty(movie.preTimelength)) {
            this.topTime.setText(movie.preTimelength);
        } else {
            this.topTime.setText("");
        }
    }

    /**
     * Shows or hides the tab row and the pager together, then rebuilds the header slot at the
     * matching height.
     */
    private void toggleVideoShow(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "823f27a777dac71cd6d20a52a5fd6b2e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "823f27a777dac71cd6d20a52a5fd6b2e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isShow) {
            this.videoTabPanel.setVisibility(View.VISIBLE);
            this.detailViewPager.setVisibility(View.VISIBLE);
        } else {
            this.videoTabPanel.setVisibility(View.GONE);
            this.detailViewPager.setVisibility(View.GONE);
        }
        // re-insert the header so its height follows the video panel state
        if (this.detailCallback.isAddPanel()) {
            this.moviePosterListView.removeViewAt(0);
        }
        this.moviePosterListView.addView(this.preLayout, 0, new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this.activity), this.detailCallback.getMoviePreHeaderHeight(isShow)));
    }

    /**
     * Supplied by the host screen. It owns the poster list and decides the header height for each
     * panel state.
     */
    public interface DetailCallback {
        MoviePosterListView getMoviePosterListView();

        int getMoviePreHeaderHeight(boolean isShow);

        boolean isAddPanel();
    }
}
