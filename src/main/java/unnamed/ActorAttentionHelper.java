package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Actor;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the user follows an actor, as changed in this session (over the actor's isCollection
 * from the list); a change is sent to the server with the open api's collection call (tag "actor"),
 * as the other follow states are.
 */
public class ActorAttentionHelper {
    private static ActorAttentionHelper instance;

    private final Context context;
    private final Map<String, Boolean> states = new HashMap<String, Boolean>();

    private ActorAttentionHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ActorAttentionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActorAttentionHelper(context);
        }
        return instance;
    }

    public synchronized boolean isFocused(Actor actor) {
        if (actor == null || actor.id == null) {
            return false;
        }
        Boolean state = states.get(actor.id);
        return state != null ? state : "1".equals(actor.isCollection);
    }

    /** Flips the follow of the actor and tells the server. */
    public void syncFocus(Actor actor) {
        if (actor == null || actor.id == null) {
            return;
        }
        boolean now;
        synchronized (this) {
            now = !isFocused(actor);
            states.put(actor.id, now);
        }
        actor.isCollection = now ? "1" : "0";
        send(context, actor.id, "actor", now);
    }

    /** Collects (or cancels) relatedid under tag with the open api's collection call. */
    static void send(Context context, String relatedId, String tag, boolean on) {
        if (!UserManager.isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberEncode", UserManager.getMemberEncode());
        params.put("relatedid", relatedId);
        params.put("tag", tag);
        params.put("method", on ? "com.calrevex.mobile.member.addCollection" : "com.calrevex.mobile.member.cancelCollection");
        ApiRequest<Feed> request = new ApiRequest<Feed>(4, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }
}
