package cn.belrafen.cinema.activity.login.mode;

import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserLoginResult;

/**
 * 登录回调接口
 */
public interface OnLoginCallBack {

    //请求失败
    void onFailure(String message);

    //登录数据
    void login(UserLoginResult userResult);

    //国际登录数据
    void getInternationalLogin (InternationalUserLoginResult internationalUserLoginResult);

    //获取验证码
    void onGetCode(LocalAndSeaSendCodeResponseEntity responseEntity);

    //获取收藏的电影列表
    void onGetCollectSuccess(FavoriteEntity entity);

    //读取历史纪录
    void onGetHistorySuccess(HistoryEntity entity);

    //获取验证码失败
    void onGetCodeFailure();

    //登录加载loading
    void onLoginProgress(boolean isShow);
}
