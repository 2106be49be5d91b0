// Stand-in for the AMap map SDK's CameraUpdate (the map is a renderer): a move of the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
    }
}
