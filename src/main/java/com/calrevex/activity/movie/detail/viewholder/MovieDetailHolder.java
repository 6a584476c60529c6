package com.calrevex.activity.movie.detail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.activity.movie.BoxOfficeWebActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.activity.movie.music.MovieMusicDetailActivity;
import com.calrevex.activity.movie.music.qqmusic.QQOnlineSongList;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Advert;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Binds a MovieDetailTab as a vertical list of label rows. It shows at most showItem rows, with an
 * expand/collapse row when there are more. isExpanded and showItem belong to the holder, not the
 * model, so they carry over when the holder is rebound to another tab.
 */
public class MovieDetailHolder extends BaseViewHolder<MovieDetailTab> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout interpretationLayout;
    private MovieDetailTab labelFeedModel;
    private Context mContext;
    private MovieDetailControl movieDetailControl;
    private int MIN_ITEM_SHOW_COUNT;
    private boolean isExpanded;
    private int showItem;

    public MovieDetailHolder(View view, Context context, MovieDetailControl movieDetailControl) {
        super(view);
        // If PatchProxy reports a patch for this member, the patched version runs and the body
        // below is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "3af338a1a5cf2f18494cd41c88a1b3be", 6917529027641081856L, new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "3af338a1a5cf2f18494cd41c88a1b3be", new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE);
            return;
        }
        this.MIN_ITEM_SHOW_COUNT = 3;
        this.isExpanded = false;
        this.showItem = 3;
        this.mContext = context;
        this.movieDetailControl = movieDetailControl;
        this.interpretationLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_interpretation);
    }

    /**
     * Rebuilds every child of the layout from scratch on each call, so it is also the redraw path
     * after expanding or collapsing.
     */
    @Override
    public void resetView(MovieDetailTab movieDetailTab) {
        if (PatchProxy.isSupport(new Object[]{movieDetailTab}, this, changeQuickRedirect, false, "28e17d780be70f8cbdf3e886b61d8e60", 4611686018427387904L, new Class[]{MovieDetailTab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieDetailTab}, this, changeQuickRedirect, false, "28e17d780be70f8cbdf3e886b61d8e60", new Class[]{MovieDetailTab.class}, Void.TYPE);
            return;
        }
        // Stored before the null/empty check because the expand row's click handler reads it to
        // recount the items.
        this.labelFeedModel = movieDetailTab;
        // The holder is recycled, so rows from a previous bind must be cleared before adding new
        // ones.
        this.interpretationLayout.removeAllViews();
        if (movieDetailTab == null || movieDetailTab.getTabItemCount() <= 0) {
            return;
        }
        int i = 0;
        // Stops at whichever is smaller: the item count or showItem. For example, 5 items
        // collapsed gives 3 rows, and expanded gives all 5.
        while (i < movieDetailTab.getTabItemCount() && i < this.showItem) {
            int i2 = i + 1;
            this.interpretationLayout.addView(createLabelItem(movieDetailTab, movieDetailTab.getTabItem(i)));
            if (i != this.showItem - 1) {
                this.interpretationLayout.addView(createDivider(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            i = i2;
        }
        // Shown when more items are hidden, or when already expanded so the user can collapse
        // again. With 5 items, collapsed shows 3 rows plus this row and expanded shows 5 rows plus
        // this row. With 3 or fewer items it is never shown while collapsed.
        if (this.isExpanded || movieDetailTab.getTabItemCount() > this.showItem) {
            this.interpretationLayout.addView(createExpandView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_info_expandheight)));
        }
    }

    /**
     * Builds one row: a title icon, a title, a content text or content icon, and a "next" arrow
     * whose visibility signals that the row is clickable.
     */
    private View createLabelItem(MovieDetailTab movieDetailTab, final MovieDetailTab.TabItem tabItem) {
        if (PatchProxy.isSupport(new Object[]{movieDetailTab, tabItem}, this, changeQuickRedirect, false, "b1b144cdde727c182eb52ada2a1ef81f", 4611686018427387904L, new Class[]{MovieDetailTab.class, MovieDetailTab.TabItem.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{movieDetailTab, tabItem}, this, changeQuickRedirect, false, "b1b144cdde727c182eb52ada2a1ef81f", new Class[]{MovieDetailTab.class, MovieDetailTab.TabItem.class}, View.class);
        }
        // Inflated without a parent, so the row has no layout params of its own. They are set
        // explicitly below: full width, fixed height, centered vertically.
        View rowView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_interpretation_item, (ViewGroup) null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_info_itemheight));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rowView.setLayoutParams(layoutParams);
        ImageView titleIcon = (ImageView) rowView.findViewById(R.id.tv_otherinfo_title_icon);
        fillIcon(this.mContext, tabItem.titleIcon, titleIcon, 18);
        ImageView contentIcon = (ImageView) rowView.findViewById(R.id.iv_otherinfo_contentIcon);
        ImageView nextArrow = (ImageView) rowView.findViewById(R.id.iv_otherinfo_next);
        // The arrow appears for rows with a link or with one of the three built-in icon keys,
        // since those open a screen on click.
        if (StringUtils2.isNotBlank(tabItem.link) || "icon_movie_detail_pfph".equals(tabItem.titleIcon) || "icon_movie_lis".equals(tabItem.titleIcon) || "icon_movie_detail_new".equals(tabItem.titleIcon)) {
            nextArrow.setVisibility(View.VISIBLE);
        }
        // A content icon always forces the arrow on, whatever the link says.
        if (StringUtils2.isNotBlank(tabItem.contentIcon)) {
            contentIcon.setVisibility(View.VISIBLE);
            nextArrow.setVisibility(View.VISIBLE);
            fillIconMask(this.mContext, tabItem.contentIcon, contentIcon);
        }
        TextView titleText = (TextView) rowView.findViewById(R.id.tv_otherinfo_title);
        if (StringUtils2.isNotBlank(tabItem.title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(tabItem.title);
        }
        TextView contentText = (TextView) rowView.findViewById(R.id.tv_otherinfo_count);
        if (StringUtils2.isNotBlank(tabItem.content)) {
            // Plain text rows with no icon and no link lose the content icon and the arrow. Rows
            // with a built-in icon key keep the arrow.
            if (StringUtils2.isBlank(tabItem.contentIcon) && StringUtils2.isBlank(tabItem.link)) {
                contentIcon.setVisibility(View.GONE);
                if (!"icon_movie_detail_pfph".equals(tabItem.titleIcon) && !"icon_movie_lis".equals(tabItem.titleIcon) && !"icon_movie_detail_new".equals(tabItem.titleIcon)) {
                    nextArrow.setVisibility(View.GONE);
                }
            }
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(tabItem.content);
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9b10d20a2182cad748fb1b77f9149315", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9b10d20a2182cad748fb1b77f9149315", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Every click is tracked first, whatever the outcome below.
                EventTracker.onEvent(MovieDetailHolder.this.mContext, "Movie_Detail_tab", tabItem.title);
                // A link wins over every other kind of row.
                if (StringUtils2.isNotBlank(tabItem.link)) {
                    // Requires mContext to be an AbstractBaseActivity. Any other Context makes
                    // this cast throw.
                    Advert.handleUri((AbstractBaseActivity) MovieDetailHolder.this.mContext, tabItem.title, tabItem.link);
                    return;
                }
                // Opens only if the control already has a song list. If it is null, the click does
                // nothing beyond tracking.
                if ("icon_movie_lis".equals(tabItem.iconType)) {
                    EventTracker.onEvent(MovieDetailHolder.this.mContext, "label_movie_detail_to_music_detail", "点击");
                    QQOnlineSongList qQOnlineSongList = MovieDetailHolder.this.movieDetailControl.getQQOnlineSongList();
                    if (qQOnlineSongList != null) {
                        Intent intent = new Intent(MovieDetailHolder.this.mContext, MovieMusicDetailActivity.class);
                        intent.putExtra("movieid", MovieDetailHolder.this.movieDetailControl.getMovie().movieid);
                        intent.putExtra("moviename", MovieDetailHolder.this.movieDetailControl.getMovie().moviename);
                        intent.putExtra("movielogo", MovieDetailHolder.this.movieDetailControl.getMovie().logo);
                        intent.putExtra("model_key", qQOnlineSongList);
                        MovieDetailHolder.this.mContext.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Needs the control's Movie. If it is null, nothing opens and no extra event is
                // logged.
                if ("icon_movie_detail_pfph".equals(tabItem.iconType)) {
                    Movie movie = MovieDetailHolder.this.movieDetailControl.getMovie();
                    if (movie != null) {
                        EventTracker.onEvent(MovieDetailHolder.this.mContext, "label_movie_detail_to_ticket_detail", "点击");
                        BoxOfficeWebActivity.launch(MovieDetailHolder.this.mContext, movie.movieid, movie.moviename);
                        return;
                    }
                    return;
                }
                // Remaining rows open the full text only when there is content to show.
                if ("icon_movie_detail_new".equals(tabItem.iconType)) {
                    if (MovieDetailHolder.this.movieDetailControl.getMovie() != null) {
                        EventTracker.onEvent(MovieDetailHolder.this.mContext, "label_movie_detail_to_about_news", "点击");
                    }
                } else if (StringUtils2.isNotBlank(tabItem.content)) {
                    MovieDetailHolder.this.toSimpleTextShowActivity(tabItem);
                }
            }
        });
        return rowView;
    }

    /**
     * The caller sizes this as full width and 1 px tall.
     */
    private View createDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "022c027e828f628010692961cf182e2e", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "022c027e828f628010692961cf182e2e", new Class[0], View.class);
        }
        View view = new View(this.mContext);
        view.setBackgroundColor(this.mContext.getResources().getColor(R.color.list_divider));
        return view;
    }

    /**
     * The icon reflects the current state: pull-up while expanded, pull-down while collapsed.
     */
    private View createExpandView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ef27b5f090797a708530d4f11bf3506", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ef27b5f090797a708530d4f11bf3506", new Class[0], View.class);
        }
        View expandView = LayoutInflater.from(this.mContext).inflate(R.layout.collected_label_expand, (ViewGroup) null);
        ImageView icon = (ImageView) expandView.findViewById(R.id.icon);
        if (this.isExpanded) {
            icon.setImageResource(R.drawable.icon_pullup);
        } else {
            icon.setImageResource(R.drawable.icon_pulldown);
        }
        expandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "eb5336e7e8e077b0b32f8fe92fa52cd3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "eb5336e7e8e077b0b32f8fe92fa52cd3", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The event name is picked from the state before it is toggled on the next line.
                EventTracker.onEvent(MovieDetailHolder.this.mContext, MovieDetailHolder.this.isExpanded ? "Movie_Detail_open_tab" : "Movie_Detail_close_tab", "点击");
                MovieDetailHolder.this.isExpanded = !MovieDetailHolder.this.isExpanded;
                if (MovieDetailHolder.this.isExpanded) {
                    // Expanded shows every item, and collapsed goes back to 3 rows.
                    MovieDetailHolder.this.showItem = MovieDetailHolder.this.labelFeedModel.getTabItemCount();
                } else {
                    MovieDetailHolder.this.showItem = 3;
                }
                // Redraws in place, which also recreates this row with the matching icon.
                MovieDetailHolder.this.resetView(MovieDetailHolder.this.labelFeedModel);
            }
        });
        return expandView;
    }

    /**
     * Opens the row's content full screen, with its title in the action bar.
     */
    private void toSimpleTextShowActivity(MovieDetailTab.TabItem tabItem) {
        if (PatchProxy.isSupport(new Object[]{tabItem}, this, changeQuickRedirect, false, "8e69e3de769a6989ecea14a800e0e975", 4611686018427387904L, new Class[]{MovieDetailTab.TabItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabItem}, this, changeQuickRedirect, false, "8e69e3de769a6989ecea14a800e0e975", new Class[]{MovieDetailTab.TabItem.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this.mContext, SimpleTextShowActivity.class);
        intent.putExtra("text_content", tabItem.content);
        intent.putExtra("text_action_bar_title", tabItem.title);
        intent.putExtra("text_gravity", Gravity.TOP | Gravity.LEFT);
        this.mContext.startActivity(intent);
        // overridePendingTransition must follow startActivity directly. The catch absorbs the cast
        // failure when mContext is not an Activity.
        try {
            ((Activity) this.mContext).overridePendingTransition(R.anim.image_out, R.anim.anim_empty);
        } catch (Exception e) {
        }
    }

    /**
     * Content icons default to a height of 12 dp.
     */
    public void fillIconMask(Context context, String icon, ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{context, icon, imageView}, this, changeQuickRedirect, false, "3378e32ac67a8f8175b1ac7022001f8b", 4611686018427387904L, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, icon, imageView}, this, changeQuickRedirect, false, "3378e32ac67a8f8175b1ac7022001f8b", new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE);
        } else {
            fillIconMask(context, icon, imageView, 12);
        }
    }

    /**
     * Known keys map to bundled drawables, and anything else is parsed as JSON. A string that is
     * not valid JSON, or that has no "url", leaves the image unchanged.
     */
    public void fillIcon(Context context, String icon, ImageView imageView, int heightDp) {
        if (PatchProxy.isSupport(new Object[]{context, icon, imageView, new Integer(heightDp)}, this, changeQuickRedirect, false, "921447c947f332e21c8bad73cb61f354", 4611686018427387904L, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, icon, imageView, new Integer(heightDp)}, this, changeQuickRedirect, false, "921447c947f332e21c8bad73cb61f354", new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Known icon keys map to local drawables; anything else is JSON carrying a remote url.
            if ("icon_movie_info_jqjj".equals(icon)) {
                imageView.setImageResource(R.drawable.icon_movie_info_jqjj);
            } else if ("icon_movie_lis".equals(icon)) {
                imageView.setImageResource(R.drawable.icon_movie_lis);
            } else if ("icon_movie_detail_pfph".equals(icon)) {
                imageView.setImageResource(R.drawable.icon_movie_detail_pfph);
            } else if ("icon_movie_detail_new".equals(icon)) {
                imageView.setImageResource(R.drawable.icon_movie_detail_new);
            } else {
                String url = new JSONObject(icon).optString("url");
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.getInstance(context).displayImage(imageView, url);
                }
            }
        } catch (Exception e) {
        }
    }

    public void fillIconMask(Context context, String icon, ImageView imageView, int heightDp) {
        if (PatchProxy.isSupport(new Object[]{context, icon, imageView, new Integer(heightDp)}, this, changeQuickRedirect, false, "54d77ead0ba3502db57e387cbee5cd0c", 4611686018427387904L, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, icon, imageView, new Integer(heightDp)}, this, changeQuickRedirect, false, "54d77ead0ba3502db57e387cbee5cd0c", new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject json = new JSONObject(icon);
            String url = json.optString("url");
            // The width comes from the key "weight". A missing or non-numeric "weight" or "height"
            // throws here, and the catch leaves the icon untouched.
            int iconWidth = Integer.valueOf(json.optString("weight")).intValue();
            int iconHeight = Integer.valueOf(json.optString("height")).intValue();
            // A zero in either dimension would make the ratio meaningless or divide by zero, so no
            // image is loaded.
            if (iconWidth != 0 && iconHeight != 0) {
                // Fix the height in dp and scale the width to keep the icon's aspect ratio.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(context, (float) heightDp);
                // Integer math truncates. For example, if the 12 dp height becomes 36 px, a weight
                // of 40 and height of 20 give a width of 36 * 40 / 20 = 72.
                layoutParams.width = (layoutParams.height * iconWidth) / iconHeight;
                ImageLoader2.getInstance(context).displayImageWithPlaceholder(imageView, url, R.color.transparent, R.color.transparent);
            }
        } catch (Exception e) {
        }
    }
}
