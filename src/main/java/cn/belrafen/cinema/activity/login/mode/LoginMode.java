package cn.belrafen.cinema.activity.login.mode;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.entity.PkSession;

/**
 * Data layer for login, verification codes and the favorite and history lists. Results come back
 * through OnLoginCallBack, except getSessionId, which takes its own ObserverCallback.
 */
public interface  LoginMode {

    /**
     * 登录
     *
     * @param phone          手机号
     * @param code           验证码
     * @param areaCode       国际区域码
     */
    void login(String phone, String code, @Nullable String areaCode,
               OnLoginCallBack callBack);

    /**
     * 国际登录
     *
     * @param phone          手机号
     * @param code           验证码
     */
    void internationalLogin(String phone, String code,
                            OnLoginCallBack callBack);

    /**
     * 发送验证码
     *
     * @param phone     手机号
     * @param areaCode  国内还是海外地区码
     */
    void getCode(String phone,
                 final String areaCode,
                 OnLoginCallBack callBack);


    /**
     * 获取收藏列表
     *
     * @param pagerIndex   第几页
     * @param pagerCounts  一面多少数据
     */
    void getCollectMovies(int pagerIndex,int pagerCounts, OnLoginCallBack callback);

    /**
     * 读取历史纪录
     *
     * @param pagerIndex    第几页
     * @param pagerCounts   一面多少数据
     */
    void getHistoryMovies(int pagerIndex,int pagerCounts,OnLoginCallBack callback);

    /**
     * Exchanges the user id and the random code from a login result for a session.
     */
    void getSessionId(String userId, String randomCode, ObserverCallback<PkSession> callback);
}
