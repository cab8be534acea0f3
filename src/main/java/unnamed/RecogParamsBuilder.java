/*
 * Builds the offline command-word parameters. A LinkedHashMap keeps decoder before grammar when
 * the map is turned into JSON.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 离线命令词的参数
 */
public class RecogParamsBuilder {

    public static Map<String, Object> getOfflineParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        return params;
    }
}
