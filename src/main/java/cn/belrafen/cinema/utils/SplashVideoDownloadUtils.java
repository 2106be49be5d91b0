package cn.belrafen.cinema.utils;

/** 开机视频下载 */
public class SplashVideoDownloadUtils {

}
