package unnamed;

import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.MemberAddress;
import com.calrevex.model.MemberAddressFeed;
import com.calrevex.model.parser.AddressHandler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The user's delivery addresses: the list (read by AddressHandler), setting the default and
 * deleting one. No call of these is in the code; the method names follow the member calls.
 * Actions report the answer's result text ("success" when done).
 */
public final class AddressApi {

    public interface ListCallback {
        void loadStart();

        void loadFailed();

        void loadSuccess(List<MemberAddress> addressList);
    }

    public interface SetDefaultCallback {
        void loadStart();

        void loadFailed(String error);

        void loadSuccess(String response);
    }

    public interface DeleteCallback {
        void loadStart();

        void loadFailed();

        void loadSuccess(String response);
    }

    private AddressApi() {
    }

    private static HashMap<String, String> params(String method) {
        return DramaCalls.params(method);
    }

    /** from, maxnum: the page of addresses. */
    public static void loadAddressList(Object tag, String from, String maxnum, final ListCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.member.addressList");
        params.put("from", from);
        params.put("maxnum", maxnum);
        callback.loadStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<AddressHandler>() {
            @Override
            public AddressHandler call() {
                return new AddressHandler();
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                callback.loadSuccess(feed instanceof MemberAddressFeed ? ((MemberAddressFeed) feed).getAddressList() : null);
            }

            @Override
            void onFailure(String message) {
                callback.loadFailed();
            }
        }, tag);
    }

    private static String result(Feed feed) {
        if (feed instanceof CommonResult && ((CommonResult) feed).result != null) {
            return ((CommonResult) feed).result;
        }
        return feed != null && feed.success() ? "success" : "";
    }

    /** isDefault "1": the address becomes the default one. */
    public static void setDefaultAddress(String addressId, String isDefault, final SetDefaultCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.member.setDefaultAddress");
        params.put("addressid", addressId);
        params.put("isDefault", isDefault);
        callback.loadStart();
        FeedLoader.load(new FeedCallbacks.FeedCallback() {
            @Override
            public void toast(String content) {
                callback.loadFailed(content);
            }

            @Override
            public void preLoad() {
            }

            @Override
            public void onPostCommon() {
            }

            @Override
            public void onLoad(Feed result) {
                callback.loadSuccess(result(result));
            }

            @Override
            public void error() {
                callback.loadFailed("");
            }
        }, 4, params);
    }

    public static void deleteAddress(Object tag, String addressId, final DeleteCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.member.delAddress");
        params.put("addressid", addressId);
        callback.loadStart();
        FeedLoader.load(new FeedCallbacks.FeedCallback() {
            @Override
            public void toast(String content) {
                callback.loadFailed();
            }

            @Override
            public void preLoad() {
            }

            @Override
            public void onPostCommon() {
            }

            @Override
            public void onLoad(Feed result) {
                callback.loadSuccess(result(result));
            }

            @Override
            public void error() {
                callback.loadFailed();
            }
        }, 4, params).setTag(tag);
    }
}
