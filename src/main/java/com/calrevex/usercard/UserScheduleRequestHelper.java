package com.calrevex.usercard;

import android.content.Context;
import android.content.Intent;

import com.calrevex.model.Feed;
import com.calrevex.model.TicketInfoFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.service.UserPartnerHelperService;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.CacheManager;
import unnamed.HttpRequestManager;

public class UserScheduleRequestHelper {
    /**
     * The listener is called only on success, and only when a cached UserScheduleFeed exists under
     * "user_card". Errors and failed responses reach nothing.
     */
    public static void updatePassword(final String tradeNo, final Context context, final ApiListeners.ResponseListener<TicketInfoFeed> listener) {
        final HashMap<String, String> tickeparams = new HashMap<String, String>();
        tickeparams.put("tradeNo", tradeNo);
        tickeparams.put("method", "com.calrevex.mobile.order.takeInfoV6");

        ApiRequest tiRequest = new ApiRequest(109, tickeparams, new ApiListeners.ResponseListener<Feed>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }

            @Override
            public void onResponse(Feed feed) {
                final TicketInfoFeed ticketstatefeed = (TicketInfoFeed) feed;
                if (ticketstatefeed != null && ticketstatefeed.success() && context != null) {
                    final CacheManager mgr = CacheManager.getInstance(context);
                    final CacheManager.Entry userCardEntry = mgr.get("user_card");

                    if (userCardEntry != null && userCardEntry.data instanceof UserScheduleFeed) {
                        UserScheduleFeed feeds = (UserScheduleFeed) userCardEntry.data;

                        List<UserSchedule> schedulelist = feeds.getOrderScheduleList();

                        if (schedulelist != null && schedulelist.size() > 0) {
                            for (UserSchedule entry : schedulelist) {
                                // Only the first schedule with this trade number is updated. Each
                                // entry's tradeNo must be non-null.
                                if (entry.tradeNo.equals(tradeNo)) {
                                    entry.pwdList = ticketstatefeed.pwdList;
                                    break;
                                }
                            }
                        }

                        // 更换新数据
                        Intent intent = new Intent(context, UserPartnerHelperService.class);
                        intent.putExtra("USERPARTNER_FEED", feeds);
                        context.startService(intent);

                        mgr.put("user_card", feeds);
                        if (listener != null) {
                            listener.onResponse(ticketstatefeed);
                        }
                    }
                }
            }
        });
        // 60*60*24*7 = 604800 seconds, which is seven days.
        tiRequest.setCacheTime(60 * 60 * 24 * 7);
        HttpRequestManager.getInstance(context).add("", tiRequest, true);

    }
}
