package com.calrevex.main.discovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvovia.common.DramaItemClickListener;
import com.calrevex.base.horn.HornUrls;
import com.calrevex.base.knb.KnbActivityLauncher;
import com.calrevex.main.fragment.OnMenuSelector;
import com.calrevex.model.json.MYMovie;
import com.calrevex.util.UriRouter;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;

public class DiscoveryNavigator {

    public Context context;

    public DiscoveryNavigator(Context context) {
        this.context = context;
        // The context must implement both interfaces, or the constructor throws
        // ClassCastException.
        DramaItemClickListener listener = (DramaItemClickListener) context;
        OnMenuSelector onMenuSelector = (OnMenuSelector) context;
    }

    public void openMovieDetail(MYMovie movie) {
        MediumRouter.MovieDetailParams p = new MediumRouter.MovieDetailParams();
        p.movieId = Long.parseLong(movie.getId() + "");
        p.movieName = movie.getNm();
        Intent intent = new CalrevexRouterProvider().movieDetail(p);
        context.startActivity(intent);
    }

    public void openWebPage(String url) {
        // The given url is not opened as is; it goes through HornUrls.getShowListUrl first.
        KnbActivityLauncher.openKnbPage(context, HornUrls.getShowListUrl(url));
    }

    public void openUri(String url) {
        // Null or empty urls are ignored without opening anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UriRouter.openUri(context, Uri.parse(url));
    }

    public void openDeepLink(String infoUrl){
        if(TextUtils.isEmpty(infoUrl)){
            return;
        }
        UriRouter.startViewActivity(context,infoUrl);
    }

    public void openImageLink(ImageView view, String link, String id) {
        // Only id is used to build the page address.
        KnbActivityLauncher.openKnbPage(context, HornUrls.getDramaDetailUrl(id));
    }


    public boolean canOpenScheme(String uri) {
        // Null or empty is reported as not openable without asking UriRouter.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return UriRouter.canOpenUri(context, uri);
    }

    public void openLink(String theatreId, String theatreName) {
        UriRouter.openTheatre(context, theatreId, theatreName);
    }


    public void openDefault() {
        UriRouter.openNotificationUrl(context);
    }
}
