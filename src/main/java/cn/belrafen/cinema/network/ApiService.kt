package cn.belrafen.cinema.network

import cn.belrafen.cinema.entity.PushReportEntity
import cn.belrafen.cinema.entity.GiftEntity
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.entity.ARDownloadedEntity
import cn.belrafen.cinema.entity.ARDownloadingEntity
import cn.belrafen.cinema.entity.ARHomeLayoutEntity
import cn.belrafen.cinema.entity.ARInfoEntity
import cn.belrafen.cinema.entity.ARLockStatusEntity
import cn.belrafen.cinema.entity.ARUnlockEntity
import cn.belrafen.cinema.entity.ARVerifyEntity
import cn.belrafen.cinema.entity.ActivityPersonCenterBannerWrapper
import cn.belrafen.cinema.entity.AddFileToCollectBodyEntity
import cn.belrafen.cinema.entity.BookingStatusEntity
import cn.belrafen.cinema.entity.CheckFriendsHallResultEntity
import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotNumEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.entity.CloudDiskPlayHistoryEntity
import cn.belrafen.cinema.entity.CollectStatusEntity
import cn.belrafen.cinema.entity.CoolDramaEntity
import cn.belrafen.cinema.entity.DeviceListEntity
import cn.belrafen.cinema.entity.EpisodeDownloadInfoItemEntity
import cn.belrafen.cinema.entity.FeedBackEntity
import cn.belrafen.cinema.entity.FeedBackResultEntity
import cn.belrafen.cinema.entity.FileDetailEntity
import cn.belrafen.cinema.entity.GiftSendResultStatusEntity
import cn.belrafen.cinema.entity.HasPayMoviesEntity
import cn.belrafen.cinema.entity.DeviceSupportEntity
import cn.belrafen.cinema.entity.MovieOfflineStatusEntity
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeGuideEntity
import cn.belrafen.cinema.entity.HomeNearbyUserEntity
import cn.belrafen.cinema.entity.HomeTitleCategoryEntity
import cn.belrafen.cinema.entity.HomeTitleEntity
import cn.belrafen.cinema.entity.HomeVerticalEntity
import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.entity.LoverFriendsDetailEntity
import cn.belrafen.cinema.entity.PersonalCenterAchievementEntity
import cn.belrafen.cinema.entity.PersonalCenterItemEntity
import cn.belrafen.cinema.entity.PlayEndEntity
import cn.belrafen.cinema.entity.PostSearchWishEntity
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.entity.PrivacySwitchItemEntity
import cn.belrafen.cinema.entity.ReceiveRedPacketEntity
import cn.belrafen.cinema.entity.ReceiveRedPacketListEntity
import cn.belrafen.cinema.entity.RedPacketDetailEntity
import cn.belrafen.cinema.entity.ScoreMovieListEntity
import cn.belrafen.cinema.entity.SearchUserByPhoneEntity
import cn.belrafen.cinema.entity.SeriesEntity
import cn.belrafen.cinema.entity.SeriesTitleEntity
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.entity.ShareStatusEntity
import cn.belrafen.cinema.entity.SplendidUrlsPostEntity
import cn.belrafen.cinema.entity.SplendidUrlsResultEntity
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.UpdateUnreadMessageStatusEntity
import cn.belrafen.cinema.entity.UserAchieveEntity
import cn.belrafen.cinema.entity.UserSeedEntity
import cn.belrafen.cinema.entity.VideoNarrateDetailResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.WelcomePlayEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupChatEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantHeadImgEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantHistoryEntity
import cn.belrafen.cinema.entity.aiassistant.CreateGroupChatEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatDetailEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendListEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordDataEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserRoleEntity
import cn.belrafen.cinema.entity.aiassistant.MovieCardInfoEntity
import cn.belrafen.cinema.entity.aiassistant.SdkParamsEntity
import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity
import cn.belrafen.cinema.entity.aiassistant.WelcomeContent
import cn.belrafen.cinema.entity.bookmovie.BookMovieEntity
import cn.belrafen.cinema.entity.bookmovie.BookMovieRemindEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskCreateShareEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFollowListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendShareFileListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendSharePlayListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeUserMoreEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleDetailEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleNoticeEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleStatusEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskOpenStatusEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayList
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayUrlEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardCreateOrderEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareTokenEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareUserListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskUpdateSpaceCreateOrderEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUpdateSpaceInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUserExpansionStatusEntity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.entity.clouddisk.VisitManagerUpdateStateEntity
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.entity.cooldrama.CoolDramaCategoryEntity
import cn.belrafen.cinema.entity.cooldrama.HomeCoolDramaEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceEntityNoData
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.filmexperience.MovieSeasonItem
import cn.belrafen.cinema.entity.home.HomeCloseFriendsEntity
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity
import cn.belrafen.cinema.entity.home.HomeEntity
import cn.belrafen.cinema.entity.home.HomeFilmReviewEntity
import cn.belrafen.cinema.entity.home.HomeTabEntity
import cn.belrafen.cinema.entity.home.JumpItemEntityList
import cn.belrafen.cinema.entity.home.TagAutoCompleteEntity
import cn.belrafen.cinema.entity.home.TagItemEntity
import cn.belrafen.cinema.entity.home.TagSearchEntity
import cn.belrafen.cinema.entity.home.WishMovieListEntity
import cn.belrafen.cinema.entity.issuecomment.IssCommentAiHelperEntity
import cn.belrafen.cinema.entity.issuecomment.IssueCommentAiKeyboardHeaderEntity
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.UserLocationEntity
import cn.belrafen.cinema.entity.loverfriends.FriendRequestEntity
import cn.belrafen.cinema.entity.loverfriends.RequestChuoEntity
import cn.belrafen.cinema.entity.loverfriends.RequestHuiAttentionEntity
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity
import cn.belrafen.cinema.entity.nearbypeople.FriendApplyEntity
import cn.belrafen.cinema.entity.nearbypeople.NearbyPeopleEntity
import cn.belrafen.cinema.entity.oversea.OverSeaPhoneData
import cn.belrafen.cinema.entity.login.PasswordLoginRequestBodyEntity
import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity
import cn.belrafen.cinema.entity.favorite.FavoriteEntity
import cn.belrafen.cinema.entity.history.HistoryEntity
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.entity.pukpds.PdsCopyActionResult
import cn.belrafen.cinema.entity.pukpds.PdsCopyStatus
import cn.belrafen.cinema.entity.pukpds.PdsCreateFileRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsCreateOrder
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileUpdateRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsFileMoveRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo
import cn.belrafen.cinema.entity.pukpds.PdsSearchResultEntity
import cn.belrafen.cinema.entity.pukpds.PdsUnloadSetting
import cn.belrafen.cinema.entity.pukpds.PdsUpdateFileEntity
import cn.belrafen.cinema.entity.ResultServer
import cn.belrafen.cinema.entity.renew.CommenResultEntity
import cn.belrafen.cinema.entity.renew.CommenResultEntity.ContentBean
import cn.belrafen.cinema.entity.renew.RenewBottomNavEntity
import cn.belrafen.cinema.entity.renew.TraillerPlayUrl
import cn.belrafen.cinema.entity.rtc.AddBulletScreenForEmojiEntity
import cn.belrafen.cinema.entity.rtc.ChannelFriendTokenApplyEntity
import cn.belrafen.cinema.entity.rtc.ChooseTemplateEntity
import cn.belrafen.cinema.entity.rtc.LeaveFriendEntity
import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.entity.rtc.LoverFriendCloseOffline
import cn.belrafen.cinema.entity.rtc.LoverFriendGetTemplatesEntity
import cn.belrafen.cinema.entity.rtc.QueryFriendRemarkNameEntity
import cn.belrafen.cinema.entity.rtc.SeatInfoEntity
import cn.belrafen.cinema.entity.search.ChoiceMovieEntity
import cn.belrafen.cinema.entity.search.LoverFriendsPostJoinEntity
import cn.belrafen.cinema.entity.search.ScreenConditionListResult
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateEntity
import cn.belrafen.cinema.entity.search.SearchGuidanceEntity
import cn.belrafen.cinema.entity.search.SearchIconResult.ContentEntity
import cn.belrafen.cinema.entity.search.SearchThirdResult
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmListEntity
import cn.belrafen.cinema.entity.ticket.TakeTicketStubStatusEntity
import cn.belrafen.cinema.entity.ticket.TicketListEntity
import cn.belrafen.cinema.entity.ticket.TicketStubMovieInfoEntity
import cn.belrafen.cinema.entity.ticket.TicketStubPositionEntity
import cn.belrafen.cinema.entity.ticket.UserTicketStubEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserSeedIntEntity
import cn.belrafen.cinema.entity.videodetail.CoolDramaMovieUrlResult
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListInfo
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlEntity
import com.valtarel.sdk.entity.BaseEntity
import com.valtarel.sdk.entity.DrmTokenResult
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.entity.HallNeedPumpkinSeed
import cn.belrafen.cinema.entity.UpdateLivePlayerHelperEntity
import cn.belrafen.cinema.entity.helper.AddTheaterMovieEntity
import cn.belrafen.cinema.entity.helper.HelperListEntity
import cn.belrafen.cinema.entity.helper.HelperUrlEntity
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.entity.helper.TheaterEpisodeEntity
import cn.belrafen.cinema.entity.privatelive.GetChannelSettingEntity
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingEntity
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingRequestBody
import cn.belrafen.cinema.entity.search.FriendsWatchingEntity
import cn.belrafen.cinema.entity.user.LiveUserInfoV2Entity

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The main API as the Kotlin code calls it (getApiServiceInstance() / apiServiceInstance).
 * Paths are relative to the main API base URL, named like those in Request.java
 * (module/action). Scalars go in the query, maps and entities in a JSON body (GET: query map).
 * Signing headers are added by NetLibrary's interceptors.
 */
