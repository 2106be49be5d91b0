/*
 * Declares the actions a personal-information screen can request: changing the avatar or profile,
 * loading owned widgets, and wearing or removing one. Results come back through callbacks rather
 * than return values.
 */
package cn.belrafen.cinema.activity.persioncenter.presenter;

import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;

import okhttp3.RequestBody;

public interface PersonalInformationPresenter {
    /**
     * 更新用户头像
     */
    void UpdatePersonalHeadImage(RequestBody file);

    /**
     * 更新用户信息
     */
    void UpdatePersonalInformation(UserInfoUpdate userInfoUpdate);

    /**
     * 当前已添加装扮列表
     */
    void getWidgetList();

    /**
     * 使用、取消装扮
     *
     * @param type             1标识使用 其他表示卸载
     * @param widgetListEntity 装扮对象
     */
    void useOrCancel(int type, WidgetListEntity widgetListEntity);

}
