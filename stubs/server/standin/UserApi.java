/*
 * Stand-in server (not the app): the `user` service. Start-up (getLastInfo, the unit list),
 * login by password or SMS code with an image captcha, password reset, token refresh.
 * Field names are the app's beans' (AccountNumberBean, ModeBaseUrlBean, RefreshBean, CheckSfBean).
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class UserApi {
    private UserApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.route("/user/app/getLastInfo", req -> lastInfo(st, req.params.containsKey("type") ? req.param("type") : req.param("sf_type")));
        s.route("/user/app/findAllApiConfig", req -> st.list("units"));
        s.route("/user/login/loginWithPassword", req -> {
            Map<String, Object> user = st.find("users", "phone", req.need("phone"));
            if (user == null) user = st.find("users", "userName", req.param("phone"));
            if (user == null) throw Api.fail("账号不存在");
            if (!user.get("password").equals(req.param("password"))) throw Api.fail("密码错误");
            return login(st, user);
        });
        s.route("/user/login/getRegisterKey", req -> {
            String key = st.randomKey();
            st.captchas.put(key, st.digits(4));
            return key;
        });
        s.route("/user/login/getImageCode", req -> {
            String code = st.captchas.get(req.param("registerKey"));
            if (code == null) return new Api.Raw(404, "text/plain", "unknown registerKey".getBytes());
            StandInServer.log("captcha " + req.param("registerKey") + " " + code);
            return new Api.Raw(200, "image/png", captcha(code));
        });
        s.route("/user/login/sendSms", req -> {
            String phone = req.need("phone");
            if (st.find("users", "phone", phone) == null) throw Api.fail("该手机号未注册");
            if ("true".equals(req.param("loginVerify"))) {
                // one try per picture: the app fetches a new one after a refusal
                String code = st.captchas.remove(req.param("registerKey"));
                if (code == null || !code.equalsIgnoreCase(req.param("verifyCode"))) throw Api.fail("图形验证码错误");
            }
            String sms = st.digits(6);
            st.smsCodes.put(phone, sms);
            StandInServer.log("sms " + phone + " " + sms);
            return null;
        });
        s.route("/user/login/loginWithPhoneCode", req -> {
            Map<String, Object> user = userWithSmsCode(st, req);
            return login(st, user);
        });
        s.route("/user/login/findPass", req -> {
            String newPass = req.need("newPass");
            Map<String, Object> user = userWithSmsCode(st, req);
            user.put("password", newPass);
            return null;
        });
        s.route("/user/emp/refreshToken", req -> {
            Map<String, Object> user = req.user();
            st.tokens.remove(req.param("Token"));
            String token = st.newToken(user);
            // RefreshBean's spelling is not known for sure: both are sent
            return Api.map("token", token, "Token", token, "expire", st.tokenLifeMs(), "Expire", st.tokenLifeMs(),
                    "avatarPath", user.get("avatarPath"));
        });
    }

    /** ModeBaseUrlBean.data: the version, and the hosts for unit `type` ("1" or empty: per service) */
    static Map<String, Object> lastInfo(State st, String type) {
        Map<String, Object> data = new LinkedHashMap<>(st.obj("app"));
        data.put("apiHost", st.obj("apiHost"));
        Map<String, Object> unit = st.find("units", "type", type.isEmpty() ? "1" : type);
        if (unit == null) throw Api.fail("单位不存在");
        data.put("systemApiConfig", Api.map("domain", unit.get("domain")));
        return data;
    }

    /** the user of `phone` whose `verifyCode` is the SMS code last sent to it; the code is used up */
    static Map<String, Object> userWithSmsCode(State st, Req req) {
        String phone = req.need("phone");
        Map<String, Object> user = st.find("users", "phone", phone);
        if (user == null) throw Api.fail("该手机号未注册");
        String sent = st.smsCodes.get(phone);
        if (sent == null || !sent.equals(req.param("verifyCode"))) throw Api.fail("短信验证码错误");
        st.smsCodes.remove(phone);
        return user;
    }

    /** AccountNumberBean.data */
    static Map<String, Object> login(State st, Map<String, Object> user) {
        Map<String, Object> u = Api.map("id", String.valueOf(user.get("id")), "departName", user.get("departName"),
                "identityName", user.get("identityName"), "jobName", user.get("jobName"), "name", user.get("name"),
                "phone", user.get("phone"), "perms", user.get("perms"));
        return Api.map("Token", st.newToken(user), "Expire", String.valueOf(st.tokenLifeMs()),
                "avatarPath", user.get("avatarPath"), "unitOrProject", user.get("unitOrProject"), "user", u);
    }

    /** the code as a PNG, its digits drawn as seven-segment strokes (no fonts needed) */
    static byte[] captcha(String code) throws Exception {
        String[] segments = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1F4E9A));
        g.setStroke(new BasicStroke(3));
        for (int n = 0; n < code.length(); n++) {
            int x = 10 + n * 22, y = 8, w = 12, h = 24, m = h / 2;
            for (char seg : segments[code.charAt(n) - '0'].toCharArray()) {
                switch (seg) {
                    case 'a': g.drawLine(x, y, x + w, y); break;
                    case 'b': g.drawLine(x + w, y, x + w, y + m); break;
                    case 'c': g.drawLine(x + w, y + m, x + w, y + h); break;
                    case 'd': g.drawLine(x, y + h, x + w, y + h); break;
                    case 'e': g.drawLine(x, y + m, x, y + h); break;
                    case 'f': g.drawLine(x, y, x, y + m); break;
                    default: g.drawLine(x, y + m, x + w, y + m);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
