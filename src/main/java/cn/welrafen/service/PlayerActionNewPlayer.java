/*
 * Mirrors PlayerAction with the same event callbacks, apart from three differences. First start
 * takes an item id, a duration and strings instead of position data. setActionLog drops
 * finalDuration. Two extra hooks report video rendering and a small window returning to normal.
 */
package cn.welrafen.service;

public interface PlayerActionNewPlayer {

    /**
     * Takes no movie id or positions. The strings carry the running quality, the play address and
     * the episode name, alongside the parameter named s.
     */
    void onFirstStart(long testingPlayCurrentSeriesItemId, long finalDuration, String s, String runPlayChipRate,String mPumpkinPlayUrl,String currentSeriesName);

    void onChangeChipRate(int movieId, int seriesNo, long position, long lastPosition);//监听切换帧率


    void onChangeChipRateTip(int movieId, int seriesNo, long position, long lastPosition);//监听切换帧率提示

    void onStart(int movieId, int seriesNo, long position, long lastPosition);//监听开始


    void onPause(boolean isSmallPause, int movieId, int seriesNo, long position, long lastPosition);//监听暂停


    void onBufferStart(int movieId, int seriesNo, long position, long lastPosition);//监听卡顿


    void onBufferEnd(int movieId, int seriesNo, long position, long lastPosition);//监听卡顿结束


    void onCartonTip(int movieId, int seriesNo, long position, long lastPosition);//监听卡顿提示


    void onSeekStart(int movieId, int seriesNo, long position, long lastPosition);//监听播放拖动开始


    void onSeekEnd(int movieId, int seriesNo, long position, long lastPosition);//监听播放拖动结束


    void onInfo(int movieId, int seriesNo, int what, long position, long lastPosition);//返回播放器一些信息


    void onError(int movieId, int seriesNo, int what, long position, long lastPosition);//监听播放器错误


    void onComplete(int movieId, int seriesNo, long position, long lastPosition);//监听播放器完成


    void onBack(int movieId, int seriesNo, long position, long lastPosition);//监听返回

    void onSmallVideoScrollClose(int movieId, int seriesNo, long position, long lastPosition);

    void countDownMqttStart(long tag, long timestamp);

    void countDownMqttEnd(long tag, long timestamp);


    /**
     * Takes no finalDuration; in this interface the duration is passed with onFirstStart instead.
     */
    void setActionLog(String pageCode, String message, int indexOfCurrentChipRate, long startPlayTimeTag);


    void reset();//重置


    void release();//释放

    /**
     * Takes no arguments, unlike the event callbacks around it.
     */
    void videoRender();

    /**
     * Takes the same movie id, episode number and two positions as the other event callbacks.
     */
    void onSmallWindowChangeNormal(int movieId, int seriesNo, long position, long lastPosition);
}
