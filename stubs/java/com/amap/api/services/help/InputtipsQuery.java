// Stand-in for AMap search SDK (com.amap.api.services): the real one asks AMap's servers, which a run here can't reach.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }
}
