/*
 * Pairs an API server object with an int connect type; both are fixed by the constructor and read
 * back only through getters.
 */
package com.welrafen.api.http.config;

import com.welrafen.api.http.api.ApiServer;

public class RetrofitCacheEntity {
    private int connectType;
    private ApiServer apiServer;

    public RetrofitCacheEntity(int connectType, ApiServer apiServer) {
        this.connectType = connectType;
        this.apiServer = apiServer;
    }

    public ApiServer getApiServer() {
        return apiServer;
    }

    public int getConnectType() {
        return connectType;
    }
}
