/*
 * Stand-in server (not the app): concrete orders (`mix` service) and the order form's pickers (`mix`,
 * `proplans`, the part tree page of `permission`). State under "concrete" in the data file: the project's
 * defaults, stations, picker lists, parts and teams, the delivery sites and the orders (with their add-cube
 * records, plant-opening messages and transport cars). Lists are paged and filtered, creates add, edits
 * change, deletes remove. Field names are the app's beans' (BHZBean, MixOrderListBean, MixOrderDetailsBean,
 * MixKaiPanBean, MixTransportProgressBean, LocationCollectionBean, ...).
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private OrderApi() {
    }

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] STATUS = {"下单成功", "开盘", "待装车", "配合比完成", "正在运输", "等待配合比", "运输完成",
            "完成车辆安排", "不开盘", "确认浇筑完成", "取消订单"};
    // the form fields addDxMixDemand and upDxMixDemand keep as they are sent
    static final String[] FORM = {"projectName", "siteId", "siteXys", "siteDetailed", "dutyPerson", "dutyPhone",
            "pourTypeId", "pourTypeName", "cubeModel", "partName", "partNameDetailed", "partId", "isPlan", "planStartTime",
            "transTypeId", "transTypeName", "unloadedTimeId", "unloadedTimeName", "urgentId", "urgentName",
            "laborForceStr", "laborForceId", "remark", "pourTime", "fallHighness", "environment", "distanceValue",
            "name", "phone", "mixingStationIds"};

    @SuppressWarnings("unchecked")
    static void register(StandInServer s) {
        State st = s.state;
        // uploaded photos: id -> bytes
        Map<Integer, byte[]> files = new HashMap<>();

        // ---- the form's defaults and pickers
        s.route("/mix/trunk/getDxMixStations", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) c(st).get("project"));
            d.put("name", user.get("name"));
            d.put("phone", user.get("phone"));
            Map<String, Object> site = find(list(st, "sites"), "siteId", d.get("siteId"));
            if (site != null) {
                d.put("siteXy", site.get("siteXy"));
                d.put("siteXys", site.get("siteXy"));
                d.put("siteDetails", site.get("siteDetails"));
                d.put("siteName", site.get("site"));
                d.put("siteImageId", site.get("siteImageId"));
            }
            d.put("dxMixStation1", list(st, "stations"));
            return d;
        });
        s.route("/mix/trunk/getDxMixPourType", req -> picker(st, req, "pourTypes"));
        s.route("/mix/trunk/getCarTransType", req -> picker(st, req, "transTypes"));
        s.route("/mix/trunk/getUrgentlist", req -> picker(st, req, "urgents"));
        s.route("/mix/trunk/getUnloadedTimelist", req -> picker(st, req, "unloadedTimes"));
        s.route("/mix/trunk/getLabel", req -> picker(st, req, "labels"));
        // the teams working on a part
        s.route("/proplans/branchProject/queryTeams", req -> {
            req.user();
            String part = req.need("parts");
            List<Object> teams = new ArrayList<>();
            for (Map<String, Object> t : list(st, "teams")) {
                if (((List<Object>) t.get("parts")).contains(part)) teams.add(Api.map("ctid", t.get("ctid"), "team_name", t.get("team_name")));
            }
            return teams;
        });
        // a part's sub-parts
        s.route("/proplans/peiHeBi/queryAppAll", req -> {
            req.user();
            List<Object> parts = new ArrayList<>();
            for (Map<String, Object> p : list(st, "parts")) {
                if (String.valueOf(p.get("pid")).equals(req.param("pid"))) parts.add(p);
            }
            return parts;
        });
        // the part tree: a part hands its id and its path ("楼/层/") to the app (TreeDialog's bridge `tree`)
        s.route("/security/app/tree.html", req -> {
            req.user();
            StringBuilder b = new StringBuilder("<ul>");
            tree(st, b, "0", "");
            return Api.html("浇筑部位", b.append("</ul>").toString());
        });

        // ---- orders
        s.route("/mix/orderProcess/getOrderlist", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : list(st, "orders")) {
                if (!req.param("isPlan").isEmpty() && !req.param("isPlan").equals(String.valueOf(o.get("isPlan")))) continue;
                if ("0".equals(req.param("isWhole")) && !mine(o, user)) continue;
                rows.add(o);
            }
            // 1 下单时间 (default), 2 浇筑时间, 3 开盘时间: newest first
            String key = "2".equals(req.param("timeOption")) ? "pourTime" : "3".equals(req.param("timeOption")) ? "openTime" : "orderCreateTime";
            rows.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.getOrDefault(key, ""))).reversed());
            int size = ((Number) c(st).get("pageSize")).intValue();
            int page = Math.max(1, Integer.parseInt(req.param("curPage").isEmpty() ? "1" : req.param("curPage")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
                out.add(row(o, user));
            }
            return Api.map("currPage", page, "pageSize", size, "skips", (page - 1) * size, "totalCount", rows.size(),
                    "totalPage", (rows.size() + size - 1) / size, "rows", out);
        });
        s.route("/mix/orderProcess/addDxMixDemand", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("did", nextId(list(st, "orders"), "did", 9001));
            LocalDateTime now = LocalDateTime.now();
            o.put("number", "HNT" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            o.put("userId", user.get("id"));
            o.put("listerName", user.get("name"));
            o.put("listerPhone", user.get("phone"));
            Map<String, Object> project = (Map<String, Object>) c(st).get("project");
            o.put("projectId", project.get("projectId"));
            o.put("abbreviation", project.get("abbreviation"));
            o.put("status", 0L);
            o.put("isOpenQuotation", 0L);
            o.put("isAsk", 0L);
            o.put("cube", 0L);
            o.put("addCube", 0L);
            o.put("orderCreateTime", now.format(MINUTE));
            o.put("addCubes", new ArrayList<>());
            List<Object> msgs = new ArrayList<>();
            msgs.add(Api.map("did", o.get("did"), "title", "开盘申请", "msg", "拌和站已收到订单，请确认现场是否具备开盘条件",
                    "createTime", now.format(MINUTE), "isOpenQuotation", "0", "imgId", "", "type", 0L));
            o.put("msgs", msgs);
            o.put("cars", new ArrayList<>());
            fill(o, req);
            list(st, "orders").add(o);
            return "下单成功";
        });
        s.route("/mix/orderProcess/upDxMixDemand", req -> {
            Map<String, Object> o = own(st, req);
            fill(o, req);
            return "订单修改成功";
        });
        s.route("/mix/orderProcess/delOrder", req -> {
            list(st, "orders").remove(own(st, req));
            return "删除成功";
        });
        s.route("/mix/orderProcess/getOrderRows", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            Map<String, Object> d = new LinkedHashMap<>(o);
            d.remove("addCubes");
            d.remove("msgs");
            d.remove("cars");
            d.put("remain", remain(o));
            d.put("projectCube", num(o.get("projectCube")));
            d.put("planCube", fmt(num(o.get("planCube"))));
            d.put("cube", fmt(num(o.get("cube"))));
            Map<String, Object> site = find(list(st, "sites"), "siteId", o.get("siteId"));
            if (site != null) {
                d.put("siteName", site.get("site"));
                d.put("siteImageId", site.get("siteImageId"));
            }
            List<String> chosen = List.of(String.valueOf(o.get("mixingStationIds")).split(","));
            List<Object> stations = new ArrayList<>();
            for (Map<String, Object> station : list(st, "stations")) {
                Map<String, Object> copy = new LinkedHashMap<>(station);
                boolean on = chosen.contains(String.valueOf(station.get("mixingstationId")));
                copy.put("isBool", on ? "1" : "0");
                copy.put("isTrue", on);
                stations.add(copy);
            }
            d.put("dxMixStations", stations);
            return d;
        });
        s.route("/mix/orderProcess/getAddCubes", req -> {
            req.user();
            return order(st, req).get("addCubes");
        });
        s.route("/mix/orderProcess/addCube", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            double add;
            try {
                add = Double.parseDouble(req.param("addCube"));
            } catch (NumberFormatException e) {
                add = 0;
            }
            if (add <= 0) throw Api.fail("请输入正确的补方方量");
            ((List<Object>) o.get("addCubes")).add(Api.map("addCube", add, "recordTime", LocalDateTime.now().format(MINUTE)));
            o.put("addCube", num(o.get("addCube")) + add);
            o.put("planCube", num(o.get("planCube")) + add);
            return "补方成功，共补" + fmt(num(o.get("addCube"))) + "方";
        });
        s.route("/mix/orderProcess/isOrderPourOrver", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            LocalDateTime end;
            try {
                end = LocalDateTime.parse(req.param("endTime"), MINUTE);
            } catch (DateTimeParseException e) {
                throw Api.fail("请选择完成浇筑时间");
            }
            if (num(o.get("status")) == 10) throw Api.fail("订单已取消");
            o.put("endPourTime", end.format(MINUTE));
            o.put("lastEndPourTime", end.format(MINUTE));
            o.put("status", 6L);
            return Api.map("msg", "确认浇筑完成", "yyyyMMdd", end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    "hhmm", end.format(DateTimeFormatter.ofPattern("HH:mm")), "status", 6);
        });

        // ---- plant opening
        s.route("/mix/orderProcess/getOpenQuotation", req -> {
            req.user();
            return Api.map("openQuotationName", c(st).get("dispatcher"), "dxMixMsg0", order(st, req).get("msgs"));
        });
        s.route("/mix/orderProcess/isOpenQuotations", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            String flag = req.need("isOpenQuotation");
            if (num(o.get("isOpenQuotation")) == 1) throw Api.fail("该订单已开盘");
            String now = LocalDateTime.now().format(MINUTE);
            if ("1".equals(flag)) {
                o.put("isOpenQuotation", 1L);
                o.put("status", 1L);
                o.put("openTime", now);
            } else {
                o.put("status", 8L);
            }
            ((List<Object>) o.get("msgs")).add(Api.map("did", o.get("did"), "title", "1".equals(flag) ? "现场确认开盘" : "现场推迟开盘",
                    "msg", req.param("openQuotationRemakr"), "createTime", now, "isOpenQuotation", flag, "imgId", req.param("fileId"), "type", 1L));
            return "1".equals(flag) ? "开盘成功" : "推迟开盘成功";
        });

        // ---- due-date reminders of planned orders
        s.route("/mix/orderProcess/upPlanOrderStatus", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            if (num(o.get("isPlan")) != 1) throw Api.fail("该订单不是计划订单");
            o.put("isPlan", 0L);
            return "订单已归入正常订单";
        });
        s.route("/mix/orderProcess/putOffOrders", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            o.put("planStartTime", req.need("planStartTime"));
            o.put("putOffMsg", req.param("remark"));
            return "订单已顺延至" + o.get("planStartTime");
        });
        s.route("/mix/orderProcess/cancelOrders", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            o.put("status", 10L);
            o.put("canceRemark", req.need("remark"));
            o.put("canceTime", LocalDateTime.now().format(MINUTE));
            return "订单已取消";
        });

        // ---- transport progress
        s.route("/mix/orderProcess/getOrderProgress", req -> {
            req.user();
            Map<String, Object> o = order(st, req);
            int status = (int) num(o.get("status"));
            Map<String, Object> node = Api.map("did", String.valueOf(o.get("did")), "status", STATUS[status], "statusId", status,
                    "isOpenQuotation", o.get("isOpenQuotation"), "orderCreateTime", o.get("orderCreateTime"),
                    "orderTimeYmd", String.valueOf(o.get("orderCreateTime")).substring(0, 10), "formulaTime", o.getOrDefault("formulaTime", ""),
                    "mixTime", o.getOrDefault("mixTime", ""), "gearTime", o.getOrDefault("gearTime", ""),
                    "planEndPourTime", o.getOrDefault("planEndPour", ""));
            List<Object> cars = (List<Object>) o.get("cars");
            return Api.map("node", node, "countCar", cars.size(), "page", cars);
        });

        // ---- delivery sites and their photos
        s.route("/mix/file/upload", req -> {
            req.user();
            Req.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) throw Api.fail("请选择图片");
            int id = 1000 + files.size() + 1;
            files.put(id, file.bytes);
            return id;
        });
        s.route("/mix/file/img", req -> {
            byte[] bytes = files.get(Integer.valueOf(req.param("fid").isEmpty() ? "0" : req.param("fid")));
            return bytes == null ? new Api.Raw(404, "text/plain", "no such image".getBytes()) : new Api.Raw(200, "image/jpeg", bytes);
        });
        s.route("/mix/trunk/getSiteRows", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> site : list(st, "sites")) {
                if (mine(site, user)) mine.add(site);
            }
            mine.sort(Comparator.comparing((Map<String, Object> x) -> num(x.get("siteId"))).reversed());
            int size = Integer.parseInt(req.need("pageSize")), page = Math.max(1, Integer.parseInt(req.need("curPage")));
            return Api.map("totalCount", mine.size(), "rows", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        });
        s.route("/mix/trunk/addAfterGetStie", req -> {
            Map<String, Object> user = req.user();
            String xy = req.need("siteXy");
            Map<String, Object> site = Api.map("siteId", nextId(list(st, "sites"), "siteId", 1), "userId", user.get("id"),
                    "site", req.param("site"), "siteXy", xy, "siteDetails", req.param("siteDetails"), "siteImageId", req.param("fileId"));
            list(st, "sites").add(site);
            return Api.map("siteId", site.get("siteId"), "siteXy", xy, "siteXys", xy, "siteDetails", site.get("siteDetails"));
        });
        s.route("/mix/trunk/upSite", req -> {
            Map<String, Object> site = ownSite(st, req);
            site.put("site", req.param("site"));
            site.put("siteXy", req.need("siteXy"));
            site.put("siteDetails", req.param("siteDetails"));
            site.put("siteImageId", req.param("fileId"));
            return "位置修改成功";
        });
        s.route("/mix/trunk/delSite", req -> {
            list(st, "sites").remove(ownSite(st, req));
            return "删除成功";
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> c(State st) {
        return (Map<String, Object>) st.data.get("concrete");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(State st, String name) {
        return (List<Map<String, Object>>) c(st).get(name);
    }

    static Object picker(State st, Req req, String name) {
        req.user();
        return list(st, name);
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String field, Object value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    static long nextId(List<Map<String, Object>> rows, String field, long first) {
        long id = first;
        for (Map<String, Object> row : rows) id = Math.max(id, (long) num(row.get(field)) + 1);
        return id;
    }

    static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 12.0 -> "12", 12.5 -> "12.5" */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static double remain(Map<String, Object> o) {
        return Math.max(0, num(o.get("planCube")) - num(o.get("cube")));
    }

    static boolean mine(Map<String, Object> row, Map<String, Object> user) {
        return String.valueOf(row.get("userId")).equals(String.valueOf(user.get("id")));
    }

    static Map<String, Object> order(State st, Req req) {
        Map<String, Object> o = find(list(st, "orders"), "did", req.need("did"));
        if (o == null) throw Api.fail("订单不存在");
        return o;
    }

    /** the order, when the Token's user placed it */
    static Map<String, Object> own(State st, Req req) {
        Map<String, Object> user = req.user();
        Map<String, Object> o = order(st, req);
        if (!mine(o, user)) throw Api.fail("只能修改或删除自己下的订单");
        return o;
    }

    static Map<String, Object> ownSite(State st, Req req) {
        Map<String, Object> user = req.user();
        Map<String, Object> site = find(list(st, "sites"), "siteId", req.need("siteId"));
        if (site == null || !mine(site, user)) throw Api.fail("位置不存在");
        return site;
    }

    /** the form's fields into the order; the quantities must be numbers above 0 */
    static void fill(Map<String, Object> o, Req req) {
        for (String name : new String[]{"mixingStationIds", "cubeModel", "partName", "siteId"}) req.need(name);
        double project = num(req.need("projectCube")), plan = num(req.need("planCube"));
        if (project <= 0 || plan <= 0) throw Api.fail("方量必须大于0");
        for (String name : FORM) {
            if (req.params.containsKey(name)) o.put(name, req.param(name));
        }
        o.put("projectCube", project);
        o.put("planCube", plan);
        o.put("siteXy", req.param("siteXys"));
        o.put("dutyPerson", req.param("name").isEmpty() ? req.param("dutyPerson") : req.param("name"));
        o.put("dutyPhone", req.param("phone").isEmpty() ? req.param("dutyPhone") : req.param("phone"));
        o.put("isPlan", "1".equals(req.param("isPlan")) ? 1L : 0L);
    }

    /** MixOrderListBean.DataBean.RowsBean; mark "1": the user may edit it */
    static Map<String, Object> row(Map<String, Object> o, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String name : new String[]{"did", "listerName", "listerPhone", "number", "laborForceId", "laborForceStr", "dutyPerson",
                "partName", "partNameDetailed", "partId", "siteDetailed", "status", "orderCreateTime", "pourTime", "planEndPour",
                "pourStartTime", "isAsk", "isOpenQuotation"}) {
            r.put(name, o.get(name));
        }
        r.put("cube", fmt(num(o.get("cube"))));
        r.put("planCube", fmt(num(o.get("planCube"))));
        r.put("addCube", num(o.get("addCube")));
        r.put("remain", remain(o));
        r.put("mark", mine(o, user) && num(o.get("status")) != 10 ? "1" : "0");
        return r;
    }

    static void tree(State st, StringBuilder b, String pid, String path) {
        for (Map<String, Object> p : list(st, "parts")) {
            if (!String.valueOf(p.get("pid")).equals(pid)) continue;
            String id = String.valueOf(p.get("partid")), name = path + p.get("partName") + "/";
            b.append("<li><a href=\"#\" onclick=\"tree.select('").append(id).append("','").append(name).append("');return false;\">")
                    .append(p.get("partName")).append("</a><ul>");
            tree(st, b, id, name);
            b.append("</ul></li>");
        }
    }
}
