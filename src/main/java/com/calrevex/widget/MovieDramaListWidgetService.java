package com.calrevex.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.model.json.MYMovie;
import com.calrevex.model.json.MYMovieFeed;
import com.calrevex.net.UrlKeys;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.CacheManager;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.model.show.Drama;
import com.calbefen.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies rows to a collection app widget: movies when the stored CURRENT_TYPE is 10060, shows
 * when it is 10061.
 */
public class MovieDramaListWidgetService extends RemoteViewsService {

    public static final String TAG = MovieDramaListWidgetService.class.getSimpleName();

    private String setMovieType(String type) {
        // Turns "a,b" into "a | b". The type must not be null.
        return type.replace(",", " | ");
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(getApplicationContext(), intent);
    }

    private void upDateMovieScore(RemoteViews remoteViews, String score) {
            // A score with no dot gets ".0" appended, so "8" shows as "8.0" and "7.5" is shown
            // unchanged.
            remoteViews.setTextViewText(R.id.movie_score, score.contains(".") ? score : score + ".0");
    }

    private void upDateRemarkCard(RemoteViews remoteViews, String score) {
        // Math.rint rounds halves to the even neighbour, so 6.5 gives 6 and 7.5 gives 8. A score
        // that does not parse as a number throws NumberFormatException. Image slot n is filled
        // when the rounded score is above n - 1, so 7.6 rounds to 8 and fills slots 2 to 8 while
        // slots 9 and 10 stay blank. The filled and blank images alternate between the _r and _l
        // drawables, and movie_remark_1 is never set here.
        double dbScore = Math.rint(Double.parseDouble(score));

        if(dbScore > 1) remoteViews.setImageViewResource(R.id.movie_remark_2, R.drawable.widget_star_r);
        else remoteViews.setImageViewResource(R.id.movie_remark_2, R.drawable.widget_starblank_r);

        if(dbScore > 2) remoteViews.setImageViewResource(R.id.movie_remark_3, R.drawable.widget_star_l);
        else remoteViews.setImageViewResource(R.id.movie_remark_3, R.drawable.widget_starblank_l);

        if(dbScore > 3) remoteViews.setImageViewResource(R.id.movie_remark_4, R.drawable.widget_star_r);
        else remoteViews.setImageViewResource(R.id.movie_remark_4, R.drawable.widget_starblank_r);

        if(dbScore > 4) remoteViews.setImageViewResource(R.id.movie_remark_5, R.drawable.widget_star_l);
        else remoteViews.setImageViewResource(R.id.movie_remark_5, R.drawable.widget_starblank_l);

        if(dbScore > 5) remoteViews.setImageViewResource(R.id.movie_remark_6, R.drawable.widget_star_r);
        else remoteViews.setImageViewResource(R.id.movie_remark_6, R.drawable.widget_starblank_r);

        if(dbScore > 6) remoteViews.setImageViewResource(R.id.movie_remark_7, R.drawable.widget_star_l);
        else remoteViews.setImageViewResource(R.id.movie_remark_7, R.drawable.widget_starblank_l);

        if(dbScore > 7) remoteViews.setImageViewResource(R.id.movie_remark_8, R.drawable.widget_star_r);
        else remoteViews.setImageViewResource(R.id.movie_remark_8, R.drawable.widget_starblank_r);

        if(dbScore > 8) remoteViews.setImageViewResource(R.id.movie_remark_9, R.drawable.widget_star_l);
        else remoteViews.setImageViewResource(R.id.movie_remark_9, R.drawable.widget_starblank_l);

        if(dbScore > 9) remoteViews.setImageViewResource(R.id.movie_remark_10, R.drawable.widget_star_r);
        else remoteViews.setImageViewResource(R.id.movie_remark_10, R.drawable.widget_starblank_r);
    }

    /**
     * Builds each widget row from the cached feeds. Every call to onDataSetChanged rebuilds the
     * lists.
     */
    public class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

