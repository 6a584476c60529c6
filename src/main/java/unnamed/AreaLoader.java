/*
 * Sends the show-ticket requests and reports back to screen listeners. Each load builds a
 * parameter map with DramaCalls.params for a method name, adds its ids with DramaCalls.put and
 * calls the listener's Start method. It then gives the map to FeedLoader.send with a parser
 * factory (a SAX handler or a DOM builder) and a DramaCalls.FeedListener that relays success or
 * failure to the screen listener. The tag travels with each request so requests can be cancelled
 * by tag. Several public methods are aliases that only forward their arguments.
 */
package unnamed;

import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayDetailFeed;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayMonthListFeed;
import com.calrevex.model.drama.TheatrePreviewFeed;
import com.calrevex.model.parser.CalrevexDomBuilder;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.parser.drama.DramaPlayItemCanlendarHandler;
import com.calrevex.model.parser.drama.DramaPlayItemListHandler;
import com.calrevex.model.parser.drama.TheatrePreviewHandler;
import com.calrevex.model.parser.drama.TheatreSeatInfoBuilder;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Show (drama) ticket calls: the play calendar of a show, its play items, the areas of a play
 * item's theatre and the seats of an area. The tag names the requests for cancelling. No other
 * screen makes these calls, so their method names follow the show calls of DramaApi2.
 */
public final class AreaLoader {

    /** The months and days a show plays. */
    public interface CalendarLoadListener {
        /**
         * Start is always called before the request is sent; Success or Failed follows once
         * FeedLoader reports back.
         */
        void onLoadDramaPlayItemCalendarStart();

        void onLoadDramaPlayItemCalendarSuccess(DramaPlayMonthListFeed feed);

        void onLoadDramaPlayItemCalendarFailed();
    }

    /** The areas (with prices) of a play item's theatre. */
    public interface AreaLoadListener {
        void onLoadAreaPreviewStart();

        void onLoadAreaPreviewSuccess(TheatrePreviewFeed feed);

        void onLoadAreaPreviewFailed();
    }

    /** The play items of a show. */
    public interface PlayItemDetailListener {
        void onLoadDramaPlayItemDetailListStart();

        void onLoadDramaPlayItemDetailListSuccess(DramaPlayItemListFeed feed);

        void onLoadDramaPlayItemDetailListFailed();
    }

    /** The same listener under its other name. */
    public interface PlayItemDetailListListener extends PlayItemDetailListener {
    }

    /** The seats of an area of a play item. */
    public interface SeatInfoListener {
        void onLoadSeatInfoStart();

        void onLoadSeatInfoSuccess(DramaPlayDetail detail);

        /**
         * Unlike the other listeners, this one receives the failure message.
         */
        void onLoadSeatInfoFailed(String message);
    }

    private AreaLoader() {
    }

    /** The play calendar of a show. */
    public static void loadDramaPlayItemCalendar(String tag, String dramaId, final CalendarLoadListener listener) {
        // The method name chooses the server call; the loads differ mainly in this name, their ids
        // and their parser.
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.playItemCalendar");
        DramaCalls.put(params, "dramaid", dramaId);
        // Start runs before send, so a screen can show progress before any result; listener must
        // not be null, or this line throws.
        listener.onLoadDramaPlayItemCalendarStart();
        // The parser is passed as a factory that makes a new DramaPlayItemCanlendarHandler each
        // time the Callable is called.
        FeedLoader.send(params, FeedLoader.sax(new Callable<CalrevexSAXHandler>() {
            @Override
            public CalrevexSAXHandler call() {
                return new DramaPlayItemCanlendarHandler();
            }
        }), new DramaCalls.FeedListener<DramaPlayMonthListFeed>() {
            @Override
            void onSuccess(DramaPlayMonthListFeed feed) {
                listener.onLoadDramaPlayItemCalendarSuccess(feed);
            }

            // The failure message is dropped, because this listener's Failed method takes no
            // argument.
            @Override
            void onFailure(String message) {
                listener.onLoadDramaPlayItemCalendarFailed();
            }
        }, tag);
    }

