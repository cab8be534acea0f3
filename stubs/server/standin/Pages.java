/*
 * Stand-in server (not the app): the web pages the app opens (plain HTML) and the update's APK.
 */
package standin;

import java.util.ArrayList;
import java.util.Map;

final class Pages {
    private Pages() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // privacy policy: http://portal.example/h5/app/index.html and http://app-service.example/h5/app/index.html
        s.route("/h5/app/index.html", req -> Api.html("数字土木隐私政策",
                "<p>本应用收集您的手机号、位置、设备标识、相机和麦克风数据，仅用于登录、考勤打卡、订单和设备巡检。</p>"
                        + "<p>我们不会向第三方出售您的个人信息。您可以随时在设置中撤回授权。</p>"));
        // register page: {permission}/hr/registerH5/regist1.html
        s.route("/hr/registerH5/regist1.html", req -> Api.html("注册",
                "<form method=\"post\" action=\"/hr/registerH5/register\">"
                        + "<p>手机号 <input name=\"phone\" type=\"tel\"></p><p>姓名 <input name=\"name\"></p>"
                        + "<p>密码 <input name=\"password\" type=\"password\"></p>"
                        + "<p><button type=\"submit\">注册</button></p></form>"));
        s.route("/hr/registerH5/register", req -> {
            String phone = req.need("phone");
            if (st.find("users", "phone", phone) != null) return Api.html("注册", "<p>该手机号已注册</p>");
            long id = 1;
            for (Map<String, Object> u : st.list("users")) id = Math.max(id, ((Number) u.get("id")).longValue() + 1);
            st.list("users").add(Api.map("id", id, "phone", phone, "password", req.need("password"), "name", req.need("name"),
                    "userName", phone, "departName", "", "simpleName", "", "identityName", "", "jobName", "", "avatarPath", "",
                    "unitOrProject", "", "perms", new ArrayList<>()));
            return Api.html("注册", "<p>注册成功，请返回登录</p>");
        });
        // the update named by getLastInfo's downloadUrl
        s.route("/download/tmgc.apk", req -> new Api.Raw(200, "application/vnd.android.package-archive",
                "stand-in apk".getBytes()));
    }
}
