/*
 * Delegates to the base library's GsonInstance so both share one Gson.
 */
package com.welrafen.api.http.callback.parse;

import com.google.gson.Gson;

public class GsonInstance {
    public static Gson getGson() {
        return com.belrafen.base.library.util.GsonInstance.getGson();
    }
}
