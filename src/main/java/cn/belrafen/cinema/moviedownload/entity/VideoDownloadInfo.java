/*
 * A download record for one movie or one TV episode, built on the download library's entity. The
 * is_type field picks the identity: 1 means a movie keyed by video_id, and any other value means
 * an episode keyed by teleplay_episode_id. That id names the save directory, and fileSavePath
 * builds the directory lazily from global storage paths. When the library reports progress,
 * onDownloadLengthChange copies the sizes, speed text and file into public fields, which
 * getDownloadPercent and the list screens read. compareTo orders records by completion time,
 * newest first.
 */
package cn.belrafen.cinema.moviedownload.entity;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.download_library.PumpkinDownloadEntity;

import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoDownloadInfo extends PumpkinDownloadEntity implements Serializable, Comparable<VideoDownloadInfo> {

    /**
     * Tag used by the debug log in setFullDir.
     */
    private final static String TAG = VideoDownloadInfo.class.getSimpleName();
    /**
     * Set by createDownloadPath or setFullDir. getFullDir and getFilePath return it as it stands,
     * while fileSavePath builds it first if it is empty.
     */
    private String full_dir;

    public final static long TOTAL_ERROR = -1;//获取进度失败标志
    public int _id;

    public String season_name; //季的名称

    //电影名称，演员，导演，地区，语言，时长，简介，年份
    public String name;
    public String actor;
    public String director;
    public String area;
    public String language;
    public long movielength;
    public String content;
    public String year;

    public String phone;
    public String file_name;
    public int moviePathType;   //下载目录   内存目录   外部目录
    /**
     * Starts at -1, which is outside the 0 and 1 that DownloadConstant names as cache types, so -1
     * means no source has been set.
     */
    private int cacheMovieType = -1; //电影来源  收藏  推荐电影等
    public int vipMovie;            //是否是vip get  1是  0不是

    public int updateTvsetsnumber;    //更新到哪一集
    public int tvsetsnumber;

    public String download_url;
    public int teleplay_episode_id;   //剧集id

    public int season_id;                 //季id
    public int season_counts;             //当前季的集数
    public int video_id;

    public int block_size;   //分多少块
    public int speed; //下载速度
    /**
     * isCompleted treats 4 as finished.
     */
    public int state;
    public long movie_start_subtitles_end_position;  //片头结尾标识
    public long movie_end_subtitles_start_position;   //片尾开始标识

    /**
     * compareTo sorts on this field.
     */
    public long movie_download_complete_time;        //下载完成时间，用于排序

    public int teleplayIndex;

    public String create_date;

    public int movie_season_is_show; //当前季在网络状态

    /**
     * setFullDir fills this only when it is still null. onDownloadLengthChange and setSaveFile
     * overwrite it.
     */
    public File saveFile;
    public boolean isCollect;  //是否收藏
    public boolean isWatch;   //是否看过
    public String movieImageUrl;  //封面海报url
    public String terrorismIndex;//暴力指数

    public long file_size; //文件大小
    public long download_size; //下载大小
    public String chipRate;  //清晰度 SD 标清，HD 高清。两个都有都显示在页面上面
    public String extra_k;   // 是否支持修复 ai 字段 0：不支持修复 1:支持
    public int extra_k_flag;   // ai 标志 是否是ai数据   0：不是ai下载  1：是ai下载     默认是0
    public String extra_c;   // 是否支持 ai 字段 0：不支持修复 1:支持
    public int extra_c_flag; // 是否支持 ai 标志 是否是ai数据   0：不是ai下载  1：是ai下载  默认是0
    public int is_type; //1：电影， 2：电视剧
    public String teleplay_episode_image_url; //电视剧每集的海报
    /**
     * Keeps this placeholder until the first progress callback replaces it with the library's
     * speed text.
     */
    public String speedStr="0KB/S"; //当前网速

    public boolean isRedact;
    public boolean isDelete;

    //电视剧一集下载需要的数据
    public  int has_saw;     //当前集是否看过   再看   有在看标识
    public  long playlength;    //电影播放进度   或是电视剧播放进度
    public  int season_number;   //当前电视剧第几季
    public  int isNotFinishNum;  //判断电影或者是电视剧是否下载完成，未完成则isNotFinishNum+1

    public int  isDownloadTeleplayNum;   //判断下载的是第几集
    public  long isDownloadTeleplaySize;    //有几集电影正在下载

    private boolean isShowAiDownloadTitle;
    private boolean isShowAiDownloadIntroduce = false;

    private boolean isAiDownloadingData = false; //本条数据是否在进行ai操作

    public int version = 4;

    public VideoDownloadInfo() {
    }


    /**
     * Returns root + "/Android/data/" + package + "/pumpkinvideo/", with a trailing separator. The
     * root is movieSavePath, or the fixed "/storage/emulated/0" for device models starting with
     * "SM". Unlike createDownloadPath, it ignores moviePathType and adds no id. For example, root
     * "/r" and package "p" give "/r/Android/data/p/pumpkinvideo/".
     */
    public static String getDownloadPath() {
        String packageName = PumpkinGlobal.getInstance().mContext.getPackageName();

        String rootPath = PumpkinGlobal.getInstance().movieSavePath;
        if (DeviceUtils.getDeviceModel().startsWith("SM")){
            rootPath = "/storage/emulated/0";
            PkLog.d("movie_download_test","---三星设备，设置路径为--->"+rootPath);
        }else {
            PkLog.d("movie_download_test","---不是三星设备，设置路径为--->"+rootPath);
        }
        String versionPath = "pumpkinvideo";

        return rootPath + "/Android/data/" + packageName + File.separator + versionPath + File.separator ;
    }

    /**
     * Asks the platform for the app's external files directories, which Android creates when they
     * are absent. The returned array is not kept, and any exception is only printed.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private  void getFilesDirs(){
        try{
            PumpkinGlobal.getInstance().mContext.getExternalFilesDirs(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds full_dir as root/Android/data/package/pumpkinvideo/downloadId, with no trailing
     * separator. A moviePathType of 0 uses movieSavePath, and any other value uses
     * movieSDSavePath. The "SM" device check then overrides either root. The last segment comes
     * from getDownloadId, so is_type and the ids must be set before this runs. For example,
     * is_type 2 with teleplay_episode_id 57 ends in "pumpkinvideo/57".
     */
    public void createDownloadPath() {
        //存储路径
        String rootPath = "";
        //文件目录
        String versionPath = "pumpkinvideo";
        //包名
        String packageName = PumpkinGlobal.getInstance().mContext.getPackageName();

        if (getMoviePathType() == 0) {
            rootPath = PumpkinGlobal.getInstance().movieSavePath;
        } else {
            rootPath = PumpkinGlobal.getInstance().movieSDSavePath;
        }
        if (DeviceUtils.getDeviceModel().startsWith("SM")){
            rootPath = "/storage/emulated/0";
            PkLog.d("movie_download_test","---三星设备，设置路径为--->"+rootPath);
        }else {
            PkLog.d("movie_download_test","---不是三星设备，设置路径为--->"+rootPath);
        }
        // getExternalFilesDirs exists only from KitKat onward, which matches the TargetApi mark on
        // getFilesDirs.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getFilesDirs();
        }
        String saveDir = rootPath + "/Android/data/" + packageName + File.separator + versionPath + File.separator + getDownloadId();
        PkLog.d("movie_download_test","---文件存储路径--->"+saveDir);
        full_dir = saveDir;
    }



    /**
     * 文件保存路径
     */
    @Override
    @Nullable
    public String fileSavePath() {
        // The path is built only while full_dir is empty. After that the cached value is returned
        // even if the ids or the path type change.
        if (TextUtils.isEmpty(full_dir)) {
            createDownloadPath();
        }
        return full_dir;
    }

    @Nullable
    @Override
    public String getDownloadUrlFromServer() {
        return null;
    }

    @Override
    public void onAllFileLengthChange() {

    }

    @Override
    public void onStateChange() {

    }

    public String getSaveKey() {
        // Joins the three ids with no separator. For example, video 12, season 3 and episode 45
        // give "12345".
        return video_id + "" + season_id + "" + teleplay_episode_id;
    }


    /**
     * 调试展示的名称
     */
    public String getMovieNameDebug() {
        String movieName = "";
        // A movie shows just its name. Any other type adds season and episode, so name "A", season
        // 2 and episode 5 give "A第2季  第5集".
        if (is_type == 1) {
            movieName = name;
        } else {
            movieName = name + "第" + season_number + "季  第" + teleplayIndex + "集";
        }

        return movieName;
    }

    @NotNull
    @Override
    public String getDownloadId() {
        String result = "";
        // An is_type of 1 uses video_id. Every other value, including the default 0, is treated as
        // an episode and uses teleplay_episode_id.
        if (is_type == 1) {
            result = video_id + "";
        } else {
            result = teleplay_episode_id + "";
        }
        return result;
    }

    @NotNull
    @Override
    public String getResuestId() {
        String result = "";
        // This uses the same id rule as getDownloadId, so the two ids are always equal.
        if (is_type == 1) {
            result = video_id + "";
        } else {
            result = teleplay_episode_id + "";
        }
        return result;
    }

    public int getDownloadPercent() {
        // The zero check avoids dividing by zero before the size is known. Multiplying before
        // dividing keeps integer precision, so 250 bytes of 1000 gives 25.
        if (file_size == 0) return 0;
        return (int) (download_size * 100 / file_size);
    }

    public int getBlock() {
        return block_size;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public long getFileSize() {
        return file_size;
    }

    public int getSpeed() {
        return speed;
    }

    public String getFullDir() {
        return full_dir;
    }

    /** Fully downloaded (state 4). */
    public boolean isCompleted() {
        return state == 4;
    }

    /** The downloaded file, to play from. */
    public String getFilePath() {
        // Returns full_dir as it stands, which is null until a path is built or set, unlike
        // fileSavePath.
        return full_dir;
    }

    public String getSeasonId() {
        return String.valueOf(season_id);
    }

    /** The season's number within the series. */
    public int getNowSeasonNumber() {
        return season_number;
    }

    /** The episode id. */
    public String getSeriesId() {
        return String.valueOf(teleplay_episode_id);
    }

    /** The episode's number within its season. */
    public int getNowEpisodesNumber() {
        return teleplayIndex;
    }

    public String getFileName() {
        return file_name;
    }

    public int get_id() {
        return _id;
    }

    public int getState() {
        return state;
    }

    public int getMoviePathType() {
        return moviePathType;
    }

    public long getDownloadSize() {
        return download_size;
    }

    public void setDownloadSize(long downloadSize) {
        this.download_size = downloadSize;
    }

    public void setFileSize(long fileSize) {
        this.file_size = fileSize;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setFileName(String fileName) {
        this.file_name = fileName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.download_url = downloadUrl;
    }

    public void setBlock(int block) {
        this.block_size = block;
    }

    public void setFullDir(String fullDir) {
        // Creates saveFile only for a non-empty directory when none exists yet, so an existing
        // file object is kept even if the directory changes.
        if (!TextUtils.isEmpty(fullDir) && saveFile == null) {
            saveFile = new File(fullDir);
        }
        this.full_dir = fullDir;
        PkLog.d(TAG, "fullDir = " + fullDir);
    }

    public void setMoviePathType(int moviePathType) {
        this.moviePathType = moviePathType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getChipRate() {
        // Null, or text without SD or HD, falls back to standard definition. SD is checked first,
        // so "SD,HD" also gives standard.
        if (chipRate == null) {
            return "标清";
        }
        if (chipRate.contains("SD")) {
            return "标清";
        } else if (chipRate.contains("HD")) {
            return "高清";
        }
        return "标清";
    }

    public int getExtra_k_flag() {
        return extra_k_flag;
    }

    public String getExtra_c() {
        // A null value reads as "0", so isAiDownload never sees null and is true only for exactly
        // "1".
        return extra_c == null ? "0" : extra_c;
    }

    /**
     * 是否是ai下载
     */
    public boolean isAiDownload() {
        return getExtra_c().equals("1") ? true : false;
    }

    public void setExtra_c(String extra_c) {
        this.extra_c = extra_c;
    }

    public int getExtra_c_flag() {
        return extra_c_flag;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(File saveFile) {
        this.saveFile = saveFile;
    }

    public boolean isShowAiDownloadTitle() {
        return isShowAiDownloadTitle;
    }

    public void setShowAiDownloadTitle(boolean showAiDownloadTitle) {
        isShowAiDownloadTitle = showAiDownloadTitle;
    }

    public boolean isShowAiDownloadIntroduce() {
        return isShowAiDownloadIntroduce;
    }

    public void setShowAiDownloadIntroduce(boolean showAiDownloadIntroduce) {
        isShowAiDownloadIntroduce = showAiDownloadIntroduce;
    }

    public int getCacheMovieType() {
        return cacheMovieType;
    }

    public void setCacheMovieType(int cacheMovieType) {
        this.cacheMovieType = cacheMovieType;
    }

    public boolean isAiDownloadingData() {
        return isAiDownloadingData;
    }

    public void setAiDownloadingData(boolean aiDownloadingData) {
        isAiDownloadingData = aiDownloadingData;
    }

    @Override
    public String toString() {
        return "name : " + name + " ---   downloadId  " + getDownloadId() + "  requestId  :  " + getResuestId() + "   name  :  " + getMovieNameDebug() + "  state  :  " + getState() + " isDownloadTeleplayNum  :  " + isDownloadTeleplayNum + "  isDownloadTeleplaySize  :  " + isDownloadTeleplaySize;
    }

    @Override
    public void onDownloadLengthChange() {
        // Copies the library's progress into the public fields that getDownloadPercent and the UI
        // read, so these fields are only as fresh as the last callback.
        download_size = getHasDownloadLength();
        file_size = getAllLength();
        speedStr = getNetSpeedStr();
        saveFile = getDownloadFile();
    }

    @Override
    public void onStateStrChange() {

    }

    @Override
    public int compareTo(VideoDownloadInfo o) {
        // The arguments are swapped to give descending order, so times 100 and 200 sort as 200
        // first.
        return Long.compare(o.movie_download_complete_time, movie_download_complete_time);
    }

}
