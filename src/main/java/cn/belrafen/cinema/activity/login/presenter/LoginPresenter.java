package cn.belrafen.cinema.activity.login.presenter;

import androidx.annotation.Nullable;

/**
 * Entry points the login screen calls. sendCode's areaCode picks domestic or overseas codes, while
 * login accepts a null areaCode.
 */
public interface LoginPresenter {

    /**
     * 登录
     *
     * @param phone          手机号
     * @param code           验证码
     * @param areaCode       区域码
     */
    void login(String phone, String code,@Nullable String areaCode);

    /**
     * 国际用户登录
     *
     * @param phone          手机号
     * @param code           验证码
     */
    void internationalLogin(String phone, String code);

    /**
     * 发送验证码
     *
     * @param phone     手机号
     * @param areaCode  国外还是国内地区码
     */
    void sendCode(String phone,String areaCode);

    //读取收藏列表
    void getCollectMovies(int pagerIndex,int pagerCounts);

    //读取历史纪录列表
    void getHistoryMoives(int pagerIndex,int pagerCounts);

}
