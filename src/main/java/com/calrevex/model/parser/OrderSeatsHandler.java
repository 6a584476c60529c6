/*
 * Drives a SAX state machine. startElement picks a state from the element name, endElement stores
 * the trimmed text according to that state, and every end resets the state to 0. Feed-level values
 * (line and rank counts, room, path and direction) go straight onto the feed. Row values go onto
 * the open row's SeatInfo, and head-seat values go onto a SeatInfo created on demand. Closing an
 * element that has no state of its own flushes a finished row or head seat into the feed.
 */
package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.OrderSeatsFeed;
import com.calrevex.model.SeatInfo;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the seat map of an order (api com.calrevex.mobile.order.findSeat) into an OrderSeatsFeed.
 * The map uses the elements of the play's seat map ({@link SeatInfoHandler}): linenum, ranknum,
 * roomname, and one row element per row with rownum, rowid, columns and columnsData; roomid, findPath
 * (the walkway) and direction go on the feed as well. A seat drawn
 * with a member's head picture is an element holding seatline, seatrank and picUrl (or headpic);
 * it is added when its enclosing element closes.
 */
public class OrderSeatsHandler extends CalrevexSAXHandler {

    private static final int LINENUM = 1;
    private static final int RANKNUM = 2;
    private static final int ROOMNAME = 3;
    private static final int ROWNUM = 4;
    private static final int ROWID = 5;
    private static final int COLUMNS = 6;
    private static final int COLUMNS_DATA = 7;
    private static final int SEATLINE = 8;
    private static final int SEATRANK = 9;
    private static final int PIC_URL = 10;
    private static final int ROOMID = 11;
    private static final int FIND_PATH = 12;
    private static final int DIRECTION = 13;

    private OrderSeatsFeed feed;
    /**
     * The row being filled between a "row" start and its end. It is null outside a row, so row
     * fields found outside one are dropped.
     */
    private SeatInfo row;
    /**
     * The head seat being filled. It is created by the first seatline, seatrank or picUrl that
     * closes.
     */
    private SeatInfo headSeat;

    @Override
    public void startDocument() throws SAXException {
        feed = new OrderSeatsFeed();
        row = null;
        headSeat = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Only "row", "columns" and "columnsData" match with case; the other names ignore it. A
        // row start does not change curState.
        if ("row".equals(localName)) {
            row = new SeatInfo();
        } else if ("linenum".equalsIgnoreCase(localName)) {
            curState = LINENUM;
        } else if ("ranknum".equalsIgnoreCase(localName)) {
            curState = RANKNUM;
        } else if ("roomname".equalsIgnoreCase(localName)) {
            curState = ROOMNAME;
        } else if ("roomid".equalsIgnoreCase(localName)) {
            curState = ROOMID;
        } else if ("findPath".equalsIgnoreCase(localName)) {
            curState = FIND_PATH;
        } else if ("direction".equalsIgnoreCase(localName)) {
            curState = DIRECTION;
        } else if ("rownum".equalsIgnoreCase(localName)) {
            curState = ROWNUM;
        } else if ("rowid".equalsIgnoreCase(localName)) {
            curState = ROWID;
        } else if ("columnsData".equals(localName)) {
            curState = COLUMNS_DATA;
        } else if ("columns".equals(localName)) {
            curState = COLUMNS;
        } else if ("seatline".equalsIgnoreCase(localName)) {
            curState = SEATLINE;
        } else if ("seatrank".equalsIgnoreCase(localName)) {
            curState = SEATRANK;
        } else if ("picUrl".equalsIgnoreCase(localName) || "headpic".equalsIgnoreCase(localName)) {
            // headpic is an alias for picUrl, so either element fills the same picUrl field.
            curState = PIC_URL;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String text = sb.toString().trim();
        switch (curState) {
            case LINENUM:
                feed.lineNum = toInt(text);
                break;
            case RANKNUM:
                feed.rankNum = toInt(text);
                break;
            case ROOMNAME:
                feed.roomName = text;
                break;
            case ROOMID:
                feed.roomId = text;
                break;
            case FIND_PATH:
                feed.findPath = text;
                break;
            case DIRECTION:
                feed.direction = toInt(text);
                break;
            case ROWNUM:
                if (row != null) {
                    row.rowNum = toInt(text);
                }
                break;
            case ROWID:
                if (row != null) {
                    row.rowId = text;
                }
                break;
            case COLUMNS:
                if (row != null) {
                    row.columns = text;
                }
                break;
            case COLUMNS_DATA:
                if (row != null) {
                    row.columnsData = text;
                }
                break;
            case SEATLINE:
                pendingHead().seatline = toInt(text);
                break;
            case SEATRANK:
                pendingHead().seatrank = toInt(text);
                break;
            case PIC_URL:
                pendingHead().picUrl = text;
                break;
            default:
                if ("row".equals(localName) && row != null) {
                    feed.addItem(row);
                    row = null;
                } else if (headSeat != null) {
                    // The element around seatline/seatrank/picUrl closed: that head seat is done.
                    feed.addSeatHead(headSeat);
                    headSeat = null;
                }
                break;
        }
        // Resetting after every end means the wrapper around a value closes with state 0, which is
        // what lets the default branch detect it.
        curState = 0;
    }

    private SeatInfo pendingHead() {
        if (headSeat == null) {
            headSeat = new SeatInfo();
        }
        return headSeat;
    }

    /**
     * Numbers parse as usual, so "12" gives 12. Text that Integer.parseInt rejects gives 0 instead
     * of failing the whole parse.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(StringUtils2.value(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Feed getFeed() {
        return feed;
    }
}