        public int mAppWidgetId;
        public MYMovieFeed mMovieFeed;
        public List<MYMovie> mWidgetItems = new ArrayList<MYMovie>();
        public List<Drama> mWidgetDramas = new ArrayList<Drama>();

        public AppWidgetManager appWidgetManager;
        public Context mContext;

        public WidgetListFactory(Context context, Intent intent) {

            mContext = context;
            // Each new factory resets the stored type to 10060, so it always starts on the movie
            // list.
            PrefsStore.getInstance(mContext).putInt("CURRENT_TYPE", 10060);
            mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            appWidgetManager = AppWidgetManager.getInstance(context);
        }

        private int getCurrentType(){
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("Calrevex",
                    Context.MODE_PRIVATE);
            // When nothing is stored, the movie type 10060 is the default.
            return sharedPreferences.getInt("CURRENT_TYPE", 10060);
        }

        private void setCurrentData(){

            int currentType = getCurrentType();

            String key = UrlKeys.buildKey("RECOMMAND_WIDGET_MOVIE", "");
            CacheManager.CacheResult cacheResult = CacheManager.getInstance(mContext).get(key);
            // A cache miss leaves the feed null.
            if(cacheResult == null) mMovieFeed = null;
            else mMovieFeed = (MYMovieFeed) cacheResult.data;

            // With no cached feed on the movie type, the list is emptied and the method returns
            // before the switch runs.
            if(mMovieFeed == null && currentType == 10060){
                mWidgetItems = new ArrayList<MYMovie>();
                return;
            }

            String drama_key = UrlKeys.buildKey("RECOMMAND_WIDGET_SHOW", "");
            CacheManager cacheManager = CacheManager.getInstance(mContext);
            cacheManager.get(drama_key);

            switch(currentType){
                case 10060 :
                    if(mWidgetItems == null) mWidgetItems = new ArrayList<MYMovie>();
                    else mWidgetItems.clear();
                    int movieSize = 3;
                    if(mMovieFeed != null)
                        movieSize = mMovieFeed.getHot().size();

                    for(int index=0;index<movieSize;index++){
                        if(mMovieFeed != null) mWidgetItems.add(mMovieFeed.getHot().get(index));
                    }
                    ToastLocationUtils.logEvent("setCurrentData - movie list size: " + mWidgetItems.size());
                    break;
                case 10061 :
                    if(mWidgetDramas == null) mWidgetDramas = new ArrayList<Drama>();
                    else mWidgetDramas.clear();
                    ToastLocationUtils.logEvent("setCurrentData - show list size: " + mWidgetDramas.size());
                    break;
                default:
                    // Any type other than 10060 or 10061 empties both lists, so getCount returns 0
                    // for it.
                    mWidgetItems = new ArrayList<MYMovie>();
                    mWidgetDramas = new ArrayList<Drama>();
                    break;
            }
        }

        /**
         * Anything that is not a MYMovieFeed, including null, nulls the movie list, and getViewAt
         * guards against that null. A valid feed replaces mMovieFeed, but setCurrentData then
         * reloads it from the cache.
         */
        private void showWidgetDatas(Object object){
            if(object == null || !(object instanceof MYMovieFeed)){
                mWidgetItems = null;
                return;
            }
            mMovieFeed = (MYMovieFeed) object;
            setCurrentData();
        }

        @Override
        public void onCreate() {
            loadWidgetMovie(mAppWidgetId, appWidgetManager);
            loadWidgetShow(mAppWidgetId, appWidgetManager);
        }

        @Override
        public void onDataSetChanged() {
            setCurrentData();
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            // getCount reads the type through PrefsStore while getViewAt reads the "Calrevex"
            // preferences directly. Both must return the same value, or the row count will not
            // match the layout that is built.
            int currentType = PrefsStore.getInstance(mContext).getInt("CURRENT_TYPE", 10060);

            if(currentType == 10060) {
                if(ToastLocationUtils.isCollectionEmpty(mWidgetItems)) return 0;
                return mWidgetItems.size();
            }
            else {
                if(ToastLocationUtils.isCollectionEmpty(mWidgetDramas)) return 0;
                return mWidgetDramas.size();
            }
        }

