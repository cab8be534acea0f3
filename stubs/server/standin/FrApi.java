/*
 * Stand-in server (not the app): the `fr` service of the site camera (HkVideoPlayActivity).
 * The project a camera belongs to, and the device test: switching it on for a device id starts a
 * message log that each poll extends with the device's heartbeat; switching it off ends it.
 * Field names are the app's beans' (ProjectListBean.Project, AsyncResultBean).
 */
package standin;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FrApi {
    private FrApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // device id -> messages since its test was switched on
        Map<String, List<String>> tests = new HashMap<>();
        s.route("/fr/config/findProjectListByHK", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : st.list("frProjects")) {
                if (String.valueOf(p.get("id")).equals(req.param("proid"))) list.add(Api.map("projectName", p.get("projectName")));
            }
            return list;
        });
        s.route("/fr/Subscribe/switchDeviceId", req -> {
            String id = req.need("devideId");
            if (st.find("frDevices", "deviceId", id) == null) throw Api.fail("设备不存在");
            if ("true".equals(req.param("flag"))) {
                tests.put(id, new ArrayList<>(List.of(now() + " 设备" + id + "开始测试")));
            } else {
                tests.remove(id);
            }
            return null;
        });
        // outside the data envelope: AsyncResultBean reads `messages` at the top level
        s.route("/fr/Subscribe/AsyncHandleResultQuery", req -> {
            List<String> log = tests.get(req.need("devideId"));
            if (log == null) throw Api.fail("设备未在测试");
            log.add(now() + " 收到设备心跳，第" + log.size() + "次");
            return new Api.Raw(200, "application/json; charset=utf-8",
                    Json.write(Api.map("code", 200, "msg", "成功", "messages", log)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }
}
