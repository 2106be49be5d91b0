package cn.belrafen.cinema.activity.persioncenter.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;

/**
 * 个人信息模块的接口回调
 */

public interface OnPersonalInformationListener {

    /**
     * 修改用户信息成功之后的接口回调
     *
     * @param personalInformationEntity
     */
    void updatePersonalInformationSuccess(ResponseEntity personalInformationEntity);

    /**
     * 修改用户头像成功之后的接口回调
     *
     * @param result
     */
    void updatePersonalHeadImage(ResponseEntity result);

    /**
     * 修改用户信息失败之后的接口回调
     *
     * @param message
     */
    void onPersonalInformationFailure(String message);

    /**
     * 修改用户头像失败之后的接口回调
     *
     * @param message
     */
    void onPersonalHeadFailure(String message);

    /**
     * 获取当前装扮列表回调
     *
     * @param result
     */
    void onGetWidgetListSuccess(WidgetListResult result);

    /**
     * 使用、卸载装扮回调
     *
     * @param result
     */
    void onUseOrCancel(AddOrCancleWidgetResult result);
}
