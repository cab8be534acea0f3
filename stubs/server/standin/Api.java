/*
 * Stand-in server (not the app): what handlers share. A handler returns the `data` of the
 * {code:200,msg,data} envelope, or a Raw answer (HTML, PNG, a JSON text of its own), or throws
 * Fail(code, msg), which answers {code, msg} with HTTP 200 (the app's JsonCallback sends any code
 * but 200 to onError and toasts msg).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Api {
    private Api() {
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, outside the envelope. */
    public static final class Raw {
        public final int status;
        public final String type;
        public final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    /** map("a", 1, "b", "x") -> {"a":1,"b":"x"}, in that order */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
