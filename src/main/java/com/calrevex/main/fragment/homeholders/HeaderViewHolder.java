package com.calrevex.main.fragment.homeholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.AdvertSlider;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;

import java.util.List;

/**
 * Header row of the home list. It holds the top advert slider and rebuilds the slides only when
 * the provider reports that the top adverts changed.
 */
public class HeaderViewHolder extends BaseViewHolder<Object> {
	private IHomeDataProvider iProvider;
	private SliderLayout mTopAd;

	public HeaderViewHolder(View itemView, IHomeDataProvider privider)
			throws ProviderIsNullException {
		super(itemView);
		this.iProvider = privider;
		// The provider is checked before any use, because the else branch reads the activity and
		// the header height from it.
		if (iProvider == null) {
			throw new ProviderIsNullException("privider should not be null");
		} else {
			mTopAd = (SliderLayout) itemView
					.findViewById(R.id.home_header_ad_view);
			// The slider height comes from the activity. getContextActivity must return an
			// AbstractBaseActivity, or this cast throws ClassCastException.
			mTopAd.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AbstractBaseActivity) iProvider.getContextActivity()).getMovieHeaderHeight()));
		}
	}

	@Override
	public void resetView(Object viewData) {
		// viewData is ignored. The provider's change flag alone decides whether the slides are
		// rebuilt.
		if (iProvider.isTopAdChanged()) {
			List<Advert> advert = iProvider.getHeaderAds();
			// A null or empty list leaves the current slides in place.
			if (advert != null && advert.size() > 0) {
				mTopAd.removeAllSliders();
				for (Advert ad : advert) {
					AdvertSlider slider = new AdvertSlider(iProvider.getContextActivity(), ad);
					slider.setADClick(iProvider.getAdClickListner());
					mTopAd.addSlider(slider);
				}
				mTopAd.updateView();
			}
			// This runs whenever the flag was set, even if the list was null or empty.
			iProvider.notifyTopAdChanged();
		}
	}

}
