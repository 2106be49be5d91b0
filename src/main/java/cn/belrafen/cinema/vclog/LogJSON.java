package cn.belrafen.cinema.vclog;

import com.alibaba.fastjson.JSON;

/**
 * Serializes a log frame to JSON
 */

public class LogJSON {

    /**
     * fastjson omits null fields by default; a null frame yields "null".
     */
    public static String generateJSON(LogFrame frame) {

        return JSON.toJSONString(frame);
    }

}
