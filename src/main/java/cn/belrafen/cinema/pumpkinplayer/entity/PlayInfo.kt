/*
 * Holds everything the player needs for one title: ids, display names, the current season and
 * episode, the season and episode lists, and the available quality tracks. The track list is read
 * through a reversed view, and getHeighTrack, isHaveAutoTrack and isHaveLowChipRate all index that
 * view. currentPlayInfo marks the track now playing. The title is rebuilt from the name fields
 * each time it is read.
 */
package cn.belrafen.cinema.pumpkinplayer.entity

import android.text.TextUtils
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.utils.Constants

class PlayInfo {
    var movie_id = ""
    var trailler_id = ""
    var movie_type = 1  //1 电影  2 电视剧
    var isDownload = false
    var isPumpkinVod = false
    var movie_source : String? = null
    var movie_source_id : String? = null
    var start_pos = 0 //时间戳
    var movie_season_is_show = 1 //季是否展示
    var movie_name=""//电影名
    var season_name = ""//季名
    var series_name = ""//集名
    var play_desc = "" //即将播放描述
    var currentPlayInfo : CurrentPlayInfo? = null //当前播放URL
    var nowSeasonId = 0//电视剧当前季id
    var nowSeriesId = 0//电视剧当前集id
    var nowSeriesNum = 1//当前集数 起始1
    var nowSeasonNum = 1//当前季数 起始1
    var nowSeriesDuration = 0L//当前集时长
    var goodMovieCurrentInfo : FilmExperienceItem? = null//当前好片播放信息
    var seasonList : MutableList<SeasonInfo> = ArrayList()
    var seriesList : MutableList<SeriesInfo> = ArrayList()
    get() {
        return field
    }
    set(value) {
        field = value
    }

    // 对外以倒序视图返回
    var listPlayInfo : MutableList<CurrentPlayInfo> = ArrayList()
    get() {
        // asReversed gives a live reversed view, so writes through it reach the stored list.
        // Stored [A, B, C] reads as [C, B, A], and index 0 of the view is the last stored track.
        return field.asReversed()
    }
    set(value) {
        field = value
    }
    class SeasonInfo(){
        var season_id = 0
        var season_num = 1 //季 起始 1
        var series_count = 0 //集数
        var season_name = ""
    }
    class SeriesInfo(){
        var season_id = 0
        var series_id = 0
        var series_num = 1 //起始 1
        var series_name = ""
        var isCache = false
    }

    /**
     * The getter never reads the backing field, so assigning title has no visible effect. For
     * movie_type 2 with movie_season_is_show 1, the names "Film", "S1" and "E3" give "FilmS1E3".
     * With any other show value the result is "FilmE3". Only movie_type 1 returns movie_name
     * alone.
     */
    var title = ""
    get() {
        return if (movie_type == 1){
            movie_name
        }else{
            if (movie_season_is_show == 1){
                movie_name+season_name+series_name
            }else{
                movie_name+series_name
            }
        }
    }

    /**
     * One quality track. media_resolution is compared against Constants values and against
     * currentPlayInfo. multi_bit_status marks a track that chooses the quality automatically.
     */
    class CurrentPlayInfo(){
        var movie_id = 0
        var trailer_id = ""
        var media_url = ""
        var media_name = ""
        var media_resolution = ""
        var media_size = ""
        var default_icon = ""
        var selected_icon = ""
        var aliyun_secret_video_id = ""
        var play_auth_key = ""
        var region = ""
        var multi_bit_status = false
        var drm_status = false
        var content_id = ""

        override fun toString(): String {
            return "CurrentPlayInfo(movie_id=$movie_id, trailer_id='$trailer_id', media_url='$media_url', media_name='$media_name', media_resolution='$media_resolution', media_size='$media_size', default_icon='$default_icon', selected_icon='$selected_icon', aliyun_secret_video_id='$aliyun_secret_video_id', play_auth_key='$play_auth_key', region='$region', multi_bit_status=$multi_bit_status, drm_status=$drm_status, content_id='$content_id')"
        }

    }

