/*
 * Hands out one lazily created shared instance through double-checked locking; its setData method
 * has an empty body.
 */
package cn.belrafen.cinema.utils;

public class HomeLogUtils {

    private static HomeLogUtils instance;

    //DCL
    public static HomeLogUtils getInstance(){
        if (instance == null) {
            synchronized (HomeLogUtils.class) {
                if (instance == null) {
                    instance = new HomeLogUtils();
                }
            }
        }
        return instance;
    }

    public void setData() {
    }
}
