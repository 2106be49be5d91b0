package cn.belrafen.cinema.activity.persioncenter.mode;

import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;

import okhttp3.RequestBody;

/**
 * Data layer for the personal information screen. Every method returns nothing, so results reach
 * the caller only through the listener passed in.
 */
public interface PersonalInformatiionMode {
    /**
     * 更新个人信息
     *
     * @param userInfoUpdate
     */
    void UpdatePersonalInformation(UserInfoUpdate userInfoUpdate, OnPersonalInformationListener onPersonalInformationListener);

    /**
     * 更新用户头像
     *
     * @param file
     */
    void UpdatePersonalHeadImage(RequestBody file, OnPersonalInformationListener onPersonalInformationListener);


    /**
     * 获取当前装扮列表
     *
     * @param onPersonalInformationListener
     */
    void getWidgetList(OnPersonalInformationListener onPersonalInformationListener);

    /**
     * 使用、卸载某个装扮
     *
     * @param type                          1标识使用 其他表示卸载
     * @param widgetListEntity              装扮的实体对象
     * @param onPersonalInformationListener 回调
     */
    void useOrCancel(int type, WidgetListEntity widgetListEntity, OnPersonalInformationListener onPersonalInformationListener);
}
