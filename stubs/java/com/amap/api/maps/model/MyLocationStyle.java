// Stand-in for the AMap map SDK's MyLocationStyle (the map is a renderer).
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
