/*
 * Receives a single pass or fail flag from an asynchronous check.
 */
package vip.z4k.android.sdk.util;

interface ResultCallback {
    void onResult(boolean ok);
}
