/*
 * Stand-in server (not the app): the `device` service (设备巡检) and the PC system's QR login.
 * Devices, their checklists (by `belong`, the device class), the standards' reference pictures and the
 * inspections are in the data; an inspection is `open` (one per device and inspector, items saved one
 * at a time) until it is submitted, then it is history. Field names are the app's beans'
 * (DeviceCheckContent, DevicesSearchBean, DevicesHistoryBean, DevicesInspaceListBean, DevicesNomalBean,
 * AddDeviceCheckContent, DeviceUploadBean). scanQRcode is the user service's, kept here with the QR pages.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
final class DeviceApi {
    private DeviceApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // fid -> bytes of the pictures the app uploaded (their rows are in data.deviceFiles)
        Map<Long, byte[]> uploads = new HashMap<>();

        // 设备列表（分页）与按名称搜索
        s.route("/device/mobile/findDeviceByName", req -> {
            req.user();
            return page(req, st.list("devices"), DeviceApi::deviceRow);
        });
        s.route("/device/patrol/findBydeviceName", req -> {
            req.user();
            String name = req.param("deviceName").trim().toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : st.list("devices")) {
                if (String.valueOf(d.get("deviceName")).toLowerCase().contains(name)
                        || String.valueOf(d.get("managementNumber")).toLowerCase().contains(name)) found.add(d);
            }
            return page(req, found, DeviceApi::deviceRow);
        });
        // 设备信息和巡检历史（新的在前）
        s.route("/device/mobile/findHistoryInfoById", req -> {
            req.user();
            Map<String, Object> d = device(st, req);
            List<Object> history = new ArrayList<>();
            for (Map<String, Object> in : submitted(st, d)) {
                history.add(Api.map("id", in.get("id"), "checkDate", in.get("checkDate"),
                        "checkUserName", in.get("checkUserName"), "result", result(st, in)));
            }
            Map<String, Object> info = info(d);
            List<Map<String, Object>> done = submitted(st, d);
            info.put("checkDate", done.isEmpty() ? "" : done.get(0).get("checkDate"));
            return Api.map("deviceInfo", info, "history", history);
        });
        // 已巡检的设备（最近巡检在前，分页）
        s.route("/device/mobile/findAllCheckedDevice", req -> {
            req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : st.list("devices")) {
                List<Map<String, Object>> done = submitted(st, d);
                if (done.isEmpty()) continue;
                Map<String, Object> row = deviceRow(d);
                row.put("belong", d.get("belong"));
                row.put("checkDate", done.get(0).get("checkDate"));
                row.put("checkUserName", done.get(0).get("checkUserName"));
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(b.get("checkDate")).compareTo(String.valueOf(a.get("checkDate"))));
            return page(req, rows, r -> r);
        });

        // 巡检内容：设备和它的巡检项，带上本次（未提交的）巡检已保存的内容
        s.route("/device/patrol/patrolContent", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> d = device(st, req);
            Map<String, Object> in = open(st, d, user);
            Map<String, Object> items = (Map<String, Object>) in.get("items");
            Map<String, Object> patrolDevice = info(d);
            patrolDevice.put("id", String.valueOf(d.get("deviceId")));
            patrolDevice.put("belong", String.valueOf(d.get("belong")));
            patrolDevice.put("checkDate", in.get("checkDate"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : checklist(st, d)) {
                Map<String, Object> saved = (Map<String, Object>) items.get(String.valueOf(c.get("id")));
                list.add(Api.map("id", String.valueOf(c.get("id")), "content", c.get("content"),
                        "belong", String.valueOf(d.get("belong")), "standardId", String.valueOf(c.get("standardId")),
                        "describe", saved == null ? "" : saved.get("describe"),
                        "consequence", saved == null ? new ArrayList<>() : saved.get("conclusion"),
                        "conclusiontwo", c.get("conclusions"),
                        "picture", saved == null ? new ArrayList<>() : saved.get("picture"),
                        "isExamined", saved == null ? 0 : 1, "isMultiple", c.get("isMultiple")));
            }
            return Api.map("patrolDevice", patrolDevice, "list", list);
        });
        // 保存一条巡检项：新建（addcontent，已有时合并）或修改（androidupdatecontent）；每个 file 是一张新拍的照片
        Api.Handler save = req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> d = device(st, req);
            Map<String, Object> c = null;
            for (Map<String, Object> x : checklist(st, d)) {
                if (String.valueOf(x.get("id")).equals(req.param("id"))) c = x;
            }
            if (c == null) throw Api.fail("巡检项不存在");
            List<String> conclusion = csv(req.param("conclusion"));
            if (conclusion.isEmpty()) throw Api.fail("请选择「" + c.get("content") + "」的巡检结论");
            for (String x : conclusion) {
                if (!((List<Object>) c.get("conclusions")).contains(x)) throw Api.fail("结论无效：" + x);
            }
            if (conclusion.size() > 1 && ((Number) c.get("isMultiple")).intValue() != 1) {
                throw Api.fail("「" + c.get("content") + "」只能选一个结论");
            }
            Map<String, Object> items = (Map<String, Object>) open(st, d, user).get("items");
            String key = String.valueOf(c.get("id"));
            Map<String, Object> saved = (Map<String, Object>) items.get(key);
            boolean update = req.path.endsWith("androidupdatecontent");
            if (update && saved == null) throw Api.fail("巡检内容不存在，请刷新");
            List<Object> pictures = new ArrayList<>(csv(req.param("picture")));
            if (!update && saved != null) {
                // 同一条再次保存：在已保存的照片后追加
                for (Object p : (List<Object>) saved.get("picture")) if (!pictures.contains(p)) pictures.add(p);
            }
            for (Map.Entry<String, Req.Upload> f : req.allFiles) {
                if (f.getKey().equals("file")) pictures.add(url(st, store(st, uploads, user, f.getValue())));
            }
            items.put(key, Api.map("conclusion", conclusion, "describe", req.param("describe"), "picture", pictures));
            return "保存成功";
        };
        s.route("/device/patrol/addcontent", save);
        s.route("/device/patrol/androidupdatecontent", save);
        // 提交巡检（isSubmit=1；其它值只暂存）。新建巡检页按每条的 dxKey 带上照片 fid，该条记为符合标准
        s.route("/device/patrol/addpatro", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> d = device(st, req);
            Map<String, Object> in = open(st, d, user);
            Map<String, Object> items = (Map<String, Object>) in.get("items");
            List<String> missing = new ArrayList<>();
            for (Map<String, Object> c : checklist(st, d)) {
                String key = String.valueOf(c.get("id"));
                if (req.params.containsKey("c" + key)) {
                    List<Object> pictures = new ArrayList<>();
                    for (String fid : csv(req.param("c" + key))) {
                        if (st.find("deviceFiles", "fid", fid) == null) throw Api.fail("图片不存在：" + fid);
                        pictures.add(url(st, Long.parseLong(fid)));
                    }
                    items.put(key, Api.map("conclusion", new ArrayList<>(List.of(c.get("standardConclu"))),
                            "describe", "", "picture", pictures));
                }
                if (!items.containsKey(key)) missing.add(String.valueOf(c.get("content")));
            }
            if (!"1".equals(req.param("isSubmit"))) return "暂存成功";
            if (!missing.isEmpty()) {
                throw Api.fail("还有" + missing.size() + "项巡检内容未保存：" + String.join("、", missing));
            }
            in.put("status", "submitted");
            in.put("checkDate", now());
            in.put("checkUserName", user.get("name"));
            return "提交成功";
        });
        // 巡检标准的说明和参考图
        s.route("/device/patrol/findcontentDetail", req -> {
            req.user();
            Map<String, Object> c = st.find("checklists", "standardId", req.need("id"));
            if (c == null) throw Api.fail("巡检标准不存在");
            List<Object> pictures = new ArrayList<>();
            for (Object fid : (List<Object>) c.get("pictures")) pictures.add(Api.map("fid", fid));
            return Api.map("content", c.get("content"), "accountfor", c.get("accountfor"),
                    "picture", pictures.isEmpty() ? "" : Json.write(pictures));
        });
        s.route("/device/file/img", req -> {
            Map<String, Object> f = st.find("deviceFiles", "fid", req.need("fid"));
            if (f == null) return new Api.Raw(404, "text/plain", "no such picture".getBytes());
            byte[] bytes = uploads.get(((Number) f.get("fid")).longValue());
            return new Api.Raw(200, bytes != null ? "image/jpeg" : "image/png", bytes != null ? bytes : swatch(String.valueOf(f.get("color"))));
        });

        // 新建巡检（带照片）：设备信息、检测内容；照片单独上传、删除
        s.route("/device/mobile/startInspect", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> d = device(st, req);
            Map<String, Object> in = open(st, d, user);
            Map<String, Object> items = (Map<String, Object>) in.get("items");
            Map<String, Object> deviceInfo = info(d);
            deviceInfo.put("deviceId", d.get("deviceId"));
            deviceInfo.put("belong", d.get("belong"));
            deviceInfo.put("checkDate", in.get("checkDate"));
            List<Object> mapList = new ArrayList<>();
            for (Map<String, Object> c : checklist(st, d)) {
                List<Object> pictures = new ArrayList<>();
                Map<String, Object> saved = (Map<String, Object>) items.get(String.valueOf(c.get("id")));
                if (saved != null) {
                    for (Object u : (List<Object>) saved.get("picture")) {
                        String link = String.valueOf(u);
                        pictures.add(Api.map("fid", Long.parseLong(link.substring(link.indexOf("fid=") + 4)),
                                "pictureUrl", link, "yuUrl", link));
                    }
                }
                mapList.add(Api.map("contentId", c.get("id"), "dxKey", "c" + c.get("id"), "isMultiple", c.get("isMultiple"),
                        "standardConclu", c.get("standardConclu"), "standardContent", c.get("content"), "picture", pictures));
            }
            return Api.map("deviceInfo", deviceInfo, "mapList", mapList);
        });
        s.route("/device/mobile/uploadFile", req -> {
            Map<String, Object> user = req.user();
            Req.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) throw Api.fail("请选择图片");
            return Api.map("fid", store(st, uploads, user, file));
        });
        s.route("/device/mobile/deleteFile", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> f = st.find("deviceFiles", "fid", req.need("fid"));
            if (f == null || !String.valueOf(user.get("id")).equals(String.valueOf(f.get("userId")))) throw Api.fail("图片不存在");
            String link = url(st, ((Number) f.get("fid")).longValue());
            for (Map<String, Object> in : st.list("inspections")) {
                for (Object item : ((Map<String, Object>) in.get("items")).values()) {
                    List<Object> pictures = (List<Object>) ((Map<String, Object>) item).get("picture");
                    if (pictures.contains(link) && "submitted".equals(in.get("status"))) throw Api.fail("已提交的巡检图片不能删除");
                    pictures.remove(link);
                }
            }
            st.list("deviceFiles").remove(f);
            uploads.remove(((Number) f.get("fid")).longValue());
            return "删除成功";
        });

        // 电脑端的扫码登录页：不带 uuid 时出一个新二维码（页面里 id="qr" 的文字），带 uuid 时显示它的状态
        s.route("/user/pc/login", req -> {
            Map<String, Object> conf = st.obj("scanLogin");
            if (req.param("uuid").isEmpty()) {
                String uuid = st.randomKey();
                st.list("qrLogins").add(Api.map("uuid", uuid, "createdAt", System.currentTimeMillis(), "status", "waiting"));
                return Api.html("扫码登录", "<p>请使用手机App扫描二维码登录</p><p id=\"qr\">" + conf.get("page") + "?uuid=" + uuid + "</p>");
            }
            Map<String, Object> qr = st.find("qrLogins", "uuid", req.param("uuid"));
            String status = qr == null || expired(st, qr) ? "二维码已失效" : "confirmed".equals(qr.get("status"))
                    ? "已登录：" + qr.get("userName") : "等待手机确认";
            return Api.html("扫码登录", "<p id=\"status\">" + status + "</p>");
        });
        // 手机确认电脑端登录：uuid 是扫到的整段文字
        s.route("/user/login/scanQRcode", req -> {
            Map<String, Object> user = req.user();
            String text = req.need("uuid");
            int at = text.indexOf("uuid=");
            Map<String, Object> qr = at < 0 ? null : st.find("qrLogins", "uuid", text.substring(at + 5).split("&")[0]);
            if (qr == null || expired(st, qr) || !"waiting".equals(qr.get("status"))) {
                throw Api.fail("二维码已失效，请在电脑上刷新二维码");
            }
            qr.put("status", "confirmed");
            qr.put("userId", user.get("id"));
            qr.put("userName", user.get("name"));
            return null;
        });
    }

    /** the device of the deviceId and belong parameters; refuses the request otherwise */
    static Map<String, Object> device(State st, Req req) {
        Map<String, Object> d = st.find("devices", "deviceId", req.need("deviceId"));
        if (d == null || !String.valueOf(d.get("belong")).equals(req.need("belong"))) throw Api.fail("设备不存在");
        return d;
    }

    static List<Map<String, Object>> checklist(State st, Map<String, Object> d) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : st.list("checklists")) {
            if (String.valueOf(c.get("belong")).equals(String.valueOf(d.get("belong")))) items.add(c);
        }
        return items;
    }

    /** the device's submitted inspections, newest first */
    static List<Map<String, Object>> submitted(State st, Map<String, Object> d) {
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map<String, Object> in : st.list("inspections")) {
            if (String.valueOf(in.get("deviceId")).equals(String.valueOf(d.get("deviceId"))) && "submitted".equals(in.get("status"))) {
                done.add(in);
            }
        }
        done.sort((a, b) -> String.valueOf(b.get("checkDate")).compareTo(String.valueOf(a.get("checkDate"))));
        return done;
    }

    /** the inspector's open inspection of the device, made when there is none */
    static Map<String, Object> open(State st, Map<String, Object> d, Map<String, Object> user) {
        long id = 0;
        for (Map<String, Object> in : st.list("inspections")) {
            if (String.valueOf(in.get("deviceId")).equals(String.valueOf(d.get("deviceId"))) && "open".equals(in.get("status"))
                    && String.valueOf(in.get("userId")).equals(String.valueOf(user.get("id")))) {
                return in;
            }
            id = Math.max(id, ((Number) in.get("id")).longValue());
        }
        Map<String, Object> in = Api.map("id", id + 1, "deviceId", d.get("deviceId"), "belong", d.get("belong"),
                "userId", user.get("id"), "checkUserName", user.get("name"), "checkDate", now(), "status", "open",
                "items", new LinkedHashMap<String, Object>());
        st.list("inspections").add(in);
        return in;
    }

    /** 正常, or how many items differ from their standard's conclusion */
    static String result(State st, Map<String, Object> in) {
        int bad = 0;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) in.get("items")).entrySet()) {
            Map<String, Object> c = st.find("checklists", "id", e.getKey());
            List<Object> conclusion = (List<Object>) ((Map<String, Object>) e.getValue()).get("conclusion");
            if (c != null && !conclusion.equals(List.of(c.get("standardConclu")))) bad++;
        }
        return bad == 0 ? "正常" : "异常" + bad + "项";
    }

    static Map<String, Object> info(Map<String, Object> d) {
        return Api.map("address", d.get("address"), "deviceName", d.get("deviceName"), "entranceTime", d.get("entranceTime"),
                "managementNumber", d.get("managementNumber"), "specification", d.get("specification"));
    }

    static Map<String, Object> deviceRow(Map<String, Object> d) {
        Map<String, Object> row = info(d);
        row.put("belong", String.valueOf(d.get("belong")));
        row.put("deviceId", d.get("deviceId"));
        return row;
    }

    interface Row {
        Map<String, Object> of(Map<String, Object> item);
    }

    /** {total, list}: page curPage (from 1) of pageSize rows */
    static Map<String, Object> page(Req req, List<Map<String, Object>> all, Row row) {
        int page = Math.max(1, Integer.parseInt(req.params.getOrDefault("curPage", "1")));
        int size = Math.max(1, Integer.parseInt(req.params.getOrDefault("pageSize", "10")));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(row.of(all.get(i)));
        return Api.map("total", all.size(), "list", list);
    }

    static List<String> csv(String text) {
        List<String> values = new ArrayList<>();
        for (String v : Arrays.asList(text.split(","))) if (!v.trim().isEmpty()) values.add(v.trim());
        return values;
    }

    static long store(State st, Map<Long, byte[]> uploads, Map<String, Object> user, Req.Upload file) {
        long fid = 1;
        for (Map<String, Object> f : st.list("deviceFiles")) fid = Math.max(fid, ((Number) f.get("fid")).longValue() + 1);
        st.list("deviceFiles").add(Api.map("fid", fid, "name", file.fileName, "userId", user.get("id")));
        uploads.put(fid, file.bytes);
        return fid;
    }

    static String url(State st, long fid) {
        return st.obj("apiHost").get("device") + "/device/file/img?fid=" + fid;
    }

    static boolean expired(State st, Map<String, Object> qr) {
        long life = ((Number) st.obj("scanLogin").get("lifeMs")).longValue();
        return ((Number) qr.get("createdAt")).longValue() + life < System.currentTimeMillis();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** a seeded reference picture: one colour */
    static byte[] swatch(String color) throws Exception {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(color, 16)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
