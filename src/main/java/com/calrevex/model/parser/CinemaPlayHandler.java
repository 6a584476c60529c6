package com.calrevex.model.parser;

import com.calrevex.model.CinemaPlay;
import com.calrevex.model.CinemaPlayFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Play;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a CinemaPlayFeed of cinemas, each holding its play items. A start tag
 * picks a state in curState. The matching end tag stores the trimmed text of sb in the field that
 * state selects.
 */
public class CinemaPlayHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Play mPlay;
    private CinemaPlay mCinemaPlay;
    private CinemaPlayFeed mCinemaPlayfFeed;
    /**
     * State codes: play fields use 1 to 10 and cinema fields use 20 to 30. The values must match
     * the literals in startElement and the cases in endElement.
     */
    private int PLAY_ID;
    private int PLAY_PLAYTIME;
    private int PLAY_LANGUAGE;
    private int PLAY_GEWAPRICE;
    private int PLAY_LOGO;
    private int PLAY_EDITTION;
    private int PLAY_MOVIENAME;
    private int PLAY_LENGTH;
    private int PLAY_OPENTYPE;
    private int PLAY_DIFFMIN;
    private int CINEMA_NAME;
    private int CINEMA_ID;
    private int CINEMA_POSX;
    private int CINEMA_POSY;
    private int CINEMA_ADDR;
    private int CINEMA_BPOSX;
    private int CINEMA_BPOSY;
    private int CINEMA_OPICOUNT;
    private int DISDES;
    private int SELECT_SEAT_URL;
    private int DISCOUNTID;

    public CinemaPlayHandler() {
        // When PatchProxy.isSupport reports a patch, accessDispatch runs instead and none of the
        // assignments below happen.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d171bf537920ac22e75a57167ffd19d",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5d171bf537920ac22e75a57167ffd19d", new Class[0], Void.TYPE);
        } else {
            this.PLAY_ID = 1;
            this.PLAY_PLAYTIME = 2;
            this.PLAY_LANGUAGE = 3;
            this.PLAY_GEWAPRICE = 4;
            this.PLAY_LOGO = 5;
            this.PLAY_EDITTION = 6;
            this.PLAY_MOVIENAME = 7;
            this.PLAY_LENGTH = 8;
            this.PLAY_OPENTYPE = 9;
            this.PLAY_DIFFMIN = 10;
            this.CINEMA_NAME = 20;
            this.CINEMA_ID = 21;
            this.CINEMA_POSX = 22;
            this.CINEMA_POSY = 23;
            this.CINEMA_ADDR = 24;
            this.CINEMA_BPOSX = 25;
            this.CINEMA_BPOSY = 26;
            this.CINEMA_OPICOUNT = 28;
            this.DISDES = 27;
            this.SELECT_SEAT_URL = 29;
            this.DISCOUNTID = 30;
        }
    }

    /**
     * Null until startDocument has run.
     */
    public Feed getFeed() {
        return this.mCinemaPlayfFeed;
    }

    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2123c47a8102076c02cee351d05c4ce3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2123c47a8102076c02cee351d05c4ce3", new Class[0], Void.TYPE);
        } else {
            // A fresh feed per document, so a reused handler does not carry cinemas over from an
            // earlier parse.
            this.mCinemaPlayfFeed = new CinemaPlayFeed();
        }
    }

    public void startElement(String s, String s1, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, s1, s2, attributes}, this, changeQuickRedirect, false,
                "f1860081f67b91ac9f4e2d7f749d233a", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1, s2, attributes}, this, changeQuickRedirect, false,
                    "f1860081f67b91ac9f4e2d7f749d233a",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
        } else {
            super.startElement(s, s1, s2, attributes);
            // Only the cinema tag is matched ignoring case; every other element name must match
            // exactly.
            if ("cinema".equalsIgnoreCase(s1)) {
                this.mCinemaPlay = new CinemaPlay();
            } else if ("playItem".equals(s1)) {
                // Play-level fields are written to mPlay, so they must come inside a playItem;
                // before the first one mPlay is null.
                this.mPlay = new Play();
            } else if ("mpid".equals(s1)) {
                this.curState = 1;
            } else if ("playtime".equals(s1)) {
                this.curState = 2;
            } else if ("language".equals(s1)) {
                this.curState = 3;
            } else if ("gewaprice".equals(s1)) {
                this.curState = 4;
            } else if ("edition".equals(s1)) {
                this.curState = 6;
            } else if ("length".equals(s1)) {
                this.curState = 8;
            } else if ("opentype".equals(s1)) {
                this.curState = 9;
            } else if ("movielogo".equals(s1)) {
                this.curState = 5;
            } else if ("moviename".equals(s1)) {
                this.curState = 7;
            } else if ("diffmin".equals(s1)) {
                this.curState = 10;
            } else if ("videolen".equals(s1)) {
                // Both "length" and "videolen" map to state 8 and fill playlength; whichever
                // closes last wins.
                this.curState = 8;
            } else if ("cinemaid".equals(s1)) {
                this.curState = 21;
            } else if ("cinemaname".equals(s1)) {
                this.curState = 20;
            } else if ("pointx".equals(s1)) {
                this.curState = 22;
            } else if ("pointy".equals(s1)) {
                this.curState = 23;
            } else if ("bpointx".equals(s1)) {
                this.curState = 25;
            } else if ("bpointy".equals(s1)) {
                this.curState = 26;
            } else if ("address".equals(s1)) {
                this.curState = 24;
            } else if ("disDes".equalsIgnoreCase(s1)) {
                // disDes, selectSeatURL and discountid use codes in the cinema range but are
                // stored on the current Play, not on the CinemaPlay.
                this.curState = 27;
            } else if ("todayOpiCount".equalsIgnoreCase(s1)) {
                this.curState = 28;
            } else if ("selectSeatURL".equalsIgnoreCase(s1)) {
                this.curState = 29;
            } else if ("discountid".equalsIgnoreCase(s1)) {
                this.curState = 30;
            }
        }
    }

    public void endElement(String s, String s1, String s2) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, s1, s2}, this, changeQuickRedirect, false,
                "7056da61dc7647850ccb73ab1c96a23b", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1, s2}, this, changeQuickRedirect, false,
                    "7056da61dc7647850ccb73ab1c96a23b", new Class[]{String.class, String.class, String.class},
                    Void.TYPE);
        } else {
            super.endElement(s, s1, s2);
            // Container ends are tested before the switch, so closing playItem or cinema never
            // copies sb into a field. A play joins the cinema open at that moment, and a cinema
            // joins the feed only when it closes.
            if ("playItem".equals(s1)) {
                this.mCinemaPlay.addPlay(this.mPlay);
            } else if ("cinema".equals(s1)) {
                this.mCinemaPlayfFeed.addPlay(this.mCinemaPlay);
            } else {
                switch (this.curState) {
                    case 1:
                        this.mPlay.id = this.sb.toString().trim();
                        break;
                    case 2:
                        this.mPlay.playtime = this.sb.toString().trim();
                        break;
                    case 3:
                        this.mPlay.language = this.sb.toString().trim();
                        break;
                    case 4:
                        this.mPlay.gewaprice = this.sb.toString().trim();
                        break;
                    case 5:
                        this.mPlay.movieLogo = this.sb.toString().trim();
                        break;
                    case 6:
                        this.mPlay.edittion = this.sb.toString().trim();
                        break;
                    case 7:
                        this.mPlay.movieName = this.sb.toString().trim();
                        break;
                    case 8:
                        this.mPlay.playlength = this.sb.toString().trim();
                        break;
                    case 9:
                        this.mPlay.opentype = this.sb.toString().trim();
                        break;
                    case 10:
                        this.mPlay.diffmin = this.sb.toString().trim();
                        break;
                    case 20:
                        this.mCinemaPlay.cinemaname = this.sb.toString().trim();
                        break;
                    case 21:
                        this.mCinemaPlay.cinemaid = this.sb.toString().trim();
                        break;
                    case 22:
                        this.mCinemaPlay.pointx = this.sb.toString().trim();
                        break;
                    case 23:
                        this.mCinemaPlay.pointy = this.sb.toString().trim();
                        break;
                    case 24:
                        this.mCinemaPlay.cinemaaddr = this.sb.toString().trim();
                        break;
                    case 25:
                        this.mCinemaPlay.bpointx = this.sb.toString().trim();
                        break;
                    case 26:
                        this.mCinemaPlay.bpointy = this.sb.toString().trim();
                        break;
                    // States 27, 29 and 30 write to mPlay, while 28 writes to mCinemaPlay.
                    case 27:
                        this.mPlay.disDes = this.sb.toString().trim();
                        break;
                    case 28:
                        this.mCinemaPlay.todayOpiCount = this.sb.toString().trim();
                        break;
                    case 29:
                        this.mPlay.selectSeatURL = this.sb.toString().trim();
                        break;
                    case 30:
                        this.mPlay.discountid = this.sb.toString().trim();
                        break;
                    // A state with no field, including 0, is cleared back to 0.
                    default:
                        this.curState = 0;
                        break;
                }
            }
        }
    }
}
