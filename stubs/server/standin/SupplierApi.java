/*
 * Stand-in server (not the app): the `materials` service of the supplier pages and the mix reports.
 * Contract audit (ContractReviewActivity) and supplier survey (SurveyEvaluationActivity) lists, paged
 * from the state; the survey's landscape form saves an evaluation; a contract is signed by uploading the
 * signature picture (/materials/file/upload) and posting its file id for the signer's pending role
 * (SignatureWzActivity). The H5 pages these open, and the mix service's report page ({mix}/h5/main.html).
 * Field names are the app's beans' (ContractReviewBean, SurveyEvaluationBean).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class SupplierApi {
    private SupplierApi() {
    }

    /** the audit roles of a contract; each has {role}Principal (plan: planCommentPrincipal), Comment, CommentStatus, SignFile */
    static final String[] ROLES = {"plan", "materials", "accounting", "law", "manage", "secretary", "companyMaterials"};
    static final int PAGE_SIZE = 10;

    static void register(StandInServer s) {
        State st = s.state;
        // file id -> PNG of a signature
        Map<Integer, byte[]> files = new HashMap<>();

        s.route("/materials/supply/contractAudit/findAll", req -> {
            String userId = String.valueOf(req.user().get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.list("contracts")) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("showBtn", pendingRole(c, userId) != null);
                row.putIfAbsent("isReject", false);
                row.put("companyContract", false);
                rows.add(row);
            }
            return page(rows, req);
        });
        s.route("/materials/supply/supplierSurvey/findAll", req -> {
            req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : st.list("surveys")) {
                Map<String, Object> row = new LinkedHashMap<>(v);
                row.put("showBtn", String.valueOf(v.get("score")).isEmpty());
                rows.add(row);
            }
            return page(rows, req);
        });
        // the landscape form of surevydetail.html posts here, then calls android.backIndex("3")
        s.route("/materials/supply/supplierSurvey/evaluate", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> v = st.find("surveys", "id", req.need("id"));
            if (v == null) throw Api.fail("考察记录不存在");
            if (!String.valueOf(v.get("score")).isEmpty()) throw Api.fail("该供应商已评价");
            int score;
            try {
                score = Integer.parseInt(req.need("score"));
            } catch (NumberFormatException e) {
                score = -1;
            }
            if (score < 0 || score > 100) throw Api.fail("评分应为 0 到 100");
            v.put("score", String.valueOf(score));
            v.put("remark", req.param("remark"));
            v.put("evaluator", user.get("name"));
            return null;
        });
        s.route("/materials/file/upload", req -> {
            req.user();
            Req.Upload file = req.files.get("file");
            if (file == null) throw Api.fail("缺少文件");
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.bytes));
            if (img == null) throw Api.fail("文件不是图片");
            int id = files.size() + 1;
            files.put(id, file.bytes);
            return id;
        });
        s.route("/materials/file/img", req -> {
            byte[] png = files.get(Integer.valueOf(req.need("fid")));
            return png == null ? new Api.Raw(404, "text/plain", "no such file".getBytes()) : new Api.Raw(200, "image/png", png);
        });
        // qianzi://supplier?id=..&status=1|2&comment=.. from the contract page, plus signFile
        s.route("/materials/supply/contractAudit/sign", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> c = st.find("contracts", "id", req.need("id"));
            if (c == null) throw Api.fail("合同不存在");
            String role = pendingRole(c, String.valueOf(user.get("id")));
            if (role == null) throw Api.fail("该合同无需您签字");
            String signFile = req.need("signFile");
            if (!files.containsKey(Integer.valueOf(signFile))) throw Api.fail("签名文件不存在");
            if (blank(files.get(Integer.valueOf(signFile)))) throw Api.fail("签名为空");
            boolean reject = "2".equals(req.param("status"));
            c.put(role + "SignFile", signFile);
            c.put(role + "Comment", req.params.getOrDefault("comment", reject ? "不同意" : "同意"));
            c.put(role + "CommentStatus", reject ? "2" : "1");
            c.put(role + "CommentDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            if (reject) {
                c.put("isReject", true);
            } else if (done(c)) {
                c.put("status", 2);
            }
            return null;
        });

        s.route("/h5/materials/contractdetail.html", req -> {
            String userId = String.valueOf(req.user().get("id"));
            Map<String, Object> c = st.find("contracts", "id", req.need("id"));
            if (c == null) throw Api.fail("合同不存在");
            StringBuilder b = new StringBuilder("<p>" + c.get("supplierName") + "</p><p>合同编号：" + c.get("contractNo")
                    + "</p><p>" + c.get("product") + " " + c.get("price") + "</p><ul>");
            for (String role : ROLES) {
                Object name = c.get(principal(role) + "Name");
                if (name == null) continue;
                Object state = c.get(role + "CommentStatus");
                b.append("<li>").append(name).append("：").append("1".equals(state) ? "同意" : "2".equals(state) ? "驳回" : "待签")
                        .append(c.get(role + "SignFile") == null ? "" : " <img height=\"40\" src=\"/materials/file/img?fid=" + c.get(role + "SignFile") + "\">")
                        .append("</li>");
            }
            b.append("</ul>");
            if (pendingRole(c, userId) != null) {
                b.append("<p><a href=\"qianzi://supplier?id=").append(c.get("id")).append("&status=1&comment=%E5%90%8C%E6%84%8F\">同意并签字</a></p>")
                        .append("<p><a href=\"qianzi://supplier?id=").append(c.get("id")).append("&status=2&comment=%E9%A9%B3%E5%9B%9E\">驳回并签字</a></p>");
            }
            return Api.html("合同详情", b.toString());
        });
        s.route("/h5/materials/surevydetail.html", req -> {
            String token = req.need("token");
            req.user();
            Map<String, Object> v = st.find("surveys", "id", req.need("id"));
            if (v == null) throw Api.fail("考察记录不存在");
            String body = "<p>" + v.get("supplierName") + "</p><p>" + v.get("product") + "，考察日期 " + v.get("surveyDate") + "</p>";
            if (String.valueOf(v.get("score")).isEmpty()) {
                body += "<p><a href=\"/h5/materials/surveyform.html?isScreen=1&id=" + v.get("id") + "&token=" + token + "\">评价</a></p>";
            } else {
                body += "<p>评分：" + v.get("score") + "（" + v.get("evaluator") + "）" + v.get("remark") + "</p>";
            }
            return Api.html("供应商考察", body);
        });
        // landscape (isScreen=1): saves the evaluation, then the app's backIndex("3") reopens the list
        s.route("/h5/materials/surveyform.html", req -> Api.html("供应商评价",
                "<form id=\"f\"><input type=\"hidden\" name=\"id\" value=\"" + req.need("id") + "\">"
                        + "<input type=\"hidden\" name=\"Token\" value=\"" + req.need("token") + "\">"
                        + "<p>评分 <input name=\"score\" type=\"number\" min=\"0\" max=\"100\"></p>"
                        + "<p>意见 <input name=\"remark\"></p><p><button type=\"submit\">保存</button></p></form>"
                        + "<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault();"
                        + " fetch('/materials/supply/supplierSurvey/evaluate', {method: 'POST', body: new URLSearchParams(new FormData(this))})"
                        + ".then(function (r) { return r.json(); }).then(function (a) {"
                        + " if (a.code == 200) window.android.backIndex('3'); else alert(a.msg); }); };</script>"));

        // {mix}/h5/main.html?token&type=1: the pouring report (JiaoZhuZouShi / TongZouShi); other hosts: the portal
        Api.Handler portal = s.routes.get("/h5/main.html");
        s.route("/h5/main.html", req -> {
            if (!req.host.startsWith("mix.")) return portal.handle(req);
            req.user();
            double total = 0;
            StringBuilder rows = new StringBuilder("<table><tr><th>月份</th><th>浇筑方量(m³)</th></tr>");
            for (Map<String, Object> m : st.list("mixReport")) {
                rows.append("<tr><td>").append(m.get("month")).append("</td><td>").append(m.get("cube")).append("</td></tr>");
                total += ((Number) m.get("cube")).doubleValue();
            }
            return Api.html("混凝土浇筑走势", rows.append("</table><p>合计 ").append(total).append(" m³，截至 ")
                    .append(LocalDate.now()).append("</p>").toString());
        });
    }

    /** no stroke on the picture: every pixel light */
    static boolean blank(byte[] png) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                if (((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) < 300) return false;
            }
        }
        return true;
    }

    static String principal(String role) {
        return role.equals("plan") ? "planCommentPrincipal" : role + "Principal";
    }

    /** the first role of userId on the contract not yet signed; null if none, or the contract was rejected */
    static String pendingRole(Map<String, Object> c, String userId) {
        if (Boolean.TRUE.equals(c.get("isReject"))) return null;
        for (String role : ROLES) {
            if (userId.equals(String.valueOf(c.get(principal(role)))) && c.get(role + "SignFile") == null) return role;
        }
        return null;
    }

    /** every role with a principal has signed */
    static boolean done(Map<String, Object> c) {
        for (String role : ROLES) {
            if (c.get(principal(role)) != null && c.get(role + "SignFile") == null) return false;
        }
        return true;
    }

    /** page ?curPage (from 1) of ?pageSize rows, with PageHelper's fields */
    static Map<String, Object> page(List<Map<String, Object>> rows, Req req) {
        int size = req.param("pageSize").isEmpty() ? PAGE_SIZE : Integer.parseInt(req.param("pageSize"));
        int cur = req.param("curPage").isEmpty() ? 1 : Integer.parseInt(req.param("curPage"));
        if (cur < 1 || size < 1) throw Api.fail("页码错误");
        int pages = (rows.size() + size - 1) / size;
        List<Map<String, Object>> list = rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size));
        // Only part of PageHelper's PageInfo is sent: its startRow, endRow, prePage, nextPage and
        // navigate fields are absent in this stub's page.
        return Api.map("total", rows.size(), "pageNum", cur, "pageSize", size, "size", list.size(), "pages", pages,
                "isFirstPage", cur == 1, "isLastPage", cur >= pages, "hasPreviousPage", cur > 1, "hasNextPage", cur < pages,
                "list", new ArrayList<>(list));
    }
}
