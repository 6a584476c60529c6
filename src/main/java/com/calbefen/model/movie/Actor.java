package com.calbefen.model.movie;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Actor implements Serializable {
	/**
	 * Keep this fixed so previously serialized instances still deserialize.
	 */
	public static final long serialVersionUID = -8809237719145079009L;
	public static final String TAG = Actor.class.getSimpleName();

	/** name 是中文名字 */
	@SerializedName("actor_name_chs")
	public String name = "";

	@SerializedName(alternate = {
		"actorNameChs",
		"movie_actor_name"}, value = "actorName")
	public String actorName = "";

	/** 表示他所演的角色*/
	@SerializedName("oart")
	public String oart = "";
	public String roleInMovie = "";

	@SerializedName(alternate = {
		"actor_name_eng",
		"actorNameEng"}, value = "englishName")
	public String englishName = "";    //英文名

	@SerializedName(alternate = "actor_id", value = "id")
	public String id = "";
	public String birthPlace = "";   //出生地
	public String collectedtimes = "";
	/**	0 or 1*/
	@SerializedName("gender")
	public String sex = "";

	public String commentnum = "";
	public String subtitle = "";

	/**
	 * Run this once after parsing. A repeat call leaves sex unchanged, since "男" and "女" no longer
	 * match.
	 */
	public void initData() {

		// Values other than "1" and "0" are kept as they came.
		if("1".equals(sex)){
			sex = "男";
		}else if("0".equals(sex)){
			sex = "女";
		}

		// 有角色名时用角色名，否则用演员名
		if (!TextUtils.isEmpty(oart)) {
			roleInMovie = oart;
		} else {
			roleInMovie = actorName;
		}
		// This falls back to englishName, which may itself be empty.
		if (TextUtils.isEmpty(name)) {
			name = englishName;
		}
	}
}
