package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.model.Comment;

import java.util.List;

/** The walas of a theatre (rows as WalaAdapter draws them); showTheatre marks the theatre header. */
public class TheatreWalaAdapter extends WalaAdapter {
    private boolean showTheatre;
    private RecyclerView titleListener;

    public TheatreWalaAdapter(Context context, List<Comment> comments, int headSize) {
        super(context, comments, headSize);
    }

    public void setShowTheatre(boolean showTheatre) {
        this.showTheatre = showTheatre;
    }

    public boolean isShowTheatre() {
        return showTheatre;
    }

    /** The list that shows the title as it scrolls. */
    public void setOnShowTitleListener(RecyclerView list) {
        this.titleListener = list;
    }

    public RecyclerView getOnShowTitleListener() {
        return titleListener;
    }
}
