package unnamed;

import com.share.library.PlatformAccount;

/** The account a platform sign-in gave (token, user id, nickname, platform name). */
public class ThirdPartyLoginInfo extends PlatformAccount {

    public ThirdPartyLoginInfo() {
    }

    static ThirdPartyLoginInfo of(PlatformAccount account) {
        if (account == null) {
            return null;
        }
        ThirdPartyLoginInfo info = new ThirdPartyLoginInfo();
        info.name = account.name;
        info.platformName = account.platformName;
        info.userId = account.userId;
        info.token = account.token;
        info.nickname = account.nickname;
        return info;
    }
}
