/*
 * Serializable set of public account fields. ShareDispatcher.accountOf fills all five and puts the
 * platform name in both name and platformName.
 */
package com.share.library;

import java.io.Serializable;

/**
 * A third-party account as read from the share SDK after authorization.
 */
public class PlatformAccount implements Serializable {
    public String name;
    public String platformName;
    public String userId;
    public String token;
    public String nickname;

    public PlatformAccount() {
    }
}
