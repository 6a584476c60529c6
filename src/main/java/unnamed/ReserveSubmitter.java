package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayDetailFeed;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.parser.CalrevexDomBuilder;
import com.calrevex.model.parser.drama.DramaPlayDetailBuilder;
import com.calrevex.net.drama.api.DramaApi2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Show (drama) ticket calls: a show's detail and theatres (done by DramaApi2), a play item's
 * prices, and the reservation of tickets at a price. The reservation and play item calls are
 * made by no other screen, so their method names follow the show calls of DramaApi2.
 */
public final class ReserveSubmitter {

    /** A show's detail. */
    public interface DramaDetailCallback extends DramaApi2.DramaDetailListener {
    }

    /** A play item's detail with its prices. */
    public interface PriceLoadListener {
        void onLoadDramadetailStart();

        void onLoadDramaDetailSuccess(DramaPlayDetail detail);

        void onLoadDramaDetailFailed(String message);
    }

    /** The theatres a show plays at. */
    public interface DramaTheatreCallback {
        void onLoadDramaTheatreStart();

        void onLoadDramaTheatreSuccess(List<Theatre> theatres);

        void onLoadDramaTheatreFailed();
    }

    /** The same callback under its other name. */
    public interface TheatreLoadListener extends DramaTheatreCallback {
    }

    /** A reservation: success carries the server's message. */
    public interface ReserveCallback {
        void onSubmitReserveStart();

        void onSubmitReserveSuccess(String message);

        void onSubmitReserveFailed(String message);
    }

    private ReserveSubmitter() {
    }

    public static void loadDramaDetail(String dramaId, DramaDetailCallback callback) {
        DramaApi2.loadDramaDetail(dramaId, callback);
    }

    public static void loadDramaTheatres(String dramaId, final DramaTheatreCallback callback) {
        DramaApi2.loadTheatres(dramaId, new DramaApi2.TheatreListener() {
            @Override
            public void onLoadTheatreStart() {
                callback.onLoadDramaTheatreStart();
            }

            @Override
            public void onLoadTheatreSuccess(List<Theatre> theatres) {
                callback.onLoadDramaTheatreSuccess(theatres);
            }

            @Override
            public void onLoadTheatreFailed() {
                callback.onLoadDramaTheatreFailed();
            }
        });
    }

    /** The detail of the play item (its prices). */
    public static void loadDramaDetail(String tag, String dpid, final PriceLoadListener listener) {
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.playItemDetail");
        DramaCalls.put(params, "dpid", dpid);
        listener.onLoadDramadetailStart();
        FeedLoader.send(params, FeedLoader.dom(new Callable<CalrevexDomBuilder>() {
            @Override
            public CalrevexDomBuilder call() {
                return new DramaPlayDetailBuilder();
            }
        }), new DramaCalls.FeedListener<DramaPlayDetailFeed>() {
            @Override
            void onSuccess(DramaPlayDetailFeed feed) {
                listener.onLoadDramaDetailSuccess(feed.getDramaPlayDetail());
            }

            @Override
            void onFailure(String message) {
                listener.onLoadDramaDetailFailed(message);
            }
        }, tag);
    }

    /** Reserves quantity tickets at the price item for the phone number. */
    public static void submit(String tag, long priceId, long quantity, double price, String phone, String remark,
                              final ReserveCallback callback) {
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.reserve");
        params.put("itempriceid", String.valueOf(priceId));
        params.put("quantity", String.valueOf(quantity));
        params.put("price", String.valueOf(price));
        DramaCalls.put(params, "mobile", phone);
        DramaCalls.put(params, "remark", remark);
        callback.onSubmitReserveStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<com.calrevex.model.parser.CalrevexSAXHandler>() {
            @Override
            public com.calrevex.model.parser.CalrevexSAXHandler call() {
                return com.calrevex.net.ApiParsers.createHandler(4);
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                callback.onSubmitReserveSuccess(feed.msg != null ? feed.msg : feed.result);
            }

            @Override
            void onFailure(String message) {
                callback.onSubmitReserveFailed(message);
            }
        }, tag);
    }
}
