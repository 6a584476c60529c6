package com.calrevex.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 明星
 */
@Keep
public class Actor implements Serializable {

    /**
     * Strips every '[', ']' and '"' anywhere in rolename, so a value like ["Tony","Max"] becomes
     * Tony,Max. Empty or null returns "".
     */
    public String getParsedRoleName() {
        if (StringUtils.isEmpty(rolename)) return  "";
        return rolename.replace("[", "").replace("]", "").replace("\"", "");
    }

    @SerializedName(value = "headLogo", alternate = {"head_image"})
    public String headLogo = ""; //头像url
    @SerializedName("actor_name_chs")
    public String name = "";//名字
    @SerializedName("work")
    public String rolename = "";//演员在影片中扮演的角色
    @SerializedName(value = "actorName", alternate = {"actorNameChs", "movie_actor_name"})
    public String actorName = "";
    @SerializedName(value = "oart", alternate = {})
    public String oart = "";
    public String roleInMovie = "";// 角色名 如果有 oart 就使用 oart,如果没有使用 actorName
    @SerializedName(value = "englishName", alternate = {"actor_name_eng", "actorNameEng"})
    public String englishName = "";//英文名
    @SerializedName(value = "id", alternate = {"actor_id"})
    public String id = ""; //actorId
    public String birthday = "";
    @SerializedName(value = "intro", alternate = {"biography", "major_works"})
    public String intro = "";
    public String isCollection = "";
    @SerializedName("gender")
    public String sex = "";//使用 gender
    public String subtitle = "";

    /**
     * 把性别代码转换为文字,并补全 roleInMovie 和 name
     */
    public void initData() {
        if ("1".equals(sex)) {
            sex = "男";
        } else if ("0".equals(sex)) {
            sex = "女";
        }
        //oart 为空时使用 actorName

        if (!TextUtils.isEmpty(oart)) {
            roleInMovie = oart;
        } else {
            roleInMovie = actorName;
        }

        // Falls back to the English name only when the Chinese name is empty.
        if (TextUtils.isEmpty(name)) {
            name = englishName;
        }

    }

    public String commentnum;
    public String birthPlace;
    public String collectedtimes;
    public String hLogo;
    public String performCount;
    public String volk;
    public String nationality;
    public String calrevexActorId;
    public java.util.List<Movie> movieInfo;
    public int likeCount;
    public int is_like;
}
