// Stands in for the shop's server (which cannot be had): its in-memory data, loaded from the seed files
// (shop-*.json on the class path). Requests are handled one at a time while holding this object's lock.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ShopState {
    public static final String BASE_URL = "http://www.shop.example";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Users as the User JSON the app reads, plus the server-side "pwd" (the typed password). */
    private final List<JsonObject> users;
    private final Map<String, String> sessions = new HashMap<>(); // PHPSESSID -> login_name
    private final Map<String, Reply> uploads = new HashMap<>(); // path -> image
    private final Map<Class<?>, Object> parts = new HashMap<>();

    ShopState() {
        users = seed("shop-users.json", new TypeToken<List<JsonObject>>() { }.getType());
        for (JsonObject user : users) user.addProperty("password", token(user));
    }

    /** Reads a seed file (stubs/server/resources) from the class path. */
    public static <T> T seed(String resource, Type type) {
        try (Reader in = new InputStreamReader(ShopState.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (Exception e) {
            throw new IllegalStateException("seed file " + resource, e);
        }
    }

    /** An area's own state, created on first use: state.part(Carts.class, Carts::new). */
    public synchronized <T> T part(Class<T> key, Function<ShopState, T> create) {
        return key.cast(parts.computeIfAbsent(key, k -> create.apply(this)));
    }

    public synchronized JsonObject findUser(String loginName) {
        return find("login_name", loginName);
    }

    public synchronized JsonObject findUserByEmail(String email) {
        return find("email", email);
    }

    private JsonObject find(String field, String value) {
        if (value == null) return null;
        for (JsonObject user : users) {
            if (value.equalsIgnoreCase(user.get(field).getAsString())) return user;
        }
        return null;
    }

    /** The user of a member call (u_name = login name, u_password = the "password" login returned), or null. */
    public synchronized JsonObject authenticate(Request request) {
        JsonObject user = findUser(request.param("u_name"));
        return user != null && user.get("password").getAsString().equals(request.param("u_password")) ? user : null;
    }

    /** The user logged in with the request's PHPSESSID cookie, or null. */
    public synchronized JsonObject sessionUser(Request request) {
        return findUser(sessions.get(request.cookie("PHPSESSID")));
    }

    synchronized String startSession(JsonObject user) {
        String id = new BigInteger(130, RANDOM).toString(32);
        sessions.put(id, user.get("login_name").getAsString());
        return id;
    }

    synchronized JsonObject addUser(String loginName, String email, String pwd) {
        int id = 1000;
        for (JsonObject user : users) id = Math.max(id, user.get("id").getAsInt());
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("login_name", loginName);
        user.addProperty("email", email);
        user.addProperty("pwd", pwd);
        user.addProperty("salt", new BigInteger(24, RANDOM).toString(36));
        user.addProperty("level", "1");
        user.addProperty("status", "1");
        user.addProperty("active_status", "0");
        user.addProperty("head_img", "");
        user.addProperty("create_time", now());
        user.addProperty("password", token(user));
        users.add(user);
        return user;
    }

    /** Sets the typed password and renews the "password" token the app sends back as u_password. */
    public synchronized void setPassword(JsonObject user, String pwd) {
        user.addProperty("pwd", pwd);
        user.addProperty("password", token(user));
    }

    /** The User JSON for a reply: the stored user without the typed password. */
    public static JsonObject userData(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("pwd");
        return data;
    }

    private static String token(JsonObject user) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (user.get("pwd").getAsString() + user.get("salt").getAsString()).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded image; returns the URL that serves it. */
    public synchronized String storeUpload(Request.Upload file) {
        String name = file.fileName == null ? "" : file.fileName;
        String path = "/Uploads/" + (uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        uploads.put(path, Reply.bytes(file.contentType == null ? "image/jpeg" : file.contentType, file.bytes));
        return BASE_URL + path;
    }

    synchronized Reply upload(Request request) {
        Reply image = uploads.get(request.path);
        return image != null ? image : Reply.plain(404, "no such file: " + request.path);
    }
}
