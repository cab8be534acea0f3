/*
 * Stand-in server (not the app): its state, in memory. `data` starts as the data file
 * (stubs/server/data.json) and handlers change it; tokens, SMS codes and captchas live beside it.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public final Map<String, Object> data;
    /** token -> {userId, expireAt} */
    public final Map<String, long[]> tokens = new HashMap<>();
    /** phone -> last SMS code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** registerKey -> image code */
    public final Map<String, String> captchas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final Path dataFile;

    public State(Path dataFile) throws Exception {
        this.dataFile = dataFile;
        data = new LinkedHashMap<>();
        reset();
    }

    /** back to the data file; no tokens, codes or captchas */
    @SuppressWarnings("unchecked")
    public void reset() throws Exception {
        data.clear();
        data.putAll((Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        tokens.clear();
        smsCodes.clear();
        captchas.clear();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> obj(String name) {
        return (Map<String, Object>) data.get(name);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    /** the first row of a list whose field, as text, equals value; null if none */
    public Map<String, Object> find(String list, String field, Object value) {
        for (Map<String, Object> row : list(list)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    public String randomKey() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    public long tokenLifeMs() {
        return ((Number) data.get("tokenLifeMs")).longValue();
    }

    public String newToken(Map<String, Object> user) {
        String token = randomKey();
        tokens.put(token, new long[]{Long.parseLong(String.valueOf(user.get("id"))), System.currentTimeMillis() + tokenLifeMs()});
        return token;
    }

    public Map<String, Object> userOfToken(String token) {
        long[] t = tokens.get(token);
        if (t == null || t[1] < System.currentTimeMillis()) return null;
        return find("users", "id", t[0]);
    }
}