interface ApiService {

    @GET("user/v2/{user_id}")
    fun userForCall(@Path("user_id") user_id: Int?): Call<UserInfo>

    @POST("video_narrate/click_video_like")
    fun clickVideoLike(@Query("video_id") video_id: String?, @Query("click_key") click_key: String?): Call<Unit>

    @GET("video_narrate/get_commentary_video_list")
    fun get_commentary_video_list(@Query("page_number") page_number: String?, @Query("page_size") page_size: String?): Call<VideoNarrateResultEntity>

    @GET("video_narrate/get_video_narrate_detail")
    fun get_video_narrate_detail(@Query("simple_id") simple_id: String?): Call<VideoNarrateDetailResultEntity>

    @GET("video_narrate/get_video_narrate_share_key")
    fun getVideoNarrateShareKey(@QueryMap share_params: Map<String, @JvmSuppressWildcards Any?>?): Call<ChannelInviteKeyEntity>

    @GET("activity/get_activity")
    fun getActivity(@Query("arg0") arg0: String?, @Query("teen") teen: String?, @Query("arg2") arg2: String?, @Query("arg3") arg3: Int?): Call<ActivityListEntity>

    @POST("user/send_sms_code_by_user_id")
    fun sendSmsCodeByUserId(@Query("user_id") user_id: String?): Call<String>

    @POST("user/user_update_pwd_by_code_v2")
    fun updatePwdByCode(@Body map: Map<String, String>?): Call<StatusEntity>

    @GET("user/get_all_equipments/{user_id}/{current_page}/{page_size}")
    fun getDeviceList(@Path("user_id") user_id: Int?, @Path("current_page") page: Int?, @Path("page_size") arg2: Int?): Call<DeviceListEntity>

