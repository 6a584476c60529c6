package com.calrevex.util;

import com.calrevex.R;

import java.util.ArrayList;
import java.util.List;

public class MovieAppUtil {
	public static final String EDITION_IMAX = "Imax";
	public static final String EDITION_IMAX2 = "IMAX";
	public static final String EDITION_IMAX3D = "Imax3D";
	public static final String EDITION_IMAX3D2 = "IMAX3D";
	public static final String EDITION_3D = "3D";
	public static final String EDITION_2D = "2D";
	public static final String EDITION_4D = "4D";

	// 0表示2D，1表示3D，2表示IMAX，3表示IMAX3D, 4 表示4D
	public static final int MOVIE_EDITION_2D = 0;
	public static final int MOVIE_EDITION_3D = 1;
	public static final int MOVIE_EDITION_IMAX = 2;
	public static final int MOVIE_EDITION_IMAX3D = 3;
	public static final int MOVIE_EDITION_4D = 4;

	/**
	 * Indexed by MOVIE_EDITION_*. Slot 0 (2D) is 0, meaning no icon, and the order must follow the
	 * constants.
	 */
	public static final int[] IMG_MOVIE_EDITION_SMALL = { 0,
			R.drawable.icon_3d,
			R.drawable.icon_imax2d,
			R.drawable.icon_imax3d,
			R.drawable.icon_4d, };

	public static final int[] IMG_MOVIE_EDITION_LOW = { 0,
			R.drawable.icon_3d_s,
			R.drawable.icon_imax2d_s,
			R.drawable.icon_imax3d_s,
			R.drawable.icon_4d_s};

	// 获取电影版本
	public static int GetMoiveEdition(String movieedition) {
		int iedition = 0; // 0为2D, 1为3D, 2为IMAX
		if (!StringUtils.isEmpty(movieedition)) {
			if (movieedition.contains(MovieAppUtil.EDITION_4D))
				iedition = MovieAppUtil.MOVIE_EDITION_4D;
			else if (movieedition.contains(MovieAppUtil.EDITION_IMAX3D)
					|| movieedition.contains(MovieAppUtil.EDITION_IMAX3D2))
				iedition = MovieAppUtil.MOVIE_EDITION_IMAX3D;
			else if (movieedition.contains(MovieAppUtil.EDITION_IMAX)
					|| movieedition.contains(MovieAppUtil.EDITION_IMAX2))
				iedition = MovieAppUtil.MOVIE_EDITION_IMAX;
			else if (movieedition.contains(MovieAppUtil.EDITION_3D))
				iedition = MovieAppUtil.MOVIE_EDITION_3D;
		}
		return iedition;// 0表示2D，1表示3D，2表示IMAX，3表示IMAX3D 4表示4D
	}

	/**
	 * 判断是否影评中的新片
	 * 
	 * @param maoyanshowcount
	 * @param maoyanshowtime
	 * @return
	 */
	public static boolean isNewFilm(String maoyanshowcount, String maoyanshowtime) {
		if (StringUtils.isEmpty(maoyanshowcount)
				|| StringUtils.isEmpty(maoyanshowtime))
			return false;

		try {
			int showcount = Integer.valueOf(maoyanshowcount);
			if (showcount >= -3 && showcount <= 0)
				return true;
			else
				return false;

		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 判断是否影评中的新片
	 * 
	 * @param showcount
	 * @param showdate
	 * @return
	 */
	public static boolean isNewFilm(String showcount, long showdate) {

		if (StringUtils.isEmpty(showcount) || (showdate == 0))
			return false;

		int showc = Integer.valueOf(showcount);
		return showc < 3 & showc > -3;

	}

	/**
	 * 判断是否为点映片
	 * 
	 * @param presell
	 * @return
	 */
	public static boolean isPresell(String presell) {
		// Only the exact strings "true" and "1" count.
		if (StringUtils.isEmpty(presell))
			return false;
		if (presell.equals("true"))
			return true;
		else if (presell.equals("1"))
			return true;
		return false;
	}

	/**
	 * Parallel to characterRoomIds and characterRoomWhiteIds. Indexes 3 and 4 share the big-screen
	 * icon.
	 */
	public static final String[] characterArrs = { "IMAX", "4D", "4K",
			"CHINAMAX", "POLYMAX", "DOUBLE3D", "REALD", "DOLBY" };

	public static final int[] characterRoomIds = { R.drawable.icon_imaxhall,
			R.drawable.icon_4dhall, R.drawable.icon_4k,
			R.drawable.icon_bigscreen, R.drawable.icon_bigscreen,
			R.drawable.icon_double3d, R.drawable.icon_reald,
			R.drawable.icon_dolby };

	public static final int[] characterRoomWhiteIds = { R.drawable.icon_imaxhall_white,
		R.drawable.icon_4dhall_white, R.drawable.icon_4k_white,
		R.drawable.icon_bigscreen_white, R.drawable.icon_bigscreen_white,
		R.drawable.icon_double3d_white, R.drawable.icon_reald_white,
		R.drawable.icon_dolby_white };
	
	/**
	 * Whole-string match ignoring case. Returns 0 when nothing matches.
	 */
	public static int getCinemaCharacterId(String character) {
		int result = 0;
		for (int i = 0; i < characterArrs.length; i++) {
			if (characterArrs[i].equalsIgnoreCase(character)) {
				result = characterRoomIds[i];
				break;
			}
		}
		return result;
	}

	/**
	 * 获取影院特色标签
	 * 
	 * @param character
	 * @return
	 */
	public static Integer[] getCinemaCharacterRoom(String character, boolean white) {
		List<Integer> listResult = new ArrayList<Integer>();
		if (StringUtils.isBlank(character)) {
			return listResult.toArray(new Integer[0]);
		}
		boolean hasMax = false;
		for (int i = 0; i < characterArrs.length; i++) {
			String temp = characterArrs[i];
			if (character.contains(temp)) {
				// Index 3 and index 4 share one icon, so only the first of them is added.
				if ((temp.equals(characterArrs[3]) || temp
						.equals(characterArrs[4])) && hasMax == true)
					continue;
				if (temp.equals(characterArrs[3])
						|| temp.equals(characterArrs[4]))
					hasMax = true;
				if (white) {
					listResult.add(characterRoomWhiteIds[i]);
				} else {
					listResult.add(characterRoomIds[i]);
				}
			}
		}
		if (listResult.size() > 0) {
			return listResult.toArray(new Integer[listResult.size()]);
		} else {
			return listResult.toArray(new Integer[0]);
		}
	}

}
