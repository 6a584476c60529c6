package com.calrevex.model.parser;

import com.calrevex.model.MovieDetaiScore;
import com.calrevex.model.MovieDetaiScoreFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a MovieDetaiScoreFeed from SAX events. Each "mark" element becomes one MovieDetaiScore
 * added to the feed. ticketCount and noTicketCount are stored on the feed itself.
 */
public class MovieDetailScoreHandler extends CalrevexSAXHandler{

    private MovieDetaiScoreFeed movieDetaiScoreFeed;
    private MovieDetaiScore movieDetaiScore;
    /**
     * These state codes must equal the literal case labels 1 to 9 in endElement.
     */
    private int POINTN  = 0x01;
    private int PERCENY  = 0x02;
    private int POINTY  = 0x03;
    private int PERCENN  = 0x04;
    private int NAME   = 0x05;
    private int VALUE   = 0x06;
    private int PERCENT   = 0x07;
    private int TICKETCOUNT   = 0x08;
    private int NOTICKETCOUNT   = 0x09;

    public MovieDetailScoreHandler() {
        super();
    }

    @Override
    public MovieDetaiScoreFeed getFeed(){
         return movieDetaiScoreFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh feed is created per document, so items from an earlier parse never carry over.
        // getFeed returns null before the first startDocument.
        movieDetaiScoreFeed = new MovieDetaiScoreFeed();
    }

    @Override
    public void endElement(String uri,String localName, String qName)
            throws SAXException {
        // "mark" is matched ignoring case, but the field tags in startElement must match exactly.
        if ("mark".equalsIgnoreCase(localName))  {
            movieDetaiScoreFeed.addItem(movieDetaiScore);
        }  else {
            // Any exception is dropped and the field keeps its previous value. For example, empty
            // text or "12a" makes Integer.parseInt throw, and parsing continues with the next
            // element.
            try {
                switch (curState) {
                case 1:
                    String strPointN = sb.toString().trim();
                    // Surrounding whitespace is removed first, so " 85 " becomes 85.
                    movieDetaiScore.pointN = Integer.parseInt(strPointN);
                    break;
                case 2:
                    String strPercentY = sb.toString().trim();
                    movieDetaiScore.percenY = Integer.parseInt(strPercentY);
                    break;
                case 3:
                    String strPointY = sb.toString().trim();
                    movieDetaiScore.pointY = Integer.parseInt(strPointY);
                    break;
                case 4:
                    String strPercenN = sb.toString().trim();
                    movieDetaiScore.percenN = Integer.parseInt(strPercenN);
                    break;
                case 5:
                    String strName = sb.toString().trim();
                    movieDetaiScore.name = strName;
                    break;
                case 6:
                    String strValue = sb.toString().trim();
                    movieDetaiScore.value = Integer.parseInt(strValue);
                    break;
                case 7:
                    String strPercent = sb.toString().trim();
                    movieDetaiScore.percent = Integer.parseInt(strPercent);
                    break;
                case 8:
                    String strTicketCount = sb.toString().trim();
                    movieDetaiScoreFeed.ticketCount =  Integer.parseInt(strTicketCount);
                    break;
                case 9:
                    String strNoTicketCout = sb.toString().trim();
                    movieDetaiScoreFeed.noTicketCount = Integer.parseInt(strNoTicketCout);
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
            }
        }
        // The state is reset after every closing tag, including "mark". An unrecognised element
        // closing later therefore writes nothing.
        curState = 0;
    }

    @Override
    public void startElement(String uri,String localName, String qName,Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("mark".equalsIgnoreCase(localName)) {
            movieDetaiScore = new MovieDetaiScore();
        } else if ("pointN".equals(localName)) {
            curState = POINTN;
        } else if ("percenY".equals(localName)) {
            curState = PERCENY;
        } else if ("pointY".equals(localName)) {
            curState = POINTY;
        } else if ("percenN".equals(localName)) {
            curState = PERCENN;
        }else if ("name".equals(localName)) {
            curState = NAME;
        } else if ("value".equals(localName)) {
            curState = VALUE;
        } else if ("percent".equals(localName)) {
            curState = PERCENT;
        }else if ("ticketCount".equals(localName)) {
            curState = TICKETCOUNT;
        } else if ("noTicketCount".equals(localName)) {
            curState = NOTICKETCOUNT;
        } 
    }
}
