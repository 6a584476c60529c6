package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.DramaRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.model.json.Relevance;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Vertical tile that shows a logo, a name and a type tag for an actor, movie or drama relevance,
 * plus a check mark or dimming for its chosen state.
 */
public class WalaRelevanceViewItem extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout flLogo;
    private RoundedImageView ivRelevanceLogo;
    private ImageView ivRelevanceCheck;
    private TextView tvRelevanceName;
    private TextView tvRelevanceTag;
    private Context context;
    private int width = 0;

    /**
     * Chains to the three-argument constructor, so the layout is already inflated before the patch
     * check below runs; there is nothing left to skip.
     */
    public WalaRelevanceViewItem(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3beb37f49732a9f948bb849050b6d80f", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3beb37f49732a9f948bb849050b6d80f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WalaRelevanceViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6f1c58d92bf42a13ac1939cfeacab83e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6f1c58d92bf42a13ac1939cfeacab83e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * When a patch handles this constructor, it returns before inflating, and every view field
     * stays null.
     */
    public WalaRelevanceViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5623fbdd06f787f2acc149e740b581a1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5623fbdd06f787f2acc149e740b581a1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        // Attaches the inflated children directly to this view. This must come before the
        // findViewById calls, which would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.layout_relevance_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.bg_relevance_item);
        ivRelevanceLogo = findViewById(R.id.iv_relevance_logo);
        ivRelevanceCheck = findViewById(R.id.iv_relevance_check);
        tvRelevanceName = findViewById(R.id.tv_relevance_name);
        tvRelevanceTag = findViewById(R.id.tv_relevance_tag);
        flLogo = findViewById(R.id.layout_relevance_logo);
    }

    /**
     * Only call this once the item has layout params, such as after it is added to a parent.
     * getLayoutParams() is null before that. The height argument is not read.
     */
    public void setItemParams(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, "21bc3dea5d2c5c7569150c9fc4cfb237", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, "21bc3dea5d2c5c7569150c9fc4cfb237", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        this.setLayoutParams(layoutParams);

        // logo area keeps a 3:4 aspect ratio
        ViewGroup.LayoutParams flLogoParams = flLogo.getLayoutParams();
        flLogoParams.width = width;
        // Multiplying before dividing keeps precision: 300 gives 400, and 100 gives 133 (100 / 3 *
        // 4 would give 132).
        flLogoParams.height = width * 4 / 3;
        flLogo.setLayoutParams(flLogoParams);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Only the three known subtypes are handled. A null or any other Relevance leaves every view
     * as it was.
     */
    public void setRelevance(Relevance relevance) {
        if (PatchProxy.isSupport(new Object[]{relevance}, this, changeQuickRedirect, false, "f93ca018b0d79ce64b0a839bc222ca21", 4611686018427387904L, new Class[]{Relevance.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relevance}, this, changeQuickRedirect, false, "f93ca018b0d79ce64b0a839bc222ca21", new Class[]{Relevance.class}, Void.TYPE);
            return;
        }
        if (relevance instanceof ActorRelevance) {
            tvRelevanceName.setText(((ActorRelevance) relevance).chinesename);
            // Actors get a fixed square logo drawn as a circle: a corner radius of half the side
            // turns the square into a round image.
            ViewGroup.LayoutParams logoParams = ivRelevanceLogo.getLayoutParams();
            if (logoParams != null) {
                int ivPicLogoWidth = context.getResources().getDimensionPixelSize(R.dimen.relevance_actor_size);
                logoParams.width = ivPicLogoWidth;
                logoParams.height = ivPicLogoWidth;
                ivRelevanceLogo.setOval(true);
                ivRelevanceLogo.setCornerRadius(ivPicLogoWidth / 2);
            }
            ImageLoader2.with(context).display(ivRelevanceLogo, UrlUtils.formatUrl(((ActorRelevance) relevance).headPicUrl));
            tvRelevanceTag.setText(R.string.actor);
        } else if (relevance instanceof MovieRelevance) {
            String logo = ((MovieRelevance) relevance).logo;
            tvRelevanceName.setText(((MovieRelevance) relevance).name);
            // Movie and drama logos are not round. An empty logo URL falls back to the default
            // image rather than starting a load.
            ivRelevanceLogo.setOval(false);
            if (StringUtils2.isNotEmpty(logo)) {
                ImageLoader2.with(context).display(ivRelevanceLogo, UrlUtils.formatUrl(logo));
            } else {
                ivRelevanceLogo.setImageResource(R.drawable.default_img);
            }
            // A movie with no name also gets an empty tag instead of the movie label.
            if (TextUtils.isEmpty(((MovieRelevance) relevance).name)) {
                tvRelevanceTag.setText("");
            } else {
                tvRelevanceTag.setText(R.string.movie);
            }
        } else if (relevance instanceof DramaRelevance) {
            String logo = ((DramaRelevance) relevance).logo;
            tvRelevanceName.setText(((DramaRelevance) relevance).dramaname);
            ivRelevanceLogo.setOval(false);
            if (StringUtils2.isNotEmpty(logo)) {
                ImageLoader2.with(context).display(ivRelevanceLogo, UrlUtils.formatUrl(logo));
            } else {
                ivRelevanceLogo.setImageResource(R.drawable.default_img);
            }
            tvRelevanceTag.setText(R.string.calrevex_main_show);
        }
    }

    /**
     * Chosen shows the check mark at full opacity. Otherwise the whole tile is drawn at half
     * opacity. The unchosen branch does not hide the check mark.
     */
    public void updateView(boolean isChoosed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isChoosed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61172408a1f19d0785b37fd3282304cb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isChoosed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61172408a1f19d0785b37fd3282304cb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isChoosed) {
            ivRelevanceCheck.setVisibility(View.VISIBLE);
            setAlpha(1f);
        } else {
            setAlpha(0.5f);
        }
    }

}
