package com.calrevex.activity.movie;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Movie;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Read-only screen listing a movie's release date, type, region, language, length and edition. The
 * caller must put a Movie under KEY_MOVIE_MODEL; without one the screen closes itself.
 */
public class MovieDetailInfoActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_MOVIE_MODEL = "key_movie_model";
    private TextView infoLanguage;
    private TextView infoMask;
    private Movie movie;
    private TextView infoRegion;
    private TextView infoStartDay;
    private TextView infoTime;
    private TextView infoType;

    public MovieDetailInfoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this member, accessDispatch runs instead and the
        // normal body is skipped. Every method here repeats this check before its own body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db60b8fc993b5752acb8806ed69f0d23", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db60b8fc993b5752acb8806ed69f0d23", new Class[0], Void.TYPE);
        }
    }

    @Override // com.calrevex.base.BaseActivity
    public int getContentView() {
        return R.layout.activity_detail_info;
    }

    @Override // com.calrevex.base.BaseActivity
    public void findViewBefor() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "e8265c36bedf4eb87adfd06ceb720d47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "e8265c36bedf4eb87adfd06ceb720d47", new Class[0], Void.TYPE);
        } else {
            setTitle("影片详情");
            Intent intent = getIntent();
            if (intent != null) {
                this.movie = (Movie) intent.getSerializableExtra("key_movie_model");
                // Every view filled below reads from movie, so a missing extra ends the screen
                // here. The return is needed because finish() does not stop this method.
                if (this.movie == null) {
                    finish();
                    return;
                }
                this.infoStartDay = (TextView) findViewById(R.id.info_start_day);
                this.infoType = (TextView) findViewById(R.id.info_type);
                this.infoRegion = (TextView) findViewById(R.id.info_region);
                this.infoLanguage = (TextView) findViewById(R.id.info_language);
                this.infoTime = (TextView) findViewById(R.id.info_time);
                this.infoMask = (TextView) findViewById(R.id.info_mask);
                getMovieLabel(this.movie);
                // Unlike the fields in getMovieLabel, these three are always written, so an empty
                // value shows "--".
                setText(this.infoRegion, this.movie.state);
                setText(this.infoLanguage, this.movie.language);
                setText(this.infoMask, this.movie.gcedition);
            }
        }
    }

    /**
     * Only non-empty values are written here, so an empty type, date or length keeps whatever text
     * the layout gives those views.
     */
    private void getMovieLabel(Movie movie) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect2, false, "85edc91e10c7fc7b63fe46e519299d4a", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect2, false, "85edc91e10c7fc7b63fe46e519299d4a", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(movie.type)) {
            setText(this.infoType, movie.type);
        }
        String showDateStr = movie.getShowDateStr();
        if (!TextUtils.isEmpty(showDateStr)) {
            setText(this.infoStartDay, showDateStr);
        }
        if (!TextUtils.isEmpty(movie.length)) {
            setText(this.infoTime, movie.length);
        }
    }

    /**
     * Null or empty text shows the "--" placeholder.
     */
    private void setText(TextView textView, String text) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(new Object[]{textView, text}, this, changeQuickRedirect2, false, "5e51c1d333a47e35cac3fd8710ac287e", 4611686018427387904L, new Class[]{TextView.class, String.class}, Void.TYPE)) {
            if (TextUtils.isEmpty(text)) {
                textView.setText("--");
            } else {
                textView.setText(text);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{textView, text}, this, changeQuickRedirect2, false, "5e51c1d333a47e35cac3fd8710ac287e", new Class[]{TextView.class, String.class}, Void.TYPE);
        }
    }
}
