/* Back-end stand-in (replaces the app's servers): file storage in the way the Qiniu upload SDK
 * talks to its upload host. Upload tokens are issued by the account endpoints; a form upload (multipart POST to
 * "/" with token, key, file) stores the bytes under key and answers {"key", "hash"}; GET /files/<key> serves
 * them back. */
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class FileApi {

    static final String BUCKET = "briberix";
    private static final String ACCESS_KEY = "backend";
    private static final long TOKEN_LIFE_MS = 3600_000L;

    private final Store store;
    private final byte[] secret;

    FileApi(Store store) {
        this.store = store;
        this.secret = store.randomString(32).getBytes(StandardCharsets.UTF_8);
    }

    /** Issues an upload token shaped as Qiniu's: accessKey:urlsafe-base64(hmac-sha1(policy)):urlsafe-base64(policy). */
    String newUploadToken() {
        long deadline = System.currentTimeMillis() + TOKEN_LIFE_MS;
        JsonObject policy = Http.obj("scope", BUCKET, "deadline", deadline / 1000);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encodedPolicy = b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        String token = ACCESS_KEY + ":" + b64.encodeToString(hmac(encodedPolicy)) + ":" + encodedPolicy;
        store.uploadTokens.put(token, deadline);
        return token;
    }

    private boolean validToken(String token) {
        Long deadline = token == null ? null : store.uploadTokens.get(token);
        return deadline != null && deadline > System.currentTimeMillis();
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST / (multipart/form-data: token, key, file). Called with the store's monitor held. */
    Http.Response upload(String contentType, byte[] body) {
        Map<String, Http.Part> parts = Http.multipart(contentType, body);
        Http.Response r;
        if (parts == null || !parts.containsKey("file")) {
            r = Http.Response.json(400, Http.obj("error", "file is required"));
        } else if (!parts.containsKey("token") || !validToken(parts.get("token").text())) {
            r = Http.Response.json(401, Http.obj("error", "bad token"));
        } else {
            byte[] data = parts.get("file").data;
            String hash = sha1Hex(data);
            String key = parts.containsKey("key") ? parts.get("key").text() : hash;
            store.files.put(key, data);
            r = Http.Response.json(200, Http.obj("key", key, "hash", hash));
        }
        r.headers.put("X-Reqid", store.randomString(16));
        return r;
    }

    /** GET /files/<key>: the stored bytes, 404 when nothing is stored under the key. */
    Http.Response download(String rawPath) {
        String raw = rawPath.substring("/files/".length());
        return serve(URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8));
    }

    /** The bytes stored under key, 404 when there are none. */
    Http.Response serve(String key) {
        byte[] data = store.file(key);
        if (data == null) {
            return Http.Response.text(404, "Not Found");
        }
        return new Http.Response(200, contentType(data), data);
    }

    private static String contentType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        } else if (d.length > 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        } else if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        } else if (d.length > 0 && d[0] == '<') {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    static String sha1Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
