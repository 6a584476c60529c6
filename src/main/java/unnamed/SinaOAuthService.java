/*
 * Posts Weibo statuses over HTTP through OAuthService.post, adding the access token to a copy of
 * the parameters. A text post goes to update.json. A post with a picture goes to upload.json, with
 * the bytes in the "pic" part. accepted decides whether a reply counts as success.
 */
package unnamed;

import com.cangol.oauth1.OAuthToken;

import java.util.HashMap;
import java.util.Map;

/** Posts to Sina Weibo (statuses/update, statuses/upload with the picture) with the user's access token. */
public class SinaOAuthService extends OAuthService {
    private static final String API = "https://api.weibo.com/2/statuses/";

    public SinaOAuthService(String appKey, String appSecret) {
        super(appKey, appSecret);
    }

    private Map<String, String> withToken(Map<String, String> params, OAuthToken token) {
        // Copies the caller's map so that the token is never added to it.
        Map<String, String> all = new HashMap<String, String>(params);
        all.put("access_token", token.getToken());
        return all;
    }

    @Override
    public String request(Map<String, String> params, OAuthToken token) {
        // No file part: both the part name and the bytes are null.
        return post(API + "update.json", withToken(params, token), null, null);
    }

    @Override
    public String upload(Map<String, String> params, byte[] picture, OAuthToken token) {
        return post(API + "upload.json", withToken(params, token), "pic", picture);
    }

    @Override
    protected boolean accepted(int status, String reply) {
        // Needs status 200, a body, and no "error_code" text in it. Example: a 200 reply whose
        // body contains "error_code" is treated as failed.
        return status == 200 && reply != null && !reply.contains("\"error_code\"");
    }
}
