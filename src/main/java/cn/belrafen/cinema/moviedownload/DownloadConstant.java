/*
 * Shared settings and codes for the download module. It holds a mutable speed value, which
 * limitNet and openLimitNet switch between, plus int codes for download modes, events, video
 * states and cache types. Codes in different groups reuse the same numbers. For example, 1 means
 * both CAN_NOT_DOWNLOAD and DOWNLOADING_NORMAL, and 4 means CAN_DOWNLOAD, AI_COMPLETE and
 * DOWNLOAD_FINISH. So a value means something only in the group it is checked against.
 */
package cn.belrafen.cinema.moviedownload;

public class DownloadConstant {
    /**
     * The field is static and not final, so every reader sees whichever of the two setters ran
     * last.
     */
    public static long DOWNLOAD_SPEED = -339607552L;

    public static void limitNet() {
        // 500L * 1024 gives 512000.
        DOWNLOAD_SPEED = 500L*1024;
    }
    public static void openLimitNet() {
        DOWNLOAD_SPEED = 898891776L;
    }

    /**
     * Modes are strings here, unlike the int codes that follow.
     */
    public static final String NORMAL_DOWNLOAD_MODE = "0";
    public static final String AI_DOWNLOAD_MODE = "1";

    public static final int CAN_NOT_DOWNLOAD = 1;
    public static final int CAN_DOWNLOAD = 4;


    /**
     * 正常下载状态
     */
    public static final int DOWNLOADING_NORMAL = 1;

    /**
     * ai下载进行中
     */
    public static final int DOWNLOADING_AI = 2;

    /**
     * 正常下载完成
     */
    public static final int NORMAL_COMPLETE = 3;


    /**
     * ai下载完成
     */
    public static final int AI_COMPLETE = 4;

    /**
     * 文件被删除了
     */
    public static final int DOWNLOADING_FILE_DELETEED = 5;

    /**
     * 断网
     */
    public static final int START_NETWORK_CHANGE_TO_MOBILE_OR_NONET = 6;

    /**
     * 系统空间不够
     */
    public static final int SYSTEM_SPACE_NOT_ENOUGH = 7;


    /**
     * 等待下载中因为没有网络造成的
     */
    public static final int WAITTING_NETWORK_CHANGE_TO_MOBILE_OR_NONET = 8;


    /**
     * 文件删除
     */
    public static final int DOWNLOADING_DELETE = 9;

    /**
     * 全部删除
     */
    public static final int DOWNLOADING_ALL_DELETE = 10;

    /**
     * 删除所有的缓存数据
     */
    public static final int DELETE_ALL_CACHE_MOVIE = 11;
    
    
    /**
     * This event code follows in sequence after DELETE_ALL_CACHE_MOVIE.
     */
    public static final int DOWNLOAD_ALL_PAUSE = 12;
    
    public static final int DOWNLOAD_EXIT = 13;  //程序退出

    //    ----------  视频状态    -------------
    public static final int NOT_DOWNLOAD = -1; // 不在下载列表中
    /**
     * The negative states mark videos that are not being downloaded. The non-negative states from
     * 0 to 4 below are the active download states.
     */
    public static final int DOWNLOAD_LITTLE = -2; // 空间不足
    public static final int STATE_CAN_NOT_DOWNLOAD =  -3; // 不满足下载条件

    /**
     * 下载状态
     */
    public static final int DOWNLOAD_WAITTING = 0;
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_PAUSE = 2;
    public static final int DOWNLOAD_ERROR = 3;
    /**
     * This is the same value 4 that VideoDownloadInfo.isCompleted compares its state against.
     */
    public static final int DOWNLOAD_FINISH = 4;


    //    ----------  电影cache类型    -------------
    /**
     * 收藏电影
     */
    public static final int COLLECTION = 0;

    /**
     * 推荐电影
     */
    public static final int RECOMMEND = 1;
}
