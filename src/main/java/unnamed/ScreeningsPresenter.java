package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.NPScreenings;
import com.calrevex.model.NewPlayScreenings;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.util.List;

/** Loads the screenings of a movie in the city's cinemas, one list per date (NPSActivity). */
public class ScreeningsPresenter {

    public interface ScreeningsListener {
        void onLoading();

        void onLoaded(int movieId, List<NPScreenings> screenings);
    }

    private final Object tag = new Object();
    private boolean released;

    public static ScreeningsPresenter create() {
        return new ScreeningsPresenter();
    }

    /** Starts loading; the listener hears onLoading at once and onLoaded (with null on failure) later. */
    public void loadScreenings(final int movieId, final ScreeningsListener listener) {
        listener.onLoading();
        YPRequest<NewPlayScreenings> request = new YPRequest<NewPlayScreenings>(NewPlayScreenings.class,
                ParamFactory.movieScreeningsParams(movieId), new Response.Listener<NewPlayScreenings>() {
            @Override
            public void onResponse(NewPlayScreenings response) {
                if (!released) {
                    listener.onLoaded(movieId, response != null && response.success() ? response.screenings : null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!released) {
                    listener.onLoaded(movieId, null);
                }
            }
        });
        request.setTag(tag);
        RequestManager.getInstance().add(request);
    }

    /** Cancels the loads still running; their listeners are not called any more. */
    public void release() {
        released = true;
        RequestManager.getInstance().cancel(tag);
    }
}
