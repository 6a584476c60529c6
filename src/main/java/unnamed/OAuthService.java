package unnamed;

import com.cangol.oauth1.OAuthToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts to a weibo service's open API with the user's token: request sends a text post, upload
 * one with a picture. Both return "SUCCESS" when the service accepted it, else the service's
 * reply (or the error) as text.
 */
public abstract class OAuthService {
    protected final String appKey;
    protected final String appSecret;

    protected OAuthService(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public abstract String request(Map<String, String> params, OAuthToken token);

    public abstract String upload(Map<String, String> params, byte[] picture, OAuthToken token);

    /** True when the reply is a successful post of this service. */
    protected abstract boolean accepted(int status, String reply);

    /** POSTs params (form, or multipart with the picture under pictureField) to url. */
    protected String post(String url, Map<String, String> params, String pictureField, byte[] picture) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            DataOutputStream out;
            if (picture == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                out = new DataOutputStream(connection.getOutputStream());
                out.write(form(params).getBytes("UTF-8"));
            } else {
                String boundary = "----calrevex" + System.currentTimeMillis();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                out = new DataOutputStream(connection.getOutputStream());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pictureField
                        + "\"; filename=\"pic.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                out.write(picture);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            out.flush();
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String reply = read(in);
            return accepted(status, reply) ? "SUCCESS" : reply;
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String form(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
