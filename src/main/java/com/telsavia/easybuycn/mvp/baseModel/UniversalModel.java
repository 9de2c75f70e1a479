/*
 * Runs HTTP requests on a shared pool of worker threads and delivers each result or error back on
 * the main thread through a callback. Every public request method builds its body, then hands a
 * Work lambda to execute. execute records the call as a Task in this instance's set, so cancelTask
 * can flag it, cancel its future and disconnect its live connection. request performs the
 * HttpURLConnection round trip for all calls. JSON replies are parsed by Gson into
 * UniversalResponseBean, with data typed by the Type given at construction. The logged-in user,
 * the saved login account and the process-wide CookieManager are static and shared by all
 * instances; login fills them and logout clears them.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.bean.FileResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.LoginBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.StringResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.utils.SharedPrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 通用网络请求模型。请求在后台线程执行，结果总是通过主线程回调。
 * POST 参数以表单提交：Map 逐项提交，实体类按字段名提交；返回的 JSON 解析为 UniversalResponseBean，
 * 其中 data 的类型由构造时传入的 Type 决定。
 *
 * @param <E> data 的类型
 */
public class UniversalModel<E> {

    /**
     * Used for form encoding, for the request Content-Type, and as the fallback when a response
     * names no charset.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * The only cookie findSessionId looks for.
     */
    private static final String SESSION_COOKIE = "PHPSESSID";
    /**
     * Each preference key is passed as both arguments of the SharedPrefUtils calls.
     */
    private static final String PREF_LOGIN_USER = "loginUser";
    private static final String PREF_LOGIN_NAME = "loginName";
    /**
     * Milliseconds: 15 s to connect and 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * At most four requests run at once and the rest wait in the queue; the threads are daemons,
     * so they do not hold the process open.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "UniversalModel");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One Gson instance serves response parsing, toForm, saving the LoginBean and callers of
     * getGson.
     */
    private static final Gson gson = new Gson();

    //当前登录的用户
    private static volatile User user;
    //登录时使用的账号密码，setUser 时重新保存
    private static LoginBean loginBean;

    /**
     * Never null. With Object.class, Gson fills data with its generic map, list, string and number
     * types.
     */
    private final Type type;
    //本实例正在执行的请求
    private final Set<Task> tasks = Collections.synchronizedSet(new HashSet<Task>());

    public UniversalModel() {
        this(Object.class);
    }

    /**
     * @param type 返回数据 data 的类型
     */
    public UniversalModel(Type type) {
        this.type = type == null ? Object.class : type;
    }

    /**
     * POST 表单请求
     *
     * @param params Map 或实体类，实体类按字段名提交，值为 null 的字段不提交
     */
    public void postData(final String url, Object params, final OnResponseListener<E> listener) {
        // The body is encoded on the caller's thread before submission; for example {a=1, b="x y"}
        // becomes "a=1&b=x+y".
        final byte[] body = encodeForm(toForm(params)).getBytes(StandardCharsets.UTF_8);
        // A non-2xx status, an empty body or bad JSON reaches the listener as the exception, with
        // a null response.
        execute(task -> parseResponse(post(task, url, body).body, type),
                listener == null ? null : listener::onFinish);
    }

    /**
     * GET 请求，返回原始的响应内容
     */
    public void getData(String url, Map<String, String> params, final OnStringResponseListener listener) {
        String query = encodeForm(params);
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        execute(task -> new StringResponseBean(request(task, "GET", fullUrl, null, 0, null).body),
                listener == null ? null : listener::onFinish);
    }

