/*
 * Declares how playback progress is saved, read and cleared for each movie. Saving takes a long
 * movie id, while reading and clearing take an int.
 */
package cn.welrafen.service;

public interface IPlayerRecorder {

    /**
     * 保存影片的播放进度
     */
    void saveProgress(long currentPosition, long duration, long movieID);

    /**
     * 清除某部影片的进度信息
     */
    void clearSavedProgress(int movie_id);


    /**
     * 获取某部电影保存的播放进度
     */
    long getSavedProgress(int movie_id);
}
