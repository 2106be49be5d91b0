package com.belrafen.vcinemalibrary.utils;

/**
 * Called by MainActivity once its network receiver is registered. Nothing in the app reads a
 * result from it, so it has nothing to do.
 */
public class Y {
    public static void yz() {
    }
}
