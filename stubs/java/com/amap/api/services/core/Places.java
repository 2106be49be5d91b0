// Part of the stand-in for the AMap search SDK, whose web service (places and addresses) can't be
// had here: the places it knows, read from amap/places.json on the class path, and the
// great-circle distance between points.
package com.amap.api.services.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String id, name, type, address, country, province, city, district;
        public final LatLonPoint point;

        Place(JsonObject o) {
            id = o.get("id").getAsString();
            name = o.get("name").getAsString();
            type = o.get("type").getAsString();
            address = o.get("address").getAsString();
            country = o.get("country").getAsString();
            province = o.get("province").getAsString();
            city = o.get("city").getAsString();
            district = o.get("district").getAsString();
            point = new LatLonPoint(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
        }
    }

    private static List<Place> all;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (Reader in = new InputStreamReader(Places.class.getClassLoader().getResourceAsStream("amap/places.json"),
                    StandardCharsets.UTF_8)) {
                JsonArray places = JsonParser.parseReader(in).getAsJsonArray();
                for (JsonElement place : places) {
                    all.add(new Place(place.getAsJsonObject()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("amap/places.json", e);
            }
        }
        return all;
    }

    /** Metres between two points on the earth's surface. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