    /**
     * Sets the fields to "" rather than null. isMovieValtarel then returns false either way.
     */
    fun clearValtarelPlayInfo(){
        movie_source = ""
        movie_source_id = ""
    }

    /**
     * 获取最高画质
     */
    fun getHeighTrack(): String {
        if (listPlayInfo.isNotEmpty()){
            val heighTrack = ""
            for (i in listPlayInfo) {
                // Resolution wins over list position: any HDR4K track is returned before HDR is
                // checked, and HDR before PURE_4K. An empty list, or one with none of the three,
                // gives "".
                if (i.media_resolution == Constants.HDR4K) {
                    return Constants.HDR4K
                }
            }
            if (heighTrack.isEmpty()) {
                for (i in listPlayInfo) {
                    if (i.media_resolution == Constants.HDR) {
                        return Constants.HDR
                    }
                }
            }
            if (heighTrack.isEmpty()) {
                for (i in listPlayInfo) {
                    if (i.media_resolution == Constants.PURE_4K) {
                        return Constants.PURE_4K
                    }
                }
            }
        }
        return ""
    }

    /**
     * 是否自动选择清晰度
     */
    fun isAutoTrack() : Boolean{
        // Reports the current track's multi_bit_status, and false when there is no current track.
        return currentPlayInfo?.multi_bit_status?.let { return it } ?: false
    }

    fun isHaveAutoTrack(): Boolean {
        var canAutoTrack : Boolean = false
        if (listPlayInfo.isNotEmpty()){
            for (i in listPlayInfo){
                // Scans the whole list without stopping early; one auto track is enough to return
                // true.
                if (i.multi_bit_status) canAutoTrack = true
            }
        }

        return canAutoTrack
    }




    /**
     * Finds where the current resolution sits in the reversed view and returns true unless it is
     * the final usable slot. With an auto track, the last slot is excluded. Example: three tracks
     * including auto, current at index 1: 1 == 3-2 gives false. An unmatched resolution leaves -1
     * and gives true for any non-empty list.
     */
    fun isHaveLowChipRate() : Boolean{

        if (currentPlayInfo == null && listPlayInfo.isEmpty()) return false

        var currentChipIndex = -1
        for (i in listPlayInfo.indices){
            // Stops at once when there is no current track, leaving the index at -1.
            if (currentPlayInfo?.media_resolution == null) break
            currentPlayInfo?.media_resolution?.let {
                // There is no break on a match, so if resolutions repeat, the last matching index
                // wins.
                if (it == listPlayInfo[i].media_resolution){
                    currentChipIndex = i
                }
            }
        }

        return if (isHaveAutoTrack()){
            currentChipIndex != listPlayInfo.size - 2
        }else{
            currentChipIndex != listPlayInfo.size - 1
        }
    }

    /**
     * 是否emmai播放
     */
    fun isMovieValtarel(): Boolean {

        // TextUtils.equals accepts null, so a null or "" source gives false. Only the exact string
        // matches.
        return TextUtils.equals(movie_source,"VALTAREL")
    }

    override fun toString(): String {
        // Lists are summarised by size only. movie_source, listPlayInfo and goodMovieCurrentInfo
        // are not printed.
        return "PlayInfo(" +
                "movie_id='$movie_id'," +
                " trailler_id='$trailler_id', " +
                "movie_type=$movie_type, " +
                "isDownload=$isDownload, " +
                "isPumpkinVod=$isPumpkinVod, " +
                "start_pos=$start_pos, " +
                "movie_season_is_show=$movie_season_is_show, " +
                "movie_name='$movie_name', " +
                "season_name='$season_name', " +
                "series_name='$series_name', " +
                "play_desc='$play_desc', " +
                "currentPlayInfo=$currentPlayInfo, " +
                "nowSeasonId=$nowSeasonId, " +
                "nowSeriesId=$nowSeriesId, " +
                "nowSeriesNum=$nowSeriesNum, " +
                "nowSeasonNum=$nowSeasonNum, " +
                "nowSeriesDuration=$nowSeriesDuration, " +
                "seasonList size=${seasonList.size}, " +
                "seriesList size=${seriesList.size})"
    }


}
