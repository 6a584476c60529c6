package com.calrevex.model.parser;

import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchCommendAct;
import com.calrevex.model.SearchFeed;
import com.calrevex.model.UserMark;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchAllHandler extends CalrevexSAXHandler {
    /**
     * Only these four states are static final, so only they can appear by name as case labels. The
     * states held in the instance fields below have to be matched in endElement by their literal
     * numbers.
     */
    private static final int CODENAME = 59;
    private static final int SOURCE = 57;
    private static final int TRACENUM = 58;
    private static final int USER_MARK = 60;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchFeed searchFeed;
    private Actor actor;
    private Cinema cinema;
    private Member findeduser;
    private Movie movie;
    private SearchCommendAct searchCommendAct;
    private Theatre theatre;
    private SreachDrama drama;
    private int THEATRENAMES, type, NAME, ENGLISHNAME, ROLE, LOGO, ID, MOOD,
            FRIENDcurState, POPCORN, MYCINEMA, POINTX, POINTY, COUNTDES, CINEMANAME,
            ICON, BOOKING, PLAYITEMCOUNT, CINEMAID, BPOINTX, BPOINTY, ADDRESS,
            GENERALMARK, CHARACTERISTIC, MOVIENAME, HIGHLIGHT, DIRECTOR,PLAYWRIGHT,FILMFIRM, ACTORS, ADDTIME, TITLE, DUETIME, STARTDATE, ENDDATE, ENDTIME,
            CLICKEDTIMES, ACTIVITYID,SELL_NUM, TOTAL, HEADPIC, HEADPICURL, DAY, MEMBERCOUNT, STARTIME, FOLLOW, PERSONDESCRIBE, INFO,
            CHARACTERISTICICON, ISCOLLECT, COLLECTEDTIMES, TEXTPRICE,DRAMA_NAME,GMARK,SELL_STATE,SHOW_CAL,OPEN_SEAT;
    private int total;
    private String info;

    public SearchAllHandler() {
        // When PatchProxy reports support for this constructor, the dispatched call replaces it,
        // and none of the state numbers below are assigned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "047b126b3bdabd1dda24ae9ae03fc169", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "047b126b3bdabd1dda24ae9ae03fc169", new Class[0], Void.TYPE);
            return;
        }
        // Every number set here is repeated as a literal case label in endElement, so changing one
        // means changing its case as well. For example, NAME is 1 and "case 1" fills the name
        // fields. Zero is not assigned to any state because endElement sets curState back to 0
        // after every closing tag.
        THEATRENAMES = 78;
        // Starts at -1 until the first type element closes. endElement then sets 1 actor, 2
        // member, 3 movie, 4 action, 5 cinema, 6 drama, 7 theatre, or 0 for any other text.
        type = -1;
        NAME = 1;
        ENGLISHNAME = 2;
        ROLE = 3;
        LOGO = 4;
        ID = 5;
        MOOD = 6;
        FRIENDcurState = 7;
        POPCORN = 8;
        MYCINEMA = 9;
        POINTX = 10;
        POINTY = 11;
        COUNTDES = 12;
        CINEMANAME = 14;
        ICON = 16;
        BOOKING = 17;
        PLAYITEMCOUNT = 19;
        CINEMAID = 20;
        BPOINTX = 21;
        BPOINTY = 22;
        ADDRESS = 23;
        GENERALMARK = 24;
        CHARACTERISTIC = 25;
        MOVIENAME = 27;
        HIGHLIGHT = 29;
        DIRECTOR = 32;
        PLAYWRIGHT = 74;
        FILMFIRM = 75;
        ACTORS = 33;
        ADDTIME = 34;
        TITLE = 35;
        DUETIME = 36;
        STARTDATE = 37;
        ENDDATE = 38;
        ENDTIME = 39;
        CLICKEDTIMES = 40;
        ACTIVITYID = 41;
        SELL_NUM = 42;
        TOTAL = 45;
        HEADPIC = 47;
        HEADPICURL = 49;
        DAY = 50;
        MEMBERCOUNT = 51;
        STARTIME = 52;
        FOLLOW = 53;
        PERSONDESCRIBE = 54;
        INFO = 55;
        CHARACTERISTICICON = 56;
        ISCOLLECT = 61;
        COLLECTEDTIMES = 62;
        TEXTPRICE = 76;
        DRAMA_NAME = 77;
        GMARK = 63;
        SELL_STATE = 64;
        SHOW_CAL = 80;
        OPEN_SEAT = 79;
    }

    @Override
    public Feed getFeed() {
        // Returns null until startDocument has run.
        return searchFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // This is the same guard as in the constructor. A supported dispatch replaces the whole
        // method body, including the creation of the new feed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db64df3639f557d8487b6d6fe1e27684", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db64df3639f557d8487b6d6fe1e27684", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // A new feed is created per document, so a second parse with the same handler starts from
        // an empty result.
        searchFeed = new SearchFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "82a9341e2497e18baa1506d904e127bd", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "82a9341e2497e18baa1506d904e127bd", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }

        super.startElement(uri, localName, qName, attributes);
        // search and item are matched ignoring case. Every field element name below must match
        // case exactly.
        if ("search".equalsIgnoreCase(localName)) {

        } else if ("item".equalsIgnoreCase(localName)) {
            // A fresh object per item keeps one item's fields out of the next. With type -1 or 0
            // no object is made, and endElement adds nothing for the item.
            switch (type) {
                case 1:
                    actor = new Actor();
                    break;
                case 2:
                    findeduser = new Member();
                    break;
                case 5:
                    cinema = new Cinema();
                    break;
                case 6:
                    drama = new SreachDrama();
                    break;
                case 3:
                    movie = new Movie();
                    break;
                case 4:
                    searchCommendAct = new SearchCommendAct();
                    break;
                case 7:
                    theatre = new Theatre();
                    break;
            }

        } else if ("name".equals(localName)) {
            curState = NAME;
        } else if ("englishname".equals(localName)) {
            curState = ENGLISHNAME;
        } else if ("role".equals(localName)) {
            curState = ROLE;
        } else if ("logo".equals(localName)) {
            curState = LOGO;
        } else if ("id".equals(localName)) {
            curState = ID;
        } else if ("mood".equals(localName)) {
            curState = MOOD;
        } else if ("friendcurState".equals(localName)) {
            curState = FRIENDcurState;
        } else if ("popcorn".equals(localName)) {
            curState = POPCORN;
        } else if ("myCinema".equals(localName)) {
            curState = MYCINEMA;
        } else if ("pointx".equals(localName)) {
            curState = POINTX;
        } else if ("pointy".equals(localName)) {
            curState = POINTY;
        } else if ("countdes".equals(localName)) {
            curState = COUNTDES;
        } else if ("cinemaname".equals(localName)) {
            curState = CINEMANAME;
        } else if ("icon".equals(localName)) {
            curState = ICON;
        } else if ("booking".equals(localName)) {
            curState = BOOKING;
        } else if ("playitemcount".equals(localName)) {
            curState = PLAYITEMCOUNT;
        } else if ("cinemaid".equals(localName)) {
            curState = CINEMAID;
        } else if ("bpointx".equals(localName)) {
            curState = BPOINTX;
        } else if ("bpointy".equals(localName)) {
            curState = BPOINTY;
        } else if ("address".equals(localName)) {
            curState = ADDRESS;
        } else if ("generalmark".equals(localName)) {
            curState = GENERALMARK;
        } else if ("characteristic".equals(localName)) {
            curState = CHARACTERISTIC;
        } else if ("moviename".equals(localName)) {
            curState = MOVIENAME;
        } else if ("engname".equals(localName)) {
            curState = ENGLISHNAME;
        } else if ("highlight".equals(localName)) {
            curState = HIGHLIGHT;
        } else if ("headpic".equals(localName)) {
            curState = HEADPIC;
        } else if ("addtime".equals(localName)) {
            curState = ADDTIME;
        } else if ("title".equals(localName)) {
            curState = TITLE;
        } else if ("duetime".equals(localName)) {
            curState = DUETIME;
        } else if ("startdate".equals(localName)) {
            curState = STARTDATE;
        } else if ("enddate".equals(localName)) {
            curState = ENDDATE;
        } else if ("endtime".equals(localName)) {
            curState = ENDTIME;
        } else if ("clickedtimes".equals(localName)) {
            curState = CLICKEDTIMES;
        } else if ("activityid".equals(localName)) {
            curState = ACTIVITYID;
        } else if ("headPicUrl".equals(localName)) {
            curState = HEADPICURL;
        } else if ("startime".equals(localName)) {
            curState = STARTIME;
        } else if ("day".equals(localName)) {
            curState = DAY;
        } else if ("relationship".equals(localName)) {
            curState = FOLLOW;
        } else if ("personDescribe".equals(localName)) {
            curState = PERSONDESCRIBE;
        } else if ("membercount".equals(localName)) {
            curState = MEMBERCOUNT;
        } else if ("total".equals(localName)) {
            curState = TOTAL;
        } else if ("info".equals(localName)) {
            curState = INFO;
        } else if ("characteristicIcon".equals(localName)) {
            curState = CHARACTERISTICICON;
        } else if ("codeName".equals(localName)) {
            curState = CODENAME;
        } else if ("source".equals(localName)) {
            curState = SOURCE;
        } else if ("traceNum".equals(localName)) {
            curState = TRACENUM;
        } else if ("userMark".equals(localName)) {
            curState = USER_MARK;
        } else if ("iscollect".equals(localName)) {
            curState = ISCOLLECT;
        } else if ("collectedtimes".equals(localName)) {
            curState = COLLECTEDTIMES;
        } else if ("characteristicIcon".equals(localName)) {
            curState = CHARACTERISTICICON;
        } else if ("gmark".equals(localName)) {
            curState = GMARK;
        } else if ("intro".equals(localName)) {
            // 71 and 72 have no named field. The same literals are matched as cases in endElement
            // for the actor's intro and birthday.
            curState = 71;
        }else if ("birthday".equals(localName)) {
            curState = 72;
        }else if ("director".equals(localName)) {
            curState = DIRECTOR;
        }else if ("playwright".equals(localName)) {
            curState = PLAYWRIGHT;
        }else if ("actors".equals(localName)) {
            curState = ACTORS;
        }else if ("filmfirm".equals(localName)) {
            curState = FILMFIRM;
        }else if ("priceText".equals(localName)) {
            curState = TEXTPRICE;
        }
        else if ("theatrenames".equals(localName)) {
            // THEATRENAMES is 78 and fills the drama's theatrenames. The dramaname element, state
            // 77, fills the theatre's dramaname instead.
            curState = THEATRENAMES;
        }
        else if ("sellnum".equals(localName)) {
            curState = SELL_NUM;
        }
        else if ("dramaname".equals(localName)) {
            curState = DRAMA_NAME;
        }
        else if ("sellstate".equals(localName)) {
            curState=SELL_STATE;
        }
        else if("showCal".equals(localName)){
            curState=SHOW_CAL;
        }
        else if("openSeat".equals(localName)){
            curState=OPEN_SEAT;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "a53d42a83744653c0103c6c1b7e150d3", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "a53d42a83744653c0103c6c1b7e150d3", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, qName);
        if ("search".equalsIgnoreCase(localName)) {
            // total and info are not cleared between blocks. A block without its own total or info
            // element is recorded with the previous block's values. The type is appended to mTypes
            // once per closing search tag.
            searchFeed.setTotal(type, total);
            searchFeed.setInfo(type, info);
            searchFeed.getmTypes().add(type);
        } else if ("item".equalsIgnoreCase(localName)) {
            switch (type) {
                case 1:
                    searchFeed.getActorFeed().addActor(actor);
                    break;
                case 2:
                    searchFeed.getFindedUserFeed().addFindedUser(findeduser);
                    break;
                case 3: {
                    searchFeed.getMovieFeed().addItem(movie);
                }
                break;
                case 4:
                    searchFeed.getSearchCommendActFeed().addSearchCommendAct(searchCommendAct);
                    break;
                case 5:
                    searchFeed.getCinemaFeed().addItem(cinema);
                    break;
                case 6:
                    searchFeed.getDramaFeed().addDrama(drama);
                    break;
                case 7:
                    searchFeed.getTheatreFeed().addTheatre(theatre);
                    break;
            }

        } else if ("type".equalsIgnoreCase(localName)) {
            // The text is trimmed and lowercased before comparing, so "Cinema" and " CINEMA " both
            // give 5. The type element must close before the first item of its block, because
            // startElement uses this value to pick which object to create for an item.
            String stype = sb.toString().trim().toLowerCase();
            if (stype.equals("CINEMA".toLowerCase())) {
                type = 5;
                // Cinema, member, movie, actor and theatre get an object as soon as the type is
                // known. Action and drama get one only when an item starts.
                cinema = new Cinema();
            } else if (stype.equals("MEMBER".toLowerCase())) {
                type = 2;
                findeduser = new Member();
            } else if (stype.equals("MOVIE".toLowerCase())) {
                type = 3;
                movie = new Movie();
            } else if (stype.equals("ACTOR".toLowerCase())) {
                type = 1;
                actor = new Actor();
            } else if (stype.equals("action".toLowerCase())) {
                type = 4;
            } else if (stype.equals("DRAMA".toLowerCase())) {
                type = 6;
            } else if (stype.equals("THEATRE".toLowerCase())) {
                type = 7;
                theatre = new Theatre();
            } else {
                type = 0;
            }
        } else {
            // case values are the state numbers assigned in the constructor
            switch (curState) {
                case 1:
                    switch (type) {
                        case 1:
                            actor.name = sb.toString().trim();
                            break;
                        case 5:
                            cinema.cinemaName = sb.toString().trim();
                            break;
                        case 2:
                            findeduser.nickName = sb.toString().trim();
                            break;
                        case 3:
                            movie.moviename = sb.toString().trim();
                            break;
                        case 4:
                            searchCommendAct.title = sb.toString().trim();
                            break;
                        case 6:
                            drama.dramaname=sb.toString().trim();
                            break;
                        case 7:
                            theatre.theatrename=sb.toString().trim();
                            break;
                    }
                    break;
                case 2:
                    switch (type) {
                        case 1:
                            actor.englishName = sb.toString().trim();
                            break;
                        case 3:
                            movie.englishname = sb.toString().trim();
                            break;
                    }
                    break;
                case 4:
                    switch (type) {
                        case 3:
                            movie.logo = sb.toString().trim();
                            break;
                        case 4:
                            searchCommendAct.logo = sb.toString().trim();
                            break;
                        case 6:
                            drama.logo=sb.toString().trim();
                            break;
                        case 7:
                            theatre.logo=sb.toString().trim();
                            break;
                    }
                    break;
                case 5:
                    switch (type) {
                        case 1:
                            actor.id = sb.toString().trim();
                            break;
                        case 5:
                            cinema.cinemaId = sb.toString().trim();
                            break;
                        case 2:
                            findeduser.memberId = sb.toString().trim();
                            break;
                        case 3:
                            movie.movieid = sb.toString().trim();
                            break;
                        case 4:
                            searchCommendAct.activityid = sb.toString().trim();
                            break;
                        case 6:
                            drama.dramaid=sb.toString().trim();
                            break;
                        case 7:
                            theatre.theatreid=sb.toString().trim();
                            break;
                    }
                    break;
                // MOOD is 6 and PERSONDESCRIBE is 54, and both write personDes. Whichever of the
                // two elements closes later sets the value.
                case 6:
                    findeduser.personDes = sb.toString().trim();
                    break;
                case 10:
                    switch (type) {
                        case 5:
                            String x = sb.toString().trim();
                            // Blank text gives 0. Text that is not a number makes parseDouble
                            // throw NumberFormatException out of endElement, which stops the
                            // parse.
                            cinema.pointX = StringUtils2.isNotBlank(x) ? Double.parseDouble(x) : 0;
                            break;
                        case 7:
                            theatre.pointx=sb.toString().trim();
                            break;
                    }
                    break;
                case 11:
                    switch (type) {
                        case 5:
                            String y = sb.toString().trim();
                            cinema.pointY = StringUtils2.isNotBlank(y) ? Double.parseDouble(y) : 0;
                            break;
                        case 7:
                            theatre.pointy=sb.toString();
                            break;
                    }
                    break;
                case 12:
                    switch (type) {
                        case 3:
                            movie.countdes = sb.toString().trim();
                            break;
                        case 5:
                            cinema.countdes = sb.toString().trim();
                            break;
                    }
                    break;
                case 16:
                    switch (type) {
                        case 3:
                            movie.icon = sb.toString().trim();
                            break;
                        case 5:
                            cinema.icon = sb.toString().trim();
                            // Each icon element replaces itemList with a newly parsed list. A
                            // blank or malformed value gives an empty list, never null.
                            cinema.itemList = parseCinema(cinema.icon);
                            break;
                    }
                    break;
                case 25:
                    cinema.characteristic = sb.toString().trim();
                    break;
                case 21:
                    switch (type) {
                        case 5:
                            String bx = sb.toString().trim();
                            cinema.bpointX = StringUtils2.isNotBlank(bx) ? Double.parseDouble(bx) : 0;
                            break;
                        case 7:
                            theatre.bpointx=sb.toString().trim();
                            break;
                    }
                    break;
                case 22:
                    switch (type) {
                        case 5:
                            String by = sb.toString().trim();
                            cinema.bpointY = StringUtils2.isNotBlank(by) ? Double.parseDouble(by) : 0;
                            break;
                        case 7:
                            theatre.bpointy=sb.toString();
                            break;
                    }
                    break;
                case 24:
                    switch (type) {
                        case 3:
                            movie.generalMark = sb.toString().trim();
                            break;
                        case 5:
                            cinema.score = sb.toString().trim();
                            break;
                        case 7:
                            theatre.generalmark=sb.toString().trim();
                            break;
                    }
                    break;
                case 23:
                    switch (type) {
                        case 5:
                            cinema.address = sb.toString().trim();
                            break;
                        case 7:
                            theatre.address=sb.toString().trim();
                            break;
                    }
                    break;
                case 29:
                    switch (type) {
                        case 3:
                            movie.highlight = sb.toString().trim();
                            break;
                        case 6:
                            drama.highlight=sb.toString().trim();
                            break;
                    }
                    break;
                // Cases without an inner switch on type write to one kind of object only. They
                // rely on the element appearing only inside blocks of that kind, after that object
                // has been created.
                case 3:
                    actor.rolename = sb.toString().trim();
                    break;
                case 47:
                    findeduser.headpic = sb.toString().trim();
                    break;
                // Case 51 is MEMBERCOUNT, case 52 is STARTIME and case 50 is DAY. So membercount,
                // startime and day text fill clickedtimes, starttime and endtime respectively.
                case 51:
                    searchCommendAct.clickedtimes = sb.toString().trim();
                    break;
                case 52:
                    searchCommendAct.starttime = sb.toString().trim();
                    break;
                case 50:
                    searchCommendAct.endtime = sb.toString().trim();
                    break;
                case 37:
                    switch (type) {
                        case 3:
                            movie.releasedate = sb.toString();
                            break;
                        case 6:
                            drama.releasedate=sb.toString().trim();
                            break;
                    }
                    break;
                case 38:
                    switch (type) {
                        case 6:
                            drama.enddate=sb.toString().trim();
                            break;
                    }
                    break;
                case 49:
                    actor.headLogo = sb.toString().trim();
                    break;
                case 53:
                    String follow = sb.toString().trim();
                    // The rule is the same as for the coordinates: blank gives 0, and non-numeric
                    // text throws NumberFormatException.
                    findeduser.relationship = StringUtils2.isNotBlank(follow) ? Integer.parseInt(follow) : 0;
                    break;
                case 45:
                    String st = sb.toString().trim();
                    // The count is stored in the handler, not the feed. It reaches searchFeed only
                    // when the enclosing search element closes.
                    total = StringUtils2.isNotBlank(st) ? Integer.parseInt(st) : 0;
                    break;

                case 54:
                    findeduser.personDes = sb.toString().trim();
                    break;
                case 55:
                    // The value is held until the search element closes, the same as total.
                    info = sb.toString().trim();
                    break;
                case 56:
                    cinema.characteristicIcon = sb.toString().trim();
                    break;
                // SOURCE, TRACENUM and CODENAME text is kept untrimmed, so surrounding whitespace
                // stays in these fields.
                case SOURCE:
                    findeduser.source = sb.toString();
                    break;
                case TRACENUM:
                    findeduser.traceNum = sb.toString();
                    break;
                case CODENAME:
                    findeduser.codeName = sb.toString();
                    break;
                case USER_MARK:
                    try {
                        // The text is a JSON array. Only its first entry becomes a UserMark, and
                        // an empty array adds nothing.
                        JSONArray array = new JSONArray(sb.toString().trim());
                        if (array.length() > 0) {
                            // If the first entry is not an object, obj is null and the next line
                            // throws. That exception is caught below, the same as malformed JSON,
                            // and the member keeps its earlier marks.
                            JSONObject obj = array.optJSONObject(0);
                            UserMark mark = new UserMark();
                            mark.url = obj.optString("url");
                            mark.picwidth = obj.optInt("picwidth");
                            mark.picweight = obj.optInt("picweight");
                            if (findeduser.userMark == null) {
                                // The list is created on first use, so a member with no userMark
                                // element keeps a null list.
                                findeduser.userMark = new ArrayList<>();
                            }
                            findeduser.userMark.add(mark);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 61:
                    switch (type) {
                        case 1:
                            actor.isCollection = sb.toString().trim();
                            break;
                        case 5:
                            cinema.iscollect = sb.toString().trim();
                            break;
                        case 7:
                            theatre.iscollect=sb.toString().trim();
                            break;
                    }
                    break;
                case 62:
                    switch (type) {
                        case 5:
                            cinema.collectedtimes = sb.toString().trim();
                            break;
                        case 3:
                            movie.collectedtimes = sb.toString();
                            break;
                    }
                    break;
                case 71:
                    actor.intro = sb.toString();
                    break;
                case 72:
                    actor.birthday = sb.toString();
                    break;
                case 32:
                    movie.director = sb.toString();
                    break;
                case 74:
                    movie.playwright = sb.toString();
                    break;
                case 33:
                    movie.actors = sb.toString();
                    break;
                case 75:
                    movie.filmfirm = sb.toString();
                    break;
                case 76:
                    drama.priceText=sb.toString();
                    break;
                case 77:
                    theatre.dramaname=sb.toString().trim();
                    break;
                case 78:
                    drama.theatrenames=sb.toString();
                    break;
                case 42:
                    theatre.sellnum=sb.toString().trim();
                    break;
                case 63:
                    switch (type) {
                        case 6:
                            drama.generalmark=sb.toString().trim();
                            break;
                    }
                    break;
                case 64:
                    switch (type) {
                        case 3:
                            movie.sellstate=sb.toString().trim();
                            break;
                        case 6:
                            drama.sellstate=sb.toString().trim();
                            break;
                    }
                    break;
                case 80:
                    drama.showCal=sb.toString().trim();
                    break;
                case 79:
                    drama.openSeat=sb.toString().trim();
            }


        }
        // curState is reset after every closing tag. Closing an element that set no state, such as
        // item or search, therefore matches no case.
        curState = 0;

    }

    /**
     * Turns the icon JSON array into IconItems in array order. It never returns null; text that is
     * not a JSON array gives an empty list.
     */
    private List<Cinema.IconItem> parseCinema(String parseJsonStr) {
        if (PatchProxy.isSupport(new Object[]{parseJsonStr}, this, changeQuickRedirect, false, "5c499fab651b63ca2d02e3459a1cc93a", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List<Cinema.IconItem>) PatchProxy.accessDispatch(new Object[]{parseJsonStr}, this, changeQuickRedirect, false, "5c499fab651b63ca2d02e3459a1cc93a", new Class[]{String.class}, List.class);
        }

        List<Cinema.IconItem> iconList = new ArrayList<Cinema.IconItem>();
        String jsonStr = parseJsonStr;

        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {

                //imgIcon
                Cinema.IconItem iconItem = new Cinema.IconItem();

                // getJSONObject throws for an entry that is not an object, which ends the loop at
                // that entry.
                JSONObject objImg = array.getJSONObject(i);
                iconItem.imgIcon = objImg.optString("imgIcon");

                //解析 url 字段
                JSONObject objUrl = array.getJSONObject(i);
                iconItem.url = objUrl.optString("url");

                //icon
                JSONObject objicon = array.getJSONObject(i);
                iconItem.icon = objicon.optString("icon");

                //description文字描述部分
                JSONObject objDes = array.getJSONObject(i);
                iconItem.description = objDes.optString("description");

                //showInPlayList
                JSONObject objList = array.getJSONObject(i);
                String sList = objList.optString("showInPlayList");
                // The flag is true only when the value reads as "1". Any other value, or a missing
                // key, gives false.
                iconItem.showInPlayList = "1".equals(sList);

                //imgWidth
                JSONObject objHeight = array.getJSONObject(i);
                // The width is read from the key "imgWight". A missing or non-integer value makes
                // Integer.valueOf throw, so this entry and every entry after it are dropped.
                iconItem.imgWidth = Integer.valueOf(objHeight.optString("imgWight"));

                //imgHeight
                JSONObject objWight = array.getJSONObject(i);
                iconItem.imgHeight = Integer.valueOf(objWight.optString("imgHeight"));

                iconList.add(iconItem);
            }

        } catch (Exception e) {
            // keep the items parsed before the failing entry
        }
        return iconList;
    }
    
}
