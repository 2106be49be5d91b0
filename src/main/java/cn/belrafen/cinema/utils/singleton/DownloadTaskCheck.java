/*
 * Repairs the states of stored video download records and decides whether to resume one, based on
 * the current network. initDownload is the entry point. On Wi‑Fi it runs checkDownloadTasks, on
 * mobile-only data it only moves records out of state 1, and on any other network it does nothing.
 * Every path reads all VideoDownloadInfo rows asynchronously through LitePal and does its work
 * inside the callback, so results arrive after initDownload returns. Each state change is written
 * twice: on the in-memory object and through PumpkinGlobal's mloadOperator.updateState, keyed by
 * download URL. Later checks in the same pass read the updated in-memory state.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.FileUtils;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 下载任务状态检查
 **/
public class DownloadTaskCheck {

    /**
     * Created lazily by getInstance. The class declares no constructor of its own.
     */
    private static DownloadTaskCheck instance;
    /**
     * Tag shared by every PkLog call in this class.
     */
    private static final String logTag = "DownloadTaskCheckTag";

    /**
     * 单例模式
     */
    public static DownloadTaskCheck getInstance() {
        // The first null check skips the lock once the instance exists. The second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DownloadTaskCheck.class) {
                if (instance == null) {
                    instance = new DownloadTaskCheck();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化本地任务
     */
    public void initDownload() {
        // Wi‑Fi is tested first, so a device reporting both Wi‑Fi and mobile data takes the full
        // check.
        if (NetworkUtil.isWifiDataEnable(PumpkinApplication.getInstance())) {
            checkDownloadTasks();
        } else if (NetworkUtil.isOnlyMobileType(PumpkinApplication.getInstance())) {
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new FindMultiCallback<VideoDownloadInfo>() {
                @Override
                public void onFinish(List<VideoDownloadInfo> downloadInfoList) {
                    if (downloadInfoList != null && downloadInfoList.size() > 0) {
                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                            // Only records in state 1 change here. An incomplete one goes to 2:
                            // 300 of 1000 bytes gives 2. A complete one goes to 4: 1000 of 1000
                            // gives 4. The file_size > 0 guard keeps a record with 0 of 0 bytes in
                            // state 1.
                            if (downloadInfo.getState() == 1 && downloadInfo.download_size < downloadInfo.file_size) {
                                downloadInfo.setState(2);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 2);
                            } else if (downloadInfo.getState() == 1 && downloadInfo.download_size == downloadInfo.file_size && downloadInfo.file_size > 0) {
                                downloadInfo.setState(4);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 4);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 检查下载任务的状态
     **/
    private void checkDownloadTasks() {
        // The full repair-and-resume pass runs only when DownloadManager reports nothing in
        // progress. Otherwise the else branch below only clears state 8 records.
        if (!DownloadManager.getInstance().isDownloading()) {//如果当前没有下载任务
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new FindMultiCallback<VideoDownloadInfo>() {
                @Override
                public void onFinish(List<VideoDownloadInfo> downloadInfoList) {
                    // The stored video_id chooses which unfinished task may be resumed. Later
                    // branches treat the value 0 differently from any other id.
                    int video_id = SPUtils.getInstance().getInt("MOVIE_DOWNLOAD_VIDEO_ID_TAG_KEY");
                    // A null result ends the pass. An empty list still goes through the counting,
                    // but its loops change nothing and the size check below stops the rest.
                    if (downloadInfoList == null) {
                        return;
                    }
                    //遍历所有数据，分别获取已经下载完成的电影和电视剧的数量从而得到完成的任务总数量
                    int downloadCacheMovieNum = 0;
                    int downloadCacheTeleplayNum = 0;
                    int noFinishDownloadCacheMovieNum = 0;
                    int noFinishDownloadCacheTeleplayNum = 0;
                    int totalDownloadMovieNum = 0;
                    int totalDownloadTeleplayNum = 0;
                    // finishedDownloadList and noFinishdownloadListNew feed only the counts.
                    // noFinishdownloadList is the one used later to reset and resume records. Any
                    // of the three may be null, and each is checked before use.
                    List<VideoDownloadInfo> finishedDownloadList = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
                    List<VideoDownloadInfo> noFinishdownloadList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                    List<VideoDownloadInfo> noFinishdownloadListNew = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();
                    if (finishedDownloadList != null) {
                        PkLog.e(logTag,"下载完成--size:"+finishedDownloadList.size());
                        for (int i = 0; i < finishedDownloadList.size(); i++) {
                            // Only is_type 1 counts as a movie. Every other entry counts as a
                            // teleplay by subtraction: 5 finished entries with 2 of type 1 give 2
                            // movies and 3 teleplays.
                            if (finishedDownloadList.get(i).is_type == 1) {
                                downloadCacheMovieNum = downloadCacheMovieNum + 1;
                            }
                        }
                        downloadCacheTeleplayNum = finishedDownloadList.size() - downloadCacheMovieNum;
                        PkLog.e(logTag,"downloadCacheMovieNum:"+downloadCacheMovieNum+";downloadCacheTeleplayNum："+downloadCacheTeleplayNum);
                    }
                    if (noFinishdownloadListNew != null) {
                        PkLog.e(logTag,"未下载完成---size"+noFinishdownloadListNew.size());
                        for (int j = 0; j < noFinishdownloadListNew.size(); j++) {
                            if (noFinishdownloadListNew.get(j).is_type == 1) {
                                noFinishDownloadCacheMovieNum = noFinishDownloadCacheMovieNum + 1;
                            }
                        }
                        noFinishDownloadCacheTeleplayNum = noFinishdownloadListNew.size() - noFinishDownloadCacheMovieNum;
                        // Each unfinished is_type 2 entry loses one from the teleplay count for
                        // every finished entry with the same video_id, so a series with both
                        // finished and unfinished episodes is not counted twice. Example:
                        // unfinished entries are 1 movie plus type 2 ids 10 and 11, and finished
                        // has id 10 once, so the count is 2 − 1 = 1.
                        for (int j = 0; j < noFinishdownloadListNew.size(); j++) {
                            if (noFinishdownloadListNew.get(j).is_type == 2 && finishedDownloadList != null) {
                                for (int k = 0; k < finishedDownloadList.size(); k++) {
                                    if (noFinishdownloadListNew.get(j).video_id == finishedDownloadList.get(k).video_id) {
                                        noFinishDownloadCacheTeleplayNum = noFinishDownloadCacheTeleplayNum - 1;
                                    }
                                }
                            }
                        }
                        PkLog.e(logTag,"noFinishDownloadCacheMovieNum:"+noFinishDownloadCacheMovieNum+";noFinishDownloadCacheTeleplayNum："+noFinishDownloadCacheTeleplayNum);
                    }
                    totalDownloadMovieNum = downloadCacheMovieNum + noFinishDownloadCacheMovieNum;
                    totalDownloadTeleplayNum = downloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;
                    PkLog.e(logTag,"totalDownloadMovieNum:"+totalDownloadMovieNum+";totalDownloadTeleplayNum:"+totalDownloadTeleplayNum);
                    // Only the teleplay total gates the rest. With, say, 3 finished plus 2
                    // unfinished teleplays (total 5), no state is repaired and nothing starts.
                    if (totalDownloadTeleplayNum <= 4) {
                        //文件已下载完但状态不是4的任务，将其状态设为4
                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                            // Only records whose saveFile is set and exists on disk are touched by
                            // this loop and the next. A record with a missing file keeps its
                            // state.
                            File saveFile = downloadInfo.saveFile;
                            if (saveFile != null && saveFile.exists()) {
                                long totalSize = downloadInfo.file_size;
                                long downloadSize = downloadInfo.download_size;
                                // file_size 0 never leads to 4. Example: 1000 total, 1000
                                // downloaded, state 2 becomes 4.
                                if ((totalSize != 0 && totalSize <= downloadSize) && (downloadInfo.state != 4)) {
                                    downloadInfo.state = 4;
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.download_url, 4);
                                }
                            }
                        }
                        //文件未下载完但状态为4的任务，将其状态重置为0
                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                            File saveFile = downloadInfo.saveFile;
                            if (saveFile != null && saveFile.exists()) {
                                long totalSize = downloadInfo.file_size;
                                long downloadSize = downloadInfo.download_size;
                                // The opposite of the loop above: 1000 total with 600 downloaded,
                                // or file_size 0, in state 4 goes back to 0. The two conditions
                                // cannot both hold for one record, so the loops never undo each
                                // other.
                                if (((totalSize != 0 && totalSize > downloadSize) || totalSize == 0) && (downloadInfo.state == 4)) {
                                    downloadInfo.state = 0;
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.download_url, 0);
                                }
                            }
                        }
                        if (downloadInfoList.size() > 0) {
                            // Each space check asks FileUtils.isSdcardAvailable for the bytes
                            // still to fetch in the record's full dir: 1000 total with 400
                            // downloaded asks for 600. The three ifs read the state as just
                            // updated, so a record moved from 8 to 0 is not tested again as 6.
                            for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                //存储充足时，状态8、7重置为0，状态6改为1
                                if (downloadInfo.getState() == 8 &&
                                        FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    downloadInfo.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                }
                                if (downloadInfo.getState() == 7
                                        && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    downloadInfo.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                }
                                if (downloadInfo.getState() == 6
                                        && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    downloadInfo.setState(1);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 1);
                                }
                            }
                            // When unfinished tasks exist, any in state 1 whose video_id differs
                            // from the stored one goes back to 0. download is called for each
                            // record matching the stored id that is not in state 2 or 4 and has
                            // space, so several records sharing one video_id can each be passed
                            // on.
                            if (noFinishdownloadList != null && noFinishdownloadList.size() > 0) {
                                for (VideoDownloadInfo downloadInfo : noFinishdownloadList) {
                                    PkLog.i(logTag,"downloadInfo.getState:" + downloadInfo.getState()+"-----当前未下载完电影的状态");
                                    if (downloadInfo.video_id != video_id && downloadInfo.getState() == 1) {
                                        downloadInfo.setState(0);
                                        PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                    }
                                    PkLog.d(logTag,"---downloadInfo.getid()--->"+downloadInfo.video_id);
                                    PkLog.d(logTag,"---video_id--->"+video_id);
                                    PkLog.d(logTag,"---downloadInfo.getState()--->"+downloadInfo.getState());
                                    // This extra space check only feeds the log line and changes
                                    // nothing.
                                    PkLog.d(logTag,"---是否可以存储--->"+FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize()));
                                    if (downloadInfo.video_id == video_id
                                            && downloadInfo.getState() != 2
                                            && downloadInfo.getState() != 4
                                            && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                        //继续下载记录的video_id对应的未完成任务
                                        PkLog.d(logTag,"---开始下载未下完的影片--->");
                                        DownloadManager.getInstance().download(downloadInfo);
                                    }
                                }
                            } else {
                                //不存在未下载完的任务时，找到第一个状态为1的任务，存储充足则开始下载
                                for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                    // The first state 1 record ends the pass whether or not the
                                    // space check lets it start, so later records are not looked
                                    // at.
                                    if (downloadInfo.getState() == 1) {
                                        if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                            DownloadManager.getInstance().download(downloadInfo);
                                        }
                                        return;
                                    }
                                }
                                //video_id不为0时，将其他状态为1的任务重置为0
                                if (video_id != 0) {
                                    for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                        if (downloadInfo.getState() == 1 && downloadInfo.video_id != video_id) {
                                            downloadInfo.setState(0);
                                            PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                        }
                                    }
                                } else {
                                    //依次查找状态为6、0、8的第一个任务，存储充足则开始下载
                                    for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                        // Search order is state 6, then 0, then 8, each over the
                                        // whole list. The first record found in the highest state
                                        // present is tried and the pass ends even if space is
                                        // short. Example: records only in 0 and 8 mean the first
                                        // state 0 record is tried.
                                        if (downloadInfo.getState() == 6) {
                                            if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                                DownloadManager.getInstance().download(downloadInfo);
                                            }
                                            return;
                                        }
                                    }
                                    if (video_id == 0) {
                                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                            if (downloadInfo.getState() == 0) {
                                                if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                                    DownloadManager.getInstance().download(downloadInfo);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    if (video_id == 0) {
                                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                            if (downloadInfo.getState() == 8) {
                                                if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                                    DownloadManager.getInstance().download(downloadInfo);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            });
        } else {
            // While a download runs, no download is started. Only state 8 records with enough room
            // for their remaining bytes move to 0.
            LitePal.findAllAsync(VideoDownloadInfo.class).listen(new FindMultiCallback<VideoDownloadInfo>() {
                @Override
                public void onFinish(List<VideoDownloadInfo> downloadInfoList) {
                    if (downloadInfoList != null && downloadInfoList.size() > 0) {
                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                            if (downloadInfo.getState() == 8
                                    && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                //存储充足时将状态8重置为0
                                downloadInfo.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                            }
                        }
                    }
                }
            });
        }
    }
}
