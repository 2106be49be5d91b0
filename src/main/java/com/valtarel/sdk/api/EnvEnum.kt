/*
 * Lists the three server environments, each carrying the base URL that InfoManager.apiBaseUrl
 * reads for the selected one.
 */
package com.valtarel.sdk.api

enum class EnvEnum constructor(var url: String) {
    /**
     * 开发环境
     */
    DEV_ENVIRONMENT("https://dev-vod-api.sample.example"),

    /**
     * 测试环境
     */
    TEST_ENVIRONMENT("https://test-vod-api.sample.example"),

    /**
     * 线上环境
     */
    ON_LINE_ENVIRONMENT("https://vod-api.sample.example"),
}
