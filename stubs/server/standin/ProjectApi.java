/*
 * Stand-in server (not the app): the user's project department (ReplaceProjectActivity). The
 * projects the user can switch to, grouped (NewSpliteProjectBean), the switch itself, and the
 * profile that reflects it (UserInfoBean: userName is the person's name, name the project's full
 * name, simpleName its short name).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProjectApi {
    private ProjectApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // condition: part of a project's name or short name; "" lists them all
        s.route("/user/emp/findLandProjects", req -> {
            req.user();
            String condition = req.param("condition");
            Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> p : st.list("projects")) {
                if (!String.valueOf(p.get("projectName")).contains(condition)
                        && !String.valueOf(p.get("abbreviation")).contains(condition)) continue;
                Map<String, Object> group = groups.computeIfAbsent(p.get("sortedId"), id -> Api.map("sortedId", id,
                        "sortedName", p.get("sortedName"), "list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) group.get("list");
                list.add(Api.map("projectId", p.get("projectId"), "projectName", p.get("projectName"),
                        "abbreviation", p.get("abbreviation"), "active", p.get("active"),
                        "create_time", p.get("create_time"), "status", p.get("status")));
            }
            return new ArrayList<>(groups.values());
        });
        s.route("/user/emp/changeProject", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> project = st.find("projects", "projectId", req.need("proid"));
            if (project == null) throw Api.fail("项目部不存在");
            user.put("unitOrProject", project.get("projectName"));
            user.put("simpleName", project.get("abbreviation"));
            return null;
        });
        s.route("/user/emp/getUserInfoApp", req -> {
            Map<String, Object> user = req.user();
            return Api.map("id", String.valueOf(user.get("id")), "userName", user.get("name"),
                    "name", user.get("unitOrProject"), "simpleName", user.get("simpleName"),
                    "departName", user.get("departName"), "jobName", user.get("jobName"), "phone", user.get("phone"));
        });
    }
}
