// Stand-in for the AMap map SDK's Marker (the map is a renderer): a marker on the map, at a place
// or pinned to a screen pixel, whose position follows the map's projection. It draws nothing.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final Projection projection;
    private LatLng position;
    private Point pinned;
    private float zIndex;

    public Marker(Projection projection, MarkerOptions options) {
        this.projection = projection;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pinned != null ? projection.fromScreenLocation(pinned) : position;
    }

    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
    }

    public boolean startAnimation() {
        return true;
    }
}