    /**
     * 上传文件，multipart/form-data 中字段名为 file
     */
    public void postFileData(final String url, final File file, final ProgressListener progressListener,
                             final OnFileResponseListener listener) {
        execute(task -> {
            // Checked inside the task, so a missing file is reported through the callback rather
            // than thrown to the caller.
            if (file == null || !file.isFile()) {
                throw new IOException("file not found: " + file);
            }
            String boundary = "----UniversalModel" + System.currentTimeMillis();
            // Guessed from the file extension; an unknown extension falls back to
            // application/octet-stream.
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            final byte[] head = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType) + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8);
            final byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            // head.length + total + tail.length must equal the bytes the writer emits, because
            // request uses fixed-length streaming.
            final long total = file.length();
            Reply reply = request(task, "POST", url, "multipart/form-data; boundary=" + boundary,
                    head.length + total + tail.length, out -> {
                        out.write(head);
                        InputStream in = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            long written = 0;
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                written += len;
                                // One main-thread post per chunk; a 20000-byte file reports 8192,
                                // 16384 and 20000 with done false, then 20000/20000 with done true
                                // after the tail.
                                postProgress(task, progressListener, written, total, false);
                            }
                        } finally {
                            in.close();
                        }
                        out.write(tail);
                        postProgress(task, progressListener, total, total, true);
                    });
            // Parsed directly as FileResponseBean rather than through parseResponse; an empty body
            // makes Gson return null, which is turned into an IOException.
            FileResponseBean response = gson.fromJson(reply.body, FileResponseBean.class);
            if (response == null) {
                throw new IOException("empty response");
            }
            return response;
        }, listener == null ? null : listener::onFinish);
    }

    /**
     * 登录。成功后保存当前用户、登录账号和登录名
     */
    public void login(final String name, final String pwd, final OnResponseListener<User> listener) {
        // LinkedHashMap keeps u_name ahead of u_pwd in the body.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("u_name", name);
        params.put("u_pwd", pwd);
        final byte[] body = encodeForm(params).getBytes(StandardCharsets.UTF_8);
        final String url = ApiUrl.Post.loginUrl;
        execute(task -> {
            Reply reply = post(task, url, body);
            UniversalResponseBean<User> response = parseResponse(reply.body, User.class);
            User data = response.getData();
            // A status of 0 is treated as success. If the JSON carries no PHPSESSID, it is taken
            // from the Set-Cookie header or the cookie store.
            if (response.getStatus() == 0 && data != null && TextUtils.isEmpty(data.getPHPSESSID())) {
                data.setPHPSESSID(findSessionId(reply.headers, url));
            }
            return response;
        }, (response, e) -> {
            if (response != null && response.getStatus() == 0 && response.getData() != null) {
                // Must come before setUser, which saves the account only when loginBean is
                // non-null.
                loginBean = new LoginBean(name, pwd);
                setUser(response.getData());
                // Saved separately from the account; logout does not remove it.
                SharedPrefUtils.putEncryptedStringIn(PREF_LOGIN_NAME, name, PREF_LOGIN_NAME);
            }
            if (listener != null) {
                listener.onFinish(response, e);
            }
        });
    }

    /**
     * 取消本实例正在执行的请求，取消后不再回调
     */
    public void cancelTask() {
        synchronized (tasks) {
            for (Task task : tasks) {
                // The flag is set first, so a result already posted to the main thread is dropped.
                // cancel(true) interrupts or dequeues the job, and disconnect unblocks I/O in
                // progress.
                task.canceled = true;
                if (task.future != null) {
                    task.future.cancel(true);
                }
                HttpURLConnection connection = task.connection;
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // After this, the remove in execute's completion runnable finds nothing to remove.
            tasks.clear();
        }
    }

    public static User getUser() {
        return user;
    }

    /**
     * Persists the account only when both user and loginBean are set; setUser(null) leaves the
     * saved account in place.
     */
    public static void setUser(User user) {
        UniversalModel.user = user;
        if (user != null && loginBean != null) {
            SharedPrefUtils.putEncryptedStringIn(PREF_LOGIN_USER, gson.toJson(loginBean), PREF_LOGIN_USER);
        }
    }

    /**
     * 读取保存的登录账号，没有时返回 null
     */
    public static LoginBean getLoginUser() {
        // An empty value returns null. On success the static loginBean is restored, so a later
        // setUser saves it again. Bad JSON is logged and returns null.
        String json = SharedPrefUtils.getEncryptedStringFrom(PREF_LOGIN_USER, PREF_LOGIN_USER);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LoginBean saved = gson.fromJson(json, LoginBean.class);
            if (saved != null) {
                loginBean = saved;
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 退出登录：清除当前用户、保存的登录账号和会话 Cookie，保留登录名
     */
    public static void logout() {
        user = null;
        loginBean = null;
        // Only a default handler that is a CookieManager has its cookies removed; the saved login
        // name is kept.
        SharedPrefUtils.clearPref(PREF_LOGIN_USER);
        CookieHandler handler = CookieHandler.getDefault();
        if (handler instanceof CookieManager) {
            ((CookieManager) handler).getCookieStore().removeAll();
        }
    }

    /**
     * 回调要显示的消息：有响应时为服务器的 info，请求失败时为异常信息
     */
    public static String messageOf(UniversalResponseBean<?> bean, Exception e) {
        // When a bean exists, its info is returned even for a non-zero status. In execute's
        // callbacks, exactly one of bean and e is non-null.
        return bean != null ? bean.getInfo() : e.getMessage();
    }

    public static Gson getGson() {
        return gson;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The default CookieManager is installed once, under the class lock, so every
     * HttpURLConnection shares the PHPSESSID session.
     */
    private <R> void execute(final Work<R> work, final Callback<R> callback) {
        synchronized (UniversalModel.class) {
            //使用同一个 CookieManager，保持 PHPSESSID 会话
            if (CookieHandler.getDefault() == null) {
                CookieHandler.setDefault(new CookieManager());
            }
        }
        final Task task = new Task();
        // The task is added before submission so an immediate cancelTask can see it. The future is
        // assigned after submit and may be set while the job is already running.
        tasks.add(task);
        task.future = executor.submit(() -> {
            R result = null;
            Exception error = null;
            try {
                result = work.run(task);
            } catch (Exception e) {
                // Exceptions without a message are wrapped so messageOf never shows null; for
                // example, a bare NullPointerException becomes
                // IOException("java.lang.NullPointerException").
                error = e.getMessage() == null ? new IOException(e.toString(), e) : e;
            }
            final R finalResult = result;
            final Exception finalError = error;
            // Both the removal and the canceled check run on the main thread, so the callback is
            // ordered with other main-thread work.
            new Handler(Looper.getMainLooper()).post(() -> {
                tasks.remove(task);
                if (!task.canceled && callback != null) {
                    callback.onFinish(finalResult, finalError);
                }
            });
        });
    }

    private static void postProgress(final Task task, final ProgressListener listener,
                                     final long progress, final long total, final boolean done) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked when the post runs, so progress already queued is dropped after a
                // cancel.
                if (!task.canceled) {
                    listener.onProgress(progress, total, done);
                }
            });
        }
    }

    private static Reply post(Task task, String url, final byte[] body) throws IOException {
        return request(task, "POST", url, "application/x-www-form-urlencoded; charset=" + CHARSET,
                body.length, out -> out.write(body));
    }

    private static Reply request(Task task, String method, String url, String contentType, long length,
                                 BodyWriter writer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Stored before the canceled check, so a cancel made before the connection existed still
        // stops the request, and a later cancel can disconnect it.
        task.connection = connection;
        try {
            if (task.canceled) {
                throw new IOException("canceled");
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            if (writer != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // The body is sent without buffering, and it must match the declared length
                // exactly.
                connection.setFixedLengthStreamingMode(length);
                OutputStream out = connection.getOutputStream();
                try {
                    writer.write(out);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // A 404 becomes IOException("HTTP 404 Not Found").
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            Reply reply = new Reply();
            reply.headers = connection.getHeaderFields();
            reply.body = readBody(connection);
            return reply;
        } finally {
            // Runs after the body has been read, on success or failure.
            connection.disconnect();
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        String charset = CHARSET;
        String contentType = connection.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                // Only the comparison is lower-cased, and the last charset parameter wins:
                // "text/html; charset=\"GBK\"" yields GBK. An unknown name makes toString throw
                // UnsupportedEncodingException.
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    private static <T> UniversalResponseBean<T> parseResponse(String body, Type dataType) throws IOException {
        // Builds UniversalResponseBean<dataType> so Gson knows the class to use for data.
        Type responseType = TypeToken.getParameterized(UniversalResponseBean.class, dataType).getType();
        // Gson returns null for an empty body, which becomes an IOException below; malformed JSON
        // throws and reaches the callback as the error.
        UniversalResponseBean<T> response = gson.fromJson(body, responseType);
        if (response == null) {
            throw new IOException("empty response");
        }
        return response;
    }

    /**
     * 取登录返回的 PHPSESSID：先看响应的 Set-Cookie，再看 Cookie 存储
     */
    private static String findSessionId(Map<String, List<String>> headers, String url) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // The header map's null key for the status line is skipped, because
            // equalsIgnoreCase(null) is false.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    try {
                        for (HttpCookie cookie : HttpCookie.parse(value)) {
                            if (SESSION_COOKIE.equals(cookie.getName())) {
                                return cookie.getValue();
                            }
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }
        // Falls back to cookies stored for the login URL; null if neither source has the cookie.
        CookieHandler handler = CookieHandler.getDefault();
        if (handler instanceof CookieManager) {
            for (HttpCookie cookie : ((CookieManager) handler).getCookieStore().get(URI.create(url))) {
                if (SESSION_COOKIE.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Map 逐项取值；实体类取 Gson 序列化后的顶层字段，null 不提交，数字按文本提交
     */
    private static Map<String, String> toForm(Object params) {
        Map<String, String> form = new LinkedHashMap<>();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                // Map entries with a null key or value are dropped; the rest go through
                // String.valueOf.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        } else if (params != null) {
            // Gson omits null fields by default, and only primitives are kept, so nested objects
            // and arrays are never sent. Primitive fields are always sent: an unset int gives "0",
            // and 12.5f gives "12.5".
            JsonElement tree = gson.toJsonTree(params);
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : tree.getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive()) {
                        form.put(field.getKey(), field.getValue().getAsString());
                    }
                }
            }
        }
        return form;
    }

    private static String encodeForm(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null entries are skipped, and '&' is written only between pairs: {u_name="a b",
                // u_pwd="c&d"} gives "u_name=a+b&u_pwd=c%26d".
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), CHARSET))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Fields are volatile because the worker writes them while the main or cancelling thread reads
     * them.
     */
    private static class Task {
        volatile boolean canceled;
        volatile HttpURLConnection connection;
        volatile Future<?> future;
    }

    /**
     * Only login reads the headers.
     */
    private static class Reply {
        String body;
        Map<String, List<String>> headers;
    }

    /**
     * Runs on a worker thread. Anything it throws becomes the callback's exception.
     */
    private interface Work<R> {
        R run(Task task) throws Exception;
    }

    private interface Callback<R> {
        void onFinish(R result, Exception e);
    }

    /**
     * request closes the stream after write returns or throws.
     */
    private interface BodyWriter {
        void write(OutputStream out) throws IOException;
    }
}
