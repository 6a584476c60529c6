package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.TipItem;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;

import java.util.List;

/**
 * 影片看点view
 **/

public class MovieDetailEggsView extends LinearLayout {
    public MediumRouter router;
    public List<TipItem> tipItems;
    public View dividerView;
    private OnClickListener jumpListener;

    public MovieDetailEggsView(Context context) {
        this(context, null);
    }

    public MovieDetailEggsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailEggsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        jumpListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof TipItem)) {
                    return;
                }
                TipItem tipItem = (TipItem) v.getTag();
                if (router == null) {
                    router = ProviderLoader.load(v.getContext(), MediumRouter.class);
                }
                MediumRouter.WebParams webParams = new MediumRouter.WebParams();
                webParams.url = tipItem.tipJumpURL;
                ActivityLauncher.startActivitySafely(v.getContext(), router.web(webParams));
            }
        };
        initLayout();
    }

    public final void initLayout() {
        setOrientation(VERTICAL);
        dividerView = LayoutInflater.from(getContext()).inflate(R.layout.line_gray_divider, this, false);
    }

    public void setData(MovieTips tips) {
        tipItems = tips != null ? tips.tips : null;
        if (!CollectionUtils.isEmpty(tipItems)) {
            // A null first item hides the view without clearing the old children.
            TipItem singleTip = tipItems.get(0);
            if (singleTip != null){
                // dividerView is a single reused instance. It must be detached before being added
                // again, or addView rejects a child that already has a parent; removeAllViews does
                // this.
                this.removeAllViews();
                View view = createTipView(singleTip);
                // With more than one tip, only the first is shown, with a down arrow. Tapping it
                // swaps in the full list.
                if (tipItems.size() > 1) {
                    ((ImageView) view.findViewById(R.id.egg_irrow)).setImageResource(R.drawable.arrow_gray_down);
                    view.findViewById(R.id.egg_irrow).setVisibility(View.VISIBLE);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAllViews();
                            addTipViews();
                        }
                    });
                }
                this.addView(view);
                this.addView(dividerView);
                setVisibility(View.VISIBLE);
            }else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public final void addTipViews() {

        if (CollectionUtils.isEmpty(this.tipItems)) {
            return;
        }

        final int LAST_TIP_INDEX = tipItems.size() - 1;
        View view;
        for (int i = 0; i <= LAST_TIP_INDEX; i++) {
            if (tipItems.get(i) == null) {
                continue;
            }
            view = createTipView(tipItems.get(i));
            // Every tip except the last gets a separator line. Example: three tips put lines on
            // indices 0 and 1.
            if (i < LAST_TIP_INDEX) {
                view.findViewById(R.id.one_px_line).setVisibility(View.VISIBLE);
            }
            this.addView(view);
        }
        this.addView(dividerView);
    }

    public final View createTipView(TipItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.movie_eggs_view_layout, this, false);
        view.findViewById(R.id.one_px_line).setVisibility(View.GONE);
        view.setTag(item);
        view.setOnClickListener(jumpListener);
        int drawableId = 0;
        // iconType values 1–4 pick an icon. Any other value keeps the layout's default image.
        switch (item.iconType) {
            case 1:
                drawableId = R.drawable.parent_direct_egg_icon;
                break;
            case 2:
                drawableId = R.drawable.tech_egg_icon;
                break;
            case 3:
                drawableId = R.drawable.story_background_egg_icon;
                break;
            case 4:
                drawableId = R.drawable.egg_egg_icon;
                break;
            default:
                break;
        }
        if (drawableId != 0) {
            ((ImageView) view.findViewById(R.id.egg_icon)).setImageResource(drawableId);
        }

        ((TextView) view.findViewById(R.id.egg_content)).setText(item.content);
        return view;
    }
}
