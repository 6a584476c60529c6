/*
 * Requests the delivery provinces for one dpid and reports back through ProvinceCallback.
 * DramaCalls builds the parameters and FeedLoader sends them, parsing the XML with a fresh
 * ProvincesListHandler. The FeedListener turns the outcome into the callback's success or fail
 * call.
 */
package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Province;
import com.calrevex.model.drama.ProvincesListFeed;
import com.calrevex.model.parser.drama.ProvincesListHandler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The provinces a show's tickets can be delivered to (read by ProvincesListHandler). No call of
 * it is in the code; the method name follows the drama calls, with the play item's dpid.
 */
public final class ProvinceApi {

    public interface ProvinceCallback {
        void onGetProvincesStart();

        void onGetProvincesSuccess(List<Province> provinces);

        void onGetProvincesFail(String status);
    }

    private ProvinceApi() {
    }

    public static void getProvinces(String dpId, final ProvinceCallback callback) {
        HashMap<String, String> params = DramaCalls.params("com.calrevex.mobile.drama.getExpressProvinceList");
        DramaCalls.put(params, "dpid", dpId);
        // Called on the caller's thread before the request is sent.
        callback.onGetProvincesStart();
        // The Callable makes a new handler for each parse, so each answer gets its own parser
        // state.
        FeedLoader.send(params, FeedLoader.sax(new Callable<ProvincesListHandler>() {
            @Override
            public ProvincesListHandler call() {
                return new ProvincesListHandler();
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                // A feed of any other type reaches the callback as a null list.
                callback.onGetProvincesSuccess(feed instanceof ProvincesListFeed
                        ? ((ProvincesListFeed) feed).getProvinceList() : null);
            }

            @Override
            void onFailure(String message) {
                callback.onGetProvincesFail(message);
            }
        }, null);
    }
}
