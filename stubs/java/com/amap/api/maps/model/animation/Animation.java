// Stand-in for the AMap map SDK's marker Animation (the map is a renderer).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
