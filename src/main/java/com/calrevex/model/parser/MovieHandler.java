package com.calrevex.model.parser;

import com.calrevex.model.HighLight;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.OpenDate;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.TodaySpecial;
import com.calrevex.model.helper.MovieHelper;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that turns the movie list XML into one MovieFeed. Each closed <movie> becomes a
 * Movie filed under the current list category, and each closed <todaySpecial> is added on its own.
 * Some elements set fields on the feed rather than on a movie. One instance holds parse state, so
 * it must not be shared between concurrent parses.
 */
public class MovieHandler extends CalrevexSAXHandler {

    /**
     * Parse-state codes. Each element name maps to one code in startElement, and the same code
     * picks the field in endElement's switch. Codes must stay distinct, and 0 means "no field".
     * They must stay final with constant initializers, or they can no longer be case labels.
     */
    private final int MOVIE_ID = 1;
    private final int MOVIE_NAME = 2;
    private final int MOVIE_LOGO = 3;
    private final int GENERAL_MARK = 4;
    private final int DIRECTOR = 5;
    private final int ACTORS = 6;
    private final int LENGTH = 7;
    private final int RELEASE_DATE = 8;
    private final int GEDITION = 9;
    private final int HIGHT_LIGHT = 10;
    private final int LANGUAGE = 11;
    private final int STATE = 12;
    private final int TYPE = 13;
    private final int CONTENT = 14;
    private final int VIDEO_ID = 15;
    private final int MPI_COUNT = 16;
    private final int COUNTDES = 17;
    private final int CINEMA_COUNT = 18;
    private final int ENGLISH_NAME = 19;
    private final int COLLECTED_TIMES = 20;
    private final int PRESELL = 21;
    private final int CLICKED_TIMES = 22;
    private final int MIN_PRICE = 23;
    private final int BOUGHT_COUNT = 24;
    private final int PLAY_TIMES = 25;
    private final int DIFF_RELEASE = 26;
    private final int RANK = 27;
    private final int ON_SHOW_DATE = 28;
    private final int OPI_COUNT = 29;
    private final int FUTURE_HOTMOVIE = 30;
    private final int FUTURE_CURRENTWEEK = 31;
    private final int FUTURE_NEXT = 32;
    private final int PLAY_DATE = 33;
    private final int XIANGKAN = 34;
    private final int IS_COLLECT = 35;
    private final int MAX_PRICE = 36;
    private final int RDNUM = 37;
    private final int SALECOUNT = 38;
    private final int PRICE_DES = 39;
    private final int COMMENTCOUNT = 40;
    private final int HLOGO = 41;
    private final int ALBUMID = 42;
    private final int TVID = 43;
    private final int RELEASE_DATE_DESCRIPTION = 44;
    private final int RELEASE_DATE_LIST = 45;
    private final int PLAY_DATE_DES = 46;
    private final int WIDGET_DES = 47;
    private final int PRECELL_DES = 48;
    private final int PRECELL_URL = 49;
    private final int PLAYDATE_LIST = 50;
    private final int ICON = 51;
    private final int VIDEONO = 52;
    private final int HEADLOGOINFO = 53;
    private final int LABEL = 54;
    private final int gewaMovieTitle = 55;
    private final int gewaMovieContent = 56;
    private final int gewaMovieH5url = 57;
    private final int VIDEOTITLE = 58;
    private final int DISCOUNTICON = 59;
    private final int SUBSCRIBEDATE = 60;
    private final int GEWAMOVIEPATTERN = 61;
    private final int GEWAMOVIEONEWORD = 62;
    private final int GEWAMOVIEADVURL = 63;
    private final int GEWAMOVIEADVLOGO = 64;
    private final int GEWAMOVIESINGULARPATTERN = 65;
    private final int seatBtnText = 66;
    private final int nextStaus = 67;
    private final int LYCC = 68;
    private final int HOTMUSICID = 69;
    private final int SURROUND = 70;
    private final int MOVIE_DIS = 71;
    private final int PNG_LOGO = 72;
    private final int EDITION_ICON = 73;
    private final int ADV_LOGO = 74;
    private final int DIS_TITLE = 75;
    private final int MOVIEPLAYDATE = 76;

