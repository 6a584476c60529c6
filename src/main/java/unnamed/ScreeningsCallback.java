package unnamed;

import com.calrevex.model.NPScreenings;

/** What the screenings pages report to their screen (NPSActivity). */
public interface ScreeningsCallback {
    void onCinemaClick(NPScreenings.CinemaListBean cinema);

    void onSeatSelected(String date, NPScreenings.CinemaListBean cinema, NPScreenings.SchsBean sch);
}
