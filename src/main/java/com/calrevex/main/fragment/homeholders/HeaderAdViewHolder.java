package com.calrevex.main.fragment.homeholders;

import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.MiddleAdvertSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.Advert;
import com.calrevex.views.PointIndicatorView;

import java.util.List;

import unnamed.ScreenUtils;

/**
 * Home header row holding the middle advert slider and its page indicator. It needs a non-null
 * provider.
 */
public class HeaderAdViewHolder extends BaseViewHolder<Object>{
	private SliderLayout mMiddleAd;
	private PointIndicatorView mPointer;
	private View mAllAct;
	private IHomeDataProvider iProvider;
	public HeaderAdViewHolder(View itemView, IHomeDataProvider provider, View.OnClickListener listener) throws ProviderIsNullException {
		super(itemView);
		iProvider = provider;
		// Throwing here means resetView never has to check for a null provider.
		if (provider == null) {
			throw new ProviderIsNullException("privider should not be null");
		}
		mMiddleAd = (SliderLayout) itemView.findViewById(R.id.home_center_ad_view);
		mAllAct = itemView.findViewById(R.id.home_center_ad_view_ll);
		mPointer = (PointIndicatorView) itemView.findViewById(R.id.home_center_ad_indicator);
		mMiddleAd.setOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator dot in step with the visible slider page.
				mPointer.setCurrentIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mAllAct.setOnClickListener(listener);

		// Height is half the screen width, for example 1080 px wide gives 540 px. Any failure
		// keeps the layout's own height.
		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mMiddleAd.getLayoutParams();
			params.height =  ScreenUtils.getScreenWidth(iProvider.getContextActivity())/2;
		}catch (Exception e){
			
		}
	}

	@Override
	public void resetView(Object data) {
		// Sliders are rebuilt only when the provider reports new adverts. Otherwise a rebind
		// leaves the current slides as they are.
		if (iProvider.isMiddleAdChanged() ) {
			List<Advert> advertList = iProvider.getMiddleAds();
			if (advertList != null && advertList.size() > 0) {
				// Old slides are removed first so a rebuild never duplicates them.
				mMiddleAd.removeAllSliders();
				for (Advert adv : advertList) {
					MiddleAdvertSliderView sli = new MiddleAdvertSliderView(iProvider.getContextActivity(), adv);
					sli.setADClick(iProvider.getAdClickListner());
					mMiddleAd.addSlider(sli);
				}
				mAllAct.setVisibility(View.VISIBLE);
				mMiddleAd.setVisibility(View.VISIBLE);
				mMiddleAd.updateView();
				mPointer.setVisibility(View.VISIBLE);
				mPointer.setSize(advertList.size());
			} else {
				mAllAct.setVisibility(View.GONE);
				mMiddleAd.setVisibility(View.GONE);
				mPointer.setVisibility(View.INVISIBLE);
			}
		}
	}
}
