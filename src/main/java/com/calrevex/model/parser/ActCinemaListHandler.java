package com.calrevex.model.parser;

import com.calrevex.model.ActCinema;
import com.calrevex.model.ActCinemaFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Play;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 服务于影片上映影院、排期
 */
public class ActCinemaListHandler extends CalrevexSAXHandler {
    /**
     * curState codes for the element whose text is pending; 0 means nothing is pending. Every code
     * must stay unique because endElement switches on them.
     */
    private final static int address = 1;
    private final static int generalmark = 2;
    private final static int cinemaname = 3;
    private final static int cinemaid = 4;
    private final static int characteristic = 5;
    private final static int opentype = 6;
    private final static int moviename = 7;
    private final static int remark = 8;
    private final static int seatStatus = 9;
    private final static int gewaprice = 10;
    private final static int edittion = 11;
    private final static int ticketstatus = 12;
    private final static int roomid = 13;
    private final static int roomname = 14;
    private final static int price = 15;
    private final static int roomtype = 16;
    private final static int guest = 17;
    private final static int unbookingReason = 18;
    private final static int language = 19;
    private final static int playweek = 20;
    private final static int playdate = 21;
    private final static int playtime = 22;
    private final static int mpid = 23;
    private final static int movieid = 24;
    private final static int play_cinemaname = 25;
    private final static int play_cinemaid = 26;
    private final static int signtype = 27;
    /**
     * DISDES, DISCOUNTID and CHARACTERISTICICON are plain instance fields, so endElement matches
     * them by the literals 28, 30 and 40. Changing one of these values means changing its case
     * label too.
     */
    private int DISDES = 28;
    private final static int selectSeatUrl = 29;
    private int DISCOUNTID = 30;
    private int CHARACTERISTICICON = 40;
    /**
     * True between a playItem's start and end tags. It routes cinemaname and cinemaid to the play
     * item instead of the cinema.
     */
    private boolean isPlayItem = false;

    private ActCinemaFeed actCinemaFeed;

    private ActCinema actCinema;
    private Play playItem;

