/*
 * Keeps one process-wide app type string that starts as "UNKOWN". setAppType maps its input onto
 * one of twelve fixed spellings.
 */
package cn.belrafen.terminal;

public class Version {
    /**
     * Static, so every caller reads the same value; it stays "UNKOWN" until a recognized type is
     * set.
     */
    private static String appType = "UNKOWN";

    public static String getAppType() {
        return appType;
    }

    /**
     * Matching ignores case, so "tv" stores "TV" and "Cibn_TV" stores "cibn_tv"; null or an
     * unrecognized value matches no branch and leaves the previous type in place.
     */
    public static void setAppType(String type) {
        if ("APH".equalsIgnoreCase(type)) {
            appType = "APH";
        } else if ("APD".equalsIgnoreCase(type)) {
            appType = "APD";
        } else if ("TV".equalsIgnoreCase(type)) {
            appType = "TV";
        } else if ("aph_lightning".equalsIgnoreCase(type)) {
            appType = "aph_lightning";
        } else if ("ar".equalsIgnoreCase(type)) {
            appType = "ar";
        } else if ("o_aph".equalsIgnoreCase(type)) {
            appType = "o_aph";
        } else if ("changcheng_car".equalsIgnoreCase(type)) {
            appType = "changcheng_car";
        } else if ("o_aph_other".equalsIgnoreCase(type)) {
            appType = "o_aph_other";
        } else if ("cibn_tv".equalsIgnoreCase(type)) {
            appType = "cibn_tv";
        } else if ("cibn_tv_green".equalsIgnoreCase(type)) {
            appType = "cibn_tv_green";
        } else if ("cibn_tv_hotel".equalsIgnoreCase(type)) {
            appType = "cibn_tv_hotel";
        } else if ("tv_intel".equalsIgnoreCase(type)) {
            appType = "tv_intel";
        }
    }
}
