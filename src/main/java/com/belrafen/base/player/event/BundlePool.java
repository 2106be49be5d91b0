package com.belrafen.base.player.event;

import android.os.Bundle;

/**
 * Bundles carrying event arguments. Each call gives a new, empty Bundle, because listeners may
 * keep the ones they are handed.
 */
public class BundlePool {

    public static Bundle obtain() {
        return new Bundle();
    }
}