    /**
     * Alias of loadDramaPlayItemCalendar with identical arguments.
     */
    public static void loadPlayCalendar(String tag, String dramaId, CalendarLoadListener listener) {
        loadDramaPlayItemCalendar(tag, dramaId, listener);
    }

    /** The areas of the play item's theatre. */
    public static void loadAreaPreview(String tag, String dpid, final AreaLoadListener listener) {
        // dpid names the play item whose theatre areas are wanted.
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.theatreAreaList");
        DramaCalls.put(params, "dpid", dpid);
        listener.onLoadAreaPreviewStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<CalrevexSAXHandler>() {
            @Override
            public CalrevexSAXHandler call() {
                return new TheatrePreviewHandler();
            }
        }), new DramaCalls.FeedListener<TheatrePreviewFeed>() {
            @Override
            void onSuccess(TheatrePreviewFeed feed) {
                listener.onLoadAreaPreviewSuccess(feed);
            }

            @Override
            void onFailure(String message) {
                // As with the calendar, the message is discarded before reaching the listener.
                listener.onLoadAreaPreviewFailed();
            }
        }, tag);
    }

    /**
     * A page of the play items of a show: those named in dpids (comma separated) or, without
     * them, those at the theatre.
     */
    public static void loadDramaPlayItemDetailList(String tag, String dramaId, String dpids, String theatreId,
                                                   String from, String maxNum, final PlayItemDetailListener listener) {
        // All five values go through DramaCalls.put, so how a null or empty one is handled is
        // decided there; from and maxnum page the list.
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.playItemList");
        DramaCalls.put(params, "dramaid", dramaId);
        DramaCalls.put(params, "dpids", dpids);
        DramaCalls.put(params, "theatreid", theatreId);
        DramaCalls.put(params, "from", from);
        DramaCalls.put(params, "maxnum", maxNum);
        listener.onLoadDramaPlayItemDetailListStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<CalrevexSAXHandler>() {
            @Override
            public CalrevexSAXHandler call() {
                return new DramaPlayItemListHandler();
            }
        }), new DramaCalls.FeedListener<DramaPlayItemListFeed>() {
            @Override
            void onSuccess(DramaPlayItemListFeed feed) {
                listener.onLoadDramaPlayItemDetailListSuccess(feed);
            }

            @Override
            void onFailure(String message) {
                listener.onLoadDramaPlayItemDetailListFailed();
            }
        }, tag);
    }

    /**
     * Alias of loadDramaPlayItemDetailList; loadPlayItems forwards the same way.
     */
    public static void load(String tag, String dramaId, String dpids, String theatreId, String from,
                            String maxNum, PlayItemDetailListener listener) {
        loadDramaPlayItemDetailList(tag, dramaId, dpids, theatreId, from, maxNum, listener);
    }

    public static void loadPlayItems(String tag, String dramaId, String dpids, String theatreId, String from,
                                     String maxNum, PlayItemDetailListener listener) {
        loadDramaPlayItemDetailList(tag, dramaId, dpids, theatreId, from, maxNum, listener);
    }

    /** The seats of an area of the play item. */
    public static void loadSeatInfo(String tag, String dpid, String areaId, final SeatInfoListener listener) {
        // Both dpid and areaid are needed to name one area of one play item.
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.areaSeatInfo");
        DramaCalls.put(params, "dpid", dpid);
        DramaCalls.put(params, "areaid", areaId);
        listener.onLoadSeatInfoStart();
        // Unlike the other loads, this one parses with a DOM builder, TheatreSeatInfoBuilder,
        // instead of a SAX handler.
        FeedLoader.send(params, FeedLoader.dom(new Callable<CalrevexDomBuilder>() {
            @Override
            public CalrevexDomBuilder call() {
                return new TheatreSeatInfoBuilder();
            }
        }), new DramaCalls.FeedListener<DramaPlayDetailFeed>() {
            @Override
            void onSuccess(DramaPlayDetailFeed feed) {
                // Passes on only the DramaPlayDetail held in the feed, not the feed itself.
                listener.onLoadSeatInfoSuccess(feed.getDramaPlayDetail());
            }

            @Override
            void onFailure(String message) {
                // The only load whose failure passes FeedLoader's message on to the screen.
                listener.onLoadSeatInfoFailed(message);
            }
        }, tag);
    }
}