    @Override
    public Feed getFeed() {
        return actCinemaFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        actCinemaFeed = new ActCinemaFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Each cinemaList start replaces the feed, so only cinemas closed after the last
        // cinemaList start are returned.
        if ("cinemaList".equals(localName)) {
            actCinemaFeed = new ActCinemaFeed();
        } else if ("cinema".equals(localName)) {
            actCinema = new ActCinema();
        } else if ("playItem".equals(localName)) {
            playItem = new Play();
            isPlayItem = true;
        } else if ("address".equalsIgnoreCase(localName)) {
            curState = address;
        } else if ("generalmark".equalsIgnoreCase(localName)) {
            curState = generalmark;
        } else if ("cinemaname".equalsIgnoreCase(localName)) {
            if (isPlayItem) {
                curState = play_cinemaname;
            } else {
                curState = cinemaname;
            }
        } else if ("cinemaid".equalsIgnoreCase(localName)) {
            if (isPlayItem) {
                curState = play_cinemaid;
            } else {
                curState = cinemaid;
            }
        } else if ("characteristic".equalsIgnoreCase(localName)) {
            curState = characteristic;
        } else if ("opentype".equalsIgnoreCase(localName)) {
            curState = opentype;
        } else if ("moviename".equalsIgnoreCase(localName)) {
            curState = moviename;
        } else if ("remark".equalsIgnoreCase(localName)) {
            curState = remark;
        } else if ("seatStatus".equalsIgnoreCase(localName)) {
            curState = seatStatus;
        } else if ("gewaprice".equalsIgnoreCase(localName)) {
            curState = gewaprice;
        } else if ("cinemaid".equalsIgnoreCase(localName)) {
            curState = cinemaid;
        } else if ("edittion".equalsIgnoreCase(localName)) {
            curState = edittion;
        } else if ("ticketstatus".equalsIgnoreCase(localName)) {
            curState = ticketstatus;
        } else if ("roomid".equalsIgnoreCase(localName)) {
            curState = roomid;
        } else if ("roomname".equalsIgnoreCase(localName)) {
            curState = roomname;
        } else if ("price".equalsIgnoreCase(localName)) {
            curState = price;
        } else if ("roomtype".equalsIgnoreCase(localName)) {
            curState = roomtype;
        } else if ("guest".equalsIgnoreCase(localName)) {
            curState = guest;
        } else if ("unbookingReason".equalsIgnoreCase(localName)) {
            curState = unbookingReason;
        } else if ("language".equalsIgnoreCase(localName)) {
            curState = language;
        } else if ("playweek".equalsIgnoreCase(localName)) {
            curState = playweek;
        } else if ("playdate".equalsIgnoreCase(localName)) {
            curState = playdate;
        } else if ("playtime".equalsIgnoreCase(localName)) {
            curState = playtime;
        } else if ("mpid".equalsIgnoreCase(localName)) {
            curState = mpid;
        } else if ("movieid".equalsIgnoreCase(localName)) {
            curState = movieid;
        } else if ("signtype".equalsIgnoreCase(localName)) {
            curState = signtype;
        } else if ("disDes".equalsIgnoreCase(localName)) {
            curState = DISDES;
        } else if ("selectSeatURL".equalsIgnoreCase(localName)) {
            curState = selectSeatUrl;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = DISCOUNTID;
        } else if ("characteristicIcon".equals(localName)) {
            curState = CHARACTERISTICICON;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // The cinema is added on its end tag, after its nested play items have been attached.
        if ("cinema".equals(localName)) {
            actCinemaFeed.addItem(actCinema);
        } else if ("playItem".equals(localName)) {
            actCinema.addPlayItem(playItem);
            // Cleared so that later cinemaname and cinemaid tags go back to the cinema.
            isPlayItem = false;
        } else {
            // Address, generalmark, cinemaname, cinemaid, characteristic and characteristicIcon
            // write to actCinema; the rest write to playItem. Each tag therefore needs its owning
            // element to have started already. Resetting curState to 0 after each store stops the
            // end tag of a later untracked element from overwriting the field.
            switch (curState) {
                case address:
                    actCinema.address = sb.toString().trim();
                    curState = 0;
                    break;
                case generalmark:
                    actCinema.generalmark = sb.toString().trim();
                    curState = 0;
                    break;
                case cinemaname:
                    actCinema.cinemaname = sb.toString().trim();
                    curState = 0;
                    break;
                case cinemaid:
                    actCinema.cinemaid = sb.toString().trim();
                    curState = 0;
                    break;
                case characteristic:
                    actCinema.characteristic = sb.toString().trim();
                    curState = 0;
                    break;
                case opentype:
                    playItem.opentype = sb.toString().trim();
                    curState = 0;
                    break;
                case moviename:
                    playItem.movieName = sb.toString().trim();
                    curState = 0;
                    break;
                case remark:
                    playItem.remark = sb.toString().trim();
                    curState = 0;
                    break;
                case seatStatus:
                    playItem.seatStatus = sb.toString().trim();
                    curState = 0;
                    break;
                case gewaprice:
                    playItem.gewaprice = sb.toString().trim();
                    curState = 0;
                    break;
                case edittion:
                    playItem.edittion = sb.toString().trim();
                    curState = 0;
                    break;
                case ticketstatus:
                    playItem.ticketstatus = sb.toString().trim();
                    curState = 0;
                    break;
                case roomid:
                    playItem.roomid = sb.toString().trim();
                    curState = 0;
                    break;
                case roomname:
                    playItem.playroom = sb.toString().trim();
                    curState = 0;
                    break;
                case price:
                    playItem.price = sb.toString().trim();
                    curState = 0;
                    break;
                case roomtype:
                    playItem.roomType = sb.toString().trim();
                    curState = 0;
                    break;
                case guest:
                    playItem.playguest = sb.toString().trim();
                    curState = 0;
                    break;
                case unbookingReason:
                    playItem.unbookingReason = sb.toString().trim();
                    curState = 0;
                    break;
                case language:
                    playItem.language = sb.toString().trim();
                    curState = 0;
                    break;
                case playweek:
                    playItem.playweek = sb.toString().trim();
                    curState = 0;
                    break;
                case playdate:
                    playItem.playdate = sb.toString().trim();
                    curState = 0;
                    break;
                case playtime:
                    playItem.playtime = sb.toString().trim();
                    curState = 0;
                    break;
                // mpid fills the play's id.
                case mpid:
                    playItem.id = sb.toString().trim();
                    curState = 0;
                    break;
                case movieid:
                    playItem.movieId = sb.toString().trim();
                    curState = 0;
                    break;
                case play_cinemaname:
                    playItem.cineamName = sb.toString().trim();
                    curState = 0;
                    break;
                case play_cinemaid:
                    playItem.cineamId = sb.toString().trim();
                    curState = 0;
                    break;
                case signtype:
                    playItem.signtype = sb.toString().trim();
                    curState = 0;
                    break;
                case 28:
                    playItem.disDes = sb.toString().trim();
                    curState = 0;
                    break;
                case selectSeatUrl:
                    playItem.selectSeatURL = sb.toString().trim();
                    curState = 0;
                    break;
                case 30:
                    playItem.discountid = sb.toString().trim();
                    curState = 0;
                    break;
                // There is no break here, so this falls into default, which clears curState like
                // the other cases do.
                case 40:
                    actCinema.characteristicIcon = sb.toString().trim();
                default:
                    curState = 0;
                    break;
            }
        }
    }

}
