package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.activity.movie.music.MovieMusicDetailActivity;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one OnlineSong row: album art, song name and singers. Tapping the row opens the music
 * detail screen for the current movie.
 */
public class MovieDetailMusicHolder extends BaseViewHolder<OnlineSong> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView logo;
    private TextView name;
    private MovieDetailControl movieDetailControl;
    private TextView singer;

    public MovieDetailMusicHolder(View view, Context context, MovieDetailControl movieDetailControl) {
        super(view);
        // If PatchProxy reports a patch for this member, the patched version runs and the body
        // below is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "b63ed182951dfd177cdeb7058fb41720", 6917529027641081856L, new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "b63ed182951dfd177cdeb7058fb41720", new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.movieDetailControl = movieDetailControl;
        this.logo = (ImageView) this.itemView.findViewById(R.id.music_logo);
        this.name = (TextView) this.itemView.findViewById(R.id.music_name);
        this.singer = (TextView) this.itemView.findViewById(R.id.music_singer);
    }

    @Override
    public void resetView(OnlineSong onlineSong) {
        if (PatchProxy.isSupport(new Object[]{onlineSong}, this, changeQuickRedirect, false, "2d3d0349f83c421fc10e8c6609737dda", 4611686018427387904L, new Class[]{OnlineSong.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineSong}, this, changeQuickRedirect, false, "2d3d0349f83c421fc10e8c6609737dda", new Class[]{OnlineSong.class}, Void.TYPE);
            return;
        }
        // Expects a non-null song, since its fields are read without a check.
        setMusicLogo(onlineSong, this.mContext, this.logo);
        this.name.setText(onlineSong.song_name);
        this.singer.setText(onlineSong.singers);
        // A new listener is attached on every bind. The movie is read from the control at click
        // time, not at bind time.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "720292667d2d1a2b37dd96fdb781034c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "720292667d2d1a2b37dd96fdb781034c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(MovieDetailMusicHolder.this.mContext, MovieMusicDetailActivity.class);
                // The whole Movie object is passed under "moviemusiclist", not the separate id,
                // name and logo extras.
                intent.putExtra("moviemusiclist", MovieDetailMusicHolder.this.movieDetailControl.getMovie());
                MovieDetailMusicHolder.this.mContext.startActivity(intent);
            }
        });
    }

    public void setMusicLogo(OnlineSong onlineSong, Context context, ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{onlineSong, context, imageView}, this, changeQuickRedirect, false, "d6869106b3c9e0bff6486e94e8bd5936", 4611686018427387904L, new Class[]{OnlineSong.class, Context.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineSong, context, imageView}, this, changeQuickRedirect, false, "d6869106b3c9e0bff6486e94e8bd5936", new Class[]{OnlineSong.class, Context.class, ImageView.class}, Void.TYPE);
            return;
        }
        String albumLogo = onlineSong.album_logo;
        // Null or empty art loads nothing and leaves the view as it was.
        if (TextUtils.isEmpty(albumLogo)) {
            return;
        }
        // Requests the image resized to 220 x 220.
        ImageLoader2.getInstance(context).displayResizedImage(imageView, albumLogo, 220, 220);
    }
}
