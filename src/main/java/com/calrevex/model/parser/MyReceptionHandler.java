package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.MyReception;
import com.calrevex.model.MyReceptionFeed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @description: 我的预售解析类
 */
public class MyReceptionHandler extends CalrevexSAXHandler {

    /**
     * These state codes must equal the literal case labels 1 to 13 in endElement.
     */
    private int    MOVIE_LOGO        = 1;
    private int    MOVIE_NAME        = 2;
    private int    MOVIE_ENGLISH_NAME = 3;
    private int    MOVIE_SLOGAN      = 4;
    private int    SUBSCRIBETIME     = 5;
    private int    TIMEINDEX         = 6;
    private int    SPECIAL           = 7;
    private int    MOVIEID           = 8;
    private int    CINEMAID          = 9;
    private int    CINEMANAME        = 10;
    private int    ALREADYPUSH       = 11;
    private int    MOVIE_LENGTH      = 12;
    private int MOVIEEFFECT = 13;

    private MyReceptionFeed mMyReceptionFeed;
    private MyReception mMyReception;

    @Override
    public void startDocument() throws SAXException {
        // A fresh feed is created per document. getFeed returns null before the first
        // startDocument.
        mMyReceptionFeed = new MyReceptionFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Most tags are matched ignoring case, but "length" and "movieEffect" must match exactly.
        // Field tags must appear inside "subscribe", since they write into the reception created
        // here.
        if ("subscribe".equalsIgnoreCase(localName)) {
            mMyReception = new MyReception();
        } else if ("logo".equalsIgnoreCase(localName)) {
            curState = MOVIE_LOGO;
        } else if ("timeindex".equalsIgnoreCase(localName)) {
            curState = TIMEINDEX;
        } else if ("subscribetime".equalsIgnoreCase(localName)) {
            curState = SUBSCRIBETIME;
        } else if ("cinemaname".equalsIgnoreCase(localName)) {
            curState = CINEMANAME;
        } else if ("cinemaid".equalsIgnoreCase(localName)) {
            curState = CINEMAID;
        } else if ("special".equalsIgnoreCase(localName)) {
            curState = SPECIAL;
        } else if ("englishname".equalsIgnoreCase(localName)) {
            curState = MOVIE_ENGLISH_NAME;
        } else if ("highlight".equalsIgnoreCase(localName)) {
            curState = MOVIE_SLOGAN;
        } else if ("movieid".equalsIgnoreCase(localName)) {
            curState = MOVIEID;
        } else if ("moviename".equalsIgnoreCase(localName)) {
            curState = MOVIE_NAME;
        } else if ("isopen".equalsIgnoreCase(localName)) {
            curState = ALREADYPUSH;
        } else if("length".equals(localName)){
            curState = MOVIE_LENGTH;
        }else if("movieEffect".equals(localName)){
            curState = MOVIEEFFECT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // The switch below still runs on the "subscribe" close. curState is normally 0 at that
        // point, because each child's closing tag has already reset it.
        if ("subscribe".equalsIgnoreCase(localName)) {
            mMyReceptionFeed.addMyReception(mMyReception);
        }

        // All values are kept as strings, so unlike the score parser, nothing here parses numbers.
        // States with no case write nothing.
        switch (curState) {
            case 1:
                mMyReception.setMovieLogo(StringUtils2.clean(sb.toString()));
                break;

            case 2:
                mMyReception.setMovieName(StringUtils2.clean(sb.toString()));
                break;

            case 3:
                mMyReception.setMovieEnglishName(StringUtils2.clean(sb.toString()));
                break;

            case 4:
                mMyReception.setMovieSlogan(StringUtils2.clean(sb.toString()));
                break;

            case 5:
                mMyReception.setSubscribetime(StringUtils2.clean(sb.toString()));
                break;

            case 6:
                mMyReception.setTimeindex(StringUtils2.clean(sb.toString()));
                break;

            case 7:
                mMyReception.setSpecial(StringUtils2.clean(sb.toString()));
                break;

            case 8:
                mMyReception.setMovieid(StringUtils2.clean(sb.toString()));
                break;

            case 9:
                mMyReception.setCinemaid(StringUtils2.clean(sb.toString()));
                break;

            case 10:
                mMyReception.setCinemaname(StringUtils2.clean(sb.toString()));
                break;

            case 11:
                mMyReception.setIsopen(StringUtils2.clean(sb.toString()));
                break;
            case 12:
                mMyReception.setMovieLength(StringUtils2.clean(sb.toString()));
                break;
            case 13:
                // This field is only trimmed instead of being passed through StringUtils2.clean.
                mMyReception.setMovieEffect(sb.toString().trim());
                break;
        }
        // The state is reset after every closing tag, so text of an unrecognised element is never
        // written into the previous field.
        curState = 0;
    }

    @Override
    public Feed getFeed() {
        return mMyReceptionFeed;
    }
}
