// Stand-in for the AMap search SDK's GeocodeSearch, whose web service can't be had here: it names a
// point from the places it knows (amap/places.json). The nearest place gives the country, province,
// city and district; the address is theirs, with the place's street address when it lies within
// the query's radius. The answer comes on the main looper with the SDK's success code, 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place nearest = null;
        for (Places.Place place : Places.all()) {
            if (nearest == null || Places.distance(query.point, place.point) < Places.distance(query.point, nearest.point)) {
                nearest = place;
            }
        }
        Places.Place at = nearest;
        boolean within = at != null && Places.distance(query.point, at.point) <= query.radius;
        RegeocodeAddress address = at == null ? null : new RegeocodeAddress(at.country, at.province, at.city, at.district,
                at.province + (at.city.equals(at.province) ? "" : at.city) + at.district + (within ? at.address : ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }
}
