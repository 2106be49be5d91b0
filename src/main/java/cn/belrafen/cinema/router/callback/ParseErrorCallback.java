/*
 * Run by jumpPage, instead of navigating, when the parser reports "ERROR_PROTOCOL".
 */
package cn.belrafen.cinema.router.callback;

public interface ParseErrorCallback {
    void onErrorCallback();
}