    private final int LOGO_URL = 77;
    private final int FUTURE_MOVIE_COUNT = 78;
    private final int TODAYSPECIAL = 79;
    private final int ID = 80;
    private final int TAG = 81;
    private final int TITLE = 82;
    private final int URL = 83;
    private final int HIGHLIGHTENTRYLIST = 84;
    private final int MARKCOUNT = 85;
    private final int NEW_PLYAYIING = 86;//新的正在上映影片的模式的JSON字符串
    private final int PLAYFLAG = 87;
    private final int TIMELENGTH = 88;

    private MovieFeed movieFeed;
    private Movie movie;
    private TodaySpecial todaySpecial;
    private int currentCate = 0;//当前影片所属列表类别,由外层列表节点设置

    /**
     * Only valid after startDocument has run, and fully populated only after endDocument.
     */
    @Override
    public MovieFeed getFeed() {
        return movieFeed;
    }

    /**
     * Runs once after every movie and todaySpecial has been added, so parseData sees the complete
     * feed.
     */
    @Override
    public void endDocument() throws SAXException {
        movieFeed.parseData();
    }

    /**
     * Builds the display strings once all child elements of a movie are known. It runs at
     * </movie>, so the order of fields inside a movie does not matter.
     */
    private void initData() {
        movie.showDate = movie.playdate;
        // Empty parts leave doubled or edge slashes. For example, type "A", empty language and
        // duration "D" give "A//D", which becomes "A/D".
        String show_edition_str = movie.type + "/" + movie.language + "/" + DensityUtil.formatDuration(movie.length);
        String show_actors_str = movie.director + "/" + movie.actors;
        // replace removes every "//" but does not rescan, so two empty parts in a row ("///")
        // still leave "//".
        show_edition_str = show_edition_str.replace("//", "/");
        if (show_edition_str.startsWith("/"))
            show_edition_str = show_edition_str.substring(1);
        if (show_edition_str.endsWith("/"))
            show_edition_str = show_edition_str.substring(0,show_edition_str.length() - 1);
        movie.showEdition = show_edition_str;
        // Director and actors have only one separator, so trimming a leading or trailing slash is
        // enough. Both empty gives "/", which trims to "".
        if (show_actors_str.startsWith("/"))
            show_actors_str = show_actors_str.substring(1);
        if (show_actors_str.endsWith("/"))
            show_actors_str = show_actors_str.substring(0, show_actors_str.length() - 1);
        movie.showActors = show_actors_str;

        // A server-supplied onShowDate wins. The day text is computed only when none was sent.
        if(StringUtils.isEmpty(movie.onShowDate)){
            // releaseInt keeps its earlier value if the release date was missing or failed to
            // parse.
            Date TempD1 = new Date(movie.releaseInt);
            Date TempD2 = new Date();
            // Negative means the release time is already past. Exactly zero counts as upcoming and
            // gives "1天后上映".
            long tempTime = TempD1.getTime() - TempD2.getTime();
            // Integer division truncates, and the +1 counts any started day as a whole day.
            // Release 30 hours away gives 108,000,000 / 86,400,000 = 1, plus 1, so "2天后上映".
            // Released 1.5 days ago gives "已上映2天".
            if(tempTime<0)
            	movie.onShowDate = "已上映" + (Math.abs(tempTime) / (24 * 60 * 60 * 1000) + 1) + "天";
            else
            	movie.onShowDate = (Math.abs(tempTime) / (24 * 60 * 60 * 1000) + 1) + "天后上映";
            // The same day count is stored without its sign, so past and future releases are not
            // told apart here.
            movie.showDateCount = (int)(Math.abs(tempTime) / (24 * 60 * 60 * 1000) + 1);
        }

    }

