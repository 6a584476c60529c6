package com.drarevel.account.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Server user data. Some binding steps also build one locally with only mobile set.
 */
@Keep
public class MYUserInfo implements Serializable {

    // - 用户userId
    public long userId;

    // - 用户昵称
    public String nickName;

    // - 用户名
    public String userName;

    public String ticket;

    /**
     * changeMobile sends this token only when it is non-empty.
     */
    public String token;

    // - 绑定手机号
    public String mobile;

    // - 绑定邮箱
    public String email;

    // - 生日
    public String birthday;

    // - 地址
    public long cityId;

    // - 个性签名
    public String personalSignature;

    // - 性别
    public int gender;

    // - 用户等级
    public int growthLevel;

    // - 用户成长值
    public long growthValue;

    // - 头像的url
    public String avatarUrl;

    // - 头像类型
    public int avatarType;

    // - 第三方通用字段
    public String openId;

    // - 第三方特定字段
    public String unionId;
    public String originalId;

    /**
     * Separate from the long userId.
     */
    public int id;

    //公共的验证接口返回的响应code
    public String responseCode;

}
