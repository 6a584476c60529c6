package unnamed;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calrevex.R;
import com.calrevex.activity.newplay.NPSActivity;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of NPSActivity marked for binding (ButterKnife) and, on unbind, releases them.
 */
public class NPSActivity_ViewBinding<T extends NPSActivity> implements Unbinder {
    protected T target;

    public NPSActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mGallery = finder.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", Gallery.class);
        target.mMovieScore = finder.findRequiredViewAsType(source, R.id.movie_score, "field 'mMovieScore'", ScoreView.class);
        target.mBackground = finder.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackground'", ImageView.class);
        target.mMovieName = finder.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieName'", TextView.class);
        target.mMovieDes = finder.findRequiredViewAsType(source, R.id.tv_movie_des, "field 'mMovieDes'", TextView.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_screenings, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_screenings, "field 'mTabLayout'", TabLayout.class);
        target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", View.class);
        target.mLoadingView = finder.findRequiredViewAsType(source, R.id.progress, "field 'mLoadingView'", View.class);
        target.mCommonLoadView = finder.findRequiredViewAsType(source, R.id.tipRL, "field 'mCommonLoadView'", CommonLoadView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mGallery = null;
        target.mMovieScore = null;
        target.mBackground = null;
        target.mMovieName = null;
        target.mMovieDes = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mCommonLoadView = null;
        target = null;
    }
}
