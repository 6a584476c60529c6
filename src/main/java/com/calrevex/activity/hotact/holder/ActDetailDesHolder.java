package com.calrevex.activity.hotact.holder;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.WebViewHelper;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.DetailActFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.CommonWebHtmlView;
import com.calrevex.views.ScoreView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.WebSettingsHelper;

/**
 * One list row for an activity detail: the HTML description plus an optional related movie and
 * cinema. All three parts are bound from the same item view.
 */
public class ActDetailDesHolder extends RecyclerView.ViewHolder implements ViewBinder<DetailActFeed> {

    /**
     * Robust hot-patch hook: when changeQuickRedirect holds a patch that supports a method,
     * PatchProxy runs the patch instead and the method's own body below is skipped. Every method
     * here follows this pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewBinder<DetailActFeed> mDetailWebBinder;
    public ViewBinder<DetailActFeed.RelateMovie> mRelateMovieBinder;
    public ViewBinder<DetailActFeed.RelateCinema> mRelateCinemaBinder;

    public static ActDetailDesHolder create(ViewGroup parent, Context context) {
        if (PatchProxy.isSupport(new Object[]{parent, context}, null, changeQuickRedirect, true, "8bdc0783a13007d6e8ac0cd0839a6014", 4611686018427387904L, new Class[]{ViewGroup.class, Context.class}, ActDetailDesHolder.class)) {
            return (ActDetailDesHolder) PatchProxy.accessDispatch(new Object[]{parent, context}, null, changeQuickRedirect, true, "8bdc0783a13007d6e8ac0cd0839a6014", new Class[]{ViewGroup.class, Context.class}, ActDetailDesHolder.class);
        } else {
            // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
            // lets the layout params come from the list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_activity_detail_web, parent, false);
            return new ActDetailDesHolder(view);
        }
    }

    public ActDetailDesHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "5508d8036b4b08615cf59fd065c6d4b9", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "5508d8036b4b08615cf59fd065c6d4b9", new Class[]{View.class}, Void.TYPE);
        } else {
            // All three binders look up their views in the same itemView, so
            // item_activity_detail_web must contain the web, movie and cinema ids.
            mDetailWebBinder = new WebHtmlBinder(itemView);
            mRelateMovieBinder = new RelateMovieBinder(itemView);
            mRelateCinemaBinder = new RelateCinemaBinder(itemView);
        }
    }

    @Override
    public void onBind(DetailActFeed data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "61c74000b03eddb729d886a28bbec044", 4611686018427387904L, new Class[]{DetailActFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "61c74000b03eddb729d886a28bbec044", new Class[]{DetailActFeed.class}, Void.TYPE);
        } else {
            // data must not be null; its movie and cinema parts may be null, and each binder then
            // hides its section.
            mDetailWebBinder.onBind(data);
            mRelateMovieBinder.onBind(data.mRelateMovie);
            mRelateCinemaBinder.onBind(data.mRelateCinema);
        }
    }

    /**
     * Shows the activity's HTML content in a WebView and sends every link tapped inside it to
     * executeUrl.
     */
    public static class WebHtmlBinder implements ViewBinder<DetailActFeed> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context mContext;
        public WebView mWebView;
        public View mSpace;
        public CommonWebHtmlView mWebHtmlView;
        public boolean binded;

