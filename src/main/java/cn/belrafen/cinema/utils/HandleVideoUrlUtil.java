/*
 * Holds only a log tag constant and declares no methods.
 */
package cn.belrafen.cinema.utils;

/**
 * 处理视频地址相关的工具类
 */
public class HandleVideoUrlUtil {

    private final static String TAG = "HandleVideoUrlUtil";


}