    @POST("movie/delete_user_wish")
    fun deleteUserWish(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("user/get_red_dot_number")
    fun getRedDotNumber(@Query("user_id") user_id: Int?, @Query("arg1") arg1: String?): Call<GetRemindNavigationListInfo>

    @GET("movie/get_user_wish_list")
    fun getUserWishList(@Query("page_num") page_num: String?, @Query("page_size") page_size: String?): Call<WishMovieListEntity>

    @GET("movie/get_has_pay_movies")
    fun getHasPayMovies(@Query("page") page: String?, @Query("arg1") arg1: String?): Call<HasPayMoviesEntity>

    @GET("personal_center/get_user_password_setting_status")
    fun getUserPasswordSettingStatus(@Query("user_id") user_id: String?): Call<Boolean>

    @POST("nearby/add_user_location")
    fun addUserLocation(@Body params: LocationInfo?): Call<ContentBean>

    @GET("nearby/get_user_location")
    fun getUserLocation(): Call<UserLocationEntity>

    @POST("nearby/get_nearby_users")
    fun getNearbyUsers(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<NearbyPeopleEntity>

    @POST("nearby/friend_apply")
    fun friendApply(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<FriendApplyEntity>

    @POST("nearby/friend_apply_agree")
    fun friendApplyAgree(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<FriendApplyEntity>

    @POST("nearby/friend_apply_cancel")
    fun friendApplyCancel(@Query("id") id: String?): Call<FriendApplyEntity>

    @POST("nearby/update_user_location")
    fun updateUserLocation(@Body params: LocationInfo?): Call<ContentBean>

    @POST("nearby/update_user_location")
    fun updateUserLocation(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<ContentBean>

    @POST("user/request_relation_hui_attention")
    fun requestRelationHuiAttention(@Query("user_id") user_id: String?, @Query("user_id2") user_id2: String?, @Query("arg2") arg2: Int?): Call<RequestHuiAttentionEntity>

    @POST("user/request_chuo")
    fun requestChuo(@Query("user_id") user_id: String?, @Query("user_id2") user_id2: String?): Call<RequestChuoEntity>

    @GET("user/fetch_phone_area_list")
    fun fetchPhoneAreaList(): Call<MutableList<OverSeaPhoneData>>

    @GET("app/get_episode_segment_info")
    fun getEpisodeSegmentInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CoolDramaEntity>

    @GET("app/get_play_end_recommend")
    fun getPlayEndRecommend(@Query("playlet_key") playlet_key: String?): Call<PlayEndEntity>

    @GET("playlet/get_play_let_series_list")
    fun getPlayLetSeriesList(@Query("play_let_key") play_let_key: String?, @Query("segment_key") segment_key: String?): Call<MutableList<SeriesEntity>>

    @GET("playlet/get_play_let_esiode_segment_list")
    fun getPlayLetEsiodeSegmentList(@Query("play_let_key") play_let_key: String?): Call<SeriesTitleEntity>

    @POST("playlet/delect_my_cool_drama_list")
    fun delectMyCoolDramaList(@Query("playlet_key") playlet_key: String?): Call<Unit>

    @GET("playlet/get_my_cool_drama_list")
    fun getMyCoolDramaList(@Query("arg0") arg0: String?, @Query("arg1") arg1: String?): Call<HomeCoolDramaEntity>

    @GET("icon/get_all_app_icon")
    fun getAllAppIcon(): Call<List<LauncherIconEntity>>

    @POST("icon/use_icon")
    fun useIcon(@Query("icon_id") icon_id: String?): Call<LauncherIconEntity>

    @GET("icon/get_user_cur_app_icon")
    fun getUserCurAppIcon(): Call<LauncherIconEntity>

    @GET("movie/get_has_pay_movie_detail")
    fun getHasPayMovieDetail(@Query("id") id: String?): Call<FilmExperienceItem>

    @GET("user/get_new_overdue_device_menu")
    fun getNewOverdueDeviceMenu(@Query("arg0") arg0: String?, @Query("is_from_cache") is_from_cache: Int?): Call<RenewBottomNavEntity>

    @GET("movie/get_user_wish_remind")
    fun getUserWishRemind(@Query("arg0") arg0: String?): Call<BookMovieRemindEntity>

    @GET("activity/get_activity_for_over_due")
    fun getActivityForOverDue(@Query("user_id") user_id: Int?, @Query("type") type: String?, @Query("arg2") arg2: Int?): Call<ActivityListEntity>

    @GET("user/get_withdraw_status")
    fun getWithdrawStatus(): Call<StatusEntity>

    @GET("share/get_share_award_status")
    fun getShareAwardStatus(@Query("movie_id") movie_id: String?, @Query("source") source: String?): Call<ShareStatusEntity>

    @GET("movie/get_season_info")
    fun getSeasonInfo(@Query("season_id") season_id: String?): Call<MovieSeasonItem>

    @GET("share/get_share_qr_code")
    fun getShareQrCode(@Query("movie_id") movie_id: String?, @Query("source") source: String?): Observable<ShareQrCodeEntity>

    @GET("pumpkin_online/get_friends_channels_list")
    fun getFriendsChannelsList(): Observable<FriendsWatchingEntity>

    @GET("pumpkin_online/get_live_user_info_v2")
    fun getLiveUserInfoV2(@Query("user_id") user_id: String?, @Query("channel_id") channel_id: String?): Observable<LiveUserInfoV2Entity>

    @GET("pumpkin_online/get_channel_setting")
    fun getChannelSetting(@Query("channel_id") channel_id: String?): Observable<GetChannelSettingEntity>

    @POST("pumpkin_online/update_channel_setting")
    fun updateChannelSetting(@Body body: UpdateChannelSettingRequestBody): Observable<UpdateChannelSettingEntity>

    @GET("pumpkin_online/get_need_pumpkin_seeds_for_hall")
    fun getNeedPumpkinSeedsForHall(@Query("movie_id") movie_id: String?): Observable<HallNeedPumpkinSeed>

    @GET("search/get_search_recommend_hot_for_channel")
    fun getSearchRecommendHotForChannel(@Query("channel_id") channel_id: String?): Observable<SearchRecommendEntity>

    @GET("live_helper/get_live_play_helper")
    fun getLivePlayHelper(@Query("channel_id") channel_id: String?): Observable<LivePlayHelperEntity>

    @GET("live_helper/buy_helper_url")
    fun buyHelperUrl(): Observable<HelperUrlEntity>

    @GET("live_helper/get_helper_list_data")
    fun getHelperListData(@Query("helper_id") helper_id: String?): Observable<HelperListEntity>

    @POST("live_helper/helper_auto_change_movie")
    fun helperAutoChangeMovie(@Query("channel_id") channel_id: String?, @Query("user_id") user_id: String?): Observable<UpdateLivePlayerHelperEntity>

    @POST("live_helper/update_live_player_helper")
    fun updateLivePlayerHelper(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<UpdateLivePlayerHelperEntity>

    @POST("live_helper/update_theater_list_status")
    fun updateTheaterListStatus(@Body body: List<RequestUpdateEntity>): Observable<UpdateLivePlayerHelperEntity>

    @POST("live_helper/add_theater_helper_movie")
    fun addTheaterHelperMovie(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<AddTheaterMovieEntity>

    @GET("live_helper/get_episode_list")
    fun getEpisodeList(@Query("movie_id") movie_id: String?, @Query("channel_id") channel_id: String?): Observable<TheaterEpisodeEntity>

    @GET("movie/get_experience_list")
    fun getExperienceList(@Query("next_page") next_page: Int?, @Query("page_size") page_size: Int?): Call<FilmExperienceEntity>

    @GET("app/get_recommend_list")
    fun getRecommendList(@Query("next_page") next_page: Int?, @Query("page_size") page_size: Int?): Call<FilmExperienceEntityNoData>

    @GET("movie/get_column_detail")
    fun getColumnDetail(@Query("column_id") column_id: String?): Call<List<SpecialFilmEntity>>

    @GET("movie/get_column_list")
    fun getColumnList(@Query("tem_id") tem_id: String?, @Query("page_num") page_num: Int?, @Query("page_size") page_size: Int?): Call<SpecialFilmListEntity>

    @GET("cloud_disk/get_pds_search_result")
    fun getPdsSearchResult(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<PdsSearchResultEntity>

    @POST("cloud_disk/remove_file_from_collect")
    fun removeFileFromCollect(@Body entity: AddFileToCollectBodyEntity?): Call<CloudDiskMakeHotResultEntity>

    @POST("cloud_disk/add_file_to_collect")
    fun addFileToCollect(@Body entity: AddFileToCollectBodyEntity?): Call<CloudDiskMakeHotResultEntity>

    @POST("cloud_disk/lock_files")
    fun lockFiles(@Query("ids") ids: String?, @Query("is_cancel_collect") is_cancel_collect: Boolean?): Call<CloudDiskMakeHotResultEntity>

    @GET("cloud_disk/get_cloud_disk_visit_prop")
    fun getCloudDiskVisitProp(): Call<VisitManagerRewardMoneyEntity>

    @GET("cloud_disk/get_pds_unload_setting")
    fun getPdsUnloadSetting(@Query("file_id") file_id: String?): Call<PdsUnloadSetting>

    @POST("personal_center/save_unload_setting")
    fun saveUnloadSetting(@Query("cur_file_id") cur_file_id: String?, @Query("status") status: String?, @Query("tip_code") tip_code: String?): Call<PdsCopyActionResult>

    @GET("cloud_disk/get_pds_file_list")
    fun getPdsFileList(@Query("drive_id") drive_id: String?, @Query("parent_id") parent_id: String?, @Query("order_by") order_by: String?, @Query("order_direction") order_direction: String?, @Query("limit") limit: Int?, @Query("marker") marker: String?, @Query("all") all: Boolean?): Call<PdsFileListEntity>

    @POST("cloud_disk/move_file")
    fun moveFile(@Body to_parent_file_id: PdsFileMoveRequestBody?): Call<PdsUpdateFileEntity>

    @GET("cloud_disk/get_pds_info")
    fun getPdsInfo(): Call<PdsInitInfo>

    @POST("cloud_disk/create_cloud_file")
    fun createCloudFile(@Body createFileRequestBody: PdsCreateFileRequestBody?): Call<PdsUpdateFileEntity>

    @GET("group_chat/group_chat_new_message")
    fun groupChatNewMessage(@Query("message_id") message_id: String?): Call<GroupChatRecordDataEntity>

    @GET("ai_assistant/ai_head_img")
    fun ai_head_img(): Call<AiAssistantHeadImgEntity>

    @GET("ai_assistant/assistant_history")
    fun assistantHistory(@Query("page_size") page_size: String?, @Query("previous_id") previous_id: String?): Call<AiAssistantHistoryEntity>

    @GET("ai_assistant/assistant_welcome")
    fun assistantWelcome(@Query("page_type") page_type: String?): Call<WelcomeContent>

    @GET("ai_assistant/get_movie_card_info")
    fun get_movie_card_info(@Query("session_id") session_id: String?, @Query("message_id") message_id: String?): Call<List<MovieCardInfoEntity>>

    @GET("ai_assistant/sdk_params")
    fun sdk_params(@Query("voice_type") voice_type: String?): Call<SdkParamsEntity>

    @GET("ai_assistant/search_drive")
    fun search_drive(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<List<MovieCardInfoEntity>>

    @GET("ai_assistant/voice_timbre_list")
    fun voice_timbre_list(@Query("voice_type") voice_type: String?): Call<List<VoiceTimbreEntity>>

    @GET("group_chat/group_detail")
    fun groupDetail(@Query("group_id") group_id: String?): Call<GroupChatDetailEntity>

    @GET("group_chat/group_chat_user_list")
    fun groupChatUserList(@Query("group_id") group_id: String?, @Query("group_topic_id") group_topic_id: String?): Call<List<GroupChatUserEntity>>

    @POST("group_chat/group_chat_kick_out")
    fun groupChatKickOut(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("group_chat/group_chat_user_role")
    fun groupChatUserRole(@Query("group_id") group_id: String?): Call<GroupChatUserRoleEntity>

    @POST("group_chat/disband_group_chat")
    fun disbandGroupChat(@Query("group_topic_id") group_topic_id: String?): Call<StatusEntity>

    @GET("group_chat/get_group_chat_user_list")
    fun getGroupChatUserList(@Query("page_size") page_size: String?, @Query("page_num") page_num: String?): Call<AiAssistantGroupChatEntity>

    @POST("group_chat/quit_group_chat")
    fun quitGroupChat(@Query("group_topic_id") group_topic_id: String?): Call<StatusEntity>

    @POST("group_chat/create_group_chat")
    fun createGroupChat(@Query("group_id") group_id: String?): Call<CreateGroupChatEntity>

    @POST("group_chat/group_chat_send_message")
    fun groupChatSendMessage(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("group_chat/group_chat_record")
    fun groupChatRecord(@Query("previous_id") previous_id: String?, @Query("group_topic_id") group_topic_id: String?, @Query("page_size") page_size: String?): Call<GroupChatRecordEntity>

    @GET("group_chat/group_chat_list")
    fun groupChatList(@Query("page_size") page_size: Int?, @Query("page_num") page_num: Int?): Call<AiAssistantGroupListEntity>

    @POST("movie/get_play_url_for_splendid")
    fun get_play_url_for_splendid(@Body post_entity: SplendidUrlsPostEntity?): Call<SplendidUrlsResultEntity>

    @GET("movie/get_preview_list_data")
    fun getPreviewListData(@Query("tem_id") tem_id: String?, @Query("tem_prefix") tem_prefix: String?, @Query("teenager_model_api_text") teenager_model_api_text: String?): Call<MutableList<PreviewPlayListItemEntity>>

    @GET("movie/get_booking_movie_list")
    fun getBookingMovieList(@Query("page_num") page_num: Int?, @Query("page_size") page_size: Int?): Call<BookMovieEntity>

    @POST("movie/book_or_cancel_movie")
    fun bookOrCancelMovie(@Query("user_id") user_id: String?, @Query("movie_id") movie_id: String?, @Query("status") status: Int?): Call<Unit>

    @POST("user/move_user_to_black_list")
    fun moveUserToBlackList(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @POST("user/remove_mute_user")
    fun removeMuteUser(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @POST("user/new_add_mute_user")
    fun newAddMuteUser(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("search/get_auto_complete_key_for_search")
    fun getAutoCompleteKeyForSearch(@Query("content") content: String?, @Query("modle") modle: String?): Call<List<WordsSearchEntity>>

    @POST("video_narrate/cancel_commentary_praise")
    fun cancelCommentaryPraise(@Query("comment_id") comment_id: String?): Call<Unit>

    @GET("user/get_user_achieve")
    fun getUserAchieve(@Query("other_user_id") other_user_id: String?): Call<UserAchieveEntity>

    @GET("ar_device/ar_download_finish_list")
    fun ar_download_finish_list(@Query("device_id") device_id: String?): Call<List<ARDownloadedEntity>>

    @GET("ar_device/ar_download_in_progress_list")
    fun ar_download_in_progress_list(@Query("device_id") device_id: String?): Call<List<ARDownloadingEntity>>

    @GET("ar_device/ar_list_user_ar_device")
    fun ar_list_user_ar_device(@Query("device_id") device_id: String?): Call<MutableList<ARDeviceEntity>>

    @POST("ar_device/ar_unbind")
    fun ar_unbind(@Query("device_id") device_id: String?): Call<ARVerifyEntity>

    @POST("ar_device/ar_download_remove_movie")
    fun ar_download_remove_movie(@Query("device_id") device_id: String?, @Query("movie_id") movie_id: String?): Call<ARVerifyEntity>

    @POST("ar_device/ar_send_mqtt")
    fun ar_send_mqtt(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<ARVerifyEntity>

    @POST("ar_device/ar_unlock")
    fun ar_unlock(@Query("device_id") device_id: String?, @Query("pwd") pwd: String?): Call<ARUnlockEntity>

    @POST("ar_device/ar_device_verify")
    fun ar_device_verify(@Query("device_id") device_id: String?): Call<ARVerifyEntity>

    @GET("ar_device/ar_device_detail")
    fun ar_device_detail(@Query("device_id") device_id: String?): Call<ARInfoEntity>

    @POST("ar_device/ar_add_user_device")
    fun ar_add_user_device(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<ARVerifyEntity>

    @GET("ar_device/ar_home_layout")
    fun ar_home_layout(@Query("device_id") device_id: String?): Call<List<ARHomeLayoutEntity>>

    @POST("ar_device/ar_change_home_layout")
    fun ar_change_home_layout(@Query("device_id") device_id: String?, @Query("layout_type") layout_type: Int?): Call<ARVerifyEntity>

    @POST("ar_device/ar_download_start_movie")
    fun ar_download_start_movie(@Query("device_id") device_id: String?, @Query("movie_id") movie_id: String?, @Query("resolution") resolution: String?): Call<ARVerifyEntity>

    @POST("ar_device/ar_update_pwd")
    fun ar_update_pwd(@Query("device_id") device_id: String?, @Query("pwd") pwd: String?): Call<ARVerifyEntity>

    @GET("ar_device/ar_lock_status")
    fun ar_lock_status(@Query("device_id") device_id: String?): Call<ARLockStatusEntity>

    @POST("ar_device/ar_lock")
    fun ar_lock(@Query("device_id") device_id: String?): Call<ARVerifyEntity>

    @GET("video_narrate/get_video_narrate_comment_list")
    fun getVideoNarrateCommentList(@Query("video_id") video_id: String?, @Query("user_id") user_id: String?, @Query("page_size") page_size: String?, @Query("page_number") page_number: String?, @Query("comment_id") comment_id: String?, @Query("reply_id") reply_id: String?): Call<com.welrafen.api.http.callback.base.BaseEntity<Map<String, Any?>>>

    @GET("video_narrate/get_video_narrate_reply_list")
    fun getVideoNarrateReplyList(@Query("comment_id") comment_id: String?, @Query("user_id") user_id: String?, @Query("page_size") page_size: String?, @Query("page_number") page_number: String?, @Query("ignore_ids") ignore_ids: String?): Call<com.welrafen.api.http.callback.base.BaseEntity<Map<String, Any?>>>

    @POST("video_narrate/praise_video_narrate_comment")
    fun praiseVideoNarrateComment(@Query("comment_id") comment_id: String?, @Query("user_id") user_id: String?): Call<Unit>

    @POST("video_narrate/cancel_praise_video_narrate_comment")
    fun cancelPraiseVideoNarrateComment(@Query("comment_id") comment_id: String?): Call<Unit>

    @POST("video_narrate/praise_video_narrate_reply")
    fun praiseVideoNarrateReply(@Query("reply_id") reply_id: String?, @Query("user_id") user_id: String?): Call<Unit>

    @POST("video_narrate/cancel_praise_video_narrate_reply")
    fun cancelPraiseVideoNarrateReply(@Query("reply_id") reply_id: String?): Call<Unit>

    @POST("video_narrate/write_video_narrate_comment")
    fun writeVideoNarrateComment(@Body params: Map<String, String?>): Call<com.welrafen.api.http.callback.base.BaseEntity<ResultServer>>

    @POST("video_narrate/write_video_narrate_reply")
    fun writeVideoNarrateReply(@Body params: Map<String, String?>): Call<com.welrafen.api.http.callback.base.BaseEntity<ResultServer>>

    @POST("movie/add_like_movie")
    fun add_like_movie(@Query("mode") mode: String?, @Query("movie_id") movie_id: String?, @Query("state") state: String?): Call<CommenResultEntity>

    @POST("movie/delete_like_movie")
    fun delete_like_movie(@Query("mode") mode: String?, @Query("movie_id") movie_id: String?): Call<CommenResultEntity>

    @POST("movie/delete_all_like_movie")
    fun delete_all_like_movie(@Query("mode") mode: String?, @Query("state") state: String?): Call<CommenResultEntity>

    @POST("movie/collect_movie")
    fun collect_movie(@Query("mode") mode: String?, @Query("movie_id") movie_id: String?): Call<CommenResultEntity>

    @POST("movie/delete_collect_movie")
    fun delete_collect_movie(@Query("mode") mode: String?, @Query("movie_id") movie_id: String?): Call<CommenResultEntity>

    @POST("movie/delete_all_collect_movie")
    fun delete_all_collect_movie(@Query("mode") mode: String?): Call<CommenResultEntity>

    @POST("movie/delete_history")
    fun delete_history(@Query("movie_id") movie_id: String?): Call<CommenResultEntity>

    @POST("movie/delete_all_history")
    fun delete_all_history(): Call<CommenResultEntity>

    @POST("trailler/remove_trailer_all_like")
    fun removeTrailerAllLike(): Call<CommenResultEntity>

    @GET("user/get_ip_status")
    fun getIpStatus(): Call<OverSeaStatusEntity>

    @GET("user/user_movie_favorite/{user_id}/{page_number}/{page_count}")
    fun userMovieFavorite(@Path("user_id") user_id: Int, @Path("page_number") page_number: Int, @Path("page_count") page_count: Int, @Query("user_type") user_type: String?): Call<FavoriteEntity>

    @GET("user/user_movie_play_record/{user_id}/{page_number}/{page_count}")
    fun userMoviePlayRecord(@Path("user_id") user_id: Int, @Path("page_number") page_number: Int, @Path("page_count") page_count: Int, @Query("user_type") user_type: String?): Call<HistoryEntity>

    @Headers("Belrafen-Login: true")
    @POST("user/user_login_v6")
    fun userLogin(@Body entity: PasswordLoginRequestBodyEntity?): Call<UserInfo>

    @GET("playlet/get_home_cool_drama")
    fun getHomeCoolDrama(@Query("category_key") category_key: String?, @Query("arg1") arg1: String?, @Query("page") page: String?): Call<HomeCoolDramaEntity>

    @GET("playlet/get_cool_drama_category")
    fun getCoolDramaCategory(): Call<List<CoolDramaCategoryEntity>>

    @GET("cloud_disk/obtain_share_file_url")
    fun obtainShareFileUrl(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<PdsFileUrlEntity>

    @GET("cloud_disk/get_play_url_by_file_id")
    fun getPlayUrlByFileId(@Query("driver_id") driver_id: String?, @Query("file_id") file_id: String?, @Query("cloud_disk_resolution") cloud_disk_resolution: String?): Call<CloudDiskPlayUrlEntity>

    @GET("cloud_disk/get_file_detail")
    fun getFileDetail(@Query("play_id") play_id: String?): Call<FileDetailEntity>

    @GET("pumpkin_online/receive_red_packet_detail")
    fun receiveRedPacketDetail(@Query("red_package_id") red_package_id: String?): Call<ReceiveRedPacketListEntity>

    @GET("pumpkin_online/get_red_packet_detail")
    fun getRedPacketDetail(@Query("red_package_id") red_package_id: String?, @Query("channel_id") channel_id: String?): Call<RedPacketDetailEntity.ContentBean>

    @POST("pumpkin_online/receive_red_packet")
    fun receiveRedPacket(@Query("user_id") user_id: Int?, @Query("red_package_id") red_package_id: String?, @Query("channel_id") channel_id: String?): Call<ReceiveRedPacketEntity>

    @GET("ticket_stub/get_user_movie_ticket_stub")
    fun getUserMovieTicketStub(@Query("movie_id") movie_id: String?, @Query("user_id") user_id: String?, @Query("poster_suffix") poster_suffix: String?): Call<UserTicketStubEntity>

    @POST("ticket_stub/take_movie_ticket_stub")
    fun takeMovieTicketStub(@Query("movie_id") movie_id: String?, @Query("poster_suffix") poster_suffix: String?): Call<TakeTicketStubStatusEntity>

    @GET("user/get_privacy_switch_list")
    fun getPrivacySwitchList(): Call<List<PrivacySwitchItemEntity>>

    @POST("user/post_rules_switch_status_to_service")
    fun postRulesSwitchStatusToService(@Query("rules_name") rules_name: String?, @Query("is_open_rules") is_open_rules: Boolean?): Call<ResponseBody>

    @GET("cloud_disk/get_cloud_play_histor_all")
    fun getCloudPlayHistorAll(): Call<CloudDiskPlayHistoryEntity>

    @GET("cloud_disk/get_cloud_play_histor_two")
    fun getCloudPlayHistorTwo(): Call<CloudDiskPlayHistoryEntity>

    @GET("cloud_disk/get_cloud_make_hot_num")
    fun getCloudMakeHotNum(): Call<CloudDiskMakeHotNumEntity>

    @GET("cloud_disk/get_all_want_to_see")
    fun getAllWantToSee(): Call<List<String>>

    @GET("search/search_user_by_phone")
    fun searchUserByPhone(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?, @Query("page_number") page_number: String?, @Query("page_size") page_size: String?): Call<SearchUserByPhoneEntity>

    @GET("cloud_disk/get_share_play_url_by_file_id")
    fun getSharePlayUrlByFileId(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskPlayUrlEntity>

    @GET("cloud_disk/get_cloud_share_play_list")
    fun getCloudSharePlayList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskFriendSharePlayListEntity>

    @GET("cloud_disk/get_cloud_disk_user_infor")
    fun getCloudDiskUserInfor(): Call<CloudDiskSelfUserInfoEntity>

    @GET("cloud_disk/get_cloud_disk_share_token_by_share_id")
    fun getCloudDiskShareTokenByShareId(@Query("share_id") share_id: String?, @Query("user_id") user_id: String?): Call<CloudDiskShareTokenEntity>

    @GET("cloud_disk/get_cloud_disk_share_token_by_user")
    fun getCloudDiskShareTokenByUser(@Query("owner_user_id") owner_user_id: String?): Call<CloudDiskShareTokenEntity>

    @GET("cloud_disk/obtain_file_url")
    fun obtainFileUrl(@Query("drive_id") drive_id: String?, @Query("file_id") file_id: String?): Call<PdsFileUrlEntity>

    @GET("cloud_disk/get_cloud_disk_user_expansion_status")
    fun getCloudDiskUserExpansionStatus(): Call<CloudUserExpansionStatusEntity>

    @GET("cloud_disk/get_cloud_disk_expansion_prop")
    fun getCloudDiskExpansionProp(): Call<CloudUpdateSpaceInfoEntity>

    @POST("cloud_disk/update_cloud_disk_visit_manager")
    fun updateCloudDiskVisitManager(@Query("curr_visit_state") curr_visit_state: String?, @Query("product_code") product_code: String?): Call<VisitManagerUpdateStateEntity>

    @GET("cloud_disk/get_cloud_disk_friend_relations")
    fun getCloudDiskFriendRelations(@Query("arg0") arg0: String?, @Query("page_size") page_size: String?, @Query("search_relations") search_relations: String?): Call<CloudDiskShareUserListEntity>

    @GET("cloud_disk/get_cloud_disk_news_circle_comment")
    fun getCloudDiskNewsCircleComment(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?, @Query("page_number") page_number: Int?, @Query("arg3") arg3: Int?): Call<CloudDiskNewsCircleCommentListEntity>

    @GET("cloud_disk/get_cloud_disk_news_circle_notice_info")
    fun getCloudDiskNewsCircleNoticeInfo(): Call<List<CloudDiskNewsCircleNoticeEntity>>

    @POST("cloud_disk/cloud_disk_news_circle_cancel_praise")
    fun cloudDiskNewsCircleCancelPraise(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?): Call<CloudDiskNewsCircleStatusEntity>

    @POST("cloud_disk/cloud_disk_news_circle_delete")
    fun cloudDiskNewsCircleDelete(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?): Call<CloudDiskNewsCircleStatusEntity>

    @POST("cloud_disk/cloud_disk_news_circle_detail")
    fun cloudDiskNewsCircleDetail(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?): Call<CloudDiskNewsCircleDetailEntity>

    @GET("cloud_disk/get_cloud_disk_news_circle_list")
    fun getCloudDiskNewsCircleList(@Query("user_id") user_id: String?, @Query("page_number") page_number: Int?, @Query("page_size") page_size: Int?, @Query("arg3") arg3: Boolean?): Call<CloudDiskNewsCircleEntity>

    @POST("cloud_disk/cloud_disk_news_circle_publish")
    fun cloudDiskNewsCirclePublish(@Body request_params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskNewsCircleCommentEntity>

    @POST("cloud_disk/cloud_disk_news_circle_praise")
    fun cloudDiskNewsCirclePraise(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?): Call<CloudDiskNewsCircleStatusEntity>

    @POST("cloud_disk/cloud_disk_news_circle_report")
    fun cloudDiskNewsCircleReport(@Query("user_id") user_id: String?, @Query("info_id") info_id: String?, @Query("reason") reason: String?): Call<CloudDiskNewsCircleStatusEntity>

    @GET("cloud_disk/get_cloud_disk_create_share")
    fun getCloudDiskCreateShare(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskCreateShareEntity>

    @GET("cloud_disk/get_cloud_disk_create_order")
    fun getCloudDiskCreateOrder(@Query("pay_type") pay_type: String?, @Query("product_code") product_code: String?): Call<CloudDiskUpdateSpaceCreateOrderEntity>

    @GET("cloud_disk/get_cloud_disk_create_user")
    fun getCloudDiskCreateUser(): Call<CloudDiskOpenStatusEntity>

    @GET("group_chat/list_user_friend_group")
    fun list_user_friend_group(@Query("page_num") page_num: String?, @Query("page_size") page_size: String?, @Query("group_id") group_id: String?, @Query("group_topic_id") group_topic_id: String?): Call<GroupChatFriendListEntity>

    @POST("group_chat/join_group_chat")
    fun join_group_chat(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("group_chat/search_by_phone_group_chat")
    fun searchByPhoneGroupChat(@Query("phone") phone: String?, @Query("group_id") group_id: String?, @Query("group_topic_id") group_topic_id: String?): Call<GroupChatFriendEntity>

    @POST("cloud_disk/share_and_make_hot_the_file")
    fun shareAndMakeHotTheFile(@Query("share_file_id") share_file_id: String?): Call<CloudDiskMakeHotResultEntity>

    @GET("cloud_disk/get_cloud_disk_follow_list")
    fun getCloudDiskFollowList(@Query("page_num") page_num: String?, @Query("page_size") page_size: String?): Call<CloudDiskFollowListEntity>

    @GET("cloud_disk/get_cloud_disk_latest_updates_more")
    fun getCloudDiskLatestUpdatesMore(@Query("arg0") arg0: String?, @Query("marker") marker: String?, @Query("user_id") user_id: String?): Call<CloudDiskHomeUserMoreEntity>

    @GET("cloud_disk/get_cloud_disk_latest_updates")
    fun getCloudDiskLatestUpdates(@Query("page_size") page_size: String?, @Query("marker") marker: String?): Call<CloudDiskHomeNewDynamicEntity>

    @GET("cloud_disk/get_cloud_disk_share_friend_list")
    fun getCloudDiskShareFriendList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskFriendShareFileListEntity>

    @GET("cloud_disk/get_cloud_disk_share_friend_list")
    fun getCloudDiskShareFriendListForMyFilesActivity(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<PdsFileListEntity>

    @GET("cloud_disk/get_collect_list")
    fun getCollectList(@Query("limit") limit: Int?, @Query("marker") marker: String?): Call<PdsFileListEntity>

    @GET("cloud_disk/search_file_list")
    fun searchFileList(@Query("drive_id") drive_id: String?, @Query("keyword") keyword: String?, @Query("marker") marker: String?, @Query("limit") limit: Int?): Call<PdsFileListEntity>

    @POST("cloud_disk/delete_file")
    fun deleteFile(@Query("drive_id") drive_id: String?, @Query("file_id") file_id: String?): Call<PdsUpdateFileEntity>

    @POST("cloud_disk/update_file_info")
    fun updateFileInfo(@Body updateRequestBody: PdsFileUpdateRequestBody?): Call<PdsUpdateFileEntity>

    @POST("cloud_disk/copy_file")
    fun copyFile(@Query("owner_user_id") owner_user_id: String?, @Query("file_id") file_id: String?, @Query("to_parent_id") to_parent_id: String?): Call<PdsCopyStatus>

    @GET("cloud_disk/get_pds_pay_status")
    fun getPdsPayStatus(@Query("file_id") file_id: String?, @Query("owner_user_id") owner_user_id: String?): Call<PdsCopyStatus>

    @POST("cloud_disk/create_pds_order")
    fun createPdsOrder(@Query("owner_user_id") owner_user_id: String?, @Query("pay_type") pay_type: String?, @Query("tip_code") tip_code: String?, @Query("user_id") user_id: String?, @Query("file_id") file_id: String?): Call<PdsCreateOrder>

    @GET("user/get_consume_user_tip_record")
    fun getConsumeUserTipRecord(@Query("page_num") page_num: Int?, @Query("page_size") page_size: Int?): Call<CloudDiskRewardDetailEntity>

    @GET("cloud_disk/get_cloud_disk_create_reward_order")
    fun getCloudDiskCreateRewardOrder(@Query("owner_user_id") owner_user_id: String?, @Query("pay_type") pay_type: String?, @Query("tip_product_code") tip_product_code: String?, @Query("user_id") user_id: String?, @Query("coupon_code") coupon_code: String?): Call<CloudDiskRewardCreateOrderEntity>

    @GET("user/get_owner_user_id")
    fun getOwnerUserId(@Query("owner_user_id") owner_user_id: String?): Call<FriendCloudDiskVisitStateEntity>

    @GET("user/get_user_coupons")
    fun getUserCoupons(@Query("product_code") product_code: String?): Call<CloudDiskGetUserCouponsEntity>

    @POST("ai_assistant/assistant_comment_keyboard")
    fun assistantCommentKeyboard(@Query("movie_id") movie_id: Int?): Call<IssueCommentAiKeyboardHeaderEntity>

    @POST("ai_assistant/assistant_comment_helper")
    fun assistantCommentHelper(@Query("movie_id") movie_id: Int?, @Query("arg1") arg1: String?): Call<IssCommentAiHelperEntity>

    @GET("pumpkin_online/get_lover_friends_channel_detail")
    fun getLoverFriendsChannelDetail(@Query("channel_id") channel_id: String?): Call<LoverFriendsDetailEntity>

    @POST("pumpkin_online/request_lover_friend_change_seat")
    fun requestLoverFriendChangeSeat(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<String>

    @POST("pumpkin_online/save_lover_friend_seat_count")
    fun saveLoverFriendSeatCount(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<com.welrafen.api.http.callback.base.BaseEntity<String>>

    @GET("pumpkin_online/get_friend_close_offline")
    fun getFriendCloseOffline(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<LoverFriendCloseOffline>

    @GET("pumpkin_online/get_choose_template")
    fun getChooseTemplate(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<ChooseTemplateEntity>

    @POST("pumpkin_online/channel_friend_token_apply")
    fun channelFriendTokenApply(@Query("user_id") user_id: String?, @Query("channel_id") channel_id: String?): Call<ChannelFriendTokenApplyEntity>

    @GET("pumpkin_online/get_leave_friend")
    fun getLeaveFriend(@Query("offline_user_id") offline_user_id: String?, @Query("user_id") user_id: String?, @Query("channel_id") channel_id: String?): Call<LeaveFriendEntity>

    @GET("app/get_query_friend_remark_name")
    fun getQueryFriendRemarkName(): Call<QueryFriendRemarkNameEntity>

    @GET("pumpkin_online/get_lover_friends_templates")
    fun getLoverFriendsTemplates(): Call<LoverFriendGetTemplatesEntity>

    @GET("pumpkin_online/get_lover_friend_seat_count")
    fun getLoverFriendSeatCount(@Query("channel_id") channel_id: String?): Call<ChannelSeatCountEntity>

    @GET("pumpkin_online/get_seat_info_data")
    fun getSeatInfoData(@Query("channel_id") channel_id: String?): Call<SeatInfoEntity>

    @GET("pumpkin_online/get_add_bullet_screen_for_emoji_v2")
    fun getAddBulletScreenForEmojiV2(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<AddBulletScreenForEmojiEntity>

    @GET("movie/get_by_user_id_movie_id")
    fun getByUserIdMovieId(@Query("movie_id") movie_id: String?, @Query("user_id") user_id: String?, @Query("movie_poster_key") movie_poster_key: String?): Call<TicketStubMovieInfoEntity>

    @POST("ticket_stub/take_movie_ticket_stub_home")
    fun takeMovieTicketStubHome(@Query("movie_id") movie_id: String?, @Query("movie_poster_key") movie_poster_key: String?): Call<TicketStubMovieInfoEntity>

    @GET("user/get_by_user_id_position_list")
    fun getByUserIdPositionList(@Query("page_num") page_num: Int?, @Query("page_size") page_size: Int?, @Query("value") value: String?, @Query("user_id") user_id: String?): Call<TicketStubPositionEntity>

    @GET("ar_device/ar_download_info_this_movie")
    fun ar_download_info_this_movie(@Query("device_id") device_id: String?, @Query("movie_id") movie_id: String?, @Query("season_id") season_id: Int?): Call<List<EpisodeDownloadInfoItemEntity>>

    @GET("movie/get_movie_introduction")
    fun getMovieIntroduction(@Query("movie_id") movie_id: Int?): Call<MovieIntroductionEntity>

    @GET("home/get_home_list")
    fun getHomeList(@Query("current_home_page_type") current_home_page_type: String?, @Query("current_category_id") current_category_id: String?, @Query("teenager_api_text") teenager_api_text: String?, @Query("assembly_version") assembly_version: Int?, @Query("refresh_status") refresh_status: Int?): Call<HomeVerticalEntity>

    @GET("app/renew_guide_list")
    fun renewGuideList(): Call<HomeVerticalEntity>

    @GET("home/get_home_horizontal_list_detail_for_renew_guide")
    fun getHomeHorizontalListDetailForRenewGuide(@Query("tem_id") tem_id: String?, @Query("tem_index") tem_index: String?, @Query("assembly_show_type") assembly_show_type: String?): Call<HomeCategoryItemEntity>

    @GET("home/get_home_horizontal_list_detail")
    fun getHomeHorizontalListDetail(@Query("tem_id") tem_id: String?, @Query("tem_index") tem_index: String?, @Query("assembly_show_type") assembly_show_type: String?, @Query("teenager_api_text") teenager_api_text: String?, @Query("refresh_status") refresh_status: Int?): Call<HomeCategoryItemEntity>

    @GET("movie/get_booking_status")
    fun getBookingStatus(@Query("user_id") user_id: String?, @Query("id_text") id_text: String?): Call<List<BookingStatusEntity>>

    @GET("movie/get_movie_is_collect")
    fun getMovieIsCollect(@Query("id_text") id_text: String?, @Query("teenager_model_api_text") teenager_model_api_text: String?): Call<List<CollectStatusEntity>>

    @GET("home/get_home_title_category_list")
    fun getHomeTitleCategoryList(@Query("current_home_page_type") current_home_page_type: String?, @Query("teenager_api_text") teenager_api_text: String?, @Query("refresh_status") refresh_status: Int?): Call<List<HomeTitleCategoryEntity>>

    @GET("home/get_home_close_friend_list")
    fun getHomeCloseFriendList(@Query("user_id") user_id: String?, @Query("arg1") arg1: String?): Call<List<HomeCloseFriendsEntity>>

    @GET("home/get_home_guidance")
    fun getHomeGuidance(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<HomeGuideEntity>

    @GET("home/get_home_title_text")
    fun getHomeTitleText(): Call<List<HomeTitleEntity>>

    @GET("nearby/get_home_nearby_users")
    fun getHomeNearbyUsers(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<HomeNearbyUserEntity>

    @GET("search/get_search_icons_v2")
    fun get_search_iconsV2(): Call<List<ContentEntity>>

    @GET("movie/get_play_url_for_movie_id")
    fun getPlayUrlForMovieId(@Query("movie_id") movie_id: String?, @Query("arg1") arg1: String?): Call<TraillerPlayUrl>

    @POST("cloud_disk/feedback_cloud_search")
    fun feedbackCloudSearch(@Body feedback_params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @POST("movie/ask_for_third_movie")
    fun askForThirdMovie(@Query("url_encoder") url_encoder: String?): Call<SearchThirdResult.SearchThirdContent>

    @GET("search/get_search_result")
    fun getSearchResult(@QueryMap search_row_api_params: Map<String, @JvmSuppressWildcards Any?>?, @Query("arg1") arg1: String?, @Query("arg2") arg2: String?): Call<ScreenDataResponseBody.ContentBean>

    @GET("search/get_search_guidance")
    fun getSearchGuidance(@Query("search_key") search_key: String?): Call<SearchGuidanceEntity>

    @GET("search/get_filtrate")
    fun get_filtrate(@Query("teenager_model_api_text") teenager_model_api_text: String?): Call<ScreenConditionListResult>

    @GET("search/search_drive_filtrate")
    fun searchDriveFiltrate(@QueryMap feedback_params: Map<String, @JvmSuppressWildcards Any?>?, @Query("arg1") arg1: String?): Call<SearchDriveFiltrateEntity>

    @GET("search/get_tag_auto_complete_list")
    fun getTagAutoCompleteList(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<TagAutoCompleteEntity>

    @GET("home/get_welcome_list")
    fun getWelcomeList(@Query("arg0") arg0: Int?, @Query("refresh") refresh: Int?): Call<MutableList<HomeCategoryEntity>>

    @GET("home/get_welcome_list_item_detail")
    fun getWelcomeListItemDetail(@Query("tem_id") tem_id: String?, @Query("tem_index") tem_index: String?, @Query("show_mode") show_mode: String?, @Query("assembly_show_type") assembly_show_type: String?, @Query("refresh") refresh: Int?): Call<HomeCategoryItemEntity>

    @GET("personal_center/get_personal_center_function_list")
    fun getPersonalCenterFunctionList(@Query("refresh_status") refresh_status: Int?): Call<List<PersonalCenterItemEntity>>

    @GET("personal_center/get_personal_center_more_function_list")
    fun getPersonalCenterMoreFunctionList(@Query("refresh_status") refresh_status: Int?): Call<List<PersonalCenterItemEntity>>

    @GET("personal_center/get_setting_list")
    fun getSettingList(@Query("refresh_status") refresh_status: Int?): Call<List<PersonalCenterItemEntity>>

    @GET("app/fetch_friend_request_count")
    fun fetchFriendRequestCount(): Call<FriendRequestEntity>

    @GET("search/get_tag_search_result_by_tag_id")
    fun getTagSearchResultByTagId(@Query("search_id") search_id: String?, @Query("page") page: String?, @Query("page_size") page_size: String?): Call<TagSearchEntity>

    @GET("home/get_home_film_renew")
    fun getHomeFilmRenew(@Query("current_page") current_page: Int?, @Query("page_size") page_size: Int?): Call<HomeFilmReviewEntity>

    @GET("search/get_tag_list")
    fun getTagList(): Call<List<TagItemEntity>>

    @GET("movie/get_book_movie_remind")
    fun getBookMovieRemind(): Call<BookMovieRemindEntity>

    @GET("personal_center/get_personal_achievement")
    fun getPersonalAchievement(@Query("user_id") user_id: String?): Call<PersonalCenterAchievementEntity>

    @GET("personal_center/get_activity_personal_center")
    fun getActivityPersonalCenter(@Query("arg0") arg0: String?, @Query("teen_mode") teen_mode: String?): Call<ActivityPersonCenterBannerWrapper>

    @GET("personal_center/get_pull_go_in_data")
    fun getPullGoInData(): Call<PersonalCenterItemEntity>

    @GET("home/get_home_explore")
    fun getHomeExplore(): Call<List<HomeTabEntity>>

    @POST("user/report_user_confirm")
    fun reportUserConfirm(@Query("channel_id") channel_id: String?, @Query("user_id") user_id: String?): Call<StatusEntity>

    @POST("user/user_ignore_report")
    fun userIgnoreReport(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("user/get_gifts_list")
    fun getGiftsList(): Call<List<GiftEntity>>

    @POST("user/send_gifts")
    fun sendGifts(@Body arg0: Map<String, @JvmSuppressWildcards Any?>?): Call<GiftSendResultStatusEntity>

    @POST("user/notify_url_aph")
    fun notifyUrlAph(@Query("contact_user_id") contact_user_id: String?): Call<NotifyUrlEntity>

    @POST("pumpkin_online/create_lover_channel")
    fun create_lover_channel(@Query("movie_id") movie_id: Int?, @Query("user_id") user_id: Int?, @Query("user_id2") user_id2: Int?, @Query("current_position") current_position: Int?): Call<ChoiceMovieEntity>

    @POST("user/all_follow")
    fun allFollow(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<CommenResultEntity>

    @POST("user/feed_back")
    fun feedBack(@Body json_map: Map<String, @JvmSuppressWildcards Any?>?): Call<FeedBackResultEntity>

    @GET("cloud_disk/get_cloud_feedback_list")
    fun getCloudFeedbackList(@Query("arg0") arg0: String?): Call<List<FeedBackEntity>>

    @POST("movie/wish_movie")
    fun wishMovie(@Body post_search_wish_entity: PostSearchWishEntity?): Call<PostSearchWishResultEntity.ContentBean>

    @POST("pumpkin_online/join_lover_channel")
    fun join_lover_channel(@Body hash_map: Map<String, @JvmSuppressWildcards Any?>?): Call<LoverFriendsPostJoinEntity>

    @POST("pumpkin_online/ask_create_live")
    fun ask_create_live(@Body map: Map<String, @JvmSuppressWildcards Any?>?): Call<StatusEntity>

    @GET("movie/get_movie_by_score")
    fun getMovieByScore(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ScoreMovieListEntity>

    @POST("video_narrate/cancel_commentary_reply_praise")
    fun cancelCommentaryReplyPraise(@Query("response_id") response_id: String?): Call<Unit>

    @GET("ticket_stub/get_user_movie_ticket_stub_list")
    fun getUserMovieTicketStubList(): Call<TicketListEntity>

    @GET("home/get_welcome_play_url")
    fun getWelcomePlayUrl(@Query("id") id: String?): Call<WelcomePlayEntity>

    @GET("movie/get_movie_is_offline")
    fun getMovieIsOffline(@Query("movie_id") movie_id: String?, @Query("teen") teen: String?): Call<MovieOfflineStatusEntity>

    @GET("movie/get_device_support")
    fun getDeviceSupport(@Query("movie_id") movie_id: String?): Call<DeviceSupportEntity>

    @GET("playlet/get_cool_drama_movie_url")
    fun get_cool_drama_movie_url(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<CoolDramaMovieUrlResult>

    @GET("app/get_media_url_for_over_date")
    fun getMediaUrlForOverDate(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): Call<MovieUrlResult>

    @GET("cloud_disk/get_cloud_screen_tv_url")
    fun getCloudScreenTvUrl(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<CloudDiskPlayUrlEntity>

    @GET("cloud_disk/get_cloud_play_list")
    fun getCloudPlayList(@Query("driver_id") driver_id: String?, @Query("load_marker") load_marker: String?, @Query("arg2") arg2: String?, @Query("next_marker") next_marker: String?): Call<CloudDiskPlayList>

    @GET("app/check_friends_hall")
    fun checkFriendsHall(@Query("user_id") user_id: String?): Call<CheckFriendsHallResultEntity>

    @GET("user/get_user_seed")
    fun get_user_seed(@Query("user_id") user_id: Int?): Call<UserSeedIntEntity>

    @GET("user/get_user_seed_count")
    fun getUserSeedCount(): Call<UserSeedEntity>

    @POST("user/update_notify_read")
    fun updateNotifyRead(@Query("user_id") user_id: String?, @Query("id") id: String?, @Query("teenager_model_api_text") teenager_model_api_text: String?): Call<UpdateUnreadMessageStatusEntity>

    @POST("user/scan_by_type")
    fun scanByType(@Query("request_key") request_key: String?): Call<String>

    @GET("movie/get_drm_token")
    fun getDrmToken(@Query("movie_id") movie_id: String?, @Query("user_id") user_id: String?, @Query("device_info") device_info: String?, @Query("device_id") device_id: String?): Call<BaseEntity<DrmTokenResult>>

    @POST("push/report_push_token")
    fun reportPushToken(@Query("push_type") push_type: String?, @Query("push_token") push_token: String?): Call<PushReportEntity>

    @GET("home/{page_number}/{page_count}")
    fun home(@Path("page_number") page_number: Int, @Path("page_count") page_count: Int): Call<List<HomeEntity>>

    @GET("home/get_daily_prevue_for_home")
    fun getDailyAndPrevueForHome(@Query("user_type") user_type: String?): Call<List<HomeDailyAndPrevueEntity>>

    @GET("home/get_vip_list_user_info")
    fun getVipListUserInfo(@Query("page_name") page_name: Int): Call<JumpItemEntityList>

    @GET("home/get_welfare")
    fun getWelfare(@Query("page_name") page_name: Int): Call<JumpItemEntityList>
}
