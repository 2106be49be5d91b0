package cn.belrafen.cinema.utils;

/**
 * 功能：日志状态管理
 */

public class LogState {

    /**
     * 播放开始
     */
    public final static int PLAY_START_STATE = 0;

    /**
     * 播放中 拖动进度条
     */
    public final static int PLAY_SEEK_STATE =1;

    /**
     * 播放中 点击了暂停
     */
    public final static int PLAY_PAUSE_STATE  =2;

    /**
     * 播放中 暂停后恢复播放
     */
    public final static int PLAY_PAUSE_START_STATE =3;

    /**
     * 播放中 从别的应用 返回
     */
    public final static int PLAY_RETURN_STATE=4;

    /**
     * 播放中 缓冲
     */
    public final static int PLAY_BUFFER_STATE =5;

    /**
     * 播放中 出现错误
     */
    public final static int PLAY_ERROR_STATE =6;

    /**
     * 播放中 其他情况
     */
    public final static int PLAY_OTHER_STATE =7;

    /**
     * 播放完成
     */
    public final static int PLAY_COMPLETE_STATE =8;

    /**
     * 短片关闭
     */
    public final static int PLAY_SHORT_MOVIE_CLOSE_STATE =9;

    /**
     * 播放中 跳转
     */
    public final static int PLAY_JUMP_RENEW = 10;

    /**
     * 播放中 切换倍率
     */
    public final static int PLAY_CHANGE_RATE = 11;

    /**
     *  播放中 切换倍率提示
     */
    public final static int PLAY_CHANGE_RATE_TIP = 13;

    /**
     * 播放中 切换cdn提示
     */
    public final static int PLAY_CHANGE_CDN_TIP = 14;

    /**
     * 播放中 返回小窗口模式
     */
    public final static int PLAY_SMALL_WINDOW_CHANGE_NORMAL = 15;

    /**
     * 播放中 首帧渲染
     */
    public final static int PLAY_FIRST_RENDER_START = 16;
}
