/*
 * Keeps app-wide settings as statics: fixed platform code, timeout seconds and request paths, plus
 * a version and screen metrics that stay null or 0 until something assigns them.
 */
package cn.belrafen.cinema.application;

public class ApplicationConfig {
    public static String appVersion;
    public static final String PLATFORM = "4";
    public static float DENSITY;
    public static int WIDTH;
    public static int HEIGHT;
    public static final int TIMEOUT_6_SEC = 6;

    public static final String URL = "http://203.0.113.45:8677/v2.0/rest/";//请求Url

    public static final String HOME = "home/getHomeResource/";//主页数据


}
