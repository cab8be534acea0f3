/*
 * Stand-in server (not the app): attendance (考勤) under /finance/appatt, and the finance file store
 * (/finance/file/upload, /finance/file/img). State is the data file's `attendance`: the rule (groups with
 * their places "lat,lng" + range in metres, and Wi-Fi BSSIDs), the phone each user is bound to, the punches,
 * the patch (补卡) applications and the months already confirmed.
 * Real work: the status check matches the phone's position and Wi-Fi against the rule's groups and a punch
 * is refused unless the user's last check was inside one; an unknown phone must pass the face check (which
 * binds it); an approval or refusal changes an application's status, except in a confirmed month.
 * Field names are the app's beans' (AttendanceIsBean, AttendanceRecordBean, AttendanceRelueBean,
 * PatchDetailbean, PatchApprovalDetailbean, DataBooleanBean, TimeSpaceBean, AttendancePathTypeBean).
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
final class AttendanceApi {
    private AttendanceApi() {
    }

    /** the app's attendance clock (ClockInFragment shows GMT+08), whatever this machine's zone */
    static final ZoneId ZONE = ZoneId.of("GMT+08:00");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter CN_DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    static void register(StandInServer s) {
        State st = s.state;

        s.route("/finance/appatt/findCurrentTimeAllDay", req -> {
            Map<String, Object> user = req.user();
            String uid = String.valueOf(user.get("id"));
            Map<String, Object> att = st.obj("attendance");
            Map<String, Object> rule = (Map<String, Object>) att.get("rule");
            // the first phone a user checks in from is theirs; another one must pass the face check
            Map<String, Object> devices = (Map<String, Object>) att.get("devices");
            String phone = req.param("unique_id");
            if (!devices.containsKey(uid)) devices.put(uid, phone);
            boolean samePhone = devices.get(uid).equals(phone);
            // where the phone is: the first group whose Wi-Fi it sees or whose place it is in range of
            Map<String, Object> where = locate(rule, req.param("wifiMac"), req.param("addressLatitude"));
            checks(st).put(uid, where);

            LocalDate today = LocalDate.now(ZONE);
            Map<String, Object> punch = punch(att, uid, today);
            Map<String, Object> patch = patchOn(att, uid, today.format(DAY));
            LocalTime[] window = window(rule);
            LocalTime now = LocalTime.now(ZONE);
            boolean passed = window != null && now.isAfter(window[1]);
            int punchStatus = patch == null ? 1 : ((Number) patch.get("status")).intValue() + 1;

            List<String> absentDays = new ArrayList<>();
            List<String> causes = new ArrayList<>();
            for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
                if (punch(att, uid, d) == null && !approved(att, uid, d.format(DAY))) {
                    absentDays.add(d.format(DAY));
                    causes.add("缺卡");
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", samePhone);
            data.put("isFaceTrue", rule.get("isFaceTrue"));
            data.put("punchedaCard", punch != null);
            data.put("clockIn", punch == null && !passed);
            data.put("canAttendance", window == null || !now.isBefore(window[0]));
            data.put("TimeWentBy", false);
            data.put("PunchStatus", punchStatus);
            data.put("AttTimeScope", window == null ? "全天" : window[0] + "-" + window[1]);
            data.put("workTime", "上班时间: " + workTime(rule));
            data.put("groupName", where == null ? "" : where.get("groupName"));
            data.put("nowDateTime", today.format(DAY));
            data.put("dayTime", today.format(DAY));
            data.put("currentTime", System.currentTimeMillis());
            data.put("isfinal", "0");
            data.put("attDetile", Api.map("id", Long.parseLong(uid) * 1000000 + today.getYear() * 100L + today.getMonthValue(),
                    "proid", 1, "user_id", uid, "attendance_year", today.format(DateTimeFormatter.ofPattern("yyyy-MM")),
                    "absenteeism_day", absentDays, "absenteeism_cause", causes));
            return data;
        });

        s.route("/finance/appatt/insertAtt", req -> {
            Map<String, Object> user = req.user();
            String uid = String.valueOf(user.get("id"));
            Map<String, Object> att = st.obj("attendance");
            if (!uid.equals(req.param("user_id"))) throw Api.fail("考勤记录不属于当前用户");
            Map<String, Object> where = checks(st).get(uid);
            if (where == null) throw Api.fail("不在考勤地点或考勤WiFi范围内,打卡失败");
            LocalDate today = LocalDate.now(ZONE);
            if (punch(att, uid, today) != null) throw Api.fail("今日已打卡");
            Map<String, Object> rule = (Map<String, Object>) att.get("rule");
            if (("1".equals(rule.get("isFaceTrue")) || "".equals(rule.get("isFaceTrue"))) && req.param("fid").isEmpty()) {
                throw Api.fail("需要人脸识别后打卡");
            }
            LocalTime[] window = window(rule);
            LocalTime now = LocalTime.now(ZONE);
            if (window != null && (now.isBefore(window[0]) || now.isAfter(window[1]))) throw Api.fail("不在打卡时间内");
            ((List<Object>) att.get("punches")).add(Api.map("userId", uid, "day", today.format(DAY),
                    "time", now.withNano(0).toString(), "groupName", where.get("groupName"),
                    "wifiName", where.containsKey("wifiname") ? where.get("wifiname") : req.param("wifiName"),
                    "addressName", where.containsKey("addressName") ? where.get("addressName") : req.param("addressName"),
                    "fid", req.param("fid")));
            return "打卡成功";
        });

        s.route("/finance/appatt/faceIdentification", req -> {
            Map<String, Object> user = req.user();
            Req.Upload file = req.files.get("file");
            if (file == null) throw Api.fail("缺少照片");
            // the face service is not here: a photo that is a picture and not blank counts as the user's face
            boolean face = looksLikeFace(file.bytes);
            int fid = 0;
            if (face) {
                fid = store(st, file.bytes);
                // the face proves the user: the phone in hand becomes theirs
                ((Map<String, Object>) st.obj("attendance").get("devices")).put(String.valueOf(user.get("id")), req.param("unique_id"));
            }
            return Api.map("flag", face, "fid", fid);
        });

        s.route("/finance/appatt/findAttendancePersion", req -> {
            Map<String, Object> user = req.user();
            String uid = String.valueOf(user.get("id"));
            Map<String, Object> att = st.obj("attendance");
            Map<String, Object> rule = (Map<String, Object>) att.get("rule");
            LocalDate day = req.param("year_quarter").isEmpty() ? LocalDate.now(ZONE) : LocalDate.parse(req.param("year_quarter"), DAY);
            Map<String, Object> punch = punch(att, uid, day);
            Map<String, Object> patch = patchOn(att, uid, day.format(DAY));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("workTime", workTime(rule));
            detail.put("isFinal", "0");
            detail.put("changeResult", "");
            detail.put("changeRemark", "");
            if (punch != null) {
                detail.put("isWork", 1);
                detail.put("groupName", punch.get("groupName"));
                detail.put("wifiName", punch.get("wifiName"));
                detail.put("addressName", punch.get("addressName"));
                detail.put("att_tim", punch.get("time"));
            } else {
                detail.put("isWork", 0);
                detail.put("isReissuecard", patch != null);
                if (patch != null) {
                    detail.put("PunchStatus", ((Number) patch.get("status")).intValue() + 1);
                    detail.put("att_tim", patch.get("reiss_time"));
                    detail.put("att_type", patch.get("att_type"));
                    detail.put("groupName", groupName(rule));
                }
            }
            // the month of that day: punched (or patched and approved) days, and days missed up to yesterday
            List<String> one = new ArrayList<>();
            List<String> three = new ArrayList<>();
            LocalDate today = LocalDate.now(ZONE);
            for (LocalDate d = day.withDayOfMonth(1); d.getMonth() == day.getMonth() && d.isBefore(today); d = d.plusDays(1)) {
                if (punch(att, uid, d) != null || approved(att, uid, d.format(DAY))) one.add(d.format(CN_DAY));
                else three.add(d.format(CN_DAY));
            }
            if (punch(att, uid, today) != null && today.getMonth() == day.getMonth() && today.getYear() == day.getYear()) {
                one.add(today.format(CN_DAY));
            }
            return Api.map("day", day.getDayOfMonth(), "name", user.get("name"), "detail", detail,
                    "list", Api.map("one", one, "two", new ArrayList<>(), "three", three));
        });

        s.route("/finance/appatt/findAllAttBase", req -> {
            req.user();
            return st.obj("attendance").get("types");
        });

        // can a patch be asked for on this day
        s.route("/finance/appatt/isTrueAttendance", req -> {
            Map<String, Object> user = req.user();
            checkPatchDay(st, String.valueOf(user.get("id")), req.need("year_quarter"));
            return "可以补卡";
        });

        s.route("/finance/appatt/insertReissuecard", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> att = st.obj("attendance");
            // the patch is the signed-in user's: userId only names another user when it is one
            Map<String, Object> named = st.find("users", "id", req.param("userId"));
            String uid = String.valueOf((named == null ? user : named).get("id"));
            String day = req.need("reissTime");
            checkPatchDay(st, uid, day);
            if (patchOn(att, uid, day) != null && ((Number) patchOn(att, uid, day).get("status")).intValue() != 3) {
                throw Api.fail("该日期已有补卡申请");
            }
            if (type(att, req.need("attType")) == null) throw Api.fail("补卡类型不存在");
            long id = nextId(att);
            ((List<Object>) att.get("applications")).add(Api.map("id", id, "user_id", uid, "att_type", req.param("attType"),
                    "reiss_time", day, "remark", req.param("remark"), "status", 1L, "refuse_case", "",
                    "imgEncode", req.param("fid")));
            return "补卡申请已提交";
        });

        // my applications: a page of them (curPage, 10 a page, newest first) or those of one day (year_quarter)
        s.route("/finance/appatt/findReissuecardByPersion", req -> {
            Map<String, Object> user = req.user();
            String uid = String.valueOf(user.get("id"));
            Map<String, Object> att = st.obj("attendance");
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) att.get("applications")) {
                if (!uid.equals(String.valueOf(a.get("user_id")))) continue;
                if (req.params.containsKey("year_quarter") && !req.param("year_quarter").equals(a.get("reiss_time"))) continue;
                mine.add(0, row(st, a));
            }
            return page(mine, req.params.containsKey("year_quarter") ? "1" : req.param("curPage"));
        });

        // for approvers: status "no" the pending applications, "yes" those decided
        s.route("/finance/appatt/findReissuecardApproval", req -> {
            approver(req);
            Map<String, Object> att = st.obj("attendance");
            boolean decided = "yes".equals(req.param("status"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) att.get("applications")) {
                if ((((Number) a.get("status")).intValue() != 1) == decided) list.add(0, row(st, a));
            }
            return page(list, req.param("curPage"));
        });

        s.route("/finance/appatt/updateReissuecard", req -> {
            approver(req);
            Map<String, Object> att = st.obj("attendance");
            Map<String, Object> a = null;
            for (Map<String, Object> x : (List<Map<String, Object>>) att.get("applications")) {
                if (String.valueOf(x.get("id")).equals(req.need("id"))) a = x;
            }
            if (a == null) throw Api.fail("补卡申请不存在");
            if (confirmed(att, String.valueOf(a.get("reiss_time")))) throw Api.fail("当月考勤已确认,不能进行更改!");
            if (((Number) a.get("status")).intValue() != 1) throw Api.fail("该申请已处理");
            String status = req.need("status");
            if (!status.equals("2") && !status.equals("3")) throw Api.fail("审批结果无效");
            if (status.equals("3") && req.param("refuseCase").trim().isEmpty()) throw Api.fail("请填写拒绝原因");
            a.put("status", Long.parseLong(status));
            a.put("refuse_case", req.param("refuseCase"));
            return "审批完成";
        });

        s.route("/finance/appatt/findAttendanceConfig", req -> {
            approver(req);
            return st.obj("attendance").get("rule");
        });

        // the punch ranges (hours either side of the work time) that stay within the day
        s.route("/finance/appatt/returnTimeScope", req -> {
            req.user();
            LocalTime work = LocalDateTime.parse(req.need("year_quarter"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalTime();
            List<String> scopes = new ArrayList<>();
            for (int half = 1; half <= 8; half++) {
                int minutes = half * 30;
                int at = work.getHour() * 60 + work.getMinute();
                if (at - minutes >= 0 && at + minutes < 24 * 60) scopes.add(half % 2 == 0 ? String.valueOf(half / 2) : half / 2 + ".5");
            }
            if (scopes.isEmpty()) throw Api.fail("该时间不能设置打卡范围");
            return scopes;
        });

        // the rule from the rule screen: AttendanceRelueConfrimBean, several values of a group "-"-joined
        s.route("/finance/appatt/insertattendanceConfig", req -> {
            approver(req);
            Map<String, Object> in = (Map<String, Object>) Json.parse(req.need("attendanceJson"));
            List<Map<String, Object>> list = (List<Map<String, Object>>) in.get("list");
            if (list == null || list.isEmpty()) throw Api.fail("至少需要一个考勤组");
            boolean timed = "1".equals(in.get("isTrue"));
            String workTime = str(in.get("work_time"));
            if (timed && (workTime.length() < 5 || str(in.get("time_scope")).isEmpty())) throw Api.fail("请设置考勤时间和范围");
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> g : list) {
                if (str(g.get("groupName")).isEmpty()) throw Api.fail("考勤组名称不能为空");
                List<Object> places = new ArrayList<>();
                String[] xy = split(g.get("address"));
                String[] names = split(g.get("addressName"));
                String[] locations = split(g.get("addresslocation"));
                for (int i = 0; i < xy.length; i++) {
                    if (!xy[i].matches("-?[0-9.]+,-?[0-9.]+")) throw Api.fail("考勤地点坐标无效: " + xy[i]);
                    places.add(Api.map("address", xy[i], "addressName", i < names.length ? names[i] : "",
                            "addressLocation", i < locations.length ? locations[i] : ""));
                }
                List<Object> wifis = new ArrayList<>();
                String[] macs = split(g.get("wifiMacAddress"));
                String[] wifiNames = split(g.get("wifiName"));
                for (int i = 0; i < macs.length; i++) {
                    wifis.add(Api.map("wifiMac", macs[i], "wifiname", i < wifiNames.length ? wifiNames[i] : ""));
                }
                if (places.isEmpty() && wifis.isEmpty()) throw Api.fail(g.get("groupName") + "没有考勤地点或WiFi");
                if (!places.isEmpty() && !str(g.get("addressScope")).matches("[0-9]+")) throw Api.fail(g.get("groupName") + "没有打卡范围");
                groups.add(Api.map("groupName", g.get("groupName"), "address_scope", str(g.get("addressScope")),
                        "addressList", places, "wifiList", wifis));
            }
            Map<String, Object> rule = (Map<String, Object>) st.obj("attendance").get("rule");
            rule.put("isFaceTrue", "1".equals(in.get("isFaceTrue")) ? "1" : "0");
            rule.put("isTrue", timed ? "1" : "0");
            rule.put("time_scope", timed ? Double.parseDouble(str(in.get("time_scope"))) : 0.0);
            rule.put("work_time", timed ? workTime.substring(workTime.length() - 5) : str(rule.get("work_time")));
            rule.put("group", groups);
            return "考勤规则已保存";
        });

        // the finance file store: {code, msg, data: file id}
        s.route("/finance/file/upload", req -> {
            req.user();
            Req.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) throw Api.fail("缺少文件");
            return store(st, file.bytes);
        });
        s.route("/finance/file/img", req -> {
            byte[] bytes = files(st).get(req.param("fid"));
            if (bytes == null) return new Api.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            return new Api.Raw(200, png ? "image/png" : "image/jpeg", bytes);
        });
    }

    /** the group (with the matched Wi-Fi or place in it) the phone is at, or null */
    static Map<String, Object> locate(Map<String, Object> rule, String wifiMac, String latLng) {
        double[] at = latLng(latLng);
        for (Map<String, Object> g : (List<Map<String, Object>>) rule.get("group")) {
            for (Map<String, Object> w : (List<Map<String, Object>>) g.get("wifiList")) {
                if (!wifiMac.isEmpty() && wifiMac.equalsIgnoreCase(str(w.get("wifiMac")))) {
                    Map<String, Object> where = new LinkedHashMap<>(w);
                    where.put("groupName", g.get("groupName"));
                    return where;
                }
            }
            double range = str(g.get("address_scope")).isEmpty() ? 0 : Double.parseDouble(str(g.get("address_scope")));
            for (Map<String, Object> p : (List<Map<String, Object>>) g.get("addressList")) {
                double[] place = latLng(str(p.get("address")));
                if (at != null && place != null && metres(at, place) <= range) {
                    Map<String, Object> where = new LinkedHashMap<>(p);
                    where.put("groupName", g.get("groupName"));
                    return where;
                }
            }
        }
        return null;
    }

    static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** great-circle distance of two lat,lng points */
    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** the punch window (work time ± time_scope hours), or null when the rule sets no time */
    static LocalTime[] window(Map<String, Object> rule) {
        if (!"1".equals(rule.get("isTrue"))) return null;
        LocalTime work = LocalTime.parse(str(rule.get("work_time")));
        long minutes = Math.round(((Number) rule.get("time_scope")).doubleValue() * 60);
        return new LocalTime[]{work.minusMinutes(minutes), work.plusMinutes(minutes)};
    }

    static String workTime(Map<String, Object> rule) {
        return "1".equals(rule.get("isTrue")) ? str(rule.get("work_time")) : "不限";
    }

    static String groupName(Map<String, Object> rule) {
        List<Map<String, Object>> groups = (List<Map<String, Object>>) rule.get("group");
        return groups.isEmpty() ? "" : str(groups.get(0).get("groupName"));
    }

    static Map<String, Object> punch(Map<String, Object> att, String uid, LocalDate day) {
        for (Map<String, Object> p : (List<Map<String, Object>>) att.get("punches")) {
            if (uid.equals(String.valueOf(p.get("userId"))) && day.format(DAY).equals(p.get("day"))) return p;
        }
        return null;
    }

    /** the user's latest application for a day, or null */
    static Map<String, Object> patchOn(Map<String, Object> att, String uid, String day) {
        Map<String, Object> found = null;
        for (Map<String, Object> a : (List<Map<String, Object>>) att.get("applications")) {
            if (uid.equals(String.valueOf(a.get("user_id"))) && day.equals(a.get("reiss_time"))) found = a;
        }
        return found;
    }

    static boolean approved(Map<String, Object> att, String uid, String day) {
        Map<String, Object> a = patchOn(att, uid, day);
        return a != null && ((Number) a.get("status")).intValue() == 2;
    }

    static boolean confirmed(Map<String, Object> att, String day) {
        return ((List<Object>) att.get("confirmedMonths")).contains(day.substring(0, 7));
    }

    static void checkPatchDay(State st, String uid, String day) {
        Map<String, Object> att = st.obj("attendance");
        LocalDate d;
        try {
            d = LocalDate.parse(day, DAY);
        } catch (Exception e) {
            throw Api.fail("日期格式不对");
        }
        if (d.isAfter(LocalDate.now(ZONE))) throw Api.fail("不能为以后的日期补卡");
        if (confirmed(att, day)) throw Api.fail("当月考勤已确认,不能补卡");
        if (punch(att, uid, d) != null) throw Api.fail("当天已打卡,无需补卡");
    }

    static Map<String, Object> type(Map<String, Object> att, String id) {
        for (Map<String, Object> t : (List<Map<String, Object>>) att.get("types")) {
            if (String.valueOf(t.get("id")).equals(id)) return t;
        }
        return null;
    }

    /** an application as the beans read it */
    static Map<String, Object> row(State st, Map<String, Object> a) {
        Map<String, Object> att = st.obj("attendance");
        Map<String, Object> r = new LinkedHashMap<>(a);
        Map<String, Object> t = type(att, String.valueOf(a.get("att_type")));
        Map<String, Object> u = st.find("users", "id", a.get("user_id"));
        r.put("att_name", t == null ? "" : t.get("att_name"));
        r.put("user_name", u == null ? "" : u.get("name"));
        r.put("isTrue", String.valueOf(confirmed(att, String.valueOf(a.get("reiss_time")))));
        return r;
    }

    static Map<String, Object> page(List<Object> all, String curPage) {
        int page = curPage.isEmpty() ? 1 : Integer.parseInt(curPage);
        int from = Math.min(all.size(), (page - 1) * 10);
        return Api.map("total", all.size(), "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
    }

    static void approver(Req req) {
        if (!((List<Object>) req.user().get("perms")).contains("attendance")) throw Api.fail("没有考勤管理权限");
    }

    static long nextId(Map<String, Object> att) {
        long max = 0;
        for (Map<String, Object> a : (List<Map<String, Object>>) att.get("applications")) max = Math.max(max, ((Number) a.get("id")).longValue());
        return max + 1;
    }

    /** user id -> where their last status check found them (null: outside every group) */
    static Map<String, Map<String, Object>> checks(State st) {
        return (Map<String, Map<String, Object>>) st.data.computeIfAbsent("_attendanceChecks", k -> new HashMap<>());
    }

    static Map<String, byte[]> files(State st) {
        return (Map<String, byte[]>) st.data.computeIfAbsent("_financeFiles", k -> new HashMap<>());
    }

    static int store(State st, byte[] bytes) {
        Map<String, byte[]> files = files(st);
        int id = 1000 + files.size() + 1;
        files.put(String.valueOf(id), bytes);
        return id;
    }

    /** a decodable picture whose brightness varies (a blank frame has no face) */
    static boolean looksLikeFace(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) return false;
            int min = 255, max = 0;
            for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 32)) {
                for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 32)) {
                    int rgb = img.getRGB(x, y);
                    int lum = (((rgb >> 16) & 0xff) * 3 + ((rgb >> 8) & 0xff) * 6 + (rgb & 0xff)) / 10;
                    min = Math.min(min, lum);
                    max = Math.max(max, lum);
                }
            }
            return max - min > 24;
        } catch (Exception e) {
            return false;
        }
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static String[] split(Object joined) {
        String s = str(joined);
        return s.isEmpty() ? new String[0] : s.split("-");
    }
}
