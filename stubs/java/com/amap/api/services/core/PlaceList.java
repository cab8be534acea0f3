// Stand-in for AMap search SDK (com.amap.api.services): the places that stand in for AMap's address data,
// read from places.txt beside this class (name|formatted address|lat,lng in GCJ-02).
package com.amap.api.services.core;

import com.amap.api.services.help.Tip;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {
    static List<Tip> places;

    public static synchronized List<Tip> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\\|");
                    if (f.length < 3 || line.startsWith("#")) continue;
                    String[] xy = f[2].split(",");
                    Tip tip = new Tip();
                    tip.setName(f[0]);
                    tip.setAddress(f[1]);
                    tip.setPostion(new LatLonPoint(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])));
                    places.add(tip);
                }
            } catch (Exception e) {
                throw new IllegalStateException("place list", e);
            }
        }
        return places;
    }

    // metres between two points (haversine)
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
