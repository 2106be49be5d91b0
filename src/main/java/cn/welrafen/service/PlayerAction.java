/*
 * Declares callbacks for playback events: first start, start, pause, buffering, seek, quality
 * change, info, error, completion, back and small-video close. Most of them receive the movie id,
 * the episode number, the current position and the last position. Further calls pass logging
 * context, report countdown start and end timestamps, and reset or release the listener.
 */
package cn.welrafen.service;

public interface PlayerAction {


    /**
     * The only callback that takes a change flag; ChipRateManager.chipRateHappenChanged is a
     * static flag with the same name.
     */
    void onFirstStart(int movieId, int seriesNo, long position, long lastPosition, boolean chipRateHappenChanged);//监听起播行为


    void onChangeChipRate(int movieId, int seriesNo, long position, long lastPosition);//监听切换帧率


    void onChangeChipRateTip(int movieId, int seriesNo, long position, long lastPosition);//监听切换帧率提示

    void onStart(int movieId, int seriesNo, long position, long lastPosition);//监听开始


    /**
     * isSmallPause is the only argument beyond the four shared ones.
     */
    void onPause( boolean isSmallPause, int movieId, int seriesNo, long position, long lastPosition);//监听暂停


    void onBufferStart( int movieId, int seriesNo, long position, long lastPosition);//监听卡顿


    void onBufferEnd(int movieId, int seriesNo, long position, long lastPosition);//监听卡顿结束


    void onCartonTip(int movieId, int seriesNo, long position, long lastPosition);//监听卡顿提示


    void onSeekStart(int movieId, int seriesNo, long position, long lastPosition);//监听播放拖动开始


    void onSeekEnd(int movieId, int seriesNo, long position, long lastPosition);//监听播放拖动结束


    /**
     * what carries a code from the player and sits between seriesNo and position; onError uses the
     * same order.
     */
    void onInfo(int movieId, int seriesNo, int what, long position, long lastPosition);//返回播放器一些信息


    void onError( int movieId, int seriesNo, int what, long position, long lastPosition);//监听播放器错误


    void onComplete(int movieId, int seriesNo, long position, long lastPosition);//监听播放器完成


    void onBack(int movieId, int seriesNo, long position, long lastPosition);//监听返回

    void onSmallVideoScrollClose(int movieId, int seriesNo, long position, long lastPosition);

    /**
     * tag and timestamp are plain longs; countDownMqttEnd takes the same pair.
     */
    void countDownMqttStart(long tag, long timestamp);

    void countDownMqttEnd(long tag, long timestamp);


    /**
     * Unlike PlayerActionNewPlayer.setActionLog, this one also takes finalDuration.
     */
    void setActionLog(String pageCode, String message, int indexOfCurrentChipRate, long startPlayTimeTag, long finalDuration);


    /**
     * reset and release take no arguments, unlike the event callbacks.
     */
    void reset();//重置


    void release();//释放

}
