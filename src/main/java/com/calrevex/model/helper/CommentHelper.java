package com.calrevex.model.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.db.service.ActivityExecutor;
import com.calrevex.db.service.ActorExecutor;
import com.calrevex.db.service.CinemaExecutor;
import com.calrevex.db.service.DramaExecutor;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.TheatreExecutor;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.util.DateUtil;
import com.calrevex.util.AppConfig;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareArgs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentHelper {

    /**
     * Every method first asks PatchProxy whether a runtime patch replaces it; if so, the call is
     * handed to the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SPLIT = "_";
    // Cached related objects, keyed by "<tag>_<id>"
    public static HashMap<String, Object> mRelatedObjects;
    /**
     * A second cache with the same "<tag>_<id>" key format, kept apart from mRelatedObjects. Its
     * database fallback covers only "drama".
     */
    public static HashMap<String, Object> mGeDiaoRelatedObjects;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "246b79bc33b58c06df0a057584103e4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "246b79bc33b58c06df0a057584103e4b", new Class[0], Void.TYPE);
        } else {
            mRelatedObjects = new HashMap<>();
            mGeDiaoRelatedObjects = new HashMap<>();
        }
    }

    public CommentHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d423cad1607953858ce20eb4c6417b2a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d423cad1607953858ce20eb4c6417b2a", new Class[0], Void.TYPE);
        }
    }

    public static boolean exist(String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "220763ec3e42cb4cf679b3cb0a1ff01b", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "220763ec3e42cb4cf679b3cb0a1ff01b", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Arguments are (id, tag) but the key puts the tag first: exist("123", "movie") checks
        // "movie_123".
        return mRelatedObjects.containsKey(tag + SPLIT + id);
    }

    public static void addRelatedItem(String id, String tag, Object item) {
        if (PatchProxy.isSupport(new Object[]{id, tag, item}, null, changeQuickRedirect, true, "eb430b37952b7413e259085fa8298145", 4611686018427387904L, new Class[]{String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, tag, item}, null, changeQuickRedirect, true, "eb430b37952b7413e259085fa8298145", new Class[]{String.class, String.class, Object.class}, Void.TYPE);
        } else if (!mRelatedObjects.containsKey(tag + SPLIT + id)) {
            mRelatedObjects.put(tag + SPLIT + id, item);
        }
    }

    public static Object getRelatedItem(String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "031f1c224d04880b8e4044d5c46aa399", 4611686018427387904L, new Class[]{String.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "031f1c224d04880b8e4044d5c46aa399", new Class[]{String.class, String.class}, Object.class);
        }
        // Same as passing false, so a cache miss may run a local database query.
        return getRelatedItem(id, tag, false);
    }

    // Looks up the cache first; unless cacheOnly is set, falls back to the local database
    public static Object getRelatedItem(String id, String tag, boolean cacheOnly) {
        if (PatchProxy.isSupport(new Object[]{id, tag, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8b263814eb22d4b75cf430b5c5ed0dc", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{id, tag, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8b263814eb22d4b75cf430b5c5ed0dc", new Class[]{String.class, String.class, Boolean.TYPE}, Object.class);
        }
        Object obj = null;
        // Because this checks containsKey, a key stored with a null value returns null here and
        // never reaches the database.
        if (mRelatedObjects.containsKey(tag + SPLIT + id)) {
            return mRelatedObjects.get(tag + SPLIT + id);
        }
        // When cacheOnly is true, a cache miss returns null without touching the database.
        if (cacheOnly) {
            return null;
        }
        // Tags are matched case-insensitively here, but the cache key uses the tag exactly as
        // given. A database result is returned without being cached, so every miss queries again.
        if ("movie".equalsIgnoreCase(tag)) {
            return new MovieExecutor().executeDirectQuery(AppConfig.appContext, id);
        } else if ("star".equalsIgnoreCase(tag)) {
            return new ActorExecutor().executeDirectQuery(AppConfig.appContext, id);
        } else {
            if ("cinema".equalsIgnoreCase(tag)) {
                return new CinemaExecutor().executeDirectQuery(AppConfig.appContext, id);
            }
            if ("activity".equalsIgnoreCase(tag)) {
                return new ActivityExecutor().executeDirectQuery(AppConfig.appContext, id);
            }
            if ("drama".equalsIgnoreCase(tag)) {
                return new DramaExecutor().executeDirectQuery(AppConfig.appContext, id);
            }
            if ("theatre".equalsIgnoreCase(tag)) {
                return new TheatreExecutor().executeDirectQuery(AppConfig.appContext, id);
            }
            // Tags with no executor branch give null.
            return obj;
        }
    }

    public static boolean existGediao(String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "f7a44f039891ad1c37cbfbc5b60c198f", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "f7a44f039891ad1c37cbfbc5b60c198f", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return mGeDiaoRelatedObjects.containsKey(tag + SPLIT + id);
    }

    public static void addGediaoRelatedItem(String id, String tag, Object item) {
        if (PatchProxy.isSupport(new Object[]{id, tag, item}, null, changeQuickRedirect, true, "79ad3ec23153157b35f54c8923b2bcfa", 4611686018427387904L, new Class[]{String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, tag, item}, null, changeQuickRedirect, true, "79ad3ec23153157b35f54c8923b2bcfa", new Class[]{String.class, String.class, Object.class}, Void.TYPE);
        } else if (!mGeDiaoRelatedObjects.containsKey(tag + SPLIT + id)) {
            mGeDiaoRelatedObjects.put(tag + SPLIT + id, item);
        }
    }

    public static Object getGeDiaoRelatedItem(String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "46dead29a9f875db34ddefe9ef2b87d3", 4611686018427387904L, new Class[]{String.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "46dead29a9f875db34ddefe9ef2b87d3", new Class[]{String.class, String.class}, Object.class);
        }
        return getGeDiaoRelatedItem(id, tag, false);
    }

    public static Object getGeDiaoRelatedItem(String id, String tag, boolean cacheOnly) {
        if (PatchProxy.isSupport(new Object[]{id, tag, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "54a334a8c9ad1f87b09850c714808e81", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{id, tag, new Byte(cacheOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "54a334a8c9ad1f87b09850c714808e81", new Class[]{String.class, String.class, Boolean.TYPE}, Object.class);
        }
        Drama drama = null;
        if (mGeDiaoRelatedObjects.containsKey(tag + SPLIT + id)) {
            return mGeDiaoRelatedObjects.get(tag + SPLIT + id);
        } else if (cacheOnly) {
            return null;
        } else {
            // Only "drama" has a database fallback in this cache. Any other uncached tag gives
            // null.
            if ("drama".equalsIgnoreCase(tag)) {
                return new DramaExecutor().executeDirectQuery(AppConfig.appContext, id);
            }
            return drama;
        }
    }

    // Encodes pictures as "url*width*height[*remoteUrl]" joined by '#'
    public static String pics2Str(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, null, changeQuickRedirect, true, "22784142b8d0857c61916d2e423986e8", 4611686018427387904L, new Class[]{Comment.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{comment}, null, changeQuickRedirect, true, "22784142b8d0857c61916d2e423986e8", new Class[]{Comment.class}, String.class);
        }
        String str = "";
        // A null comment or picture list gives "", and so does an empty list, because the buffer
        // stays empty.
        if (comment == null || comment.pictureList == null) {
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = comment.pictureList.size();
        for (int i = 0; i < size; i++) {
            Picture picture = comment.pictureList.get(i);
            // Fields are split on '*' and entries on '#' when read back, so URLs must not contain
            // either character. Example: two pictures give "a.jpg*100*200*r.jpg#b.jpg*50*60". The
            // remote URL is present only when it is non-empty.
            stringBuffer.append(picture.getPictureUrl()).append("*").append(picture.getWidth()).append("*").append(picture.getHeight());
            if (!TextUtils.isEmpty(picture.getRemoteUrl())) {
                stringBuffer.append("*").append(picture.getRemoteUrl());
            }
            stringBuffer.append("#");
        }
        // Removes the '#' left after the last entry.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    // Parses the format written by pics2Str; malformed entries are skipped
    public static List<Picture> setupPics(String encoded) {
        if (PatchProxy.isSupport(new Object[]{encoded}, null, changeQuickRedirect, true, "98987125b424cced4cd33186a2624a49", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{encoded}, null, changeQuickRedirect, true, "98987125b424cced4cd33186a2624a49", new Class[]{String.class}, List.class);
        }
        ArrayList pictures = new ArrayList();
        // Null or empty input gives an empty list, never null.
        if (TextUtils.isEmpty(encoded)) {
            return pictures;
        }
        for (String entry : encoded.split("#")) {
            String[] fields = entry.split("\\*");
            // Entries with fewer than three fields are dropped. Fields after the fourth are
            // ignored.
            if (fields.length >= 3) {
                try {
                    Picture picture = new Picture();
                    picture.setPictureUrl(fields[0]);
                    // A width or height that is not an integer throws. The catch below drops just
                    // that entry, and the remaining entries are still parsed.
                    picture.setWidth(Integer.parseInt(fields[1]));
                    picture.setHeight(Integer.parseInt(fields[2]));
                    if (!(fields.length <= 3 || fields[3] == null)) {
                        picture.setRemoteUrl(fields[3]);
                    }
                    pictures.add(picture);
                } catch (Exception unused) {
                }
            }
        }
        return pictures;
    }

    public static int getTagResId(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, null, changeQuickRedirect, true, "69434df9afe598e95f93b760d7888d6d", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{code}, null, changeQuickRedirect, true, "69434df9afe598e95f93b760d7888d6d", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Codes must match exactly, including case. A null code throws NullPointerException, and
        // an unknown code returns 0.
        if (code.equals("D")) {
            return R.drawable.wala_dushe;
        }
        if (code.equals("H")) {
            return R.drawable.wala_neihan;
        }
        if (code.equals("N")) {
            return R.drawable.wala_nitian;
        }
        if (code.equals("Z")) {
            return R.drawable.wala_zhengyi;
        }
        if (code.equals("X")) {
            return R.drawable.wala_xili;
        }
        if (code.equals("W")) {
            return R.drawable.wala_weiguan;
        }
        if (code.equals("Y")) {
            return R.drawable.wala_nb;
        }
        if (code.equals("R")) {
            return R.drawable.wala_winner;
        }
        if (code.equals("QJD")) {
            return R.drawable.wala_qiujieda;
        }
        if (code.equals("SHF")) {
            return R.drawable.wala_shenhuifu;
        }
        if (code.equals("ZXD")) {
            return R.drawable.wala_zhenxiandi;
        }
        if (code.equals("QKS")) {
            return R.drawable.wala_qiukuosan;
        }
        if (code.equals("JRZJ")) {
            return R.drawable.wala_jinrizuijia;
        }
        return code.equals("ZAF") ? R.drawable.wala_zhenaifen : 0;
    }

    public static int getTagResId(Comment comment, boolean z) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "961226e20166eacac049abb80f3303f2", 4611686018427387904L, new Class[]{Comment.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{comment, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "961226e20166eacac049abb80f3303f2", new Class[]{Comment.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // Only recommendTag decides the result; the flag is not read.
        return getTagResId(comment.recommendTag);
    }

    public static ShareArgs getShareModule(Context context, Comment comment) {
        String imageUrl;
        if (PatchProxy.isSupport(new Object[]{context, comment}, null, changeQuickRedirect, true, "e33d57ad5f0adb6fb19079974b26e550", 4611686018427387904L, new Class[]{Context.class, Comment.class}, ShareArgs.class)) {
            return (ShareArgs) PatchProxy.accessDispatch(new Object[]{context, comment}, null, changeQuickRedirect, true, "e33d57ad5f0adb6fb19079974b26e550", new Class[]{Context.class, Comment.class}, ShareArgs.class);
        }
        ShareArgs shareArgs = new ShareArgs();
        // The movie is looked up by relateid whatever the comment's tag is. Any exception,
        // including a NullPointerException for a null comment, is caught, so callers always get a
        // ShareArgs, possibly with no fields set.
        try {
            MovieExecutor movieExecutor = new MovieExecutor();
            String relateId = comment.relateid;
            Movie executeDirectQuery = movieExecutor.executeDirectQuery(context, relateId);
            imageUrl = null;
            // With no matching movie, only imageUrl is set: the first picture's URL, or null when
            // the comment has no pictures.
            if (executeDirectQuery == null) {
                if (comment.pictureList != null && comment.pictureList.size() > 0) {
                    imageUrl = comment.pictureList.get(0).getPictureUrl();
                }
                shareArgs.imageUrl = imageUrl;
            } else {
                shareArgs.id = executeDirectQuery.movieid;
                shareArgs.title = executeDirectQuery.moviename;
                // The comment's first picture takes priority over the movie logo.
                if (comment != null && comment.pictureList != null && comment.pictureList.size() > 0) {
                    imageUrl = comment.pictureList.get(0).getPictureUrl();
                } else {
                    imageUrl = executeDirectQuery.logo;
                }
                shareArgs.imageUrl = imageUrl;
                shareArgs.score = executeDirectQuery.generalMark;
                shareArgs.hLogo = executeDirectQuery.hLogo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareArgs;
    }

    public static void fillGediaoRelatedData(Drama drama) {
        if (PatchProxy.isSupport(new Object[]{drama}, null, changeQuickRedirect, true, "ae6e3a8d1816e5fa4868a5d407ff257d", 4611686018427387904L, new Class[]{Drama.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama}, null, changeQuickRedirect, true, "ae6e3a8d1816e5fa4868a5d407ff257d", new Class[]{Drama.class}, Void.TYPE);
        } else {
            // Cached under drama.dramaid, so a null drama throws NullPointerException.
            addGediaoRelatedItem(drama.dramaid, "drama", drama);
        }
    }

    // Builds the related object described by the JSON (by its "tag") and caches it under relatedId
    public static void fillRelatedData(String relatedJson, String relatedId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{relatedJson, relatedId}, null, changeQuickRedirect, true, "fa8b0e1611a22036091f8a0c2895de60", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedJson, relatedId}, null, changeQuickRedirect, true, "fa8b0e1611a22036091f8a0c2895de60", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!StringUtils2.isEmpty(relatedJson)) {
            JSONObject json = new JSONObject(relatedJson);
            // optString returns "" when "tag" is missing. No branch below matches "", so nothing
            // is cached.
            String tag = json.optString("tag");
            // When the tag and id are already cached, the JSON fields are not read at all.
            if (!exist(relatedId, tag)) {
                if ("movie".equalsIgnoreCase(tag)) {
                    String releaseDate = json.optString("releasedate");
                    Movie movie = new Movie();
                    movie.englishname = json.optString("englishname");
                    movie.moviename = json.optString("moviename");
                    movie.logo = json.optString("logo");
                    movie.hLogo = json.optString("hlogo");
                    movie.pnglogo = json.optString("pnglogo");
                    movie.generalMark = json.optString("generalmark");
                    movie.highlight = json.optString("highlight");
                    movie.releasedate = releaseDate;
                    movie.movieid = relatedId;
                    // isNotPlay is derived from the same release date string stored above.
                    movie.isNotPlay = MovieHelper.isNotPlay(releaseDate);
                    addRelatedItem(relatedId, tag, movie);
                } else if ("star".equalsIgnoreCase(tag)) {
                    Actor actor = new Actor();
                    actor.englishName = json.optString("engname");
                    actor.name = json.optString("chinesename");
                    actor.rolename = json.optString("role");
                    actor.headLogo = json.optString("headPicUrl");
                    actor.id = relatedId;
                    addRelatedItem(relatedId, tag, actor);
                } else if ("activity".equalsIgnoreCase(tag)) {
                    CommendAct commendAct = new CommendAct();
                    commendAct.logo = json.optString("logo");
                    commendAct.title = json.optString("title");
                    // If either date fails to parse or format, the catch leaves the date fields
                    // unset, but the activity is still cached.
                    try {
                        String startDate = json.optString("startdate");
                        String endDate = json.optString("enddate");
                        // The "E" weekday name follows the device's default locale.
                        SimpleDateFormat shownDateFormat = new SimpleDateFormat("MM月dd日 E");
                        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        commendAct.strStartDate = shownDateFormat.format(isoDateFormat.parse(startDate));
                        commendAct.strEndDate = DateUtil.formatEndDate(isoDateFormat.format(new Date()), endDate);
                    } catch (Exception unused) {
                    }
                    // A missing "commentnum" becomes "0", because optInt defaults to 0.
                    commendAct.commentNum = json.optInt("commentnum") + "";
                    commendAct.activityid = relatedId;
                    addRelatedItem(relatedId, tag, commendAct);
                } else if ("cinema".equalsIgnoreCase(tag)) {
                    Cinema cinema = new Cinema();
                    cinema.cinemaName = json.optString("cinemaname");
                    cinema.address = json.optString("address");
                    cinema.cinemaId = relatedId;
                    addRelatedItem(relatedId, tag, cinema);
                } else if ("drama".equalsIgnoreCase(tag)) {
                    Drama drama = new Drama();
                    drama.logo = json.optString("logo");
                    drama.dramaname = json.optString("dramaname");
                    drama.briefname = json.optString("briefname");
                    drama.generalmark = json.optString("generalmark");
                    // Unlike the other tags, the drama id comes from the JSON, not from relatedId.
                    // The object is still cached under relatedId.
                    drama.dramaid = json.optString("dramaid");
                    drama.highlight = json.optString("highlight");
                    drama.theatrenames = json.optString("theatrenames");
                    drama.prices = json.optString("prices");
                    drama.releasedate = json.optString("releasedate");
                    drama.enddate = json.optString("enddate");
                    addRelatedItem(relatedId, tag, drama);
                } else if ("theatre".equalsIgnoreCase(tag)) {
                    TheatreDetail theatreDetail = new TheatreDetail();
                    theatreDetail.theatrename = json.optString("theatrename");
                    theatreDetail.address = json.optString("address");
                    theatreDetail.theatreid = relatedId;
                    addRelatedItem(relatedId, tag, theatreDetail);
                }
            }
        }
    }

    public static void setSpannableTxt(String id, String tag, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{id, tag, textView}, null, changeQuickRedirect, true, "3e374c0ae3bb9bf7dd99e701a383c60e", 4611686018427387904L, new Class[]{String.class, String.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, tag, textView}, null, changeQuickRedirect, true, "3e374c0ae3bb9bf7dd99e701a383c60e", new Class[]{String.class, String.class, TextView.class}, Void.TYPE);
            return;
        }
        // A cache miss can run a database query through the fallback path.
        Object relatedItem = getRelatedItem(id, tag);
        if (relatedItem != null) {
            String name;
            // This switch is case-sensitive and has no "activity" case, so such items fall into
            // default and are hidden. A tag the lookup matched in a different case, such as
            // "Movie", also ends up hidden.
            switch (tag) {
                case "movie":
                    name = ((Movie) relatedItem).moviename;
                    break;
                case "star":
                    name = ((Actor) relatedItem).name;
                    break;
                case "cinema":
                    name = ((Cinema) relatedItem).cinemaName;
                    break;
                case "drama":
                    name = ((Drama) relatedItem).dramaname;
                    break;
                case "theatre":
                    name = ((TheatreDetail) relatedItem).theatrename;
                    break;
                default:
                    textView.setVisibility(View.GONE);
                    name = "";
                    break;
            }
            if (!name.equals("")) {
                textView.setVisibility(View.VISIBLE);
                // The prefix is one character plus a space, so the name starts at index 2.
                SpannableString spannableString = new SpannableString("评 " + name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CalrevexApp.getAppContext().getResources().getColor(R.color.common_t3));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(CalrevexApp.getAppContext().getResources().getColor(R.color.common_t3));
                // The first span covers only the first character, the second the name, skipping
                // the space.
                spannableString.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(foregroundColorSpan2, 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                return;
            }
            // An empty name hides the view instead of showing a bare prefix.
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.GONE);
    }
}
