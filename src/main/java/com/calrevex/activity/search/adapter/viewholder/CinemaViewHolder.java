package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Cinema;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a Cinema search result: title with feature tags, score, address, a marker icon, distance
 * and extra description.
 */
public class CinemaViewHolder extends ClickBaseViewHolder<Cinema> {
    public static ChangeQuickRedirect changeQuickRedirect;
	private MovieTitleView cinema_desc;
	private TextView distanceText;
	private TextView distanceText2;
	private TextView addressText;
	private ImageView foot;
	private ScoreView scoreText;
	private CharacterRoomView characterView;
	private LinearLayout plays;
	private View cinemaDes;
	private boolean isCollected = false;
	private String itemIdFeature;

	public CinemaViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a0bae1ebd4ee1acdc90ca61ea64b2a98", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a0bae1ebd4ee1acdc90ca61ea64b2a98", new Class[]{View.class}, Void.TYPE);
            return;
        }
        cinema_desc = (MovieTitleView) view.findViewById(R.id.cinema_desc);
        scoreText = (ScoreView) view.findViewById(R.id.cinema_item_score);
        addressText = (TextView) view.findViewById(R.id.cinema_item_address);
        distanceText = (TextView) view.findViewById(R.id.cinema_item_distance);
        distanceText2 = (TextView) view.findViewById(R.id.cinema_item_distance_2);
        foot = (ImageView) view.findViewById(R.id.cinema_item_foot);
        characterView = (CharacterRoomView) view.findViewById(R.id.characterLL);
        plays = (LinearLayout) view.findViewById(R.id.cinema_item_plays);
        cinemaDes = view.findViewById(R.id.cinema_item_des);
    }

	/**
	 * Stored for the next resetView, so it must be set before binding to affect the feature tags.
	 */
	public void resetFeature(String feature) {
        this.itemIdFeature = feature;
    }

    @Override
	public void resetView(final Cinema object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "11113d72ebdb6c0fb51dd1e1bb989ace", 4611686018427387904L, new Class[]{Cinema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "11113d72ebdb6c0fb51dd1e1bb989ace", new Class[]{Cinema.class}, Void.TYPE);
            return;
        }
        // Cleared first because the holder is rebound. The previous cinema's child views would
        // otherwise stay.
        plays.removeAllViews();
        if (StringUtils2.isNotEmpty(mText)) {
            cinema_desc.setTitle(StringUtils2.highlightKeyword(object.cinemaName, mText));
        } else {
            cinema_desc.setTitle(object.cinemaName);
        }
        FriendCommentHelper.addFeatureTags(mContext, cinema_desc, object.itemList, itemIdFeature);
        scoreText.setText(object.score);
        if (StringUtils2.isNotEmpty(mText)) {
            addressText.setText(StringUtils2.highlightKeyword(object.address, mText));
        } else {
            addressText.setText(object.address);
        }
        // INVISIBLE keeps the icon's space, so the row layout does not shift between items.
        if (object.hasBeenTo() || object.hasFavored() || isCollected) {
            foot.setVisibility(View.VISIBLE);
        } else {
            foot.setVisibility(View.INVISIBLE);
        }
        // Cleared so a rebind never shows the previous cinema's distance.
        distanceText.setText("");
        distanceText2.setText("");
        if (CityUtil.getLocation() == null) {
            distanceText.setVisibility(View.GONE);
            distanceText2.setVisibility(View.GONE);
        } else {
            distanceText.setVisibility(View.VISIBLE);
            distanceText2.setVisibility(View.VISIBLE);
        }
        // The distance is stored back on the model. Note the argument order: the Y coordinate
        // comes before X.
        object.distanceYp = DensityUtil.getDistance(object.getDefaultY(), object.getDefaultX());
        distanceText.setText(DensityUtil.formatDistance(object.distanceYp));
        distanceText2.setText(DensityUtil.formatDistance(object.distanceYp));
        if (StringUtils2.isNotEmpty(object.countdes)||StringUtils2.isNotEmpty(object.characteristic)) {
            characterView.setVisibility(View.VISIBLE);
            characterView.displayCharacterView(object.countdes, object.characteristicIcon, false);
            // While the description block is shown, the distance appears only in distanceText2.
            distanceText.setVisibility(View.GONE);
            cinemaDes.setVisibility(View.VISIBLE);
        } else {
            cinemaDes.setVisibility(View.GONE);
        }
    }

}