    /**
     * Parses a JSON array of open dates and appends them to the movie's OpenDateFeed.
     */
    private void getOpenDateFeed(String jsonStr) {
        try {
            // Created lazily and shared with the subscribeDate branch, so both elements write into
            // one feed whichever comes first.
            if (movie.openDateFeed == null) {
                // The feed is created before parsing. Empty or invalid JSON therefore leaves an
                // empty feed, not null.
                movie.openDateFeed = new OpenDateFeed();
            }
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OpenDate openDate = new OpenDate();
                // Full-width parentheses are turned into ASCII ones so every date string uses one
                // style.
                openDate.opendate = jsonObject.optString("openDate").replace("）",")").replace("（","(");
                openDate.status = jsonObject.optString("status");
                // "1" marks a whole-theatre booking. Any other value, or a missing key, gives
                // false.
                openDate.isWholeTheater = "1".equalsIgnoreCase(jsonObject.optString("baochang"));
                openDate.subscribeDate = jsonObject.optString("subscribeDate");
				openDate.isMovieDis = "1".equals(jsonObject.optString("movieDis"));
                movie.openDateFeed.addItem(openDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /**
     * Appends each JSON entry to the movie's highlight list. Nothing is cleared first, so repeated
     * lists for one movie accumulate. A malformed entry stops the loop and keeps the earlier ones.
     */
    private void getHighLight(String jsonStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HighLight highLight = new HighLight();
                highLight.id = jsonObject.optString("id");
                highLight.tag = jsonObject.optString("tag");
                highLight.title = jsonObject.optString("title");
                highLight.type = jsonObject.optString("type");
                highLight.url = jsonObject.optString("url");
                movie.addHighItem(highLight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Runs before the switch below reads sb for the element now closing.
        super.endElement(uri, localName, name);
        // The category in effect when the movie closes is the one it is filed under.
        if (localName.equals("movie")) {
            initData();
            movieFeed.addItem(movie, currentCate);
        } else if (localName.equals("todaySpecial")) {
            movieFeed.addItem(todaySpecial);
        } else {
            // Only closing elements other than movie and todaySpecial reach here. A state with no
            // case drops its text.
            switch (curState) {
            case MOVIE_ID:
                movie.movieid = StringUtils.clean(sb.toString());
                break;

            case MOVIE_NAME:
                // count ASCII characters in the title
                String titleString = sb.toString().trim();
                int size = 0;
                if (StringUtils.isNotEmpty(titleString)) {
                    for (int i = 0; i < titleString.length(); i++) {
                        char c = titleString.charAt(i);
                        if (c >= 0 && c < 128)
                            size++;
                    }
                }

                movie.numSize = size;
                movie.moviename = StringUtils.clean(sb.toString());
                break;

            case MOVIE_LOGO:
                movie.logo = StringUtils.clean(sb.toString());
                break;

            case GENERAL_MARK:
                movie.generalMark = StringUtils.clean(sb.toString());
                break;

            case DIRECTOR:
                movie.director = StringUtils.clean(sb.toString());
                break;

            case ACTORS:
                movie.actors = StringUtils.clean(sb.toString());
                break;

            case LENGTH:
                movie.length = StringUtils.clean(sb.toString());
                break;

            case RELEASE_DATE:
                // The string is stored even when empty or unparsable. A parse failure is swallowed
                // and leaves releaseInt unchanged.
                String releseDateStr = StringUtils.clean(sb.toString());
                if (StringUtils.isNotEmpty(releseDateStr)) {
                    try {
                        Date d = DateUtils.parse(releseDateStr,
                                "yyyy-MM-dd HH:mm:ss");
                        movie.releaseInt = d.getTime();
                    } catch (Exception e) {
                    }
                }
                movie.releasedate = releseDateStr;
                // Derived from the raw string, independently of whether the parse above succeeded.
                movie.isNotPlay = MovieHelper.isNotPlay(releseDateStr);
                break;

            case RELEASE_DATE_DESCRIPTION:
                movie.releasedateDescription = StringUtils.clean(sb.toString());
                break;

            case RELEASE_DATE_LIST:
                movie.releasedateDescForList = StringUtils.clean(sb.toString());
                break;

            case GEDITION:
                // From here down, many fields use plain trim rather than StringUtils.clean.
                movie.gcedition = sb.toString().trim();
                break;

            case HIGHT_LIGHT:
                movie.highlight = sb.toString().trim();
                break;

            case LANGUAGE:
                movie.language = sb.toString().trim();
                break;

            case STATE:
                movie.state = sb.toString().trim();
                break;

            case TYPE:
                movie.type = sb.toString().trim();
                break;

            case CONTENT:
                movie.content = sb.toString().trim();
                break;

            case VIDEO_ID:
                movie.videoid = sb.toString().trim();
                break;

            case MPI_COUNT:
                movie.mpicount = sb.toString().trim();
                break;

            case COUNTDES:
                movie.countdes = sb.toString().trim();
                break;

            case CINEMA_COUNT:
                movie.cinemacount = sb.toString().trim();
                break;

            case ENGLISH_NAME:
                movie.englishname = sb.toString().trim();
                break;

            case COLLECTED_TIMES:
                movie.collectedtimes = sb.toString().trim();
                break;

            case PRESELL:
                movie.presell = sb.toString().trim();
                break;

            case CLICKED_TIMES:
                movie.clickedtimes = sb.toString().trim();
                break;

            case MIN_PRICE:
                movie.minprice = sb.toString().trim();
                break;

            case BOUGHT_COUNT:
                movie.boughtcount = sb.toString().trim();
                break;

            case PLAY_TIMES:
                movie.playtimes = sb.toString().trim();
                break;

            case DIFF_RELEASE:
                movie.diffrelease = sb.toString().trim();
                break;

            case RANK:
                movie.rank = sb.toString().trim();
                break;

            case ON_SHOW_DATE:
                movie.onShowDate = sb.toString().trim();
                break;
            case DIS_TITLE:
                movie.distitle = sb.toString().trim();
                break;

            case PLAY_DATE:
                String play_dateStr = StringUtils.clean(sb.toString());
                movie.playdate = play_dateStr;
                break;

            case PLAY_DATE_DES:
                movie.playdateDes = StringUtils.clean(sb.toString());
                break;

            case MOVIEPLAYDATE:
                movie.movieplaydate = StringUtils.clean(sb.toString());
                break;

            case XIANGKAN:
                movie.xiangkan = sb.toString().trim();
                break;

            case IS_COLLECT:
                movie.iscollect = sb.toString().trim();
                break;

            case MAX_PRICE:
                movie.maxprice = sb.toString().trim();
                break;

            case RDNUM:
                movie.rdnum = sb.toString().trim();
                break;

            case SALECOUNT:
                movie.salecount = sb.toString().trim();
                break;

            case PRICE_DES:
                movie.pricedes = sb.toString().trim();
                break;

            // The id, tag, title and url elements always go to todaySpecial, whatever element
            // encloses them. Their text is kept untrimmed.
            case ID:
                todaySpecial.id = sb.toString();
                break;

            case TAG:
                todaySpecial.tag = sb.toString();
                break;

            case TITLE:
                todaySpecial.title = sb.toString();
                break;

            case URL:
                todaySpecial.url = sb.toString();
                break;

            case COMMENTCOUNT:
                movie.commentCount = StringUtils.clean(sb.toString());
                break;

            case HLOGO:
                movie.hLogo = StringUtils.clean(sb.toString());
                break;

            case ALBUMID:
                movie.albumId = StringUtils.clean(sb.toString());
                break;

            case TVID:
                movie.tvId = StringUtils.clean(sb.toString());
                break;

            case WIDGET_DES:
                movie.widgetDes = sb.toString().trim();
                break;

            case PRECELL_DES:
                movie.precelldes = StringUtils.clean(sb.toString());
                break;

            case PRECELL_URL:
                movie.presellURL = StringUtils.clean(sb.toString());
                break;

            case PLAYDATE_LIST:
                // The element body is a JSON array, not plain text.
                getOpenDateFeed(StringUtils.clean(sb.toString()));
                break;
            case LOGO_URL:
                // Feed-level value: it is stored on movieFeed, not on the current movie.
                movieFeed.logourl = sb.toString().trim();
                break;

            case FUTURE_MOVIE_COUNT:
                // Filled from the "count" element.
                movieFeed.futureMovieCount = sb.toString().trim();
                break;

            case ICON:
                movie.icon = sb.toString().trim();
                break;

            case VIDEONO:
                movie.videoNo = StringUtils.clean(sb.toString());
                break;

            case HEADLOGOINFO:
                movie.headLogoInfo = StringUtils.clean(sb.toString());
                break;

            case LABEL:
                movie.label = sb.toString().trim();
                break;

            case gewaMovieTitle:
                // The gewaMovie title, content and H5 URL are feed-level values.
                movieFeed.gewaMovieTitle = sb.toString().trim();
                break;
            case gewaMovieContent:
                movieFeed.gewaMovieContent = sb.toString().trim();
                break;
            case gewaMovieH5url:
                movieFeed.gewaMovieH5url = sb.toString().trim();
                break;

            case VIDEOTITLE:
                movie.videoTitle = StringUtils.clean(sb.toString());
                break;
            case DISCOUNTICON:
                movie.discountIcon = sb.toString().trim();
                break;
            case SUBSCRIBEDATE:
                // Same lazy creation as getOpenDateFeed, so this value and the parsed dates end up
                // in one feed.
                if (movie.openDateFeed == null) {
                    movie.openDateFeed = new OpenDateFeed();
                }
                movie.openDateFeed.subjectDate = sb.toString().trim();
                break;
            case GEWAMOVIEPATTERN:
                movieFeed.gewaMoviePattern = sb.toString().trim();
                break;
            case GEWAMOVIEONEWORD:
                movie.gewaMovieOneWord = sb.toString().trim();
                break;
            case GEWAMOVIEADVURL:
                movie.gewaMovieAdvUrl = sb.toString().trim();
                break;
            case GEWAMOVIEADVLOGO:
                movie.gewaMovieAdvlogo = sb.toString().trim();
                break;
            case GEWAMOVIESINGULARPATTERN:
                movie.gewaMovieSingularPattern = sb.toString().trim();
                break;
                
            case seatBtnText:
            	movie.seatBtnText = sb.toString().trim();
            	break;
            	
            case nextStaus:
            	movie.nextStaus = sb.toString().trim();
                break;
                
            case LYCC:
            	// Kept untrimmed, unlike its neighbours.
            	movie.lycc = sb.toString();
                break;
                
            case HOTMUSICID:
            	movie.hotSong = sb.toString().trim();
                break;
                
            case SURROUND:
            	movie.surround = sb.toString().trim();
            	break;
            case MOVIE_DIS:
                // Only exactly "1" counts as true, and anything else as false.
                movie.movieDis = "1".equals(sb.toString().trim());
                break;
            case PNG_LOGO:
                movie.pnglogo = sb.toString().trim();
                break;
            case EDITION_ICON:
                movie.editionIcon = sb.toString().trim();
                break;
            case ADV_LOGO:
                movieFeed.advlogo = sb.toString().trim();
                break;
            case HIGHLIGHTENTRYLIST:
                String highListJsonSString = StringUtils.clean(sb.toString());
                getHighLight(highListJsonSString);
                break;
                
            case MARKCOUNT :
            	movie.markCount = sb.toString().trim();
            	break;
            	
            case NEW_PLYAYIING:
            	// The raw JSON text is handed over untrimmed for the feed to parse.
            	movieFeed.setNewPlayingJSON(sb.toString());
                break;
            case PLAYFLAG:
            	// Only an exact upper-case "Y" marks the movie as released.
            	movie.isReleased = "Y".equals(sb.toString().trim());           
                break;
            case TIMELENGTH:
            	movie.preTimelength = StringUtils.clean(sb.toString());
                break;
            }
            // Clears the state so text after a closed field, such as whitespace between elements,
            // cannot overwrite it.
            curState = 0;

        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh feed per document, so a reused handler does not mix results.
        movieFeed = new MovieFeed();
        // Placeholder so field elements seen before the first <movie> have a target. Such values
        // are never added, because only </movie> adds a movie and <movie> replaces this object.
        movie = new Movie();
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        // The first matching name wins.
        if("movieDis".equals(localName)){
            curState = MOVIE_DIS;
        } else if ("data".equals(localName)) {
            curState = 0;
        } else if ("movie".equals(localName)) {
            // Each movie starts empty, so fields from the previous movie never carry over.
            movie = new Movie();
        } else if ("todaySpecial".equals(localName)){
            todaySpecial = new TodaySpecial();
        } else if ("id".equals(localName)){
            curState = ID;
        } else if ("tag".equals(localName)){
            curState = TAG;
        } else if ("title".equals(localName)){
            curState = TITLE;
        } else if ("url".equals(localName)){
            curState = URL;
        } else if ("movieid".equals(localName)) {
            curState = MOVIE_ID;
        } else if ("moviename".equals(localName)) {
            curState = MOVIE_NAME;
        } else if ("generalmark".equals(localName)) {
            curState = GENERAL_MARK;
        } else if ("logo".equals(localName)) {
            curState = MOVIE_LOGO;
        } else if ("director".equals(localName)) {
            curState = DIRECTOR;
        } else if ("actors".equals(localName)) {
            curState = ACTORS;
        } else if ("length".equals(localName)) {
            curState = LENGTH;
        } else if ("releasedate".equals(localName)) {
            curState = RELEASE_DATE;
        } else if ("releasedateDescription".equals(localName)) {
            curState = RELEASE_DATE_DESCRIPTION;
        } else if ("releasedateDescForList".equals(localName)) {
            curState = RELEASE_DATE_LIST;
        } else if ("gcedition".equals(localName)) {
            curState = GEDITION;
        } else if ("highlight".equals(localName)) {
            curState = HIGHT_LIGHT;
        } else if ("language".equals(localName)) {
            curState = LANGUAGE;
        } else if ("state".equals(localName)) {
            curState = STATE;
        } else if ("type".equals(localName)) {
            curState = TYPE;
        } else if ("content".equals(localName)) {
            curState = CONTENT;
        } else if ("videoid".equals(localName)) {
            curState = VIDEO_ID;
        } else if ("movieplaydate".equals(localName)) {
            curState = MOVIEPLAYDATE;
        } else if ("mpicount".equals(localName)) {
            curState = MPI_COUNT;
        } else if ("opicount".equals(localName)) {
            curState = OPI_COUNT;
        } else if ("countdes".equals(localName)) {
            curState = COUNTDES;
        } else if ("cinemacount".equals(localName)) {
            curState = CINEMA_COUNT;
        } else if ("englishname".equals(localName)) {
            curState = ENGLISH_NAME;
        } else if ("presell".equals(localName)) {
            curState = PRESELL;
        } else if ("clickedtimes".equals(localName)) {
            curState = CLICKED_TIMES;
        } else if ("collectedtimes".equals(localName)) {
            curState = COLLECTED_TIMES;
        } else if ("minprice".equals(localName)) {
            curState = MIN_PRICE;
        } else if ("maxprice".equals(localName)) {
            curState = MAX_PRICE;
        } else if ("boughtcount".equals(localName)) {
            curState = BOUGHT_COUNT;
        } else if ("playtimes".equals(localName)) {
            curState = PLAY_TIMES;
        } else if ("diffrelease".equals(localName)) {
            curState = DIFF_RELEASE;
        } else if ("rank".equals(localName)) {
            curState = RANK;
        } else if ("onShowDate".equals(localName)) {
            curState = ON_SHOW_DATE;
        } else if ("playdate".equals(localName)) {
            curState = PLAY_DATE;
        } else if ("playdateDes".equals(localName)) {
            curState = PLAY_DATE_DES;
        } else if ("hotMovieList".equals(localName)) {
            curState = FUTURE_HOTMOVIE;
            // A category stays in effect until another list element starts. Movies after a list
            // closes keep the last category set.
            currentCate = 1;
        } else if ("curWeekMovieList".equals(localName)) {
            curState = FUTURE_CURRENTWEEK;
            currentCate = 2;
        } else if ("movieList".equals(localName)){
            curState = FUTURE_NEXT;
            currentCate = 3;
        }else if ("futureMovieList".equals(localName)){
        	currentCate = 4;
        }else if ("calrevexMoviePlayList".equals(localName)){
        	currentCate = 5;
		} else if ("todaySpecialList".equals(localName)){
			currentCate = 6;
		}
        else if ("gewaMovieTitle".equalsIgnoreCase(localName)) {
            curState = gewaMovieTitle;
        } else if ("gewaMovieContent".equalsIgnoreCase(localName)) {
            curState = gewaMovieContent;
        } else if ("gewaMovieH5Url".equalsIgnoreCase(localName)) {
            curState = gewaMovieH5url;
        } else if ("gewaMoviePattern".equalsIgnoreCase(localName)) {
            curState = GEWAMOVIEPATTERN;
        } else if ("gewaMovieOneWord".equalsIgnoreCase(localName)) {
            curState = GEWAMOVIEONEWORD;
        } else if ("gewaMovieAdvlogo".equalsIgnoreCase(localName)) {
            curState = GEWAMOVIEADVLOGO;
        } else if ("gewaMovieAdvUrl".equalsIgnoreCase(localName)) {
            curState = GEWAMOVIEADVURL;
        } else if ("gewaMovieSingularPattern".equalsIgnoreCase(localName)) {
            curState = GEWAMOVIESINGULARPATTERN;
        } else if ("xiangkan".equalsIgnoreCase(localName)) {
            curState = XIANGKAN;
        } else if ("iscollect".equalsIgnoreCase(localName)) {
            curState = IS_COLLECT;
        } else if ("salecount".equalsIgnoreCase(localName)) {
            curState = SALECOUNT;
        } else if ("rdnum".equalsIgnoreCase(localName)) {
            curState = RDNUM;
        } else if ("pricedes".equalsIgnoreCase(localName)) {
            curState = PRICE_DES;
        } else if ("commentcount".equalsIgnoreCase(localName)) {
            curState = COMMENTCOUNT;
        } else if ("hlogo".equalsIgnoreCase(localName)) {
            curState = HLOGO;
        } else if ("albumId".equalsIgnoreCase(localName)) {
            curState = ALBUMID;
        } else if ("tvId".equalsIgnoreCase(localName)) {
            curState = TVID;
        } else if ("videoNo".equalsIgnoreCase(localName)) {
            curState = VIDEONO;
        } else if ("videotitle".equalsIgnoreCase(localName)) {
            curState = VIDEOTITLE;
        } else if ("widgetDes".equalsIgnoreCase(localName)) {
            curState = WIDGET_DES;
        } else if ("presellURL".equalsIgnoreCase(localName)) {
            curState = PRECELL_URL;
        } else if ("preselldes".equalsIgnoreCase(localName)) {
            curState = PRECELL_DES;
        } else if ("playDateList".equalsIgnoreCase(localName)) {
            curState = PLAYDATE_LIST;
        } else if ("icon".equalsIgnoreCase(localName)) {
            curState = ICON;
        } else if ("headLogoInfo".equalsIgnoreCase(localName)) {
            curState = HEADLOGOINFO;
        } else if ("label".equalsIgnoreCase(localName)) {
            curState = LABEL;
        } else if ("discountIcon".equalsIgnoreCase(localName)) {
            curState = DISCOUNTICON;
        } else if ("subscribeDate".equals(localName)) {
            curState = SUBSCRIBEDATE;
        } else if ("seatBtnText".equals(localName)) {
        	curState = seatBtnText;
        } else if ("nextStaus".equals(localName)) {
        	curState = nextStaus;
        } else if ("lycc".equals(localName)) {
        	curState = LYCC;
        } else if ("hotmusicid".equals(localName)) {
        	curState = HOTMUSICID;
        } else if ("surround".equals(localName)) {
        	curState = SURROUND;
        }else if ("pnglogo".equals(localName)) {
            curState = PNG_LOGO;
        } else if ("editionIcon".equals(localName)) {
            curState = EDITION_ICON;
        } else if ("advlogo".equals(localName)) {
            curState = ADV_LOGO;
        } else if ("distitle".equals(localName)) {
            curState = DIS_TITLE;
        } else if ("logourl".equals(localName)) {
            curState = LOGO_URL;
        } else if ("count".equals(localName)) {
            curState = FUTURE_MOVIE_COUNT;
        } else if ("todaySpecial".equals(localName)) {
            curState = TODAYSPECIAL;
        }else if("highlightEntryList".equals(localName)){
        	curState = HIGHLIGHTENTRYLIST;
        }else if("markCount".equals(localName)){
        	curState = MARKCOUNT;
        }else if("gewaMoviePlays".equals(localName)) {
        	curState = NEW_PLYAYIING;
        }else if("playFlag".equals(localName)) {
        	curState = PLAYFLAG;
        }else if("timelength".equals(localName)){
        	curState = TIMELENGTH;
        }

    }
}
