/*
 * Splits a URL at its first "?" into the base URL and a query string that keeps only name=value
 * pairs, and parses such a query string into a key-sorted map.
 */
package cn.belrafen.cinema.js;

import android.text.TextUtils;

import java.util.TreeMap;

public class DealedUrl {
    public String url = null;
    public String params= null;

    public static DealedUrl dealUrl(String mUrl) {
        DealedUrl target = new DealedUrl();
        // Without a "?", the whole input is the URL and params is an empty string rather than
        // null.
        if (!mUrl.contains("?")) {
            target.url = mUrl;
            target.params = "";
            return target;
        }
        // Everything after the first "?" is the query; any later "?" stays inside it.
        String mStr = mUrl.substring(mUrl.indexOf("?") + 1);
        target.url = mUrl.substring(0, mUrl.indexOf("?"));
        String[] mParamStrs = mStr.split("&");
        StringBuilder decodeUrl = new StringBuilder();
        for (String eachParamStr : mParamStrs) {
            // Example: "a?x=1&y&z=2=3" gives url "a" and params "x=1&z=2=3"; "y" has no "=" and is
            // dropped, and the split limit of 2 keeps "z=2=3" whole.
            String[] mStrs = eachParamStr.split("=", 2);
            if (mStrs.length == 2) {
                String name = eachParamStr.split("=")[0];
                decodeUrl.append(eachParamStr).append("&");
            }
        }
        // Removes the trailing "&" added after the last kept pair; if no pair was kept, params
        // ends up empty.
        if (decodeUrl.length()>0){
            decodeUrl.deleteCharAt(decodeUrl.length()-1);
        }
        target.params = decodeUrl.toString();
        return target;

    }

    /**
     * Null or empty input yields an empty map. Pairs without "=" are skipped, "k=" maps k to an
     * empty string, a later duplicate key overwrites an earlier one ("x=1&x=2" gives x=2), and the
     * TreeMap keeps keys in sorted order.
     */
    public static TreeMap<String, String> getMapFromString(String payParams) {
        TreeMap<String, String> map = new TreeMap<>();
        if (TextUtils.isEmpty(payParams)) {
            return map;
        }
        String[] items = payParams.split("&");
        for (String item : items) {
            String[] itemArray = item.split("=", 2);
            if (itemArray.length >= 2) {
                String key = itemArray[0];
                String value = itemArray[1];
                map.put(key, value);
            }
        }
        return map;
    }

}
