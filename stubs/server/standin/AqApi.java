/*
 * Stand-in server (not the app): the `aq` service's upload of the frames taken from a safety video
 * (BaseNewWebViewActivity.uploadImages: multipart Token, timestamp = the video's name, images = the frames).
 * The images are kept in memory under the video's name; the answer's data is their ids.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AqApi {
    private AqApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.route("/aq/speech/app/upload/images", req -> {
            Map<String, Object> user = req.user();
            String timestamp = req.need("timestamp");
            List<Map.Entry<String, Req.Upload>> images = new ArrayList<>();
            for (Map.Entry<String, Req.Upload> f : req.allFiles) if (f.getKey().equals("images")) images.add(f);
            if (images.isEmpty()) throw new Api.Fail(400, "缺少图片 images");
            List<Object> ids = new ArrayList<>();
            for (Map.Entry<String, Req.Upload> f : images) {
                if (!isImage(f.getValue().bytes)) throw new Api.Fail(400, f.getValue().fileName + " 不是图片");
            }
            for (Map.Entry<String, Req.Upload> f : images) {
                String id = st.randomKey();
                stored(st).add(Api.map("id", id, "timestamp", timestamp, "userId", user.get("id"),
                        "fileName", f.getValue().fileName, "size", f.getValue().bytes.length));
                ids.add(id);
            }
            return ids;
        });
        // test hook: how many images are stored under ?timestamp=
        s.route("/standin/aq/images", req -> {
            int n = 0;
            for (Map<String, Object> image : stored(st)) if (image.get("timestamp").equals(req.need("timestamp"))) n++;
            return String.valueOf(n);
        });
    }

    /** kept in the data, so that /standin/reset clears them */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stored(State st) {
        return (List<Map<String, Object>>) st.data.computeIfAbsent("aqImages", k -> new ArrayList<>());
    }

    /** JPEG or PNG by its first bytes */
    static boolean isImage(byte[] b) {
        return b.length > 3 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
    }
}
