/*
 * Hands out one shared instance through a lazily initialising getter, with play-info operations
 * keyed by movie id that take a play length plus season and series ids.
 */
package cn.belrafen.cinema.database;

public class DownloadPlayInfoManager {
    private static DownloadPlayInfoManager instance;
    public static String TAG = "DownloadPlayInfoManager_tag";

    /**
     * The whole getter is synchronized, so every call takes the class lock, not only the first
     * call that creates the instance.
     */
    public synchronized static DownloadPlayInfoManager getInstance() {
        if (null == instance) {
            instance = new DownloadPlayInfoManager();
        }
        return instance;
    }



    public void insert(int movieId, int playLength, int movieSeasonId, int movieSeriesId) {
    }




    public void update(int movieId, int playLength, int movieSeasonId, int movieSeriesId) {
    }


    public void delete(int movieId) {
    }

    public void deleteAll() {
    }

}