        public WebHtmlBinder(View itemView) {
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "569dd23cf8811fe11f74979d3ce6f104", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "569dd23cf8811fe11f74979d3ce6f104", new Class[]{View.class}, Void.TYPE);
            } else {
                mContext = itemView.getContext();
                mSpace = itemView.findViewById(R.id.space_with_web);
                mWebHtmlView = (CommonWebHtmlView) itemView.findViewById(R.id.webview);
                mWebView = mWebHtmlView.getWebView();
                // The WebView is configured once per binder here, not on each bind.
                this.mWebView.setFocusable(false);
                WebSettings settings = this.mWebView.getSettings();
                settings.setSavePassword(false);
                settings.setSaveFormData(false);
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                // With LOAD_NO_CACHE, every load fetches from the network and nothing is cached.
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // This runs after the settings above, so anything it sets wins over them.
                WebSettingsHelper.initSettings(settings, mContext);
                // WebView timers are shared by all WebViews in the process, so this also resumes
                // timers that were paused elsewhere.
                mWebView.resumeTimers();
            }
        }

        @Override
        public void onBind(DetailActFeed data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4bd7701b35effe936d094df17834ae6e", 4611686018427387904L, new Class[]{DetailActFeed.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4bd7701b35effe936d094df17834ae6e", new Class[]{DetailActFeed.class}, Void.TYPE);
            } else if (!binded) {
                mWebHtmlView.setCommonWebHtmlView(data.mActivity.activityid, data.mActivity.content, new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "504c4c00d884256c761ebefd461f2bb8", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "504c4c00d884256c761ebefd461f2bb8", new Class[]{WebView.class, String.class}, Boolean.TYPE);
                        } else {
                            executeUrl(url, data);
                            // Returning true means the WebView never navigates by itself. Every
                            // link goes through executeUrl.
                            return true;
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        if (PatchProxy.isSupport(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, "e728bee83ea92350e121b11f95a2bed7", 4611686018427387904L, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, "e728bee83ea92350e121b11f95a2bed7", new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE);
                        } else {
                            // On a load error the content is set again with a client that does not
                            // override onReceivedError. A second failure therefore cannot trigger
                            // another reload.
                            mWebHtmlView.setCommonWebHtmlView(data.mActivity.activityid, data.mActivity.content, new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "82fd29487c6c28803e05598a2c822da3", 4611686018427387904L, new Class[] {WebView.class, String.class}, Boolean.TYPE)) {
                                        return (boolean) PatchProxy.accessDispatch(new Object[] {view, url}, this, changeQuickRedirect, false, "82fd29487c6c28803e05598a2c822da3", new Class[] {WebView.class, String.class}, Boolean.TYPE);
                                    } else {
                                        executeUrl(url, data);
                                        return true;
                                    }
                                }
                            });
                        }
                    }
                });
                // Set only after setCommonWebHtmlView returns, so an exception there leaves the
                // binder unbound and the next bind tries again.
                binded = true;
            }
        }

        /**
         * Routes a tapped link. Blank URLs are ignored, and "appCatch=0" anywhere in the URL opens
         * AdActivity directly. Any other URL goes to WebViewHelper.processHref, and its callback
         * opens AdActivity with the URL it passes back.
         */
        private void executeUrl(String url, DetailActFeed data) {
            if (PatchProxy.isSupport(new Object[]{url, data}, this, changeQuickRedirect, false, "3ccc10afe4b808442eca1200b73289b4", 4611686018427387904L, new Class[] {String.class, DetailActFeed.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {url, data}, this, changeQuickRedirect, false, "3ccc10afe4b808442eca1200b73289b4", new Class[] {String.class, DetailActFeed.class}, Void.TYPE);
            } else if (!StringUtils2.isBlank(url)) {
                if (url.contains("appCatch=0")) {
                    toAdActivity(url, data);
                } else {
                    // The cast requires the item view's context to be an AbstractBaseActivity; any
                    // other context throws ClassCastException here.
                    WebViewHelper.processHref((AbstractBaseActivity) mContext, null, url, (view, s) -> {
                        if (PatchProxy.isSupport(new Object[]{data, view, s}, this, changeQuickRedirect, false, "716ea608e8ded62d8992becee8dab14b", 4611686018427387904L, new Class[] {DetailActFeed.class, WebView.class, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[] {data, view, s}, this, changeQuickRedirect, false, "716ea608e8ded62d8992becee8dab14b", new Class[] {DetailActFeed.class, WebView.class, String.class}, Void.TYPE);
                        } else {
                            toAdActivity(s, data);
                        }
                    });
                }
            }
        }

        private void toAdActivity(String url, DetailActFeed data) {
            if (PatchProxy.isSupport(new Object[]{url, data}, this, changeQuickRedirect, false, "2bd0ba51366d97d3a1c79d577003df0e", 4611686018427387904L, new Class[] {String.class, DetailActFeed.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {url, data}, this, changeQuickRedirect, false, "2bd0ba51366d97d3a1c79d577003df0e", new Class[] {String.class, DetailActFeed.class}, Void.TYPE);
            } else {
                // AdActivity gets the activity title under "title" and the URL under "link".
                Intent intent = new Intent(mContext, AdActivity.class);
                intent.putExtra("title", data.mActivity.title);
                intent.putExtra("link", url);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Shows the related movie card and its spacer, or hides both when there is no movie.
     */
    public static class RelateMovieBinder implements ViewBinder<DetailActFeed.RelateMovie> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context mContext;
        public View mMovieView;
        public View mSpace;
        public ImageView mMovieLogo;
        public TextView mMovieName;
        public ScoreView mMovieScore;
        public TextView mMovieEnglishName;
        public TextView mMovieDes;
        public View mMovieDesLayout;

        public RelateMovieBinder(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "739235c5b8a0bb87a243d7109b054ba7", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "739235c5b8a0bb87a243d7109b054ba7", new Class[]{View.class}, Void.TYPE);
            } else {
                mContext = view.getContext();
                mMovieView = view.findViewById(R.id.movie_simple_item_layout);
                mSpace = view.findViewById(R.id.space_with_movie);
                mMovieLogo = (ImageView) mMovieView.findViewById(R.id.movie_simple_item_logo);
                mMovieName = (TextView) mMovieView.findViewById(R.id.movie_simple_item_moviename);
                mMovieScore = (ScoreView) mMovieView.findViewById(R.id.movie_simple_item_mark_score);
                mMovieEnglishName = (TextView) mMovieView.findViewById(R.id.movie_simple_item_englishname);
                mMovieDes = (TextView) mMovieView.findViewById(R.id.movie_simple_item_movielight);
                mMovieDesLayout = mMovieView.findViewById(R.id.movie_simple_item_light_layout);
            }
        }

        @Override
        public void onBind(DetailActFeed.RelateMovie relateMovie) {
            if (PatchProxy.isSupport(new Object[]{relateMovie}, this, changeQuickRedirect, false, "6ae24fa65fe2b6d4490cade6d515a432", 4611686018427387904L, new Class[] {DetailActFeed.RelateMovie.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {relateMovie}, this, changeQuickRedirect, false, "6ae24fa65fe2b6d4490cade6d515a432", new Class[] {DetailActFeed.RelateMovie.class}, Void.TYPE);
            } else if (!hasRelatedMovie(relateMovie)) {
                mSpace.setVisibility(View.GONE);
                mMovieView.setVisibility(View.GONE);
            } else {
                mSpace.setVisibility(View.VISIBLE);
                mMovieView.setVisibility(View.VISIBLE);
                mMovieView.setOnClickListener(view -> {
                    if (PatchProxy.isSupport(new Object[]{relateMovie, view}, this, changeQuickRedirect, false, "e18ce0010f8ad5fcfe9c79c0b17ce609", 4611686018427387904L, new Class[] {DetailActFeed.RelateMovie.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[] {relateMovie, view}, this, changeQuickRedirect, false, "e18ce0010f8ad5fcfe9c79c0b17ce609", new Class[] {DetailActFeed.RelateMovie.class, View.class}, Void.TYPE);
                    } else {
                        MediumRouter.MovieDetailParams builder = new MediumRouter.MovieDetailParams();
                        // hasRelatedMovie only rejects null or empty ids, so a non-numeric
                        // mMovieId makes the tap do nothing instead of crashing.
                        try {
                            builder.movieId = Long.parseLong(relateMovie.mMovieId);
                        } catch (NumberFormatException ignore) {
                            return;
                        }
                        // The movie name is passed empty; only movieId identifies the movie to
                        // open.
                        builder.movieName = "";
                        CalrevexRouterProvider provider = new CalrevexRouterProvider();
                        Intent intent = provider.movieDetail(builder);
                        mContext.startActivity(intent);
                    }
                });
                ImageLoader2.with(mContext).displayImage(mMovieLogo, UrlUtils.getImageUrl(relateMovie.mLogo));
                // With a blank mark the score view is not updated for this bind.
                if (StringUtils2.isNotBlank(relateMovie.mGeneralMark))
                    mMovieScore.setText(relateMovie.mGeneralMark, 16, 12);
                mMovieName.setText(relateMovie.mMovieName);
                mMovieEnglishName.setText(relateMovie.mEnglishName);
                // A blank highlight hides the whole highlight row, not only its text.
                if (StringUtils2.isNotBlank(relateMovie.mHighLight)) mMovieDes.setText(relateMovie.mHighLight);
                else mMovieDesLayout.setVisibility(View.GONE);
            }
        }

        /**
         * True only when relateMovie is non-null and mMovieId is non-empty.
         */
        private boolean hasRelatedMovie(DetailActFeed.RelateMovie relateMovie) {
            if (PatchProxy.isSupport(new Object[]{relateMovie}, this, changeQuickRedirect, false, "39d90151b5203d4eb70170ac4fb00243", 4611686018427387904L, new Class[] {DetailActFeed.RelateMovie.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[] {relateMovie}, this, changeQuickRedirect, false, "39d90151b5203d4eb70170ac4fb00243", new Class[] {DetailActFeed.RelateMovie.class}, Boolean.TYPE);
            } else {
                return !(relateMovie == null || TextUtils.isEmpty(relateMovie.mMovieId));
            }
        }
    }

    /**
     * Shows the related cinema card and its spacer, or hides both when there is no cinema.
     */
    public static class RelateCinemaBinder implements ViewBinder<DetailActFeed.RelateCinema> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context mContext;
        public View mCinemaView;
        public View mSpace;
        public TextView mCinemaName;
        public ScoreView mCinemaScore;
        public TextView mCinemaAddress;
        public CharacterRoomView mCinemaCharacter;

        public RelateCinemaBinder(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fc1a05082c19b33f9534773fcdd24cb4", 6917529027641081856L, new Class[] {View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "fc1a05082c19b33f9534773fcdd24cb4", new Class[] {View.class}, Void.TYPE);
            } else {
                mContext = view.getContext();
                mCinemaView = view.findViewById(R.id.act_related_cinema_item);
                mSpace = view.findViewById(R.id.space_with_cinema);
                mCinemaName = (TextView) mCinemaView.findViewById(R.id.act_related_cinema_item_cinemaname);
                mCinemaScore = (ScoreView) mCinemaView.findViewById(R.id.act_related_cinema_item_score);
                mCinemaAddress = (TextView) mCinemaView.findViewById(R.id.act_related_cinema_item_cinemaaddress);
                mCinemaCharacter = (CharacterRoomView) mCinemaView.findViewById(R.id.act_related_cinema_item_characterLL);
            }
        }

        @Override
        public void onBind(DetailActFeed.RelateCinema relateCinema) {
            if (PatchProxy.isSupport(new Object[]{relateCinema}, this, changeQuickRedirect, false, "85ad130858ecbdfad8373ac24dd022a7", 4611686018427387904L, new Class[] {DetailActFeed.RelateCinema.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {relateCinema}, this, changeQuickRedirect, false, "85ad130858ecbdfad8373ac24dd022a7", new Class[] {DetailActFeed.RelateCinema.class}, Void.TYPE);
            } else if (!hasRelatedCinema(relateCinema)) {
                mSpace.setVisibility(View.GONE);
                mCinemaView.setVisibility(View.GONE);
            } else {
                mSpace.setVisibility(View.VISIBLE);
                mCinemaView.setVisibility(View.VISIBLE);
                mCinemaName.setText(relateCinema.mCinemaName);
                // With a blank mark the score view is not updated for this bind.
                if (StringUtils2.isNotBlank(relateCinema.mGeneralMark))
                    mCinemaScore.setText(relateCinema.mGeneralMark, 16, 12);
                mCinemaAddress.setText(relateCinema.mAddress);
                mCinemaCharacter.displayCharacterView("", relateCinema.mCharacteristicIcon, false);
                mCinemaView.setOnClickListener(view -> {
                    if (PatchProxy.isSupport(new Object[]{relateCinema, view}, this, changeQuickRedirect, false, "da834f0535565e1eaaa8a61adf09ac78", 4611686018427387904L, new Class[] {DetailActFeed.RelateCinema.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[] {relateCinema, view}, this, changeQuickRedirect, false, "da834f0535565e1eaaa8a61adf09ac78", new Class[] {DetailActFeed.RelateCinema.class, View.class}, Void.TYPE);
                    } else {
                        // A non-numeric mCinemaId makes the tap do nothing instead of crashing.
                        try {
                            mContext.startActivity(RouteIntents.poiCinemaIntent(Long.parseLong(relateCinema.mCinemaId)));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                });
            }
        }

        /**
         * True only when relateCinema is non-null and mCinemaId is non-empty.
         */
        private boolean hasRelatedCinema(DetailActFeed.RelateCinema relateCinema) {
            if (PatchProxy.isSupport(new Object[]{relateCinema}, this, changeQuickRedirect, false, "11774f88f8d2623337af342beb9f8b65", 4611686018427387904L, new Class[] {DetailActFeed.RelateCinema.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[] {relateCinema}, this, changeQuickRedirect, false, "11774f88f8d2623337af342beb9f8b65", new Class[] {DetailActFeed.RelateCinema.class}, Boolean.TYPE);
            } else {
                return !(relateCinema == null || TextUtils.isEmpty(relateCinema.mCinemaId));
            }
        }
    }
}
