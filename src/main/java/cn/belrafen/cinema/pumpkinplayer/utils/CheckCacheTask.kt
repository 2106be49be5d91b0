/*
 * Runnable that searches the global download list for a finished local copy of the requested
 * title. When a copy passes the checks, it rewrites PlayerManager's movieDetail and playInfo so
 * playback uses the local file, and sets isFindDownload. movieType 1 matches records on video_id;
 * any other value matches teleplay_episode_id against seriesId. Every path that returns normally
 * ends with one downloadCheckListener onResult call, made after any manager fields are written.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import android.os.Process
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * seriesId is read only when movieType is not 1, and movieId only when it is 1; a null
 * downloadCheckListener lets the check run without reporting.
 */
class CheckCacheTask(
    private val downloadCheckListener: PlayerManager.DownloadCheckListener?,
    private val movieType: Int,
    private val movieId: Int,
    private val manager: PlayerManager,
    private val seriesId: Int
) : Runnable {

    override fun run() {
        PkLog.d("nihao_zmq_thread", "---checkCache  thread  t_id--->${Process.myTid()}")
        // A null or empty list skips matching and goes straight to onResult in the final else.
        val infoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()
        if (infoList != null && infoList.size != 0) {

            //电影
            if (movieType == 1) {

                for (downloadInfo in infoList) {
                    // The cast throws ClassCastException for any element that is not a
                    // VideoDownloadInfo, and onResult is then never called.
                    val info = downloadInfo as VideoDownloadInfo
                    if (info.video_id == movieId) {
                        // A matching record whose state is anything but 4 ends the search, so
                        // later records with the same id are not tried.
                        if (info.state != 4) {
                            break
                        }

                        val saveFile = info.saveFile
                        val fileSize = info.fileSize

                        var cacheSize = 0L

                        // A null or missing saveFile also ends the search without touching the
                        // manager.
                        if (saveFile != null && saveFile.exists()) {
                            cacheSize = saveFile.length()
                        } else {
                            break
                        }

                        //如果缓存件大小小于文件的实际大小，则代表文件为未下载完成
                        if (cacheSize >= fileSize && info.movie_download_complete_time > System.currentTimeMillis()) {
                            // Reached only when both the size test and the completion-time
                            // comparison pass. For example, a 1048576-byte file with fileSize
                            // 1048576 passes the size test, while 500 bytes against 1000 fails it
                            // and leaves the manager unchanged.
                            PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(info.video_id)

                            // A fresh MovieDetailResult is created when none exists; the writes
                            // below go through content?. and are skipped whenever content is null.
                            if (manager.movieDetail == null) {
                                manager.movieDetail = MovieDetailResult()
                            }
                            manager.movieDetail?.content?.movie_id = info.video_id
                            manager.movieDetail?.content?.movie_name = info.name
                            manager.movieDetail?.content?.movie_duration = info.movielength
                            manager.movieDetail?.content?.movie_type = movieType


                            // playInfo writes are likewise skipped when playInfo is null;
                            // start_pos is reset to 0 and the local fullDir becomes media_url.
                            manager.playInfo?.movie_name = info.name
                            manager.playInfo?.movie_id = info.video_id.toString()
                            manager.playInfo?.start_pos = 0

                            val currentPlayInfo = PlayInfo.CurrentPlayInfo()
                            currentPlayInfo.media_url = info.fullDir
                            currentPlayInfo.movie_id = info.video_id
                            currentPlayInfo.media_name = info.name

                            manager.playInfo?.currentPlayInfo = currentPlayInfo

                            PkLog.d(manager.TAG, "下载影片，匹配到了对应的电影")

                            manager.playInfo?.isDownload = true
                            // This task only ever sets isFindDownload to true and never clears it,
                            // so a true left by an earlier check survives a failed one.
                            manager.isFindDownload = true
                        }
                        //只检查第一个匹配的下载记录
                        break
                    }
                }
            } else {
                //电视剧

                if (seriesId == 0) {
                    //没有匹配到对应的剧集，直接进入下一步
                    PkLog.d(manager.TAG, "series_id 为0，退出")

                    // seriesId 0 reports at once, without scanning the list.
                    downloadCheckListener?.onResult()
                    return
                }
                for (downloadInfo in infoList) {
                    val info = downloadInfo as VideoDownloadInfo
                    if (info.teleplay_episode_id == seriesId) {
                        if (info.state != 4) {
                            break
                        }

                        val saveFile = info.saveFile
                        val fileSize = info.fileSize

                        var cacheSize = 0L

                        if (saveFile != null && saveFile.exists()) {
                            cacheSize = saveFile.length()
                        } else {
                            break
                        }

                        //如果缓存件大小小于文件的实际大小，则代表文件为未下载完成
                        if (cacheSize >= fileSize && info.movie_download_complete_time > System.currentTimeMillis()) {
                            // Here the seen mark is keyed by teleplay_episode_id rather than
                            // video_id.
                            PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(info.teleplay_episode_id)

                            if (manager.movieDetail == null) {
                                manager.movieDetail = MovieDetailResult()
                            }
                            manager.movieDetail?.content?.movie_id = info.video_id
                            manager.movieDetail?.content?.movie_name = info.name
                            manager.movieDetail?.content?.movie_duration = info.movielength
                            manager.movieDetail?.content?.movie_type = movieType


                            // playInfo's movie_type is forced to 2, while movieDetail keeps the
                            // caller's movieType; teleplayIndex 3, for example, gives series_name
                            // 第3集.
                            manager.playInfo?.movie_type = 2
                            manager.playInfo?.season_name = info.season_name
                            manager.playInfo?.series_name = "第${info.teleplayIndex}集"
                            manager.playInfo?.movie_name = info.name
                            manager.playInfo?.movie_id = info.video_id.toString()
                            manager.playInfo?.start_pos = 0

                            val currentPlayInfo = PlayInfo.CurrentPlayInfo()
                            // Only media_url is filled on currentPlayInfo in this branch.
                            currentPlayInfo.media_url = info.fullDir

                            manager.playInfo?.currentPlayInfo = currentPlayInfo

                            PkLog.d(manager.TAG, "下载电视剧，匹配到了对应的剧集")

                            manager.playInfo?.isDownload = true
                            manager.isFindDownload = true
                        }
                        //只检查第一个匹配的下载记录
                        break
                    }
                }

            }

            downloadCheckListener?.onResult()

        } else {
            downloadCheckListener?.onResult()

        }

    }
}
