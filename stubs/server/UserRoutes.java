package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * The stand-in's user calls, computed from the catalogue: sign-in is plain (a member of the data
 * file with its password); the tokens it issues are kept in memory ("signIns": token, memberId).
 */
final class UserRoutes implements Routes {
    /** The account service's code for a missing or expired token (its clients sign the user out). */
    static final int TOKEN_INVALID = 10010101;
    static final int WRONG_PASSWORD = 10010001;

    private final Catalogue catalogue;

    UserRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        if (call.is("/api/passport/v1/userNamePasswdLogin")) {
            return signIn(call.param("userName", ""), call.param("password", ""));
        }
        if (call.is("/api/account/v1/renewLoginToken")) {
            JsonObject member = member(call);
            return member == null ? failure(TOKEN_INVALID, "登录已失效，请重新登录") : success(issueToken(member));
        }
        if (call.is("/api/account/v1/getUserInfoByToken")) {
            JsonObject member = member(call);
            return member == null ? failure(TOKEN_INVALID, "登录已失效，请重新登录") : success(userInfo(member, call.headers.get("token")));
        }
        return null;
    }

    /** The member the request's token was issued to, or null. */
    JsonObject member(Call call) {
        String token = call.headers.get("token");
        if (token == null || token.isEmpty()) {
            token = call.param("token", call.param("memberEncode", ""));
        }
        return member(catalogue, token);
    }

    static JsonObject member(Catalogue catalogue, String token) {
        JsonObject signIn = token == null || token.isEmpty() ? null : catalogue.find("signIns", "token", token);
        return signIn == null ? null : catalogue.find("members", "id", signIn.get("memberId").getAsString());
    }

    private Answer signIn(String userName, String password) {
        JsonObject member = catalogue.find("members", "mobile", userName);
        // the login screen sends the password's MD5 (32 lowercase hex digits)
        if (member == null || !md5(member.get("password").getAsString()).equals(password)) {
            return failure(WRONG_PASSWORD, "账号或密码错误");
        }
        return success(userInfo(member, issueToken(member)));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject signIn = new JsonObject();
        signIn.addProperty("token", token);
        signIn.add("memberId", member.get("id"));
        synchronized (catalogue) {
            catalogue.list("signIns").add(signIn);
        }
        return token;
    }

    /** The account service's user: MYUserInfo's fields. */
    private static JsonObject userInfo(JsonObject member, String token) {
        JsonObject user = Catalogue.pick(member, "id", "userId", "nick", "nickName", "mobile", "userName", "avatar", "avatarUrl");
        user.add("mobile", member.get("mobile"));
        user.addProperty("token", token);
        return user;
    }

    /** {"success":true,"data":...} as MYResponse reads it. */
    private static Answer success(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        if (data instanceof JsonElement) {
            body.add("data", (JsonElement) data);
        } else {
            body.addProperty("data", String.valueOf(data));
        }
        return Answer.json(body);
    }

    /** {"success":false,"error":{"code","message"}}: MYResponseBase's error, which the app shows. */
    private static Answer failure(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("error", error);
        return Answer.json(body);
    }
}