        @Override
        public RemoteViews getViewAt(int position) {

            RemoteViews resultView = null;

            int currentType = getCurrentType();

            if(currentType == 10060){
                ToastLocationUtils.logEventWithValue(TAG, "CurrentType: 10060");
                resultView =  new RemoteViews(mContext.getPackageName(), R.layout.widget_movie_frame_item);

                // A position past the end of the list returns the bare frame layout instead of
                // throwing.
                if(mWidgetItems == null || mWidgetItems.size() <= position) return resultView;

                MYMovie movie = mWidgetItems.get(position);
                if(movie == null) return resultView;

                if(StringUtils.isNotEmpty(movie.getMk() + "")) {
                    upDateRemarkCard(resultView, movie.getMk() + "");
                    upDateMovieScore(resultView, movie.getMk() + "");
                }
                resultView.setTextViewText(R.id.movie_name, movie.getNm());
                // The scm text is preferred. Without it the row shows "director | desc", where a
                // null director prints as "null" because appendDetail uses String.valueOf.
                resultView.setTextViewText(R.id.movie_content, StringUtils.isNotEmpty(movie.getScm()) ? movie.getScm() : appendDetail(movie.getDir(), movie.getDesc()));
                resultView.setTextViewText(R.id.movie_type, setMovieType(movie.getCat()));
                // Box info wins over show info and is drawn in red. Show info is drawn in dark
                // grey. With neither, the text keeps the layout default.
                if(StringUtils.isNotEmpty(movie.getBoxInfo())){
                    resultView.setTextColor(R.id.movie_time_or_preferential, mContext.getResources().getColor(R.color.red));
                    resultView.setTextViewText(R.id.movie_time_or_preferential, movie.getBoxInfo());
                }else if(StringUtils.isNotEmpty(movie.getShowInfo())){
                    resultView.setTextColor(R.id.movie_time_or_preferential, mContext.getResources().getColor(R.color.dark_grey));
                    resultView.setTextViewText(R.id.movie_time_or_preferential, movie.getShowInfo());
                }
                loadWidgetBitmap(mContext, resultView, R.id.movie_logo, PosterSizeSelector.selectSize(false), mAppWidgetId, appWidgetManager);

                Bundle movieExtras = new Bundle();
                movieExtras.putInt("EXTRA_ITEM", 7);
                movieExtras.putString("EXTRA_MODEL", movie.getId() + "");
                movieExtras.putString("moviename", movie.getNm());

                Intent fillInIntent = new Intent();
                fillInIntent.putExtras(movieExtras);
                // Fill-in intents only take effect when merged into the pending-intent template
                // set on the widget's collection view. EXTRA_ITEM tells the click targets apart.
                resultView.setOnClickFillInIntent(R.id.movie_item, fillInIntent);

                Intent fake_buy_ticket = new Intent();
                Bundle buyTicketBundle = new Bundle();

                fake_buy_ticket.putExtra("EXTRA_ITEM", 9);
                // Here EXTRA_MODEL holds getId() in its own type, while the detail click stores it
                // as a String, so readers must fetch each with the matching getter.
                fake_buy_ticket.putExtra("EXTRA_MODEL", movie.getId());

                buyTicketBundle.putString("movieid", movie.getId() + "");
                buyTicketBundle.putString("movielength", "");
                buyTicketBundle.putString("moviename", movie.getNm());
                buyTicketBundle.putString("moviegeneralMark", movie.getMk() + "");
                buyTicketBundle.putString("moviegcedition", movie.getVer());

                fake_buy_ticket.putExtra("movieBundle", buyTicketBundle);
                resultView.setOnClickFillInIntent(R.id.movie_detail_buyticket, fake_buy_ticket);

            }else if(currentType == 10061){
                ToastLocationUtils.logEventWithValue(TAG, "CurrentType: 10061");

                resultView =  new RemoteViews(mContext.getPackageName(), R.layout.widget_show_frame_item);

                if(mWidgetDramas == null || mWidgetDramas.size() <= position) return resultView;

                Drama drama = mWidgetDramas.get(position);
                resultView.setTextViewText(R.id.show_name, drama.dramaname);
                if(StringUtils.isNotEmpty(drama.highlight)){
                    resultView.setTextViewText(R.id.show_playtime_or_highlight, drama.highlight);
                }else if(StringUtils.isNotEmpty(drama.releasedate)){
                    resultView.setTextViewText(R.id.show_playtime_or_highlight, drama.releasedate);
                }

                resultView.setTextViewText(R.id.show_theatren_name, drama.theatrenames);
                if(StringUtils.isNotEmpty(drama.prices)) resultView.setTextViewText(R.id.show_price, appendPrices(drama.prices));
                loadWidgetBitmap(mContext, resultView, R.id.show_logo, PosterSizeSelector.selectSize(false), mAppWidgetId, appWidgetManager);

                Bundle dramaExtras = new Bundle();
                dramaExtras.putInt("EXTRA_ITEM", 8);
                dramaExtras.putString("EXTRA_MODEL", drama.dramaid);

                Intent fillInIntent = new Intent();
                fillInIntent.putExtras(dramaExtras);
                resultView.setOnClickFillInIntent(R.id.show_item, fillInIntent);

                Intent fake_buy_ticket = new Intent();
                fake_buy_ticket.putExtra("EXTRA_ITEM", 10);
                Bundle buyTicketBundle = new Bundle();
                // putSerializable requires Drama to implement Serializable. The whole object
                // travels in the click intent.
                buyTicketBundle.putSerializable("EXTRA_MODEL", drama);
                buyTicketBundle.putString("dramaid", drama.dramaid);
                buyTicketBundle.putString("theatre_name", drama.theatrenames);
                fake_buy_ticket.putExtra("show_bundle", buyTicketBundle);
                resultView.setOnClickFillInIntent(R.id.show_drama_detail_buyticket, fake_buy_ticket);

            }

            return resultView;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // This must cover every distinct layout getViewAt can return: the movie frame and the
            // show frame.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        private void loadWidgetMovie(final int appWidgetId, AppWidgetManager appWidgetManager){
        }

