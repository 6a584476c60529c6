package com.drarevel.account.model;

import androidx.annotation.Keep;

/**
 * Sent by updateUserInfo: empty strings are dropped, while cityId, gender and avatarType are
 * always sent.
 */
@Keep
public class MYUserInfoParams {

    // - 用户昵称
    public String nickName;

    // - 生日
    public String birthday;

    // - 地址
    public int cityId;

    // - 个性签名
    public String personalSignature;

    //  - 头像的url
    public String avatarUrl;

    //  - 性别
    public int gender;

    // - 头像类型
    public int avatarType;

    // - 绑定邮箱
    public String email;
}
