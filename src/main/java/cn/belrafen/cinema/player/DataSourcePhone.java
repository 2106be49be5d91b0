package cn.belrafen.cinema.player;

import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity;
import cn.belrafen.cinema.entity.player.CloudPlayRateEntity;
import cn.welrafen.utils.PlayUrlEntityUtils;

import com.belrafen.base.player.entity.DataSource;

import java.util.List;

/**
 * DataSource with the extra fields used for Aliyun encrypted playback. The string getters return
 * "" instead of null, so callers can call isEmpty() directly.
 */
public class DataSourcePhone extends DataSource {

    private String aliyunSecretVideoId;
    private String playAuthKey;
    private String rate;
    public boolean isSeries;
    public String defaultPlayUrl;
    private int movieId;
    private boolean dataSourceComplete = false;
    private String channelId;

    /**
     * The live channel this source plays in, or null outside a channel.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private String fileId;
    private String type;

    private int id;
    private String seasonId;
    private String fileName;
    private String driveId;
    private String parentFileId;
    private boolean needReplay;
    private boolean needContinuePlay;
    private transient List<CloudPlayRateEntity> cloudPlayRateList;
    private int nowRateIndex = -1;
    private JumpSharePreviewFileEntity mShareInfo;
    private transient Object tag;
    private String extraStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * "" when unset.
     */
    public String getSeasonId() {
        return seasonId == null ? "" : seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDriveId() {
        return driveId == null ? "" : driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    /**
     * The folder of the cloud disk file, "" when unset.
     */
    public String getParent_fileId() {
        return parentFileId == null ? "" : parentFileId;
    }

    public void setParent_fileId(String parent_fileId) {
        this.parentFileId = parent_fileId;
    }

    /**
     * A cloud disk file played again from the start.
     */
    public boolean isNeedReplay() {
        return needReplay;
    }

    public void setNeedReplay(boolean needReplay) {
        this.needReplay = needReplay;
    }

    /**
     * A cloud disk file that keeps its start position instead of the server's play length.
     */
    public boolean isNeedContinuePlay() {
        return needContinuePlay;
    }

    public void setNeedContinuePlay(boolean needContinuePlay) {
        this.needContinuePlay = needContinuePlay;
    }

    /**
     * The resolutions the cloud disk file can be played in.
     */
    public List<CloudPlayRateEntity> getCloudPlayRateList() {
        return cloudPlayRateList;
    }

    public void setCloudPlayRateList(List<CloudPlayRateEntity> cloudPlayRateList) {
        this.cloudPlayRateList = cloudPlayRateList;
    }

    public void setNowRateIndex(int nowRateIndex) {
        this.nowRateIndex = nowRateIndex;
    }

    private CloudPlayRateEntity nowRateEntity() {
        if (cloudPlayRateList == null || nowRateIndex < 0 || nowRateIndex >= cloudPlayRateList.size()) {
            return null;
        }
        return cloudPlayRateList.get(nowRateIndex);
    }

    /**
     * Name of the resolution playing (e.g. "超清"), "" when none is chosen.
     */
    public String getNowRate() {
        CloudPlayRateEntity rate = nowRateEntity();
        return rate == null || rate.getResolutionName() == null ? "" : rate.getResolutionName();
    }

    /**
     * The resolution playing, "" when none is chosen.
     */
    public String getNowResolution() {
        CloudPlayRateEntity rate = nowRateEntity();
        return rate == null || rate.getResolution() == null ? "" : rate.getResolution();
    }

    /**
     * The share a shared cloud disk file is played from; null for the user's own file.
     */
    public JumpSharePreviewFileEntity getmShareInfo() {
        return mShareInfo;
    }

    public void setmShareInfo(JumpSharePreviewFileEntity mShareInfo) {
        this.mShareInfo = mShareInfo;
    }

    public boolean isSharePlay() {
        return mShareInfo != null;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The Aliyun video id the url converter works on (null for none).
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getExtraStr() {
        return extraStr;
    }

    /**
     * The play auth that goes with the tag.
     */
    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    /**
     * The cloud disk file played, "" when unset.
     */
    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    private String playletKey;
    private String parentPlayletKey;
    private String videoSize;

    /**
     * The short-drama episode to play, "" when unset.
     */
    public String getPlaylet_key() {
        return playletKey == null ? "" : playletKey;
    }

    public void setPlaylet_key(String playlet_key) {
        this.playletKey = playlet_key;
    }

    /**
     * The short drama the episode belongs to, "" when unset.
     */
    public String getParent_playlet_key() {
        return parentPlayletKey == null ? "" : parentPlayletKey;
    }

    public void setParent_playlet_key(String parent_playlet_key) {
        this.parentPlayletKey = parent_playlet_key;
    }

    /**
     * Size of the source being played (e.g. "1.54GB"), shown in the mobile-network remind; ""
     * when unknown.
     */
    public String getVideoSize() {
        return videoSize == null ? "" : videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * What kind of source this is (e.g. "new_home"), "" when unset.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public int getMovieId() {
        return movieId;
    }

    /**
     * "" when unset. HomeVideoDataProvider plays from this URL, not from getData().
     */
    public String getDefaultPlayUrl() {
        return defaultPlayUrl == null ? "" : defaultPlayUrl;
    }

    public void setDefaultPlayUrl(String defaultPlayUrl) {
        this.defaultPlayUrl = defaultPlayUrl;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeries(boolean series) {
        isSeries = series;
    }

    public String getRate() {
        return rate == null ? "" : rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isDataSourceComplete() {
        return dataSourceComplete;
    }

    public void setDataSourceComplete(boolean dataSourceComplete) {
        this.dataSourceComplete = dataSourceComplete;
    }

    public String getAliyun_secret_video_id() {
        return aliyunSecretVideoId == null ? "" : aliyunSecretVideoId;
    }

    public void setAliyun_secret_video_id(String aliyun_secret_video_id) {
        this.aliyunSecretVideoId = aliyun_secret_video_id;
    }

    public String getPlay_auth_key() {
        return playAuthKey == null ? "" : playAuthKey;
    }

    public void setPlay_auth_key(String play_auth_key) {
        this.playAuthKey = play_auth_key;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
    }

    // 是一种处理方式，当我们去获取相应的媒体资源的时候，将里面相应的一些参数传递进来。
    public void updateAliParams(String url) {
        // When the URL yields no entity, all three fields are reset to "" so that values from a
        // previous URL do not stay behind. Region goes through the inherited setter.
        PlayUrlEntityUtils.PlayUrlEntity playUrlEntity = PlayUrlEntityUtils.getInstance().getData(url);
        if (playUrlEntity != null) {
            setPlay_auth_key(playUrlEntity.getPlay_auth_key());
            setAliyun_secret_video_id(playUrlEntity.getAliyun_secret_video_id());
            setRegion(playUrlEntity.getRegion());
        } else {
            setPlay_auth_key("");
            setAliyun_secret_video_id("");
            setRegion("");
        }
    }
}