        private void loadWidgetShow(final int appWidgetId, final AppWidgetManager appWidgetManager){
        }

        /**
         * Always joins the two parts with " | ", so an empty description still leaves a trailing
         * separator.
         */
        private String appendDetail(String dirstr, String charstr){
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(dirstr));
            stringBuilder.append(" | ");
            stringBuilder.append(charstr);
            return stringBuilder.toString();
        }

        /**
         * Keeps only the first and last comma-separated entries, in the order given and with no
         * sorting. For example, "80,180,280" becomes the currency sign followed by "80 - 280". A
         * single price such as "80" is shown as is after the sign.
         */
        private String appendPrices(String prices){
            StringBuilder strBuilder = new StringBuilder("\uffe5");
            String[] priceStrs = prices.split(",");
            String displayPrice = prices;
            if(priceStrs.length > 1){
                displayPrice = StringUtils.concat(priceStrs[0], " - ",
                        priceStrs[priceStrs.length - 1]);
            }
            strBuilder.append(displayPrice);
            return strBuilder.toString();
        }
    }

    private void loadWidgetBitmap(final Context context, final RemoteViews resultView,
                                  final int remoteViewId, String posterUrl, int appWidgetId, final AppWidgetManager appWidgetManager){
        if(StringUtils.isEmpty(posterUrl)) return;
    }
}
