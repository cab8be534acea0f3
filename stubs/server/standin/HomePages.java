/*
 * Stand-in server (not the app): the H5 home portal (main.html?type=1..3) and the message, signature and
 * notice lists (message.html, messagetwo.html, messagethree.html ?userId=). The pages ask the app for its
 * token with prompt("getAppToken") and link to the app's containers (isNew, onlyTag, isScreen) and schemes.
 */
package standin;

import java.util.Map;

final class HomePages {
    private HomePages() {
    }

    static final String[] PORTALS = {"", "首页", "工作台", "应用"};
    static final String[] LISTS = {"", "消息", "待签", "通知"};

    static void register(StandInServer s) {
        State st = s.state;
        s.route("/h5/main.html", req -> {
            int type = Integer.parseInt(req.params.getOrDefault("type", "1"));
            if (type < 1 || type > 3) throw Api.fail("type 只能是 1、2、3");
            return Api.html(PORTALS[type], TOKEN
                    + "<ul><li><a href=\"/h5/module/orders.html?isNew=1\">订单</a></li>"
                    + "<li><a href=\"/h5/module/report.html?onlyTag=1\">报表</a></li>"
                    + "<li><a href=\"/h5/module/weigh.html?isScreen=1\">地磅</a></li>"
                    + "<li><a href=\"caiwu://kaoqin\">考勤</a></li>"
                    + "<li><a href=\"hk://videoPlay\">视频监控</a></li></ul>");
        });
        s.route("/h5/message/message.html", req -> list(st, req, 1));
        s.route("/h5/message/messagetwo.html", req -> list(st, req, 2));
        s.route("/h5/message/messagethree.html", req -> list(st, req, 3));
        s.route("/h5/message/detail.html", req -> {
            Map<String, Object> m = st.find("messages", "id", req.need("id"));
            if (m == null) throw Api.fail("消息不存在");
            return Api.html(String.valueOf(m.get("title")), TOKEN);
        });
        s.route("/h5/module/orders.html", req -> Api.html("订单", TOKEN));
        s.route("/h5/module/report.html", req -> Api.html("报表", TOKEN));
        s.route("/h5/module/weigh.html", req -> Api.html("地磅", TOKEN));
    }

    /** the list of `type` for userId, each row linking to its detail page */
    static Api.Raw list(State st, Req req, int type) {
        String userId = req.need("userId");
        StringBuilder rows = new StringBuilder("<ul>");
        for (Map<String, Object> m : st.list("messages")) {
            if (String.valueOf(m.get("userId")).equals(userId) && ((Number) m.get("type")).intValue() == type) {
                rows.append("<li><a href=\"/h5/message/detail.html?id=").append(m.get("id")).append("\">")
                        .append(m.get("title")).append("</a></li>");
            }
        }
        return Api.html(LISTS[type], TOKEN + rows.append("</ul><script>function reload(){location.reload();}</script>"));
    }

    static final String TOKEN = "<p id=\"token\"></p><script>var t = window.prompt('getAppToken');"
            + "document.getElementById('token').textContent = t ? '已登录' : '未登录';</script>";
}
