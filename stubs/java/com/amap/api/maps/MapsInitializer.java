// Stand-in for the AMap map SDK's MapsInitializer (the map is a renderer): the privacy consent the
// SDK asks for before a map is made.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }
}
