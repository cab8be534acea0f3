/*
 * Stand-in server (not the app): hooks for tests and runs, under /standin/ (the app never calls
 * them). They read what a user would see elsewhere (the SMS on a phone, the captcha's picture)
 * change the seed data or reset it.
 */
package standin;

import java.util.Map;

final class Control {
    private Control() {
    }

    @SuppressWarnings("unchecked")
    static void register(StandInServer s) {
        State st = s.state;
        // the SMS code last sent to ?phone=
        s.route("/standin/sms", req -> {
            String code = st.smsCodes.get(req.need("phone"));
            if (code == null) throw Api.fail("no SMS sent to " + req.param("phone"));
            return code;
        });
        // the code drawn for ?registerKey=
        s.route("/standin/captcha", req -> {
            String code = st.captchas.get(req.need("registerKey"));
            if (code == null) throw Api.fail("no captcha for " + req.param("registerKey"));
            return code;
        });
        // path=app.version&value="3.3.0": puts the JSON value at a dotted path of the data
        s.route("/standin/set", req -> {
            String[] keys = req.need("path").split("\\.");
            Map<String, Object> at = st.data;
            for (int i = 0; i < keys.length - 1; i++) at = (Map<String, Object>) at.get(keys[i]);
            at.put(keys[keys.length - 1], Json.parse(req.need("value")));
            return null;
        });
        // everything back to the data file
        s.route("/standin/reset", req -> {
            st.reset();
            return null;
        });
    }
}
