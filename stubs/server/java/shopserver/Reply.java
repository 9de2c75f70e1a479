// Stands in for the shop's server (which cannot be had): a reply, mostly the JSON {status, info, data}.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int httpStatus;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    /** {status, info, data}; status 0 means success. data may be a bean, a Map, a List or a JsonElement. */
    public static Reply json(int status, String info, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("info", info);
        envelope.put("data", data);
        return text("application/json", GSON.toJson(envelope));
    }

    public static Reply ok(String info, Object data) {
        return json(0, info, data);
    }

    public static Reply ok(Object data) {
        return json(0, "操作成功", data);
    }

    public static Reply fail(String info) {
        return json(1, info, null);
    }

    public static Reply text(String contentType, String body) {
        return bytes(contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply html(String title, String bodyHtml) {
        return text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + bodyHtml + "</body></html>");
    }

    static Reply plain(int httpStatus, String text) {
        return new Reply(httpStatus, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public Reply cookie(String name, String value) {
        headers.put("Set-Cookie", name + "=" + value + "; path=/");
        return this;
    }
}
