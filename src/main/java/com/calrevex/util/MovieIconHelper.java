package com.calrevex.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.model.json.MYMovie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.views.MovieTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieIconHelper {

	public static final String TAG = "i";
	
	/**
	 * Clears both image views, then shows only the first item of picLeft on the left. A non-empty
	 * list leaves the right pic as it was.
	 */
	public static void resetIcons(Context context, MovieTitleView content, List<Cinema.IconItem> picLeft, String wantCount){
		content.getIconLeft().setImageResource(R.color.transparent);
		content.getIconRight().setImageResource(R.color.transparent);
		//清除之前数据
		content.setFirstLabel(null);
		
		if(picLeft != null && !picLeft.isEmpty()){
			content.setPicLeft(picLeft.get(0));
		}else{
			content.setPicLeft(null);
			content.setPicRight(null);
		}
	}
	
	/**
	 * Parses a JSON array of icon objects (imgIcon, imgWight, imgHeight).
	 */
	public static List<Cinema.IconItem> parseIconItems(String picStr) {
		// Any failure, such as bad JSON or a width that is not an integer, returns null for the
		// whole list, not the items parsed so far.
		try {
			JSONArray picList = new JSONArray(picStr);
			List<Cinema.IconItem> items = new ArrayList<Cinema.IconItem>();
			for (int i = 0; i < picList.length(); i++) {
				Cinema.IconItem item = new Cinema.IconItem();
				item.imgIcon = picList.getJSONObject(i).optString("imgIcon");
				// The key is read as "imgWight", so renaming it here stops matching data that uses
				// that key. An empty or missing value makes Integer.valueOf throw.
				item.imgWidth = Integer.valueOf(picList.getJSONObject(i)
						.optString("imgWight"));
				item.imgHeight = Integer.valueOf(picList.getJSONObject(i)
						.optString("imgHeight"));
				items.add(item);
			}
			return items;
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
		}
		return null;
	}

	// icon for the film's special format; later formats in this list take precedence
	public static int getSpecialIconRes(String special) {
		if (StringUtils.isBlank(special))
			return R.drawable.bg_transparent;
		// Trimmed and upper-cased, so "imax3d" matches as well.
		String specialTemp = StringUtils.trim(special);
		specialTemp = specialTemp.toUpperCase();
		// The checks run top to bottom and the first match wins. "IMAX3D" also contains "3D", so
		// it must be tested before "3D". "4K 3D" yields the 4K icon.
		if (specialTemp.contains("4K")) {
			return R.drawable.yp_film_special_4k;
		} else if (specialTemp.contains("4D")) {
			return R.drawable.yp_film_special_4d;
		} else if (specialTemp.contains("IMAX3D")) {
			return R.drawable.yp_film_special_imax3d;
		} else if (specialTemp.contains("3D")) {
			return R.drawable.yp_film_special_3d;
		} else if (specialTemp.contains("IMAX2D")) {
			return R.drawable.yp_film_special_imax2d;
		} else {
			return R.drawable.bg_transparent;
		}
	}

	/**
	 * Binds up to two icons from a JSON array of icon objects to the title view.
	 */
	public static void bindIcons(Context context, String picStr, MovieTitleView region) {
		// Both views are cleared first, so they stay transparent if parsing below throws.
		region.getIconLeft().setImageResource(R.color.transparent);
		region.getIconRight().setImageResource(R.color.transparent);
		try {
			if (StringUtils.isBlank(picStr)) {
				region.setPicLeft(null);
				region.setPicRight(null);
				
				region.getIconLeft().setVisibility(View.GONE);
				region.getIconRight().setVisibility(View.GONE);
				return;
			}
			JSONArray picList = new JSONArray(picStr);
			// Only the first two array entries are used. Further entries are ignored.
			if (picList.length() > 0) {
				JSONObject pic = picList.getJSONObject(0);
				String imgIcon = pic.optString("imgIcon");
			    int imgWidth = Integer.valueOf(pic.optString("imgWight"));
			    int imgHeight = Integer.valueOf(pic.optString("imgHeight"));
				Cinema.IconItem leftItem = new Cinema.IconItem(imgWidth, imgHeight);
				leftItem.imgIcon = imgIcon;
				region.setPicLeft(leftItem);
				ImageLoader2.getInstance(context).displayImage(region.getIconLeft(), imgIcon);
				region.getIconLeft().setVisibility(View.VISIBLE);

				if (picList.length() > 1) {
					region.getIconRight().setVisibility(View.VISIBLE);
					JSONObject picRight = picList.getJSONObject(1);
					
					String imgIcon2 = picRight.optString("imgIcon");
				    int imgWidth2 = Integer.valueOf(picRight.optString("imgWight"));
				    int imgHeight2 = Integer.valueOf(picRight.optString("imgHeight"));
					Cinema.IconItem rightItem = new Cinema.IconItem(imgWidth2, imgHeight2);
					rightItem.imgIcon = imgIcon2;
					region.setPicRight(rightItem);
					ImageLoader2.getInstance(context).displayImage(region.getIconRight(), imgIcon2);
				} else {
					region.getIconRight().setVisibility(View.GONE);
					region.setPicRight(null);
				}
			} else {
				region.setPicLeft(null);
				region.setPicRight(null);
				
				region.getIconLeft().setVisibility(View.GONE);
				region.getIconRight().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
		}
	}

	/**
	 * Counts above 10000 use 万 and counts above 1000 use 千, each with one decimal. 12345 gives
	 * "1.2万人想看", 1500 gives "1.5千人想看", and exactly 10000 gives "10.0千人想看". Non-numeric or null
	 * input is returned unchanged.
	 */
	public static String formatWantCount(String wantCountStr) {
		String wantCount = wantCountStr;
		try {
			int want = Integer.valueOf(wantCount);
			// Locale.getDefault() means the decimal separator follows the device locale.
			if (want > 10000) 
				wantCount = String.format(Locale.getDefault(), "%.1f万人想看", want / 10000f);
			else if(want > 1000) 
				wantCount = String.format(Locale.getDefault(), "%.1f千人想看", want / 1000f);
			else 
				wantCount = String.format(Locale.getDefault(), "%d人想看", want);
		}catch(NumberFormatException e){
			// not a number: return the input unchanged
		}
		return wantCount;
	}
	
	public static boolean isWillShow(MYMovie movie){
		return movie.isWill();
 	}
	
}
