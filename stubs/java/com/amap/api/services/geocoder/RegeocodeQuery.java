// Stand-in for the AMap search SDK's RegeocodeQuery (AMap's web service can't be had here): which
// point to name, and within what radius (metres) a place counts as there.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
