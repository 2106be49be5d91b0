// Stand-in for the AMap map SDK's MapView (the served jar draws the map with a native engine that
// can't run here): a plain view holding the map's state (AMap); it draws no map. Once created the
// map reports itself loaded on the main looper.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this, defaultCamera());
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        CameraPosition camera = options != null && options.camera != null && options.camera.target != null
                ? options.camera : defaultCamera();
        map = new AMap(this, camera);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    private static CameraPosition defaultCamera() {
        return new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(map::loaded);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
