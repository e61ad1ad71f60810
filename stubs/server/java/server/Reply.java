/* Stand-in backend (see StubServer): an answer. */
package server;

import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class Reply {
    private final int code;
    private final String type;
    private final byte[] body;

    private Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    /** A JSON answer: a JSONObject, a JSONArray or anything whose toString() is JSON. */
    public static Reply json(Object json) {
        return new Reply(200, "application/json; charset=utf-8",
                json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** {"status":"1","data":data}: the envelope most endpoints answer with. */
    public static Reply ok(Object data) {
        return json(envelope("1", data));
    }

    /** {"status":"0","data":data}. */
    public static Reply none(Object data) {
        return json(envelope("0", data));
    }

    public static JSONObject envelope(String status, Object data) {
        JSONObject out = new JSONObject();
        try {
            out.put("status", status);
            out.put("data", data);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] data) {
        return new Reply(200, type, data);
    }

    public static Reply error(int code, String message) {
        return new Reply(code, "text/plain; charset=utf-8", message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    MockResponse toResponse() {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", type)
                .setBody(new Buffer().write(body));
    }
}
