/*
 * Retrofit service for ads. It fetches advertisers for a position with a page size and fetches ad
 * position configuration. It also posts ad event reports and play records, each as a string map in
 * the request body. Every method returns a Call for the caller to execute or enqueue.
 */
package cn.belrafen.cinema.advertise.playerAdvertise;

import cn.belrafen.cinema.entity.PumpkinAdConfigEntity;
import cn.belrafen.cinema.entity.ad.AdvertiserEntity;
import cn.belrafen.cinema.entity.common.ResponseEntity;

import com.belrafen.base.library.http.converter.SmartParse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 广告网络请求接口
 */

public interface AdRequest {

    @SmartParse(true)
    @GET("ad_info/terminal/get_advertiser")
    Call<AdvertiserEntity> getAd(@Query("advertiser_position") String advertiser_position, @Query("page_size") int page_size);

    /**
     * 上报广告事件
     */
    @SmartParse(true)
    @POST("ad_record/receive_terminal_report")
    Call<ResponseEntity> uploadAdActionData(@Body Map<String, String> params);

    /**
     * 获取相关广告位的配置信息
     */
    @SmartParse(true)
    @GET("ad_show_config/get_advertiser_config_info")
    Call<PumpkinAdConfigEntity> getPumpkinAdConfig();

    /**
     * The request body is the given map of string pairs, serialized by Retrofit's configured
     * converter.
     */
    @SmartParse(true)
    @POST("advertise_play_record/add")
    Call<ResponseEntity> uploadAdPlayerData(@Body Map<String, String> param);

}
