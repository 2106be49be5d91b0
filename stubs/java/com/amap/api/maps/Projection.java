// Stand-in for the AMap map SDK's Projection (the map is a renderer): screen pixels of the map's
// view against places, on a Web Mercator scale around the camera's target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng place) {
        double scale = pixelsPerDegree();
        int x = (int) Math.round(view.getWidth() / 2.0 + (place.longitude - camera.target.longitude) * scale);
        int y = (int) Math.round(view.getHeight() / 2.0 - (place.latitude - camera.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (point.y - view.getHeight() / 2.0) / scale,
                camera.target.longitude + (point.x - view.getWidth() / 2.0) / scale);
    }
}
