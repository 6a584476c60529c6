package com.drarevel.android.presentation.mediumstudio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieCommentApproveBlock;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;

/**
 * <p>
 * Base class for movie / comment item
 *
 * 
 */
public abstract class BaseMovieItem extends ViewLayoutInflater implements View.OnClickListener {


    public Context context;
    public long movieId;
    public final Context appContext;
    public ImageLoader imageLoader;
    public MediumRouter router;

    public ItemHolder holder;

    /**
     * Static accessor for router, used from the click listener in bindMovie.
     */
    public static MediumRouter getRouter(BaseMovieItem baseMovieItem) {
        return baseMovieItem.router;
    }

    /**
     * Uses movieId 0, so subclasses that check movieId > 0 skip their click wiring.
     */
    public BaseMovieItem(@NonNull Context context) {
        this(context, 0, null);
    }

    public BaseMovieItem(Context context, long movieId, String condition) {
        this.context = context;
        this.movieId = movieId;
        appContext = context;
        imageLoader = ProviderLoader.load(context, ImageLoader.class);
        router = ProviderLoader.load(context, MediumRouter.class);
    }

    @CallSuper
    @Override
    public void bindViews(View view) {
        // This class never creates holder; a subclass must assign it before calling
        // super.bindViews, or nothing is bound.
        if (holder == null) {
            return;
        }
        holder.infoLayout = view.findViewById(R.id.ll_movie_info);
        holder.categoryView = (TextView) view.findViewById(R.id.tv_movie_category);
        holder.sourceView = (TextView) view.findViewById(R.id.tv_movie_source_dur);
        holder.nameView = (TextView) view.findViewById(R.id.tv_movie_name);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_movie_image);
        holder.commentView = (TextView) view.findViewById(R.id.comment);
        holder.approveBlock = (MovieCommentApproveBlock) view.findViewById(R.id.approve);
        holder.replyView = (TextView) view.findViewById(R.id.tv_post_reply);
        // Applies any setVisible call made before the views existed.
        updateInfoVisibility();
    }

    /**
     * Call only after bindViews has filled holder; its fields are used without null checks.
     */
    public void bindMovie(final Movie movie) {
        holder.categoryView.setText(movie.getCat());
        holder.nameView.setText(movie.getNm());

        // e.g. src "A" and dur 120 give "A / 120" followed by the minute string; dur 0 or less
        // shows src alone.
        if (movie.getDur() > 0) {
            bindTextWithSuffix(holder.sourceView, movie.getSrc(), " / " + movie.getDur() + context.getString(R.string.text_minute));
        } else {
            bindText(holder.sourceView, movie.getSrc());
        }

        if (!TextUtils.isEmpty(movie.getImg())) {
            imageLoader.load(holder.imageView, ImageUrlUtils.resizeWithSizes(movie.getImg(), new int[]{64, 90}));
        } else {
            holder.imageView.setImageDrawable(imageLoader.getLoadingPlaceHolder());
        }

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                params.movieName = movie.getNm();
                params.movieId = movie.getId();

                ActivityLauncher.startActivitySafely(appContext, getRouter(BaseMovieItem.this).movieDetail(params));
            }
        });
    }

    public final void bindText(TextView textView, String text) {
        bindTextWithSuffix(textView, text, "");
    }

    public final void bindTextWithSuffix(TextView textView, String text, String suffix) {
        // Empty or null text hides the view; other text makes it visible again, so a reused view
        // recovers.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            // Commas become two spaces. With a suffix only the first two parts are kept: "A,B,C"
            // plus " / 90" gives "A  B / 90"; without one, "A  B  C".
            if (text.contains(",")) {
                if (!TextUtils.isEmpty(suffix)) {
                    String[] srcStrings = text.split(",", -1);
                    String src = srcStrings[0] + "," + srcStrings[1];
                    src = src.replace(",", "  ");
                    textView.setText(src + suffix);
                } else {
                    textView.setText(text.replace(",", "  "));
                }
            } else {
                textView.setText(text + suffix);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setMovieId(long movieId) {
        this.movieId = movieId;
    }

    public void setTitle(String title) {
        // default do nothing
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        updateInfoVisibility();
    }

    /**
     * No-op until holder is bound; bindViews reapplies the stored flag.
     */
    public final void updateInfoVisibility() {
        if (this.holder == null) {
            return;
        }
        if (this.visible) {
            this.holder.infoLayout.setVisibility(View.VISIBLE);
        } else {
            this.holder.infoLayout.setVisibility(View.GONE);
        }
    }

    public boolean visible = true;

    /**
     * Empty here; MovieCommentItem registers this listener but does not override it.
     */
    @Override
    public void onClick(View v) {
    }

    public static class ItemHolder {
        public View root;
        public TextView dateView;
        public TextView commentView;
        public TextView nameView;
        public TextView categoryView;
        public TextView sourceView;
        public TextView replyView;
        public View infoLayout;
        public ImageView imageView;
        public MovieCommentApproveBlock approveBlock;

        public ItemHolder(View root) {
            this.root = root;
        }
    }
}
