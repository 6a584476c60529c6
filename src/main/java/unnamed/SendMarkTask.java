package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.SharedUtil;
import com.calrevex.views.UserCardChildsView;

import java.util.HashMap;

/**
 * Sends the user's up or down mark of the order's experience (app.mark, as the partner card's
 * score page does), two seconds after the last tap; the mark is the one stored for the order
 * (SHARED_USER_ZANED_ + trade number: up, else down).
 */
public class SendMarkTask implements Runnable {
    private final UserCardChildsView view;

    public SendMarkTask(UserCardChildsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.curSchedule == null || view.curSchedule.tradeNo == null) {
            return;
        }
        boolean up = SharedUtil.getPreferBool("SHARED_USER_ZANED_" + view.curSchedule.tradeNo, false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("marktype", up ? "up" : "down");
        params.put("tradeNo", view.curSchedule.tradeNo);
        params.put("method", "com.calrevex.mobile.app.mark");
        ApiRequest<Feed> request = new ApiRequest<Feed>(4, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ImageLoader.getInstance(view.mContext).addRequest("", request, true);
    }
}
