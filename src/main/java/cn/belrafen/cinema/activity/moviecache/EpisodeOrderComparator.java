/*
 * Compares two downloads in ascending order and returns only -1, 0 or 1 rather than a difference,
 * so no subtraction can overflow.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

import java.util.Comparator;

/**
 * Orders downloads by season number, then by episode index.
 */
class EpisodeOrderComparator implements Comparator<VideoDownloadInfo> {
    private final TeleplayCacheSwipActivity activity;

    EpisodeOrderComparator(TeleplayCacheSwipActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(VideoDownloadInfo o1, VideoDownloadInfo o2) {
        int flag = 0;
        int season_number1 = o1.season_number;
        int season_number2 = o2.season_number;
        if (season_number1 > season_number2) {
            flag = 1;
        } else if (season_number1 < season_number2) {
            flag = -1;
        }
        // The episode index only breaks ties within the same season. For example, season 1 episode
        // 9 against season 2 episode 1 gives -1, and season 2 episode 5 against season 2 episode 3
        // gives 1.
        if (season_number1 == season_number2) {
            int teleplayIndex1 = o1.teleplayIndex;
            int teleplayIndex2 = o2.teleplayIndex;
            if (teleplayIndex1 > teleplayIndex2) {
                flag = 1;
            } else if (teleplayIndex1 < teleplayIndex2) {
                flag = -1;
            }
        }
        // Returns 0 only when both season and index are equal; a stable sort keeps such entries in
        // their existing order.
        return flag;
    }
}
