/*
 * Stand-in server (not the app): the mixing plant's cars on the map (`mix` service) and the GPS track
 * test service that location.Location2Activity posts to (port 8100). A live trip's truck advances one
 * point of its route every stepMs from the first time its track is asked for; the fleet map shows each
 * car along its current trip. Field names are the app's beans' (MapLousyBean, CarMapBean, CarNotesBean).
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MixMapApi {
    private MixMapApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.route("/mix/orderProcess/getCarLocusXy", req -> {
            req.user();
            Map<String, Object> trip = st.find("trips", "id", req.need("id"));
            if (trip == null) throw Api.fail("没有这条运输记录");
            Map<String, Object> mix = st.obj("mixMap");
            List<Object> xy = new ArrayList<>();
            for (String p : leg(st, trip, "2".equals(req.param("type")) ? "back" : "go")) xy.add(point(p));
            return Api.map("xy", xy, "mixXy", mix.get("mixXy"), "mixRadius", mix.get("mixRadius"),
                    "pourXy", trip.get("pourXy"), "pourRadius", trip.get("pourRadius"));
        });
        s.route("/mix/orderProcess/getMixOfCars", req -> {
            req.user();
            Map<String, Object> mix = st.obj("mixMap");
            List<Object> numbers = new ArrayList<>(), list = new ArrayList<>();
            int[] count = new int[14];
            for (Map<String, Object> car : st.list("cars")) {
                int status = ((Number) car.get("status")).intValue();
                count[status]++;
                numbers.add(Api.map("id", car.get("id"), "carName", car.get("carName")));
                List<Object> xys = new ArrayList<>();
                for (String p : carPoints(st, car)) xys.add(point(p));
                list.add(Api.map("id", car.get("id"), "carnumber", car.get("carNumber"), "status", status,
                        "concent", node(st, car).get("concent"), "mixXy", mix.get("mixXy"), "xys", xys, "node", node(st, car)));
            }
            int total = st.list("cars").size();
            return Api.map("mixName", mix.get("mixName"), "mixXy", mix.get("mixXy"), "carNumber", numbers, "list", list,
                    "carTypeCount", Api.map("mixName", mix.get("mixName"), "carTotal", total, "ys", count[8], "kh", count[9],
                            "dzc", count[4], "err", count[2], "xz", total - count[8] - count[9] - count[4] - count[2]));
        });
        s.route("/mix/orderProcess/getHaulData", req -> {
            req.user();
            Map<String, Object> car = st.find("cars", "id", req.need("id"));
            if (car == null) throw Api.fail("车辆不存在");
            return Json.write(node(st, car));
        });
        s.route("/mix/orderProcess/getHistoryNotes", req -> {
            req.user();
            List<Map<String, Object>> trips = new ArrayList<>();
            for (Map<String, Object> trip : st.list("trips")) {
                if (String.valueOf(trip.get("carId")).equals(req.need("carid"))) trips.add(trip);
            }
            trips.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            int page = Math.max(1, Integer.parseInt(req.need("curPage"))), size = Integer.parseInt(req.need("pageSize"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : trips.subList(Math.min(trips.size(), (page - 1) * size), Math.min(trips.size(), page * size))) {
                rows.add(Api.map("id", t.get("id"), "projectName", t.get("projectName"), "partName", t.get("partName"),
                        "concent", t.get("concent"), "cube", t.get("cube"), "time", t.get("time")));
            }
            return Api.map("total", trips.size(), "list", rows);
        });

        // GPS track test (location.Location2Activity): xy = [{"xy":"lat,lng"}, ...]
        s.route("/dx-internal/assessGradeLog/addXy", req -> {
            for (Object fix : (List<?>) Json.parse(req.need("xy"))) gps(st).add(String.valueOf(((Map<?, ?>) fix).get("xy")));
            StandInServer.log("gps track " + gps(st).size() + " fixes");
            return null;
        });
        s.route("/dx-internal/assessGradeLog/calDistance", req -> {
            double metres = 0;
            for (int i = 1; i < gps(st).size(); i++) metres += distance(gps(st).get(i - 1), gps(st).get(i));
            return Api.map("total", String.format("%.1f", metres), "points", gps(st).size());
        });
        s.route("/dx-internal/assessGradeLog/clearDistance", req -> {
            gps(st).clear();
            return null;
        });
    }

    /** the route points of a trip's leg the truck has reached: all of them unless the trip is live */
    @SuppressWarnings("unchecked")
    static List<String> leg(State st, Map<String, Object> trip, String leg) {
        List<String> points = (List<String>) trip.get(leg);
        if (!Boolean.TRUE.equals(trip.get("live"))) return points;
        if (leg.equals("back")) return Collections.emptyList();
        if (!trip.containsKey("startedAt")) trip.put("startedAt", System.currentTimeMillis());
        long step = ((Number) st.obj("mixMap").get("stepMs")).longValue();
        long reached = 2 + (System.currentTimeMillis() - ((Number) trip.get("startedAt")).longValue()) / step;
        return points.subList(0, (int) Math.min(points.size(), reached));
    }

    /** where a car has been on its current trip (the way back when it returns empty), or where it stands */
    static List<String> carPoints(State st, Map<String, Object> car) {
        Map<String, Object> trip = st.find("trips", "id", car.get("trip"));
        if (trip == null) return Collections.singletonList(String.valueOf(car.get("xy")));
        return leg(st, trip, ((Number) car.get("status")).intValue() == 9 ? "back" : "go");
    }

    /** CarMapBean.DataBean.ListBean.NodeBean of a car and its current trip */
    static Map<String, Object> node(State st, Map<String, Object> car) {
        Map<String, Object> trip = st.find("trips", "id", car.get("trip"));
        Map<String, Object> node = Api.map("carId", String.valueOf(car.get("id")), "carName", car.get("carName"),
                "carNumber", car.get("carNumber"), "carPhone", car.get("carPhone"), "status", car.get("status"));
        if (trip != null) {
            node.putAll(Api.map("id", trip.get("id"), "concent", trip.get("concent"), "cube", trip.get("cube"),
                    "partName", trip.get("partName"), "endPourTime", trip.get("endPourTime")));
        }
        return node;
    }

    static Map<String, Object> point(String latLng) {
        String[] p = latLng.split(",");
        return Api.map("x", p[0], "y", p[1]);
    }

    @SuppressWarnings("unchecked")
    static List<String> gps(State st) {
        return (List<String>) st.data.computeIfAbsent("gpsTrack", k -> new ArrayList<String>());
    }

    /** metres between "lat,lng" points (haversine) */
    static double distance(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        double la1 = Math.toRadians(Double.parseDouble(p[0])), la2 = Math.toRadians(Double.parseDouble(q[0]));
        double dLat = la2 - la1, dLng = Math.toRadians(Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
