package unnamed;

import com.cangol.oauth1.OAuthToken;

import java.util.HashMap;
import java.util.Map;

/** Posts to Tencent Weibo (t/add, t/add_pic with the picture) with the user's OAuth 2 access token. */
public class TencentOAuthService extends OAuthService {
    private static final String API = "https://open.t.qq.com/api/t/";

    public TencentOAuthService(String appKey, String appSecret) {
        super(appKey, appSecret);
    }

    private Map<String, String> withToken(Map<String, String> params, OAuthToken token) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.put("oauth_consumer_key", appKey);
        all.put("access_token", token.getToken());
        all.put("openid", token.getOpenId() == null ? "" : token.getOpenId());
        all.put("oauth_version", "2.a");
        all.put("scope", "all");
        return all;
    }

    @Override
    public String request(Map<String, String> params, OAuthToken token) {
        return post(API + "add", withToken(params, token), null, null);
    }

    @Override
    public String upload(Map<String, String> params, byte[] picture, OAuthToken token) {
        return post(API + "add_pic", withToken(params, token), "pic", picture);
    }

    @Override
    protected boolean accepted(int status, String reply) {
        return status == 200 && reply != null && reply.replace(" ", "").contains("\"ret\":0");
    }
}
